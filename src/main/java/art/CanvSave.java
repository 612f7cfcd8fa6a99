/*
 * Bundles editor drawing state and per-animation data into one serializable object. The
 * constructor stores each reference as given, so the save shares its Vectors, tables and arrays
 * with the caller. The animation tables use the same name-to-frames layout that Character2D
 * consumes. Strokes are art.BasicStroke, so their settings survive serialization and can be
 * rebuilt with refresh.
 */
package art;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class CanvSave implements Serializable, Cloneable {
	Vector<Vector<Ellipse2D.Double[]>> vertice;
	Vector<Vector<Integer>> moveT;
	Vector<GeneralPath> shape;
	Vector<Vector<GeneralPath>> layer;
	Vector<Ellipse2D.Double> arm;
	Vector<Vector<Ellipse2D.Double>> armatures;
	Vector<Color> color;
	Vector<BasicStroke> stroke;
	Vector<Ellipse2D.Double> joint;
	Vector<Boolean> fill;
	Hashtable<String, Vector<Vector<Vector<Point2D[]>>>> animV;
	/**
	 * Keyed by animation name and indexed by frame, then by shape; Character2D reads animF, animBS
	 * and animC at the same indices.
	 */
	Hashtable<String, Vector<Vector<Shape>>> anim;
	Hashtable<String, Vector<Vector<Boolean>>> animF;
	Hashtable<String, Vector<Vector<BasicStroke>>> animBS;
	Hashtable<String, Vector<Vector<Color>>> animC;
	/**
	 * Per animation, seven values: rotation in radians, rotation anchor x and y, translation x and
	 * y, scale x and y.
	 */
	Hashtable<String, double[]> transform;
	String[] armS;
	String[] animS;
	String[] jointS;
	
	public CanvSave(Vector<Vector<Ellipse2D.Double[]>> vertice, Vector<Vector<Integer>> moveT, Vector<GeneralPath> shape, Vector<Vector<GeneralPath>> layer, Vector<Ellipse2D.Double> arm, Vector<Vector<Ellipse2D.Double>> armatures, Vector<Color> color, Vector<BasicStroke> stroke, Vector<Ellipse2D.Double> joint,  Vector<Boolean> fill, Hashtable<String, Vector<Vector<Shape>>> anim,
			Hashtable<String, Vector<Vector<Boolean>>> animF,
			Hashtable<String, Vector<Vector<BasicStroke>>> animBS,
			Hashtable<String, Vector<Vector<Color>>> animC, Hashtable<String, double[]> transform, String[] armS, String[] animS, String[] jointS, Hashtable<String, Vector<Vector<Vector<Point2D[]>>>> animV) {
		super();
		this.vertice = vertice;
		this.moveT = moveT;
		this.shape = shape;
		this.layer = layer;
		this.arm = arm;
		this.armatures = armatures;
		this.color = color;
		this.stroke = stroke;
		this.joint = joint;
		this.fill = fill;
		this.anim = anim;
		this.animF = animF;
		this.animBS = animBS;
		this.animC = animC;
		this.transform = transform;
		this.armS = armS;
		this.animS = animS;
		this.jointS = jointS;
		this.animV = animV;
	}
	
	
}
