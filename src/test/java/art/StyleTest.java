/*
 * Tests drawing through the program's own input helpers, checking that new shapes take the current
 * colour, stroke and fill. They also check that hovering with Ctrl+Shift or with the C and S keys
 * moves style between shapes and the current settings, and that layer numbers decide paint order.
 * Each test starts the program afresh. The helpers draw squares by clicking their corners, set
 * colours through the picker's close handler, and read back canvas pixels.
 */
package art;

import static art.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StyleTest {

	@BeforeEach
	void startProgram() {
		start();
	}

	/** A closed square with its top left corner at (x, y). */
	static void square(int x, int y, int size) {
		select(Con.stool[0]);
		click(x, y);
		click(x + size, y);
		click(x + size, y + size);
		click(x, y + size);
		select(Con.stool[4]);
		click(0, 0);
	}

	/** Picks a colour in the Tools window's colour picker, as its handler takes it when the picker closes. */
	static void pick(javafx.scene.paint.Color c) {
		fx(() -> {
			Con.colorp.setValue(c);
			// The handler is called directly with a null event, so it must not read its event
			// argument.
			Con.colorp.getOnHidden().handle(null);
		});
	}

	static int pixel(int x, int y) {
		BufferedImage image = new BufferedImage(Con.canv.getWidth(), Con.canv.getHeight(), BufferedImage.TYPE_INT_RGB);
		swing(() -> Con.canv.paint(image.getGraphics()));
		// The mask drops the alpha byte that getRGB sets, so results compare against plain
		// 0xRRGGBB values.
		return image.getRGB(x, y) & 0xffffff;
	}

	/**
	 * The key is held down only while the pointer moves, so the hover is what triggers the key's
	 * action.
	 */
	static void holdKeyAndHover(int code, char ch, int x, int y) {
		key(KeyEvent.KEY_PRESSED, code, ch, 0);
		move(x, y, 0);
		key(KeyEvent.KEY_RELEASED, code, ch, 0);
	}

	@Test
	void newShapesTakeTheCurrentStyleAndCtrlShiftAppliesIt() {
		square(100, 100, 100);
		// What the Stroke dialog builds for round ends and corners, no dash.
		BasicStroke round = new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10);
		Con.bs = round;
		// An alpha of 0.5 becomes 128 in AWT terms, since 0.5 × 255 = 127.5 rounds up, matching
		// the expected colour below.
		pick(new javafx.scene.paint.Color(1, 0, 0, 0.5));
		fx(() -> {
			Con.fill.setSelected(true);
			Con.strokecurr.setSelected(true);
		});
		square(300, 100, 100);
		Color red = new Color(255, 0, 0, 128);
		assertEquals(red, Con.canv.color.get(1));
		assertSame(round, Con.canv.stroke.get(1));
		assertTrue(Con.canv.fill.get(1));
		assertEquals(Color.BLACK, Con.canv.color.get(0));
		assertFalse(Con.canv.fill.get(0));

		select(Con.wind[0]);
		// (150, 150) lies inside the first square (100 to 200), so the current style is copied
		// onto shape 0, along with the winding rule picked just before.
		move(150, 150, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertEquals(red, Con.canv.color.get(0));
		assertSame(round, Con.canv.stroke.get(0));
		assertTrue(Con.canv.fill.get(0));
		assertEquals(GeneralPath.WIND_EVEN_ODD, Con.canv.shape.get(0).getWindingRule());

		Con.canv.color.set(1, Color.GREEN);
		BasicStroke thin = new BasicStroke(1);
		Con.canv.stroke.set(1, thin);
		// (350, 150) lies inside the second square (300 to 400), whose colour and stroke were just
		// replaced.
		holdKeyAndHover(KeyEvent.VK_C, 'c', 350, 150);
		assertEquals(Color.GREEN, Con.color);
		holdKeyAndHover(KeyEvent.VK_S, 's', 350, 150);
		assertSame(thin, Con.bs);
	}

	@Test
	void higherLayersPaintOverLowerAndLMovesAShapeUp() {
		fx(() -> {
			Con.fill.setSelected(true);
			Con.strokecurr.setSelected(true);
			Con.layer.setValue(2);
		});
		pick(javafx.scene.paint.Color.RED);
		square(100, 100, 100);
		fx(() -> Con.layer.setValue(1));
		pick(javafx.scene.paint.Color.BLUE);
		square(150, 150, 100);
		assertSame(Con.canv.shape.get(1), Con.canv.layer.get(1).get(0));
		// (175, 175) lies in both squares, and the red one on layer 2 is painted over the blue one
		// on layer 1.
		assertEquals(0xff0000, pixel(175, 175));
		fx(() -> Con.layer.setValue(3));
		// (225, 225) lies only in the blue square, so L moves that shape to layer 3, above the red
		// one.
		holdKeyAndHover(KeyEvent.VK_L, 'l', 225, 225);
		assertSame(Con.canv.shape.get(1), Con.canv.layer.get(3).get(0));
		assertTrue(Con.canv.layer.get(1).isEmpty());
		assertEquals(0x0000ff, pixel(175, 175));
	}
}
