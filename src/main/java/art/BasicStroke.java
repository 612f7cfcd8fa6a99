/*
 * Wraps the AWT stroke and records each constructor argument in its own fields, with -1,
 * Integer.MIN_VALUE or an empty dash marking those not given. The AWT superclass is not
 * Serializable, so deserializing restores only these fields while the superclass gets its
 * no-argument defaults. refresh rebuilds a full stroke from the recorded values, and
 * Character2D.setGraphics applies it to every stored stroke.
 */
package art;

import java.io.Serializable;

public class BasicStroke extends java.awt.BasicStroke implements Serializable{
	/**
	 * The AWT constructors reject a negative width, so a recorded width can never equal this -1
	 * marker.
	 */
	float width = -1;
	float miterlimit = -1;
	float dash_phase = -1;
	float[] dash = new float[0];
	int cap = Integer.MIN_VALUE;
	int join= Integer.MIN_VALUE;
	
	public BasicStroke() {
		super();
	}
	
	public BasicStroke(float width) {
		super(width);
		this.width = width;
	}
	
	public BasicStroke(float width, int cap, int join) {
		super(width, cap, join);
		this.width = width;
		this.cap = cap;
		this.join = join;
	}
	
	public BasicStroke(float width, int cap, int join, float miterlimit) {
		super(width, cap, join, miterlimit);
		this.width = width;
		this.cap = cap;
		this.join = join;
		this.miterlimit = miterlimit;
	}
	
	public BasicStroke(float width, int cap, int join, float miterlimit, float[] dash, float dash_phase) {
		super(width, cap, join, miterlimit, dash, dash_phase);
		this.width = width;
		this.cap = cap;
		this.join = join;
		this.miterlimit = miterlimit;
		// Keeps the caller's array itself, not a copy.
		this.dash = dash;
		this.dash_phase = dash_phase;
	}
	
	/**
	 * Returns a new stroke from the fullest constructor whose arguments were all recorded. For
	 * example, (2, CAP_ROUND, JOIN_ROUND) uses the three-argument constructor. An empty or null dash
	 * (a solid line) also drops dash_phase.
	 */
	public BasicStroke refresh() {
		if(this.width != -1 && this.cap != Integer.MIN_VALUE && this.join != Integer.MIN_VALUE && this.miterlimit != -1 && this.dash != null && this.dash.length > 0 && this.dash_phase != -1)
			return new BasicStroke(this.width, this.cap, this.join, this.miterlimit, this.dash, this.dash_phase);
		if(this.width != -1 && this.cap != Integer.MIN_VALUE && this.join != Integer.MIN_VALUE && this.miterlimit != -1)
			return new BasicStroke(this.width, this.cap, this.join, this.miterlimit);
		if(this.width != -1 && this.cap != Integer.MIN_VALUE && this.join != Integer.MIN_VALUE)
			return new BasicStroke(this.width, this.cap, this.join);
		if(this.width != -1)
			return new BasicStroke(this.width);
		return new BasicStroke();
	}
	
}
