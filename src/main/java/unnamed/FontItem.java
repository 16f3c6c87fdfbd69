package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * One font of the picker: an asset path (fromAssets) or the absolute path of a downloaded file.
 */
public class FontItem {
    public final String name;
    public final String path;
    public final boolean fromAssets;
    public final String fileName;
    public final String source;

    public FontItem(String name, String path, boolean fromAssets, String fileName, String source) {
        this.name = name;
        this.path = path;
        this.fromAssets = fromAssets;
        this.fileName = fileName;
        this.source = source;
    }

    public Typeface load(Context context) {
        return fromAssets ? Typeface.createFromAsset(context.getAssets(), path) : Typeface.createFromFile(path);
    }
}
