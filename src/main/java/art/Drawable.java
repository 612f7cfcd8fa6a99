/*
 * Receives each frame's shapes with parallel styles, and notice when playback ends.
 */
package art;

import java.awt.Color;
import java.awt.Shape;

public interface Drawable {

	public void draw(Shape[] character, boolean[] fill, Color[] color, BasicStroke[] stroke);
	public void sequenceFinished();
	
}
