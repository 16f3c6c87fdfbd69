package unnamed;

/** The buttons of a GenericDialogFragment. */
public interface DialogButtonListener {
    void onPositive();

    void onNegative();
}
