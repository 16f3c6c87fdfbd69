/*
 * Exercises MockupOptimizeDialog in several modes: opened from a catalog tile in the download
 * gallery (unlock panel with ad and purchase buttons), from the editor's saved image (share
 * panel), as the print-tile panel, and as a progress display. Billing runs through AppController's
 * billingClient: tests queue a purchase with putPurchaseForTest, settle, then check adsDisabled,
 * the launched purchase flows and whether a download notification appeared. Helpers find a tile's
 * download button by its tag, read views from the dialog's window, and write a small PNG into the
 * MediaStore. settle() runs background work, advances the main looper 100 ms, and then runs
 * background work again, so results posted back from either side are processed.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.MainActivity;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.activities.DigitalDownloadGallery;
import com.valteno.universalmarketingmockup3d.phone.Background;
import com.valteno.universalmarketingmockup3d.phone.PhoneWithServer;
import com.valteno.universalmarketingmockup3d.phone.MediaStoreProvider;
import com.valteno.universalmarketingmockup3d.print.activity.ImagePickerActivity;
import com.valteno.universalmarketingmockup3d.print.imgeditor.activity.ImageEditor_Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The mockup panel: as the catalog opens it (mode 4, unlock) with the purchase behind it, and as
 * the editor's saved image opens it (mode 3, share); mode 1 has no caller left (CreatePosterTest
 * opens mode 2 from the poster's save).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MockupOptimizeDialogTest {

    // A fresh rule instance per test, so billing and server state do not leak between tests.
    @Rule
    public PhoneWithServer phone = new PhoneWithServer();
    private DigitalDownloadGallery gallery;

    @Test
    public void unpaidUnlockWithoutAdFillKeepsTheDownloadLockedAndOffersThePurchase() {
        openGallery();
        MockupOptimizeDialog dialog = tapDownload("101");
        assertEquals(View.VISIBLE, view(dialog, R.id.lay_unlock_pic).getVisibility());
        assertEquals(View.VISIBLE, view(dialog, R.id.buy_to_unlock).getVisibility());

        // The ad attempt shows the wait toast; after settling, the ad button is back, its progress
        // is hidden, the in-progress flag is cleared, the dialog stays open, and "101" is still
        // locked.
        view(dialog, R.id.btn_play_ad1).performClick();
        view(dialog, R.id.lay_watch_vid1).performClick();
        assertEquals(gallery.getString(R.string.wait_for_new_vid), ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(View.VISIBLE, view(dialog, R.id.btn_play_ad1).getVisibility());
        assertEquals(View.GONE, view(dialog, R.id.progress_vid_ad1).getVisibility());
        assertFalse(dialog.videoAdInProgress);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(PreferencesStore.getInstance(gallery).getUnlockedIds().contains("101"));

        // Buying with nothing owned dismisses the dialog and launches exactly the ad-free SKU's
        // flow, while ads stay enabled and no download notification appears.
        view(dialog, R.id.buy_to_unlock).performClick();
        settle();
        assertFalse(AppController.getInstance().adsDisabled);
        assertNull(dialog.getDialog());
        assertEquals("3d_ads_access", AppController.getInstance().billingClient.launchedFlows.get(0).skuDetails.sku);
        assertFalse(downloadStarted("101"));
    }

    @Test
    public void purchaseFromTheOfferedFlowDisablesAdsAndTheNextTapDownloads() {
        openGallery();
        view(tapDownload("101"), R.id.buy_to_unlock).performClick();
        settle();
        // The purchase is queued only after the flow has launched, the order a real purchase would
        // follow.
        sp purchase = new sp("3d_ads_access", "token-1");
        AppController.getInstance().billingClient.putPurchaseForTest(purchase);
        settle();
        assertTrue(purchase.k());
        assertTrue(AppController.getInstance().adsDisabled);

        // Once ads are disabled the tap opens no dialog at all (null) and starts the download
        // directly.
        assertNull(tapDownload("101"));
        assertTrue(downloadStarted("101"));
    }

    @Test
    public void purchaseOwnedWhileTheDialogIsOpenDownloadsOnBuy() {
        openGallery();
        MockupOptimizeDialog dialog = tapDownload("101");
        // Here the purchase is already owned before buy is tapped, so buy must download without
        // launching any flow.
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
        openGallery();
        // A one-element array lets the lambda record the callback's result, since captured locals
        // must be effectively final.
        boolean[] granted = new boolean[1];
        AppController.getInstance().billingClient.putPurchaseForTest(new sp("other_sku", "token-3"));
        // An owned purchase of a different SKU must not grant access or disable ads.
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

    @Test
    public void aPricedProductOfStoreFourGetsItsButtonFromTheStartAndItsPanelNamesIt() {
        // Unlike the other gallery tests, the main activity is set up and settled before the
        // gallery opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        openGallery();
        ((View) downloadButton("104").getParent().getParent()).findViewById(R.id.btn_popupmenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not clicked through the UI; its registered listener is called directly with
        // the details item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_details));
        settle();
        MockupOptimizeDialog dialog = (MockupOptimizeDialog) gallery.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(gallery.getString(R.string.watch_an_ad, "3D Mockup"), ((TextView) view(dialog, R.id.tv_title)).getText().toString());
    }

    @Test
    public void anImageSavedInTheEditorOpensTheShareModeWithShareAndMagicEdit() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String saved = savedImage(main);
        main.findViewById(R.id.btn_editor).performClick();
        // Each receiveResult answers the next started intent, so the order matters: the picker's
        // result with the saved URI first, then the editor's result with "path".
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(ImagePickerActivity.EXTRA_SELECTED, saved));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("path", saved));
        settle();
        MockupOptimizeDialog dialog = (MockupOptimizeDialog) main.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(View.VISIBLE, view(dialog, R.id.lay_share_colllection).getVisibility());
        assertEquals(View.GONE, view(dialog, R.id.lay_design_mockup).getVisibility());

        view(dialog, R.id.button_share).performClick();
        // The share intent is wrapped in EXTRA_INTENT; its stream must be the same URI the editor
        // returned.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
        view(dialog, R.id.button_magic).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageEditor_Activity.class.getName(), editor.getComponent().getClassName());
        // The magic-edit intent must target ImageEditor_Activity with "savetosd" set to "1", and
        // the logo bitmap held by AppController must match the 40-pixel-wide saved image.
        assertEquals("1", editor.getStringExtra("savetosd"));
        assertEquals(40, AppController.getInstance().logoBitmap.getWidth());
    }

    @Test
    public void printTilesOfferThePersonalisedButtonsForIndia() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loader runs first with an empty callback, so the buttons it stores are in place when
        // the panel reads them.
        new PersonalizedIconLoader(main, true, true, (ok, buttons) -> {
        });
        PreferencesStore.getInstance(main).setKeyPrefIsIndia(true);
        MockupOptimizeDialog dialog = MockupOptimizeDialog.newInstance(main, 3, null, null, null, null);
        // The result path is set before show(), so the panel has an image when its views are
        // built.
        dialog.optimizeResult = savedImage(main);
        dialog.show(main.getSupportFragmentManager(), "dialog");
        settle();
        assertEquals(View.VISIBLE, view(dialog, R.id.lay_design_mockup).getVisibility());

        // The first print tile opens the printing panel with the "T-Shirt" header; proceed hides
        // it again and shows the coming-soon toast.
        view(dialog, R.id.lay_print_1).performClick();
        assertEquals(View.VISIBLE, view(dialog, R.id.dlg_printing).getVisibility());
        assertEquals(main.getString(R.string.you_can_now, "T-Shirt"), ((TextView) view(dialog, R.id.txt_header)).getText().toString());
        view(dialog, R.id.btn_proceed).performClick();
        assertEquals(View.GONE, view(dialog, R.id.dlg_printing).getVisibility());
        assertEquals(main.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressModeShowsTheProgressOutOfAHundred() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MockupOptimizeDialog progress = MockupOptimizeDialog.newInstance(main, 1, null, null, null, null);
        progress.show(main.getSupportFragmentManager(), "progress");
        settle();
        // A value of 45 shows the progress holder and renders as "45%".
        progress.setProgressValue(45);
        assertEquals(View.VISIBLE, view(progress, R.id.progres_lay_holder).getVisibility());
        assertEquals("45%", ((TextView) view(progress, R.id.progress_percentage)).getText().toString());
    }

    private void openGallery() {
        gallery = Robolectric.buildActivity(DigitalDownloadGallery.class).setup().get();
        settle();
    }

    /** Taps the download button of the product's tile; the dialog it opened, if any. */
    private MockupOptimizeDialog tapDownload(String productId) {
        // Returns null when the tap goes straight to the download without a dialog, as after the
        // ad-free purchase.
        downloadButton(productId).performClick();
        settle();
        return (MockupOptimizeDialog) gallery.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** The download button of the product's tile in the catalog grid. */
    private View downloadButton(String productId) {
        // Only tiles the grid has laid out are searched; the button's tag must equal the product
        // id, and null comes back if no tile matches.
        ViewGroup grid = gallery.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View button = grid.getChildAt(i).findViewById(R.id.download_btn);
            if (button != null && productId.equals(button.getTag())) {
                return button;
            }
        }
        return null;
    }

    private static View view(MockupOptimizeDialog dialog, int id) {
        // Reads from the dialog's window, so it works only while the dialog is shown; after
        // dismissal getDialog() is null.
        return dialog.getDialog().findViewById(id);
    }

    /** The download's start as the phone shows it: its notification, under the product id. */
    private boolean downloadStarted(String productId) {
        // The notification is looked up by the product id parsed as an int, so product ids used
        // here must be numeric.
        return shadowOf(gallery.getSystemService(NotificationManager.class)).getNotification(Integer.parseInt(productId)) != null;
    }

    /** A 40 x 40 image in the phone's MediaStore, as the editor saves it: its content URI. */
    private static String savedImage(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The content URI's string form is what the editor results and the panel's optimizeResult
        // carry.
        return MediaStoreProvider.put(context, file).toString();
    }

    private static void settle() {
        Background.settle();
        // Advancing the main looper between the two background passes lets delayed UI posts run
        // and any work they queue finish too.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Background.settle();
    }
}
