/*
 * Declares no members; it only extends EditableText.
 */
package unnamed;

public interface PlayableListener extends EditableText {
	
}
