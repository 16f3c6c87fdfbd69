/*
 * Shows a two-tab grid of mockup files. The first tab pages through a remote product list. The
 * second tab lists files saved in a PSD_DOWNLOAD folder, read from the MediaStore Downloads
 * collection on Android 10 and later and from external storage before that. loadDownloadedItems
 * fills downloadItems and two maps keyed by product id, the second "_"-separated part of each file
 * name. The adapter, its click handlers and FileStatusReceiver all read or update those maps.
 * Per-product progress comes from a status map loaded through AppUtils, whose values are
 * "code#progress#text" strings. Downloads start through MockupOptimizeDialog or directly through
 * ProductDownloadTask, with this activity as listener.
 */
package com.valteno.universalmarketingmockup3d.activities;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.MainActivity;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.common.DownloadIntentService;
import com.valteno.universalmarketingmockup3d.common.DownloadReceiver;
import com.valteno.universalmarketingmockup3d.print.model.MockupDesignInfo;
import com.valteno.universalmarketingmockup3d.views.HeaderGridView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ActionDialog;
import unnamed.AppUtils;
import unnamed.InitializationListener;
import unnamed.InitializationStatus;
import unnamed.ItemModel;
import unnamed.ItemSelectionCallback;
import unnamed.LocalDataStore;
import unnamed.MediaFileUtils;
import unnamed.MessageHelper;
import unnamed.MockupOptimizeDialog;
import unnamed.PreferencesStore;
import unnamed.ProductDownloadTask;
import unnamed.ProductListFetcher;
import unnamed.QuickContactFragment;

/**
 * Activity behind the gallery grid. It also acts as the DownloadReceiver result callback, so
 * onResult redraws the grid when a download reports a status.
 */
public class DigitalDownloadGallery  extends BaseActivity implements DownloadReceiver.ResultCallback{

    private AdView adView;
    private LinearLayout noInternetLayout;
    private Button retryButton;
    private RelativeLayout loaderLayout;
    /**
     * Remote products, appended page by page. The adapter holds this same list object, so
     * notifyDataSetChanged is enough to show a new page.
     */
    private ArrayList<ItemModel> productList;
    private DownloadGalleryAdapter adapter;
    private TextView descriptionText;
    /**
     * One list object for the whole activity life. loadDownloadedItems clears and refills it in
     * place, so every adapter built from it sees the new contents.
     */
    private ArrayList<DownloadItem> downloadItems = new ArrayList<>();
    private String logTag = DigitalDownloadGallery.class.getSimpleName();
    /**
     * Product id to stored location: a content URI string on Android 10 and later, an absolute
     * file path before that. Sharing, delete and the location dialog read it.
     */
    private final LinkedHashMap<String, String> downloadPaths = new LinkedHashMap<>();
    /**
     * Product id to file name. getView, the click handlers and the popup menu test whether this
     * name contains "complete" or "failed" to choose button text and actions.
     */
    private final LinkedHashMap<String, String> downloadNames = new LinkedHashMap<>();
    /**
     * Registered anew in each onStart and unregistered in onStop, so this field always refers to
     * the latest registration.
     */
    FileStatusReceiver statusReceiver;
    /**
     * Filled from fetcher callbacks and looked up by product id in every click handler. An id
     * missing here produces the no_product toast instead of a download.
     */
    private HashMap<String, ItemModel> productMap;
    private MockupOptimizeDialog optimizeDialog;
    /**
     * The page offset is appended directly. The first page is this prefix followed by "0", and
     * later pages use the offset computed in onScroll.
     */
    private final String productsUrlPrefix = "https://www.catalog-host.example/mockup/couponAPI/digitalProductDetailsAPI.php?limit=";
    private HeaderGridView gridView;
    /**
     * Set on any grid touch and cleared once a page load is queued. Scroll-triggered paging and
     * header movement both require it, so scroll callbacks that no touch caused do neither.
     */
    private boolean userTouched = false;
    /**
     * Server-reported total. It stays -1 until the first response arrives, and because no item
     * count is below -1 the paging check cannot fire before then.
     */
    private int totalCount = -1;
    /**
     * True from the start of a fetch until either fetch callback runs. It keeps onScroll from
     * queuing a second page while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * loadProducts reads this field instead of taking a URL, so it must be set before each call.
     */
    private String requestUrl;
    private int pageOffset = 0;
    private LinearLayout headerHolder;
    private int gridHeight;
    /**
     * Negative header height. It is the lowest value the header holder's translation may reach
     * while scrolling.
     */
    private int headerOffset;
    private TabLayout tabLayout;
    /**
     * True only while the second tab's downloaded list is shown. It disables paging in onScroll.
     */
    private boolean isDownloadedTab;
    /**
     * Color for normal and finished button text. onCreate replaces it according to the app theme.
     */
    private int themeColorRes = R.color.material_red_700;

    /**
     * One saved file in the downloaded tab. uri is a content URI string or an absolute path,
     * fileName is the display name, and imageUrl is the thumbnail address set by resolveImage.
     */
    static class DownloadItem {
        String uri;
        String fileName;
        String imageUrl;
    }

    /**
     * Cached child views of one grid cell. The holder is stored as the cell's tag, so a recycled
     * cell skips the findViewById lookups.
     */
    private static class ViewHolder {

        ImageView imageView;
        LinearLayout failedLayout, buttonHolder;
        ImageButton menuButton;
        Button failedRetryButton;
        Button downloadButton;
        ProgressBar downloadProgress, secondaryProgress;
        TextView failedText, statusText, notifierText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catwise_grid);
        activity = this;
        new PreferencesStore(this);
        noInternetLayout = (LinearLayout) findViewById(R.id.no_internet);
        retryButton = (Button) findViewById(R.id.button_retry);
        descriptionText = (TextView) findViewById(R.id.textView_descrip);
        loaderLayout = (RelativeLayout) findViewById(R.id.relative_loder_center);
        LinearLayout centerTitle = (LinearLayout) findViewById(R.id.center_title);
        centerTitle.setVisibility(View.VISIBLE);
        headerHolder = findViewById(R.id.header_holder);
        // Red is the default. Each theme id is compared with a theme string resource, and the
        // matching 700 shade is chosen; for example the blue theme gives material_blue_700.
        themeColorRes = R.color.material_red_700;
        if (AppController.getInstance().theme.getThemeId() == R.string.material_theme_blue) {// blue
            themeColorRes = R.color.material_blue_700;
        } else if (AppController.getInstance().theme.getThemeId() == R.string.material_theme_green) {// green
            themeColorRes = R.color.material_green_700;
        } else if (AppController.getInstance().theme.getThemeId() == R.string.material_theme_pink) {// purple
            themeColorRes = R.color.material_purple_700;
        }

        productMap = new HashMap<>();
        productList = new ArrayList<>();
        // The first request uses offset 0. onScroll rewrites this field for later pages.
        requestUrl = productsUrlPrefix + 0;
        // cachedCode holds, as a string, the item count that last triggered a page load. Clearing
        // it lets the first scroll to the end of this new list load a page.
        AppController.getInstance().cachedCode = "";

        TextView titleText = (TextView) findViewById(R.id.title_personalized);
        titleText.setText(getString(R.string.free_templates));

