package art;

import java.awt.Color;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Timer;

/**
 * Plays queued animations one frame per Swing Timer tick, drawing each frame to the Drawable.
 * Ticks run on the event dispatch thread.
 */
public class Character2D implements Serializable, FrameByFrameAnimation, ActionListener {

	private Shape[] character;
	private Hashtable<String, Vector<Vector<Shape>>> anim= new Hashtable<String, Vector<Vector<Shape>>>();
	private Hashtable<String, Vector<Vector<Boolean>>> animF = new Hashtable<String, Vector<Vector<Boolean>>>();
	private Hashtable<String, Vector<Vector<BasicStroke>>> animBS = new Hashtable<String, Vector<Vector<BasicStroke>>>();
	private Hashtable<String, Vector<Vector<Color>>> animC = new Hashtable<String, Vector<Vector<Color>>>();
	private Hashtable<String, double[]> transform = new Hashtable<String, double[]>();
	private String[] names;
	/**
	 * 20 frames per second gives a 50 ms timer delay. After setFrameRate this field holds the
	 * delay in milliseconds, not a rate.
	 */
	int frameRate = 20;
	Timer time = new Timer(1000/(frameRate), this);
	Drawable canvas;
	/**
	 * Create a character with animations but does not refresh the strokes automatically or assign a canvas that the character draws to.
	 * setGraphics method must be called for the strokes to properly display
	 * @param anim 
	 * @param animF
	 * @param animBS
	 * @param animC
	 * @param names
	 * @param transform
	 */
	public Character2D(Hashtable<String, Vector<Vector<Shape>>> anim,
			Hashtable<String, Vector<Vector<Boolean>>> animF,
			Hashtable<String, Vector<Vector<BasicStroke>>> animBS,
			Hashtable<String, Vector<Vector<Color>>> animC, 
			String[] names, Hashtable<String, double[]> transform) {
		this.anim = anim;
		this.animF = animF;
		this.animBS = animBS;
		this.animC = animC;
		this.names = names;
		this.transform = transform;
	}
	
	/**
	 * play and tran advance together, so each queued motion has exactly one transform entry, and
	 * an empty array means none. Queue drops nulls, so a null here would put the two out of step.
	 */
	private Queue<String> play = new Queue<String>();
	private Queue<double[]> tran = new Queue<double[]>();

	/**
	 * Sets the target to draw to and refreshes all strokes
	 * @param parent
	 */
	public void setGraphics(Drawable parent) {
		// Must be called before playing, since the canvas is drawn to on every tick. Strokes are
		// replaced in place with rebuilt ones because deserialized strokes lose their settings.
		canvas = parent;
		for(int x = 0; x < names.length; x++) {
			for(int y = 0; y < animBS.get(names[x]).size(); y++) {
				for(int z = 0; z < animBS.get(names[x]).get(y).size(); z++) {
					animBS.get(names[x]).get(y).set(z,animBS.get(names[x]).get(y).get(z).refresh());
				}
			}
		}
	}
	
	/**
	 * Queue a sequence to play
	 * If parameter is set to false, no transform, translation, or scale will take place
	 * Otherwise, will follow given transform
	 * @param motion the sequence to play
	 * @param useTransform indicating whether or not to transform sequence
	 */
	@Override
	public void play(String motion, boolean useTransform) {
		play.enqueue(motion);
		if(useTransform) {
			// Cloned so the per-frame division and the later accumulation leave the stored
			// transform intact. Entries 1 and 2 are anchors and stay whole. The rest become
			// per-frame steps, e.g. a translation of 100 over 20 frames gives 5.
			double[] t = transform.get(motion).clone();
			for(int x = 0; x < 7; x++) {
				if(x != 1 && x != 2)
					t[x] /= anim.get(motion).size();
			}
			tran.enqueue(t);
		}
		else {
			tran.enqueue(new double[0]);
		}
		time.start();
	}

	@Override
	public void playOne(String motion, boolean useTransform) {
		// Drops whatever is queued and restarts the frame counter, so this motion starts at frame
		// 0 on the next tick.
		play = new Queue<String>();
		tran = new Queue<double[]>();
		second = 0;
		play.enqueue(motion);
		if(useTransform) {
			double[] t = transform.get(motion).clone();
			for(int x = 0; x < 7; x++) {
				if(x != 1 && x != 2)
					t[x] /= anim.get(motion).size();
			}
			tran.enqueue(t);
		}
		else {
			tran.enqueue(new double[0]);
		}
		time.start();
	}

	@Override
	public void setFrameRate(int rate) {
		// Integer division: a rate of 25 gives 40 ms, and a rate of 0 throws ArithmeticException.
		frameRate = 1000/rate;
		time.setDelay(frameRate);
	}

	@Override
	public String[] getAnimationNames() {
		return names.clone();
	}

	@Override
	public Hashtable<String, Integer> getLengths() {
		Hashtable<String, Integer> t = new Hashtable<String, Integer>();
		for(int x = 0; x < names.length; x++) {
			t.put(names[x], anim.get(names[x]).size());
		}
		return t;
	}

	@Override
	public void play(String motion) {
		play.enqueue(motion);
		tran.enqueue(new double[0]);
		time.start();
	}
	
