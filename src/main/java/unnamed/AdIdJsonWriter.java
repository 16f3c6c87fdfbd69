/*
 * Writes a stored ad ID string into a JSONObject passed in as a plain Object, and logs instead of
 * throwing when JSON rejects it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdIdJsonWriter implements ot3 {

    public final String adId;

    public AdIdJsonWriter(String adId) {
        this.adId = adId;
    }

    @Override
    public final void a(Object obj) {
        // The cast throws ClassCastException for any argument that is not a JSONObject; only
        // JSONException is caught here.
        try {
            ((JSONObject) obj).put("", this.adId);
        } catch (JSONException e) {
            vf0.l("Failed putting Ad ID.", e);
        }
    }
}
