/*
 * Builds a list of AnimationPlayer objects from the ordered steps and the frames of a DrawResult.
 * Each frame object is made reflectively through frameConstructor, so setFrameClass and setFlags
 * must both be called before buildFrames. Flag 1 animates one frame through all steps in turn, and
 * flag 2 runs each step over a range of frames. Within one frame the target index array of a step
 * becomes the start of the next step, and currentTime advances by each step's duration.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class AnimationSequenceBuilder {
	
	/**
	 * SequenceStep objects, played in the order addStep added them.
	 */
	public ArrayList steps = new ArrayList();

	/**
	 * Bit flags read with hasAnyFlag; buildFrames dereferences this without a null check.
	 */
	public ViewState2 flags;

	/*
	 * Constructor of the frame class, taking a single MenuElement.
	 */
	public Constructor frameConstructor;
	/**
	 * Parameter type of the frame constructor, looked up once and shared by all builders.
	 */
	public static Class eventClass;
	
	/**
	 * Returns an empty list when neither flag 1 nor flag 2 is set.
	 */
	public ArrayList buildFrames(DrawResult instance, int startIdx) {
		
		IntArrayInterpolator interp = new IntArrayInterpolator();
		List frameData = instance.getItems();
		
		// Flags 64 and 128 switch to the start or end item list and restart at index 0.
		if (flags.hasAnyFlag(64))
		{
			frameData = instance.getStartItems();
	    	 startIdx = 0;
		}
	    else if (flags.hasAnyFlag(128))
		{
			frameData = instance.getEndItems();
	    	 startIdx = 0;
		}
		ArrayList oneSet = new ArrayList();
		IndexedSelector lastObj = null;
	    
		long currentTime = 0;

		// all steps animate the single start frame
		if (this.flags.hasAnyFlag(1)) {
			// Only this one frame is animated, so each player moves the same object one step later
			// in time.
			lastObj = createFrame((FrameData) frameData.get(startIdx));
			int[] ter = null;

			for (int i = 0; i < steps.size(); ++i) {
				SequenceStep seg = (SequenceStep) steps.get(i);
				int[] sta;
				// The first step starts from the frame's current indices; later steps start where
				// the previous one ended.
				if (seg.kind == XClosure2.RELATIVE) {
					if (i == 0)
						sta = lastObj.getIndices();
					else
						sta = ter;
					ter = addArrays(sta, seg.delta);
				} else if (seg.kind == XClosure2.INDEXED) {
					if (i == 0)
						/* read current Indices */
						sta = lastObj.getIndices();
					else
						sta = ter;
					ter = seg.delta;
				} else {
					if (i == 0)
						/* read current Indices */
						sta = lastObj.getIndices();
					else
						sta = ter;
					// The array is cloned so that the writes for seg.indices below leave the draw
					// result's stored coordinates unchanged.
					ter = (int[]) ((int[]) instance.getCoordinates().get(startIdx)).clone();
				}
				// The listed positions get their start value back as target, so those components
				// stay still during the step.
				if (seg.indices != null)
					for (int j = 0; j < seg.indices.length; j++)
						ter[seg.indices[j]] = sta[seg.indices[j]];
				AnimationPlayer player = new AnimationPlayer(interp, lastObj,
						sta, ter, currentTime, seg.duration);
				currentTime += seg.duration;
				oneSet.add(player);
			}
		} else if (flags.hasAnyFlag(2)) {
			// every step runs over a range of frames
			int termFrame;
			int fromFrame = startIdx;
			int direction = 1; // our 'iteration' direction, from our beginning
			// frame horizon to our end frame horizon

			boolean repeatMode = flags.hasAnyFlag(8);

			// In repeat mode the range spans getState() frames, counting the start frame: from 8
			// forward with state 5 the end frame is 12.
			if (repeatMode) {
				if (flags.hasAnyFlag(16)) {
					// repeat forward a few frames
					termFrame = fromFrame + (flags.getState() - 1);
				} else {
					// repeat backward a few frames
					termFrame = fromFrame - (flags.getState() - 1);
					direction = -1;
				}
				// Without flag 32 the end is clamped into the list, and with it the end wraps
				// around. With 10 frames an end of 12 becomes 9 when clamped or 2 when wrapped.
				if (!flags.hasAnyFlag(32)) {
					if (termFrame < 0)
						termFrame = 0;
					else if (termFrame >= frameData.size())
						termFrame = frameData.size() - 1;
				} else {
					termFrame = ((termFrame % frameData.size()) + frameData.size()) % frameData.size();
				}
			} else {
				if (flags.hasAnyFlag(16)) {
					termFrame = frameData.size() - 1; // just go to the end
					// frame
				} else {
					termFrame = 0;
					direction = -1; // reverse it -- go from end frame horizon
					// to start frame horizon
				}
			}

			// Indexed by frame number, these hold each frame's start and target across steps, so
			// step i continues from the target of step i-1.
			int[][] stas = new int[frameData.size()][];
			int[][] ters = new int[frameData.size()][];

			// Flag 4 leaves out the start frame itself.
			if (flags.hasAnyFlag(4)) {
				fromFrame += direction;
			}

			for (int i = 0; i < steps.size(); ++i) {
				SequenceStep seg = (SequenceStep) steps.get(i);
				// Starting one frame behind lets the first increment land on fromFrame.
				int fromFrame2 = fromFrame - direction;
				while (fromFrame2 != termFrame) {
					fromFrame2 += direction;
					// Wraps the index into range, so going backward from 0 continues at the last
					// frame.
					fromFrame2 = (fromFrame2 + frameData.size()) % frameData.size();

					lastObj = createFrame((FrameData) frameData.get(fromFrame2));

					if (seg.kind == XClosure2.RELATIVE) {
						if (i == 0)
							stas[fromFrame2] = lastObj.getIndices();
						else
							stas[fromFrame2] = ters[fromFrame2];
						ters[fromFrame2] = addArrays(stas[fromFrame2],
								seg.delta);
					} else if (seg.kind == XClosure2.INDEXED) {
						// On the first step an indexed target only sets the frame's state, and no
						// player is added.
						if (i == 0) {
							stas[fromFrame2] = seg.delta;
							ters[fromFrame2] = seg.delta;
							continue;
						} else
							stas[fromFrame2] = ters[fromFrame2];
						ters[fromFrame2] = seg.delta;
						// from the start frame on, continue as a relative step
						if (fromFrame2 == fromFrame) {
							SequenceStep old = seg;
							seg = new SequenceStep(this);
							seg.kind = XClosure2.RELATIVE;
							seg.duration = old.duration;
							seg.indices = old.indices;
							seg.delta = subtractArrays(ters[fromFrame2],
									stas[fromFrame2]);
						}
					} else if (seg.kind == XClosure2.ABSOLUTE) {
						if (i == 0)
							stas[fromFrame2] = lastObj.getIndices();
						else
							stas[fromFrame2] = ters[fromFrame2];
						ters[fromFrame2] = (int[]) ((int[]) instance
								.getCoordinates().get(fromFrame2)).clone();
					}
					if (seg.indices != null)
						for (int j = 0; j < seg.indices.length; j++)
							ters[fromFrame2][seg.indices[j]] = stas[fromFrame2][seg.indices[j]];
					oneSet.add(new AnimationPlayer(interp, lastObj,
							stas[fromFrame2], ters[fromFrame2], currentTime,
							currentTime + seg.duration));
				}
				// Time advances once per step, so all frames of one step share the same start
				// time.
				currentTime += seg.duration;
			}
		} else {
			return oneSet;
		}
		return oneSet;
	}

	/**
	 * Returns null if the constructor fails, after printing the stack trace.
	 */
	private IndexedSelector createFrame(FrameData p) {
		try {
			return (IndexedSelector) frameConstructor
					.newInstance(new Object[] { p });
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param kind one of XClosure2.RELATIVE, XClosure2.INDEXED or XClosure2.ABSOLUTE
	 */
	public void addStep(int kind, int[] delta, long duration, int[] indices) {
		SequenceStep seg = new SequenceStep(this);
		seg.kind = kind;
		seg.delta = delta;
		seg.duration = duration;
		seg.indices = indices;
		steps.add(seg);
	}

	/**
	 * @param kind one of XClosure2.RELATIVE, XClosure2.INDEXED or XClosure2.ABSOLUTE
	 */
	public void addStep(int kind, int[] delta, long duration) {
		addStep(kind, delta, duration, null);		
	}

	/**
	 * Uses the public constructor of the object's class that takes the looked-up MenuElement
	 * class.
	 */
	public void setFrameClass(IndexedSelector lastObj) {
		try {
			Class theClass = lastObj.getClass();
			frameConstructor = theClass
					.getConstructor(new Class[] { (eventClass != null ? eventClass :
								(eventClass = lookupClass(MenuElement.class.getName()))) });
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public void setFrameClass(Class c) {
		try {
			frameConstructor = c.getConstructor(new Class[] { (eventClass != null ? eventClass :
				(eventClass = lookupClass(MenuElement.class.getName()))) });
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing class becomes a NoClassDefFoundError rather than a checked exception.
	 */
	private static Class lookupClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public ViewState2 getFlags() {
		return flags;
	}

	public void setFlags(ViewState2 flags) {
		this.flags = flags;
	}

	/**
	 * Adds element-wise; on a length mismatch it prints the current stack and returns null.
	 */
	private int[] addArrays(int[] a, int[] b) {
		if (a.length != b.length) {
			Thread.dumpStack();
			return null;
		}
		int[] t = new int[a.length];
		for (int i = 0; i < a.length; ++i)
			t[i] = a[i] + b[i];
		return t;
	}

	/**
	 * Subtracts element-wise, with the same null result on a length mismatch.
	 */
	private int[] subtractArrays(int[] a, int[] b) {
		if (a.length != b.length) {
			Thread.dumpStack();
			return null;
		}
		int[] t = new int[a.length];
		for (int i = 0; i < a.length; ++i)
			t[i] = a[i] - b[i];
		return t;
	}
	
}
