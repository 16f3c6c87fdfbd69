/*
 * Builder for WrappedMessage, started from that message's default instance.
 */
package unnamed;

public final class ProtoWrapper extends ProtoBuilderBase<WrappedMessage, ProtoWrapper> implements MessageOrBuilder {
    public ProtoWrapper(BuilderAccess access) {
        super(WrappedMessage.getDefaultInstance());
    }
}
