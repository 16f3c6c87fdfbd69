/*
 * Fluent builder that fills in the name, label, start, end and duration fields of a KeyOptions
 * message, starting from its default instance. Every setter works copy-on-write. While the
 * instance is still marked shared, the setter calls copyInstance and clears the flag, so the copy
 * happens only once until the flag is set again. It then writes its field through a static
 * KeyOptions method and returns this for chaining.
 */
package unnamed;

public final class EventMessageBuilder extends
        ProtoBuilder<KeyOptions, EventMessageBuilder> implements
        MessageAccessor {

    public EventMessageBuilder() {
        super(KeyOptions.getDefaultInstance());
    }

    public final EventMessageBuilder setName(String name) {
        if (shared) {
            copyInstance();
            shared = false;
        }
        KeyOptions.setName((KeyOptions) instance, name);
        return this;
    }

    public final EventMessageBuilder setLabel(String label) {
        if (shared) {
            copyInstance();
            shared = false;
        }
        KeyOptions.setLabel((KeyOptions) instance, label);
        return this;
    }

    public final EventMessageBuilder setStartMillis(long startMillis) {
        if (shared) {
            copyInstance();
            shared = false;
        }
        KeyOptions.setStartMillis((KeyOptions) instance, startMillis);
        return this;
    }

    public final EventMessageBuilder setEndMillis(long endMillis) {
        if (shared) {
            copyInstance();
            shared = false;
        }
        KeyOptions.setEndMillis((KeyOptions) instance, endMillis);
        return this;
    }

    public final EventMessageBuilder setDurationMillis(long durationMillis) {
        if (shared) {
            copyInstance();
            shared = false;
        }
        KeyOptions.setDurationMillis((KeyOptions) instance, durationMillis);
        return this;
    }

    /**
     * The marker is not read; this constructor starts from the same default instance as the
     * no-argument one.
     */
    public EventMessageBuilder(BuilderMarker marker) {
        super(KeyOptions.getDefaultInstance());
    }
}
