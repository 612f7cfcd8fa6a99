/*
 * Checks frame editing in the sequence "walk": adding, replacing and deleting frames with tools
 * and keys, deleting the whole sequence, and tweening, where a tween count adds in-between frames
 * that run from the frame shown on the slider up to the new drawing.
 */
package art;

import static art.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrameTest {

	@BeforeEach
	void startProgram() {
		start();
	}

	static double endX(int frame) {
		// The right edge of the first shape in the given frame, which is where each frame's line
		// ends.
		return Con.canv.anim.get("walk").get(frame).get(0).getBounds2D().getMaxX();
	}

	@Test
	void tweenAfterADeletedFrameStartsFromTheFrameLeft() {
		recordWalk(50, 150);
		// Tool 3 deletes the frame ending at 150, leaving the one ending at 50.
		fire(3);
		assertEquals(1, Con.canv.anim.get("walk").size());
		// The drawing still ends at 150 and is dragged on to 250, so the tween has to start from
		// the frame left at 50.
		drag(150, 100, 250, 100);
		fx(() -> {
			Con.tween.setText("2");
			Con.tweenF.fire();
		});
		assertTrue(fx(() -> Con.tweenF.isSelected()));
		fire(2);
		assertEquals(3, Con.canv.anim.get("walk").size());
		// With a tween count of 2, the in-between frame lies midway, (50 + 250) / 2 = 150, and the
		// new drawing at 250 follows it.
		assertEquals(50, endX(0));
		assertEquals(150, endX(1));
		assertEquals(250, endX(2));
	}

	@Test
	void framesAreAddedReplacedShownAndDeleted() {
		click(10, 100);
		click(50, 100);
		con.name[2].setText("walk");
		fire(0);
		assertEquals(List.of("walk"), fx(() -> List.copyOf(Con.animS.getItems())));
		key(KeyEvent.VK_SPACE, ' ', 0);
		drag(50, 100, 60, 100);
		// Space before the drag, then tool 2, adds a second frame ending at 60.
		fire(2);
		assertEquals(2, Con.canv.anim.get("walk").size());
		assertEquals(60, endX(1));
		fx(() -> Con.canv.frameSlider.setValue(0));
		drag(60, 100, 70, 100);
		// With the slider at frame 0, tool 2 replaces that frame, so the count stays 2 and frame 0
		// now ends at 70.
		fire(2);
		assertEquals(2, Con.canv.anim.get("walk").size());
		assertEquals(70, endX(0));
		// Backspace deletes frame 0 from both anim and animV, leaving the frame ending at 60.
		key(KeyEvent.VK_BACK_SPACE, '\b', 0);
		assertEquals(1, Con.canv.anim.get("walk").size());
		assertEquals(1, Con.canv.animV.get("walk").size());
		assertEquals(60, endX(0));

		drag(10, 100, 10, 300);
		drag(70, 100, 70, 300);
		// Both ends are dragged down to y 300, yet the pixel at (30,100) is black while frame 0 is
		// shown and white once the slider moves to 1.
		assertEquals(0x000000, StyleTest.pixel(30, 100));
		fx(() -> Con.canv.frameSlider.setValue(1));
		assertEquals(0xffffff, StyleTest.pixel(30, 100));
		fire(3);
		// Tool 3 can delete the last frame, leaving an empty sequence; tool 1 then removes the
		// sequence from both maps and the list.
		assertEquals(0, Con.canv.anim.get("walk").size());
		fire(1);
		assertTrue(fx(() -> Con.animS.getItems().isEmpty()));
		assertFalse(Con.canv.anim.containsKey("walk") || Con.canv.animV.containsKey("walk"));
	}

	@Test
	void tweenLeavesItsStartingFrameAsItWas() {
		recordWalk(50, 100);
		drag(100, 100, 200, 100);
		fx(() -> {
			Con.canv.frameSlider.setValue(1);
			Con.tween.setText("2");
			Con.tweenF.fire();
		});
		fire(2);
		// The tween starts from frame 1, ending at 100: its in-between is (100 + 200) / 2 = 150,
		// both new frames go before it, and it moves to index 3 unchanged.
		assertEquals(List.of(50.0, 150.0, 200.0, 100.0), List.of(endX(0), endX(1), endX(2), endX(3)));
		// The starting frame's vertex data keeps the end at x 100, not the 200 of the drawing.
		assertEquals(100, Con.canv.animV.get("walk").get(3).get(0).get(1)[0].getX());
		drag(200, 100, 300, 100);
		fx(() -> Con.canv.frameSlider.setValue(4));
		// With the slider moved to 4, the added frame 4 ends at 200 rather than the 300 just
		// dragged to.
		fire(2);
		assertEquals(200.0, endX(4));
	}
}
