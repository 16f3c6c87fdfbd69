package unnamed;

import com.valteno.universalmarketingmockup3d.R;

/** The app's look: the theme style that screens set, and the name of its colour scheme. */
public enum ShopMode {
    DEFAULT(R.style.AppTheme, R.string.material_theme_blue);

    private final int themeResId;
    private final int themeId;

    ShopMode(int themeResId, int themeId) {
        this.themeResId = themeResId;
        this.themeId = themeId;
    }

    public int getThemeResId() {
        return themeResId;
    }

    /** The string resource that names the colour scheme. */
    public int getThemeId() {
        return themeId;
    }
}
