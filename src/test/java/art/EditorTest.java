/*
 * Checks the Tools window's erase-and-restart button and the Help menu. The first test builds
 * shapes, a sequence, a joint, an armature selection and a shape queue, then fires tool 15 and
 * checks that everything is reset except joint 0 and the default armature. The second opens the
 * About and Tutorial windows and reads their text.
 */
package art;

import static art.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javafx.scene.Group;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditorTest {

	@BeforeEach
	void startProgram() {
		start();
	}

	@Test
	void eraseAndRestartKeepsOnlyJointZero() {
		click(100, 100);
		click(200, 100);
		con.name[2].setText("walk");
		fire(0);
		fire(2);
		con.name[1].setText("hip");
		fire(8);
		select(Con.stool[0]);
		click(100, 300);
		click(200, 300);
		ArmatureTest.shiftClick(100, 300);
		QueueShapesTest.queue(100, 300);
		// Tool 15 runs with something in every list, so each reset below is seen against a filled
		// state.
		fire(15);
		Canv canv = Con.canv;
		assertTrue(canv.shape.isEmpty() && canv.vertice.isEmpty() && canv.anim.isEmpty() && canv.animV.isEmpty());
		// The selected vertices and the shape queue went with the shapes they point at.
		assertTrue(canv.arm.isEmpty() && canv.concat.isEmpty());
		assertTrue(canv.layer.stream().allMatch(List::isEmpty));
		// Joint 0 and the default armature are kept, while the hip joint is gone.
		assertEquals(1, canv.joint.size());
		assertEquals(1, canv.armatures.size());
		// start() puts "default" in the list, so the capitalised "Default" shows the list was
		// rebuilt by tool 15.
		assertEquals(List.of("Default"), fx(() -> List.copyOf(Con.jointS.getItems())));
		assertTrue(fx(() -> Con.animS.getItems().isEmpty() && Con.stool[0].isSelected() && Con.stool[1].isDisabled()));
	}

	/** The text of the help window that the menu item opens. */
	static String helpWindow(String item) {
		javafx.scene.control.MenuItem menu = menuItem("Help", item);
		fx(() -> menu.fire());
		// Picks the first showing window whose scene root is a Group and reads its first child as
		// Text; gives "" if there is none.
		return fx(() -> Window.getWindows().stream().filter(w -> w.isShowing() && w.getScene().getRoot() instanceof Group).map(w -> ((Text) ((Group) w.getScene().getRoot()).getChildren().get(0)).getText()).findFirst().orElse(""));
	}

	@Test
	void aboutAndTutorialOpenTheirWindows() {
		assertTrue(helpWindow("About").contains("two dimensional Java sprites"));
		// About's window is closed first, or the Tutorial lookup could find it again.
		fx(() -> Window.getWindows().stream().filter(w -> w.getScene().getRoot() instanceof Group).toList().forEach(w -> ((Stage) w).close()));
		String tutorial = helpWindow("Tutorial");
		assertTrue(tutorial.contains("L. Mouse = draw/drag"), tutorial);
		assertTrue(tutorial.contains("R. Mouse = delete vertex"), tutorial);
	}
}
