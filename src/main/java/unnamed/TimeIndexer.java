/*
 * Single-method interface that maps a time in milliseconds to an integer index.
 */
package unnamed;

public interface TimeIndexer {

	int indexAt(long timeInMilliseconds);
}
