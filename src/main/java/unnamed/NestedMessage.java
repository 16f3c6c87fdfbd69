package unnamed;

public final class NestedMessage extends GeneratedMessageLite<NestedMessage, NestedMessageBuilder> implements MessageLiteOrBuilder {
    public static final NestedMessage DEFAULT_INSTANCE;
    public ProtoMessageWithValue nested_;
    public String name_ = "";

    public final String getName() {
        String myVar;
        myVar = this.name_;
        return myVar;
    }

    public final ProtoMessageWithValue getNested() {
        ProtoMessageWithValue myVar;
        myVar = this.nested_;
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
        NestedMessage myVar;
        myVar = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        return myVar;
    }

    public static NestedMessage getDefaultInstance() {
        NestedMessage myVar;
        myVar = DEFAULT_INSTANCE;
        return myVar;
    }

    public static NestedMessage newDefaultInstance() {
        NestedMessage myVar;
        myVar = DEFAULT_INSTANCE;
        return myVar;
    }

    static {
        NestedMessage nestedMessage;
        nestedMessage = new NestedMessage();
        DEFAULT_INSTANCE = nestedMessage;
        GeneratedMessageLite.registerDefaultInstance(NestedMessage.class, nestedMessage);
    }

    @Override
    public final Object dynamicMethod(int i, Object objectInput, Object objectInput2) {
        Object objectType;
        Object[] objectsInput;
        int methodIndex;
        NestedMessageBuilder newBuilder;

        // 0: initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance
        methodIndex = i - 1;
        switch (methodIndex) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                objectsInput = new Object[]{"", ""};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objectsInput);
            case 3:
                NestedMessage nestedMessage = new NestedMessage();
                return nestedMessage;
            case 4:
                newBuilder = new NestedMessageBuilder(null);
                return newBuilder;
            case 5:
                objectType = DEFAULT_INSTANCE;
                return objectType;
            default:
                return null;
        }
    }
}
