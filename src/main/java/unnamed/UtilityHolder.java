/*
 * An empty class; it declares no members.
 */
package unnamed;

public class UtilityHolder {
}
