/*
 * Drives MainActivity under Robolectric with the server rule in place and checks three areas. The
 * settings loader must return the served settings file field for field. The quick contact pager's
 * chat and phone rows must start the expected intents. The side drawer's rows must open the
 * instructions dialog, quick contact and the follow-us page. Each test starts from the activity
 * built in setUp and calls Background.settle() after every click, so queued background work
 * finishes before assertions read fragments or started intents.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valteno.universalmarketingmockup3d.MainActivity;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.phone.Background;
import com.valteno.universalmarketingmockup3d.phone.PhoneWithServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Settings, quick contact, the drawer and the instructions, from MainActivity on the stand-in phone and phone.server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class})
public class ContactAndDrawerTest {
    // JUnit applies the rule around each test, including the @Before method, so the activity built
    // in setUp already runs against it.
    @Rule
    public PhoneWithServer phone = new PhoneWithServer();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume; the settle afterwards lets
        // work queued during startup finish before any test clicks.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Background.settle();
    }

    @Test
    public void settingsFetchedFromTheServerAreWhatLoadSettingModelReturns() throws Exception {
        // The basedir property falls back to "." so the served file resolves against the working
        // directory when the build tool sets nothing.
        JsonObject served = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("basedir", "."),
                "stubs/test/resources/standin/settings.json")), "UTF-8")).getAsJsonObject();
        JsonObject loaded = new Gson().toJsonTree(AppUtils.loadSettingModel(false, main, 0)).getAsJsonObject();
        // Only keys present in the served file are compared, so extra fields in the loaded model
        // are ignored; a served key the model lacks reads as null and fails with the key as the
        // message.
        for (String key : served.keySet()) {
            assertEquals(key, served.get(key), loaded.get(key));
        }
    }

    /** WhatsApp adds the number as a contact when none matches, then opens the chat; a second tap adds none. */
    @Test
    public void whatsAppAddsAMissingContactBeforeOpeningTheChat() {
        // Only contact reading is granted, which is what the lookup after the clicks relies on.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.findViewById(R.id.btn_quick_contact).performClick();
        Background.settle();
        QuickContactFragment contact = (QuickContactFragment) main.getSupportFragmentManager().findFragmentByTag("QuickContactFragment");
        // A laid-out pager is needed for isShown() below to pick a page; at zero height no row
        // would be found.
        assertTrue(contact.pager.getHeight() > 0);
        View row = null;
        // The pager holds several pages and only the current one has a shown call_view; if none
        // qualifies, row stays null and the click throws.
        for (int i = 0; i < contact.pager.getChildCount(); i++) {
            if (contact.pager.getChildAt(i).findViewById(R.id.call_view).isShown()) {
                row = contact.pager.getChildAt(i).findViewById(R.id.linearLayout_whatapp_contact1);
            }
        }
        // Two taps: the first must add the contact, the second must find it and add nothing, which
        // the count of exactly 1 below checks.
        row.performClick();
        row.performClick();

        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode("+911234567890"));
        try (Cursor found = main.getContentResolver().query(lookup, null, null, null, null)) {
            assertEquals(1, found.getCount());
        }
        // The started intent carries the chat intent inside EXTRA_INTENT, so its data and package
        // are read from the unwrapped one.
        Intent chat = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("smsto:+911234567890", chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());
    }

    /** A phone row places the call on a SIM that gives no line number. */
    @Test
    public void phoneRowCallsWithoutALineNumber() {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        // A null line number models a SIM that reports none; the call below must still go out.
        shadowOf(main.getSystemService(TelephonyManager.class)).setLine1Number(null);
        main.findViewById(R.id.btn_quick_contact).performClick();
        Background.settle();
        QuickContactFragment contact = (QuickContactFragment) main.getSupportFragmentManager().findFragmentByTag("QuickContactFragment");
        for (int i = 0; i < contact.pager.getChildCount(); i++) {
            if (contact.pager.getChildAt(i).findViewById(R.id.call_view).isShown()) {
                contact.pager.getChildAt(i).findViewById(R.id.linearLayout_contact1).performClick();
            }
        }
        Intent call = shadowOf(main).getNextStartedActivity();
        // ACTION_CALL rather than a dial screen is expected, which depends on CALL_PHONE being
        // granted above.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+911234567890", call.getDataString());
    }

    /** The drawer's rows open the instructions (offline: the asset page), quick contact and the follow-us page. */
    @Test
    public void drawerRowsOpenInstructionsQuickContactAndFollowUs() {
        ListView drawer = main.findViewById(R.id.left_drawer);
        // Opening the drawer and settling lays out its rows, so getChildAt returns real row views.
        main.findViewById(R.id.btn_menu).performClick();
        Background.settle();
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        Background.settle();
        InstructionDialogFragment instructions = (InstructionDialogFragment) main.getSupportFragmentManager().findFragmentByTag("LoadInstructionsFragment");
        WebView page = instructions.getView().findViewById(R.id.webView_interasting_fact);
        // The dialog first loads the remote page; the simulated host lookup failure then makes its
        // WebViewClient load the bundled asset page instead.
        assertEquals("http://social.example/follow_us.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "", shadowOf(page).getLastLoadedUrl());
        assertEquals("file:///android_asset/html_pages/follow_us_page.html", shadowOf(page).getLastLoadedUrl());
        // Dismissing first means the fragment checked next comes from the second row rather than
        // this one.
        instructions.dismiss();

        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        Background.settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("QuickContactFragment"));

        // The third row's own image button, not a row click, reopens the dialog under the
        // instructions tag.
        drawer.getChildAt(2).findViewById(R.id.imageButton_fb).performClick();
        Background.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("LoadInstructionsFragment").isAdded());
    }
}
