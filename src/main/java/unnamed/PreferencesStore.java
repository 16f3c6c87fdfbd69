/*
 * Stores app settings in one SharedPreferences file behind a lazily created shared instance.
 * Getters read one key each with a fixed default, and setters put one value through the single
 * shared editor and commit it at once. Gson builds JSON defaults for list and settings keys and
 * parses the grid list, and several getters rebuild the gson and type fields each time.
 * Setting-model keys are chosen from a numeric id, so the getters and the setter must route the
 * same ids to the same keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferencesStore {
    /**
     * Name of the preferences file opened in the constructor.
     */
    public static final String PREFS_NAME = "";
    /**
     * Set on the first getInstance call; every later call returns this object whatever context it
     * passes.
     */
    public static PreferencesStore instance;
    /**
     * Holds the context from the first getInstance call only.
     */
    public static Context appContext;
    /**
     * Obtained once and reused by every setter; each put is followed by commit, and refresh
     * commits whatever is pending.
     */
    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;
    /**
     * gson and gsonBuilder are replaced by getColorList and getCatBadge, and type also by the
     * setting-model getters, so each holds whatever the last such call left; every rebuild uses
     * the constructor's null-serializing, pretty-printing setup.
     */
    public Gson gson;
    public GsonBuilder gsonBuilder;
    public Type type;

    public PreferencesStore(Context context) {
        Type tokenType;
        SharedPreferences sharedPreferences;
        GsonBuilder jsonFactory2;

        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, 0);
        this.prefs = sharedPreferences;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        this.editor = editor;
        jsonFactory2 = new GsonBuilder();
        this.gsonBuilder = jsonFactory2;
        // serializeNulls writes null fields as JSON null instead of omitting them, and pretty
        // printing adds line breaks and indentation to every JSON string produced here.
        jsonFactory2.serializeNulls();
        GsonBuilder builder;
        builder = this.gsonBuilder;
        builder.setPrettyPrinting();
        GsonBuilder builder2;
        builder2 = this.gsonBuilder;
        Gson converter;
        converter = builder2.create();
        this.gson = converter;
        // The anonymous TypeToken subclass keeps the AppSettings type available at run time for
        // Gson.
        tokenType = new TypeToken<AppSettings>() {
        }.getType();
        this.type = tokenType;
    }

    public static PreferencesStore getInstance(Context context) {
        PreferencesStore preferencesStore;
        // Example: the first call with context A builds the store on A; a later call with context
        // B returns the same store, still bound to A.
        if (instance == null) {
            appContext = context;
            preferencesStore = new PreferencesStore(context);
            instance = preferencesStore;
        }
        return instance;
    }

    public boolean getCartStatus() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getBoolean("cart_status", true);
    }

    public String getColorList() {
        SharedPreferences sharedPreferences;
        String test;
        GsonBuilder builder;
        GsonBuilder builder2;
        Gson converter;
        Type listType;

        // Rebuilds gson with the constructor's configuration and switches type to a list of
        // strings; the JSON of an empty list serves only as the default.
        builder = new GsonBuilder();
        this.gsonBuilder = builder;
        builder.serializeNulls();
        builder2 = this.gsonBuilder;
        builder2.setPrettyPrinting();
        builder2 = this.gsonBuilder;
        converter = builder2.create();
        this.gson = converter;
        listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        this.type = listType;

        ArrayList<String> emptyList;
        emptyList = new ArrayList<>();

        Gson currentConverter;
        currentConverter = this.gson;

        // Gson writes an empty list as [], so an unset key reads as that text.
        test = currentConverter.toJson(emptyList, this.type);
        sharedPreferences = this.prefs;
        // The stored JSON text is returned as is; callers parse it themselves.
        return sharedPreferences.getString("color_list", test);
    }

    public String getFundingChoiceDate() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("funding_choice_date", "");
    }

    public ArrayList<Object> getGridModelList() {
        String stringList;
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;

        // When the key is absent this is null, and Gson's fromJson returns null for null input, so
        // the method then returns null rather than an empty list.
        stringList = sharedPreferences.getString("grid_model_list", null);

        Type namen3;
        namen3 = new TypeToken<ArrayList<Object>>() {
        }.getType();
        Gson gson3;
        gson3 = this.gson;
        Object parsed;
        // Elements are parsed with Object as the element type, so Gson yields its default forms,
        // such as maps for JSON objects and doubles for numbers.
        parsed = gson3.fromJson(stringList, namen3);
        return (ArrayList) parsed;
    }

    public String getHelp() {
        SharedPreferences myShared;
        myShared = this.prefs;
        return myShared.getString("help", "");
    }

    public String getKeyPrefCurrency() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("key_pref_currency", "0");
    }

    public Boolean getKeyPrefIsIndia() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        // The primitive result is boxed into Boolean, so this method never returns null.
        return sharedPreferences.getBoolean("key_pref_isindia", false);
    }

    public String getLastDesign() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("last_design", "-1");
    }

    public String getBadgeIsActive() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("badge_isactive", "0");
    }

    public String getNotificationDateCart() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("notification_date_cart", "");
    }

    public boolean getOfferStatus() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getBoolean("offer_status", true);
    }

    public String getPersonalizedModel() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("personalized_model", "");
    }

    public String getPersonalizedModelPrinting() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("personalized_model_printing", "");
    }

    public String getProofDialogsDate() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("proof_dialogs_date", "");
    }

    public String getSearchRecentList() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("searchrecentlist", "");
    }

    public String getSearchRecentListCoupon() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("searchrecentlist_coupon", "");
    }

    public String getSettingModel(int i) {
        String type;
        SharedPreferences mySharedPreferences;
        Type myVar;

        // Only type is replaced here; the gson used is whatever the constructor or the last list
        // getter created, all configured alike.
        myVar = new TypeToken<AppSettings>() {
        }.getType();
        this.type = myVar;

        Gson data;
        data = this.gson;
        AppSettings appSettings6;
        appSettings6 = new AppSettings();
        // The default for every key is the JSON of a new AppSettings, so an unset key still parses
        // into a settings object.
        type = data.toJson(appSettings6, this.type);
        String t = "settingmodel";
        // 227, 230 and 231 share the denim model, 238 uses the cap model
        if (i != 227) {
            if (i != 231) {
                if (i != 238) {
                    // Example: i = 230 passes the tests for 227, 231 and 238, fails this one, and
                    // falls through to the denim key; i = 100 passes all four and reads
                    // settingmodel.
                    if (i != 230) {
                        mySharedPreferences = this.prefs;
                        return mySharedPreferences.getString(t, type);
                    }
                } else {
                    String s = "cap_settingmodel";
                    mySharedPreferences = this.prefs;
                    return mySharedPreferences.getString(s, type);
                }
            }
        }
        t = "denim_settingmodel";
        mySharedPreferences = this.prefs;
        return mySharedPreferences.getString(t, type);
    }

    /**
     * Same id routing as getSettingModel, except that ids other than 227, 230, 231 and 238 read
     * settingmodel_for_printing instead of settingmodel.
     */
    public String getSettingModelForPrinting(int i) {
        String str;
        String type;
        SharedPreferences mySharedPreferences;
        Type myVar;
        myVar = new TypeToken<AppSettings>() {
        }.getType();
        this.type = myVar;
        Gson gson2;
        gson2 = this.gson;
        AppSettings appSettings6;
        appSettings6 = new AppSettings();
        type = gson2.toJson(appSettings6, this.type);
        if (i != 227) {
            if (i != 231) {
                if (i != 238) {
                    if (i != 230) {
                        str = "settingmodel_for_printing";
                        mySharedPreferences = this.prefs;
                        return mySharedPreferences.getString(str, type);
                    }
                } else {
                    // Id 238 reads the same cap key as getSettingModel, so printing and display
                    // share that value.
                    String s = "cap_settingmodel";
                    mySharedPreferences = this.prefs;
                    return mySharedPreferences.getString(s, type);
                }
            }
        }
        str = "denim_settingmodel";
        mySharedPreferences = this.prefs;
        return mySharedPreferences.getString(str, type);
    }

    public String getCatBadge() {
        String type;
        GsonBuilder jsonFactory3;
        GsonBuilder jsonFactory;
        Type myVar;
        Gson converter;
        ArrayList<String> emptyList;

        // Builds the same empty-list JSON default as getColorList, replacing gson, gsonBuilder and
        // type in the same way.
        jsonFactory3 = new GsonBuilder();
        this.gsonBuilder = jsonFactory3;
        jsonFactory = jsonFactory3;
        jsonFactory.serializeNulls();
        jsonFactory = this.gsonBuilder;
        jsonFactory.setPrettyPrinting();

        jsonFactory = this.gsonBuilder;
        converter = jsonFactory.create();
        this.gson = converter;

        myVar = new TypeToken<ArrayList<String>>() {
        }.getType();
        this.type = myVar;

        emptyList = new ArrayList<>();
        Gson gson3;
        gson3 = this.gson;
        Type myVar2;
        myVar2 = this.type;
        type = gson3.toJson(emptyList, myVar2);

        SharedPreferences sharedPreferences2;
        sharedPreferences2 = this.prefs;
        return sharedPreferences2.getString("catbadge", type);
    }

    public boolean getSuggessionStatus() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getBoolean("suggession_status", true);
    }

    public List<String> getUnlockedIds() {
        String str;
        List<String> list;
        ArrayList<String> arrayList;
        // Ids are stored as one comma-joined string, as written by setUnlockedId.
        str = this.prefs.getString("unlocked_id", (String) null);
        if (str != null) {
            // Example: a stored "a,b" gives ["a", "b"], and an id containing a comma would come
            // back as two ids. Copying into an ArrayList makes the result growable, which the
            // fixed-size Arrays.asList view is not.
            list = Arrays.asList(str.split(","));
            arrayList = new ArrayList<>(list);
            return arrayList;
        }
        // An absent key yields a new empty mutable list, never null.
        arrayList = new ArrayList<>();
        return arrayList;
    }

    public String getUpdateDate() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("update_date", "");
    }

    public String getUpdateVersion() {
        SharedPreferences sharedPreferences;
        sharedPreferences = this.prefs;
        return sharedPreferences.getString("updateversion", "0");
    }

    /**
     * putBoolean takes a primitive, so passing a null Boolean throws NullPointerException on
     * unboxing.
     */
    public void setCartStatus(Boolean _boolean) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putBoolean("cart_status", _boolean);
        // commit writes synchronously before returning, so the value is persisted when the setter
        // ends; every setter here follows the same put-then-commit order.
        this.editor.commit();
    }

    public void setColorList(String str) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putString("color_list", str);
        this.editor.commit();
    }

    public void setContactPostPre(Boolean _boolean) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putBoolean("contactpostpre", _boolean);
        this.editor.commit();
    }

    public void setExpectedIdString(String str) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putString("expected_id_string", str);
        this.editor.commit();
    }

    public void setFundingChoiceDate(String str) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putString("funding_choice_date", str);
        this.editor.commit();
    }

    public void setHelp(String str) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putString("help", str);
        this.editor.commit();
    }

    public void setIsExitFromApp(boolean z) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putBoolean("is_exit_from_app", z);
        this.editor.commit();
    }

    public void setKeyPrefIsIndia(boolean z) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putBoolean("key_pref_isindia", z);
        this.editor.commit();
    }

    public void setLastDesign(String str) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putString("last_design", str);
        this.editor.commit();
    }

    /**
     * As with setCartStatus, a null argument fails on unboxing.
     */
    public void setOfferStatus(Boolean _boolean) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putBoolean("offer_status", _boolean);
        this.editor.commit();
    }

    public void setPersonalizedModel(String str) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putString("personalized_model", str);
        this.editor.commit();
    }

    public void setPersonalizedModelPrinting(String str) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putString("personalized_model_printing", str);
        this.editor.commit();
    }

    public void setProofDialogsDate(String str) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putString("proof_dialogs_date", str);
        this.editor.commit();
    }

    public void setSearchRecentList(String str) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putString("searchrecentlist", str);
        this.editor.commit();
    }

    public void setSearchRecentListCoupon(String str) {
        this.editor.putString("searchrecentlist_coupon", str);
        this.editor.commit();
    }

    /**
     * Routes ids to keys exactly as getSettingModel reads them: 227, 230 and 231 write
     * denim_settingmodel, 238 writes cap_settingmodel, and any other id writes settingmodel.
     */
    public void setSettingModel(String str, int i) {
        SharedPreferences.Editor editor;

        // Example: i = 227 fails this first test and skips every branch, landing on the denim
        // write at the end; i = 230 reaches the explicit denim branch instead.
        if (i != 227) {
            if (i != 231) {
                if (i != 238) {
                    if (i != 230) {
                        editor = this.editor;
                        editor.putString("settingmodel", str);
                        this.editor.commit();
                        return;
                    } else {
                        editor = this.editor;
                        editor.putString("denim_settingmodel", str);
                        this.editor.commit();
                        return;
                    }
                } else {
                    editor = this.editor;
                    editor.putString("cap_settingmodel", str);
                    this.editor.commit();
                    return;
                }
            }
        }
        editor = this.editor;
        editor.putString("denim_settingmodel", str);
        this.editor.commit();
    }

    public void setShowedInterestList(String str) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putString("showedinterest_list", str);
        this.editor.commit();
    }

    public void setSuggessionStatus(Boolean _boolean) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putBoolean("suggession_status", _boolean);
        this.editor.commit();
    }

    public void setUnlockedId(List<String> list) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        String myString;
        // Example: ["a", "b"] is stored as "a,b", the format getUnlockedIds splits.
        myString = TextUtils.join(",", list);
        editor.putString("unlocked_id", myString);
        this.editor.commit();
    }

    public void setUpdateDate(String str) {
        SharedPreferences.Editor editor;
        editor = this.editor;
        editor.putString("update_date", str);
        this.editor.commit();
    }

    /** Writes out any edits still pending, so that every reader sees the stored values. */
    public void refresh() {
        this.editor.commit();
    }
}
