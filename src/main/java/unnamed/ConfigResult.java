/*
 * Immutable record of settings, id, name, status and message, created only through the builder
 * whose implementation AutoValue generates; the Status enum separates a good result from a bad
 * configuration.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ConfigResult {
    public static Builder builder() {
        return new AutoValue_ConfigResult.Builder();
    }

    public abstract ConfigSettings getSettings();

    public abstract String getId();

    public abstract String getName();

    public abstract Status getStatus();

    public abstract String getMessage();

    public enum Status {
        OK,
        BAD_CONFIG
    }

    @AutoValue.Builder
    public abstract static class Builder {
        /**
         * None of the properties is marked nullable, so AutoValue's generated build throws
         * IllegalStateException when any setter was never called.
         */
        public abstract ConfigResult build();

        public abstract Builder setId(String myString);

        public abstract Builder setMessage(String myString);

        public abstract Builder setName(String myString);

        public abstract Builder setSettings(ConfigSettings settings);

        public abstract Builder setStatus(Status status);
    }
}
