/*
 * Checks the canvas drawing tools by sending Swing mouse events through Program and reading the
 * resulting shapes back as segment strings. It covers the windows start() opens, line, quad, cubic
 * and close segments, the circle tool and the pencil's fineness. The path helper here is also used
 * by the other editor tests.
 */
package art;

import static art.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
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
		// A null transform reads the segments in the shape's own coordinates.
		for(PathIterator i = s.getPathIterator(null); !i.isDone(); i.next()) {
			double[] c = new double[6];
			int type = i.currentSegment(c);
			StringBuilder b = new StringBuilder().append(type);
			// Coordinates to keep per PathIterator type: 2 for MOVETO (0) and LINETO (1), 4 for
			// QUADTO (2), 6 for CUBICTO (3) and none for CLOSE (4).
			int n = type == PathIterator.SEG_QUADTO ? 4 : type == PathIterator.SEG_CUBICTO ? 6 : type == PathIterator.SEG_CLOSE ? 0 : 2;
			// Rounding lets a test compare exact strings such as "1 200 150" despite double
			// coordinates.
			for(int k = 0; k < n; k++) b.append(' ').append(java.lang.Math.round(c[k]));
			out.add(b.toString());
		}
		return out;
	}

	@Test
	void startOpensCanvasFrameChooserAndTools() {
		// start() has already validated the Swing window, so its title and visibility can be read
		// directly.
		assertTrue(Con.canv.window.isVisible());
		assertEquals("Animate.Work", Con.canv.window.getTitle());
		assertTrue(fx(() -> Con.canv.frameChooser.isShowing() && tools.isShowing()));
		assertEquals("Tools", fx(() -> tools.getTitle()));
		assertTrue(fx(() -> Con.stool[0].isSelected() && Con.stool[1].isDisabled()));
	}

	@Test
	void newThenLinetoDrawsAPathAndEnablesTheShapeTools() {
		click(100, 100);
		// The first click starts a shape and switches the tool from New to line.
		assertTrue(fx(() -> Con.stool[1].isSelected()));
		click(200, 150);
		assertEquals(List.of("0 100 100", "1 200 150"), path(Con.canv.shape.get(0)));
		// The quad, cubic, close and circle tools are enabled once a shape is open.
		assertFalse(fx(() -> Con.stool[2].isDisabled() || Con.stool[3].isDisabled() || Con.stool[4].isDisabled() || Con.stool[5].isDisabled()));
	}

	@Test
	void quadCubicCloseAndCircleFollowTheirRules() {
		click(100, 100);
		select(Con.stool[2]);
		click(190, 130);
		select(Con.stool[3]);
		click(280, 160);
		select(Con.stool[4]);
		click(0, 0);
		// The quad's control lies midway, at (145,115) between (100,100) and (190,130); the
		// cubic's controls lie at the thirds, (220,140) and (250,150) toward (280,160). The click
		// for close is at (0,0) and is not added as a point.
		assertEquals(List.of("0 100 100", "2 145 115 190 130", "3 220 140 250 150 280 160", "4"), path(Con.canv.shape.get(0)));
		// Closing ends the shape: New is selected again and the line tool is disabled.
		assertTrue(fx(() -> Con.stool[0].isSelected() && Con.stool[1].isDisabled()));
		click(400, 400);
		select(Con.stool[5]);
		mouse(MouseEvent.MOUSE_PRESSED, 500, 500, MouseEvent.BUTTON1, 0, 1);
		mouse(MouseEvent.MOUSE_DRAGGED, 520, 510, 0, 0, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 530, 540, MouseEvent.BUTTON1, 0, 1);
		Rectangle2D circle = new Rectangle2D.Double(470, 460, 60, 80);
		// Shape 1 also starts at (400,400), so its bounds are cut to the square from (450,450) to
		// keep just the ellipse: centred on the press at (500,500), half-widths 30 and 40 from the
		// release at (530,540).
		assertEquals(circle, Con.canv.shape.get(1).getBounds2D().createIntersection(new Rectangle2D.Double(450, 450, 200, 200)));
		// The circle's second stored point is the release point.
		assertEquals(530, Con.canv.vertice.get(1).get(1)[1].getCenterX());
	}

	@Test
	void pencilAddsAPointPastTheFinenessAndQuadPencilCurves() {
		select(Con.pencil[0]);
		mouse(MouseEvent.MOUSE_PRESSED, 100, 100, MouseEvent.BUTTON1, 0, 1);
		// The step to 105 is 5 from the last kept point and adds nothing; 110 and 120 are each 10
		// on and are added.
		for(int x : new int[]{105, 110, 120}) mouse(MouseEvent.MOUSE_DRAGGED, x, 100, 0, 0, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 120, 100, MouseEvent.BUTTON1, 0, 1);
		assertEquals(List.of("0 100 100", "1 110 100", "1 120 100"), path(Con.canv.shape.get(0)));
		fx(() -> {
			Con.pencilFine.setValue(20);
			// setValue does not send a mouse release, so the slider's release handler is called
			// directly, with a null event, to apply the fineness of 20.
			Con.pencilFine.getOnMouseReleased().handle(null);
			Con.quadPen.setSelected(true);
		});
		mouse(MouseEvent.MOUSE_PRESSED, 100, 200, MouseEvent.BUTTON1, 0, 1);
		for(int x : new int[]{110, 120, 130}) mouse(MouseEvent.MOUSE_DRAGGED, x, 200, 0, 0, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 130, 200, MouseEvent.BUTTON1, 0, 1);
		// With fineness 20 only the end at 130 is kept, and the quad pencil makes it a curve with
		// its control midway at 115.
		assertEquals(List.of("0 100 200", "2 115 200 130 200"), path(Con.canv.shape.get(1)));
		assertEquals(List.of(6, 6), Con.canv.moveT.get(1));
	}
}
