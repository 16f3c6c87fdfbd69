/*
 * Holds a fixed string and writes it to each StringWriter2 passed to apply.
 */
package unnamed;

public final class StringApplier implements StringWriteAction {
    public final String value;

    @Override
    public final void apply(StringWriter2 sw) {
        sw.write(this.value);
    }

    public StringApplier(String value) {
        this.value = value;
    }
}
