/*
 * Sets up process-wide state when the app starts and holds it in one shared object that other code
 * reaches through getInstance(). onCreate registers for process lifecycle events, applies the
 * theme, and sets up the image loader, analytics and the app model. It then builds billingClient
 * with purchaseListener, connects it, and fetches details for the SKU ids stored in settings.
 * Purchases run from querySku through purchaseListener into handlePurchase, which acknowledges
 * them and tells currentActivity. Ad methods check adsDisabled and inBackground, which
 * checkAdAccess and the lifecycle callbacks set.
 */
package com.valteno.universalmarketingmockup3d;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.valteno.universalmarketingmockup3d.activities.DigitalDownloadGallery;
import com.valteno.universalmarketingmockup3d.activities.SearchActivity;
import com.valteno.universalmarketingmockup3d.print.model.MockupDesignInfo;
import com.valteno.universalmarketingmockup3d.print.model.PosterInfo;
import com.valteno.universalmarketingmockup3d.print.model.VideoMockupModel;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AccessChecker;
import unnamed.AccessListener;
import unnamed.AppModel;
import unnamed.AppUtils;
import unnamed.TextureModel;
import unnamed.PersonalizedButtonModel;
import unnamed.PreferencesStore;
import unnamed.ResultCallback3;
import unnamed.ShopMode;
import unnamed.fb0;
import unnamed.gb0;
import unnamed.jb0;
import unnamed.jh0;
import unnamed.kb0;
import unnamed.kh0;
import unnamed.kp;
import unnamed.lp;
import unnamed.MessageHelper;
import unnamed.mp;
import unnamed.op;
import unnamed.pp;
import unnamed.qp;
import unnamed.sp;
import unnamed.tp;
import unnamed.up;
import unnamed.vp;
import unnamed.wp;

/**
 * Implements LifecycleObserver so that, once onCreate registers it with ProcessLifecycleOwner, the
 * two annotated methods receive app-wide start and stop events.
 */
public class AppController extends Application implements LifecycleObserver {

    public static final String TAG = AppController.class.getSimpleName();
    /**
     * Assigned in onCreate, so it stays null until the Application has been created.
     */
    public static AppController instance;
    /**
     * querySku sets this to the activity that launched the flow, and handlePurchase reads it to
     * decide which screen to notify.
     */
    public static Activity currentActivity;
    /**
     * These int-keyed caches are created empty with the object and never reassigned, since they
     * are final.
     */
    public final SparseArray<PosterInfo> posterCache = new SparseArray<>();
    public final SparseArray<MockupDesignInfo> mockupDesignCache = new SparseArray<>();
    public final SparseArray<VideoMockupModel> videoMockupCache = new SparseArray<>();
    private SparseArray<Object> infoCache = new SparseArray<>();
    public FirebaseAnalytics analytics;
    public String sku;
    /**
     * Filled asynchronously by the SKU details callback after billing setup succeeds, and null
     * until then.
     */
    public List<up> skuDetails;
    public Bitmap logoBitmap;
    public boolean premiumEnabled = false;
    public String appLabel;
    public AppModel appModel;
    public String[] titleNames;
    public String[] categoryNames;
    public HashMap<String, TextureModel> buttonModels = new HashMap<>();
    public SparseArray<String> labelCache = new SparseArray<>();
    public String primaryValue = "0";
    public String secondaryValue = "0";
    public String tertiaryValue = "0";
    public String lastSku;
    public jh0 interstitialAd;
    public tp purchaseListener;
    public mp billingClient;
    private ArrayList<Object> filterList = new ArrayList<>();
    private ArrayList<Object> installedList = new ArrayList<>();
    public boolean skuLoaded = false;
    public ArrayList<String> pendingSkus = new ArrayList<>();
    public boolean initialized = false;
    public boolean billingConnected;
    public boolean purchasesRestored;

    public ShopMode theme = ShopMode.DEFAULT;
    /**
     * True between ON_STOP and ON_START; loadInterstitial checks it so an ad that finishes loading
     * after the user has left is not shown.
     */
    public boolean inBackground = false;

    /**
     * Written only by checkAdAccess's listener; while true, loadInterstitial and showBannerAd skip
     * all ad work.
     */
    public boolean adsDisabled = false;
    public fb0 adRequest;

    public boolean debugMode = false;

    public String cachedCode = "";

    public View activeView;
    public View footerView;

    public int displayState;
    private Point point = new Point();

    static {
        // Runs once at class load, before any instance or activity exists, so every vector
        // drawable loaded from resources goes through the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Has to run in attachBaseContext, before onCreate, so classes in secondary dex files can
        // be loaded by the startup code that follows.
        MultiDex.install(this);
    }

