/*
 * Contract for a text value that can be read whole or in part, replaced, and edited by appending,
 * inserting, removing or replacing ranges, with failures reported as CodedRuntimeException.
 */
package unnamed;

public interface EditableText extends ValueType {
  public String getText() throws CodedRuntimeException;

  public void setText(String text) throws CodedRuntimeException;

  public int getLength();

  public String getSubstring(int start, int end) throws CodedRuntimeException;

  public void appendText(String text) throws CodedRuntimeException;

  public void insertText(int pos, String text) throws CodedRuntimeException;

  public void removeRange(int start, int end) throws CodedRuntimeException;

  public void replaceRange(int start, int end, String text) throws CodedRuntimeException;
}
