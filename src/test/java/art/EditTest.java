/*
 * Checks editing of drawn paths: dragging a vertex, deleting with the right button, the grab
 * tool's Shift selection and D-key deletion, and how removing a control or start point lowers a
 * segment's type or drops the whole shape.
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

class EditTest {

	@BeforeEach
	void startProgram() {
		start();
	}

	static void rightClick(double x, double y) {
		// The release clears the button mask, as the button is no longer down.
		mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK, 1);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON3, 0, 1);
	}

	@Test
	void dragMovesRightClickDeletesAndGrabSelectsAndDeletes() {
		click(100, 100);
		click(200, 100);
		click(300, 100);
		select(Con.stool[4]);
		click(0, 0);
		// The press lands on the vertex at (200,100), so the drag moves that vertex to (200,150).
		drag(200, 100, 200, 150);
		assertEquals(List.of("0 100 100", "1 200 150", "1 300 100", "4"), path(Con.canv.shape.get(0)));
		// On a closed path the first right-click at the end vertex takes off only the close and
		// selects the line tool again.
		rightClick(300, 100);
		assertEquals(List.of("0 100 100", "1 200 150", "1 300 100"), path(Con.canv.shape.get(0)));
		assertTrue(fx(() -> Con.stool[1].isSelected()));
		// The same right-click now removes the vertex itself.
		rightClick(300, 100);
		assertEquals(List.of("0 100 100", "1 200 150"), path(Con.canv.shape.get(0)));

		select(Con.pencil[1]);
		// With the grab tool, moving over a vertex with Shift held adds it to arm.
		move(100, 100, InputEvent.SHIFT_DOWN_MASK);
		assertEquals(List.of(Con.canv.vertice.get(0).get(0)[0]), Con.canv.arm);
		// D is held only for the move over (200,150), which removes that vertex and also clears
		// arm.
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_D, 'd', 0);
		move(200, 150, 0);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_D, 'd', 0);
		assertEquals(List.of("0 100 100"), path(Con.canv.shape.get(0)));
		assertTrue(Con.canv.arm.isEmpty());
	}

	@Test
	void deletingAPointLowersItsSegmentOrDropsTheShape() {
		click(100, 100);
		// The cubic from (100,100) to (190,130) has its controls at (130,110) and (160,120); the
		// later right-click at (130,110) hits the first one.
		select(Con.stool[3]);
		click(190, 130);
		select(Con.stool[2]);
		click(280, 160);
		// A cubic control goes: the segment becomes a quad, its control midway.
		rightClick(130, 110);
		assertEquals(List.of("0 100 100", "2 145 115 190 130", "2 235 145 280 160"), path(Con.canv.shape.get(0)));
		// A quad control goes: the segment becomes a line.
		rightClick(235, 145);
		assertEquals(List.of("0 100 100", "2 145 115 190 130", "1 280 160"), path(Con.canv.shape.get(0)));
		// The start goes: the next segment's end point starts the shape.
		rightClick(100, 100);
		assertEquals(List.of("0 190 130", "1 280 160"), path(Con.canv.shape.get(0)));
		rightClick(280, 160);
		rightClick(190, 130);
		assertTrue(Con.canv.shape.isEmpty() && Con.canv.vertice.isEmpty() && Con.canv.fill.isEmpty());
		assertTrue(Con.canv.layer.get(0).isEmpty());
		assertTrue(fx(() -> Con.stool[0].isSelected() && Con.stool[1].isDisabled()));
	}
}
