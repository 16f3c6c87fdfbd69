/*
 * Lite protobuf message with an optional KeyOptions sub-message and two byte-string fields. A
 * default instance is built and registered with LiteMessage when the class loads, and parseFrom
 * decodes against it.
 */
package unnamed;

/**
 * Lite protobuf message holding an options sub-message and two byte fields.
 */
public final class KeyRecord extends LiteMessage<KeyRecord, KeyRecordBuilder> implements
        LiteMessageView {
    public static final KeyRecord DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new KeyRecord();
        LiteMessage.registerDefaultInstance(KeyRecord.class, DEFAULT_INSTANCE);
    }

    // Field names are resolved reflectively by the message schema.
    public ByteData zzf;
    public ByteData zzg;
    public int zzb;
    public KeyOptions zze;

    {
        // Byte fields start as ByteData.EMPTY, so a fresh message returns EMPTY from both byte
        // getters rather than null.
        zzf = ByteData.EMPTY;
        zzg = ByteData.EMPTY;
    }

    public KeyRecord() {
    }

    public static KeyRecord parseFrom(ByteData data, Extensions extensionRegistry) {
        return LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KeyRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Dispatches on method - 1: method 1 returns byte 1, 3 the message info, 4 a new message,
        // 5 a builder, 6 the default instance; 2 and any other value return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = new Object[]{"", "", "", ""};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objects);
            }
            case 3:
                return new KeyRecord();
            case 4:
                return new KeyRecordBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public KeyOptions getOptions() {
        KeyOptions options = this.zze;
        // An unset sub-message reads as the KeyOptions default instance, so callers need no null
        // check.
        return options == null ? KeyOptions.getDefaultInstance() : options;
    }

    public ByteData getKeyBytes() {
        return zzf;
    }

    public ByteData getValueBytes() {
        return zzg;
    }
}
