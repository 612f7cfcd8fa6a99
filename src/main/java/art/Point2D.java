/*
 * Holds an immutable, serializable coordinate pair; clone returns a fresh point with equal x and
 * y.
 */
package art;

import java.io.Serializable;

public class Point2D implements Serializable, Cloneable {
	private final double x, y;

	public Point2D(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	public double getX() {
		return x;
	}
	
	public double getY() {
		return y;
	}
	
	@Override
	public Point2D clone() {
		return new Point2D(this.getX(), this.getY());
	}

}
