/*
 * The builder creates a single dialog when it is constructed, and each setter changes that dialog
 * at once. The positive and negative buttons call the listener's matching method.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

/**
 * A message dialog with a positive and an optional negative button; the listener hears which one
 * was pressed, and the dialog closes after either.
 */
public class ActionDialog extends AlertDialog {

    protected ActionDialog(Context context) {
        super(context);
    }

    /**
     * Both methods do nothing by default, so a listener overrides only the buttons it cares about.
     */
    public abstract static class ActionDialogListener {
        public void onPositive(ActionDialog dialog) {
        }

        public void onNegative(ActionDialog dialog) {
        }
    }

    public static class ActionDialogBuilder {
        /**
         * Built once per builder; build and show both return this same instance.
         */
        private final ActionDialog dialog;
        private ActionDialogListener listener;

        public ActionDialogBuilder(Context context) {
            dialog = new ActionDialog(context);
        }

        public ActionDialogBuilder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public ActionDialogBuilder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public ActionDialogBuilder setIcon(Drawable icon) {
            dialog.setIcon(icon);
            return this;
        }

        public ActionDialogBuilder setPositiveText(String text) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, (d, which) -> {
                // The listener is read when the button is clicked, not when the button is set, so
                // setListener may come after setPositiveText. With no listener set, the click just
                // closes the dialog.
                if (listener != null) listener.onPositive(dialog);
            });
            return this;
        }

        public ActionDialogBuilder setNegativeText(String text) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, (d, which) -> {
                // Negative counterpart of the positive button; the button appears only if this
                // setter is called.
                if (listener != null) listener.onNegative(dialog);
            });
            return this;
        }

        public ActionDialogBuilder setListener(ActionDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public ActionDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /** The buttons always close the dialog after the listener has run. */
        public ActionDialogBuilder setAutoDismiss(boolean autoDismiss) {
            return this;
        }

        /**
         * Returns the configured dialog without showing it.
         */
        public ActionDialog build() {
            return dialog;
        }

        /**
         * Shows the dialog and returns it, so the caller can dismiss it later.
         */
        public ActionDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
