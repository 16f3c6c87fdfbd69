// Stand-in for Google Mobile Ads' AdSize (the app names it gb0): the adaptive banner size the app
// asks for; the stand-in AdView shows nothing and reads no size from it.
package unnamed;

import android.content.Context;

public class gb0 {
    public static gb0 a(Context context, int width) {
        return new gb0();
    }
}
