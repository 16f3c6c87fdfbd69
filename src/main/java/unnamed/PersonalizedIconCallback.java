package unnamed;

import java.util.HashMap;

/** Told by PersonalizedIconLoader when the personalised buttons are parsed (map 1, by product id). */
public interface PersonalizedIconCallback {
    void onIconsLoaded(Boolean status, HashMap<String, PersonalizedButtonModel> responseValues);
}
