/*
 * Holds an int value with either a text label or an episode index, depending on the constructor
 * used; the field it skips stays null or 0.
 */
package unnamed;

public class IndexedValue {
    public String text;
    public int value;
    public int EpisodeIndex;

    public IndexedValue(int epIndex, int value) {
        this.EpisodeIndex = epIndex;
        this.value = value;
    }

    public IndexedValue(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return this.text;
    }

    public int getValue() {
        return this.value;
    }

    public int getEpisodeIndex() {
        return this.EpisodeIndex;
    }
}
