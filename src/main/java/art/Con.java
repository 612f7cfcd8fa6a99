/*
 * Builds the JavaFX "Tools" window that drives one shared Canv canvas. Most controls, plus the
 * active color, stroke (bs) and transform (trans), are static fields, so they are shared across
 * the class rather than held per instance. main seeds the joint list and launches the app. start
 * creates canv, opens its frame chooser and builds this window, whose handlers read the names
 * selected in animS, armS and jointS and pass them to canv. Tween and play modes enable or disable
 * groups of tools by array index. Sessions are serialized as CanvSave objects in .anim files, and
 * saveCharacter serializes canv.createCharacter().
 */
package art;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Vector;

import javafx.application.Application;
import javafx.geometry.Orientation;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

public class Con extends Application{
	Scene sTools;
	/**
	 * Active drawing color, set only when the color picker closes; it stays null until then, which
	 * the picker's mouse-enter handler checks for.
	 */
	static Color color;
	/**
	 * Created in start before any handler is registered; every handler and dialog dereferences it,
	 * so none may run before start.
	 */
	static Canv canv;

	File current;
	/**
	 * The selected index in this box is used directly as an index into canv.joint, so the two
	 * lists must stay in the same order. main adds the first item before launch.
	 */
	static ComboBox<String> jointS=new ComboBox<String>();

	/**
	 * Stroke built by bsChooserEvent, and only when its dialog is confirmed with OK; until then it
	 * keeps the static default of null.
	 */
	static BasicStroke bs;
	/**
	 * Seven slots filled by the Translate dialog: 0 rotate, 3 and 4 move X/Y, 5 and 6 scale X/Y.
	 * Slots 1 and 2 get the selected joint's center in saveTransform. Cancel sets the array to
	 * null.
	 */
	static double[] trans;

	/**
	 * Shape tools, referred to by index; index 0 ("New") is the only one left enabled at startup.
	 * They share one toggle group with the pencil buttons.
	 */
	static RadioButton[] stool= {
			new RadioButton("New"),new RadioButton("Lineto"),new RadioButton("QuadTo"),new RadioButton("CubicTo"),new RadioButton("close"),new RadioButton("AddCircle"),
	};
	/**
	 * Item positions mirror canv.armatures positions. Index 0, "Default", is never removed by
	 * deleteArmEvent (which needs index > 0) or by the empty-armature cleanup (which starts at 1).
	 */
	static ComboBox<String> armS=new ComboBox<String>();
	/**
	 * Each item string is used as a key into canv.anim and canv.transform.
	 */
	static ComboBox<String> animS=new ComboBox<String>();

	/**
	 * By prompt text: 0 holds the armature name, 1 the joint name and 2 the animation name.
	 */
	TextField name[]= {
			new TextField(),new TextField(), new TextField(),
	};
	static RadioButton[] wind= {
			new RadioButton("Even-Odd"),new RadioButton("NonZero"),
	};
	/**
	 * Range 0..30. Its value becomes the stroke width in bsChooserEvent, which also places this
	 * slider inside the stroke dialog.
	 */
	Slider width= new Slider(0,30,0);
	Button bsChooser=new Button("Stroke");
	static Slider layer= new Slider(0,35,0);
	static CheckBox strokecurr=new CheckBox();
	static Slider inc=new Slider(1,25,1);
	static CheckBox fill=new CheckBox();
	static ColorPicker colorp=new ColorPicker();
	/**
	 * Range 1..50 fps, default 5. On release it is cast to int, so 7.8 becomes 7.
	 */
	static Slider frameRate =new Slider(1,50,5);
	/**
	 * These join the shape tools' toggle group (sttg), so picking pencil or grab deselects any
	 * shape tool.
	 */
	static RadioButton[] pencil= {
			new RadioButton("pencil"),new RadioButton("grab"),
	};
	static CheckBox showPenV =new CheckBox("Show vertices");
	static CheckBox addToArm =new CheckBox();
	static Slider selectorSize=new Slider(1,60,10);
	/**
	 * Copied into canv.pencilFineness only on mouse release; per its tooltip, a lower value gives
	 * more vertices.
	 */
	static Slider pencilFine=new Slider(.01,30,8);
	static CheckBox quadPen=new CheckBox();

	static CheckBox playSavedTrans=new CheckBox();
	/**
	 * Handlers and mode switches address these by index, so the order matters: 0 new animation, 1
	 * delete animation, 2 add frame, 3 delete frame, 4 new armature, 5 append to armature, 6
	 * delete armature, 7 add joint to armature, 8 new joint, 9 delete joint, 10 concatenate, 11
	 * reverse, 12 translate, 13 save transform, 14 play, 15 restart, 16 clear queue.
	 */
	static Button[] tool= {
			new Button("new An"),new Button("-"),
			new Button("+frame"),new Button("-"),
			new Button("Arm"),new Button("+"),new Button("-"),new Button("+j"),new Button("+joint"),new Button("-"),
			new Button("Appen"),new Button("mirror"),
			new Button("Translate"),new Button("Save"),
			new Button(">"),
			new Button("Erase and Restart"),
			new Button("-")
	};
	/**
	 * Tween count entry; any keystroke that leaves a non-digit in it resets the whole text to "1".
	 */
	static TextField tween=new TextField("1");
	static CheckBox tweenF=new CheckBox();
	/*
	 * Constructor empty.
	 */
	public Con (){}


