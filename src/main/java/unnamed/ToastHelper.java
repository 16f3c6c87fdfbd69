/*
 * Builds a toast with the given text and duration and shows it straight away.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
