package unnamed;

public final class ProtoMessageWithValue extends GeneratedMessageLite<ProtoMessageWithValue, MessageBuilder> implements MessageLiteOrBuilder {
    public static final ProtoMessageWithValue DEFAULT_INSTANCE;
    public int flags;
    public String value_ = "";
    public ByteString valueBytes_ = ByteString.EMPTY;

    public final ByteString getValueBytes() {
        ByteString myvar;
        myvar = this.valueBytes_;
        return myvar;
    }

    public final String getValue() {
        String myVar;
        myVar = this.value_;
        return myVar;
    }

    public static ProtoMessageWithValue getDefaultInstance() {
        ProtoMessageWithValue myVar;
        myVar = DEFAULT_INSTANCE;
        return myVar;
    }

    static {
        ProtoMessageWithValue protoMessageWithValue;
        protoMessageWithValue = new ProtoMessageWithValue();
        DEFAULT_INSTANCE = protoMessageWithValue;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageWithValue.class, protoMessageWithValue);
    }

    public static ProtoMessageWithValue newDefaultInstance() {
        ProtoMessageWithValue protoMessageWithValue;
        protoMessageWithValue = DEFAULT_INSTANCE;
        return protoMessageWithValue;
    }

    @Override
    public final Object dynamicMethod(int i, Object objectInput, Object objectInput2) {
        Object objectType;
        Object[] objectsInput;
        int methodIndex;
        MessageBuilder newBuilder;

        // 0: initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance
        methodIndex = i - 1;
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
                ProtoMessageWithValue protoMessage;
                protoMessage = new ProtoMessageWithValue();
                return protoMessage;
            case 4:
                newBuilder = new MessageBuilder(null);
                return newBuilder;
            case 5:
                objectType = DEFAULT_INSTANCE;
                return objectType;
            default:
                return null;
        }
    }
}
