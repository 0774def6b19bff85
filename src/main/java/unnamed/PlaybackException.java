package unnamed;

/**
 * Exception derived from XmlException, built from a message alone or from a message plus the
 * exception that caused it.
 */
public class PlaybackException extends XmlException
{
    public static final long serialVersionUID = 1L;

    public PlaybackException(final String aMessage) {
        super(aMessage);
    }

    public PlaybackException(final String aMessage, final Exception anException) {
        super(aMessage, anException);
    }
}
