/*
 * Drives the editor through Program's helpers to check armatures and joints: shift-clicks collect
 * vertices, tool 4 turns them into a named armature, and a joint chosen in the joint list and
 * placed by a double right-click is the pivot for keyboard rotation, movement and scaling. Each
 * test starts a fresh program, so the armatures and joints it checks are only those it builds.
 */
package art;

import static art.DrawTest.path;
import static art.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ArmatureTest {

	@BeforeEach
	void startProgram() {
		start();
	}

	/**
	 * The press carries both the left button and Shift in its mask; the release keeps only Shift,
	 * as the button is already up.
	 */
	static void shiftClick(double x, double y) {
		mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 1);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1, InputEvent.SHIFT_DOWN_MASK, 1);
	}

	/** A new joint with this name, selected and moved by a double right-click. */
	static void joint(String name, double x, double y) {
		con.name[1].setText(name);
		fire(8);
		fx(() -> Con.jointS.getSelectionModel().select(name));
		// Only a press is sent, with a click count of 2 and no release after it.
		mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK, 2);
	}

	@Test
	void armatureRotatesMovesAndScalesAboutItsJoint() {
		click(100, 100);
		click(200, 100);
		click(200, 200);
		shiftClick(100, 100);
		shiftClick(200, 100);
		shiftClick(200, 200);
		con.name[0].setText("leg");
		fire(4);
		// The new armature sits at index 1 after Default and holds all three shift-clicked
		// vertices; tool 4 also empties the selection list arm.
		assertEquals(List.of("Default", "leg"), fx(() -> List.copyOf(Con.armS.getItems())));
		assertEquals(3, Con.canv.armatures.get(1).size());
		assertTrue(Con.canv.arm.isEmpty());
		fx(() -> {
			// Selecting "leg" makes it the armature the keys act on, and the speed slider sets how
			// far each key press moves it.
			Con.armS.getSelectionModel().select(1);
			Con.inc.setValue(18);
		});
		joint("hip", 150, 100);
		// The speed slider stops at 25: five steps of 18 make 90.
		for(int i = 0; i < 5; i++) key(KeyEvent.VK_D, 'D', InputEvent.SHIFT_DOWN_MASK);
		// Worked rotation of 90 about the hip at (150,100): (100,100) is 50 left of it and goes to
		// (150,50); (200,100) goes to (150,150); (200,200), offset (50,100), goes to (50,150).
		assertEquals(List.of("0 150 50", "1 150 150", "1 50 150"), path(Con.canv.shape.get(0)));
		// Ctrl+D moves instead of rotating: five steps of 18 shift every point 90 to the right,
		// from x 150 to 240 and from 50 to 140.
		for(int i = 0; i < 5; i++) key(KeyEvent.VK_D, 'd', InputEvent.CTRL_DOWN_MASK);
		assertEquals(List.of("0 240 50", "1 240 150", "1 140 150"), path(Con.canv.shape.get(0)));
		fx(() -> Con.inc.setValue(20));
		key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 0);
		// Each rounded point closes in by one unit per axis toward (190,100), the middle of the
		// path's bounds of x 140 to 240 and y 50 to 150, e.g. (240,50) to (239,51).
		assertEquals(List.of("0 239 51", "1 239 149", "1 141 149"), path(Con.canv.shape.get(0)));
	}

	@Test
	void appendJointsDeletesAndPan() {
		click(100, 100);
		click(200, 100);
		shiftClick(100, 100);
		con.name[0].setText("arm");
		fire(4);
		fx(() -> Con.armS.getSelectionModel().select(1));
		shiftClick(200, 100);
		// Tool 5 adds the shift-clicked vertex to the selected armature, so it now holds both
		// vertices in click order, compared as the same point objects.
		fire(5);
		assertEquals(List.of(Con.canv.vertice.get(0).get(0)[0], Con.canv.vertice.get(0).get(1)[0]), Con.canv.armatures.get(1));
		joint("hip", 300, 300);
		// After tool 7 the joint moves with the armature: one Ctrl+D step at speed 10 moves the
		// path and the joint's centre from x 300 to 310.
		fire(7);
		fx(() -> Con.inc.setValue(10));
		key(KeyEvent.VK_D, 'd', InputEvent.CTRL_DOWN_MASK);
		assertEquals(List.of("0 110 100", "1 210 100"), path(Con.canv.shape.get(0)));
		assertEquals(310, Con.canv.joint.get(1).getCenterX());

		// Tool 9 removes the hip joint; the joint list falls back to its first entry while the
		// armature keeps both its vertices.
		fire(9);
		assertEquals(List.of("default"), fx(() -> List.copyOf(Con.jointS.getItems())));
		assertEquals(1, Con.canv.joint.size());
		assertEquals(2, Con.canv.armatures.get(1).size());

		// A middle-button press at (0,0) and release at (10,20) pans the view, so every path point
		// shifts by (10,20).
		mouse(MouseEvent.MOUSE_PRESSED, 0, 0, MouseEvent.BUTTON2, InputEvent.BUTTON2_DOWN_MASK, 1);
		mouse(MouseEvent.MOUSE_RELEASED, 10, 20, MouseEvent.BUTTON2, 0, 1);
		assertEquals(List.of("0 120 120", "1 220 120"), path(Con.canv.shape.get(0)));
		assertEquals(504, Con.canv.joint.get(0).getCenterX());

		// Tool 6 removes the selected armature, leaving only Default.
		fire(6);
		assertEquals(List.of("Default"), fx(() -> List.copyOf(Con.armS.getItems())));
		assertEquals(1, Con.canv.armatures.size());
	}
}
