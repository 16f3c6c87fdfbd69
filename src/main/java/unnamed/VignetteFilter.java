package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * Darkens the edges of an image: a radial gradient, clear over the middle half, reaching black at
 * the given strength (an alpha, 0..255) in the corners. Strength 0 leaves the image as it is.
 */
public class VignetteFilter {
    public int strength;

    public VignetteFilter(Context context, int strength) {
        setStrength(strength);
    }

    public void setStrength(int strength) {
        this.strength = Math.max(0, Math.min(255, strength));
    }

    /** Returns a new bitmap; src is left untouched. */
    public Bitmap apply(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(w / 2f, h / 2f, (float) Math.hypot(w, h) / 2f,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(strength, 0, 0, 0)},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        return out;
    }
}
