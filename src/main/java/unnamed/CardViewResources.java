/*
 * Constant resource ids for the card view inset, elevation and corner radius values.
 */
package unnamed;

public final class CardViewResources {
    public static final int cardview_compat_inset_shadow = 2131165279;
    public static final int cardview_default_elevation = 2131165280;
    public static final int cardview_default_radius = 2131165281;
}
