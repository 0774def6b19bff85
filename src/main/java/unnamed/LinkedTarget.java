/*
 * Marker interface adding no members beyond those of ChainedNavigator.
 */
package unnamed;

public interface LinkedTarget extends ChainedNavigator {
}
