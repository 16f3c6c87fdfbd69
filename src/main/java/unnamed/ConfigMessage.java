/*
 * Holds a message with an int number and an optional details field; static helpers set both
 * fields, getters fall back to defaults, and E answers the base class's numbered requests.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessageLite<ConfigMessage, ConfigMessageBuilder> implements MessageLiteOrBuilder {
    public static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    public int zzb;
    public ConfigDetails zze;

    static {
        GeneratedMessageLite.C(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage parseFrom(MessageInput data, ExtensionRegistryLite registry) {
        return GeneratedMessageLite.s(DEFAULT_INSTANCE, data, registry);
    }

    /**
     * A null details argument throws NullPointerException from getClass before the field is
     * written, so zze keeps its old value.
     */
    public static void setDetails(ConfigMessage message, ConfigDetails details) {
        // null check
        details.getClass();
        message.zze = details;
    }

    public final ConfigDetails getDetails() {
        ConfigDetails details = this.zze;
        // An unset details field reads as the shared default instance, so callers never get null
        // here.
        return details == null ? ConfigDetails.getDefaultInstance() : details;
    }

    public final int getNumber() {
        return this.zzb;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.y();
    }

    @Override // unnamed.GeneratedMessageLite
    public final Object E(int i, Object obj, Object obj2) {
        // Dispatches on i - 1: 0 gives the byte 1, 2 the result of D on the default instance, 3 a
        // new empty message, 4 a new builder and 5 the shared default; 1 and any other value
        // return null.
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal == 4) {
                    return new ConfigMessageBuilder(null);
                }
                if (ordinal != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ConfigMessage();
        }
        Object[] objArr = {"", ""};
        return GeneratedMessageLite.D(DEFAULT_INSTANCE, "", objArr);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setNumber(ConfigMessage message, int value) {
        message.zzb = value;
    }
}
