/*
 * Serializable holder for one tag string; of the constructor arguments, only the first is kept.
 */
package unnamed;

import java.io.Serializable;

public class SerializableTag implements Serializable {
    public final String tag;

    public SerializableTag(String s, String dao, String event, String data) {
        this.tag = s;
    }
}
