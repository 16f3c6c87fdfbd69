package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * The app's dialog fragment base.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
