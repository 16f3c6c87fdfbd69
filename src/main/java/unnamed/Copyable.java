/*
 * Holds a mutable count and dirty flag; clone returns a shallow field-by-field copy made by
 * Object.clone.
 */
package unnamed;

public final class Copyable implements Cloneable
{
    public int count;
    public boolean dirty;

    @Override
    public final Copyable clone() {
        try {
            return (Copyable) super.clone();
        } catch (CloneNotSupportedException exception) {
            // Will not happen.
            throw new AssertionError();
        }
    }
}
