/*
 * Defines three measurement session flags for the measurement package, each defaulting to true,
 * and reports the current value of the check-on-reset flag.
 */
package unnamed;

public final class MeasurementFlags implements SessionFlags {

    public static final Flag<Boolean> checkOnResetFlag;

    static {
        FlagFactory flagFactory = new FlagFactory(FlagUris.forPackage("com.google.android.gms.measurement"));
        checkOnResetFlag = flagFactory.createFlag("measurement.client.sessions.check_on_reset_and_enable2", true);
        flagFactory.createFlag("measurement.client.sessions.check_on_startup", true);
        flagFactory.createFlag("measurement.client.sessions.start_session_before_view_screen", true);
    }


    @Override
    public final boolean isSessionCheckEnabled() {
        // Unboxes the flag's current value; its default is true.
        return checkOnResetFlag.get().booleanValue();
    }


    @Override
    public final boolean isEnabledByDefault() {
        // Returns true whatever the flag values are.
        return true;
    }
}
