/*
 * Marker interface: a ValueType subtype that adds no methods.
 */
package unnamed;

public abstract interface NodeValue extends ValueType {
}
