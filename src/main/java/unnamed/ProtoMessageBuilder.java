package unnamed;

public final class ProtoMessageBuilder extends MessageBuilderBase<ProtoMessage, ProtoMessageBuilder> implements MessageInterface {
    public ProtoMessageBuilder() {
        super(ProtoMessage.getDefaultInstance());
    }

    public final ProtoMessageBuilder setLevel(int i) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ProtoMessage.setLevel((ProtoMessage) this.instance, 0);
        return this;
    }

    public final ProtoMessageBuilder setSettings(MessageSettings settings) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        ProtoMessage.setSettings((ProtoMessage) this.instance, settings);
        return this;
    }

    public ProtoMessageBuilder(MessageBuilderKey key) {
        super(ProtoMessage.getDefaultInstance());
    }
}