        TextView subtitleText = (TextView) findViewById(R.id.sub_title_personalized);
        subtitleText.setText(getString(R.string.download_stunning));

        // Downloads are loaded before the grid is set up so that the empty-state text reflects
        // saved files. If the network is available, loadProducts(0) later hides this message
        // again.
        loadDownloadedItems();
        if (downloadItems != null && downloadItems.size() > 0){
            noInternetLayout.setVisibility(View.GONE);
        }else {
            noInternetLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(getString(R.string.no_files));
            retryButton.setVisibility(View.GONE);
        }
        int marginSize = getResources().getDimensionPixelSize(R.dimen.digital_download_header_dimen);
        // For example, a 100 px header dimension gives -100, so the header holder can slide up by
        // at most 100 px.
        headerOffset = -marginSize;

        // Spacer added as the grid header. Its height is twice the action bar dimension, for
        // example 56 px giving 112 px, which keeps the first grid row below the header area.
        LinearLayout linearLayoutHeader = new LinearLayout(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.actionbar_dimen));
        linearLayoutHeader.setLayoutParams(param);
        float fl = getResources().getDimension(R.dimen.actionbar_dimen);
        linearLayoutHeader.getLayoutParams().height = Math.round(fl) * 2;
        linearLayoutHeader.requestLayout();

        MessageHelper.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        final FrameLayout adContainer =
                findViewById(R.id.adView);
        // Banner creation is posted to the container's queue, so it runs after onCreate returns.
        // The returned view is kept for the pause, resume and destroy calls in the lifecycle
        // methods.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        adView = AppController.getInstance().showBannerAd(DigitalDownloadGallery.this, adContainer);
                    }
                });
        // Order matters: tabLayout must be found before the listener and the tabs are added.
        // Adding the first tab to an empty TabLayout selects it, so the tab 0 branch runs here.
        // gridView is not yet set at that point, and with productList still empty that branch only
        // changes the empty-state views.
        findTabLayout();
        setupTabListener();
        setTabTitles();
        gridView = (HeaderGridView) findViewById(R.id.gridview);
        gridView.addHeaderView(linearLayoutHeader);
        // The grid starts in product mode. Tab switches later replace this adapter.
        adapter = new DownloadGalleryAdapter(downloadItems, productList, false);
        gridView.setAdapter(adapter);
        loadProducts(0);

        // Returns false so the grid still scrolls and handles clicks. The listener only records
        // that the user touched it.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userTouched = true;
                return false;
            }
        });

        // Records the grid height on the first layout pass. The listener then removes itself, so
        // it does not run on every later layout.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        gridHeight = gridView.getHeight();
                        gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, final int totalItemCount) {
                // Example: with the first visible item at 10, 6 items visible and 16 in total,
                // lastInScreen is 16 and the end of the list is reached.
                int lastInScreen = firstVisibleItem + visibleItemCount;
                // A page is requested only in product mode, after a touch, at the end of the list,
                // when this item count has not already triggered a load, while fewer items than
                // the server total are present, and when no fetch is running.
                if (!isDownloadedTab && userTouched && lastInScreen == totalItemCount && !AppController.getInstance().cachedCode.equals(String.valueOf(totalItemCount)) && totalItemCount < totalCount && !isLoading){
                    AppController.getInstance().cachedCode = String.valueOf(totalItemCount);
                    // The offset is two less than the adapter-reported count; for example a count
                    // of 22 requests offset 20.
                    requestUrl = productsUrlPrefix + (totalItemCount - 2);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // pageOffset only records the value; loadProducts fetches from
                            // requestUrl. Clearing userTouched means a new touch is needed before
                            // another page can load.
                            pageOffset = totalItemCount - 2;
                            loadProducts(pageOffset);
                            userTouched = false;
                        }
                    });

                }

                if (userTouched) {
                    // Example: a scroll offset of 30 moves the header up 30 px, while an offset of
                    // 500 with headerOffset -100 stops it at -100.
                    int offeset = gridView.computeVerticalScrollOffset();
                    headerHolder.setTranslationY(Math.max(-offeset, headerOffset));
                }
            }
        });
    }

    @Override
    public void onStart(){
        super.onStart();
        // Status broadcasts are received only between onStart and onStop.
        registerStatusReceiver();
    }

    @Override
    public void onStop(){
        super.onStop();
        // Any failure to unregister is ignored, for example when registration itself had failed.
        if (statusReceiver != null) {
            try {
                unregisterReceiver(statusReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Without network nothing happens, so the current loader and empty-state views stay as they
     * are. The position argument only decides whether the full-screen loader appears; the offset
     * comes from requestUrl.
     */
    private void loadProducts(final int position) {
        loggedIn = AppController.getInstance().isNetworkAvailable();
        if (loggedIn) {
            noInternetLayout.setVisibility(View.GONE);
            if (position == 0)
            loaderLayout.setVisibility(View.VISIBLE);

            // Set before the fetch starts and cleared in both callbacks, which keeps onScroll from
            // starting overlapping requests.
            isLoading = true;
            new ProductListFetcher(false, requestUrl, this, new ItemSelectionCallback() {
                @Override
                public void onItemsUpdated(ArrayList<ItemModel> items, int count, List<String> categories) {
                    // Items are appended, so pages accumulate in productList. totalCount is
                    // refreshed from every response.
                    totalCount = count;
                    productList.addAll(items);
                    adapter.notifyDataSetChanged();
                    loaderLayout.setVisibility(View.GONE);
                    isLoading = false;
                }

                @Override
                public void onItemSelected(ItemModel item) {
                    // Each reported item is indexed by its product id, which is the only lookup
                    // the download click handlers use.
                    productMap.put(item.getProductId(), item);
                }

                @Override
                public void onPositionChanged(int position) {
                    // The empty-state view is changed only when no product has been loaded. Code 0
                    // shows nothing_here without retry; codes 1 and 2 show something_is_wrong with
                    // retry. Both paths then hide the loader and end the loading state.
                    if (productList != null && productList.size() == 0) {
                        if (position == 0) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            descriptionText.setText(getString(R.string.nothing_here));
                            retryButton.setVisibility(View.GONE);
                        } else if (position == 2) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            descriptionText.setText(getString(R.string.something_is_wrong));
                            retryButton.setVisibility(View.VISIBLE);
                        } else if (position == 1) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            descriptionText.setText(getString(R.string.something_is_wrong));
                            retryButton.setVisibility(View.VISIBLE);
                        }
                    }
                    loaderLayout.setVisibility(View.INVISIBLE);
                    isLoading = false;
                }

            }, false);

        }
    }

    /**
     * Each branch reloads the saved files first so the maps are current, then builds a new
     * adapter. The new adapter reloads the status map in its constructor. When the target list is
     * empty, only the message is shown, and the previous adapter and isDownloadedTab stay as they
     * were.
     */
    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int selected = tab.getPosition();
                        switch (selected) {
                            case 0:
                                loadDownloadedItems();
                                if (productList != null && productList.size()>0) {
                                    isDownloadedTab = false;
                                    noInternetLayout.setVisibility(View.GONE);
                                    adapter = new DownloadGalleryAdapter(downloadItems, productList, isDownloadedTab);
                                    gridView.setAdapter(adapter);
                                }else {
                                    noInternetLayout.setVisibility(View.VISIBLE);
                                    descriptionText.setText(getString(R.string.nothing_here));
                                    retryButton.setVisibility(View.GONE);
                                }
                                break;
                            case 1:
                                loadDownloadedItems();
                                if (downloadItems != null && downloadItems.size() >0) {
                                    isDownloadedTab = true;
                                    noInternetLayout.setVisibility(View.GONE);
                                    adapter = new DownloadGalleryAdapter(downloadItems, productList, isDownloadedTab);
                                    gridView.setAdapter(adapter);
                                } else {
                                    noInternetLayout.setVisibility(View.VISIBLE);
                                    descriptionText.setText(getString(R.string.no_files));
                                    retryButton.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }
                });
    }

    /**
     * Must run before setupTabListener and setTabTitles, which both use tabLayout.
     */
    private void findTabLayout() {
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Hardware back follows the same path as the on-screen back control.
        onViewBackPressed(null);
    }

    @Override
    public void onCartPressed(View v) {
        showContactFragment();
    }

    /**
     * Rebuilds downloadItems, downloadPaths and downloadNames from storage. A file is kept only if
     * its name or path contains "UMM" and resolveImage finds a thumbnail for it. Names are split
     * on "_" and index 1 is read without a length check, so kept names need at least one
     * underscore. For example, "UMM_1234_complete.zip" is keyed by "1234".
     */
    public void loadDownloadedItems() {
        downloadItems.clear();
        downloadPaths.clear();
        downloadNames.clear();
        // From Android 10 the Downloads collection is queried through the content resolver instead
        // of listing a directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

            String[] proj = {
                    MediaStore.Downloads._ID,
                    MediaStore.Downloads.BUCKET_ID,
                    MediaStore.Downloads.BUCKET_DISPLAY_NAME,
                    MediaStore.Downloads.DATE_TAKEN,
                    MediaStore.Downloads.DISPLAY_NAME
            };

            String[] selectionArgs = new String[]{
                    "PSD_DOWNLOAD"
            };

            // Selects rows whose bucket display name is PSD_DOWNLOAD, with the most recently
            // modified first, so both maps keep newest-first insertion order.
            String selection = MediaStore.Downloads.BUCKET_DISPLAY_NAME + " = ?";

            Cursor imagecursor = getContentResolver().query(
                    uri, proj,
                    selection,
                    selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");


            // The null check sits in the loop condition, so a failed query simply yields no items.
            for (int i = 0; imagecursor != null && i < imagecursor.getCount(); i++) {

                imagecursor.moveToPosition(i);
                String imageName = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Downloads.DISPLAY_NAME));
                String imageBucket = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Downloads.BUCKET_DISPLAY_NAME));
                String bucketId = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Downloads.BUCKET_ID));
                int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Downloads._ID);
                int idCol = imagecursor.getInt(dataColumnIndex);

                // The row id is turned into a content URI string. Sharing later parses this string
                // back into a Uri.
                Uri imageUri = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, idCol);
                String imageUriPath = imageUri.toString();

                DownloadItem downloadItem = new DownloadItem();
                downloadItem.uri = imageUriPath;
                downloadItem.fileName = imageName;
                if (downloadItem.fileName.contains("UMM")) {
                    boolean isImageAvailableOffline = resolveImage(downloadItem);
                    if (isImageAvailableOffline) {
                        downloadItems.add(downloadItem);
                        String[] str_array = imageName.split("_");
                        downloadPaths.put(str_array[1], imageUriPath);
                        downloadNames.put(str_array[1], imageName);
                    }
                }
            }
            if (imagecursor != null) {
                imagecursor.close();
            }
        } else {
            // Before Android 10 the folder is built from the external storage root and
            // MediaFileUtils' downloads directory. Missing folders are created so that listFiles
            // has a directory to read.
            String subFolderFull = Environment.getExternalStorageDirectory().getPath() + File.separator + MediaFileUtils.getDownloadsDirectory(this);
            File tMainDirectory = new File(subFolderFull);
            if (!tMainDirectory.exists()) {
                tMainDirectory.mkdirs();
            }
            File tExternalDirectory = new File(tMainDirectory.getAbsolutePath() + File.separator + "PSD_DOWNLOAD");
            if (!tExternalDirectory.exists()) {
                tExternalDirectory.mkdir();
            }

            if (tExternalDirectory.isDirectory()) {
                File[] listFiles = tExternalDirectory.listFiles();
                if (null != listFiles && listFiles.length > 0) {

                    // newest first
                    Arrays.sort(listFiles, new Comparator<File>() {
                        @Override
                        public int compare(File f1, File f2) {
                            return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
                        }
                    });

                    // The "UMM" test runs on the full absolute path, not only the file name.
                    for (int i = 0; i < listFiles.length; i++) {
                        DownloadItem itemDetails = new DownloadItem();
                        itemDetails.uri = listFiles[i].getAbsolutePath();
                        // The substring keeps the leading slash. For example,
                        // ".../PSD_DOWNLOAD/UMM_1234_x.zip" gives "/UMM_1234_x.zip", which splits
                        // into "/UMM", "1234" and "x.zip", so the key is still "1234".
                        itemDetails.fileName = itemDetails.uri.substring(itemDetails.uri.lastIndexOf("/"));
                        if (listFiles[i].getAbsolutePath().contains("UMM")) {
                            boolean isImageAvailableOffline = resolveImage(itemDetails);
                            if (isImageAvailableOffline) {
                                downloadItems.add(itemDetails);
                                String imageName = itemDetails.uri.substring(itemDetails.uri.lastIndexOf("/"));
                                String[] str_array = imageName.split("_");
                                downloadPaths.put(str_array[1], listFiles[i].getAbsolutePath());
                                downloadNames.put(str_array[1], imageName);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds a thumbnail for a saved file by product id. It first tries the locally stored design
     * record and then the id-to-URL map from AppUtils. It returns false when neither has the id,
     * and loadDownloadedItems then leaves the file out.
     */
    private boolean resolveImage(DownloadItem item) {
        String[] str_array = item.fileName.split("_");
        MockupDesignInfo info = LocalDataStore.getInstance().loadMockupDesign(null, str_array[1], null);
        if (info != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                item.imageUrl = info.mockupName;
            } else {
                item.imageUrl = "file://" + info.mockupName;
            }
            return true;
        } else {
            HashMap<String, String> fileMap = AppUtils.loadMap(this);
            if (fileMap != null && fileMap.containsKey(str_array[1])) {
                item.imageUrl = fileMap.get(str_array[1]);
                return true;
            }
        }
        return false;
    }

    public void onPurchaseCompleted() {
        // A completed purchase re-checks ad access, which redraws download buttons with fresh
        // status.
        requestAdAccess();
    }

    public void requestAdAccess() {
        // The callback ignores the returned status and message. It only reloads the adapter's
        // status map and redraws the grid.
        AppController.getInstance().checkAdAccess(this, (requestStatus, message) -> {
            if (adapter != null) {
                adapter.refreshStatus();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Every resume re-checks ad access, which also refreshes download status for progress made
        // while the activity was in the background.
        requestAdAccess();
    }

    private void registerStatusReceiver() {
        try {
            statusReceiver = new FileStatusReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("update_info");
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Any registration failure
            // is swallowed, and no status updates arrive in that case.
            registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        // The ad's listener is detached and the ad destroyed before super.onDestroy. The gc calls
        // that follow are only requests to the runtime.
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity pauses, mirroring the resume call in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onViewBackPressed(View view) {
        // Premium users get the normal back navigation. Others have this activity finished and
        // MainActivity started, with fade transitions around both steps.
        if (AppController.getInstance().getPremiumEnabled()){
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            super.onBackPressed();
        }else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }


    /**
     * Tab order must match the onTabSelected switch: position 0 is the product list and position 1
     * is the downloaded files.
     */
    public void setTabTitles(){
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.download_res)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.downloaded_res)));
    }

    /**
     * Grid adapter with two modes. In download mode rows come from downloadItems; otherwise they
     * come from products. Both lists are held by reference, so refills and appends show after
     * notifyDataSetChanged. The adapter keeps its own copy of the status map, loaded at
     * construction and reloaded by refreshStatus.
     */
    public class DownloadGalleryAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        /**
         * Product id to "code#progress#text" string. getView reads the code before the first "#",
         * the numeric progress after it, and an "a/b" text in the third part.
         */
        private HashMap<String, String> statusMap;

        private ArrayList<DownloadItem> downloadItems;

        private ArrayList<ItemModel> products;

        private boolean isDownloadList;

        DownloadGalleryAdapter(ArrayList<DownloadItem> imageFiles, ArrayList<ItemModel> linkedLists, boolean isDownloadList) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            HashMap<String, String> loadedDataset = AppUtils.loadMap(DigitalDownloadGallery.this);
            statusMap = AppUtils.loadStatusMap(DigitalDownloadGallery.this);
            this.downloadItems = imageFiles;
            this.products = linkedLists;
            this.isDownloadList = isDownloadList;
        }

        /**
         * Reloads the status map from storage before redrawing. A plain notifyDataSetChanged, as
         * used in onResult, redraws with the old copy.
         */
        public void refreshStatus(){
            statusMap = AppUtils.loadStatusMap(DigitalDownloadGallery.this);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (isDownloadList){
                return downloadItems.size();
            }else {
                return products.size();
            }
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Binds one cell in three steps. The download or product branch sets the product id tags
         * and the thumbnail. The id read back from the download button then chooses the button
         * text and the progress bar state. Finally click and menu listeners are attached, and they
         * read the id from the clicked view's tag, so recycled cells act on their current product.
         */
        public View getView(final int position, View view, ViewGroup viewGroup) {

            final ViewHolder holder;
            // Cells are inflated once and then recycled. The holder saved in the tag supplies the
            // child views on reuse.
            if (view == null) {

                holder = new ViewHolder();
                view = inflater.inflate(R.layout.galleryimagepicker_image_fragment, null);
                holder.imageView = (ImageView) view.findViewById(R.id.iv_fragment);
                holder.failedLayout = (LinearLayout) view.findViewById(R.id.linlay_failed);
                holder.buttonHolder = (LinearLayout) view.findViewById(R.id.lin_btn_holder);
                holder.menuButton = (ImageButton) view.findViewById(R.id.btn_popupmenu);
                holder.failedRetryButton = (Button) view.findViewById(R.id.failed_retry);
                holder.failedText = (TextView) view.findViewById(R.id.failed_txt);
                holder.downloadButton = (Button) view.findViewById(R.id.download_btn);
                holder.downloadProgress = (ProgressBar) view.findViewById(R.id.download_progress);
                holder.secondaryProgress = (ProgressBar) view.findViewById(R.id.download_progress1);
                holder.statusText = (TextView) view.findViewById(R.id.txt_dl_status);
                holder.notifierText = (TextView) view.findViewById(R.id.txt_notifier);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (isDownloadList){
                DownloadItem downloadItem = downloadItems.get(position);

                String file_path = downloadItem.fileName;
                // The product id is the second "_"-separated part of the file name. It is stored
                // as the tag of the three clickable views.
                String[] str_array = file_path.split("_");
                holder.downloadButton.setTag(str_array[1]);
                holder.menuButton.setTag(str_array[1]);
                holder.imageView.setTag(str_array[1]);

                // Overlay for files with a recorded status: codes 10 and 11 show an in-progress
                // note without retry, 12 shows the failure with a retry button, and any other code
                // or a missing entry hides the overlay.
                if (statusMap != null && statusMap.size() > 0) {
                    if (statusMap.containsKey(str_array[1])) {
                        final String[] splitArray = statusMap.get(str_array[1]).split("#");
                        if (splitArray[0].equals("11") || splitArray[0].equals("10")) {
                            holder.failedText.setText("Download in progress..");
                            holder.failedRetryButton.setVisibility(View.GONE);
                            holder.failedLayout.setVisibility(View.VISIBLE);
                        } else if (splitArray[0].equals("12")) {
                            holder.failedText.setText("Downloading Failed");
                            holder.failedRetryButton.setVisibility(View.VISIBLE);
                            holder.failedLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.failedLayout.setVisibility(View.GONE);
                        }

                    } else {
                        holder.failedLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.failedLayout.setVisibility(View.GONE);
                }

                final ImageSize targetSize = new ImageSize(AppUtils.dpToPixels(120), AppUtils.dpToPixels(120));
                // The expected URL goes in a keyed tag, separate from the plain product id tag.
                // ProgressImageListener compares against it so a late result is not drawn into a
                // cell recycled for another file.
                holder.imageView.setTag(R.id.iv_fragment, downloadItem.imageUrl);
                ImageLoader.getInstance().loadImage(downloadItem.imageUrl, targetSize, null, new ProgressImageListener(holder.imageView, null));
                // Retry re-fetches the product's details by id. If at least one item comes back,
                // the first one is downloaded either through the optimize dialog or, when ads are
                // disabled, directly. An empty result only hides the loader, and each error code
                // gets its own toast.
                holder.failedRetryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loggedIn = AppController.getInstance().isNetworkAvailable();
                        if (loggedIn) {
                            noInternetLayout.setVisibility(View.GONE);
                            loaderLayout.setVisibility(View.VISIBLE);
                            // The currency preference fills the placeholder, then the product id
                            // is appended, and the trailing limit parameter is left empty.
                            String couponUrl = String.format("https://www.catalog-host.example/mockup/couponAPI/multiDetailsAPI.php?currency=%s&product_id=", PreferencesStore.getInstance(DigitalDownloadGallery.this).getKeyPrefCurrency()) + str_array[1] + "&limit=";

                            new ProductListFetcher(false, couponUrl, DigitalDownloadGallery.this, new ItemSelectionCallback() {

                                @Override
                                public void onItemSelected(ItemModel item) {

                                }

                                @Override
                                public void onItemsUpdated(ArrayList<ItemModel> items, int count, List<String> categories) {
                                    loaderLayout.setVisibility(View.GONE);
                                    if (items.size() > 0) {
                                        if (!AppController.getInstance().adsDisabled) {
                                            optimizeDialog = MockupOptimizeDialog.newInstance(activity, 4, items.get(0), null, null, null);
                                            optimizeDialog.setPosterSize(0, 0, false);
                                            optimizeDialog.isDigitalDownload = true;
                                            optimizeDialog.downloadListener = DigitalDownloadGallery.this;
                                            optimizeDialog.show(getSupportFragmentManager(), "dialog");
                                            holder.failedText.setText("Download in progress..");
                                            holder.failedRetryButton.setVisibility(View.GONE);
                                        } else {
                                            new ProductDownloadTask(activity, items.get(0).getProductId(), items.get(0).getImageUrl(), DigitalDownloadGallery.this);
                                        }
                                    }
                                }

                                @Override
                                public void onPositionChanged(int position) {
                                    loaderLayout.setVisibility(View.GONE);
                                    if (position == 0) {
                                        Toast.makeText(DigitalDownloadGallery.this, getString(R.string.no_product), Toast.LENGTH_SHORT).show();
                                    } else if (position == 2) {
                                        Toast.makeText(DigitalDownloadGallery.this, getString(R.string.something_is_wrong), Toast.LENGTH_SHORT).show();
                                    } else if (position == 1) {
                                        Toast.makeText(DigitalDownloadGallery.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, true);
                        } else {
                            Toast.makeText(DigitalDownloadGallery.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else {
                // Product mode never shows the failure overlay. Tags come from the product id
                // instead of a file name.
                ItemModel item = products.get(position);
                holder.failedLayout.setVisibility(View.GONE);
                final ImageSize targetSize = new ImageSize(AppUtils.dpToPixels(120), AppUtils.dpToPixels(120));
                holder.imageView.setTag(R.id.iv_fragment, item.getImageUrl());
                ImageLoader.getInstance().loadImage(item.getImageUrl(), targetSize, null, new ProgressImageListener(holder.imageView, null));
                holder.downloadButton.setTag(item.getProductId());
                holder.menuButton.setTag(item.getProductId());
                holder.imageView.setTag(item.getProductId());
            }

            // Both branches above set this tag, so the id is always present here. It is the key
            // for downloadNames, downloadPaths and statusMap.
            final String product_id = holder.downloadButton.getTag().toString();

            // status codes: 10 start, 11 progress, 12 error, 13 success
            if (downloadNames.containsKey(product_id) && downloadNames.get(product_id).contains("complete")) {
                holder.notifierText.setVisibility(View.INVISIBLE);
                if (statusMap != null && statusMap.size() > 0) {
                    if (statusMap.containsKey(product_id)) {
                        String statusString = statusMap.get(product_id);
                        String[] hash_array = statusString.split("#");
                        // The code part of a status string must be numeric, or parseInt throws
                        // while the cell is bound.
                        int download_status = Integer.parseInt(hash_array[0].trim());
                        if (download_status == 10 || download_status == 11) {
                            holder.downloadButton.setText(getResources().getString(R.string.downloading_with_icon_ads));
                            holder.downloadButton.setTextColor(ContextCompat.getColor(DigitalDownloadGallery.this, themeColorRes));
                            Typeface typeface = Typeface.createFromAsset(getAssets(), "icomoon_circular_check.ttf");
                            holder.downloadButton.setTypeface(typeface);
                        } else if (download_status == 13) {
                            holder.downloadButton.setText(getResources().getString(R.string.downloaded_with_icon_ads));
                            holder.downloadButton.setTextColor(ContextCompat.getColor(DigitalDownloadGallery.this, themeColorRes));
                            Typeface typeface = Typeface.createFromAsset(getAssets(), "icomoon_circular_check.ttf");
                            holder.downloadButton.setTypeface(typeface);
                        } else {
                            holder.downloadButton.setText(getResources().getString(R.string.downloaded_with_icon_ads));
                            holder.downloadButton.setTextColor(ContextCompat.getColor(DigitalDownloadGallery.this, themeColorRes));
                            Typeface typeface = Typeface.createFromAsset(getAssets(), "icomoon_circular_check.ttf");
                            holder.downloadButton.setTypeface(typeface);
                        }
                    } else {
                        holder.downloadButton.setText(getResources().getString(R.string.downloading_with_icon_ads));
                        holder.downloadButton.setTextColor(ContextCompat.getColor(DigitalDownloadGallery.this, themeColorRes));
                        Typeface typeface = Typeface.createFromAsset(getAssets(), "icomoon_circular_check.ttf");
                        holder.downloadButton.setTypeface(typeface);
                    }
                } else {
                    holder.downloadButton.setText(getResources().getString(R.string.downloading_with_icon_ads));
                    holder.downloadButton.setTextColor(ContextCompat.getColor(DigitalDownloadGallery.this, themeColorRes));
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "icomoon_circular_check.ttf");
                    holder.downloadButton.setTypeface(typeface);
                }
            } else if (downloadNames.containsKey(product_id) && downloadNames.get(product_id).contains("failed")) {
                holder.notifierText.setVisibility(View.VISIBLE);
                if (AppController.getInstance().adsDisabled) {
                    holder.downloadButton.setText(getResources().getString(R.string.download_retry_unlock));
                } else {
                    holder.downloadButton.setText(getResources().getString(R.string.download_retry));
                }
                holder.downloadButton.setTextColor(ContextCompat.getColor(DigitalDownloadGallery.this, R.color.red));
                Typeface typeface = Typeface.createFromAsset(getAssets(), "ic_video_ad.ttf");
                holder.downloadButton.setTypeface(typeface);
                Typeface warningTypeface = Typeface.createFromAsset(getAssets(), "icomoon_warning.ttf");
                holder.notifierText.setTypeface(warningTypeface);
            } else {
                holder.notifierText.setVisibility(View.INVISIBLE);
                if (AppController.getInstance().adsDisabled) {
                    holder.downloadButton.setText(getResources().getString(R.string.download_with_icon_unlock));
                } else {
                    holder.downloadButton.setText(getResources().getString(R.string.download_with_icon_ads));
                }
                holder.downloadButton.setTextColor(ContextCompat.getColor(DigitalDownloadGallery.this, themeColorRes));
                Typeface typeface = Typeface.createFromAsset(getAssets(), "ic_video_ad.ttf");
                holder.downloadButton.setTypeface(typeface);
                // For an id with no known file, any leftover status entry is dropped and the map
                // saved back. This way a status for a removed file does not keep showing progress.
                if (!downloadNames.containsKey(product_id)) {
                    if (statusMap != null && statusMap.size() > 0) {
                        if (statusMap != null && statusMap.size() > 0) {
                            statusMap.remove(holder.downloadButton.getTag());
                        }
                    }
                    AppUtils.saveStatusMap(DigitalDownloadGallery.this, statusMap);
                }
            }

            // The progress area needs a status string containing "#". Example: "11#40#2/5"
            // animates the bar to 40 and shows "2/5". "11#0#5/5" makes the bar indeterminate, then
            // hides the text and both bars because the two halves of "5/5" are equal.
            if (statusMap != null && statusMap.size() > 0) {
                if (statusMap != null && statusMap.size() > 0) {
                    if (statusMap.containsKey(holder.downloadButton.getTag())) {
                        String statusString = statusMap.get(holder.downloadButton.getTag());
                        if (statusString != null && statusString.contains("#")) {
                            final String[] splitArray = statusString.split("#");
                            if (splitArray.length > 1) {
                                // The second part must parse as an int. A positive value drives a
                                // determinate bar animated over 500 ms from its current value.
                                int progress = Integer.parseInt(splitArray[1]);
                                if (progress > 0) {
                                    // The secondary bar appears only for code 11 on a file whose
                                    // name contains "complete".
                                    if (Integer.parseInt(splitArray[0]) == 11 && (downloadNames.containsKey(product_id) && downloadNames.get(product_id).contains("complete"))){
                                        holder.secondaryProgress.setVisibility(View.VISIBLE);
                                    }else{
                                        holder.secondaryProgress.setVisibility(View.INVISIBLE);
                                    }
                                    holder.downloadProgress.setIndeterminate(false);
                                    holder.downloadProgress.setVisibility(View.VISIBLE);
                                    ObjectAnimator progressAnimator = ObjectAnimator.ofInt(holder.downloadProgress, "progress", progress);
                                    progressAnimator.setDuration(500);
                                    progressAnimator.setInterpolator(new DecelerateInterpolator());
                                    progressAnimator.start();
                                } else {
                                    int downloadStatus = Integer.parseInt(splitArray[0]);
                                    if ((downloadStatus == 10 || downloadStatus == 11)) {
                                        holder.downloadProgress.setVisibility(View.VISIBLE);
                                        // With zero progress and code 10 or 11, the bar spins
                                        // indeterminately unless the file name contains "failed".
                                        holder.downloadProgress.setIndeterminate(!downloadNames.containsKey(product_id) || !downloadNames.get(product_id).contains("failed"));
                                    } else {
                                        holder.downloadProgress.setIndeterminate(false);
                                    }
                                    holder.secondaryProgress.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (splitArray.length > 2) {
                                String[] progressString = splitArray[2].split("/");
                                if (progressString.length > 1 && progressString[0].equals(progressString[1])) {
                                    holder.statusText.setVisibility(View.INVISIBLE);
                                    holder.downloadProgress.setVisibility(View.INVISIBLE);
                                    holder.secondaryProgress.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.statusText.setText(splitArray[2]);
                                    holder.statusText.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            holder.statusText.setVisibility(View.INVISIBLE);
                            holder.downloadProgress.setVisibility(View.INVISIBLE);
                            holder.secondaryProgress.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.statusText.setVisibility(View.INVISIBLE);
                        holder.downloadProgress.setVisibility(View.INVISIBLE);
                        holder.secondaryProgress.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.statusText.setVisibility(View.INVISIBLE);
                    holder.downloadProgress.setVisibility(View.INVISIBLE);
                    holder.secondaryProgress.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.downloadProgress.setVisibility(View.INVISIBLE);
                holder.secondaryProgress.setVisibility(View.INVISIBLE);
            }

            // Tapping the image behaves exactly like the download button below.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String product_id = view.getTag().toString();

                    // DownloadIntentService.isDownloading blocks any new action while a download
                    // runs and shows the running dialog instead.
                    if (!DownloadIntentService.isDownloading) {
                        // A finished file only shows the dialog with its stored location.
                        if (downloadNames.containsKey(product_id) && downloadNames.get(product_id) != null && downloadNames.get(product_id).contains("complete")) {

                            ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(DigitalDownloadGallery.this);
                            builder.setTitle(getResources().getString(R.string.download_folder_loc));
                            builder.setMessage(String.format(getResources().getString(R.string.download_folder_loc_message), downloadPaths.get(product_id)));
                            builder.setPositiveText(getResources().getString(R.string.ok_got_it));
                            builder.setListener(new ActionDialog.ActionDialogListener() {
                                @Override
                                public void onPositive(ActionDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(true);
                            builder.setCanceledOnTouchOutside(true);
                            builder.show();

                        } else if (productMap.get(product_id) == null) {
                            Toast.makeText(DigitalDownloadGallery.this, getString(R.string.no_product), Toast.LENGTH_SHORT).show();
                        } else if (Double.parseDouble(productMap.get(product_id).getPrice()) == 0 && (productMap.get(product_id).fullPageAd == 1 || productMap.get(product_id).nonRewardAd == 1 || productMap.get(product_id).skipVideoAd == 1 || productMap.get(product_id).bannerAd == 1 || productMap.get(product_id).rewardVideoAd == 1)) {
                            if (productMap.get(product_id).fullPageAd == 1 || productMap.get(product_id).nonRewardAd == 1 || productMap.get(product_id).skipVideoAd == 1 || productMap.get(product_id).rewardVideoAd == 1) {
                                if (!AppController.getInstance().adsDisabled) {
                                    optimizeDialog = MockupOptimizeDialog.newInstance(activity, 4, productMap.get(product_id), null, null, null);
                                    optimizeDialog.setPosterSize(0, 0, false);
                                    optimizeDialog.isDigitalDownload = true;
                                    optimizeDialog.downloadListener = DigitalDownloadGallery.this;
                                    optimizeDialog.show(getSupportFragmentManager(), "dialog");
                                } else {
                                    new ProductDownloadTask(activity, productMap.get(product_id).getProductId(), productMap.get(product_id).getImageUrl(), DigitalDownloadGallery.this);
                                }
                                holder.failedText.setText("Download in progress..");
                                holder.failedRetryButton.setVisibility(View.GONE);
                            }
                        } else if (Double.parseDouble(productMap.get(product_id).getPrice()) == 0) {
                            new ProductDownloadTask(DigitalDownloadGallery.this, productMap.get(product_id).getProductId(), productMap.get(product_id).getImageUrl(), DigitalDownloadGallery.this);
                        }
                    }else {
                        ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(DigitalDownloadGallery.this);
                        builder.setTitle(getResources().getString(R.string.download_running_title));
                        builder.setMessage(getResources().getString(R.string.download_running_message));
                        builder.setPositiveText(getResources().getString(R.string.ok_got_it));
                        builder.setListener(new ActionDialog.ActionDialogListener() {
                            @Override
                            public void onPositive(ActionDialog dialog) {
                                dialog.dismiss();

                            }
                        });
                        builder.setCancelable(true);
                        builder.setCanceledOnTouchOutside(true);
                        builder.show();
                    }
                }
            });

            // Same rules as the image tap: the running-download check, then a finished file, an
            // unknown product, and free products with or without ad flags.
            holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String product_id = view.getTag().toString();

                    if (!DownloadIntentService.isDownloading) {
                        if (downloadNames.containsKey(product_id) && downloadNames.get(product_id) != null && downloadNames.get(product_id).contains("complete")) {

                            ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(DigitalDownloadGallery.this);
                            builder.setTitle(getResources().getString(R.string.download_folder_loc));
                            builder.setMessage(String.format(getResources().getString(R.string.download_folder_loc_message), downloadPaths.get(product_id)));
                            builder.setPositiveText(getResources().getString(R.string.ok_got_it));
                            builder.setListener(new ActionDialog.ActionDialogListener() {
                                @Override
                                public void onPositive(ActionDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setCancelable(true);
                            builder.setCanceledOnTouchOutside(true);
                            builder.show();

                        }else if (productMap.get(product_id) == null) {
                            Toast.makeText(DigitalDownloadGallery.this, getString(R.string.no_product), Toast.LENGTH_SHORT).show();
                        }else if (Double.parseDouble(productMap.get(product_id).getPrice()) == 0 && (productMap.get(product_id).fullPageAd == 1 || productMap.get(product_id).nonRewardAd == 1 || productMap.get(product_id).skipVideoAd == 1 || productMap.get(product_id).bannerAd == 1 || productMap.get(product_id).rewardVideoAd == 1)) {
                            if (productMap.get(product_id).fullPageAd == 1 || productMap.get(product_id).nonRewardAd == 1 || productMap.get(product_id).skipVideoAd == 1 || productMap.get(product_id).rewardVideoAd == 1) {
                                if (!AppController.getInstance().adsDisabled) {
                                    optimizeDialog = MockupOptimizeDialog.newInstance(activity, 4, productMap.get(product_id), null, null, null);
                                    optimizeDialog.setPosterSize(0, 0, false);
                                    optimizeDialog.isDigitalDownload = true;
                                    optimizeDialog.downloadListener = DigitalDownloadGallery.this;
                                    optimizeDialog.show(getSupportFragmentManager(), "dialog");
                                } else {
                                    new ProductDownloadTask(activity, productMap.get(product_id).getProductId(), productMap.get(product_id).getImageUrl(), DigitalDownloadGallery.this);
                                }
                                holder.failedText.setText("Download in progress..");
                                holder.failedRetryButton.setVisibility(View.GONE);
                            }
                        }else if (Double.parseDouble(productMap.get(product_id).getPrice()) == 0) {
                            new ProductDownloadTask(DigitalDownloadGallery.this, productMap.get(product_id).getProductId(), productMap.get(product_id).getImageUrl(), DigitalDownloadGallery.this);
                        }
                    }else {
                        ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(DigitalDownloadGallery.this);
                        builder.setTitle(getResources().getString(R.string.download_running_title));
                        builder.setMessage(getResources().getString(R.string.download_running_message));
                        builder.setPositiveText(getResources().getString(R.string.ok_got_it));
                        builder.setListener(new ActionDialog.ActionDialogListener() {
                            @Override
                            public void onPositive(ActionDialog dialog) {
                                dialog.dismiss();

                            }
                        });
                        builder.setCancelable(true);
                        builder.setCanceledOnTouchOutside(true);
                        builder.show();
                    }
                }
            });

            // Builds a per-cell popup whose visible items depend on download state. Cancel and
            // delete share the deletion code after the switch; the other items return early.
            holder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String product_id = view.getTag().toString();
                    PopupMenu popup = new PopupMenu(DigitalDownloadGallery.this, view);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {

                                case R.id.menu_share:
                                    // Sharing needs a known file. On Android 10 and later the
                                    // stored content URI is used as is; earlier versions wrap the
                                    // file path through FileProvider with the package name plus
                                    // ".provider" as authority. With no known file but a known
                                    // product, the download flow starts instead.
                                    Uri photoURI = null;
                                    if (downloadNames != null && downloadNames.containsKey(product_id)) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            photoURI = Uri.parse(downloadPaths.get(product_id));
                                        } else {
                                            File file = new File(downloadPaths.get(product_id));


                                            photoURI = FileProvider.getUriForFile(DigitalDownloadGallery.this, getApplicationContext().getPackageName() + ".provider", file);
                                        }

                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.get_offers_calling), getApplicationContext().getPackageName()));
                                        shareIntent.setType("application/zip");
                                        // Read permission is granted so the receiving app can open
                                        // the content or FileProvider URI.
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(Intent.createChooser(shareIntent, "Share with.."));

                                    } else if (productMap.get(product_id) != null) {
                                        if (!AppController.getInstance().adsDisabled) {
                                            optimizeDialog = MockupOptimizeDialog.newInstance(activity, 4, productMap.get(product_id), null, null, null);
                                            optimizeDialog.setPosterSize(0, 0, false);
                                            optimizeDialog.isDigitalDownload = true;
                                            optimizeDialog.downloadListener = DigitalDownloadGallery.this;
                                            optimizeDialog.show(getSupportFragmentManager(), "dialog");
                                        } else {
                                            new ProductDownloadTask(activity, productMap.get(product_id).getProductId(), productMap.get(product_id).getImageUrl(), DigitalDownloadGallery.this);
                                        }
                                    }
                                    return true;
                                // Details shows the stored location when the file is known;
                                // otherwise it starts the download flow for a known product.
                                case R.id.menu_details:
                                    if (downloadNames != null && downloadNames.containsKey(product_id)) {
                                        ActionDialog.ActionDialogBuilder builder = new ActionDialog.ActionDialogBuilder(DigitalDownloadGallery.this);
                                        builder.setTitle(getResources().getString(R.string.download_folder_loc));
                                        builder.setMessage(String.format(getResources().getString(R.string.download_folder_loc_message), downloadPaths.get(product_id)));
                                        builder.setPositiveText(getResources().getString(R.string.ok_got_it));
                                        builder.setListener(new ActionDialog.ActionDialogListener() {
                                            @Override
                                            public void onPositive(ActionDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setCancelable(true);
                                        builder.setCanceledOnTouchOutside(true);
                                        builder.show();
                                    }else if (productMap.get(product_id) != null) {
                                        if (!AppController.getInstance().adsDisabled) {
                                            optimizeDialog = MockupOptimizeDialog.newInstance(activity, 4, productMap.get(product_id), null, null, null);
                                            optimizeDialog.setPosterSize(0, 0, false);
                                            optimizeDialog.isDigitalDownload = true;
                                            optimizeDialog.downloadListener = DigitalDownloadGallery.this;
                                            optimizeDialog.show(getSupportFragmentManager(), "dialog");
                                        } else {
                                            new ProductDownloadTask(activity, productMap.get(product_id).getProductId(), productMap.get(product_id).getImageUrl(), DigitalDownloadGallery.this);
                                        }
                                    }
                                    return true;
                                // Fetches the product's details by id. The result only hides the
                                // loader; errors show toasts by code.
                                case R.id.menu_create:
                                    loggedIn = AppController.getInstance().isNetworkAvailable();
                                    if (loggedIn) {
                                        noInternetLayout.setVisibility(View.GONE);
                                        loaderLayout.setVisibility(View.VISIBLE);
                                        String couponUrl = String.format("https://www.catalog-host.example/mockup/couponAPI/multiDetailsAPI.php?currency=%s&product_id=", PreferencesStore.getInstance(DigitalDownloadGallery.this).getKeyPrefCurrency()) + product_id + "&limit=";
                                        new ProductListFetcher(false, couponUrl, DigitalDownloadGallery.this, new ItemSelectionCallback() {

                                            @Override
                                            public void onItemSelected(ItemModel item) {

                                            }

                                            @Override
                                            public void onItemsUpdated(ArrayList<ItemModel> items, int count, List<String> categories) {
                                                loaderLayout.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onPositionChanged(int position) {
                                                loaderLayout.setVisibility(View.GONE);
                                                if (position == 0) {
                                                    Toast.makeText(DigitalDownloadGallery.this, getString(R.string.no_product), Toast.LENGTH_SHORT).show();
                                                } else if (position == 2) {
                                                    Toast.makeText(DigitalDownloadGallery.this, getString(R.string.something_is_wrong), Toast.LENGTH_SHORT).show();
                                                } else if (position == 1) {
                                                    Toast.makeText(DigitalDownloadGallery.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        }, true);
                                    } else {
                                        Toast.makeText(DigitalDownloadGallery.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                                    }
                                    return true;
                                case R.id.menu_cancel:
                                    Intent intent = new Intent("ACTION_CANCEL");
                                    DigitalDownloadGallery.this.sendBroadcast(intent);
                                    // continues with the delete handling below
                                    break;
                                case R.id.menu_delete:
                                    break;
                                default:
                                    return false;
                            }
                            // Shared deletion step. On Android 10 and later, rows in the Downloads
                            // collection whose display name matches the stored name are removed;
                            // earlier versions delete the file and show a toast. In both cases the
                            // lists are reloaded and the current adapter redrawn.
                            if (downloadNames != null && downloadNames.containsKey(product_id)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                    Uri uri = Uri.parse(downloadPaths.get(product_id));
                                    getContentResolver().delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI, MediaStore.Downloads.DISPLAY_NAME + " = ?", new String[]{downloadNames.get(product_id)});
                                    loadDownloadedItems();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    File file = new File(downloadPaths.get(product_id));
                                    if (file.exists()) {
                                        if (file.delete()) {
                                            Toast.makeText(DigitalDownloadGallery.this, getString(R.string.file_deleted), Toast.LENGTH_SHORT).show();
                                            loadDownloadedItems();
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                            return true;
                        }
                    });
                    // The menu is inflated before its items are looked up and their visibility
                    // set.
                    popup.inflate(R.menu.popup_digital_download_opt);

                    // While a download runs, delete is hidden and cancel shows only for code 11 on
                    // a file named "complete". An empty status map gives an empty string, so both
                    // stay hidden.
                    if (DownloadIntentService.isDownloading) {
                        String statusString = "";
                        if (statusMap != null && statusMap.size() > 0) {
                            statusString = statusMap.get(product_id);
                        }
                        if (statusString != null && statusString.contains("#")) {
                            String[] splitArray = statusString.split("#");
                            if (splitArray.length > 1) {
                                if (Integer.parseInt(splitArray[0]) == 11 && (downloadNames.containsKey(product_id) && downloadNames.get(product_id).contains("complete"))){
                                    popup.getMenu().findItem(R.id.menu_cancel).setVisible(true);
                                    popup.getMenu().findItem(R.id.menu_delete).setVisible(false);
                                }else {
                                    popup.getMenu().findItem(R.id.menu_cancel).setVisible(false);
                                    popup.getMenu().findItem(R.id.menu_delete).setVisible(false);
                                }
                            }else {
                                popup.getMenu().findItem(R.id.menu_cancel).setVisible(false);
                                popup.getMenu().findItem(R.id.menu_delete).setVisible(false);
                            }
                        }else {
                            popup.getMenu().findItem(R.id.menu_cancel).setVisible(false);
                            popup.getMenu().findItem(R.id.menu_delete).setVisible(false);
                        }
                    } else {
                        // When idle, only files whose name contains "complete" offer delete, and
                        // cancel is never shown.
                        if (downloadNames.containsKey(product_id) && downloadNames.get(product_id).contains("complete")) {
                            popup.getMenu().findItem(R.id.menu_delete).setVisible(true);
                            popup.getMenu().findItem(R.id.menu_cancel).setVisible(false);
                        } else {
                            popup.getMenu().findItem(R.id.menu_cancel).setVisible(false);
                            popup.getMenu().findItem(R.id.menu_delete).setVisible(false);
                        }
                    }
                    popup.show();
                }
            });

            return view;
        }

        /**
         * Image loading callback for one cell. Both calls in this adapter pass a null progress
         * bar, so only onLoadingComplete changes the view.
         */
        public class ProgressImageListener implements ImageLoadingListener {
            private final ImageView image;
            private final ProgressBar progress;

            public ProgressImageListener(ImageView image, ProgressBar progress) {
                this.image = image;
                this.progress = progress;
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (progress != null)
                    progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
                // Results whose URI no longer matches the cell's keyed tag are dropped, because
                // the cell was rebound to another item while loading.
                if (!TextUtils.equals(imageUri, (String) image.getTag(R.id.iv_fragment)))
                    return;
                if (loadedImage != null) {
                    image.setImageBitmap(loadedImage);
                } else {
                    // A completed load without a bitmap shows the placeholder drawable; failure
                    // and cancellation leave the image as it was.
                    image.setImageDrawable(ContextCompat.getDrawable(DigitalDownloadGallery.this, R.drawable.dummy_background_img2));
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Handles "update_info" broadcasts. For each known status code it records the file's path and
     * name under the product id, then reloads the adapter's status map and redraws. downloadItems
     * is not reloaded here, so the downloaded tab gains new rows only on the next
     * loadDownloadedItems.
     */
    public class FileStatusReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("update_info")) {
                if (intent.getExtras() != null) {
                    Bundle extras = intent.getExtras();
                    // A missing status defaults to 0, which matches no case, so such a broadcast
                    // changes nothing.
                    int status = extras.getInt("status", 0);
                    String[] str_array;
                    String filename;
                    String file_path;
                    // status codes: 10 start, 11 progress, 12 error, 13 success
                    switch (status) {

                        case 10:
                            filename = extras.getString("file_name");
                            file_path = extras.getString("file_path");
                            // Only this case checks for a missing file name. Codes 11 to 13 split
                            // it directly and need both a name and an underscore.
                            if (filename != null) {
                                str_array = filename.split("_");
                                if (downloadPaths != null && file_path != null)
                                    downloadPaths.put(str_array[1], file_path);
                                if (downloadNames != null && filename != null)
                                    downloadNames.put(str_array[1], filename);
                            }

                            if (adapter != null) {
                                adapter.refreshStatus();
                            }
                            break;

                        case 11:
                            filename = extras.getString("file_name");
                            file_path = extras.getString("file_path");
                            str_array = filename.split("_");
                            if (downloadPaths != null)
                                downloadPaths.put(str_array[1], file_path);
                            if (downloadNames != null)
                                downloadNames.put(str_array[1], filename);
                            if (adapter != null) {
                                adapter.refreshStatus();
                            }
                            break;

                        case 12:
                            filename = extras.getString("file_name");
                            file_path = extras.getString("file_path");
                            str_array = filename.split("_");
                            if (downloadPaths != null)
                                downloadPaths.put(str_array[1], file_path);
                            if (downloadNames != null)
                                downloadNames.put(str_array[1], filename);
                            if (adapter != null) {
                                adapter.refreshStatus();
                            }
                            break;

                        case 13:
                            filename = extras.getString("file_name");
                            file_path = extras.getString("file_path");
                            str_array = filename.split("_");
                            if (downloadPaths != null)
                                downloadPaths.put(str_array[1], file_path);
                            if (downloadNames != null)
                                downloadNames.put(str_array[1], filename);
                            if (adapter != null) {
                                adapter.refreshStatus();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Opens the contact sheet used by the cart control.
     */
    private void showContactFragment(){
        new QuickContactFragment().show(getSupportFragmentManager(), "QuickContactFragment");
    }

    @Override
    public void onResult(int status, Bundle data) {

        String filename;
        switch (status) {

            case 10:
                adapter.notifyDataSetChanged();
                break;

            case 11:
                filename = data.getString("file_name");
                break;

            case 12:
                filename = data.getString("file_name");
                adapter.notifyDataSetChanged();
                break;

            case 13:
                filename = data.getString("file_name");
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
