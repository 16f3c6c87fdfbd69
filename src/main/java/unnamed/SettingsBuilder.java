/*
 * Builds SettingsMessage values: getters read the builder's current instance, and once the
 * instance has been built, setLabel calls copyOnWrite and clears isBuilt before writing the new
 * label.
 */
package unnamed;

public final class SettingsBuilder extends MessageBuilder<SettingsMessage, SettingsBuilder> implements LiteMessageOrBuilder {
    public SettingsBuilder() {
        super(SettingsMessage.getDefaultInstance());
    }

    public final boolean isEnabled() {
        return ((SettingsMessage) super.instance).isEnabled();
    }

    public final int getCount() {
        return ((SettingsMessage) super.instance).getCount();
    }

    public final String getLabel() {
        return ((SettingsMessage) super.instance).getLabel();
    }

    public final SettingsBuilder setLabel(String str) {
        if (super.isBuilt) {
            copyOnWrite();
            super.isBuilt = false;
        }
        SettingsMessage.setLabel((SettingsMessage) super.instance, str);
        return this;
    }

    /**
     * The marker argument is ignored; this starts from the default instance just like the
     * no-argument constructor.
     */
    public SettingsBuilder(SettingsMarker marker) {
        super(SettingsMessage.getDefaultInstance());
    }

    public final boolean isVisible() {
        return ((SettingsMessage) super.instance).isVisible();
    }

    public final boolean isActive() {
        return ((SettingsMessage) super.instance).isActive();
    }
}