	/**
	 * The joint box is static, so it can be filled before launch; toolsWindow never adds the first
	 * joint itself.
	 */
	public static void main(String[] args) {
		jointS.getItems().add("default");
		jointS.getSelectionModel().select(0);
		launch(args);
	}//main.
	public void init () throws InterruptedException{
	}
	/**
	 * canv must exist before toolsWindow wires its handlers, and sTools only exists after
	 * toolsWindow returns, so setScene must come after it.
	 */
	public void start(Stage primaryStage){
		//canv is the drawing canvas
		canv=new Canv();
		canv.openFrameChooser();//opens new window that has frameselection tool
		toolsWindow(primaryStage);//opens small menu window to use the canv
		primaryStage.setScene(sTools);
		primaryStage.setTitle("Tools");
		primaryStage.setResizable(false);
		primaryStage.setAlwaysOnTop(true);
		primaryStage.show();

	}
	private void toolsWindow(Stage pS){//where to properly create and set the menu to interact with the canv.
		/*
		 * Creates and initializes all the gui
		 * componets and sets them to listen to their "actions". 
		 */
		MenuBar menubar=new MenuBar();
		Menu file=new Menu("File");
		Menu help=new Menu("Help");
		MenuItem[] helpItems= {new MenuItem("About"),new MenuItem("Tutorial")};
		MenuItem[] fileItem={new MenuItem("Save"),new MenuItem("Open"),new MenuItem("Save Character")};
		file.getItems().addAll(fileItem);
		help.getItems().addAll(helpItems);
		menubar.getMenus().add(file);
		menubar.getMenus().add(help);
		helpItems[0].setOnAction(e->aboutEvent());
		helpItems[1].setOnAction(e->tutorialEvent());
		fileItem[0].setOnAction(e->saveEvent(pS));
		fileItem[1].setOnAction(e->openEvent(pS));
		fileItem[2].setOnAction(e->saveCharacter(pS));
		tweenF.setTooltip(new Tooltip("Turn on tween mode?"));
		// Tween mode is allowed only when an animation is selected, has at least one frame and
		// canv.isTweenable accepts it; in any other case the checkbox is forced back off.
		tweenF.setOnAction(e->{
			if(animS.getSelectionModel().getSelectedIndex()>=0
					&&canv.anim.get(animS.getSelectionModel().getSelectedItem()).size()>=1
					&&canv.isTweenable(animS.getSelectionModel().getSelectedItem())){
				if(tweenF.isSelected()){
					// Entering tween mode drops the shape queue and locks the frame slider.
					// Selecting then deselecting stool[0] leaves no drawing tool selected, since
					// the toggle group now holds nothing.
					canv.concat=new Queue<>();
					canv.frameSlider.setDisable(true);
					stool[0].setSelected(true);
					stool[0].setSelected(false);
					for(int x=0;x<stool.length;x++){
						stool[x].setDisable(true);
					}
					showPenV.setDisable(true);
					pencil[0].setDisable(true);
					// Restart, play, reverse, concatenate, clear queue and File > Open stay
					// disabled while tweening.
					tool[15].setDisable(true);
					tool[14].setDisable(true);
					tool[11].setDisable(true);
					tool[10].setDisable(true);
					tool[16].setDisable(true);
					fileItem[1].setDisable(true);

				}else{

					canv.frameSlider.setDisable(false);
					stool[0].setSelected(true);
					// On leaving tween mode, all shape tools come back only if the last moveT path
					// has more than one entry and its last entry is not canv.CLOSE; otherwise only
					// "New" is enabled and selected.
					if(!canv.moveT.isEmpty()&&canv.moveT.get(canv.moveT.size()-1).size()>1
							&&canv.moveT.get(canv.moveT.size()-1).get(canv.moveT.get(canv.moveT.size()-1).size()-1)!=canv.CLOSE){
						for(int x=0;x<stool.length;x++){
							stool[x].setDisable(false);
						}
					}else{
						stool[0].setDisable(false);
						stool[0].setSelected(true);
					}
					showPenV.setDisable(false);
					pencil[0].setDisable(false);
					tool[15].setDisable(false);
					tool[14].setDisable(false);
					tool[11].setDisable(false);
					tool[10].setDisable(false);
					tool[16].setDisable(false);
					fileItem[1].setDisable(false);
				}
			}
			else   tweenF.setSelected(false);
		});
		tween.setMaxWidth(85);
		tween.setMinWidth(85);
		tween.setOnKeyReleased(e->{
			// Every character is checked, and one outside '0'..'9' resets the field, e.g. "12a"
			// becomes "1". An empty field passes unchanged.
			char[] t=tween.getText().toCharArray();
			for(int x=0;x<tween.getText().length();x++){
				if(t[x]!='0'&&t[x]!='1'&&t[x]!='2'&&t[x]!='3'&&
						t[x]!='4'&&t[x]!='5'&&t[x]!='6'&&t[x]!='7'&&t[x]!='8'&&t[x]!='9'){
					tween.setText("1");
				}
			}
		})
		;
		armS.setOnMouseClicked(e->{
			// Clicking the armature box removes empty armatures from index 1 up, along with the
			// matching combo item at the same index. x-- rechecks the slot that the next element
			// shifts into.
			for(int x=1;x<canv.armatures.size();x++){
				if(canv.armatures.get(x).isEmpty()){
					canv.armatures.remove(x);
					armS.getItems().remove(x);
					x--;
				}
			}
		});

		// Layout rows for the tool buttons; grid[4] holds them in this order.
		HBox[] tools= {
				new HBox(tool[0],tool[1]),new HBox(tool[2],tool[3],tweenF),
				new HBox(tween),
				new HBox(tool[4],tool[5],tool[6],tool[7]),
				new HBox( tool[8],tool[9]),
				new HBox(tool[10],tool[11],tool[16]), 
				new HBox(tool[12],tool[13]),
				new HBox(tool[14],playSavedTrans),new HBox(tool[15])

		};

		tool[0].setOnAction(e->addAnimEvent());
		tool[0].setTooltip(new Tooltip("Create a new animation."));
		tool[1].setOnAction(e->removeAnimationEvent());
		tool[1].setTooltip(new Tooltip("Delete the sequence of frames that is selected."));
		tool[2].setOnAction(e->addFrameEvent());
		tool[2].setTooltip(new Tooltip("Add a frame to the sequence selected."));
		tool[3].setOnAction(e->deleteFrameEvent());
		tool[3].setTooltip(new Tooltip("Remove a frame from the selected animation."));
		tool[4].setOnAction(e->armEvent());
		tool[4].setTooltip(new Tooltip("Create a new armature"));
		tool[5].setOnAction(e->appendArmVerticesEvent());
		tool[5].setTooltip(new Tooltip("Add selected vertices or vertex\n to the selected armature"));
		tool[6].setOnAction(e->deleteArmEvent());
		tool[6].setTooltip(new Tooltip("Delete the selected armature."));
		tool[7].setOnAction(e->addJtoArmEvent());
		tool[7].setTooltip(new Tooltip("Add the currently selected joint to the selected armature"));

		// A new joint needs a non-empty name that is not already listed. The name is added to
		// jointS before canv.saveJoint is called.
		tool[8].setOnAction(e->{
			if(!name[1].getText().isEmpty()&&
					!jointS.getItems().contains(name[1].getText())){
				jointS.getItems().add(name[1].getText());
				canv.saveJoint();
			}
		});
		tool[9].setOnAction(e->deleteJointEvent());
		tool[9].setTooltip(new Tooltip("Delete the currently selected joint."));

		tool[10].setOnAction(e->canv.concatenateShapeQueue());
		tool[10].setTooltip(new Tooltip("Make the selected shapes into one path,\n the computer will append them finish"
				+ " to beginning, in order of selection"));
		tool[11].setOnAction(e->canv.reverseQueue());
		tool[11].setTooltip(new Tooltip("Reverse the order of vertices in your selected path"));

		tool[12].setOnAction(e-> setTranslateEvent());
		tool[12].setTooltip(new Tooltip("Create a transformation value to manipulate your character\n with, this will be how"
				+" transformations occur in the \"Character\" class"));
		tool[13].setOnAction(e->saveTransform());
		tool[13].setTooltip(new Tooltip("Save the transformation to your character, \n so it "
				+ "may be reused in other programs."));

		tool[14].setOnAction(e->playEvent());
		tool[14].setTooltip(new Tooltip("Play the selected frame sequence."));

		// Restart empties the three selection boxes, then reseeds joints and armatures with one
		// "Default" item each before canv.restart runs.
		tool[15].setOnAction(e->{
			animS.getItems().clear();
			jointS.getItems().clear();
			jointS.getItems().add("Default");
			jointS.getSelectionModel().select(0);
			armS.getItems().clear();
			armS.getItems().add("Default");
			armS.getSelectionModel().select(0);
			canv.restart();
			System.gc();
		});
		tool[15].setTooltip(new Tooltip("Start over again from scratch"));

		tool[16].setTooltip(new Tooltip("Clear Shape Queue"));
		tool[16].setOnAction(e->canv.concat=new Queue<>());
		playSavedTrans.setTooltip(new Tooltip("Play animation with saved the transform"));

		// Switching to the pencil, or to any shape tool below, repaints the canvas and replaces a
		// non-empty shape queue with a new empty one.
		pencil[0].setOnAction(e->{
			canv.repaint();
			if(!canv.concat.isEmpty()){
				canv.concat=new Queue<>();
			}
		});
		for(int x=0;x<stool.length;x++){
			stool[x].setOnAction(e->{
				canv.repaint();
				if(!canv.concat.isEmpty()){
					canv.concat=new Queue<>();
				}
			});

		}
		showPenV.setOnAction(e->canv.repaint());
		quadPen.setTooltip(new Tooltip("QuadCurve Pencil == true"));
		pencilFine.setOnMouseReleased(e->{
			canv.pencilFineness=pencilFine.getValue();
		});
		pencilFine.setTooltip(new Tooltip("Set the finess of your pencil too, lower means more vertices."));
		addToArm.setTooltip(new Tooltip("Add next pencil to armature"));


		// Closing the Tools window ends the whole JVM, so the canvas and frame-chooser windows
		// close with it.
		pS.setOnCloseRequest(e->{
			System.exit(0);
		});
		//on start up.
		for(int x=1;x<stool.length;x++){
			stool[x].setDisable(true);
		}
		stool[0].setSelected(true);

		frameRate.setMajorTickUnit(7);
		frameRate.setMinorTickCount(6);
		frameRate.setTooltip(new Tooltip("Frames-Per-Second"));
		frameRate.setShowTickMarks(true);
		frameRate.setShowTickLabels(true);
		frameRate.setOnMouseReleased(e->frameRateChangeEvent());
		jointS.setTooltip(new Tooltip("joints"));//The joints of arm, aka controls
		animS.setTooltip(new Tooltip("Frame sequences"));
		// Guarded because clearing the items can fire this action while the list is empty.
		animS.setOnAction(e->{
			if(animS.getItems().size()>0){
				canv.updateFrameSliderMax();
			}
		});
		armS.setTooltip(new Tooltip("Armatures"));//The combined arms and controls.
		armS.getItems().add("Default");
		armS.getSelectionModel().select(0);
		inc.setOrientation(Orientation.VERTICAL);
		inc.setTooltip(new Tooltip("Speed at which you move items."));

		jointS.setOnAction(e-> canv.repaint());

		bsChooser.setOnAction(e-> bsChooserEvent());//sets a new BasicStroke for shape manipulation.
		bsChooser.setTooltip(new Tooltip("Make your stroke, such \n as sharp edge/corner, round, dashes, etcetera."));

		layer.setMajorTickUnit(2);
		layer.setMinorTickCount(1);
		layer.setShowTickMarks(true);
		layer.setTooltip(new Tooltip("layer"));
		layer.setMinHeight(150);
		layer.setOrientation(Orientation.VERTICAL);
		// sttg later also receives the pencil buttons, making drawing tools and shape tools
		// mutually exclusive; wrtg holds only the two winding rules.
		ToggleGroup sttg=new ToggleGroup();
		ToggleGroup wrtg=new ToggleGroup();
		sttg.getToggles().addAll(stool);
		wrtg.getToggles().addAll(wind);


		VBox[] grid= {
				new VBox(),new VBox(),new VBox(),new VBox(),new VBox(),
		};

		grid[0].getChildren().addAll(stool);

		grid[0].getChildren().addAll(wind);

		HBox col= new HBox(grid);

		width.setOrientation(Orientation.VERTICAL);
		width.setTooltip(new Tooltip("stoke width"));
		width.setMinHeight(150);
		fill.setTooltip(new Tooltip("Make the shape fill?"));
		strokecurr.setTooltip(new Tooltip("Change new shape's stroke/color?"));

		colorp.setValue(javafx.scene.paint.Color.BLACK);
		colorp.getStyleClass().add("button");
		colorp.setMaxWidth(80);
		armS.setMinWidth(75);
		jointS.setMinWidth(75);
		animS.setMinWidth(75);
		name[0].setPromptText("Armature name");
		name[1].setPromptText("Joint name");
		name[1].setMaxWidth(75);
		name[0].setMaxWidth(75);
		name[2].setMaxWidth(75);
		name[2].setPromptText("Animation");

		// Converts java.awt.Color's 0..255 channels to JavaFX's 0..1 by dividing by 255.0, e.g.
		// red 128 becomes about 0.502.
		colorp.setOnMouseEntered(e->{
			/*
			 * Sets the colorpicker to the active stroke color.
			 */
			if(color!=null)
				colorp.setValue(new javafx.scene.paint.Color(color.getRed()/255.0, color.getGreen()/255.0, color.getBlue()/255.0, color.getAlpha()/255.0));});

		colorp.setOnHidden(e->{
			// The alpha is passed only when opacity is below 1; otherwise the three-float
			// java.awt.Color constructor gives an opaque color. The floats stay in 0..1.
			if(colorp.getValue().getOpacity()<1)
				color=new Color((float)colorp.getValue().getRed()
						,(float)colorp.getValue().getGreen()
						,(float)colorp.getValue().getBlue()
						,(float)colorp.getValue().getOpacity());
			else
				color=new Color((float)colorp.getValue().getRed()
						,(float)colorp.getValue().getGreen()
						,(float)colorp.getValue().getBlue());
		});
		HBox nameText= new HBox(name);
		HBox box=new HBox( armS,jointS,animS);
		VBox topGrid=new VBox(menubar,box,nameText);
		VBox bottGrid=new VBox(frameRate);
		grid[0].getChildren().addAll(colorp);
		grid[1].getChildren().addAll(inc);

		grid[0].getChildren().addAll(bsChooser);

		grid[3].getChildren().addAll(strokecurr);
		grid[3].getChildren().addAll(layer,fill);
		grid[4].getChildren().addAll(tools);

		FileChooser chooser=new FileChooser();
		chooser.setSelectedExtensionFilter(new FileChooser.ExtensionFilter("Directory", ".art"));
		sttg.getToggles().addAll(pencil);
		selectorSize.setMaxWidth(120);
		BorderPane pane=new BorderPane();
		HBox drawT=new HBox(pencil);
		drawT.getChildren().add(quadPen);
		HBox drawB=new HBox(showPenV,addToArm);
		drawT.getChildren().add(selectorSize);
		VBox jig=new VBox(pane,drawT,drawB,pencilFine);
		pane.setBottom(bottGrid);
		pane.setCenter(col);
		pane.setTop(topGrid);
		sTools=new Scene(jig);
		// Ctrl+S saves the character, but only when canv.anim holds at least one animation.
		sTools.setOnKeyReleased(e->{
			if(e.getCode()==KeyCode.S&&e.isControlDown()&&!canv.anim.isEmpty()){
				saveCharacter(pS);
			}
		});
	}//control window and finishing touches.