    /**
     * Global instance of the application class
     */

    public static synchronized AppController getInstance() {
        // Returns null when called before onCreate has run.
        return instance;
    }

    /**
     * Sets up the ImageLoader singleton with 3 worker threads taking tasks in FIFO order and a
     * disk cache of 50*1024*1024 = 52,428,800 bytes. Memory and disk caching are on by default,
     * and a placeholder drawable shows while an image loads. Caching multiple sizes of one image
     * in memory is turned off.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(3);
        builder.threadPoolSize(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheSize(50 * 1024 * 1024);
        builder.tasksProcessingOrder(QueueProcessingType.FIFO);
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showImageOnLoading(R.drawable.printing_meme_blank);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        builder.defaultDisplayImageOptions(options.build());
        ImageLoaderConfiguration config = builder.build();
        ImageLoader.getInstance().init(config);
    }

    public void setTitleNames(String[] titleNames) {
        this.titleNames = titleNames;
    }

    public String[] getTitleNames() {
        return titleNames;
    }
    
    public AppModel getAppModel() {
        return appModel;
    }

    public void setPremiumEnabled(boolean premiumEnabled) {
        this.premiumEnabled = premiumEnabled;
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP for the whole process, after the last visible activity
     * stops, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        inBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        inBackground = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Without this registration the annotated callbacks never fire and inBackground stays
        // false.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Guards getThemeResId against a null theme, falling back to DEFAULT.
        if (theme == null) theme = ShopMode.DEFAULT;
        setTheme(theme.getThemeResId());

        initImageLoader(getApplicationContext());

        MessageHelper.initialize(this, initializationStatus -> {

        });

        // Set before analytics, appModel and billing are created, so callbacks that call
        // getInstance() find a non-null object.
        instance = this;

        analytics = FirebaseAnalytics.getInstance(this);

        appModel = new AppModel(getApplicationContext());

        instance = this;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        // Logs the response code from b(). For code 0 with a non-null list, each purchase is
        // passed to handlePurchase in order. Code 1 and any other code are ignored.
        purchaseListener = (billingResult, purchases) -> {

            Log.d(TAG, "billing onPurchasesUpdated: billingResult.getResponseCode() " + billingResult.b());

            if (billingResult.b() == 0
                    && purchases != null) {
                for (sp purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.b() == 1) {
                // The user cancelled the purchase flow; nothing to do.
            }

        };

        // The listener is registered on the builder before a() creates the client, so purchase
        // updates from the start reach purchaseListener.
        mp.a builder = mp.c(this);
        builder.c(purchaseListener);
        builder.b();

        billingClient = builder.a();

        // The logs name a as the setup-finished callback and b as service disconnection; b only
        // logs.
        billingClient.f(new op() {
            @Override
            public void a(qp billingResult) {

                Log.d(TAG, "billing onBillingSetupFinished: billingResult.getResponseCode() " + billingResult.b());

                if (billingResult.b() == 0) {

                    // The BillingClient is ready. You can query purchases here.

                    List<String> skuList = AppUtils.loadSettingModel(false, AppController.this, 0).skuIds;

                    // A null or empty skuIds list leaves skuDetails unset, so no query is made.
                    if (skuList != null) {

                        if (skuList.size() > 0) {

                            Log.d(TAG, "onBillingSetupFinished: skuList.size() " + skuList.size());

                            Log.d(TAG, "onBillingSetupFinished: skuList.toString() " + skuList.toString());

                            // Queries the settings SKU ids with type "inapp"; each response
                            // replaces skuDetails as a whole.
                            vp.a builder1 = vp.c();
                            builder1.b(skuList);
                            builder1.c("inapp");
                            billingClient.e(builder1.a(), (billingResult1, skuDetailsList) -> {

                                Log.d(TAG, "onSkuDetailsResponse: billingResult " + billingResult1.a());
                                Log.d(TAG, "onSkuDetailsResponse: billingResult " + billingResult1.b());

                                Log.d(TAG, "onSkuDetailsResponse: skuDetailsList " + skuDetailsList.size());

                                getInstance().skuDetails = skuDetailsList;

                            });
                        }
                    }

                }
            }

            @Override
            public void b() {
                Log.d(TAG, "onBillingServiceDisconnected: ");
            }
        });

    }

    /**
     * Gson parses a JSON object into a String-to-String map. serializeNulls and pretty printing
     * only affect output, not parsing. A null input string makes Gson return null.
     */
    public HashMap<String, String> parseStringMap(String personalizedModelString) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.setPrettyPrinting();
        return (HashMap<String, String>) gsonBuilder.create().fromJson(personalizedModelString, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    public Boolean getPremiumEnabled() {
        return premiumEnabled;
    }

    /**
     * With ads allowed, requests one interstitial using the unit id from resources. On success it
     * stores the ad, attaches the dismiss callback, and shows it at once if the app is in the
     * foreground. A failed load leaves interstitialAd unchanged.
     */
    public void loadInterstitial(Activity activity) {

        if (!adsDisabled) {

            jb0 fullScreenContentCallback = new jb0() {

                // Detaches itself and clears interstitialAd and adRequest, so showInterstitial
                // becomes a no-op until the next successful load.
                @Override
                public void a() {
                    if (interstitialAd != null) {
                        interstitialAd.b(null);
                        interstitialAd = null;
                        adRequest = null;
                    }
                }
            };

            jh0.a(this, getString(R.string.interstitial_full_screen), new fb0.a().c(), new kh0() {

                @Override
                public void b(jh0 ad) {
                    interstitialAd = ad;
                    interstitialAd.b(fullScreenContentCallback);
                    if (!inBackground) showInterstitial(activity);
                }

                @Override
                public void a(kb0 loadAdError) {
                }

            });

        }
    }

    /**
     * Reads the ad through getInstance(); does nothing when no ad is loaded or the last one was
     * already dismissed.
     */
    public final void showInterstitial(Activity activity) {
        if (getInstance().interstitialAd != null) {
            getInstance().interstitialAd.d(activity);
        }
    }

    public final gb0 getAdSize(Activity activity, int adWidth) {

        gb0 adSize;
        int adSizeWidth;

        float density = getResources().getDisplayMetrics().density;
        // A width of 0, as from a container not yet laid out, falls back to the screen width in
        // pixels.
        float widthPixels = adWidth == 0 ? getResources().getDisplayMetrics().widthPixels : adWidth;
        // Converts pixels to dp; for example, 1080 px at density 2.75 gives (int) 392.7 = 392.
        adSizeWidth = (int) (widthPixels / density);

        adSize = gb0.a(this, adSizeWidth);

        return adSize;

    }

    /**
     * Whichever listener method the checker calls sets adsDisabled to match and forwards true or
     * false to the callback, always with "0" as the second value.
     */
    public void checkAdAccess(Activity activity, ResultCallback3 callback) {

        AccessChecker accessChecker = new AccessChecker("3d_ads_access", new AccessListener() {
            @Override
            public void onAccessGranted() {
                getInstance().adsDisabled = true;
                callback.onResult(true, "0");
            }

            @Override
            public void onAccessDenied(int accessCount) {
                getInstance().adsDisabled = false;
                callback.onResult(false, "0");
            }
        });
    }
    
    public String[] getCategoryNames() {
        return categoryNames;
    }

    public void setCategoryNames(String[] categoryNames) {
        this.categoryNames = categoryNames;
    }

    // ******************************************** PREMIUM ********************************************

    public void handlePurchase(sp purchase) {

        Log.d(TAG, "handlePurchase: purchase " + purchase.b());
        Log.d(TAG, "handlePurchase: purchase " + purchase.c());

        Log.d(TAG, "handlePurchase: purchase " + purchase.g());

        // Only purchases whose f() returns 1 are acknowledged and reported; any other value is
        // ignored.
        if (purchase.f() == 1) {

            // Acknowledge the purchase if it hasn't already been acknowledged.

            if (!purchase.k()) {

                // Builds acknowledge params from purchase.h() and sends them to billingClient; the
                // response goes to acknowledgeListener, a field set during construction, so it is
                // non-null here.
                kp.a b = kp.b();
                b.b(purchase.h());
                kp acknowledgePurchaseParams = b.a();
                billingClient.a(acknowledgePurchaseParams, acknowledgeListener);
            }


            // Refreshes only a MainActivity, DigitalDownloadGallery or SearchActivity; with any
            // other activity, or none, no screen is told.
            if (currentActivity != null && currentActivity instanceof MainActivity) {
                ((MainActivity) currentActivity).queryPurchases();
            } else if (currentActivity != null && currentActivity instanceof DigitalDownloadGallery) {
                ((DigitalDownloadGallery) currentActivity).onPurchaseCompleted();
            } else if (currentActivity != null && currentActivity instanceof SearchActivity) {
                ((SearchActivity) currentActivity).observeProductImages();
            }
        }
    }

    /**
     * Reads the personalized model JSON from preferences. It takes the inner map under outer key
     * 4, then the entry under "375". Gson turns the JSON key "4" into Integer 4. A null or empty
     * stored string, a missing key 4, or a missing "375" returns null. For example,
     * {"4":{"375":{...}}} returns that model with productType overwritten.
     */
    public PersonalizedButtonModel getOnlinePaymentModel(Context context) {

        PreferencesStore preferencesStore = new PreferencesStore(context);

        PersonalizedButtonModel onlinePaymentDetail = null;

        GsonBuilder jsonFactory = new GsonBuilder();

        String personalized_model_string = preferencesStore.getPersonalizedModel();

        Log.d(TAG, "OnlinePayment: personalizedModel_string " + personalized_model_string);

        if (personalized_model_string != null && !personalized_model_string.equals("")) {

            Type type = new TypeToken<HashMap<Integer, HashMap<String, PersonalizedButtonModel>>>() {
            }.getType();

            jsonFactory.serializeNulls();
            jsonFactory.setPrettyPrinting();

            HashMap<Integer, HashMap<String, PersonalizedButtonModel>> buttonHashMap = (HashMap<Integer, HashMap<String, PersonalizedButtonModel>>) jsonFactory.create().fromJson(personalized_model_string, type);

            HashMap<String, PersonalizedButtonModel> personalizedBtnModels = buttonHashMap.get(4);

            Log.d(TAG, "OnlinePayment: personalizedBtnModels " + personalizedBtnModels);

            if (personalizedBtnModels != null && personalizedBtnModels.containsKey("375")) {
                onlinePaymentDetail = personalizedBtnModels.get("375");
            }

        }

        if (onlinePaymentDetail != null) {
            onlinePaymentDetail.productType = "Sublimation Software";
        }

        return onlinePaymentDetail;

    }


    // ******************************************** COMMON ********************************************

    public void querySku(Activity activity, String sku) {

        // Saved so handlePurchase can notify this activity when purchaseListener reports the
        // result.
        currentActivity = activity;

        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        vp.a builder = vp.c();
        builder.b(skuList);
        builder.c("inapp");
        // Needs billingClient from onCreate. Only the first returned detail launches the purchase
        // flow on the given activity; an empty list launches nothing. The flow's outcome arrives
        // in purchaseListener, not here.
        billingClient.e(builder.a(), new wp() {

            @Override
            public void a(qp billingResult, List<up> skuDetailsList) {

                Log.d(TAG, "onSkuDetailsResponse: billingResult " + billingResult.a());
                Log.d(TAG, "onSkuDetailsResponse: billingResult " + billingResult.b());

                Log.d(TAG, "onSkuDetailsResponse: skuDetailsList " + skuDetailsList.size());

                if (skuDetailsList.size() > 0) {

                    pp.a b = pp.e();
                    b.b(skuDetailsList.get(0));
                    pp billingFlowParams = b.a();
                    int responseCode = billingClient.b(activity, billingFlowParams).b();

                    Log.d(TAG, "onSkuDetailsResponse: responseCode " + responseCode);
                }

            }
        });
    }

    /**
     * Returns a boxed Boolean, never null.
     */
    public Boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // On API 23 and later, reports true only if the active network has a Wi-Fi, cellular,
        // Ethernet or Bluetooth transport. Older versions rely on NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork == null)
                return false;
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);

