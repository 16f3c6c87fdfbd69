/*
 * Maps a key to the decimal text of its hashCode; distinct keys can collide.
 */
package unnamed;

public class HashCodeStringifier implements KeyTransformer {
    @Override
    public String transform(String key) {
        return String.valueOf(key.hashCode());
    }
}
