/*
 * Runs PersonalizedIconLoader twice on the application context. The first run has a network with
 * no capabilities, and the loader fills its result from a bundled asset. The second run has a
 * local server started and the phone booted, and the server's list replaces the earlier result.
 * Both runs check the keys passed to the callback and the numbered maps the loader stored as JSON
 * in PreferencesStore, read back through Gson.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valteno.universalmarketingmockup3d.phone.AppLauncher;
import com.valteno.universalmarketingmockup3d.phone.Background;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.HashMap;
import java.util.Set;

import standin.StandInServer;

/** The personalised buttons as the mockup panel loads them (printing buttons, from OC). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class})
public class PersonalizedIconLoaderTest {

    @Test
    public void offlineTheAssetFillsTheFourMapsOnlineTheArtworkListReplacesThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes the loader write into fresh preferences for this
        // application rather than reuse an earlier instance.
        PreferencesStore.instance = null;
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Empty capabilities on the active network make the loader take its offline path.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        HashMap<String, PersonalizedButtonModel> loaded = new HashMap<>();
        // The assertion follows without any settle, so in the offline case the callback has
        // already run when the constructor returns.
        new PersonalizedIconLoader(app, false, true, (ok, buttons) -> loaded.putAll(buttons));
        assertEquals(Set.of("101", "102", "103", "104", "105", "106", "107", "108", "109"), loaded.keySet());

        HashMap<Integer, HashMap<String, PersonalizedButtonModel>> maps = stored(app);
        assertEquals(Set.of("109"), maps.get(2).keySet());
        assertEquals(Set.of("108"), maps.get(3).keySet());
        assertEquals(Set.of("220", "224", "214", "218", "219", "369", "362", "375", "291", "238", "267"), maps.get(4).keySet());
        // A worked entry from map 4: the button under "291" has product "107", category 375, and
        // 291 at index 1 of its subcategory list.
        PersonalizedButtonModel poster = maps.get(4).get("291");
        assertEquals("107", poster.productId);
        assertEquals(375, poster.categoryId);
        assertEquals(Integer.valueOf(291), poster.subCategoryIds.get(1));

        StandInServer server = StandInServer.start();
        try {
            // The phone is booted after the server starts, and the settle lets the loader's
            // background fetch finish before the keys are read.
            AppLauncher.bootPhone(app);
            loaded.clear();
            new PersonalizedIconLoader(app, false, true, (ok, buttons) -> loaded.putAll(buttons));
            Background.settle();
            assertEquals(Set.of("375", "369"), loaded.keySet());
            // The stored map 4 holds only the two served keys, so the online list replaces the
            // offline one rather than merging with it.
            assertEquals(Set.of("375", "369"), stored(app).get(4).keySet());
        } finally {
            server.stop();
        }
    }

    /** The four maps the loader stored, by number. */
    private static HashMap<Integer, HashMap<String, PersonalizedButtonModel>> stored(Context context) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson turns the JSON's
        // string keys into Integer map keys and the values into PersonalizedButtonModel objects.
        return new Gson().fromJson(PreferencesStore.getInstance(context).getPersonalizedModelPrinting(),
                new TypeToken<HashMap<Integer, HashMap<String, PersonalizedButtonModel>>>() {
                }.getType());
    }
}
