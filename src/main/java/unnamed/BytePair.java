package unnamed;

/**
 * The two button states a ToggleButtonHandler switches between, and whether it toggles
 * on every step (flag) or changes once half way.
 */
public class BytePair implements ButtonOwner {
    private byte first;
    private byte second;
    private boolean flag;

    public BytePair(byte first, byte second) {
        this(first, second, false);
    }

    public BytePair(byte first, byte second, boolean flag) {
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    public byte getFirst() {
        return first;
    }

    public byte getSecond() {
        return second;
    }

    public boolean isFlag() {
        return flag;
    }
}
