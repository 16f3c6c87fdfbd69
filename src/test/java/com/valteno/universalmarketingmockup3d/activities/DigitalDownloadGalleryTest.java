/*
 * Tests the digital download gallery against the server of the PhoneWithServer rule: catalog
 * paging, downloads through DownloadIntentService into the public Downloads folder, cancelling
 * from the notification, the tile menu, the ads purchase gate, and how ProductListFetcher handles
 * no network and mixed options. setUp builds and settles a fresh activity for each test.
 * Background.settle drains queued work, and Jobs.take hands over the next queued service job. The
 * helpers find a tile by the product id stored as its download button's tag.
 */
package com.valteno.universalmarketingmockup3d.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.common.DownloadIntentService;
import com.valteno.universalmarketingmockup3d.phone.Background;
import com.valteno.universalmarketingmockup3d.phone.PhoneWithServer;
import com.valteno.universalmarketingmockup3d.phone.Jobs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.AppUtils;
import unnamed.ItemModel;
import unnamed.ItemSelectionCallback;
import unnamed.MockupOptimizeDialog;
import unnamed.ProductListFetcher;
import unnamed.sp;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class, Jobs.Queue.class, Jobs.Results.class})
public class DigitalDownloadGalleryTest {
    // The relative path MediaStore reports for every download, including the trailing slash.
    private static final String FOLDER = "Download/Universal_Marketing_Mockup_3D/PSD_DOWNLOAD/";
    @Rule
    public PhoneWithServer phone = new PhoneWithServer();
    private ActivityController<DigitalDownloadGallery> controller;
    private DigitalDownloadGallery gallery;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, and settle then lets its
        // first catalog request finish.
        controller = Robolectric.buildActivity(DigitalDownloadGallery.class).setup();
        gallery = controller.get();
        Background.settle();
    }

    @Test
    public void listsTheFirstPageOfTheCatalog() {
        // Only the first request is checked; limit=0 asks for the first page.
        assertEquals(Arrays.asList("/mockup/couponAPI/digitalProductDetailsAPI.php?limit=0"), phone.server.requests.subList(0, 1));
        // The grid holds two extra cells plus one tile for each of the four products on the first
        // page.
        assertEquals(2 + 4, grid().getAdapter().getCount());
        for (String id : new String[]{"101", "102", "103", "104"}) {
            // A product that has not been downloaded yet shows the plain download label.
            assertEquals(gallery.getString(R.string.download_with_icon_ads), button(id).getText().toString());
        }
    }

    @Test
    public void scrollingToTheEndAsksForTheNextOffsetOnEveryVisit() {
        String nextPage = "/mockup/couponAPI/digitalProductDetailsAPI.php?limit=4";
        scrollToTheEnd();
        // One visit to the end asks for offset 4 exactly once, and the grid grows by four tiles.
        assertEquals(1, Collections.frequency(phone.server.requests, nextPage));
        assertEquals(2 + 8, grid().getAdapter().getCount());
        // A new activity starts again from the first page, so its visit to the end asks for offset
        // 4 again, which brings the count to two.
        controller.pause().stop().destroy();
        gallery = Robolectric.buildActivity(DigitalDownloadGallery.class).setup().get();
        Background.settle();
        scrollToTheEnd();
        assertEquals(2, Collections.frequency(phone.server.requests, nextPage));
    }

    @Test
    public void freeProductDownloadsIntoTheFolderAndShowsComplete() throws Exception {
        // The tap only queues the job. Running onHandleWork on the test thread writes the file
        // before settle is called.
        download("102").onHandleWork(Jobs.take());
        Background.settle();
        String[] row = downloadRow();
        // The name starts with the UMM_<id>_complete prefix, followed by digits and the .zip
        // extension.
        assertTrue(row[0], row[0].matches("UMM_102_complete\\d+\\.zip"));
        assertEquals(FOLDER, row[1]);
        byte[] served;
        // The served bytes are fetched directly, so the file stored in MediaStore can be compared
        // byte for byte.
        try (InputStream in = new URL(phone.server.baseUrl + "/mockup/files/102").openStream()) {
            served = in.readAllBytes();
        }
        try (InputStream in = gallery.getContentResolver().openInputStream(Uri.parse(row[2]))) {
            assertTrue(Arrays.equals(served, in.readAllBytes()));
        }
        // The status entry has three parts joined by "#": 13, progress 100, and a KB size pair
        // whose halves must match, for example "12.5 KB/12.5 KB".
        assertTrue(AppUtils.loadStatusMap(gallery).get("102").matches("13#100#([\\d.]+ KB)/\\1"));
        assertEquals(gallery.getString(R.string.downloaded_with_icon_ads), button("102").getText().toString());
        // The notification id is the product id, 102.
        assertEquals("Download Completed", shadowOf(notifications().getNotification(102)).getContentTitle());
        ((TabLayout) gallery.findViewById(R.id.tabs)).getTabAt(1).select();
        // On the second tab, only the downloaded product is listed next to the two extra cells.
        Background.settle();
        assertEquals(2 + 1, grid().getAdapter().getCount());
        assertEquals(gallery.getString(R.string.downloaded_with_icon_ads), button("102").getText().toString());
    }

    @Test
    public void aSecondDownloadOnTheSameServiceCompletesToo() {
        // One service instance runs two jobs in a row, so nothing left over from the first job may
        // stop the second.
        DownloadIntentService service = download("102");
        service.onHandleWork(Jobs.take());
        Background.settle();
        tile("102").findViewById(R.id.btn_popupmenu).performClick();
        // Deleting the first download makes the button offer a download again, so the tap queues a
        // second job.
        choose(ShadowPopupMenu.getLatestPopupMenu(), R.id.menu_delete);
        button("102").performClick();
        Background.settle();
        service.onHandleWork(Jobs.take());
        Background.settle();
        // Only the prefix is checked here; the size part is covered by the free download test.
        assertTrue(AppUtils.loadStatusMap(gallery).get("102").startsWith("13#100#"));
        assertEquals(gallery.getString(R.string.downloaded_with_icon_ads), button("102").getText().toString());
    }

    @Test
    public void cancelFromTheNotificationMarksItFailed() throws Exception {
        // The latch holds back the server's file responses until it is counted down, which keeps
        // the download in progress long enough to press cancel.
        phone.server.holdFiles = new CountDownLatch(1);
        DownloadIntentService service = download("102");
        // The job blocks on the held response, so it runs on its own thread while this thread
        // idles the main looper to deliver the notification.
        Thread worker = new Thread(() -> service.onHandleWork(Jobs.take()));
        worker.start();
        Notification progress;
        // A sixty-second limit makes a missing progress notification fail the test instead of
        // hanging it.
        long deadline = System.nanoTime() + 60_000_000_000L;
        // The loop waits until notification 102 exists and has actions; its first action is
        // pressed as cancel.
        while ((progress = notifications().getNotification(102)) == null || progress.actions == null) {
            assertTrue("no progress notification with actions", System.nanoTime() < deadline);
            shadowOf(getMainLooper()).idle();
        }
        // Sends the action's PendingIntent and idles the main looper so the cancel is handled
        // before the server is released.
        progress.actions[0].actionIntent.send();
        shadowOf(getMainLooper()).idle();
        // Releasing the latch lets the worker finish, so join returns.
        phone.server.holdFiles.countDown();
        worker.join();
        Background.settle();
        // A cancelled download still leaves a file, named with the _failed prefix instead of
        // _complete.
        assertTrue(downloadRow()[0], downloadRow()[0].matches("UMM_102_failed\\d+\\.zip"));
        assertTrue(AppUtils.loadStatusMap(gallery).get("102").startsWith("12#50#"));
        // After a failure, the button offers a retry.
        assertEquals(gallery.getString(R.string.download_retry), button("102").getText().toString());
        assertEquals("Download Failed", shadowOf(notifications().getNotification(102)).getContentTitle());
    }

    @Test
    public void downloadedTileMenuSharesShowsDetailsAndDeletes() {
        download("102").onHandleWork(Jobs.take());
        Background.settle();
        // The content URI is kept to compare with what the share and details actions expose.
        String uri = downloadRow()[2];
        tile("102").findViewById(R.id.btn_popupmenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // A downloaded tile's menu offers delete.
        assertTrue(menu.getMenu().findItem(R.id.menu_delete).isVisible());
        choose(menu, R.id.menu_share);
        // Share opens a chooser, and the actual share intent is carried in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/zip", share.getType());
        assertEquals(Uri.parse(uri), share.getParcelableExtra(Intent.EXTRA_STREAM));
        choose(menu, R.id.menu_details);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The details dialog's message ends with the file's content URI.
        assertTrue(message.getText().toString().endsWith(uri));
        choose(menu, R.id.menu_delete);
        Background.settle();
        // Deleting removes the MediaStore row, so no downloads remain, and the tile returns to its
        // download label.
        assertEquals(0, gallery.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
        assertEquals(gallery.getString(R.string.download_with_icon_ads), button("102").getText().toString());
    }

    @Test
    public void adFlaggedProductDownloadsDirectlyOnlyWhenAdsAreDisabled() {
        // While ads are enabled, tapping products 104 and 101 queues no job and shows a
        // MockupOptimizeDialog under the "dialog" tag.
        button("104").performClick();
        button("101").performClick();
        Background.settle();
        assertNull(Jobs.take());
        assertTrue(gallery.getSupportFragmentManager().findFragmentByTag("dialog") instanceof MockupOptimizeDialog);
        // The ads purchase is recorded, and a pause and resume make the activity see it before the
        // next tap.
        AppController.getInstance().billingClient.putPurchaseForTest(new sp("3d_ads_access", "token"));
        controller.pause().resume();
        Background.settle();
        button("101").performClick();
        Background.settle();
        // The tap now queues a job whose FILE_NAME is the same UMM_<id>_complete name that
        // ProductDownloadTask builds.
        assertEquals("UMM_101_complete", Jobs.take().getStringExtra("FILE_NAME"));
    }

    @Test
    public void withoutNetworkTheFetchReportsFailureOne() {
        // With no active network, the fetcher has to report code 1 through onPositionChanged and
        // make no request at all.
        shadowOf(gallery.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int requests = phone.server.requests.size();
        // A one-element array lets the anonymous callback write the result; -1 means it was never
        // called.
        int[] failure = {-1};
        new ProductListFetcher(false, SearchActivity.CATALOG_URL, gallery, new ItemSelectionCallback() {
            public void onItemSelected(ItemModel item) { }
            public void onItemsUpdated(ArrayList<ItemModel> items, int count, List<String> tags) { }
            public void onPositionChanged(int code) { failure[0] = code; }
        }, false);
        Background.settle();
        assertEquals(1, failure[0]);
        assertEquals(requests, phone.server.requests.size());
    }

    @Test
    public void aBulkOptionBeforeTheInStockOptionStillLoadsThePage() {
        JsonObject product = phone.server.products.get(0).getAsJsonObject();
        // The first product gets stock 0 and a bulk option listed before an ordinary option. Its
        // page stock has to come out as "3", the ordinary option's stock, not "9" from the bulk
        // tier.
        product.addProperty("stock", "0");
        product.add("options", JsonParser.parseString("[{id: '7', name: 'Box of 50', price: '90', stock: '9', bulk_order_tag: '1',"
                + " min_order_value: 50, max_order_value: 500, small_size_tag: 0, medium_size_tag: 0, large_size_tag: 0, xl_size_tag: 0,"
                + " courier_shipping: 1, transport_shipping: 1, postal_shipping: 1}, {id: '8', name: 'A5', price: '5', stock: '3', bulk_order_tag: '0'}]"));
        // The second product loses its tags key and has to come back with an empty list, not null.
        phone.server.products.get(1).getAsJsonObject().remove("tags");
        ArrayList<ItemModel> page = new ArrayList<>();
        new ProductListFetcher(false, SearchActivity.CATALOG_URL, gallery, new ItemSelectionCallback() {
            public void onItemSelected(ItemModel item) { }
            public void onItemsUpdated(ArrayList<ItemModel> items, int count, List<String> tags) { page.addAll(items); }
            public void onPositionChanged(int code) { }
        }, false);
        Background.settle();
        assertEquals("3", page.get(0).stock);
        assertEquals(Collections.emptyList(), page.get(1).tags);
    }

    /** A finger drags the grid up by its height, towards its end. */
    private void scrollToTheEnd() {
        GridView grid = grid();
        long t = SystemClock.uptimeMillis();
        float x = grid.getWidth() / 2f;
        float y = grid.getHeight() - 1;
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y - y * i / 10, 0));
        }
        Background.settle();
    }

    private static void choose(PopupMenu menu, int id) {
        // Calls the popup's click listener directly through the shadow instead of tapping a shown
        // menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
    }

    /** Taps the product's download button and builds the service its work is queued for. */
    private DownloadIntentService download(String productId) {
        button(productId).performClick();
        Background.settle();
        // The tap only queues work. A separately created service lets the test run the queued job
        // on it with Jobs.take.
        return Robolectric.setupService(DownloadIntentService.class);
    }

    /** The one downloaded file: its name, folder and URI. */
    private String[] downloadRow() {
        try (Cursor c = gallery.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns._ID},
                null, null, null)) {
            // Exactly one row has to exist, so the helper fails if a second download was left
            // behind.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The URI is the Downloads collection URI followed by "/" and the row's _ID.
            return new String[]{c.getString(0), c.getString(1), MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/" + c.getLong(2)};
        }
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(gallery.getSystemService(NotificationManager.class));
    }

    private GridView grid() {
        return gallery.findViewById(R.id.gridview);
    }

    private Button button(String productId) {
        return tile(productId).findViewById(R.id.download_btn);
    }

    private View tile(String productId) {
        GridView grid = grid();
        // Only tiles attached as grid children are searched, so a product scrolled off screen is
        // not found.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View button = grid.getChildAt(i).findViewById(R.id.download_btn);
            if (button != null && productId.equals(button.getTag())) {
                return grid.getChildAt(i);
            }
        }
        // Fails the test when no visible tile carries the product id.
        throw new AssertionError("No tile for " + productId);
    }
}
