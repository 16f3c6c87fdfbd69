/*
 * Launches the main screen under Robolectric, with background tasks, HTTP and image loading
 * handled by the Background shadows and the PhoneWithServer rule. It checks that the activity
 * records itself as current, that every entry button is shown with a non-empty label, and that ads
 * stay enabled.
 */
package com.valteno.universalmarketingmockup3d;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.valteno.universalmarketingmockup3d.phone.Background;
import com.valteno.universalmarketingmockup3d.phone.PhoneWithServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class})
public class MainActivityTest {
    @Rule
    public PhoneWithServer phone = new PhoneWithServer();

    @Test
    public void startsWithAnEntryPerScreenAndStaysUnpaid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // settle runs the queued background work, so the screen has finished loading before the
        // checks.
        Background.settle();

        assertSame(activity, AppController.currentActivity);
        int[] entries = {R.id.btn_catalog, R.id.btn_search, R.id.btn_saved, R.id.btn_editor, R.id.btn_poster_portrait,
                R.id.btn_poster_landscape, R.id.btn_share, R.id.btn_order_mail, R.id.btn_quick_contact};
        for (int id : entries) {
            Button entry = activity.findViewById(id);
            assertTrue(entry.isShown());
            assertFalse(entry.getText().toString().isEmpty());
        }
        // No purchase was recorded, so adsDisabled has to stay false.
        assertFalse(AppController.getInstance().adsDisabled);
    }
}
