package unnamed;

/** One step of an animation sequence built by AnimationSequenceBuilder.
 */
public class SequenceStep {
	public int[] delta;
	public int kind;
	public long duration;
	/**
	 * Positions of the index array that keep their start value;
	 * null if all positions are animated.
	 */
	public int[] indices;
	public final AnimationSequenceBuilder builder;

	public SequenceStep(AnimationSequenceBuilder builder) {
		this.builder = builder;
	}
}
