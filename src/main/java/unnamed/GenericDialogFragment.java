/*
 * Shows an AlertDialog built from the text given to setContent. The three strings are saved in the
 * instance state and read back in onCreateDialog, so a re-created dialog keeps its text. The
 * listener is not saved, so on a fragment instance the framework re-creates it is null and the
 * buttons only dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A message with a positive and an optional negative button (a null text leaves it out). */
public class GenericDialogFragment extends DialogFragment {
    private String message, positiveText, negativeText;
    private DialogButtonListener listener;

    /**
     * Must be called before the dialog is shown, because onCreateDialog builds from these fields.
     */
    public void setContent(String message, String positiveText, String negativeText, DialogButtonListener listener) {
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putString("positiveText", positiveText);
        outState.putString("negativeText", negativeText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved values replace the fields only when there is saved state.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
            positiveText = savedInstanceState.getString("positiveText");
            negativeText = savedInstanceState.getString("negativeText");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity()).setMessage(message)
                .setPositiveButton(positiveText, (d, which) -> {
                    // The button dismisses the dialog whether or not a listener is set.
                    if (listener != null) listener.onPositive();
                });
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (d, which) -> {
                if (listener != null) listener.onNegative();
            });
        }
        return builder.create();
    }
}
