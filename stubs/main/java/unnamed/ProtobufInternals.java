// Stand-ins for protobuf-lite internal types (message and builder bases, generated messages) that the library fragments in unnamed name; not the app's code.
package unnamed;

import java.util.List;

/** What the four renamed GeneratedMessageLite bases below have in common. */
class MessageLiteBase {
    /**
     * Stores nothing, unlike protobuf-lite's registerDefaultInstance, which records the instance
     * so that later lookups by class find it.
     */
    static void registerDefaultInstance(Class<?> c, Object instance) {}
    static Object newMessageInfo(Object defaultInstance, String info, Object[] objects) { return null; }
    Object dynamicMethod(int method, Object a, Object b) { return null; }
}

/** Carries both the shipped short names (C, s, D, y, E) and the long ones; subclasses override E or dynamicMethod. */
class GeneratedMessageLite<M, B> extends MessageLiteBase {
    static void C(Class<?> c, Object instance) {}
    static <T> T s(T defaultInstance, Object input, ExtensionRegistryLite registry) { return null; }
    static Object D(Object defaultInstance, String info, Object[] objects) { return null; }
    /**
     * Gives null for any input, whereas protobuf-lite's parseFrom builds the message from the
     * bytes and throws InvalidProtocolBufferException on malformed data.
     */
    static <T> T parseFrom(T defaultInstance, ByteString data, ExtensionRegistryLite registry) { return null; }
    Object y() { return null; }
    Object E(int method, Object a, Object b) { return null; }
}

class MessageBase<M, B> extends MessageLiteBase {
    Object createBuilder() { return null; }
}

class GeneratedMessageBase<M, B> extends MessageLiteBase {
    static <E> ProtoList<E> emptyProtobufList() { return null; }
    /**
     * Gives null, whereas protobuf-lite returns a modifiable copy sized for growth: capacity 10
     * for an empty list, otherwise twice the size (e.g. 4 items give 8).
     */
    static <E> ProtoList<E> mutableCopy(ProtoList<E> list) { return null; }
}

class LiteMessage<M, B> extends MessageLiteBase {
    static <T> T parseMessage(T defaultInstance, ByteData data, Extensions registry) { return null; }
}

interface ProtoList<E> extends List<E> {
    boolean isModifiable();
}

/** What the three renamed GeneratedMessageLite.Builder bases below have in common. */
class BuilderState {
    Object instance;
    boolean isBuilt;

    void copyOnWrite() {}
}

class MessageBuilder<M, B> extends BuilderState {
    MessageBuilder(M defaultInstance) {}
}

class MessageBuilderBase<M, B> extends BuilderState {
    MessageBuilderBase(M defaultInstance) {}
}

class ProtoBuilderBase<M, B> extends BuilderState {
    ProtoBuilderBase(M defaultInstance) {}
}

class ProtoBuilder<M, B> {
    Object instance;
    boolean shared;

    ProtoBuilder(M defaultInstance) {}
    void copyInstance() {}
}

interface ProtoEnum {
    int getNumber();
}

interface EnumVerifier {}

class AdResourceTypeVerifier {
    static EnumVerifier INSTANCE;
}

class CreativeTypeVerifier {
    static EnumVerifier INSTANCE;
}

enum ConfigStatus {
    UNRECOGNIZED;

    /**
     * Gives 0, whereas in a protobuf-generated enum getNumber on UNRECOGNIZED throws
     * IllegalArgumentException.
     */
    int getNumber() { return 0; }
    static ConfigStatus fromValue(int value) { return null; }
}

class ByteString {
    static final ByteString EMPTY = new ByteString();
}

class ByteData {
    static final ByteData EMPTY = new ByteData();
}

class ProtoBytes {
    static final ProtoBytes EMPTY = new ProtoBytes();
}

class KeyOptions {
    static KeyOptions getDefaultInstance() { return null; }
    static void setName(KeyOptions m, String name) {}
    static void setLabel(KeyOptions m, String label) {}
    static void setStartMillis(KeyOptions m, long millis) {}
    static void setEndMillis(KeyOptions m, long millis) {}
    static void setDurationMillis(KeyOptions m, long millis) {}
}

class OptionsMessage {
    static OptionsMessage getDefaultInstance() { return null; }
    static void setEnabled(OptionsMessage m, boolean enabled) {}
    static void setProto(OptionsMessage m, ValueMessage value) {}
    static void setTypeId(OptionsMessage m, int typeId) {}
    static void setValue(OptionsMessage m, ValueMessage value) {}
}

class SettingsMessage {
    static SettingsMessage getDefaultInstance() { return null; }
    static void setLabel(SettingsMessage m, String label) {}
    boolean isEnabled() { return false; }
    int getCount() { return 0; }
    String getLabel() { return null; }
    boolean isVisible() { return false; }
    boolean isActive() { return false; }
}

class ConfigDetails {
    static ConfigDetails getDefaultInstance() { return null; }
}

class ProtoRecord {
    static ProtoRecord getDefaultInstance() { return null; }
}

class WrappedMessage {
    static WrappedMessage getDefaultInstance() { return null; }
}

class ValueBuilder {
    Object build() { return null; }
}

class ConfigMessageBuilder { ConfigMessageBuilder(Object key) {} }
class KeyRecordBuilder { KeyRecordBuilder(Object key) {} }
class ListsMessageBuilder { ListsMessageBuilder(Object key) {} }
class NestedMessageBuilder { NestedMessageBuilder(Object key) {} }
class ProtoConfigMessageBuilder { ProtoConfigMessageBuilder(Object key) {} }

class BuilderAccess {}
class BuilderMarker {}
class Extensions {}
class ExtensionRegistryLite {}
class FirstItem {}
class MessageBuilderKey {}
class MessageInput {}
class OptionsBuilderArgs {}
class RecordBuilderKey {}
class SecondItem {}
class SettingsMarker {}
class ValueMessage {}
class nw4 {}

interface LiteMessageOrBuilder {}
interface LiteMessageView {}
interface MessageAccessor {}
interface MessageInterface {}
interface MessageLiteOrBuilder {}
interface MessageOrBuilder {}
interface ProtoMessageOrBuilder {}
interface vy4 {}
