/*
 * Static helpers shared by the app's screens: dialogs, permission checks, unit conversions, asset
 * and bitmap loading, and launching or logging the print-mockup flows. Two string maps are stored
 * with Java serialization in the private "data" directory, under "map" (saveMap and loadMap) and
 * "status_map" (saveStatusMap and loadStatusMap); a load returns an empty map when reading fails.
 * Bitmaps are decoded in two passes: bounds first, then a power-of-two sample from sampleSize,
 * with fitSize finishing the scaling and rotation. downloadPending is a public flag that the
 * onDownloadComplete receiver clears.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.print.Activity3DMockup;
import com.valteno.universalmarketingmockup3d.print.model.ColoringInfo;
import com.valteno.universalmarketingmockup3d.print.model.MockupDesignInfo;
import com.valteno.universalmarketingmockup3d.print.model.PosterInfo;
import com.valteno.universalmarketingmockup3d.print.model.VideoMockupModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

public class AppUtils {

    /**
     * Reset to false by onDownloadComplete on any ACTION_DOWNLOAD_COMPLETE broadcast, whatever
     * download id that broadcast carries.
     */
    public static boolean downloadPending;

    private static BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            // equals is called on the constant, so an intent with a null action is ignored rather
            // than throwing.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                downloadPending = false;
            }
        }
    };


    /**
     * Serializes the whole map to the file "map" in the private "data" directory, which getDir
     * creates when absent, replacing any earlier copy. Exceptions are printed and swallowed, so
     * the caller gets no sign of failure.
     */
    public static void saveMap(Activity context, HashMap<String, String> inputMap) {
        try {
            File countryFile = new File(context.getDir("data", Context.MODE_PRIVATE), "map");
            try (FileOutputStream fos = new FileOutputStream(countryFile);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(inputMap);
                oos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-button dialog labelled with R.string.dlg_ok; the button only dismisses it, so the caller
     * gets no callback.
     */
    public static void showOkDialog(Activity activity, String msg) {
        ActionDialog.ActionDialogBuilder dialogBuilder = new ActionDialog.ActionDialogBuilder(activity);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveText(activity.getResources().getString(R.string.dlg_ok));
        dialogBuilder.setListener(new ActionDialog.ActionDialogListener() {
            @Override
            public void onPositive(ActionDialog dialog) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }


    /**
     * Puts msgTitile into the layout's message view, shows the dialog at once and returns it; the
     * caller owns dismissing it when the work is done.
     */
    public static Dialog showWaitDialog(Context mcontext, String msg, String msgTitile) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mcontext);
        View v = LayoutInflater.from(mcontext).inflate(R.layout.pa_alert_wait_hint, null);
        TextView title = (TextView) v.findViewById(R.id.message);
        title.setText(msgTitile);
        mBuilder.setView(v);
        Dialog mDialog = mBuilder.create();
        mDialog.show();
        return mDialog;
    }


    /**
     * Guesses whether the device is in India. Without a TelephonyManager it returns false. With a
     * ready SIM, a network country ISO of "IN" in any case gives true; any other SIM state, or a
     * ready SIM on another network, falls back to the default time zone, which must be
     * Asia/Calcutta, Asia/Kolkata or IST. Example: ready SIM on network "us" with zone
     * Asia/Kolkata gives true; absent SIM with zone Europe/London gives false.
     */
    public static boolean isIndiaLocale(Context mContext) {
        boolean isIndian = false;
        TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String telMgrMessage = "checkCountryIsIndia: telMgr " + telMgr;
        if (telMgr != null) {
            int simState = telMgr.getSimState();
            String simStateMessage = "checkCountryIsIndia: simState " + simState;
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    String timeZoneId = TimeZone.getDefault().getID();
                    String timeZoneMessage = "checkCountryIsIndia: timeZoneId " + timeZoneId;
                    if (timeZoneId != null && !timeZoneId.equals("") && (timeZoneId.equalsIgnoreCase("Asia/Calcutta") || timeZoneId.equalsIgnoreCase("IST") || timeZoneId.equalsIgnoreCase("Asia/Kolkata"))) {
                        isIndian = true;
                    } else {
                        isIndian = false;
                    }
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    if (telMgr != null) {
                        String countryCode = telMgr.getNetworkCountryIso();
                        String countryCodeMessage = "checkCountryIsIndia: timeZoneId " + countryCode;
                        if (countryCode != null && !countryCode.equals("") && countryCode.equalsIgnoreCase("IN")) {
                            isIndian = true;
                        } else {
                            timeZoneId = TimeZone.getDefault().getID();
                            timeZoneMessage = "checkCountryIsIndia: timeZoneId " + timeZoneId;
                            if (timeZoneId != null && !timeZoneId.equals("") && (timeZoneId.equalsIgnoreCase("Asia/Calcutta") || timeZoneId.equalsIgnoreCase("IST") || timeZoneId.equalsIgnoreCase("Asia/Kolkata"))) {
                                isIndian = true;
                            } else {
                                isIndian = false;
                            }
                        }
                    }
                    break;
                default:
                    timeZoneId = TimeZone.getDefault().getID();
                    timeZoneMessage = "checkCountryIsIndia: timeZoneId " + timeZoneId;
                    if (timeZoneId != null && !timeZoneId.equals("") && (timeZoneId.equalsIgnoreCase("Asia/Calcutta") || timeZoneId.equalsIgnoreCase("IST") || timeZoneId.equalsIgnoreCase("Asia/Kolkata"))) {
                        isIndian = true;
                    } else {
                        isIndian = false;
                    }
                    break;
            }
        }

        return isIndian;
    }


    /**
     * Returns true only when the check reports PERMISSION_GRANTED. Otherwise it passes request
     * code 4 to ActivityCompat.requestPermissions and returns false. checkReadPhoneStatePermission also uses code 4, so a
     * result cannot be told apart by code alone.
     */
    public static boolean checkCallPhonePermission(Activity mContext) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, 4);
            return false;
        }
        return true;
    }


    /**
     * Same pattern as checkCallPhonePermission, also with request code 4; false means the system
     * prompt was started, and the answer arrives later through the activity's permission-result
     * callback.
     */
    public static boolean checkReadPhoneStatePermission(Activity mContext) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_PHONE_STATE}, 4);
            return false;
        }
        return true;
    }

    /**
     * Request code 1 for READ_CONTACTS; false only means the permission is not yet granted, and
     * the user's choice is delivered later.
     */
    public static boolean checkReadContactsPermission(Activity context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            return false;
        }
        return true;
    }


    /**
     * Request code 5, so this result can be matched by code; code 2 below is used for write
     * access.
     */
    public static boolean checkReadStoragePermission(Activity context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            return false;
        }
        return true;
    }


    public static boolean checkWriteStoragePermission(Activity context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return false;
        }
        return true;
    }


    /**
     * Clears every key in the SharedPreferences file "HashMap"; apply() updates memory at once and
     * writes to disk in the background, reporting no failure. The serialized map files are
     * separate and stay untouched.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences settings = context.getSharedPreferences("HashMap", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear().apply();
    }


    /**
     * Uses the system-wide display density and truncates toward zero: 10 dp at density 2.75 gives
     * 27.5, returned as 27.
     */
    public static int dpToPixels(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    public static Animation getSlideDownAnimation(Activity mActivity) {
        return AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
    }


    public static Animation getSlideUpAnimation(Activity mActivity) {
        return AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
    }

    /**
     * Reads what saveStatusMap wrote. A missing or unreadable file, or one holding something other
     * than a HashMap, is printed and leaves the new empty map as the result.
     */
    public static HashMap<String, String> loadStatusMap(Context context) {
        HashMap<String, String> outputMap = new HashMap<String, String>();
        try {
            File countryFile = new File(context.getDir("data", Context.MODE_PRIVATE), "status_map");
            try (FileInputStream fis = new FileInputStream(countryFile);
                 ObjectInputStream is = new ObjectInputStream(fis)) {
                outputMap = (HashMap<String, String>) is.readObject();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return outputMap;

    }

    /**
     * An input of 1 gives 2; every other value, including 0 and negatives, gives 3.
     */
    public static int selectLayoutMode(int value) {
        if (value == 1) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Unlike dpToPixels this uses the activity's own metrics via TypedValue.applyDimension; 1.5
     * dip at density 3 is 4.5, truncated to 4.
     */
    public static int dipToPixels(float dip, Activity context) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip,
                r.getDisplayMetrics()
        );
    }

    /**
     * Counterpart of saveMap for "map"; prints the loaded map to standard output and falls back to
     * the empty map when reading fails.
     */
    public static HashMap<String, String> loadMap(Activity context) {
        HashMap<String, String> outputMap = new HashMap<String, String>();
        try {
            File dataFile = new File(context.getDir("data", Context.MODE_PRIVATE), "map");
            try (FileInputStream fis = new FileInputStream(dataFile);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                outputMap = (HashMap<String, String>) ois.readObject();
                System.out.println(" hashMap " + outputMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }


    /**
     * @param isSet true to load the setting model used for printing, false to load the view model
     */
    public static AppSettings loadSettingModel(boolean isSet, Context context, int settingId) {
        String contextMessage = "{......context..context.getClass().getName()...." + context.getClass().getName();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        Type type = new TypeToken<AppSettings>() {
        }.getType();

        PreferencesStore.getInstance(context).getSettingModel(settingId);


        String setting_model_string;

        if (isSet) {

            setting_model_string = PreferencesStore.getInstance(context).getSettingModelForPrinting(settingId);
        } else {

            setting_model_string = PreferencesStore.getInstance(context).getSettingModel(settingId);
        }
        String settingModelStringMessage = "....setting_model_string....." + setting_model_string;

        // Gson returns null for a null string, so callers must handle a null model; malformed JSON
        // throws the unchecked JsonSyntaxException, which is not caught here.
        AppSettings settingModel = (AppSettings) gson.fromJson(setting_model_string, type);
        String settingModelMessage = "....settingModel....." + settingModel;

        return settingModel;
    }


    /**
     * Opens the asset htmlFileName + ".html", so "about" reads about.html. Text is read only on
     * API 19 and above, so older devices get null, as does any IOException; finally closes the
     * stream either way.
     */
    public static String readAssetHtml(Context context, String htmlFileName) {
        String html = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(htmlFileName + ".html");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                html = readStreamToString(inputStream);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return html;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, then decodes all bytes as UTF-8 at once,
     * so a multi-byte character split across chunks still decodes correctly. The stream is left
     * open for the caller to close.
     */
    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        while ((n = in.read(buffer)) > 0) {
            data.write(buffer, 0, n);
        }
        return new String(data.toByteArray(), StandardCharsets.UTF_8);
    }


    /**
     * No-op when nothing has focus, because the window token used to close the keyboard comes from
     * the focused view.
     */
    public static void hideKeyboard(Activity context) {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * A null activity does nothing. When the model has showWithInternet == 1 and the device is
     * offline, a dialog explains and nothing opens. Category 369 starts Activity3DMockup on API 21
     * and above, or shows a version dialog on older devices; 375 does nothing; any other id shows
     * a coming-soon toast.
     */
    public static void openMockupActivity(Activity activity, int cat_id, PersonalizedButtonModel model, ItemModel itemPrintMockupModel,
                                          int orientation, MockupDesignInfo mockupDesignInfo, ColoringInfo coloringInfo, VideoMockupModel videoMockupModel) {
        if (activity != null) {
            String catIdMessage = "....print_catid...." + cat_id;
            AppController mAppCtrl = AppController.getInstance();
            boolean isNetworkAvailable = mAppCtrl.isNetworkAvailable(); // To check network iswhether Connected

            if (model != null && model.showWithInternet == 1)
                if (!isNetworkAvailable) {
                    String htmlFormattedText = String.format(activity.getString(R.string.you_need_internet), model.title);
                    showOkDialog(activity, htmlFormattedText);
                    return;
                }

            switch (cat_id) {
                case 369:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        // Activity3DMockup has to read these same extra keys; IS_FROM_SAVED
                        // carries the video mockup model.
                        Intent in = new Intent(activity, Activity3DMockup.class);
                        in.putExtra("personalizedBtnModel", model);
                        in.putExtra("itemmodel", itemPrintMockupModel);
                        in.putExtra("orientation", orientation);
                        in.putExtra("IS_FROM_SAVED", videoMockupModel);

                        activity.startActivity(in);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        // model may be null here, so an empty title fills the format string
                        // instead.
                        String htmlFormattedText = String.format(activity.getString(R.string.you_need_android_version), model != null ? model.title : "");
                        showOkDialog(activity, htmlFormattedText);
                    }

                    break;

                case 375:
                    // this category opens nothing
                    break;

                default:

                    Toast.makeText(activity, activity.getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }

    /**
     * Applies the same offline gate as openMockupActivity, then logs up to two events through
     * AppController's analytics: printing_type_analytics with the model's productId and title, and
     * product_analytics_printing with the item's id and name, each only when that argument is
     * non-null. It always ends with the coming-soon toast.
     */
    public static void logPrintingAnalytics(Activity activity, int cat_id, PersonalizedButtonModel model, ItemModel itemPrintMockupModel
            , String htmlFormattedText, String plainText, String templateName, ArrayList<String> selectedColorList, PosterInfo posterInfo) {
        String catIdMessage = "....print_catid...." + cat_id;
        AppController mAppCtrl = AppController.getInstance();
        boolean isNetworkAvailable = mAppCtrl.isNetworkAvailable(); // To check network iswhether Connected

        if (model != null && model.showWithInternet == 1)
            if (!isNetworkAvailable) {
                String internetMessage = String.format(activity.getString(R.string.you_need_internet), model.title);
                showOkDialog(activity, internetMessage);
                return;
            }

        if (model != null) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, model.productId);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, model.title);

            mAppCtrl.analytics.logEvent("printing_type_analytics", bundle);
        }

        if (itemPrintMockupModel != null) {
            Bundle bundle = new Bundle();
            // Concatenating with "" turns any value, including null, into a String; null becomes
            // the text "null".
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + itemPrintMockupModel.getProductId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + itemPrintMockupModel.getName());
            mAppCtrl.analytics.logEvent("product_analytics_printing", bundle);
        }


        Toast.makeText(activity, activity.getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
    }

    /**
     * Heuristic: true when any one Build value carries an emulator marker, such as a fingerprint
     * starting with generic or unknown, a Genymotion manufacturer, or both brand and device
     * starting with generic. Custom builds of real devices can match it.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * Null or empty input returns false before the pattern runs; otherwise the whole text must
     * match Android's EMAIL_ADDRESS pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Native heap sizes are divided by 1024 * 1024 into megabytes and shown with exactly two
     * decimals. Runtime values are each truncated to whole megabytes first, and runtimeFree is
     * maxMemory minus totalMemory, the room the heap can still grow: max 256 MB and total 40.7 MB
     * give 256 - 40 = 216.
     */
    public static void logMemoryUsage(Class c) {
        double allocated = Double.valueOf((Debug.getNativeHeapAllocatedSize())) / ((1024 * 1024));
        double available = Double.valueOf((Debug.getNativeHeapSize())) / ((1024 * 1024));
        double free = Double.valueOf((Debug.getNativeHeapFreeSize())) / ((1024 * 1024));
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        String debugHeapNative = "debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free)
                + "MB free) in [" + c.getName().replaceAll("com.myapp.android.", "") + "]";

        // runtime memory
        Runtime rt = Runtime.getRuntime();
        long total = rt.totalMemory() / 1048576L;
        long max = rt.maxMemory() / 1048576L;
        long runtimeFree = (rt.maxMemory() / 1048576L) - (rt.totalMemory() / 1048576L);
        String runtimeInfo = "debug.memory: " + "allocated: " + df.format(Double.valueOf((total))) + "MB of " + df.format(new Double(max)) + "MB ("
                + df.format((double) runtimeFree) + "MB free)";
        // System.gc is only a request to the runtime, so neither call guarantees a collection.
        System.gc();
        System.gc();
    }


    /**
     * Positive opens this app's details page in system settings, where refused permissions can be
     * granted; negative only dismisses.
     */
    public static void showSettingsDialog(Context context, String msg) {

        ActionDialog.ActionDialogBuilder dialogBuilder = new ActionDialog.ActionDialogBuilder(context);
        dialogBuilder.setMessage(msg);
        dialogBuilder.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_offers_calling));
        dialogBuilder.setPositiveText(context.getResources().getString(R.string.setting));
        dialogBuilder.setNegativeText(context.getResources().getString(R.string.dlg_cancel));
        dialogBuilder.setListener(new ActionDialog.ActionDialogListener() {
            @Override
            public void onPositive(ActionDialog dialog) {

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                // NEW_TASK lets startActivity work when context is not an Activity; NO_HISTORY and
                // EXCLUDE_FROM_RECENTS keep the settings screen off the back stack and out of
                // recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }

            @Override
            public void onNegative(ActionDialog dialog) {
                dialog.dismiss();
            }
        });
        dialogBuilder.build().show();

    }

    /**
     * Same serialization and error handling as saveMap, writing to "status_map", the file
     * loadStatusMap reads.
     */
    public static void saveStatusMap(Context context, HashMap<String, String> inputMap) {
        try {
            File countryFile = new File(context.getDir("data", Context.MODE_PRIVATE), "status_map");
            try (FileOutputStream fos = new FileOutputStream(countryFile);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(inputMap);
                oos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the theme chosen for the app (AppController.theme) to this context.
     */
    public static void applyTheme(Context context) {
        context.setTheme(AppController.getInstance().theme.getThemeResId());
    }

    /**
     * The size photos are decoded to: the screen diagonal divided by divider, at most maxSize
     * pixels. A 1080 x 1920 screen gives 734 for divider 3 and 800 for divider 1 with max 800.
     */
    public static int computeSampleSize(Context context, int divider, float maxSize) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // divider is an int, so 0 makes the float division infinite and the min then returns
        // maxSize.
        float size = (float) Math.hypot(metrics.widthPixels, metrics.heightPixels) / divider;
        return (int) Math.min(size, maxSize);
    }

    /**
     * Decodes a file with its longer side scaled down to at most requiredSize; null when it does
     * not decode.
     */
    public static Bitmap decodeFile(String path, int requiredSize, boolean scrapBook) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only outWidth and outHeight and allocates no pixels, so the sample size
        // is known before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing file or data BitmapFactory cannot read leaves the bounds at zero or below and
        // ends here with null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, requiredSize);
        options.inJustDecodeBounds = false;
        // inSampleSize shrinks only by powers of two, so fitSize scales the rest of the way to
        // requiredSize on the longer side.
        return fitSize(BitmapFactory.decodeFile(path, options), requiredSize, 0);
    }

    /**
     * Decodes a MediaStore image by id, scaled like decodeFile and turned upright by its
     * orientation in degrees; null when the image cannot be read.
     */
    public static Bitmap decodeImage(Context context, long imageId, int orientation, int requiredSize, boolean scrapBook) {
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Each pass opens its own stream, because the bounds pass consumes the first one and a
            // content stream cannot be rewound.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, requiredSize);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return fitSize(BitmapFactory.decodeStream(in, null, options), requiredSize, orientation);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The largest power of two that keeps the longer side at or above requiredSize. */
    public static int sampleSize(int width, int height, int requiredSize) {
        int sample = 1;
        // Example: 4000 x 3000 with requiredSize 1000 passes at 4000/2 = 2000 and 4000/4 = 1000,
        // then 4000/8 = 500 stops it, giving 4 and a decode of about 1000 x 750. A longer side
        // already below requiredSize keeps 1. requiredSize must be positive: with 0 or less the
        // loop doubles until sample * 2 overflows to zero and the division throws
        // ArithmeticException.
        while (Math.max(width, height) / (sample * 2) >= requiredSize) {
            sample *= 2;
        }
        return sample;
    }

    /** Scales a bitmap down to requiredSize on its longer side and rotates it by degrees. */
    public static Bitmap fitSize(Bitmap bitmap, int requiredSize, int degrees) {
        if (bitmap == null) {
            return null;
        }
        // Capped at 1, so nothing is enlarged: 1200 x 800 with requiredSize 600 gives 0.5, while
        // 400 x 300 gives 1.
        float scale = Math.min(1.0f, requiredSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // With no scaling and a rotation that is a multiple of 360, including 0 and -360, the same
        // bitmap comes back untouched.
        if (scale == 1.0f && degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            // The input is recycled only when a new bitmap was made, so callers must use the
            // returned bitmap, never the one passed in.
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Angle in degrees of the point (x, y) around the centre (cx, cy), clockwise on screen from
     * the positive x axis, within -180..180.
     */
    public static float angleBetween(float x, float y, float cx, float cy) {
        // Example: a point 10 pixels straight below the centre gives atan2(10, 0) = 90; one
        // directly to its left gives 180.
        return (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
    }

    /**
     * A text size in sp scaled to the screen width, measured against a 360 dp wide screen.
     */
    public static float scaleSize(int size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // size * widthPixels is integer multiplication before the float divisions. Example: 14 on
        // a 1440-pixel screen at density 3.5 gives 14 * 1440 / 3.5 / 360 = 16.0; a screen exactly
        // 360 dp wide returns size unchanged.
        return size * metrics.widthPixels / metrics.density / 360.0f;
    }

}
