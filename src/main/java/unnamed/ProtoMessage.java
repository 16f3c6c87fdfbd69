/*
 * A message type on GeneratedMessageLite that holds one NestedMessage payload and one int field. A
 * single DEFAULT_INSTANCE is built in the static initializer and handed to GeneratedMessageLite.C.
 * parseFrom and newBuilder both start from it, and method E returns it or fresh objects depending
 * on its code. The static setters write fields on a given instance directly.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageLite<ProtoMessage, ProtoMessageBuilder> implements vy4 {
    public static final ProtoMessage DEFAULT_INSTANCE;
    public int bitField0;
    public NestedMessage payload;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        GeneratedMessageLite.C(ProtoMessage.class, protoMessage);
    }

    public static ProtoMessage parseFrom(nw4 byteString, ExtensionRegistryLite registry) {
        return GeneratedMessageLite.s(DEFAULT_INSTANCE, byteString, registry);
    }

    public static ProtoMessageBuilder newBuilder() {
        return (ProtoMessageBuilder) DEFAULT_INSTANCE.y();
    }

    public static void setPayload(ProtoMessage protoMessage, NestedMessage payload) {
        // getClass on a null payload throws NullPointerException, so a null never reaches the
        // field.
        payload.getClass();
        protoMessage.payload = payload;
    }

    @Override
    public final Object E(int i, Object obj, Object obj2) {
        // Codes are shifted down by one. Code 1 yields byte 1, 2 yields null, 3 a D result from
        // the default instance, 4 a new message, 5 a new builder, 6 the default instance. Any
        // other code yields null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", ""};
                return GeneratedMessageLite.D(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final NestedMessage getPayload() {
        NestedMessage protoMessage = this.payload;
        // Never returns null: an unset payload reads as NestedMessage's default instance.
        return protoMessage == null ? NestedMessage.getDefaultInstance() : protoMessage;
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setLevel(ProtoMessage protoMessage, int level) {
        // Despite its name, this stores level straight into bitField0, which getBitField0 returns
        // unchanged.
        protoMessage.bitField0 = level;
    }

    public final int getBitField0() {
        return bitField0;
    }
}