	/**
	 * Queue an animation and set an overriding transform to apply to it
	 * Transform is rotation(radian), rotation anchor(x), rotation anchor(y), translation(x), translation(y), scale(x), scale(y)
	 * @param motion
	 * @param transforms
	 */
	@Override
	public void play(String motion, double[] transforms) {
		play.enqueue(motion);
		// Copied, as in play(motion, true), so the division and the per-frame accumulation leave
		// the caller's array as it was.
		double[] t = transforms.clone();
		//Averages out the transform
		for(int x = 0; x < 7; x++) {
			if(x != 1 && x != 2)
				t[x] /= anim.get(motion).size();
		}
		tran.enqueue(t);
		time.start();
	}

	@Override
	public void stop() {
		time.stop();
		play = new Queue<String>();
		tran = new Queue<double[]>();
		second = 0;
	}

	int second = 0;
	@Override
	public void actionPerformed(ActionEvent e) {
		// After the last frame of the head motion, both queues move on. When nothing is left, the
		// timer stops and the canvas is told.
		if(second >= anim.get(play.peek()).size()) {
			play.dequeue();
			tran.dequeue();
			second = 0;
			if(play.isEmpty()) {
				time.stop();
				canvas.sequenceFinished();
			}
		}
		if(!play.isEmpty() ) {
			if(tran.peek().length == 0) {
				character = new Shape[anim.get(play.peek()).get(second).size()];
			    for(int x = 0; x < anim.get(play.peek()).get(second).size(); x++) {
			    	character[x] = anim.get(play.peek()).get(second).get(x);
			    }
			    Color[] color = new Color[anim.get(play.peek()).get(second).size()];
			    BasicStroke[] stroke = new BasicStroke[anim.get(play.peek()).get(second).size()];
			    boolean[] fill = new boolean[anim.get(play.peek()).get(second).size()];
			    
			    for(int x = 0; x < animC.get(play.peek()).get(second).size(); x++) {
			    	color[x] = animC.get(play.peek()).get(second).get(x);
			    	stroke[x] = animBS.get(play.peek()).get(second).get(x);
			    	fill[x] = animF.get(play.peek()).get(second).get(x);
			    }
			    canvas.draw(character, fill, color, stroke);
			    second++;
				return;
			}
			if(tran.peek().length == 7) {
				AffineTransform a = new AffineTransform();
				AffineTransform b = new AffineTransform();
				AffineTransform c = new AffineTransform();
				// Math here is art.Math. Rotation needs the angle and both anchors beyond 0.001,
				// so an anchor at 0 disables it. Translation and scale need only one component.
				if(Math.abs(tran.peek()[1]) > .001 && Math.abs(tran.peek()[2]) > .001 && Math.abs(tran.peek()[0]) > .001) {
					if(second > 0)
						tran.peek()[0] += tran.peek()[0]/second;
					a.setToRotation(tran.peek()[0], tran.peek()[1], tran.peek()[2]);
				}
				if(Math.abs(tran.peek()[3]) > .001 || Math.abs(tran.peek()[4]) > .001) {
					if(second > 0) {
						tran.peek()[3] += tran.peek()[3]/second;
						tran.peek()[4] += tran.peek()[4]/second;
					}
					b.setToTranslation(tran.peek()[3], tran.peek()[4]);
				}
				if(Math.abs(tran.peek()[5]) > .001 || Math.abs(tran.peek()[6]) > .001) {
					if(second > 0) {
						tran.peek()[5] += tran.peek()[5]/second;
						tran.peek()[6] += tran.peek()[6]/second;
					}
					// Scale is stored as an offset from 1, so 0 leaves the size unchanged.
					c.setToScale(tran.peek()[5]+1, tran.peek()[6]+1);
				}
				character = new Shape[anim.get(play.peek()).get(second).size()];
			    for(int x = 0; x < anim.get(play.peek()).get(second).size(); x++) {
			    // Applied as rotate, then translate, then scale. The scale is about the origin and
			    // so also scales the translation.
			    character[x] = a.createTransformedShape(anim.get(play.peek()).get(second).get(x));
			    character[x] = b.createTransformedShape(character[x]);
			    character[x] = c.createTransformedShape(character[x]);
			    }
			    Color[] color = new Color[anim.get(play.peek()).get(second).size()];
			    BasicStroke[] stroke = new BasicStroke[anim.get(play.peek()).get(second).size()];
			    boolean[] fill = new boolean[anim.get(play.peek()).get(second).size()];
			    
			    for(int x = 0; x < animC.get(play.peek()).get(second).size(); x++) {
			    	color[x] = animC.get(play.peek()).get(second).get(x);
			    	stroke[x] = animBS.get(play.peek()).get(second).get(x);
			    	fill[x] = animF.get(play.peek()).get(second).get(x);
			    }
			    canvas.draw(character, fill, color, stroke);
			    second++;
				return;
			}	
		}
	}

	/**
	 * Resets a character's transform to a new transform
	 * 
	 * param String is name of animation and double[] is new transform
	 * @param transform data
	 */
	@Override
	public void setSequenceTransform(String anim, double[] transform) {
		if(!this.transform.contains(transform))
			this.transform.put(anim, transform);
		else
			this.transform.replace(anim, transform);
	}
	
}
