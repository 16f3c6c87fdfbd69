/*
 * Protobuf-lite style message that holds a status stored as its enum number, a name and a byte
 * payload, with one default instance registered when the class loads. The static setters assign
 * fields on the given message directly. dynamicMethod answers the base class's per-operation
 * requests, such as creating a new instance or a builder, or returning the default instance.
 */
package unnamed;

public final class ProtoConfigMessage extends MessageBase<ProtoConfigMessage, ProtoConfigMessageBuilder> implements MessageInterface {
    public static final ProtoConfigMessage DEFAULT_INSTANCE;
    public int status_;
    public String name_ = "";
    public ProtoBytes payload_ = ProtoBytes.EMPTY;

    static {
        ProtoConfigMessage protoConfigMessage = new ProtoConfigMessage();
        DEFAULT_INSTANCE = protoConfigMessage;
        MessageBase.registerDefaultInstance(ProtoConfigMessage.class, protoConfigMessage);
    }

    public ProtoConfigMessage() {
    }

    public static ProtoConfigMessageBuilder newBuilder() {
        return (ProtoConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setStatus(ProtoConfigMessage message, ConfigStatus status) {
        message.status_ = status.getNumber();
    }

    public final ConfigStatus getStatus() {
        ConfigStatus status = ConfigStatus.fromValue(this.status_);
        // When fromValue yields null for a stored number, the getter returns UNRECOGNIZED, so
        // callers never receive null.
        return status == null ? ConfigStatus.UNRECOGNIZED : status;
    }

    public static ProtoConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoConfigMessage getInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setName(ProtoConfigMessage message, String name) {
        message.name_ = name;
    }

    public static void setPayload(ProtoConfigMessage message, ProtoBytes payload) {
        message.payload_ = payload;
    }

    public final String getName() {
        return this.name_;
    }

    public final ProtoBytes getPayload() {
        return this.payload_;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The operation code is shifted down by one: i=1 returns the byte 1, i=3 the message info,
        // i=4 a new message, i=5 a new builder and i=6 the default instance. i=2 and any other
        // value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", ""};
                return MessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoConfigMessage();
            case 4:
                return new ProtoConfigMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