	/**
	 * Shows the key reference in a resizable, always-on-top stage placed relative to canv.window,
	 * so start must have run first.
	 */
	private void tutorialEvent() {
		Stage about= new Stage();
		about.setResizable(true);
		Text info= new Text("\n\nKeys:"
				+"\n L. Mouse = draw/drag\n L. Mouse & ` = Precision drawing, ignore vertice drag, to draw under vertices. "
				+ " \nMiddle Mouse [drag] = move everything "
				+"\n R. Mouse = delete vertex\n (Canvas window must be focused!)"
				+"\n Up/Down = scale armature "
				+"\nSpace = add/replace frame\n delete = delete frame"
				+ "\n Shift + a,d or left, right = rotate armature"
				+ "\n Control + a,s,d,w or directional keys = move armature"
				+ "\n l = change layer"
				+ "\n c = grab color(pass mouse over color button to see color active) "
				+ "\n s = grab stroke(grab means to take from a shape on screen) "
				+"\n Control + Shift = Apply stroke and color to shape, when mouse hovers over."
				+ "\n Grab Tool: \n Shift = select vertices\n Alt = Add shape to queue when mouse hovers over. \n d = delete vertices\n  c = clear shape queue\n a = Append shapes in queue.\n r=Reverse shapes in queue.\n"
				);
		info.setX(0);
		info.setY(0);
		Group root= new Group(info);
		Scene scene= new Scene(root);
		about.setX(canv.window.getX()+canv.window.getWidth()/2);
		about.setY(canv.window.getY()+canv.window.getWidth()/2);
		about.setScene(scene);
		about.setAlwaysOnTop(true);
		about.show();
	}

