/*
 * Supplies a raw HashMap of data and a StreamGroup of settings.
 */
package unnamed;

import java.util.HashMap;

public interface DataProvider {
    HashMap getData();
    StreamGroup getSettings();
}
