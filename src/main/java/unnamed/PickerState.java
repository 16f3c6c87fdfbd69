package unnamed;

/** The gallery picker's grid mode: true while it lists albums, false while it lists photos. */
public class PickerState {
    public static boolean albumMode;
}
