/*
 * Saves the editor's character with Java serialization, as the program saves it, reads it back as
 * a Character2D and plays it into a Recorder instead of the screen. The tests check the frames
 * drawn for plain play, for a transform spread over a sequence, and for queued sequences, playOne
 * and stop.
 */
package art;

import static art.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Shape;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CharacterTest {

	/** Another program's Drawable: keeps each frame's shapes and counts finished sequences. */
	static class Recorder implements Drawable {
		/**
		 * A CopyOnWriteArrayList lets the test thread read the frames while draw may still be
		 * adding to them.
		 */
		final List<Shape[]> frames = new CopyOnWriteArrayList<>();
		/**
		 * A count of one: played() stops waiting at the first call of sequenceFinished.
		 */
		final CountDownLatch finished = new CountDownLatch(1);

		public void draw(Shape[] character, boolean[] fill, Color[] color, BasicStroke[] stroke) {
			frames.add(character);
		}

		public void sequenceFinished() {
			finished.countDown();
		}

		/** Waits for sequenceFinished, then gives each frame's first shape's bounds as {minX, maxX}. */
		List<List<Long>> played() throws InterruptedException {
			assertTrue(finished.await(20, TimeUnit.SECONDS));
			// Bounds are rounded so the whole-number positions can be compared as exact Longs.
			return frames.stream().map(f -> List.of(java.lang.Math.round(f[0].getBounds2D().getMinX()), java.lang.Math.round(f[0].getBounds2D().getMaxX()))).toList();
		}
	}

	Character2D character;
	Recorder recorder = new Recorder();

	/** "walk": a path from x=10 whose end is at 50, 60 and 70 in its three frames, saved as Con.saveCharacter saves it and read back. */
	@BeforeEach
	void saveAndReadCharacter() throws Exception {
		start();
		// Frames end at x 50, 60 and 70, and every frame starts at x 10.
		recordWalk(50, 60, 70);
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		ObjectOutputStream oo = new ObjectOutputStream(file);
		// createCharacter runs on the JavaFX thread, where the editor's state is kept.
		oo.writeObject(fx(() -> Con.canv.createCharacter()));
		oo.flush();
		character = (Character2D) new ObjectInputStream(new ByteArrayInputStream(file.toByteArray())).readObject();
		// The Drawable must be set before play, as it receives every frame; frame rate 50 keeps
		// the three frames short.
		character.setGraphics(recorder);
		character.setFrameRate(50);
	}

	@Test
	void savedCharacterPlaysItsFramesIntoTheDrawable() throws Exception {
		// The read-back character keeps the sequence name and its frame count of 3.
		assertArrayEquals(new String[]{"walk"}, character.getAnimationNames());
		assertEquals(Map.of("walk", 3), character.getLengths());
		swing(() -> character.play("walk"));
		assertEquals(List.of(List.of(10L, 50L), List.of(10L, 60L), List.of(10L, 70L)), recorder.played());
	}

	@Test
	void sequenceTransformIsPlayedWholeOverTheSequence() throws Exception {
		character.setSequenceTransform("walk", new double[]{0, 0, 0, 30, 0, 0, 0});
		swing(() -> character.play("walk", true));
		// A move of 30 in x spread over three frames adds 10 per frame: the first frame shifts
		// from 10..50 to 20..60, the second by 20 to 30..80, the third by 30 to 40..100.
		assertEquals(List.of(List.of(20L, 60L), List.of(30L, 80L), List.of(40L, 100L)), recorder.played());
	}

	@Test
	void playWithAMatrixSpreadsItOverTheFrames() throws Exception {
		swing(() -> character.play("walk", new double[]{0, 0, 0, 30, 0, 0, 0}));
		// Passing the matrix to play gives the same per-frame shift of 10, 20 and 30 as a saved
		// sequence transform.
		assertEquals(List.of(List.of(20L, 60L), List.of(30L, 80L), List.of(40L, 100L)), recorder.played());
	}

	@Test
	void queuedSequencesPlayInTurnAndPlayOneOrStopDropTheQueue() throws Exception {
		swing(() -> {
			character.play("walk");
			// The second play call queues the sequence rather than restarting it, so the recorder
			// sees 3 + 3 = 6 frames.
			character.play("walk", false);
		});
		assertEquals(6, recorder.played().size());
		Recorder second = new Recorder();
		character.setGraphics(second);
		swing(() -> {
			character.play("walk");
			character.play("walk");
			// playOne drops the two queued plays, so only its own 3 frames are drawn.
			character.playOne("walk", false);
		});
		assertEquals(3, second.played().size());
		Recorder third = new Recorder();
		character.setGraphics(third);
		swing(() -> {
			character.play("walk");
			character.stop();
		});
		// After stop, no frame is drawn within 300 ms and sequenceFinished is never called, so the
		// latch stays at 1.
		Thread.sleep(300);
		assertTrue(third.frames.isEmpty());
		assertEquals(1, third.finished.getCount());
	}
}
