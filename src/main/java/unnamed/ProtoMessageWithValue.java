/*
 * Lite protocol-buffer message carrying a string value, a byte-string value and an int flags
 * field. A registered shared default instance backs getDefaultInstance and newDefaultInstance, and
 * dynamicMethod answers the base class's numbered requests with the schema, new instances, a
 * builder or the default.
 */
package unnamed;

public final class ProtoMessageWithValue extends GeneratedMessageLite<ProtoMessageWithValue, MessageBuilder> implements MessageLiteOrBuilder {
    public static final ProtoMessageWithValue DEFAULT_INSTANCE;
    public int flags;
    public String value_ = "";
    /**
     * Starts as ByteString.EMPTY rather than null, so getValueBytes returns a non-null value on a
     * fresh message.
     */
    public ByteString valueBytes_ = ByteString.EMPTY;

    public final ByteString getValueBytes() {
        return this.valueBytes_;
    }

    public final String getValue() {
        return this.value_;
    }

    public static ProtoMessageWithValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ProtoMessageWithValue protoMessageWithValue;
        protoMessageWithValue = new ProtoMessageWithValue();
        DEFAULT_INSTANCE = protoMessageWithValue;
        // Registration ties this default instance to the class inside the base class.
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageWithValue.class, protoMessageWithValue);
    }

    public static ProtoMessageWithValue newDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object objectInput, Object objectInput2) {
        Object[] objectsInput;
        int methodIndex;

        // 0: initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance
        methodIndex = i - 1;
        // Example: i = 1 gives methodIndex 0 and the byte 1, and i = 6 returns the shared default;
        // any code outside 1 to 6 returns null.
        switch (methodIndex) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                objectsInput = new Object[]{"", "", ""};
                String info;
                info = "";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objectsInput);
            case 3:
                return new ProtoMessageWithValue();
            case 4:
                return new MessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
