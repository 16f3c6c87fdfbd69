package unnamed;

import android.graphics.Typeface;

/** The font picked in FontPickerFragment: its typeface, display name, path and an extra tag. */
public interface FontSelectionListener {
    void onFontSelected(Typeface typeface, String name, String path, String extra);
}
