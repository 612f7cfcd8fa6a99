/*
 * Runs a Swing vector-drawing and keyframe-animation editor on one panel. Each shape is kept as
 * parallel entries at the same index in vertice (handle ellipses per segment), moveT (segment
 * codes), shape (the GeneralPath), fill, color and stroke, while layer holds references to those
 * same paths for drawing order. Mouse and key handlers edit the handles, and recalculateShape
 * rebuilds every path from handle centers, so edits, armature moves and tweens all end by calling
 * it. Frames are snapshots of the paths, styles and handle centers, stored per animation name in
 * five hashtables and indexed by frameSlider, which openFrameChooser must create before the first
 * normal paint. Playback goes through paint, which builds a Character2D; draw then supplies arrays
 * to show until sequenceFinished resets the flags.
 */
package art;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Vector;

import javafx.scene.Scene;
import javafx.scene.control.Slider;
import javafx.scene.control.Tooltip;
import javafx.scene.transform.Rotate;
import javafx.stage.Stage;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Canv extends JPanel implements MouseListener, MouseMotionListener, KeyListener, Drawable{
	Vector<Vector<Ellipse2D.Double[]>> vertice=new Vector<Vector<Ellipse2D.Double[]>>();//Vertices of each shape, one array per path segment
	/**
	 * Segment codes per shape, one per entry of the matching vertice vector, so both must always
	 * grow and shrink together.
	 */
	Vector<Vector<Integer>> moveT=new Vector<Vector<Integer>>();
	/**
	 * One path per shape index; fill, color, stroke, moveT and vertice use the same index, and
	 * removing a shape means removing that index from all six.
	 */
	Vector<GeneralPath> shape=new Vector<GeneralPath>();
	/**
	 * Draw order: layer 0 is painted first and each later layer on top. Entries are the same
	 * objects as in shape and are found by identity (==), so any replacement of a path must also
	 * replace it here.
	 */
	Vector<Vector<GeneralPath>> layer=new Vector<Vector<GeneralPath>>();
	/**
	 * Temporary arm: handles picked by Shift-click or Shift-hover. While it is non-empty, the
	 * rotate, move and scale keys act on it instead of the selected armature.
	 */
	Vector<Ellipse2D.Double> arm=new Vector<Ellipse2D.Double>();
	/**
	 * Groups of handle ellipses moved together. Index 0 is the default arm, rebuilt by
	 * genDefaultArm from every handle plus every saved joint.
	 */
	Vector<Vector<Ellipse2D.Double>> armatures=new Vector<Vector<Ellipse2D.Double>>();
	Vector<Color> color=new Vector<Color>();
	Vector<BasicStroke> stroke=new Vector<BasicStroke>();
	/**
	 * Pivot points for rotation. Index 0 is the default joint, made at (500, 300) and never
	 * removed by restart or added to the default arm; saveJoint adds the rest.
	 */
	Vector<Ellipse2D.Double> joint=new Vector<Ellipse2D.Double>();
	Vector<Boolean> fill=new Vector<Boolean>();
	/**
	 * Per animation name: frames, each a list of path copies in layer order. animF, animBS and
	 * animC hold the matching fill, stroke and color for each entry at the same positions.
	 */
	Hashtable<String, Vector<Vector<Shape>>> anim=new Hashtable<String, Vector<Vector<Shape>>>();
	Hashtable<String, Vector<Vector<Boolean>>> animF=new Hashtable<String, Vector<Vector<Boolean>>>();
	Hashtable<String, Vector<Vector<BasicStroke>>> animBS=new Hashtable<String, Vector<Vector<BasicStroke>>>();
	Hashtable<String, Vector<Vector<Color>>> animC=new Hashtable<String, Vector<Vector<Color>>>();
	/**
	 * Per animation name, an array handed to Character2D along with the frame tables.
	 */
	Hashtable<String, double[]> transform=new Hashtable<String, double[]>();
	/**
	 * Per animation, per frame, per shape, per segment: the handle centers at capture time, the
	 * same nesting as vertice, which is what tween and isTweenable compare against.
	 */
	Hashtable<String, Vector<Vector<Vector<Point2D[]>>>> animV=new Hashtable<String, Vector<Vector<Vector<Point2D[]>>>>();
	/**
	 * Character of the key being held, set in keyPressed and reset in keyReleased; mouseMoved
	 * checks it for 'l', 's', 'c' and 'd', and mousePressed for '`'.
	 */
	char keyDown=Character.MIN_VALUE;
	/**
	 * Shape indices queued by Alt-hover, later joined by concatenateShapeQueue or reversed by
	 * reverseQueue; both empty it.
	 */
	Queue<Integer> concat=new Queue<Integer>();
	/**
	 * Preview ellipse of a circle being dragged out. While non-null, mousePressed ignores presses
	 * until mouseReleased appends the circle.
	 */
	Ellipse2D.Double temp;
	/**
	 * Handle grabbed by the last press; mouseDragged moves it and mouseReleased clears it.
	 */
	Ellipse2D.Double dragged;
	/**
	 * setFrameFromCenter(x, y, x+vSize, y+vSize) makes each handle 2*vSize wide, so 4 gives
	 * 8-pixel handles centred on the point.
	 */
	double vSize=4;
	/**
	 * Set when playback is requested; paint handles it once by creating player and then clears it.
	 */
	boolean play=false;
	String name;
	double pencilFineness=8;
	Stage frameChooser;
	Slider frameSlider;
	/**
	 * Eraser square that follows the mouse in mouseMoved, sized by Con.selectorSize.
	 */
	Rectangle2D.Float select=new Rectangle2D.Float();
	/**
	 * Shapes and styles supplied through draw during playback; the four arrays are read at the
	 * same index.
	 */
	Shape[] character;
	boolean[] filla;
	Color[] colora;
	BasicStroke[] strokea;
	boolean animate=false;
	JFrame window;//Main window.
	/**
	 * Segment codes stored in moveT; recalculateShape maps each to a GeneralPath call.
	 */
	final int MOVETO=0, LINETO=1, QUADTO=2, CUBICTO=3, CLOSE=4, CIRCLE=5, PENCIL=6;
	Character2D player;
	boolean dragCanvas=false;
	double lx=0, ly=0;//last x & y
	/**
	 * append==JOptionPane.NO_OPTION (the Open dialog's No) clears the session first. Any other value
	 * adds to what is loaded.
	 */
	public void replaceSession(CanvSave[] save, int append, String[] name) {//Replaces or appends to the current session with values from the CanvSave.
		// NO_OPTION empties every table and list, then reseeds them as the constructor does: one
		// empty default armature, the default joint and "Default" items in both lists.
		if(append==JOptionPane.NO_OPTION) {
			vertice.clear();
			moveT.clear();
			shape.clear();
			layer.clear();
			arm.clear();
			armatures.clear();
			color.clear();
			stroke.clear();
			joint.clear();
			fill.clear();
			anim.clear();
			animF.clear();
			animBS.clear();
			animC.clear();
			transform.clear();
			animV.clear();
			Con.armS.getItems().clear();
			Con.animS.getItems().clear();
			Con.jointS.getItems().clear();
			armatures.add(new Vector<Ellipse2D.Double>());
			joint.add(new Ellipse2D.Double(500, 300, vSize*2, vSize*2));
			Con.armS.getItems().add("Default");
			Con.jointS.getItems().add("Default");
		}
		// A session with no layers gets one empty layer per layer slider value, as the constructor
		// builds them, before saved layer contents are added by index.
		if(layer.isEmpty())for(int y=0; y<=Con.layer.getMax(); y++)layer.add(new Vector<GeneralPath>());
		// Saves are appended in order, so each save's shapes take indices after those already
		// loaded; the parallel vectors stay aligned because each one gets the same number of
		// entries from a save.
		for(int x=0; x<save.length; x++) {
			vertice.addAll(save[x].vertice);
			moveT.addAll(save[x].moveT);
			shape.addAll(save[x].shape);
			// Saved layer y goes into session layer y, so every save must have no more layers than
			// the session.
			for(int y=0; y<save[x].layer.size(); y++)
				if(!save[x].layer.get(y).isEmpty())
					layer.get(y).addAll(save[x].layer.get(y));
			arm.addAll(save[x].arm);
			armatures.addAll(save[x].armatures);
			color.addAll(save[x].color);
			// Each stroke is replaced by the value refresh() returns, both the shape strokes and
			// every stroke stored in the save's frames, before they join the session.
			for(int b=0; b<save[x].stroke.size(); b++)save[x].stroke.set(b, save[x].stroke.get(b).refresh());
			for(Vector<Vector<BasicStroke>> a: save[x].animBS.values())for(Vector<BasicStroke> f: a)for(int b=0; b<f.size(); b++)f.set(b, f.get(b).refresh());
			stroke.addAll(save[x].stroke);
			// Entry 0 of each save's joints is skipped because the session already has its own
			// default joint.
			joint.addAll(save[x].joint.subList(1, save[x].joint.size()));
			fill.addAll(save[x].fill);
			String[] keys=save[x].animS;
			int[] rec=new int[keys.length];
			// A clashing animation name gets the first free numeric suffix from 2 upward: with
			// "walk" and "walk2" taken, count goes 2 then 3 and the key becomes "walk3". rec keeps
			// that suffix so the transform keys below can follow it.
			for(int y=0; y<save[x].anim.size(); y++) {
				int count=1;
				if(anim.containsKey(keys[y])) {
					do count++;
					while(anim.containsKey(keys[y]+count));
					anim.put(keys[y]+count, save[x].anim.get(keys[y]));
				}else
					anim.put(keys[y], save[x].anim.get(keys[y]));
				rec[y]=count;
				if(count>1)
					animV.put(keys[y]+count, save[x].animV.get(keys[y]));
				else
					animV.put(keys[y], save[x].animV.get(keys[y]));
				if(count>1)
					animF.put(keys[y]+count, save[x].animF.get(keys[y]));
				else
					animF.put(keys[y], save[x].animF.get(keys[y]));
				if(count>1)
					animC.put(keys[y]+count, save[x].animC.get(keys[y]));
				else
					animC.put(keys[y], save[x].animC.get(keys[y]));
				if(count>1)
					animBS.put(keys[y]+count, save[x].animBS.get(keys[y]));
				else
					animBS.put(keys[y], save[x].animBS.get(keys[y]));
				if(count>1)
					Con.animS.getItems().add(keys[y]+count);
				else
					Con.animS.getItems().add(keys[y]);
			}
			// Armature list items get the save's index as a suffix; the first uses the caller's
			// name for that save, so with name[1] "bob" it reads "bob 1".
			for(int y=0; y<save[x].armS.length; y++) {
				if(y==0)
					Con.armS.getItems().add(name[x]+" "+x);
				else
					Con.armS.getItems().add(save[x].armS[y]+" "+x);
			}
			// Starts at 1 to match the joints skipped above.
			for(int y=1; y<save[x].jointS.length; y++)
				Con.jointS.getItems().add(save[x].jointS[y]+" "+x);
			// Transform keys take the same suffix as the animation they belong to, so a renamed
			// "walk3" keeps its transform under "walk3".
			String[] keys2=save[x].transform.keySet().toArray(new String[save[x].transform.size()]);
			for(int y=0; y<keys2.length; y++) {
				String temp=keys2[y];
				for(int z=0; z<save[x].anim.size(); z++)
					if(keys[z].equals(keys2[y]))
						if(rec[z]>1)
							keys2[y]=keys2[y]+rec[z];
				transform.put(keys2[y], save[x].transform.get(temp));
			}
		}
		// Rebuilds armature 0 so it also holds the loaded handles and joints before the first item
		// in each list is selected.
		genDefaultArm();
		Con.jointS.getSelectionModel().select(0);
		Con.animS.getSelectionModel().select(0);
		Con.armS.getSelectionModel().select(0);
		repaint();
	}

	/**
	 * Empties the drawing and frame tables, keeps the layer count (inner vectors are only cleared)
	 * and keeps the default joint, then leaves only the first tool enabled and selected so the
	 * next click starts a new shape.
	 */
	public void restart() {
		transform=new Hashtable<String, double[]>();
		animC=new Hashtable<String, Vector<Vector<Color>>>();
		animBS=new Hashtable<String, Vector<Vector<BasicStroke>>>();
		animF=new Hashtable<String, Vector<Vector<Boolean>>>();
		anim=new Hashtable<String, Vector<Vector<Shape>>>();
		fill=new Vector<Boolean>();
		stroke=new Vector<BasicStroke>();
		color=new Vector<Color>();
		shape=new Vector<GeneralPath>();
		moveT=new Vector<Vector<Integer>>();
		vertice=new Vector<Vector<Ellipse2D.Double[]>>();
		animV=new Hashtable<String, Vector<Vector<Vector<Point2D[]>>>>();
		arm.clear();
		concat=new Queue<Integer>();
		for(int x=0; x<layer.size(); x++) layer.get(x).clear();
		for(int x=joint.size()-1; x>0; x--) joint.remove(x);
		armatures.clear();
		armatures.add(new Vector<Ellipse2D.Double>());
		repaint();
		for(int x=1; x<Con.stool.length; x++) Con.stool[x].setDisable(true);
		Con.stool[0].setSelected(true);
	}
	public Canv() {
		// Swing buffering is off because paint draws into its own image and copies it in one step.
		setDoubleBuffered(false);
		window=new JFrame("Animate.Work");//Title
	    window.setVisible(true);//Show
	    window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);//Close op is exit
	    window.setSize(1000, 650);//Frame size
	    window.add(this);//Add this to the jframe
	    setFocusable(true);//Give focus to this before getting complicated
		addMouseListener(this);//Listen for mouse interaction
        addMouseMotionListener(this);
        addKeyListener(this);//Listen for keyboard interaction
        armatures.add(new Vector<Ellipse2D.Double>());//Add 1st armatures
      	joint.add(new Ellipse2D.Double(500, 300, vSize*2, vSize*2));//Set default skeleton joint
      	// x runs from 0 up to the slider maximum, so a maximum of 4 gives 5 layers, one per slider
      	// value.
      	int x=-1;
      	while(x++<Con.layer.getMax())layer.add(new Vector<GeneralPath>());//Initialize basic layer
	}
	public void paint(Graphics g) {
		// Everything is drawn into this image first and copied to the screen at the end, so each
		// pass shows one complete picture.
		BufferedImage dbBuf=new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);//Used for double buffering
		Graphics2D g2=dbBuf.createGraphics();//Graphics with 2D functionality
		g2.setPaint(Color.WHITE);
		g2.fill(new Rectangle2D.Double(0, 0, window.getWidth(), window.getHeight()));
		g2.setColor(Color.black);//Set color to black before we do anything else
		if(Con.pencil[1].isSelected())g2.draw(select);//Draw selector as soon as possible
		// The player is built only while none exists; sequenceFinished clears it so the next play
		// builds a fresh one. This pass returns without copying the image.
		if(play&&player==null) {
			player=createCharacter();
			player.setGraphics(this);
			// Saved transform if requested and present; otherwise plain play when Con.trans is
			// null; otherwise entries 1 and 2 of Con.trans are set to the selected joint's center
			// first.
			if(Con.playSavedTrans.isSelected()&&transform.containsKey(Con.animS.getSelectionModel().getSelectedItem()))
				player.play(Con.animS.getSelectionModel().getSelectedItem(), true);
			else if(Con.trans==null)
				player.play(name);
			else {
				Con.trans[1]=joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterX();
				Con.trans[2]=joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterY();
				player.play(name, Con.trans);
			}
			player.setFrameRate((int)Con.frameRate.getValue());
			play=false;
			return;
		}
		// During playback only the arrays from draw are shown, with no layers or handles.
		if(animate) {
			for(int x=0; x<character.length; x++) {
				g2.setColor(colora[x]);
				g2.setStroke(strokea[x]);
				if(filla[x])
					g2.fill(character[x]);
				else
					g2.draw(character[x]);
			}
			g.drawImage(dbBuf, 0, 0, window);
			return;
		}
		// The selected animation's frame at the slider is drawn first, under the live drawing. At
		// the slider's max, the new-frame slot, the index equals the frame count and nothing is
		// drawn.
		if(frameSlider.getMax()>0&&Con.animS.getSelectionModel().getSelectedIndex()>=0&&(int)frameSlider.getValue()<anim.get(Con.animS.getSelectionModel().getSelectedItem()).size()) {
			for(int y=0; y<anim.get(Con.animS.getSelectionModel().getSelectedItem()).get((int)frameSlider.getValue()).size(); y++) {
				g2.setColor(animC.get(Con.animS.getSelectionModel().getSelectedItem()).get((int)frameSlider.getValue()).get(y));
				g2.setStroke(animBS.get(Con.animS.getSelectionModel().getSelectedItem()).get((int)frameSlider.getValue()).get(y));
				if(animF.get(Con.animS.getSelectionModel().getSelectedItem()).get((int)frameSlider.getValue()).get(y))
					g2.fill(anim.get(Con.animS.getSelectionModel().getSelectedItem()).get((int)frameSlider.getValue()).get(y));
				else
					g2.draw(anim.get(Con.animS.getSelectionModel().getSelectedItem()).get((int)frameSlider.getValue()).get(y));
			}
		}
		// Each layered path is matched by identity to its shape index to get its style; setting z
		// to the last index ends that search after the match.
		for(int x=0; x<layer.size(); x++) {
			for(int y=0; y<layer.get(x).size(); y++)
				for(int z=0; z<shape.size(); z++)
					if(layer.get(x).get(y)==shape.get(z)) {
						if(fill.get(z)) {
							g2.setStroke(stroke.get(z));
							g2.setColor(color.get(z));
							g2.fill(layer.get(x).get(y));
							z=shape.size()-1;
						}else {
							g2.setStroke(stroke.get(z));
							g2.setColor(color.get(z));
							g2.draw(layer.get(x).get(y));
							z=shape.size()-1;
						}
					}
			g2.setColor(Color.ORANGE);//Joint color
			// The selected joint is filled once per layer pass, after that layer's shapes.
			if(Con.jointS.getSelectionModel().getSelectedIndex()>-1)g2.fill(joint.get(Con.jointS.getSelectionModel().getSelectedIndex()));//Show current skeleton joint
			g2.setStroke(new BasicStroke());
			g2.setColor(Color.BLACK);
		}
		if(temp!=null)g2.draw(temp);
		for(int x=0; x<vertice.size(); x++) for(int y=0; y<vertice.get(x).size(); y++) for(int z=0; z<vertice.get(x).get(y).length; z++) {//Draw vertice over shape
			// Pencil handles are hidden unless Con.showPenV is selected, but those in the
			// temporary arm are always shown.
			if(moveT.get(x).get(y)==PENCIL&&(!Con.showPenV.isSelected())&&!arm.contains(vertice.get(x).get(y)[z]))continue;
			// Green marks temporary-arm handles, red the first segment of each shape, cyan entry 0
			// (the on-path point) of later segments, dark green their control points.
			if(arm.contains(vertice.get(x).get(y)[z])) {
				g2.setPaint(new Color(50, 200, 5));
				g2.fill(vertice.get(x).get(y)[z]);
			}else if(y==0) {
				g2.setPaint(Color.RED);//Main vertices+endpoints
				g2.fill(vertice.get(x).get(y)[z]);
			}else if(z==0) {
				g2.setPaint(Color.CYAN);//Curve start vertices
				g2.fill(vertice.get(x).get(y)[z]);
			}else {
				g2.setColor(new Color(0, .5f, .1f));
				g2.fill(vertice.get(x).get(y)[z]);
			}
		}
		g.drawImage(dbBuf, 0, 0, window);
	}
	public void mouseClicked(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
		// The editor ignores the mouse while playback is pending or running.
		if(play||animate)return;
		// Middle button only records the start point; mouseReleased pans by the offset.
		if(e.getButton()==MouseEvent.BUTTON2) {
			lx=e.getX();
			ly=e.getY();
			dragCanvas=true;
			return;
		}
		if(e.getClickCount()==2&&e.getButton()==MouseEvent.BUTTON3) {//Move joint
			joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).setFrameFromCenter(e.getPoint().getX(), e.getPoint().getY(), e.getPoint().getX()+vSize, e.getPoint().getY()+vSize);
			repaint();
			return;
		}
		// lx/ly become the on-path point of the last segment of the newest shape; the curve tools
		// place their control points between it and the click.
		if(vertice.size()>0&&vertice.get(vertice.size()-1).size()>0&&vertice.get(vertice.size()-1).get(vertice.get(vertice.size()-1).size()-1).length>0) {
			lx=vertice.get(vertice.size()-1).get(vertice.get(vertice.size()-1).size()-1)[0].getCenterX();//Get last x+y
			ly=vertice.get(vertice.size()-1).get(vertice.get(vertice.size()-1).size()-1)[0].getCenterY();
		}
		// A grabbed handle or an unfinished circle blocks new actions until release.
		if(dragged!=null||temp!=null)return;
		// Shift-left-click on a handle already in the temporary arm clears the whole arm; on any
		// other handle it adds it. The first handle hit in vertice order wins.
		if(e.getButton()==MouseEvent.BUTTON1&&e.isShiftDown()) {
			for(int x=0; x<vertice.size(); x++) for(int y=0; y<vertice.get(x).size(); y++) for(int z=0; z<vertice.get(x).get(y).length; z++) {//Add vertex to the temporary arm, or clear it
				if(vertice.get(x).get(y)[z].contains(e.getPoint())) {
					dragged=vertice.get(x).get(y)[z];
					if(arm.contains(dragged)) {
						arm.clear();
						repaint();
						return;
					}
					arm.add(dragged);
					repaint();
					return;
				}
			}
		}else if(e.getButton()==MouseEvent.BUTTON3&&(!Con.tweenF.isSelected())) {
			for(int x=0; x<vertice.size(); x++) for(int y=0; y<vertice.get(x).size(); y++) for(int z=0; z<vertice.get(x).get(y).length; z++) {//Delete vertice
				if(vertice.get(x).get(y)[z].contains(e.getPoint())) {
					dragged=vertice.get(x).get(y)[z];
					deleteShape(x, y, z, dragged);
					return;
				}
			}
		}else if(e.getButton()==MouseEvent.BUTTON1&&keyDown!='`') {
			for(int x=0; x<vertice.size(); x++) for(int y=0; y<vertice.get(x).size(); y++) for(int z=0; z<vertice.get(x).get(y).length; z++) {
				if(vertice.get(x).get(y)[z].contains(e.getPoint())) {
					dragged=vertice.get(x).get(y)[z];
					return;
				}
			}
		}
		// Only a plain left-click reaches the tool actions below.
		if(e.getButton()!=MouseEvent.BUTTON1||e.isShiftDown()||e.isControlDown()||e.isAltDown())return;//Filter out unnecessary modifiers
		double x=e.getPoint().getX();
		double y=e.getPoint().getY();
		// Starting a shape enables all tools and switches to the line tool, so the next click
		// extends this shape. Fill is on only when both Con.fill and Con.strokecurr are selected.
		if(Con.stool[0].isSelected()) {//Start a new shape
			for(int i=0; i<Con.stool.length; i++) Con.stool[i].setDisable(false);
			Con.stool[1].setSelected(true);
			moveT.addElement(new Vector<Integer>());
			moveT.get(moveT.size()-1).add(MOVETO);//Add the first move
			vertice.add(new Vector<Ellipse2D.Double[]>());//New shape, add a vector for each subsection
			Ellipse2D.Double t=new Ellipse2D.Double();//A small circle marking the vertex
			t.setFrameFromCenter(x, y, x+vSize, y+vSize);
			vertice.get(vertice.size()-1).add(new Ellipse2D.Double[]{t});
			shape.addElement(new GeneralPath());//Add a new shape
			shape.get(shape.size()-1).moveTo(x, y);//New shape move to xy
			layer.get((int)Con.layer.getValue()).add(shape.get(shape.size()-1));
			if(Con.fill.isSelected()&&Con.strokecurr.isSelected())fill.add(true);
			else fill.add(false);
			if(Con.strokecurr.isSelected()&&Con.bs!=null)stroke.add(Con.bs);
			else stroke.add(new BasicStroke());
			if(Con.strokecurr.isSelected()&&Con.color!=null)color.add(Con.color);
			else color.add(Color.BLACK);
			genDefaultArm();
		}else if(Con.stool[1].isSelected()) {//Add a new line
			moveT.get(moveT.size()-1).add(LINETO);
			Ellipse2D.Double t=new Ellipse2D.Double();
			t.setFrameFromCenter(x, y, x+vSize, y+vSize);
			vertice.get(vertice.size()-1).add(new Ellipse2D.Double[]{t});
			shape.get(shape.size()-1).lineTo(x, y);
			genDefaultArm();
		}else if(Con.stool[2].isSelected()) {//Add a new quadratic curve
			moveT.get(moveT.size()-1).add(QUADTO);
			Ellipse2D.Double t0, t1;
			t0=new Ellipse2D.Double();
			t1=new Ellipse2D.Double();
			t1.setFrameFromCenter(x, y, x+vSize, y+vSize);
			t0.setFrameFromCenter((x-lx)/2+lx, (y-ly)/2+ly, (x-lx)/2+lx+vSize, (y-ly)/2+ly+vSize);
			vertice.get(vertice.size()-1).add(new Ellipse2D.Double[]{t1, t0});
			shape.get(shape.size()-1).quadTo((x-lx)/2+lx, (y-ly)/2+ly, x, y);
			genDefaultArm();
		}else if(Con.stool[3].isSelected()) {//Add a new cubic curve
			moveT.get(moveT.size()-1).add(CUBICTO);
			Ellipse2D.Double t0, t1, t2;
			t0=new Ellipse2D.Double();
			t1=new Ellipse2D.Double();
			t2=new Ellipse2D.Double();
			t0.setFrameFromCenter((x-lx)/3+lx, (y-ly)/3+ly, (x-lx)/3+lx+vSize, (y-ly)/3+ly+vSize);
			t1.setFrameFromCenter((x-lx)/1.5+lx, (y-ly)/1.5+ly, (x-lx)/1.5+lx+vSize, (y-ly)/1.5+ly+vSize);
			t2.setFrameFromCenter(x, y, x+vSize, y+vSize);
			vertice.get(vertice.size()-1).add(new Ellipse2D.Double[]{t2, t1, t0});
			shape.get(shape.size()-1).curveTo((x-lx)/3+lx, (y-ly)/3+ly, (x-lx)/1.5+lx, (y-ly)/1.5+ly, x, y);
			genDefaultArm();
		}else if(Con.stool[4].isSelected()) {//Close current shape
			for(int i=1; i<Con.stool.length; i++) Con.stool[i].setDisable(true);
			Con.stool[0].setSelected(true);
			moveT.get(moveT.size()-1).add(CLOSE);
			vertice.get(vertice.size()-1).add(new Ellipse2D.Double[0]);
			shape.get(shape.size()-1).closePath();
		}else if(Con.stool[5].isSelected()) {//Circle
			Ellipse2D.Double t0, t1;
			t0=new Ellipse2D.Double();
			t1=new Ellipse2D.Double();
			moveT.get(moveT.size()-1).add(CIRCLE);
			t0.setFrameFromCenter(x, y, x+vSize, y+vSize);
			t1.setFrameFromCenter(x, y, x+vSize, y+vSize);
			vertice.get(vertice.size()-1).add(new Ellipse2D.Double[]{t0, t1});
			temp=new Ellipse2D.Double();
			temp.setFrameFromCenter(e.getPoint(), e.getPoint());
			genDefaultArm();
		}else if(Con.pencil[0].isSelected()) {
			if(Con.stool[2].isDisabled()) for(int i=1; i<Con.stool.length; i++) Con.stool[i].setDisable(false);
			moveT.addElement(new Vector<Integer>());
			moveT.get(moveT.size()-1).add(PENCIL);
			vertice.add(new Vector<Ellipse2D.Double[]>());
			Ellipse2D.Double t=new Ellipse2D.Double();
			t.setFrameFromCenter(x, y, x+vSize, y+vSize);
			vertice.get(vertice.size()-1).add(new Ellipse2D.Double[]{t});
			shape.addElement(new GeneralPath());
			shape.get(shape.size()-1).moveTo(x, y);
			layer.get((int)Con.layer.getValue()).add(shape.get(shape.size()-1));
			if(Con.addToArm.isSelected()&&Con.armS.getSelectionModel().getSelectedIndex()>0)armatures.get(Con.armS.getSelectionModel().getSelectedIndex()).add(t);
			if(Con.fill.isSelected()&&Con.strokecurr.isSelected())fill.add(true);
			else fill.add(false);
			if(Con.strokecurr.isSelected()&&Con.bs!=null)stroke.add(Con.bs);
			else stroke.add(new BasicStroke());
			if(Con.strokecurr.isSelected()&&Con.color!=null)color.add(Con.color);
			else color.add(Color.BLACK);
			genDefaultArm();
		}
		repaint();
	}
	/**
	 * Removes only the first layer entry holding this exact path.
	 */
	void removeShapeFromLayer(Shape target) {
		for(int x=0; x<layer.size(); x++)
			for(int y=0; y<layer.get(x).size(); y++)
				if(layer.get(x).get(y)==target) {
					layer.get(x).remove(y);
					return;
				}
	}
	void concatenateShapeQueue() {//Concatenates all of the queued shapes in queue order
		// Needs at least two queued shapes. The joined shape is appended at the end with the
		// current style settings.
		if(concat.getSize()>1) {
			moveT.add(new Vector<Integer>());
			vertice.add(new Vector<Ellipse2D.Double[]>());
			fill.add(Con.fill.isSelected());
			if(Con.bs!=null&&Con.strokecurr.isSelected())stroke.add(Con.bs);
			else stroke.add(new BasicStroke());
			if(Con.color!=null&&Con.strokecurr.isSelected())color.add(Con.color);
			else color.add(Color.BLACK);
			int count=0;
			int[] num=new int[concat.getSize()];
			// Segments are appended in queue order, and the source paths leave their layers.
			while(!concat.isEmpty()) {
				vertice.get(vertice.size()-1).addAll(vertice.get(concat.peek()));
				moveT.get(moveT.size()-1).addAll(moveT.get(concat.peek()));
				removeShapeFromLayer(shape.get(concat.peek()));
				num[count++]=concat.dequeue();
			}
			// Sorting the indices ascending and then removing from the highest keeps lower indices
			// valid: with queue [3, 1], removing 1 first would shift shape 3 to index 2.
			for(int x=0; x<num.length; x++)
				for(int y=0; y<num.length; y++)
					if(num[x]<num[y]) {//Sorts num into order from least to greatest
						int t=num[x];
						num[x]=num[y];
						num[y]=t;					
					}
			for(int x=num.length-1; x>-1; x--) {
				vertice.remove(num[x]);
				moveT.remove(num[x]);
				color.remove(num[x]);
				stroke.remove(num[x]);
				fill.remove(num[x]);
				shape.remove(num[x]);
			}
			// Later MOVETO codes become LINETO so the joined pieces form one connected path.
			for(int x=1; x<moveT.get(moveT.size()-1).size(); x++)//Only the first segment keeps its move
				if(moveT.get(moveT.size()-1).get(x)==MOVETO)
					moveT.get(moveT.size()-1).set(x, LINETO);
			// The new path is empty here; recalculateShape fills it from the joined handles.
			shape.add(new GeneralPath());
			layer.get((int)Con.layer.getValue()).add(shape.get(shape.size()-1));
			recalculateShape();
			repaint();
		}
	}
	public void mouseReleased(MouseEvent e) {
		if(play||animate)return;
		dragged=null;
		if(dragCanvas) {
			// Pans by the press-to-release offset; a press at (100, 100) released at (130, 90)
			// moves everything by (30, -10).
			moveCanv(e.getX()-lx, e.getY()-ly);
			dragCanvas=false;
			return;
		}
		double x=e.getPoint().getX();
		double y=e.getPoint().getY();
		// Finishes a circle: the rim handle goes to the release point and an ellipse framed from
		// the center to that corner is appended, so center (100, 100) and release (130, 120) give
		// a 60 by 40 ellipse.
		if(temp!=null&&Con.stool[5].isSelected()) {
			vertice.get(vertice.size()-1).get(vertice.get(vertice.size()-1).size()-1)[1].setFrameFromCenter(e.getPoint().getX(), e.getPoint().getY(), e.getPoint().getX()+vSize, e.getPoint().getY()+vSize);
			Ellipse2D.Double t=new Ellipse2D.Double();
			t.setFrameFromCenter(temp.getCenterX(), temp.getCenterY(), vertice.get(vertice.size()-1).get(vertice.get(vertice.size()-1).size()-1)[1].getCenterX(), vertice.get(vertice.size()-1).get(vertice.get(vertice.size()-1).size()-1)[1].getCenterY());
			shape.get(shape.size()-1).append(t, false);
			temp=null;
			genDefaultArm();
			repaint();
		}
	}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {//Uncheck eraser when the mouse leaves
		if(Con.pencil[1].isSelected())Con.pencil[1].setSelected(false);
		repaint();
	}
	public void mouseDragged(MouseEvent e) {
		if(play||animate)return;
		// While a circle is dragged, the preview and the rim handle follow the pointer.
		if(Con.stool[5].isSelected()&&temp!=null) {
			temp.setFrameFromCenter(temp.getCenterX(), temp.getCenterY(), e.getPoint().getX(), e.getPoint().getY());//Point moved to this temp var to manipulate it later and repaint
			vertice.get(vertice.size()-1).get(vertice.get(vertice.size()-1).size()-1)[1].setFrameFromCenter(e.getPoint().getX(), e.getPoint().getY(), e.getPoint().getX()+vSize, e.getPoint().getY()+vSize);
			repaint();
		}else if(dragged!=null) {
			dragged.setFrameFromCenter(e.getPoint().getX(), e.getPoint().getY(), e.getPoint().getX()+vSize, e.getPoint().getY()+vSize);
			recalculateShape();
			repaint();
		} else if(Con.pencil[0].isSelected()&&(!e.isControlDown())&&!e.isShiftDown()) {
			// A pencil point is added only once the pointer is more than pencilFineness (8) pixels
			// from the path's current point.
			if(!(e.getPoint().distance(shape.get(shape.size()-1).getCurrentPoint())>pencilFineness))return;
			moveT.get(moveT.size()-1).add(PENCIL);
			Ellipse2D.Double t=new Ellipse2D.Double();
			t.setFrameFromCenter(e.getPoint().getX(), e.getPoint().getY(), e.getPoint().getX()+vSize, e.getPoint().getY()+vSize);
			// Quad pencil puts the control halfway between the previous point and the pointer:
			// from (100, 100) to (110, 100) it is (105, 100).
			if(!Con.quadPen.isSelected()) {
				vertice.get(vertice.size()-1).add(new Ellipse2D.Double[]{t});
				shape.get(shape.size()-1).lineTo(e.getPoint().getX(), e.getPoint().getY());
			}else {
				double x_=(e.getPoint().getX()-vertice.get(vertice.size()-1).get(vertice.get(vertice.size()-1).size()-1)[0].getCenterX())/2+vertice.get(vertice.size()-1).get(vertice.get(vertice.size()-1).size()-1)[0].getCenterX();
				double y_=(e.getPoint().getY()-vertice.get(vertice.size()-1).get(vertice.get(vertice.size()-1).size()-1)[0].getCenterY())/2+vertice.get(vertice.size()-1).get(vertice.get(vertice.size()-1).size()-1)[0].getCenterY();
				Ellipse2D.Double t2=new Ellipse2D.Double();
				t2.setFrameFromCenter(x_, y_, x_+vSize, y_+vSize);
				vertice.get(vertice.size()-1).add(new Ellipse2D.Double[]{t, t2});
				shape.get(shape.size()-1).quadTo(x_, y_, e.getPoint().getX(), e.getPoint().getY());
			}
			if(Con.addToArm.isSelected()&&Con.armS.getSelectionModel().getSelectedIndex()>0)armatures.get(Con.armS.getSelectionModel().getSelectedIndex()).add(t);
			genDefaultArm();
			repaint();
		}
	}
	/**
	 * The for loop dequeues after each shape, so the queue is always emptied. Shapes with one
	 * segment or ending in CLOSE are skipped.
	 */
	public void reverseQueue() {
		if(!concat.isEmpty()) {
			for(; !concat.isEmpty(); concat.dequeue()) {
				if(vertice.get(concat.peek()).size()<=1||moveT.get(concat.peek()).get(moveT.get(concat.peek()).size()-1).equals(CLOSE))continue;//concat must have at least 2 vertice and can't have closePath() at the end
				Vector<Ellipse2D.Double> t=new Vector<Ellipse2D.Double>();
				Vector<Integer> t1=new Vector<Integer>();
				// The first code stays first; the others are reversed with a shift of one, because
				// each segment's code describes how it is reached. Codes [MOVETO, LINETO, QUADTO]
				// become [MOVETO, QUADTO, LINETO].
				int first=moveT.get(concat.peek()).get(0);
				moveT.get(concat.peek()).remove(0);
				// Handles are flattened from the last segment back to the first; with segments
				// {p0}, {p1}, {p2, c2} this gives p2, c2, p1, p0.
				for(int y=vertice.get(concat.peek()).size()-1; y>-1; y--) {
					if(y<vertice.get(concat.peek()).size()-1) t1.add(moveT.get(concat.peek()).get(y));
					for(int z=0; z<vertice.get(concat.peek()).get(y).length; z++)
						t.add(vertice.get(concat.peek()).get(y)[z]);
				}
				t1.insertElementAt(first, 0);
				moveT.set(concat.peek(), t1);
				int count=0;
				Vector<Ellipse2D.Double[]> t2=new Vector<Ellipse2D.Double[]>();
				// Handles are regrouped by the new codes: the trace above gives {p2}, then a quad
				// with end p1 and control c2, then a line to p0. Curve controls are swapped so
				// they stay end first.
				for(int y=0; y<moveT.get(concat.peek()).size(); y++)
					if(moveT.get(concat.peek()).get(y)==MOVETO)
						t2.addElement(new Ellipse2D.Double[] {t.get(count++)});
					else if(moveT.get(concat.peek()).get(y)==LINETO)
						t2.addElement(new Ellipse2D.Double[] {t.get(count++)});
					else if(moveT.get(concat.peek()).get(y)==QUADTO) {
						Ellipse2D.Double[] temp={t.get(count++), t.get(count++)};
						t2.addElement(new Ellipse2D.Double[] {temp[1], temp[0]});
					}else if(moveT.get(concat.peek()).get(y)==CUBICTO) {
						Ellipse2D.Double[] temp={t.get(count++), t.get(count++)};
						t2.addElement(new Ellipse2D.Double[] {t.get(count++), temp[1], temp[0]});
					}else if(moveT.get(concat.peek()).get(y)==CIRCLE) {
						t2.addElement(new Ellipse2D.Double[] {t.get(count++), t.get(count++)});
					}else if(moveT.get(concat.peek()).get(y)==PENCIL&&y==0) {
						t2.addElement(new Ellipse2D.Double[] {t.get(count++)});
					}else if(moveT.get(concat.peek()).get(y)==PENCIL&&vertice.get(concat.peek()).get(1).length==2) {
						Ellipse2D.Double[] temp={t.get(count++), t.get(count++)};
						t2.addElement(new Ellipse2D.Double[] {temp[1], temp[0]});
					}else if(moveT.get(concat.peek()).get(y)==PENCIL&&vertice.get(concat.peek()).get(1).length==1) {
						t2.addElement(new Ellipse2D.Double[] {t.get(count++)});
					}
				vertice.set(concat.peek(), t2);
			}
			recalculateShape();
			repaint();
		}
	}
	/**
	 * Copies the current fill, color, stroke and winding rule onto shape x; color and stroke
	 * change only when the controls hold a value.
	 */
	public void applyProperties(int x) {
		if(Con.fill.isSelected())fill.set(x, true);
		else fill.set(x, false);
		if(Con.color!=null)color.set(x, Con.color);
		if(Con.bs!=null)stroke.set(x, Con.bs);
		if(Con.wind[0].isSelected())shape.get(x).setWindingRule(GeneralPath.WIND_EVEN_ODD);
		else if(Con.wind[1].isSelected())shape.get(x).setWindingRule(GeneralPath.WIND_NON_ZERO);
		repaint();
	}
	public void mouseMoved(MouseEvent e) {
		if(play||animate)return;
		// With the eraser selected, a square of Con.selectorSize follows the mouse and the
		// modifier keys choose what it does.
		if(Con.pencil[1].isSelected()) {
			select.setFrameFromCenter(e.getX(), e.getY(), e.getX()+Con.selectorSize.getValue(), e.getY()+Con.selectorSize.getValue());
			repaint();
			// Shift adds every handle whose center falls inside the square to the temporary arm,
			// skipping ones already there.
			if(e.isShiftDown()&&!e.isControlDown()) {
				for(int x=0; x<vertice.size(); x++) for(int y=0; y<vertice.get(x).size(); y++) for(int z=0; z<vertice.get(x).get(y).length; z++) 
					if(	select.contains(vertice.get(x).get(y)[z].getCenterX(), vertice.get(x).get(y)[z].getCenterY())&&
						!arm.contains(vertice.get(x).get(y)[z])) {
						arm.add(vertice.get(x).get(y)[z]);
						repaint();
					}
				return;
			}
			// Alt queues the highest-index shape touching the square that is not queued yet, one
			// shape per mouse event.
			if(e.isAltDown()&&!Con.tweenF.isSelected()) {
				for(int x=shape.size()-1; x>-1; x--) {
					if(shape.get(x).intersects(select)&&(!concat.contains(x))) {
						concat.enqueue(x);
						return;
					}
				}
				return;
			}
			// Holding 'd' deletes one handle touching the square per mouse event.
			if((keyDown=='d')&&!Con.tweenF.isSelected()) {
				for(int x=0; x<vertice.size(); x++) for(int y=0; y<vertice.get(x).size(); y++) for(int z=0; z<vertice.get(x).get(y).length; z++) {
					if(vertice.get(x).get(y)[z].intersects(select)) {
						deleteShape(x, y, z, vertice.get(x).get(y)[z]);
						return;
					}
				}
				return;
			}
		}else {
			// Holding 'l' moves the shape under a 5 by 5 box at the pointer, searching from the
			// top layer down, to the end of the current layer so it draws on top.
			if(keyDown=='l') {
				for(int y=layer.size()-1; y>-1; y--) {
					for(int z=0; z<layer.get(y).size(); z++) {
						if(layer.get(y).get(z).intersects(e.getX(), e.getY(), 5, 5)) {
							for(int x=0; x<shape.size(); x++) {
								if(layer.get(y).get(z)==shape.get(x)) {
									layer.get(y).remove(z);
									layer.get((int)Con.layer.getValue()).add(shape.get(x));
									repaint();
									return;
								}
							}
						}
					}
				}
				return;
			}
			// 's' and 'c' pick up the stroke or color of the lowest-index shape under the pointer
			// into Con.bs or Con.color.
			if(keyDown=='s') {
				for(int x=0; x<shape.size(); x++)
					if(shape.get(x).intersects(e.getX(), e.getY(), 5, 5)) {
						Con.bs=stroke.get(x);
						return;
					}
				return;
			}
			if(keyDown=='c') {
				for(int x=0; x<shape.size(); x++)
					if(shape.get(x).intersects(e.getX(), e.getY(), 5, 5)) {
						Con.color=color.get(x);
						return;
					}
				return;
			}
			// Ctrl+Shift applies the current properties to the topmost shape under the pointer.
			if(e.isControlDown()&&e.isShiftDown()) {
				for(int x=layer.size()-1; x>-1; x--)
					for(int y=0; y<layer.get(x).size(); y++)
						if(layer.get(x).get(y).intersects(e.getX(), e.getY(), 5, 5))
							for(int z=0; z<shape.size(); z++)
								if(layer.get(x).get(y)==shape.get(z)) {
									applyProperties(z);
									return;
								}
				return;
			}
		}
	}
	/**
	 * Removes the handle from every armature; b-- keeps the loop on the element that slid into the
	 * removed slot.
	 */
	private void deleteFromArm(Ellipse2D.Double del) {
		for(int armIndex=0; armIndex<armatures.size(); armIndex++)
			for(int b=0; b<armatures.get(armIndex).size(); b=b+1)
				if(armatures.get(armIndex).get(b)==del) {
					armatures.get(armIndex).remove(b);
					b--;
				}
	}
	/**
	 * Any handle deleted on a closed shape only reopens it: the CLOSE code and its empty array go
	 * and the handle stays.
	 */
	private void deleteShape(int x, int y, int z, Ellipse2D.Double del) {
		if(!arm.isEmpty()) arm.clear();//Get rid of all copies or references
		if(moveT.get(x).get(moveT.get(x).size()-1)==CLOSE) {//If shape is closed, reopen it by removing the close
			moveT.get(x).remove(moveT.get(x).size()-1);
			vertice.get(x).remove(vertice.get(x).size()-1);
			for(int i=0; i<Con.stool.length; i++) Con.stool[i].setDisable(false);
			Con.stool[1].setSelected(true);
			recalculateShape();
			repaint();
			return;
		}
		deleteFromArm(del);
		// A segment with several handles loses just this one: a quad becomes a line, a cubic
		// becomes a quad, and a circle segment is dropped entirely.
		if(vertice.get(x).get(y).length!=1) {//Could be an end point with just t0 or a control point with more t
			int count=0;
			Ellipse2D.Double[] t=new Ellipse2D.Double[vertice.get(x).get(y).length-1];
			for(int i=0; i<vertice.get(x).get(y).length; i++) {
				if(vertice.get(x).get(y)[i]!=del) {
					t[count++]=vertice.get(x).get(y)[i];
					continue;
				}
			}
			vertice.get(x).set(y, t);
			if(moveT.get(x).get(y)==QUADTO) moveT.get(x).set(y, LINETO);//If last point is controlpt/controlpt then change to lineto
			else if(moveT.get(x).get(y)==CUBICTO)  {
				moveT.get(x).set(y, QUADTO);
				// The remaining control is reset to the midpoint of the previous on-path point and
				// this one: from (0, 0) to (100, 40) it goes to (50, 20).
				t[1].setFrameFromCenter(	(t[0].getCenterX()-vertice.get(x).get(y-1)[0].getCenterX())/2+vertice.get(x).get(y-1)[0].getCenterX(),
											(t[0].getCenterY()-vertice.get(x).get(y-1)[0].getCenterY())/2+vertice.get(x).get(y-1)[0].getCenterY(),
											(t[0].getCenterX()-vertice.get(x).get(y-1)[0].getCenterX())/2+vertice.get(x).get(y-1)[0].getCenterX()+vSize,
											(t[0].getCenterY()-vertice.get(x).get(y-1)[0].getCenterY())/2+vertice.get(x).get(y-1)[0].getCenterY()+vSize);
				
			}else if(moveT.get(x).get(y)==CIRCLE) {
				moveT.get(x).remove(y);
				deleteFromArm(t[0]);
				vertice.get(x).remove(y);
			}
			recalculateShape();
			repaint();
		}else if(moveT.get(x).get(y)==MOVETO||(moveT.get(x).get(y)==PENCIL&&y==0)) {//Could be a single MOVETO but beware, could also have multiple shapes or be at the end of a shape
			if(!(moveT.get(x).size()>1&&vertice.get(x).size()>1)) {//Stop deleting point if this will be the last point in shape (disappear shape and vertice)
				// The first tool is reselected only when no open shape is left before this one.
				if(x>0&&moveT.get(x-1).get(moveT.get(x-1).size()-1)==CLOSE) {//And select first stool if multiple shapes
					for(int i=1; i<Con.stool.length; i++) Con.stool[i].setDisable(true);
					Con.stool[0].setSelected(true);
				}else if(x==0) {
					for(int i=1; i<Con.stool.length; i++) Con.stool[i].setDisable(true);
					Con.stool[0].setSelected(true);
				}
				for(int a=0; a<layer.size(); a++)
					for(int b=0; b<layer.get(a).size(); b++)
						if(layer.get(a).get(b)==shape.get(x))
							layer.get(a).remove(b);
				fill.remove(x);
				color.remove(x);
				stroke.remove(x);
				shape.remove(x);
				moveT.remove(x);
				vertice.remove(x);
				repaint();
			}else {
				// The next segment keeps only its on-path point as the new start, dropping any
				// control points.
				moveT.get(x).set(y+1, MOVETO);//Next point becomes the move, dropping its extra control points
				Ellipse2D.Double[] t1 = new Ellipse2D.Double[1];//set t to 1 double with only t0
				t1[0]=vertice.get(x).get(y+1)[0];
				vertice.get(x).set(y+1, t1);
				moveT.get(x).remove(y);
				vertice.get(x).remove(y);
				recalculateShape();
				repaint();
			}
		}else {
			// Any other single-handle segment is simply removed.
			vertice.get(x).remove(y);
			moveT.get(x).remove(y);
			recalculateShape();
			repaint();
		}
		genDefaultArm();
	}
	/**
	 * Index order in each handle array: 0 is the on-path end point, 1 and 2 are controls in
	 * reverse order of use; circles use 0 as center and 1 as rim; pencil segments are a move, line
	 * or quad by position and length.
	 */
	private void recalculateShape() {//Rebuilds shape from vertices to keep everything up to date
		for(int x=0; x<vertice.size(); x++) {
			GeneralPath t2=shape.get(x);
			// The old path is swapped for a new one in shape and in every layer slot holding it,
			// so identity matching in paint and addFrame keeps working.
			shape.set(x, new GeneralPath());
			for(int layerIndex=0; layerIndex<layer.size(); layerIndex++) for(int b=0; b<layer.get(layerIndex).size(); b++)
				if(t2==layer.get(layerIndex).get(b)) layer.get(layerIndex).set(b, shape.get(x));
			for(int y=0; y<vertice.get(x).size(); y++) {
				if(moveT.get(x).get(y)==MOVETO)	shape.get(x).moveTo(vertice.get(x).get(y)[0].getCenterX(), vertice.get(x).get(y)[0].getCenterY());
				else if(moveT.get(x).get(y)==LINETO) shape.get(x).lineTo(vertice.get(x).get(y)[0].getCenterX(), vertice.get(x).get(y)[0].getCenterY());
				else if(moveT.get(x).get(y)==QUADTO) shape.get(x).quadTo(	vertice.get(x).get(y)[1].getCenterX(), vertice.get(x).get(y)[1].getCenterY(),
																			vertice.get(x).get(y)[0].getCenterX(), vertice.get(x).get(y)[0].getCenterY());
				else if(moveT.get(x).get(y)==CUBICTO) shape.get(x).curveTo(	vertice.get(x).get(y)[2].getCenterX(), vertice.get(x).get(y)[2].getCenterY(),
																			vertice.get(x).get(y)[1].getCenterX(), vertice.get(x).get(y)[1].getCenterY(),
																			vertice.get(x).get(y)[0].getCenterX(), vertice.get(x).get(y)[0].getCenterY());
				else if(moveT.get(x).get(y)==CLOSE) shape.get(x).closePath();
				else if(moveT.get(x).get(y)==CIRCLE) {
					Ellipse2D.Double t=new Ellipse2D.Double();
					t.setFrameFromCenter(vertice.get(x).get(y)[0].getCenterX(), vertice.get(x).get(y)[0].getCenterY(), vertice.get(x).get(y)[1].getCenterX(), vertice.get(x).get(y)[1].getCenterY());
					shape.get(x).append(t, false);
				}else if(moveT.get(x).get(y)==PENCIL) {
					if(y==0)shape.get(x).moveTo(vertice.get(x).get(y)[0].getCenterX(), vertice.get(x).get(y)[0].getCenterY());
					else if(vertice.get(x).get(y).length==1)shape.get(x).lineTo(vertice.get(x).get(y)[0].getCenterX(), vertice.get(x).get(y)[0].getCenterY());
					else if(vertice.get(x).get(y).length==2) shape.get(x).quadTo(	vertice.get(x).get(y)[1].getCenterX(), vertice.get(x).get(y)[1].getCenterY(),
																					vertice.get(x).get(y)[0].getCenterX(), vertice.get(x).get(y)[0].getCenterY());
				}
			}
		}
	}
	/**
	 * Rotates every handle of armature i by deg degrees about the joint point with a JavaFX
	 * Rotate, then rebuilds the paths.
	 */
	private void rotateArm(int i, double deg, Point2D joint) {
		Rotate pin=new Rotate(deg, joint.getX(), joint.getY());
		for(int y=0; y<armatures.get(i).size(); y++) {
			double tx=armatures.get(i).get(y).getCenterX();
			double ty=armatures.get(i).get(y).getCenterY();
			javafx.geometry.Point2D t=pin.transform(tx, ty);
			armatures.get(i).get(y).setFrameFromCenter(t.getX(), t.getY(), t.getX()+vSize, t.getY()+vSize);
		}
		recalculateShape();
		repaint();
	}
	private void rotateArmTemp(double deg, Point2D joint) {
		Rotate pin=new Rotate(deg, joint.getX(), joint.getY());
		for(int y=0; y<arm.size(); y++) {
			double tx=arm.get(y).getCenterX();
			double ty=arm.get(y).getCenterY();
			javafx.geometry.Point2D t=pin.transform(tx, ty);
			arm.get(y).setFrameFromCenter(t.getX(), t.getY(), t.getX()+vSize, t.getY()+vSize);
		}
		recalculateShape();
		repaint();
	}
	public void keyTyped(KeyEvent e) {
		if(play||animate)return;
		if(!Con.tweenF.isSelected()) {
			// Outside tween mode, 'a' joins the queued shapes, 'r' reverses them and 'c' empties
			// the queue.
			if(e.getKeyChar()=='a')concatenateShapeQueue();
			else if(e.getKeyChar()=='r')reverseQueue();
			else if(e.getKeyChar()=='c')concat=new Queue<Integer>();
		}
		else if(Con.animS.getSelectionModel().getSelectedIndex()>-1) {
			if(e.getKeyCode()==KeyEvent.VK_SPACE)addFrame(Con.animS.getSelectionModel().getSelectedItem());
			else if(e.getKeyCode()==KeyEvent.VK_BACK_SPACE)deleteFrame(Con.animS.getSelectionModel().getSelectedItem());
		}
	}
	public void keyPressed(KeyEvent e) {
		if(play||animate)return;
		// Stored before the playback check below is passed, so mouseMoved sees held keys.
		keyDown=e.getKeyChar();
		double inc=Con.inc.getValue();
		// Only acts with an armature selected; inc is degrees for Shift rotation and pixels for
		// Ctrl moves, always about or on the selected joint's armature unless the temporary arm
		// has handles.
		if(Con.armS.getSelectionModel().getSelectedIndex()>-1)
			if(e.isShiftDown()) {
				if(e.getKeyCode()==KeyEvent.VK_LEFT||e.getKeyCode()==KeyEvent.VK_A)//Shift = ROTATE
					if(arm.isEmpty())rotateArm(Con.armS.getSelectionModel().getSelectedIndex(), -inc, new Point2D(joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterX(), joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterY()));
					else rotateArmTemp(-inc, new Point2D(joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterX(), joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterY()));
				else if(e.getKeyCode()==KeyEvent.VK_RIGHT||e.getKeyCode()==KeyEvent.VK_D)
					if(arm.isEmpty())rotateArm(Con.armS.getSelectionModel().getSelectedIndex(), inc, new Point2D(joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterX(), joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterY()));
					else rotateArmTemp(inc, new Point2D(joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterX(), joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterY()));
			}else if(e.isControlDown()) {//Control = MOVE
				if(e.getKeyCode()==KeyEvent.VK_LEFT||e.getKeyCode()==KeyEvent.VK_A)
					if(arm.isEmpty())moveArm(Con.armS.getSelectionModel().getSelectedIndex(), -inc, 0);
					else moveArmTemp(-inc, 0);
				else if(e.getKeyCode()==KeyEvent.VK_RIGHT||e.getKeyCode()==KeyEvent.VK_D)
					if(arm.isEmpty())moveArm(Con.armS.getSelectionModel().getSelectedIndex(), inc, 0);
					else moveArmTemp(inc, 0);
				else if(e.getKeyCode()==KeyEvent.VK_UP||e.getKeyCode()==KeyEvent.VK_W)
					if(arm.isEmpty())moveArm(Con.armS.getSelectionModel().getSelectedIndex(), 0, -inc);
					else moveArmTemp(0, -inc);
				else if(e.getKeyCode()==KeyEvent.VK_DOWN||e.getKeyCode()==KeyEvent.VK_S)
					if(arm.isEmpty())moveArm(Con.armS.getSelectionModel().getSelectedIndex(), 0, inc);
					else moveArmTemp(0, inc);
			}else if(e.getKeyCode()==KeyEvent.VK_DOWN) {
				if(arm.isEmpty())shrinkArm(Con.armS.getSelectionModel().getSelectedIndex(), inc);
				else shrinkArm(-1, inc);
			}else if(e.getKeyCode()==KeyEvent.VK_UP) {
				if(arm.isEmpty())shrinkArm(Con.armS.getSelectionModel().getSelectedIndex(), 0-inc);
				else shrinkArm(-1, 0-inc);
			}
	}
	public void keyReleased(KeyEvent e) {
		if(play||animate)return;
		// Releasing Space adds a frame, or tweens in tween mode; Backspace deletes a frame when
		// the animation has any.
		keyDown=Character.MIN_VALUE;
		if(Con.animS.getSelectionModel().getSelectedIndex()<0)return;
		if(e.getKeyCode()==KeyEvent.VK_SPACE)
			if(Con.tweenF.isSelected())tween(Con.animS.getSelectionModel().getSelectedItem());
			else addFrame(Con.animS.getSelectionModel().getSelectedItem());
		else if(e.getKeyCode()==KeyEvent.VK_BACK_SPACE&&anim.get(Con.animS.getSelectionModel().getSelectedItem()).size()>0)
			deleteFrame(Con.animS.getSelectionModel().getSelectedItem());
	}
	public void saveJoint() {
		// The new joint's frame corner is placed at the selected joint's center, 2*vSize wide, and
		// it joins armature 0 so canvas panning moves it.
		joint.add(new Ellipse2D.Double(joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterX(), joint.get(Con.jointS.getSelectionModel().getSelectedIndex()).getCenterY(), vSize*2, vSize*2));
		armatures.get(0).add(joint.get(joint.size()-1));
	}
	/**
	 * A negative i scales the temporary arm instead of an armature.
	 */
	private void shrinkArm(int i, double inc) {
		// Uses the bounding box of the points' centers as the scale center.
		Vector<Ellipse2D.Double> points;
		if(i>=0) {
			if(armatures.get(i).isEmpty())return;
			points=armatures.get(i);
		}else
			points=arm;
		double lx=Double.MAX_VALUE, ly=Double.MAX_VALUE, hx=0, hy=0;
		for(int x=0; x<points.size(); x++) {
			if(points.get(x).getCenterX()<lx)
				lx=points.get(x).getCenterX();
			if(points.get(x).getCenterY()<ly)
				ly=points.get(x).getCenterY();
			if(points.get(x).getCenterX()>hx)
				hx=points.get(x).getCenterX();
			if(points.get(x).getCenterY()>hy)
				hy=points.get(x).getCenterY();
		}
		// Each point moves toward the center by inc times its distance per axis divided by 1000:
		// with inc 10, a point 200 pixels left moves 2 pixels right. A negative inc moves away; a
		// point on either center line matches no branch and stays put.
		double centerx=(hx-lx)/2+lx, centery=(hy-ly)/2+ly;
		for(int y=0; y<points.size(); y++) {
			if(points.get(y).getCenterX()<centerx&&points.get(y).getCenterY()<centery) {
				points.get(y).setFrameFromCenter(points.get(y).getCenterX()+inc*(Math.abs(points.get(y).getCenterX()-centerx)/1000), points.get(y).getCenterY()+inc*(Math.abs(points.get(y).getCenterY()-centery)/1000), points.get(y).getCenterX()+inc*(Math.abs(points.get(y).getCenterX()-centerx)/1000)+vSize, points.get(y).getCenterY()+inc*(Math.abs(points.get(y).getCenterY()-centery)/1000)+vSize);
			}else if(points.get(y).getCenterX()<centerx&&points.get(y).getCenterY()>centery) {
				points.get(y).setFrameFromCenter(points.get(y).getCenterX()+inc*(Math.abs(points.get(y).getCenterX()-centerx)/1000), points.get(y).getCenterY()-inc*(Math.abs(points.get(y).getCenterY()-centery)/1000), points.get(y).getCenterX()+inc*(Math.abs(points.get(y).getCenterX()-centerx)/1000)+vSize, points.get(y).getCenterY()-inc*(Math.abs(points.get(y).getCenterY()-centery)/1000)+vSize);
			}else if(points.get(y).getCenterX()>centerx&&points.get(y).getCenterY()<centery) {
				points.get(y).setFrameFromCenter(points.get(y).getCenterX()-inc*(Math.abs(points.get(y).getCenterX()-centerx)/1000), points.get(y).getCenterY()+inc*(Math.abs(points.get(y).getCenterY()-centery)/1000), points.get(y).getCenterX()-inc*(Math.abs(points.get(y).getCenterX()-centerx)/1000)+vSize, points.get(y).getCenterY()+inc*(Math.abs(points.get(y).getCenterY()-centery)/1000)+vSize);
			}else if(points.get(y).getCenterX()>centerx&&points.get(y).getCenterY()>centery) {
				points.get(y).setFrameFromCenter(points.get(y).getCenterX()-inc*(Math.abs(points.get(y).getCenterX()-centerx)/1000), points.get(y).getCenterY()-inc*(Math.abs(points.get(y).getCenterY()-centery)/1000), points.get(y).getCenterX()-inc*(Math.abs(points.get(y).getCenterX()-centerx)/1000)+vSize, points.get(y).getCenterY()-inc*(Math.abs(points.get(y).getCenterY()-centery)/1000)+vSize);
			}
		}
		recalculateShape();
		repaint();
	}
	/**
	 * Shifts every handle of armature i by (x, y), then rebuilds the paths.
	 */
	private void moveArm(int i, double x, double y) {
		for(int y_=0; y_<armatures.get(i).size(); y_++) {
			armatures.get(i).get(y_).setFrameFromCenter(armatures.get(i).get(y_).getCenterX()+x, armatures.get(i).get(y_).getCenterY()+y, armatures.get(i).get(y_).getCenterX()+x+vSize, armatures.get(i).get(y_).getCenterY()+y+vSize);
		}
		recalculateShape();
		repaint();
	}
	private void moveArmTemp(double x, double y) {
		for(int y_=0; y_<arm.size(); y_++) {
			arm.get(y_).setFrameFromCenter(arm.get(y_).getCenterX()+x, arm.get(y_).getCenterY()+y, arm.get(y_).getCenterX()+x+vSize, arm.get(y_).getCenterY()+y+vSize);
		}
		recalculateShape();
		repaint();
	}
	/**
	 * Pans the whole drawing through armature 0, which holds every handle and saved joint; the
	 * default joint stays put.
	 */
	private void moveCanv (double x, double y) {
		for(int x_=0; x_<armatures.get(0).size(); x_++) {
			armatures.get(0).get(x_).setFrameFromCenter(armatures.get(0).get(x_).getCenterX()+x, armatures.get(0).get(x_).getCenterY()+y, armatures.get(0).get(x_).getCenterX()+x+vSize, armatures.get(0).get(x_).getCenterY()+y+vSize);
		}
		recalculateShape();
		repaint();
	}
	/**
	 * Armature 0 is replaced by a new vector of every handle in vertice order, followed by joints
	 * from index 1; the old vector is cleared first.
	 */
	void genDefaultArm() {
		Vector<Ellipse2D.Double> t=new Vector<Ellipse2D.Double>();
		armatures.get(0).clear();
		armatures.set(0, t);
		for(int x=0; x<vertice.size(); x++)
			for(int y=0; y<vertice.get(x).size(); y++)
				for(int z=0; z<vertice.get(x).get(y).length; z++)
					t.add(vertice.get(x).get(y)[z]);
		for(int x=1; x<joint.size(); x++)
			t.add(joint.get(x));
	}
	/**
	 * Every animation needs an entry in all five frame tables under the same key before frames can
	 * be added.
	 */
	void newAnimation(String anim) {
		this.anim.put(anim, new Vector<Vector<Shape>>());
		animF.put(anim, new Vector<Vector<Boolean>>());
		animBS.put(anim, new Vector<Vector<BasicStroke>>());
		animC.put(anim, new Vector<Vector<Color>>());
		animV.put(anim, new Vector<Vector<Vector<Point2D[]>>>());
	}
	/**
	 * Works only when the name exists and nothing is playing; it clears the name from the list,
	 * all tables and the transform.
	 */
	void deleteAnimation(String anim) {
		if(this.anim.containsKey(anim)&&!(animate||play)) {
			Con.animS.getItems().remove(anim);
			if(transform.containsKey(anim))transform.remove(anim);
			this.anim.remove(anim);
			animF.remove(anim);
			animBS.remove(anim);
			animC.remove(anim);
			animV.remove(anim);
			updateFrameSliderMax();
		}
	}
	/**
	 * Checks that the current drawing has the same structure as the compared frame: same shape
	 * count, segment count and handle count per segment, since tween walks both in step.
	 */
	public boolean isTweenable(String anim) {//See if you can tween the frame after the first frame and before the last frame.
		if((int)frameSlider.getValue()<1) return false;
		int from;
		if((int)frameSlider.getValue()>(int)frameSlider.getMax()-1)
			from=animV.get(anim).size()-1;
		else from=(int)frameSlider.getValue();
			if(animV.get(anim).get(from).size()!=vertice.size()) return false;
			for(int y=0; y<vertice.size(); y++) {
				if(animV.get(anim).get(from).get(y).size()!=vertice.get(y).size()) return false;
				for(int a=0; a<vertice.get(y).size(); a++)
					if(animV.get(anim).get(from).get(y).get(a).length!=vertice.get(y).get(a).length) return false;
			}
		return true;
	}
	void tween(String anim) {//Tweens from the frame at the slider (or the last frame) to the current stage
		// Needs a slider position of at least 1 and a tween count above 1; a non-numeric count
		// makes Integer.parseInt throw NumberFormatException.
		if((int)frameSlider.getValue()<1||Integer.parseInt(Con.tween.getText())<=1) return;
		int from;
		if((int)frameSlider.getValue()<(int)frameSlider.getMax()-1)
			from=(int)frameSlider.getValue();
		else
			from=animV.get(anim).size()-1;
		Vector<Vector<Vector<Double>>> incx=new Vector<Vector<Vector<Double>>>();
		Vector<Vector<Vector<Double>>> incy=new Vector<Vector<Vector<Double>>>();
		// The last frame is copied down to its point arrays, so the steps below leave it as it was.
		Vector<Vector<Point2D[]>> lF=new Vector<Vector<Point2D[]>>();//last frame
		for(Vector<Point2D[]> s: animV.get(anim).get(from)) {lF.add(new Vector<Point2D[]>()); for(Point2D[] p: s) lF.lastElement().add(p.clone());}
		// Step per handle is (current center - frame point) / count: a handle at x 100 in the
		// frame and 180 now, with count 4, steps 20.
		for(int x=0; x<lF.size(); x++) {
			incx.add(new Vector<Vector<Double>>());
			incy.add(new Vector<Vector<Double>>());
			for(int y=0; y<lF.get(x).size(); y++) {
				incx.get(x).add(new Vector<Double>());
				incy.get(x).add(new Vector<Double>());
		   		for(int z=0; z<lF.get(x).get(y).length; z++) {
		   			double distx=0, disty=0;
			   		distx=vertice.get(x).get(y)[z].getCenterX()-lF.get(x).get(y)[z].getX();
		    		disty=vertice.get(x).get(y)[z].getCenterY()-lF.get(x).get(y)[z].getY();
			   		double incX=distx/Integer.parseInt(Con.tween.getText());
			   		double incY=disty/Integer.parseInt(Con.tween.getText());
			   		incx.get(x).get(y).add(incX);
			   		incy.get(x).get(y).add(incY);
		   		}
		   }
		}
		// Each step moves the handles, rebuilds the paths and inserts a frame at slider+x, so the
		// count 4 example inserts frames at x 120, 140, 160 and 180, pushing later frames back.
		for(int x=0; x<Integer.parseInt(Con.tween.getText()); x++) {
			for(int y=0; y<vertice.size(); y++)
	   			for(int a=0; a<vertice.get(y).size(); a++)
	   				for(int z=0; z<vertice.get(y).get(a).length; z++) {
	   					lF.get(y).get(a)[z]=new Point2D(	lF.get(y).get(a)[z].getX()+incx.get(y).get(a).get(z),
	   														lF.get(y).get(a)[z].getY()+incy.get(y).get(a).get(z));
	   					vertice.get(y).get(a)[z].setFrameFromCenter(lF.get(y).get(a)[z].getX(), lF.get(y).get(a)[z].getY(), lF.get(y).get(a)[z].getX()+vSize, lF.get(y).get(a)[z].getY()+vSize);
	    			}
			recalculateShape();
			addFrame((int)frameSlider.getValue()+x, anim);
		}
		updateFrameSliderMax();
		System.gc();//Manually call garbage collector
	}
	/**
	 * Inserts a snapshot at index i: handle centers into animV, a new path per layered shape, and
	 * the fill, stroke and color found by identity for each, all in layer order.
	 */
	void addFrame(int i, String anim) {
		animV.get(anim).add(i, new Vector<Vector<Point2D[]>>());
		for(int x=0; x<vertice.size(); x++) {
			animV.get(anim).get(i).add(new Vector<Point2D[]>());
			for(int y=0; y<vertice.get(x).size(); y++) {
				Point2D[] t0=new Point2D[vertice.get(x).get(y).length];
				for(int z=0; z<vertice.get(x).get(y).length; z++) {
					t0[z]=new Point2D(vertice.get(x).get(y)[z].getCenterX(), vertice.get(x).get(y)[z].getCenterY());
				}
				animV.get(anim).get(i).get(animV.get(anim).get(i).size()-1).add(t0);
			}
		}
		this.anim.get(anim).add(i, new Vector<Shape>());
		for(int x=0; x<layer.size(); x++) {
			for(int y=0; y<layer.get(x).size(); y++) {
				// createTransformedShape(null) yields a new path of the same geometry for the
				// frame.
				this.anim.get(anim).get(i).add(layer.get(x).get(y).createTransformedShape(null));
			}
		}
		animF.get(anim).add(i, new Vector<Boolean>());
		for(int x=0; x<layer.size(); x++)for(int y=0; y<layer.get(x).size(); y++)for(int z=0; z<fill.size(); z++) if(layer.get(x).get(y)==shape.get(z))animF.get(anim).get(i).add(fill.get(z));
		animBS.get(anim).add(i, new Vector<BasicStroke>());
		for(int x=0; x<layer.size(); x++)for(int y=0; y<layer.get(x).size(); y++)for(int z=0; z<stroke.size(); z++) if(layer.get(x).get(y)==shape.get(z))animBS.get(anim).get(i).add(stroke.get(z));
		animC.get(anim).add(i, new Vector<Color>());
		for(int x=0; x<layer.size(); x++)for(int y=0; y<layer.get(x).size(); y++)for(int z=0; z<shape.size(); z++) if(layer.get(x).get(y)==shape.get(z)) {
			if(color.get(z).getAlpha()==1)
				animC.get(anim).get(i).add(new Color(color.get(z).getRed(), color.get(z).getGreen(), color.get(z).getBlue()));
			else
				animC.get(anim).get(i).add(new Color(color.get(z).getRed(), color.get(z).getGreen(), color.get(z).getBlue(), color.get(z).getAlpha()));
		}
	}
	void addFrame(String anim) {
		// With 3 frames the slider max is 3: value 3 appends a fourth frame, while value 1
		// overwrites frame 1 in place.
		if(frameSlider.getValue()>this.anim.get(anim).size()-1) {//If the frame slider is pointing to the "add a new frame" indicator then add a new frame
			animV.get(anim).add(new Vector<Vector<Point2D[]>>());
			for(int x=0; x<vertice.size(); x++) {
				animV.get(anim).get(animV.get(anim).size()-1).add(new Vector<Point2D[]>());
				for(int y=0; y<vertice.get(x).size(); y++) {
					Point2D[] t0=new Point2D[vertice.get(x).get(y).length];
					for(int z=0; z<vertice.get(x).get(y).length; z++) {
						t0[z]=new Point2D(vertice.get(x).get(y)[z].getCenterX(), vertice.get(x).get(y)[z].getCenterY());
					}
					animV.get(anim).get(animV.get(anim).size()-1).get(animV.get(anim).get(animV.get(anim).size()-1).size()-1).add(t0);
				}
			}
			this.anim.get(anim).add(new Vector<Shape>());
			for(int x=0; x<layer.size(); x++) {
				for(int y=0; y<layer.get(x).size(); y++) {
					this.anim.get(anim).get(this.anim.get(anim).size()-1).add(layer.get(x).get(y).createTransformedShape(null));
				}
			}
			animF.get(anim).add(new Vector<Boolean>());
			for(int x=0; x<layer.size(); x++)for(int y=0; y<layer.get(x).size(); y++)for(int z=0; z<fill.size(); z++) if(layer.get(x).get(y)==shape.get(z))animF.get(anim).get(animF.get(anim).size()-1).add(fill.get(z));
			animBS.get(anim).add(new Vector<BasicStroke>());
			for(int x=0; x<layer.size(); x++)for(int y=0; y<layer.get(x).size(); y++)for(int z=0; z<stroke.size(); z++) if(layer.get(x).get(y)==shape.get(z))animBS.get(anim).get(animBS.get(anim).size()-1).add(stroke.get(z));
			animC.get(anim).add(new Vector<Color>());
			for(int x=0; x<layer.size(); x++)for(int y=0; y<layer.get(x).size(); y++)for(int z=0; z<stroke.size(); z++) if(layer.get(x).get(y)==shape.get(z)) {
				if(color.get(z).getAlpha()==1)
					animC.get(anim).get(animC.get(anim).size()-1).add(new Color(color.get(z).getRed(), color.get(z).getGreen(), color.get(z).getBlue()));
				else
					animC.get(anim).get(animC.get(anim).size()-1).add(new Color(color.get(z).getRed(), color.get(z).getGreen(), color.get(z).getBlue(), color.get(z).getAlpha()));
			}
			updateFrameSliderMax();
			repaint();
		}else {
			animV.get(anim).get((int)frameSlider.getValue()).clear();
			for(int x=0; x<vertice.size(); x++) {
				animV.get(anim).get((int)frameSlider.getValue()).add(new Vector<Point2D[]>());
				for(int y=0; y<vertice.get(x).size(); y++) {
					Point2D[] t0=new Point2D[vertice.get(x).get(y).length];
					for(int z=0; z<vertice.get(x).get(y).length; z++) {
						t0[z]=new Point2D(vertice.get(x).get(y)[z].getCenterX(), vertice.get(x).get(y)[z].getCenterY());
					}
					animV.get(anim).get((int)frameSlider.getValue()).get(animV.get(anim).get((int)frameSlider.getValue()).size()-1).add(t0);
				}
			}
			this.anim.get(anim).get((int)frameSlider.getValue()).clear();
			for(int x=0; x<layer.size(); x++) {
				for(int y=0; y<layer.get(x).size(); y++) {
					this.anim.get(anim).get((int)frameSlider.getValue()).add(layer.get(x).get(y).createTransformedShape(null));
				}
			}
			animF.get(anim).get((int)frameSlider.getValue()).clear();
			for(int x=0; x<layer.size(); x++)for(int y=0; y<layer.get(x).size(); y++)for(int z=0; z<fill.size(); z++) if(layer.get(x).get(y)==shape.get(z))animF.get(anim).get((int)frameSlider.getValue()).add(fill.get(z));
			animBS.get(anim).get((int)frameSlider.getValue()).clear();
			for(int x=0; x<layer.size(); x++)for(int y=0; y<layer.get(x).size(); y++)for(int z=0; z<stroke.size(); z++) if(layer.get(x).get(y)==shape.get(z))animBS.get(anim).get((int)frameSlider.getValue()).add(stroke.get(z));
			animC.get(anim).get((int)frameSlider.getValue()).clear();
			for(int x=0; x<layer.size(); x++)for(int y=0; y<layer.get(x).size(); y++)for(int z=0; z<stroke.size(); z++) if(layer.get(x).get(y)==shape.get(z)) {
				if(color.get(z).getAlpha()==1)
					animC.get(anim).get((int)frameSlider.getValue()).add(new Color(color.get(z).getRed(), color.get(z).getGreen(), color.get(z).getBlue()));
				else
					animC.get(anim).get((int)frameSlider.getValue()).add(new Color(color.get(z).getRed(), color.get(z).getGreen(), color.get(z).getBlue(), color.get(z).getAlpha()));
			}
			repaint();
		}
	}
	/**
	 * Passes all frame tables and the transforms with the animation names in list order.
	 */
	public Character2D createCharacter() {
		String[] names=Con.animS.getItems().toArray(new String[Con.animS.getItems().size()]);
		return new Character2D(anim, animF, animBS, animC, names, transform);
	}
	public void draw(Shape[] character, boolean[] fill, Color[] color, BasicStroke[] stroke) {
		// Sets animate so paint shows only these arrays until sequenceFinished clears it.
		animate=true;
		this.character=character;
		filla=fill;
		colora=color;
		strokea=stroke;
		repaint();
	}
	public void deleteFrame(String anim) {
		if(play||animate)return;
		// Below the max it removes the frame at the slider; at the max it removes the last one, so
		// with 3 frames values 2 and 3 both remove frame 2.
		if(frameSlider.getValue()<this.anim.get(anim).size()-0.5) {
			this.anim.get(anim).remove((int)frameSlider.getValue());
			animBS.get(anim).remove((int)frameSlider.getValue());
			animC.get(anim).remove((int)frameSlider.getValue());
			animF.get(anim).remove((int)frameSlider.getValue());
			animV.get(anim).remove((int)frameSlider.getValue());
		}else {
			this.anim.get(anim).remove(this.anim.get(anim).size()-1);
			animBS.get(anim).remove(animBS.get(anim).size()-1);
			animC.get(anim).remove(animC.get(anim).size()-1);
			animF.get(anim).remove(animF.get(anim).size()-1);
			animV.get(anim).remove(animV.get(anim).size()-1);
		}
		updateFrameSliderMax();
		repaint();
	}
	/**
	 * Re-enables the controls and clears animate and player so editing and a new playback can
	 * start.
	 */
	public void sequenceFinished() {//Sequence is finished, time to clean up
		Con.tweenF.setDisable(false);
		Con.pencil[1].setDisable(false);
		Con.showPenV.setDisable(false);
		for(int x=0; x<Con.stool.length; x++) Con.stool[x].setDisable(false);
		Con.pencil[0].setDisable(false);
		animate=false;
		// Clearing player lets the next play create a new one.
		player=null;
		for(int x=0; x<Con.tool.length; x++)
			Con.tool[x].setDisable(false);
		repaint();//Redraw without the animation
	}
	public void openFrameChooser() {
		frameChooser=new Stage();
		frameChooser.setTitle("Current Frame (Max = add new frame/s, < Max = replace/insert[if tweening])");
		frameChooser.setAlwaysOnTop(true);
		frameChooser.setResizable(false);
		// Closing the frame window asks whether to exit the whole program; answering no keeps it
		// open.
		frameChooser.setOnCloseRequest(e -> {
			if(JOptionPane.showConfirmDialog(window, "Are you sure you want to exit Animate.Work?", "Exit?", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION)
				System.exit(0);
			else e.consume();
		});
		// Starts at 0 to 0; updateFrameSliderMax later sets the max to the frame count, and
		// dragging repaints so the chosen frame is shown under the drawing.
		frameSlider=new Slider(0, 0, 0);
		frameSlider.setMaxWidth(window.getWidth());
		frameSlider.setMinWidth(window.getWidth()-20);
		frameSlider.setMajorTickUnit(1);
		frameSlider.setMinorTickCount(1);
		frameSlider.setShowTickLabels(true);
		frameSlider.setShowTickMarks(true);
		frameSlider.setTooltip(new Tooltip("Move this slider to see and replace frames,\n when it is at the max value it will be add new frames,\n you can delete frames by selecting them with the slider."));
		// The window is placed along the bottom edge of the main window.
		frameChooser.setX(window.getLocation().getX());//List x follows main frame x
		frameChooser.setY(window.getLocation().getY()+window.getHeight()-15);//List y spans along the bottom of screen
		Scene frameWindow=new Scene(frameSlider);
		frameChooser.setScene(frameWindow);
		frameSlider.setOnMouseDragged(e->{repaint();});
		frameChooser.show();
	}
	public void updateFrameSliderMax() {
		if(Con.animS.getSelectionModel().getSelectedIndex()<0) {
			frameSlider.setMax(0);
			frameSlider.setMajorTickUnit(1);
			frameSlider.setMinorTickCount(0);
		}else {
			boolean last;
			// A slider at the old max (the new-frame slot) is moved to the new max below, so it
			// keeps pointing at the next frame to add.
			if(frameSlider.getValue()>frameSlider.getMax()-1)
				last=true;
			else
				last=false;
			frameSlider.setMax(anim.get(Con.animS.getSelectionModel().getSelectedItem()).size());
			// With 10 frames, 10/(10/4) is 4, so major ticks come every 5 frames.
			frameSlider.setMajorTickUnit((int)(frameSlider.getMax()/(frameSlider.getMax()/4))+1);
			frameSlider.setMinorTickCount(4);
			if(last)
				frameSlider.setValue(frameSlider.getMax());
		}
	}
}
