/*
 * A shared jz5 that accepts an int exactly when mu5.c maps it to a non-null value.
 */
package unnamed;

public final class EnumValidityChecker implements jz5 {

    public static final jz5 INSTANCE = new EnumValidityChecker();

    @Override
    public final boolean x(int value) {
        return mu5.c(value) != null;
    }
}
