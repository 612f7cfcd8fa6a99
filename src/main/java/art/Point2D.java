package art;

import java.io.Serializable;

public class Point2D extends javafx.geometry.Point2D implements Serializable, Cloneable {

	public Point2D(double x, double y) {
		super(x, y);
	}
	
	@Override
	public Point2D clone() {
		return new Point2D(this.getX(), this.getY());
	}

}