            return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }

    /**
     * With ads allowed and a non-null activity, puts a fresh AdView in the container in place of
     * its old children, sizes it from the container width and loads it. Otherwise it hides the
     * container with INVISIBLE, which keeps its layout space, and returns null.
     */
    public AdView showBannerAd(Activity activity, FrameLayout adViewContainer) {

        AdView adView = null;

        if (!adsDisabled && activity != null) {
            adViewContainer.setVisibility(View.VISIBLE);

            adView = new AdView(activity);
            adView.setAdUnitId(getString(R.string.banner_home_footer));
            adViewContainer.removeAllViews();
            adViewContainer.addView(adView);

            adView.setAdSize(getAdSize(activity, adViewContainer.getWidth()));
            fb0.a bd = new fb0.a();
            fb0 adRequest = bd.c();
            adView.loadAd(adRequest);
        } else {
            adViewContainer.setVisibility(View.INVISIBLE);
        }

        return adView;

    }

    public void logEvent(String event) {
    }

    /**
     * Only logs the acknowledge response code and message; the result does not change any state.
     */
    public lp acknowledgeListener = new lp() {
        @Override
        public void a(qp billingResult) {

            Log.d(TAG, "onAcknowledgePurchaseResponse: billingResult " + billingResult.b());
            Log.d(TAG, "onAcknowledgePurchaseResponse: billingResult " + billingResult.a());

        }
    };
}
