/*
 * Lite protocol-buffer message with a name string and an optional nested ProtoMessageWithValue.
 * getNested never returns null because an unset field reads as the nested type's default instance,
 * hasNested tells the two apart, and parseFrom decodes bytes against the shared default.
 */
package unnamed;

public final class NestedMessage extends GeneratedMessageLite<NestedMessage, NestedMessageBuilder> implements MessageLiteOrBuilder {
    public static final NestedMessage DEFAULT_INSTANCE;
    /**
     * Null means the nested message is unset; hasNested tests exactly this.
     */
    public ProtoMessageWithValue nested_;
    public String name_ = "";

    public final String getName() {
        return this.name_;
    }

    public final ProtoMessageWithValue getNested() {
        ProtoMessageWithValue myVar;
        myVar = this.nested_;
        // Example: on a fresh message nested_ is null, so getNested returns
        // ProtoMessageWithValue's default instance while hasNested returns false.
        if (myVar == null) {
            myVar = ProtoMessageWithValue.getDefaultInstance();
        }
        return myVar;
    }

    public final boolean hasNested() {
        boolean present;
        if (this.nested_ != null) {
            present = true;
        } else {
            present = false;
        }

        return present;
    }

    public static NestedMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static NestedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the shared default instance, the same object as getDefaultInstance, not a new
     * message.
     */
    public static NestedMessage newDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        NestedMessage nestedMessage;
        nestedMessage = new NestedMessage();
        DEFAULT_INSTANCE = nestedMessage;
        GeneratedMessageLite.registerDefaultInstance(NestedMessage.class, nestedMessage);
    }

    @Override
    public final Object dynamicMethod(int i, Object objectInput, Object objectInput2) {
        Object[] objectsInput;
        int methodIndex;

        // 0: initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance
        methodIndex = i - 1;
        // Example: i = 5 gives methodIndex 4 and a fresh NestedMessageBuilder; codes below 1 or
        // above 6 return null.
        switch (methodIndex) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                objectsInput = new Object[]{"", ""};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objectsInput);
            case 3:
                return new NestedMessage();
            case 4:
                return new NestedMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
