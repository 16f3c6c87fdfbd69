/*
 * Two-valued protocol enum, numbered 0 and 1. forNumber maps a number back to its constant, and
 * getVerifier hands out the shared CreativeTypeVerifier.
 */
package unnamed;

public enum CreativeType implements ProtoEnum {
    TYPE_UNKNOWN(0),
    TYPE_CREATIVE(1);
    
    public final int number;

    @Override
    public final String toString() {
        // Uses the identity hash, so two prints of the same constant show the same hex value.
        return "<" + CreativeType.class.getName() + "@" + Integer.toHexString(System.identityHashCode(this)) + " number=" + this.number + " name=" + name() + ">";
    }

    /**
     * Numbers other than 0 and 1, such as 2 or -1, return null rather than TYPE_UNKNOWN.
     */
    public static CreativeType forNumber(int val) {
        if (val == 0) {
            return TYPE_UNKNOWN;
        }
        if (val != 1) {
            return null;
        }
        return TYPE_CREATIVE;
    }

    public static EnumVerifier getVerifier() {
        return CreativeTypeVerifier.INSTANCE;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    CreativeType(int number) {
        this.number = number;
    }
}
