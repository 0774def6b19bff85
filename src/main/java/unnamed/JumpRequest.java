package unnamed;

/**
 * Request with an id, a name and either a time value or an int value.
 *
 */
public class JumpRequest {

    /**
     * Name for this request.
     */
    private String name;

    /**
     * Time value, or -1 if unused.
     */
    private long timeValue;
    
    /**
     * Int value, or -1 if unused.
     */
    private int intValue;
    
    /**
     * Type of information to update.
     */
    private int id;
    
    /**
     * Constructor. Takes a time value.
     * 
     * @param type Request id.
     * @param id Name for the request.
     * @param value Time value.
     */
    public JumpRequest(int type, String id, long value) {
        this.id = type;
        name = id;
        timeValue = value;
        intValue = -1;
    }

    /**
     * Constructor. Takes a value that isn't a time.
     * 
     * @param type Request id.
     * @param name Name for the request.
     * @param value Int value.
     */
    public JumpRequest(int type, String name, int value) {
        this.id = type;
        this.name = name;
        timeValue = -1;
        intValue = value;
    }

    /**
     * Accessors.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intFPValue) {
        this.intValue = intFPValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }    
}
