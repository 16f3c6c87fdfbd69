/*
 * Deferred listener call that passes the key and value captured at construction to a
 * KeyValueListener.
 */
package unnamed;

public final class KeyValueConsumer implements ListenerCall {
    public final String key;
    public final String value;

    @Override
    public final void accept(Object obj) {
        String key = this.key;
        String value = this.value;
        ((KeyValueListener) obj).onKeyValue(key, value);
    }

    public KeyValueConsumer(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
