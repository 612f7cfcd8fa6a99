/*
 * Builds a drawing with a stroke, a second layer, a joint, a two-frame sequence and a transform,
 * saves it as a CanvSave file and reads it back, then loads it with replaceSession both ways.
 * YES_OPTION adds the saved session to the current one and renames the clashing sequence;
 * NO_OPTION replaces the current session, rebuilding strokes, layers and joint names.
 */
package art;

import static art.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SessionTest {
	/**
	 * JUnit gives each test its own empty directory for the saved file and deletes it afterwards.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void startProgram() {
		start();
	}

	/** Writes the session as Con.saveEvent does and reads it back as Con.openEvent does. */
	CanvSave saveAndOpen() throws Exception {
		Canv canv = Con.canv;
		// The CanvSave is built on the JavaFX thread because it reads the items of the armature,
		// sequence and joint lists.
		CanvSave t = fx(() -> new CanvSave(canv.vertice,canv.moveT,canv.shape,canv.layer,canv.arm,
				canv.armatures,canv.color,canv.stroke,canv.joint,canv.fill,canv.anim,canv.animF,canv.animBS,
				canv.animC,canv.transform,(String[]) Con.armS.getItems().toArray(new String[Con.armS.getItems().size()]),(String[]) Con.animS.getItems().toArray(new String[Con.animS.getItems().size()]),(String[]) Con.jointS.getItems().toArray(new String[Con.jointS.getItems().size()]), canv.animV));
		// The file is written and read back, so the checks run against a CanvSave that went
		// through serialization.
		File file = dir.resolve("walk1.anim").toFile();
		try(ObjectOutputStream oo = new ObjectOutputStream(new FileOutputStream(file))) {
			oo.writeObject(t);
		}
		try(ObjectInputStream oi = new ObjectInputStream(new FileInputStream(file))) {
			return (CanvSave) oi.readObject();
		}
	}

	/** A path, a second shape on layer 35, both with a stroke 6 wide, a joint "j1" at (300,200), and "walk" with two frames and a transform. */
	static void drawAndRecord() {
		// With strokecurr selected, the shapes drawn after this take the 6-wide round stroke.
		Con.bs = new BasicStroke(6, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
		fx(() -> Con.strokecurr.setSelected(true));
		click(50, 50);
		click(150, 60);
		select(Con.stool[4]);
		click(0, 0);
		// Shape 1 is drawn on layer 35; the layer is set back to 0 afterwards.
		fx(() -> Con.layer.setValue(35));
		click(400, 400);
		click(420, 420);
		fx(() -> Con.layer.setValue(0));
		con.name[1].setText("j1");
		fire(8);
		fx(() -> Con.jointS.getSelectionModel().select(1));
		// A double right-click press places the selected joint j1 at (300,200).
		mouse(java.awt.event.MouseEvent.MOUSE_PRESSED, 300, 200, java.awt.event.MouseEvent.BUTTON3, 0, 2);
		con.name[2].setText("walk");
		fire(0);
		fire(2);
		drag(150, 60, 170, 90);
		fire(2);
		fx(() -> {
			// A move of 30 in x and 10 in the next field is stored as the transform of "walk".
			Con.trans = new double[]{0, 0, 0, 30, 10, 0, 0};
			con.saveTransform();
		});
	}

	@Test
	void openAppendsOrReplacesTheSavedSession() throws Exception {
		drawAndRecord();
		CanvSave saved = saveAndOpen();
		String[] names = {"walk1.anim"};
		// YES_OPTION adds the saved session: 2 shapes become 4, and its "walk" comes in as "walk2"
		// because "walk" exists already.
		fx(() -> Con.canv.replaceSession(new CanvSave[]{saved}, JOptionPane.YES_OPTION, names));
		Canv canv = Con.canv;
		assertEquals(4, canv.shape.size());
		assertEquals(List.of("walk", "walk2"), fx(() -> List.copyOf(Con.animS.getItems())));
		// Frame 1 of "walk2" keeps the dragged end at (170,90), while frame 0 keeps the end at x
		// 150.
		Point2D end = canv.animV.get("walk2").get(1).get(0).get(1)[0];
		assertEquals(170, end.getX());
		assertEquals(90, end.getY());
		assertEquals(150, canv.animV.get("walk2").get(0).get(0).get(1)[0].getX());
		assertEquals(30, canv.transform.get("walk2")[3]);
		assertEquals(2, canv.anim.get("walk2").size());

		// NO_OPTION drops the current session: back to 2 shapes and only "walk".
		fx(() -> Con.canv.replaceSession(new CanvSave[]{saved}, JOptionPane.NO_OPTION, names));
		assertEquals(2, canv.shape.size());
		assertEquals(List.of("walk"), fx(() -> List.copyOf(Con.animS.getItems())));
		// The layer list is rebuilt with one entry for every slider value from 0 to its maximum.
		assertEquals(Con.layer.getMax() + 1, canv.layer.size());
		// The layer list holds the very shape object in the shape list, not a copy.
		assertSame(canv.shape.get(1), canv.layer.get(35).get(0));
		assertEquals(170, canv.animV.get("walk").get(1).get(0).get(1)[0].getX());
		assertEquals(10, canv.transform.get("walk")[4]);
		// The frames' strokes are rebuilt as the shapes' are, so the frame under the drawing keeps its width.
		assertEquals(6, canv.animBS.get("walk").get(1).get(0).getLineWidth());
		// Each joint name stands at the same index as its joint.
		assertEquals(List.of("Default", "j1 0"), fx(() -> List.copyOf(Con.jointS.getItems())));
		assertEquals(300, canv.joint.get(1).getCenterX());
		fx(() -> Con.layer.setValue(35));
		select(Con.stool[0]);
		click(500, 500);
		// A shape drawn on layer 35 after the load is added after the restored one, so the rebuilt
		// layer lists stay in use.
		assertSame(canv.shape.get(2), canv.layer.get(35).get(1));
	}
}
