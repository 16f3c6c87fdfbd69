/*
 * A message class built on gz5, with a shared default instance registered when the class loads.
 * Each optional field has a bit in bitField0_: timestamp 1, title 2, subtitle 4, duration 8, score
 * 32. Static setters set the bit and store the value, clear methods reset both, and has methods
 * test the bit. z answers gz5's numbered requests with a fresh instance, a kv5 builder, the
 * default instance, or the result of x over the default instance.
 */
package unnamed;

public final class PlaybackMetadata extends gz5<PlaybackMetadata, kv5> implements j06 {
    public static final PlaybackMetadata DEFAULT_INSTANCE = new PlaybackMetadata();
    public double score_;
    public int bitField0_;
    public long timestamp_;
    public String title_ = "";
    public String subtitle_ = "";
    public long duration_;
    public float floatValue_;

    static {
        gz5.w(PlaybackMetadata.class, DEFAULT_INSTANCE);
    }

    public static kv5 newBuilder() {
        return (kv5) DEFAULT_INSTANCE.t();
    }

    public static void setTitle(PlaybackMetadata instance, String value) {
        // getClass throws NullPointerException for a null value before any state changes, so a
        // failed call leaves the bit unset.
        value.getClass();
        instance.bitField0_ |= 2;
        instance.title_ = value;
    }

    public static PlaybackMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setTimestamp(PlaybackMetadata instance, long value) {
        instance.bitField0_ |= 1;
        instance.timestamp_ = value;
    }

    public static void clearSubtitle(PlaybackMetadata instance) {
        // -5 keeps every bit except 4, so only the subtitle bit is cleared, and the value goes
        // back to the default instance's subtitle.
        instance.bitField0_ &= -5;
        instance.subtitle_ = DEFAULT_INSTANCE.subtitle_;
    }

    public static void setDuration(PlaybackMetadata instance, long value) {
        instance.bitField0_ |= 8;
        instance.duration_ = value;
    }

    public static void clearDuration(PlaybackMetadata instance) {
        // -9 keeps every bit except 8; clearScore uses -33 the same way for bit 32.
        instance.bitField0_ &= -9;
        instance.duration_ = 0L;
    }

    public static void setScore(PlaybackMetadata instance, double value) {
        instance.bitField0_ |= 32;
        instance.score_ = value;
    }

    public static void clearScore(PlaybackMetadata instance) {
        instance.bitField0_ &= -33;
        instance.score_ = 0.0d;
    }

    public static void setSubtitle(PlaybackMetadata instance, String value) {
        value.getClass();
        instance.bitField0_ |= 4;
        instance.subtitle_ = value;
    }

    @Override
    public final Object z(int method, Object arg1, Object arg2) {
        // The request number is shifted down by one: request 1 returns the byte 1, request 2 and
        // unknown numbers return null, and requests 4 to 6 return a new instance, a new builder
        // and the default instance.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", "", "", "", "", ""};
                return x(DEFAULT_INSTANCE,
                        "",
                        objects
                );
            case 3:
                return new PlaybackMetadata();

            case 4:
                return new kv5(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final boolean hasTimestamp() {

        return (this.bitField0_ & 1) != 0;
    }

    /**
     * Getters return the stored value whether or not its bit is set, so an unset field reads as
     * its initializer or zero.
     */
    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final boolean hasSubtitle() {
        return (this.bitField0_ & 4) != 0;
    }

    public final String getSubtitle() {
        return this.subtitle_;
    }

    public final boolean hasDuration() {
        return (this.bitField0_ & 8) != 0;
    }

    public final long getDuration() {
        return this.duration_;
    }

    public final boolean hasScore() {
        return (this.bitField0_ & 32) != 0;
    }

    public final double getScore() {
        return this.score_;
    }
}
