package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The loading spinner shown while the collage photos decode. With isBg (a background load) it
 * cannot be cancelled by the user; the editor removes it when the load is done.
 */
public class BackgroundDialogFragment extends DialogFragment {

    public static BackgroundDialogFragment newInstance() {
        return new BackgroundDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean background = getArguments() != null && getArguments().getBoolean("isBg", false);
        setCancelable(!background);
        ProgressBar progressBar = new ProgressBar(requireContext());
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        return new AlertDialog.Builder(requireContext()).setView(progressBar).create();
    }
}
