package art;

import static art.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayTest {

	/** "walk": a path from x=10 whose end is at 50, then 70. */
	@BeforeEach
	void startAndRecord() {
		start();
		recordWalk(50, 70);
		fx(() -> Con.frameRate.setValue(50));
	}

	/** Fires ">", waits for the sequence to finish and gives the last frame drawn as {minX, maxX}. */
	static List<Long> play() throws InterruptedException {
		fire(14);
		assertTrue(fx(() -> Con.tool[14].isDisabled()));
		for(int i = 0; i < 200 && (fx(() -> Con.tool[14].isDisabled()) || Con.canv.animate); i++) Thread.sleep(50);
		assertFalse(Con.canv.animate);
		return List.of(java.lang.Math.round(Con.canv.character[0].getBounds2D().getMinX()), java.lang.Math.round(Con.canv.character[0].getBounds2D().getMaxX()));
	}

	@Test
	void playDrawsTheSequenceOnTheCanvas() throws Exception {
		assertEquals(List.of(10L, 70L), play());
		assertNull(Con.canv.player);
	}

	@Test
	void playsWithTheTranslateTransformOrTheSavedOne() throws Exception {
		// What the Translate dialog's Accept builds for a move of 30 in x.
		Con.trans = new double[]{0, 0, 0, 30, 0, 0, 0};
		fire(13);
		assertArrayEquals(new double[]{0, 504, 304, 30, 0, 0, 0}, Con.canv.transform.get("walk"));
		assertEquals(List.of(40L, 100L), play());
		Con.trans = null;
		fx(() -> Con.playSavedTrans.setSelected(true));
		assertEquals(List.of(40L, 100L), play());
		assertEquals(30, Con.canv.transform.get("walk")[3]);
	}
}
