package unnamed;

/**
 * Playback item with a name and a title id.
 *
 */
public interface ContentItem extends ValueType {

    public String getName();

    public boolean isLocked();

    public String getTitleId();

    public void setTitleId(String titleId) throws CodedRuntimeException;

    public StreamRepository getDetails();
}
