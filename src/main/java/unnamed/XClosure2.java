package unnamed;

/**
 * Step kinds for AnimationSequenceBuilder.addStep().
 */
public class XClosure2
{
	/** value = 1 - delta is added to the current indices */
	public static final int RELATIVE = 1;
	/** value = 2 - delta is used as the target indices */
	public static final int INDEXED = 2;
	/** value = 3 - the target indices are taken from the draw result */
	public static final int ABSOLUTE = 3;
 }
