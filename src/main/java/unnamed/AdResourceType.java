/*
 * Lists the kinds of ad resource, each tied to a fixed number that getNumber returns and fromCode
 * maps back to the constant.
 */
package unnamed;

public enum AdResourceType implements ProtoEnum {
    AD_RESOURCE_UNKNOWN(0),
    AD_RESOURCE_CREATIVE(1),
    AD_RESOURCE_POST_CLICK(2),
    AD_RESOURCE_AUTO_CLICK_DESTINATION(3);

    public final int getNumber() {
        return code;
    }

    public final int code;

    AdResourceType(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces text such as "<unnamed.AdResourceType@1b6d3586 number=2
        // name=AD_RESOURCE_POST_CLICK>"; the hex part is the identity hash, so it differs between
        // runs.
        sb.append("<")
                .append(AdResourceType.class.getName())
                .append('@')
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" number=")
                .append(code)
                .append(" name=")
                .append(name())
                .append('>');
        return sb.toString();
    }

    public static AdResourceType fromCode(int code) {
        switch (code) {
            case 0:
                return AD_RESOURCE_UNKNOWN;
            case 1:
                return AD_RESOURCE_CREATIVE;
            case 2:
                return AD_RESOURCE_POST_CLICK;
            case 3:
                return AD_RESOURCE_AUTO_CLICK_DESTINATION;
            // Any number outside 0 to 3 gives null rather than an exception, so callers must check
            // the result for null.
            default:
                return null;
        }
    }

    /**
     * Returns one shared verifier instance instead of creating a new one on each call.
     */
    public static EnumVerifier getEnumVerifier() {
        return AdResourceTypeVerifier.INSTANCE;
    }
}
