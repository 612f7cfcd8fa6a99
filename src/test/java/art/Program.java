package art;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.swing.SwingUtilities;

/**
 * Starts the editor as Con.main and Con.start do, once per test, and drives it through its own
 * controls: fire() on the Tools window, Swing events through the canvas's listeners.
 */
final class Program {
	static Con con;
	static Stage tools;

	static {
		// Con's static controls need the toolkit before class Con loads.
		Platform.startup(() -> {});
		Platform.setImplicitExit(false);
	}

	/** A fresh program: the windows of the last one closed, Con's static state as on a new start. */
	static void start() {
		fx(() -> {
			for(Window w : Window.getWindows().toArray(new Window[0])) ((Stage) w).close();
			if(Con.canv != null) Con.canv.window.dispose();
			Con.armS.getItems().clear();
			Con.animS.getItems().clear();
			Con.jointS.getItems().clear();
			Con.color = null;
			Con.bs = null;
			Con.trans = null;
			Con.tween.setText("1");
			Con.layer.setValue(0);
			for(CheckBox b : new CheckBox[]{Con.tweenF, Con.fill, Con.strokecurr, Con.quadPen, Con.playSavedTrans, Con.addToArm, Con.showPenV}) b.setSelected(false);
			for(Button b : Con.tool) b.setDisable(false);
			// Con.start puts the radio buttons in new toggle groups; leaving the old ones first
			// keeps them from deselecting New on the way.
			for(RadioButton[] g : new RadioButton[][]{Con.stool, Con.pencil, Con.wind}) for(RadioButton b : g) { b.setToggleGroup(null); b.setSelected(false); b.setDisable(false); }
			// What Con.main does before launch, then what the launcher does: Con.start on a new Stage.
			Con.jointS.getItems().add("default");
			Con.jointS.getSelectionModel().select(0);
			con = new Con();
			tools = new Stage();
			con.start(tools);
		});
		swing(() -> Con.canv.window.validate());
	}

	static void fx(Runnable r) {
		fx(() -> { r.run(); return null; });
	}

	static <T> T fx(Callable<T> c) {
		CompletableFuture<T> f = new CompletableFuture<>();
		Platform.runLater(() -> { try { f.complete(c.call()); } catch(Throwable t) { f.completeExceptionally(t); } });
		try {
			return f.get(20, TimeUnit.SECONDS);
		} catch(Exception e) {
			throw new AssertionError(e.getCause() != null ? e.getCause() : e);
		}
	}

	/** Runs on Swing's event thread, where the canvas's listeners run in the program. */
	static void swing(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch(Exception e) {
			throw new AssertionError(e.getCause() != null ? e.getCause() : e);
		}
	}

	static void mouse(int id, double x, double y, int button, int modifiers, int clicks) {
		swing(() -> Con.canv.dispatchEvent(new MouseEvent(Con.canv, id, System.currentTimeMillis(), modifiers, (int) x, (int) y, clicks, false, button)));
	}

	/** A left click with no modifier: press, then release. */
	static void click(double x, double y) {
		mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 1);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1, 0, 1);
	}

	static void drag(double x0, double y0, double x1, double y1) {
		mouse(MouseEvent.MOUSE_PRESSED, x0, y0, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 1);
		mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, 0, InputEvent.BUTTON1_DOWN_MASK, 0);
		mouse(MouseEvent.MOUSE_RELEASED, x1, y1, MouseEvent.BUTTON1, 0, 1);
	}

	static void move(double x, double y, int modifiers) {
		mouse(MouseEvent.MOUSE_MOVED, x, y, 0, modifiers, 0);
	}

	static void key(int id, int code, char ch, int modifiers) {
		swing(() -> Con.canv.dispatchEvent(new KeyEvent(Con.canv, id, System.currentTimeMillis(), modifiers, id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : code, ch)));
	}

	/** Press, type and release of one key on the canvas. */
	static void key(int code, char ch, int modifiers) {
		key(KeyEvent.KEY_PRESSED, code, ch, modifiers);
		if(ch != KeyEvent.CHAR_UNDEFINED) key(KeyEvent.KEY_TYPED, code, ch, modifiers);
		key(KeyEvent.KEY_RELEASED, code, ch, modifiers);
	}

	/** Selects a shape tool (Con.stool) or pencil tool, as a click on the radio button does. */
	static void select(RadioButton b) {
		fx(() -> b.fire());
	}

	static void fire(int tool) {
		fx(() -> Con.tool[tool].fire());
	}

	/** A path from (10,100) to (ends[0],100) and the sequence "walk" with a frame for each end, dragged there in turn. */
	static void recordWalk(int... ends) {
		click(10, 100);
		click(ends[0], 100);
		con.name[2].setText("walk");
		fire(0);
		fire(2);
		for(int i = 1; i < ends.length; i++) {
			drag(ends[i - 1], 100, ends[i], 100);
			fire(2);
		}
	}

	static MenuItem menuItem(String menu, String item) {
		return fx(() -> ((MenuBar) tools.getScene().lookup(".menu-bar")).getMenus().stream().filter(m -> m.getText().equals(menu)).findFirst().get()
				.getItems().stream().filter(i -> i.getText().equals(item)).findFirst().get());
	}
}
