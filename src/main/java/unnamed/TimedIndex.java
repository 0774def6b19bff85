/*
 * Pairs an integer index with a long timestamp in public fields.
 */
package unnamed;

public class TimedIndex {
  
  public int index;
  public long timestamp;
  
  public TimedIndex(int i, long ts) {
    index = i;
    timestamp = ts;
  }
  
}
