/*
 * Builder for ProtoMessage that writes fields straight into the instance held by
 * MessageBuilderBase. If the builder is marked built, each setter first calls copyOnWrite and
 * clears isBuilt. The copy step therefore runs only on the first setter call after a build, not on
 * every call.
 */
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
        ProtoMessage.setLevel((ProtoMessage) this.instance, i);
        return this;
    }

    public final ProtoMessageBuilder setSettings(NestedMessage settings) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        // The NestedMessage passed here is stored as the message's payload.
        ProtoMessage.setPayload((ProtoMessage) this.instance, settings);
        return this;
    }

    public ProtoMessageBuilder(MessageBuilderKey key) {
        super(ProtoMessage.getDefaultInstance());
    }
}