	/*
	 * 
	 * The "help" related methods.
	 * 
	 */

	private void aboutEvent(){
		// Static text in its own always-on-top stage, positioned the same way as the tutorial.
		Stage about= new Stage();
		about.setResizable(true);
		Text info= new Text("This software was designed for creating \ntwo dimensional Java sprites. Drawmotion.example is"
				+ "\nopen -sourced, although it at the point of"
				+ "\nthis writing has only been worked on by one"+
				"\n person. The output of this software is a \n \"Character\" object. Which can play the \nAnimations created with this software.\n" +
				"The ouput Character class files are under a slightly\n" +
				"amended MIT license. Drawmotion.example itself is under\n" +
				"the GNU/GPLv3. If you find \n" +
				"any bugs email jdoe@Drawmotion.example.\n" +
				"Software development may involve many \n"+
				"finding of bugs or errorIf you find a bug, you may"+
				"\n want to try downloading a fresh copyof this \n" +
				"software from Drawmotion.example, the website. You can \n" +
				"read the terms and agreement there as well.\n" +
				"Drawmotion.example (C) 2015 Jane Doe");
		info.setX(0);
		info.setY(20);
		about.setX(canv.window.getX()+canv.window.getWidth()/2);
		about.setY(canv.window.getY()+canv.window.getWidth()/2);
		Group root= new Group(info);
		Scene scene= new Scene(root);
		about.setScene(scene);
		about.setAlwaysOnTop(true);
		about.show();
	}

