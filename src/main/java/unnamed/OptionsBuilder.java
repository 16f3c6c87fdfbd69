/*
 * Builder for OptionsMessage: every setter first checks isBuilt and, when it is set, calls
 * copyOnWrite and clears the flag, then writes through OptionsMessage's static setters into the
 * current instance and returns this for chaining.
 */
package unnamed;

public final class OptionsBuilder extends ProtoBuilderBase<OptionsMessage, OptionsBuilder> implements ProtoMessageOrBuilder {
    public OptionsBuilder(OptionsBuilderArgs args) {
        super(OptionsMessage.getDefaultInstance());
    }

    /**
     * Clearing isBuilt after copyOnWrite means only the first setter after a build copies; later
     * setters write into the same instance.
     */
    public final OptionsBuilder setEnabled(boolean z) {
        boolean built = isBuilt;

        /* Set enabled */
        if (built) {
            super.copyOnWrite();
            isBuilt = false;
        }

        OptionsMessage.setEnabled((OptionsMessage) instance, z);
        return this;
    }

    public final OptionsBuilder setProto(ValueMessage valueMessage) {
        boolean built = isBuilt;

        if (built) {
            super.copyOnWrite();
            isBuilt = false;
        }

        OptionsMessage.setProto((OptionsMessage) instance, valueMessage);
        return this;
    }

    public final OptionsBuilder setTypeId(int i) {
        boolean built = isBuilt;

        if (built) {
            super.copyOnWrite();
            isBuilt = false;
        }

        OptionsMessage.setTypeId((OptionsMessage) instance, i);
        return this;
    }

    public final OptionsBuilder setValue(ValueBuilder valueBuilder) {
        ValueMessage message;

        boolean built = isBuilt;

        if (built) {
            super.copyOnWrite();
            isBuilt = false;
        }
        // The given builder is built at this call, and the resulting message is what gets stored.
        message = (ValueMessage) valueBuilder.build();

        OptionsMessage.setValue((OptionsMessage) instance, message);
        return this;
    }

    public OptionsBuilder() {
        super(OptionsMessage.getDefaultInstance());
    }
}
