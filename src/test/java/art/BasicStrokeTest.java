/*
 * Checks that the program's own BasicStroke can be written with Java serialization and read back,
 * and that refresh() then builds a java.awt.BasicStroke equal to one made from the same arguments.
 * Each constructor form is covered: width only, width with cap and join, with a miter limit, with
 * a dash array and phase, and with a null dash.
 */
package art;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class BasicStrokeTest {

	/**
	 * Round-trips the stroke through an in-memory object stream, with no file involved.
	 */
	static BasicStroke readBack(BasicStroke s) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(s);
		return (BasicStroke) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	void refreshRebuildsAReadBackStrokeFromItsRecordedArguments() throws Exception {
		BasicStroke round = readBack(new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
		// Straight after reading, the stroke reports width 1 rather than the 5 it was built with;
		// only refresh() gives back a stroke equal to the one built from the arguments.
		assertEquals(1, round.getLineWidth());
		assertEquals(new java.awt.BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL), round.refresh());

		float[] dash = {4, 2, 1};
		java.awt.BasicStroke dashed = new java.awt.BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 7, dash, 3);
		assertEquals(dashed, readBack(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 7, dash, 3)).refresh());
		assertEquals(new java.awt.BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 7), readBack(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 7)).refresh());
		assertEquals(new java.awt.BasicStroke(8), readBack(new BasicStroke(8)).refresh());
		// A null dash is a solid line.
		assertEquals(new java.awt.BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 7), readBack(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 7, null, 3)).refresh());
	}
}