	/*
	 * 
	 * Save/open and saveCharacter Events.
	 * 
	 */
	public void saveCharacter(Stage pS) {
		// No extension is added here. If the dialog is cancelled, showSaveDialog returns null and
		// the FileOutputStream constructor throws NullPointerException, which the first catch
		// reports as "No file selected".
		try{
			FileChooser file= new FileChooser();
			FileOutputStream fo= new FileOutputStream(file.showSaveDialog(pS));
			ObjectOutputStream oo= new ObjectOutputStream(fo);
			oo.writeObject(canv.createCharacter());
			oo.flush();
			oo.close();
			JOptionPane.showMessageDialog(canv.window, "Your object has been saved successfully!", "Saved Successfully", JOptionPane.INFORMATION_MESSAGE);

		} catch (NullPointerException e2){
			e2.printStackTrace();
			JOptionPane.showMessageDialog(canv.window, e2.getMessage(), "No file selected, nothing saved!", JOptionPane.ERROR_MESSAGE);
		} catch (IOException e1) {
			JOptionPane.showMessageDialog(canv.window, e1.getMessage(), "IO Failure!", JOptionPane.ERROR_MESSAGE);
			e1.printStackTrace();
		}
	}
	/**
	 * Only the selected name goes to canv.deleteAnimation; animS itself is not changed here.
	 */
	private void removeAnimationEvent(){
		if(animS.getSelectionModel().getSelectedIndex()>-1){
			canv.deleteAnimation(animS.getSelectionModel().getSelectedItem());

		}
	}
	/**
	 * Opens a dialog whose close request is consumed, so only Accept or Null/Cancel can close it.
	 * Accept builds a new trans array, and each ticked "negative" box negates its slider, e.g.
	 * rotate 30 with the box ticked gives trans[0] = -30. Scale has no negative box, but its
	 * slider already runs from -1 to 10.
	 */
	private void setTranslateEvent(){
		Stage win=new Stage();
		Slider[] slider={
				new Slider(0,100,0),//Rotate
				new Slider(0,1000,0),new Slider(0,1000,0),//MoveX/Y
				new Slider(-1,10,0),new Slider(-1,10,0)//ScaleX/Y
		};
		//rotate
		slider[0].setMajorTickUnit(9);
		slider[0].setMinorTickCount(8);
		//move
		slider[1].setMajorTickUnit(90);
		slider[1].setMinorTickCount(8);
		slider[2].setMajorTickUnit(90);
		slider[2].setMinorTickCount(8);
		//scale
		slider[3].setMajorTickUnit(2);
		slider[3].setMinorTickCount(1);
		slider[4].setMajorTickUnit(2);
		slider[4].setMinorTickCount(1);
		for(int x=0;x<slider.length;x++){
			slider[x].setShowTickLabels(true);
			slider[x].setShowTickMarks(true);
		}
		slider[0].setTooltip(new Tooltip("Rotate"));
		slider[1].setTooltip(new Tooltip("MoveX"));
		slider[2].setTooltip(new Tooltip("MoveY"));
		slider[3].setTooltip(new Tooltip("ScaleX(0=original size"));
		slider[4].setTooltip(new Tooltip("ScaleY(0=original size"));


		CheckBox[] neg= {
				new CheckBox(),//rotate=0
				new CheckBox(),//movex=1
				new CheckBox()//movey=2
		};
		neg[0].setTooltip(new Tooltip("negative value"));
		neg[1].setTooltip(new Tooltip("negative value"));
		neg[2].setTooltip(new Tooltip("negative value"));
		Button[] ok= {new Button("Accept"),new Button("Null/Cancel")};
		HBox[] row={
				new HBox(slider[0],neg[0]),//0,rotate
				new HBox(slider[1],neg[1]),//1,move x
				new HBox(slider[2],neg[2]),//2,move y
				new HBox(slider[3]),//3,scale x
				new HBox(slider[4]),//4,scale y
				new HBox(ok)//5,disposition for accept or cancel
		};
		VBox frame= new VBox(row);
		ok[0].setOnAction(e->{
			// Slots 1 and 2 are left at 0 here; saveTransform fills them from the selected joint.
			trans=new double[7];
			if(neg[0].isSelected()){
				trans[0]=0-slider[0].getValue();
			}else  trans[0]=slider[0].getValue();
			if(neg[1].isSelected()){
				trans[3]=0-slider[1].getValue();
			}else  trans[3]=slider[1].getValue();
			if(neg[2].isSelected()){
				trans[4]=0-slider[2].getValue();
			}else  trans[4]=slider[2].getValue();
			trans[5]=slider[3].getValue();
			trans[6]=slider[4].getValue();
			win.close();
		});
		ok[1].setOnAction(e-> {
			trans=null;
			win.close();
		}
				);
		Scene scene=new Scene(frame);
		win.setScene(scene);
		win.setResizable(false);
		win.setAlwaysOnTop(true);
		win.setX(canv.window.getX()+canv.window.getWidth()/2);
		win.setY(canv.window.getY()+canv.window.getHeight()/2);
		win.show();
		win.setOnCloseRequest(e->{
			e.consume();
		});
	}


