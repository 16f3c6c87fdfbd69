/*
 * Holds two mutable boolean flags that clone copies field by field into a new instance.
 */
package unnamed;

public final class CloneableFlags implements Cloneable {

    public boolean enabled;

    public boolean visible;


    @Override
    public final CloneableFlags clone() {
        try {
            return (CloneableFlags) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError();
        }
    }
}
