// Stand-in for Google Mobile Ads' MobileAds.initialize: it reports at once that initialisation is done.
package unnamed;

import android.content.Context;

public class MessageHelper {
    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) listener.onInitializationComplete(new InitializationStatus());
    }
}
