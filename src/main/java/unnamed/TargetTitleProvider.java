/*
 * A single-method interface for anything that can report a target title as a string.
 */
package unnamed;

public interface TargetTitleProvider{

    String getTargetTitle();
}
