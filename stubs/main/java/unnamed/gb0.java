// Stand-in for Google Mobile Ads' AdSize (the app names it gb0): an adaptive banner size in dp.
package unnamed;

import android.content.Context;

public class gb0 {
    public final int width;
    public final int height;

    public gb0(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static gb0 a(Context context, int width) {
        return new gb0(width, 50);
    }
}
