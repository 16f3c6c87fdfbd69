/*
 * Lite protocol-buffer message with two repeated item lists, two booleans, an int and a presence
 * bit field. Static setters replace list items copy-on-write, and dynamicMethod answers the base
 * class's numbered requests for the schema, new instances, a builder or the default.
 */
package unnamed;

import java.util.List;

public final class ListsMessage extends GeneratedMessageBase<ListsMessage, ListsMessageBuilder> implements ProtoMessageOrBuilder {
    /**
     * Single shared default, built and registered in the static block, returned by
     * getDefaultInstance and by dynamicMethod code 6.
     */
    public static final ListsMessage DEFAULT_INSTANCE;

    public boolean active_;
    /**
     * Bit 0 records the presence that hasFlag reports; no other bit is read here.
     */
    public int bitField;
    public boolean enabled_;
    /**
     * Both lists start as the base class's empty list; the setters test isModifiable before
     * writing, so a list that is not modifiable is copied before any change.
     */
    public ProtoList<FirstItem> firstList = GeneratedMessageBase.emptyProtobufList();
    public int intValue_;
    public ProtoList<SecondItem> secondList = GeneratedMessageBase.emptyProtobufList();

    public final FirstItem getFirst(int i) {
        ProtoList<FirstItem> protoList;
        protoList = this.firstList;

        return protoList.get(i);
    }

    public final int getFirstCount() {
        ProtoList<FirstItem> protoList;
        protoList = this.firstList;

        return protoList.size();
    }

    public final List<FirstItem> getFirstList() {
        // Returns the stored list object itself rather than a copy.
        return this.firstList;
    }

    public final int getIntValue() {
        return this.intValue_;
    }

    public final SecondItem getSecond(int i) {
        ProtoList<SecondItem> protoList;
        protoList = this.secondList;

        return protoList.get(i);
    }

    public final int getSecondCount() {
        ProtoList<SecondItem> protoList;
        protoList = this.secondList;

        return protoList.size();
    }

    public final List<SecondItem> getSecondList() {
        return this.secondList;
    }

    public final boolean hasFlag() {
        boolean present = false;
        // Example: bitField 5 has bit 0 set, so hasFlag returns true; bitField 4 gives false.
        if ((bitField & 1) != 0) {
            present = true;
        }

        return present;
    }

    static {
        ListsMessage protoMessageWithValue;
        protoMessageWithValue = new ListsMessage();
        DEFAULT_INSTANCE = protoMessageWithValue;
        GeneratedMessageBase.registerDefaultInstance(ListsMessage.class, protoMessageWithValue);
    }

    /*
     * Replaces the item at index, copying the list first when it is not modifiable.
     */
    public static void setFirst(ListsMessage message,
                                int index, FirstItem firstItem) {
        // Dereferences the item so a null argument throws NullPointerException before the list is
        // copied or changed.
        firstItem.getClass();

        ProtoList<FirstItem> firstList;
        ProtoList<FirstItem> newFirst;

        firstList = message.firstList;
        boolean modifiable;
        modifiable = firstList.isModifiable();

        // A non-modifiable list is never written; a mutable copy is stored in the message first
        // and receives the set.
        if (!modifiable) {
            newFirst = GeneratedMessageBase.mutableCopy(firstList);
            message.firstList = newFirst;
        }

        /* set the item at the index */
        firstList = message.firstList;
        // set replaces an existing slot and does not append, so index must already lie within the
        // list.
        firstList.set(index, firstItem);
    }

    /*
     * Replaces the item at index, copying the list first when it is not modifiable.
     */
    public static void setSecond(ListsMessage message,
                                 int index, SecondItem secondItem) {
        // Same null check and copy-on-write steps as setFirst, applied to the second list.
        secondItem.getClass();
        ProtoList<SecondItem> secondList;
        ProtoList<SecondItem> newSecond;

        secondList = message.secondList;
        boolean modifiable;
        modifiable = secondList.isModifiable();

        if (!modifiable) {
            newSecond = GeneratedMessageBase.mutableCopy(secondList);
            message.secondList = newSecond;
        }

        /* set the item at the index */
        secondList = message.secondList;
        secondList.set(index, secondItem);
    }

    public static ListsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object objectInput, Object objectInput2) {
        Object[] objectsInput;
        int methodIndex;

        // 0: initialization state, 2: message info, 3: new instance, 4: builder, 5: default instance
        methodIndex = i - 1;
        // Codes are 1-based: i = 4 gives methodIndex 3 and a new empty ListsMessage, while i = 2
        // and any code outside 1 to 6 return null; the two Object arguments are never read.
        switch (methodIndex) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The two Class entries, FirstItem and SecondItem, give the element types of the
                // two repeated message fields passed to newMessageInfo.
                objectsInput = new Object[]{"", "", "", FirstItem.class, "", SecondItem.class, "", ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objectsInput);
            case 3:
                return new ListsMessage();
            case 4:
                return new ListsMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
