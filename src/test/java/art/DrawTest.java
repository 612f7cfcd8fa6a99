package art;

import static art.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DrawTest {

	@BeforeEach
	void startProgram() {
		start();
	}

	/** The segments of a shape as "type x y ..." strings, with PathIterator's types. */
	static List<String> path(Shape s) {
		List<String> out = new ArrayList<>();
		for(PathIterator i = s.getPathIterator(null); !i.isDone(); i.next()) {
			double[] c = new double[6];
			int type = i.currentSegment(c);
			StringBuilder b = new StringBuilder().append(type);
			int n = type == PathIterator.SEG_QUADTO ? 4 : type == PathIterator.SEG_CUBICTO ? 6 : type == PathIterator.SEG_CLOSE ? 0 : 2;
			for(int k = 0; k < n; k++) b.append(' ').append(java.lang.Math.round(c[k]));
			out.add(b.toString());
		}
		return out;
	}

	@Test
	void startOpensCanvasFrameChooserAndTools() {
		assertTrue(Con.canv.window.isVisible());
		assertEquals("Animate.Work", Con.canv.window.getTitle());
		assertTrue(fx(() -> Con.canv.frameChooser.isShowing() && tools.isShowing()));
		assertEquals("Tools", fx(() -> tools.getTitle()));
		assertTrue(fx(() -> Con.stool[0].isSelected() && Con.stool[1].isDisabled()));
	}

	@Test
	void newThenLinetoDrawsAPathAndEnablesTheShapeTools() {
		click(100, 100);
		assertTrue(fx(() -> Con.stool[1].isSelected()));
		click(200, 150);
		assertEquals(List.of("0 100 100", "1 200 150"), path(Con.canv.shape.get(0)));
		assertFalse(fx(() -> Con.stool[2].isDisabled() || Con.stool[3].isDisabled() || Con.stool[4].isDisabled() || Con.stool[5].isDisabled()));
	}
}
