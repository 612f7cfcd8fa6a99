package art;

import java.util.Hashtable;

public interface FrameByFrameAnimation {

	public void play(String motion, boolean useTransform);
	/**
	 * Clears anything already queued and starts this motion from its first frame.
	 */
	public void playOne(String motion, boolean useTransform);
	public void setFrameRate(int frameRate);
	public String[] getAnimationNames();
	public Hashtable<String, Integer> getLengths();
	/**
	 * Queues the motion with no transform.
	 */
	public void play(String id);
	/**
	 * Queue an animation and set an overriding transform to apply to it
	 * Transform is rotation(radian), rotation anchor(x), rotation anchor(y), translation(x), translation(y), scale(x), scale(y)
	 * @param id
	 * @param matrix
	 */
	public void play(String id, double[] matrix);
	public void stop();
	/**
	 * Resets a character's transform to a new transform
	 * 
	 * param String is name of animation and double[] is new transform
	 * @param transform data
	 */
	public void setSequenceTransform(String anim, double[] transform);
	
}
