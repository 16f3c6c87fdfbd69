/*
 * Builder for ProtoRecord that starts from ProtoRecord's default instance and adds no setters of
 * its own.
 */
package unnamed;

public final class ProtoRecordBuilder extends MessageBuilderBase<ProtoRecord, ProtoRecordBuilder> implements MessageInterface {
    public ProtoRecordBuilder(RecordBuilderKey key) {
        super(ProtoRecord.getDefaultInstance());
    }
}
