package unnamed;

/**
 * Marker for the parameter object of an animation (ButtonRange and its subclasses).
 */
public interface ButtonOwner {
}
