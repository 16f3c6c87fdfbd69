/*
 * Base holder for a view's custom attributes: subclasses collect names, apply splines and parse
 * XML attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ViewAttributeHolder {
    /**
     * Starting value for both currentId and lastId.
     */
    public static int UNSET_ID = -1;

    public int currentId = UNSET_ID;

    public String selector = null;

    public HashMap<String,CustomAttribute> attributes;

    public int lastId = UNSET_ID;

    public abstract void collectNames(HashSet<String> names);
    public void applyIds(HashMap<String,Integer> ids) {
    }
    public abstract void applyAttributes(HashMap<String,ValueSpline> attributes);
    public abstract void parseAttributes(Context context, AttributeSet attributeSet);

    /**
     * Uses a full regex match, so selector "btn.*" matches "btn_ok" but not "my_btn". It returns
     * false when either string is null.
     */
    public boolean matches(String name) {
        if (selector != null && name != null) {
            return name.matches(selector);
        }
        return false;
    }
}
