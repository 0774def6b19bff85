package unnamed;

/**
 * A function of one float, used to shape the progress of an animation.
 */
public interface FloatFunction {
    public float apply(float value);
}