	private void openEvent(Stage ps) {
		// The confirm result is passed to replaceSession unchanged: YES_OPTION (0) means append
		// and NO_OPTION (1) means replace.
		int append=JOptionPane.showConfirmDialog(canv.window, "Do you want to add the opened item to the current? \n Yes = append - No = replace","Open Files",JOptionPane.YES_NO_OPTION);
		FileChooser f=new FileChooser();
		List<File> files=f.showOpenMultipleDialog(ps);
		if(files!=null){
			File[] file=files.toArray(new File[files.size()]);
			String[] name=new String[file.length];
			CanvSave[] t=new CanvSave[file.length];
			try{
				for(int x=0;x<file.length;x++){
					// Files are read in order. The first one not ending in ".anim" shows an error
					// and returns before replaceSession, so nothing from the selection is loaded.
					if(file[x].getPath().endsWith(".anim")){

						name[x]=file[x].getName();
						FileInputStream fi=new FileInputStream(file[x]);
						ObjectInputStream oi=new ObjectInputStream(fi);
						t[x]=(CanvSave) oi.readObject();
						oi.close();
						fi.close();
					}else{ 
						JOptionPane.showMessageDialog(canv.window, "Error file must end in \".anim\". \n Files that aren't proper saves from Drawmotion.example are\n going to cause the program to crash.", "File Extension Error", JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
				// An IOException or ClassNotFoundException from any file skips replaceSession
				// entirely and shows no message.
				canv.replaceSession(t,append,name);
			}catch(IOException|ClassNotFoundException e){}
		}
	}//open

	private void saveEvent(Stage ps) {
		// Nothing is saved while canv.shape is empty. The CanvSave snapshot, including the three
		// combo lists as arrays, is built before the dialog opens.
		if(!canv.shape.isEmpty()){
			CanvSave t=new CanvSave(canv.vertice,canv.moveT,canv.shape,canv.layer,canv.arm,
					canv.armatures,canv.color,canv.stroke,canv.joint,canv.fill,canv.anim,canv.animF,canv.animBS,
					canv.animC,canv.transform,armS.getItems().toArray(new String[armS.getItems().size()]),animS.getItems().toArray(new String[animS.getItems().size()]),jointS.getItems().toArray(new String[jointS.getItems().size()]), canv.animV);
			FileChooser f=new FileChooser();
			File file=f.showSaveDialog(ps);
			if(file==null){
				return;
			}
			// ".anim" is appended only when the path does not contain it anywhere, e.g. "walk"
			// becomes "walk.anim" but "walk.anim.old" is kept as is.
			if(!file.getPath().contains(".anim")){
				file=new File(file.getPath()+".anim");
			}
			try{
				FileOutputStream fo= new FileOutputStream(file);
				ObjectOutputStream oo=new ObjectOutputStream(fo);
				oo.writeObject(t);
				oo.flush();
				fo.close();
				oo.close();
			}catch (FileNotFoundException e) {
			}catch (IOException e) {}
		}
	}

	public void saveTransform(){
		// Needs a selected animation and a trans array from Accept. The selected joint's center
		// becomes the pivot in slots 1 and 2, and a clone is stored so later edits to trans do not
		// change the saved entry.
		if(animS.getSelectionModel().getSelectedIndex()>=0&&trans!=null){
			if(canv.transform.containsKey(animS.getSelectionModel().getSelectedItem())){
				trans[1]=canv.joint.get(jointS.getSelectionModel().getSelectedIndex()).getCenterX();
				trans[2]=canv.joint.get(jointS.getSelectionModel().getSelectedIndex()).getCenterY();
				canv.transform.replace(animS.getSelectionModel().getSelectedItem(), trans.clone());
			}else{
				trans[1]=canv.joint.get(jointS.getSelectionModel().getSelectedIndex()).getCenterX();
				trans[2]=canv.joint.get(jointS.getSelectionModel().getSelectedIndex()).getCenterY();
				canv.transform.put(animS.getSelectionModel().getSelectedItem(), trans.clone());
			}
		}
	}

	/**
	 * Written by the OK and Cancel handlers before showAndWait returns in bsChooserEvent.
	 */
	boolean cancelled=false;
	/**
	 * Shows the stroke dialog and blocks in showAndWait until OK or Cancel closes it; the close
	 * request is consumed. Only after OK does it map the radio choices to BasicStroke cap and join
	 * constants and build bs. The dashed form uses a three-entry on/off/on array plus the dash
	 * phase.
	 */
	private void bsChooserEvent(){
		Stage window=new Stage();
		RadioButton[] edge={/*///endcap buttons*/
				new RadioButton("Abrupt-ends"),new RadioButton("SquarePad-ends"),new RadioButton("Round-Ends")

		};
		RadioButton[] corner={/*///endCorner buttons*/
				new RadioButton("flat-corners"),new RadioButton("sharp-corners"),new RadioButton("RoundCorners")};

		ToggleGroup edges=new ToggleGroup();
		ToggleGroup corners=new ToggleGroup();
		CheckBox dash=new CheckBox("Create dash?");
		edges.getToggles().addAll(edge);
		corners.getToggles().addAll(corner);
		edge[0].setSelected(true);
		corner[0].setSelected(true);
		Slider dashPhase=new Slider(0,50,0);
		dashPhase.setOrientation(Orientation.VERTICAL);
		dashPhase.setShowTickLabels(true);
		dashPhase.setMajorTickUnit(10);
		dashPhase.setMinorTickCount(2);
		dashPhase.setShowTickMarks(true);
		dashPhase.setTooltip(new Tooltip("Dashphase, empty space before dashing."));

		Slider miter_limit=new Slider(1,50,10);
		miter_limit.setOrientation(Orientation.VERTICAL);
		miter_limit.setShowTickLabels(true);
		miter_limit.setMajorTickUnit(7);
		miter_limit.setMinorTickCount(2);
		miter_limit.setShowTickMarks(true);
		miter_limit.setTooltip(new Tooltip("Miter Limit, the limit in length of joining corners"));

		Slider on=new Slider(1,50,50);
		on.setOrientation(Orientation.VERTICAL);
		on.setShowTickLabels(true);
		on.setMajorTickUnit(7);
		on.setMinorTickCount(2);
		on.setShowTickMarks(true);
		on.setTooltip(new Tooltip("Dash on"));

		Slider off=new Slider(0,50,0);
		off.setOrientation(Orientation.VERTICAL);
		off.setShowTickLabels(true);
		off.setMajorTickUnit(5);
		off.setMinorTickCount(4);
		off.setShowTickMarks(true);
		off.setTooltip(new Tooltip("Dash off"));

		Slider on1=new Slider(1,50,50);
		on1.setOrientation(Orientation.VERTICAL);
		on1.setShowTickLabels(true);
		on1.setMajorTickUnit(7);
		on1.setMinorTickCount(2);
		on1.setShowTickMarks(true);
		on1.setTooltip(new Tooltip("Dash on"));

		Button ok=new Button("OK");
		Button cancel=new Button("Cancel");
		VBox[] cols={/*///holds the vertical sliders at the bottom.*/
				new VBox(edge),new VBox(miter_limit),new VBox(dashPhase),new VBox(on),new VBox(off),new VBox(on1),new VBox(width)
		};
		cols[0].getChildren().addAll(corner);
		HBox bottom=new HBox();
		cols[0].getChildren().addAll(dash,bottom);
		HBox grid=new HBox(cols);
		bottom.getChildren().addAll(ok,cancel);
		Scene bsChoose=new Scene(grid);
		window.setScene(bsChoose);
		window.setAlwaysOnTop(true);
		window.setResizable(false);
		window.setOnCloseRequest(e->e.consume());
		ok.setOnAction(e->{
			window.close();
			cancelled=false;
		});
		cancel.setOnAction(e->{
			window.close();
			cancelled=true;

		});
		window.showAndWait();
		if(!cancelled){
			int cap;
			int join;
			//create the BasicStroke.
			if(edge[0].isSelected()){
				cap=BasicStroke.CAP_BUTT;
			}else if (edge[1].isSelected()) {
				cap=BasicStroke.CAP_SQUARE;
			}else{ cap=BasicStroke.CAP_ROUND;
			}
			if(corner[0].isSelected()){
				join=BasicStroke.JOIN_BEVEL;
			}else if (corner[1].isSelected()) {
				join=BasicStroke.JOIN_MITER;
			}else{ join=BasicStroke.JOIN_ROUND;
			}
			float[] dasha=new float[3];
			if(dash.isSelected()){
				dasha[0]=(float) on.getValue();
				dasha[1]=(float) off.getValue();
				dasha[2]=(float) on1.getValue();
				bs=new BasicStroke((float)width.getValue(),cap,join,(float)miter_limit.getValue(),dasha,(float)dashPhase.getValue());
			}else{
				bs=new BasicStroke((float)width.getValue(),cap,join,(float)miter_limit.getValue());
			}
		}
	}
	/**
	 * A new armature needs a non-empty current arm and a name not already listed. The arm list
	 * itself moves into canv.armatures and a fresh Vector replaces it, so later drawing does not
	 * change the stored armature; the combo item and the armature are both appended at the end,
	 * keeping indexes aligned.
	 */
	private void armEvent(){
		if(!canv.arm.isEmpty()&&!armS.getItems().contains(name[0].getText())){
			armS.getItems().add(name[0].getText());
			//saves the current arm as a new armature
			canv.armatures.add(canv.arm);
			//sets a clean arm.
			canv.arm=new Vector<>();
			canv.repaint();
		}
	}
	/**
	 * At least one joint is always kept. The selected joint is first removed from every armature
	 * holding it, then from canv.joint and jointS at the same index, and the selection returns to
	 * index 0.
	 */
	private void deleteJointEvent(){
		/**
		 * This will delete the selected joint if there is more than one joint.
		 */
		if(jointS.getItems().size()>1){
			for(int x=0;x<canv.armatures.size();x++){
				if(canv.armatures.get(x).contains(canv.joint.get(jointS.getSelectionModel().getSelectedIndex()))){
					canv.armatures.get(x).remove(canv.joint.get(jointS.getSelectionModel().getSelectedIndex()));
				}

			}
			canv.joint.remove(jointS.getSelectionModel().getSelectedIndex());
			jointS.getItems().remove(jointS.getSelectionModel().getSelectedIndex());
			jointS.getSelectionModel().select(0);
			canv.repaint();

		}
	}

	/**
	 * Lets other code set the picker's swatch to a color it has found on screen.
	 */
	public static void setColorPCurrent(javafx.scene.paint.Color paint) {
		//sets the picker's swatch to a located color
		colorp.setValue(paint);
	}


	/**
	 * In tween mode the Add Frame button calls canv.tween instead of canv.addFrame on the selected
	 * animation.
	 */
	private void addFrameEvent(){
		if(animS.getSelectionModel().getSelectedIndex()>=0){
			if(tweenF.isSelected()){
				canv.tween(animS.getSelectionModel().getSelectedItem());
			}
			else{
				canv.addFrame(animS.getSelectionModel().getSelectedItem());
			}
		}
	}
	/**
	 * Requires a non-empty, unused animation name. The new item is selected right away so the
	 * frame slider maximum follows it.
	 */
	private void addAnimEvent(){
		if(!name[2].getText().isEmpty()&&!animS.getItems().contains(name[2].getText())){
			canv.newAnimation(name[2].getText());
			animS.getItems().add(name[2].getText());
			animS.getSelectionModel().select(animS.getItems().size()-1);
			canv.updateFrameSliderMax();
		}
	}
	/**
	 * Only runs when the selected animation has at least one frame to delete.
	 */
	private void deleteFrameEvent(){
		if(animS.getSelectionModel().getSelectedIndex()>=0&&canv.anim.get(animS.getSelectionModel().getSelectedItem()).size()>=1){
			canv.deleteFrame(animS.getSelectionModel().getSelectedItem());
		}
	}

	/**
	 * Playing turns tween mode off and disables every shape tool, both pencil buttons, the vertex
	 * toggle and all tool buttons; none of these are re-enabled here. canv.name is set before the
	 * repaint that starts playback.
	 */
	private void playEvent(){
		if(animS.getSelectionModel().getSelectedIndex()>=0){
			tweenF.setSelected(false);
			tweenF.setDisable(true);
			stool[0].setSelected(true);
			stool[0].setSelected(false);
			pencil[1].setDisable(true);
			for(int x=0;x<stool.length;x++){
				stool[x].setDisable(true);
			}
			showPenV.setDisable(true);
			pencil[0].setDisable(true);
			for(int x=0;x<tool.length;x++){
				tool[x].setDisable(true);
			}
			canv.play=true;
			canv.name=animS.getSelectionModel().getSelectedItem();
			canv.repaint();
		}
	}//plays the current animation.

	/**
	 * Copies each entry of the current arm into the selected armature, skipping any it already
	 * holds. It then empties canv.arm in place, unlike armEvent, which swaps in a new list.
	 */
	private void appendArmVerticesEvent(){
		if(!canv.arm.isEmpty()&&armS.getSelectionModel().getSelectedIndex()>-1){
			for(int x=0;x<canv.arm.size();x++){
				if(!canv.armatures.get(armS.getSelectionModel().getSelectedIndex()).contains(canv.arm.get(x))){
					canv.armatures.get(armS.getSelectionModel().getSelectedIndex()).add(canv.arm.get(x));
				}
			}
			canv.arm.clear();
			canv.repaint();
		}
	}
	/**
	 * Index 0, "Default", can never be deleted. The armature and its combo item are removed at the
	 * same index to keep the two lists aligned.
	 */
	private void deleteArmEvent(){

		if(armS.getSelectionModel().getSelectedIndex()>0){
			canv.armatures.remove(armS.getSelectionModel().getSelectedIndex());
			armS.getItems().remove(armS.getSelectionModel().getSelectedIndex());
		}
	}
	private void clearConcatQueue(){
		if(!canv.concat.isEmpty()){
			canv.concat=new Queue<>();
		}
	}
	/**
	 * Only joints past index 0 can be added, and only once per armature.
	 */
	private void addJtoArmEvent(){

		if(jointS.getSelectionModel().getSelectedIndex()>0
				&&!canv.armatures.get(armS.getSelectionModel().getSelectedIndex()).contains(canv.joint.get(jointS.getSelectionModel().getSelectedIndex()))){
			canv.armatures.get(armS.getSelectionModel().getSelectedIndex()).add(canv.joint.get(jointS.getSelectionModel().getSelectedIndex()));
		}
	}

	/**
	 * Applied only when canv.player exists; the slider value is truncated to an int.
	 */
	private void frameRateChangeEvent(){
		if(canv.player!=null)
			canv.player.setFrameRate((int) frameRate.getValue());
	}
}//Con class.
