package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.activities.DigitalDownloadGallery;
import com.valteno.universalmarketingmockup3d.phone.AppLauncher;
import com.valteno.universalmarketingmockup3d.phone.Background;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** The mockup panel as the catalog opens it (mode 4, unlock) and the purchase behind it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class})
public class MockupOptimizeDialogTest {

    private StandInServer server;
    private DigitalDownloadGallery gallery;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        AppLauncher.bootPhone(RuntimeEnvironment.getApplication());
        AppController.currentActivity = null;
        mp.clearPurchasesForTest();
        gallery = Robolectric.buildActivity(DigitalDownloadGallery.class).setup().get();
        settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unpaidUnlockWithoutAdFillKeepsTheDownloadLockedAndOffersThePurchase() {
        MockupOptimizeDialog dialog = tapDownload("101");
        assertEquals(View.VISIBLE, view(dialog, R.id.lay_unlock_pic).getVisibility());
        assertEquals(View.VISIBLE, view(dialog, R.id.buy_to_unlock).getVisibility());

        view(dialog, R.id.btn_play_ad1).performClick();
        settle();
        view(dialog, R.id.lay_watch_vid1).performClick();
        assertEquals(gallery.getString(R.string.wait_for_new_vid), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(PreferencesStore.getInstance(gallery).getUnlockedIds().contains("101"));

        view(dialog, R.id.buy_to_unlock).performClick();
        settle();
        assertFalse(AppController.getInstance().adsDisabled);
        assertNull(dialog.getDialog());
        assertEquals("3d_ads_access", AppController.getInstance().billingClient.launchedFlows.get(0).skuDetails.sku);
        assertFalse(downloadStarted("101"));
    }

    @Test
    public void purchaseFromTheOfferedFlowDisablesAdsAndTheNextTapDownloads() {
        view(tapDownload("101"), R.id.buy_to_unlock).performClick();
        settle();
        sp purchase = new sp("3d_ads_access", "token-1");
        AppController.getInstance().billingClient.putPurchaseForTest(purchase);
        settle();
        assertTrue(purchase.k());
        assertTrue(AppController.getInstance().adsDisabled);

        assertNull(tapDownload("101"));
        assertTrue(downloadStarted("101"));
    }

    @Test
    public void purchaseOwnedWhileTheDialogIsOpenDownloadsOnBuy() {
        MockupOptimizeDialog dialog = tapDownload("101");
        AppController.getInstance().billingClient.putPurchaseForTest(new sp("3d_ads_access", "token-2"));
        settle();
        view(dialog, R.id.buy_to_unlock).performClick();
        settle();
        assertTrue(AppController.getInstance().adsDisabled);
        assertNull(dialog.getDialog());
        assertTrue(downloadStarted("101"));
        assertTrue(AppController.getInstance().billingClient.launchedFlows.isEmpty());
    }

    @Test
    public void adFreeAccessIsGrantedOnlyForTheOwnedAdFreeSku() {
        boolean[] granted = new boolean[1];
        AppController.getInstance().billingClient.putPurchaseForTest(new sp("other_sku", "token-3"));
        AppController.getInstance().checkAdAccess(gallery, (ok, message) -> granted[0] = ok);
        settle();
        assertFalse(granted[0]);
        assertFalse(AppController.getInstance().adsDisabled);

        AppController.getInstance().billingClient.putPurchaseForTest(new sp("3d_ads_access", "token-4"));
        AppController.getInstance().checkAdAccess(gallery, (ok, message) -> granted[0] = ok);
        settle();
        assertTrue(granted[0]);
        assertTrue(AppController.getInstance().adsDisabled);
    }

    /** Taps the download button of the product's tile; the dialog it opened, if any. */
    private MockupOptimizeDialog tapDownload(String productId) {
        findTagged(gallery.getWindow().getDecorView(), R.id.download_btn, productId).performClick();
        settle();
        return (MockupOptimizeDialog) gallery.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static View findTagged(View view, int id, Object tag) {
        if (view.getId() == id && tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i), id, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View view(MockupOptimizeDialog dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    /** The download's start as the phone shows it: its notification, under the product id. */
    private boolean downloadStarted(String productId) {
        return shadowOf(gallery.getSystemService(NotificationManager.class)).getNotification(Integer.parseInt(productId)) != null;
    }

    private static void settle() {
        Background.settle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Background.settle();
    }
}
