/*
 * Checks the shape queue that the grab tool fills when the pointer moves over shapes with Alt
 * held. Queued shapes are then mirrored by tool 11, joined in queue order by the A key, or dropped
 * by the C key or tool 16.
 */
package art;

import static art.DrawTest.path;
import static art.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QueueShapesTest {

	@BeforeEach
	void startProgram() {
		start();
	}

	/** An open path from x=10 through 50 to 90 at height y. */
	static void openPath(int y) {
		// Selecting New first makes each call start a separate shape.
		select(Con.stool[0]);
		click(10, y);
		click(50, y);
		click(90, y);
	}

	/** Queues the shapes under each point with the grab tool and Alt, as a person hovers. */
	static void queue(int... ys) {
		select(Con.pencil[1]);
		// No button is pressed: a move with Alt over the path's middle point at x 50 queues the
		// shape there.
		for(int y : ys) move(50, y, InputEvent.ALT_DOWN_MASK);
	}

	@Test
	void mirrorReversesEachQueuedOpenPathAndEmptiesTheQueue() {
		openPath(100);
		openPath(200);
		openPath(300);
		select(Con.stool[4]);
		click(0, 0);
		// Queueing in the order 100, 300, 200 puts all three shapes in the queue.
		queue(100, 300, 200);
		assertEquals(3, Con.canv.concat.getSize());
		fire(11);
		for(int s = 0; s < 2; s++) {
			int y = 100 * (s + 1);
			// Each open path is reversed: it now starts at 90 and ends at 10, in both the path and
			// its vertices.
			assertEquals(List.of("0 90 " + y, "1 50 " + y, "1 10 " + y), path(Con.canv.shape.get(s)));
			assertEquals(90, Con.canv.vertice.get(s).get(0)[0].getCenterX());
			assertEquals(10, Con.canv.vertice.get(s).get(2)[0].getCenterX());
		}
		// The closed path at y 300 keeps its direction and its close, though it was queued and the
		// queue is emptied.
		assertEquals(List.of("0 10 300", "1 50 300", "1 90 300", "4"), path(Con.canv.shape.get(2)));
		assertTrue(Con.canv.concat.isEmpty());
	}

	@Test
	void appenJoinsTheQueueInOrderAndClearingEmptiesIt() {
		openPath(100);
		openPath(200);
		openPath(300);
		queue(300);
		// With a single shape queued, tool 10 joins nothing, and all three shapes stay.
		fire(10);
		assertEquals(3, Con.canv.shape.size());
		queue(100);
		// The C key empties the queue without joining.
		key(KeyEvent.VK_C, 'c', 0);
		assertTrue(Con.canv.concat.isEmpty());
		queue(200);
		// Tool 16 also empties the queue.
		fire(16);
		assertTrue(Con.canv.concat.isEmpty());
		queue(300, 100);
		key(KeyEvent.VK_A, 'a', 0);
		assertEquals(2, Con.canv.shape.size());
		// Queue order, not drawing order, sets the join: the path at 300 comes first and the one
		// at 100 is added after it as line segments, so two shapes remain.
		assertEquals(List.of("0 10 300", "1 50 300", "1 90 300", "1 10 100", "1 50 100", "1 90 100"), path(Con.canv.shape.get(1)));
		assertTrue(Con.canv.layer.get(0).contains(Con.canv.shape.get(1)));
		assertEquals(2, Con.canv.layer.get(0).size());
		assertEquals(List.of(0, 1, 1, 1, 1, 1), Con.canv.moveT.get(1));
	}
}
