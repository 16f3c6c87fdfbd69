// Stand-in for Google Mobile Ads' InterstitialAd (the app names it jh0): no ad ever fills, so a
// load reports "failed to load" on the main thread and nothing is shown.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class jh0 {
    public static void a(Context context, String adUnitId, fb0 request, kh0 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new kb0()));
    }

    public void b(jb0 callback) {
    }

    public void d(Activity activity) {
    }
}
