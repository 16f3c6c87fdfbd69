/*
 * Builds a map of personalized product buttons and hands it to the callback, either from JSON
 * cached in PreferencesStore or by posting to a remote API. The constructor picks the path: with
 * local data or no network it goes to loadIcons, otherwise the HTTP response goes to parseIcon.
 * loadIcons falls back to a bundled asset JSON when the cache holds nothing usable, and also feeds
 * that asset through parseIcon. parseIcon builds four buckets, caches them as JSON keyed 1 to 4,
 * and reports bucket 1. The isCallFromOC flag selects both the endpoint and which of two cache
 * entries is read and written.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.valteno.universalmarketingmockup3d.AppController;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalizedIconLoader {

    public final String tag = PersonalizedIconLoader.class.getSimpleName();
    public final Context context;
    public final PreferencesStore store;
    public final PersonalizedIconCallback callback;
    /**
     * Built with null serialization and pretty printing; parseIcon uses it to write the cache and
     * loadIcons uses it to read the cache back.
     */
    public final Gson gson;
    /**
     * Shape of the cached JSON: bucket number 1 to 4 mapped to buttons keyed by product id or
     * subcategory id. The same token is used for writing and for reading, so the round trip keeps
     * the same shape.
     */
    public final Type type;

    /**
     * Loading starts here. The result arrives only through callback, and on the network path it
     * may come after the constructor has returned.
     */
    public PersonalizedIconLoader(Context context, boolean isFromLocalData, boolean isCallFromOC, PersonalizedIconCallback callback) {
        this.context = context;
        this.store = PreferencesStore.getInstance(context);
        this.callback = callback;
        // Network state is checked once. With no connection and isFromLocalData false, the cached
        // copy is used instead of a request.
        boolean isConnected = AppController.getInstance().isNetworkAvailable();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.setPrettyPrinting();
        this.gson = gsonBuilder.create();

        this.type = new TypeToken<HashMap<Integer, HashMap<String, PersonalizedButtonModel>>>() {
        }.getType();

        if (isFromLocalData) {
            loadIcons(isCallFromOC);
        } else {
            if (isConnected) {
                AsyncHttpClient client = new AsyncHttpClient();
                client.addHeader("headers", "");
                String url;
                // The two endpoints differ only in their path prefix; the same flag later decides
                // which cache slot parseIcon writes.
                if (isCallFromOC) {
                    Objects.requireNonNull(ApiConfig.getInstance());
                    url = "https://www.service-host.example/" + "couponAPI/artworknewAPI.php";
                } else {
                    Objects.requireNonNull(ApiConfig.getInstance());
                    url = "https://www.service-host.example/mockup/" + "couponAPI/artworknewAPI.php";
                }

                // The URL goes through HostSetting.resolve before the POST, and the handler below
                // is the only way the network path reports back.
                client.post(HostSetting.resolve(url), new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e(tag, " statusCode " + statusCode + " error " + error + " responseBody " + Arrays.toString(responseBody));
                        // A failed request reports false with no map and does not fall back to the
                        // cache.
                        callback.onIconsLoaded(false, null);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // Decoded with the platform default charset, whereas the asset is read
                            // as UTF-8.
                            String responsestr = new String(responseBody);
                            parseIcon(responsestr, isCallFromOC);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception thrown by parsing, such as a JSONException for a
                            // missing key, is reported as a failed load.
                            callback.onIconsLoaded(false, null);
                        }
                    }
                });

            } else {
                loadIcons(isCallFromOC);
            }
        }
    }

    /**
     * Reads the cached buckets for the chosen variant and returns a non-empty bucket 1 directly.
     * Otherwise it parses the bundled asset, which also rewrites the cache.
     */
    public final void loadIcons(boolean isCallFromOC) {
        String personalizedIconData;
        if (isCallFromOC) {
            personalizedIconData = this.store.getPersonalizedModelPrinting();
        } else {
            personalizedIconData = this.store.getPersonalizedModel();
        }

        // A null value and an empty string both count as no cache.
        if (personalizedIconData != null && !personalizedIconData.equals("")) {
            HashMap<Integer, HashMap<String, PersonalizedButtonModel>> integerHashMapHashMap = this.gson.fromJson(personalizedIconData, this.type);
            // Only bucket 1, keyed by product id, goes to the callback; buckets 2 to 4 stay in the
            // cache.
            HashMap<String, PersonalizedButtonModel> personalizedButtonModelHashMap = integerHashMapHashMap.get(1);
            if (personalizedButtonModelHashMap.size() > 0) {
                this.callback.onIconsLoaded(true, personalizedButtonModelHashMap);
            } else {
                try {
                    String jsonFromAsset;
                    jsonFromAsset = loadJsonFromAsset(isCallFromOC);

                    // If the asset cannot be read, no callback fires on this path.
                    if (jsonFromAsset != null)
                        parseIcon(jsonFromAsset, isCallFromOC);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.callback.onIconsLoaded(false, null);
                }

            }

        } else {
            try {
                String jsonFromAsset;
                jsonFromAsset = loadJsonFromAsset(isCallFromOC);

                if (jsonFromAsset != null)
                    parseIcon(jsonFromAsset, isCallFromOC);
            } catch (Exception e) {
                // In this branch a parse failure only prints the stack trace, so the callback is
                // not invoked.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the whole bundled default file as UTF-8 text, or null on an IOException. The buffer
     * is sized from available(), and a single read call fills it.
     */
    public final String loadJsonFromAsset(boolean isCallFromOC) {
        String jsonText = "loadJSONFromAsset: iscallfromOC " + isCallFromOC;
        String json;
        try {
            InputStream is = this.context.getAssets().open("personalized_default_icon.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Turns a response that has both slideshow_details and count into button models. If either key
     * is absent, nothing is stored and no callback fires. A count of zero or less reports false. A
     * required string key missing from an entry throws JSONException to the caller.
     */
    public final void parseIcon(String responsestr, boolean isCallFromOC) throws JSONException {

        String text = "parseIcon: responsestr " + responsestr;

        JSONObject jsonObject = new JSONObject(responsestr);
        if (jsonObject.has("slideshow_details") && jsonObject.has("count")) {
            int count = jsonObject.getInt("count");
            if (count > 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("slideshow_details");

                HashMap<String, PersonalizedButtonModel> hashMap = new HashMap<>();
                HashMap<String, PersonalizedButtonModel> hashMapSpecialButton = new HashMap<>();
                HashMap<String, PersonalizedButtonModel> hashMapEmbroideryButton = new HashMap<>();

                HashMap<String, PersonalizedButtonModel> hashMapID = new HashMap<>();

                StringBuilder expectedIdString = new StringBuilder();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject slideshowDetail = jsonArray.getJSONObject(i);

                    // Entries with a missing or blank slideshow, or with an empty product_id, are
                    // skipped.
                    if (slideshowDetail.has("slideshow") && !slideshowDetail.getString("slideshow").trim().equals("")) {


                        if (!slideshowDetail.getString("product_id").equals("")) {
                            String slideshow = slideshowDetail.getString("slideshow").trim();
                            String description = slideshowDetail.getString("description").trim();
                            // Spaces are removed from the product id, while the two links below
                            // keep their spaces, encoded as %20.
                            String productId = slideshowDetail.getString("product_id").replaceAll(" ", "");
                            String link = slideshowDetail.getString("link").trim();
                            String subcat = slideshowDetail.getString("subcat").trim();
                            String defaultLink = slideshowDetail.getString("default_link1").trim().replace(" ", "%20");
                            String folderName = slideshowDetail.getString("folder_name").trim();
                            String iconLink = slideshowDetail.getString("icon_link").trim().replace(" ", "%20");
                            String pointer = slideshowDetail.getString("pointers").trim();
                            String embroideryView = slideshowDetail.getString("embroidery_view").trim();

                            String subTitle = "";
                            if (slideshowDetail.has("sub_title")) {
                                subTitle = slideshowDetail.getString("sub_title").trim();
                            }
                            int showWithInternet = 0;
                            if (slideshowDetail.has("show_with_internet")) {
                                showWithInternet = slideshowDetail.getInt("show_with_internet");
                            }

                            if (slideshowDetail.has("search_tags")) {
                                slideshowDetail.getString("search_tags");
                            }

                            int priority = slideshowDetail.getInt("priority");


                            // Splitting on '-' takes the text before the first dash as the
                            // category id. For subcat "267-Shirts,301-Caps" that is "267", which
                            // is appended to expectedIdString as "267,".
                            List<String> stringList = Arrays.asList(subcat.split("-"));
                            expectedIdString.append(stringList.get(0));
                            expectedIdString.append(",");

                            if (slideshowDetail.has("user_generated_poster")) {
                                slideshowDetail.getString("user_generated_poster");
                            }
                            if (slideshowDetail.has("sublimation_check")) {
                                slideshowDetail.getInt("sublimation_check");
                            }


                            PersonalizedButtonModel buttonModel = new PersonalizedButtonModel(productId, link, subcat, slideshow, description, 0);
                            String productName = description.replaceAll(" ", "_");

                            buttonModel.subTitle = subTitle;
                            buttonModel.posterRef = productId + "_Posters";
                            String previewSingleRef = productId + "_Preview";
                            buttonModel.frontPosterRef = productId + "_front_poster";
                            String previewFrontRef = productId + "_front_preview";
                            String backPosterRef = productId + "_back_poster";
                            String backPreviewRef = productId + "_back_preview";
                            String leftPosterRef = productId + "_left_poster";
                            String leftPreviewRef = productId + "_left_preview";
                            String rightPosterRef = productId + "_right_poster";
                            String rightPreviewRef = productId + "_right_preview";
                            String leftLogoPreviewRef = productId + "_left_logo_preview";
                            String rightLogoPreviewRef = productId + "_right_logo_preview";
                            String leftLogoPosterRef = productId + "_left_logo_poster";
                            String rightLogoPosterRef = productId + "_right_logo_poster";
                            buttonModel.showWithInternet = showWithInternet;
                            HashMap<Integer, Integer> pointers = new HashMap<>();
                            if (pointer != null && !pointer.equals("")) {
                                // Pointers are groups separated by ';', each written as
                                // target:id,id, and every id maps to its target. For example,
                                // "5:10,11;6:12" gives {10=5, 11=5, 12=6}. A group without ':'
                                // throws an index error, and a non-numeric part throws
                                // NumberFormatException.
                                String[] pointerEntries = pointer.split(";");
                                for (int j = 0; j < pointerEntries.length; j++) {
                                    String p = pointerEntries[j];
                                    List<String> pointerParts = Arrays.asList(p.split(":"));
                                    String[] split = pointerParts.get(1).split(",");
                                    for (String s : split) {
                                        pointers.put(Integer.parseInt(s), Integer.parseInt(pointerParts.get(0)));
                                    }
                                }
                                // subCategoryIds is set only when the pointers text is non-empty.
                                buttonModel.subCategoryIds = pointers;
                            }
                            buttonModel.embroideryView = embroideryView;
                            buttonModel.folderName = folderName;
                            buttonModel.iconLink = iconLink;
                            buttonModel.categoryId = Integer.parseInt(stringList.get(0));

                            // A repeated product id replaces the earlier model in each bucket
                            // keyed by product id.
                            hashMap.put(productId, buttonModel);

                            // Each comma-separated subcat piece adds the id before its dash to
                            // bucket 4. For "267-Shirts,301-Caps", both 267 and 301 map to this
                            // model. A piece with no dash makes substring throw.
                            String[] subCatIds = subcat.split(",");

                            for (String str : subCatIds) {
                                String idString = str.substring(0, str.indexOf("-"));
                                String text1 = "parseIcon: string.trim() " + idString.trim();
                                hashMapID.put(idString.trim(), buttonModel);
                            }

                            // Embroidery takes precedence: a model with embroidery_view "1" goes
                            // only to bucket 3, even if its category is 267.
                            if (embroideryView.equals("1")) {
                                hashMapEmbroideryButton.put(productId, buttonModel);
                            } else if (buttonModel.categoryId == 267) {
                                hashMapSpecialButton.put(productId, buttonModel);
                            }
                        }
                    }
                }

                // These keys are the ones loadIcons reads back: 1 holds all products, 2 products
                // in category 267, 3 embroidery products, and 4 subcategory ids.
                HashMap<Integer, HashMap<String, PersonalizedButtonModel>> allHashMap = new HashMap<>();

                allHashMap.put(1, hashMap);
                allHashMap.put(2, hashMapSpecialButton);

                allHashMap.put(3, hashMapEmbroideryButton);
                allHashMap.put(4, hashMapID);

                String jsonString = this.gson.toJson(allHashMap, this.type);

                if (isCallFromOC) {
                    this.store.setPersonalizedModelPrinting(jsonString);
                } else {
                    this.store.setPersonalizedModel(jsonString);
                }

                // expectedIdString lives in one shared slot whichever variant was parsed, so the
                // latest parse of either variant overwrites it.
                this.store.setExpectedIdString(expectedIdString.toString());


                String string = "parseIcon: getPersonalizedModel " + this.store.getPersonalizedModel();

                // The callback receives bucket 1 after the cache is written, so a later loadIcons
                // call for the same variant sees the same data.
                this.callback.onIconsLoaded(true, hashMap);

            } else {
                this.callback.onIconsLoaded(false, null);
            }
        }
    }
}
