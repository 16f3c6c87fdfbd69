/*
 * Builds product models from one HTTP POST started in the constructor, and delivers them through
 * an ItemSelectionCallback. The constructor checks the network, decodes a stored personalization
 * map (keeping the entry under key 4), then posts to a URL resolved by HostSetting. The success
 * handler keeps only the outermost braces of the body and parses its "details" array. For each
 * product it reads cart state from LocalDataStore, builds option lists, images, dynamic buttons,
 * flags and tags, and assembles an ItemModel. Results arrive asynchronously, so once delivery ends
 * the public fields hold only the last product's values, while tags keeps growing across products.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;

import androidx.core.text.HtmlCompat;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valteno.universalmarketingmockup3d.AppController;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a product list as soon as it is constructed and reports results through the callback. It
 * calls onItemSelected once per product, then onItemsUpdated, or it calls onPositionChanged with 1
 * for no network, 0 for null or empty details, and 2 for transport or parse errors. The public
 * fields are overwritten for every product.
 */
public class ProductListFetcher {
    /**
     * Replaced with an empty list just before the request is sent, then gets one ItemModel per
     * parsed entry, in response order; the whole list goes to onItemsUpdated.
     */
    public ArrayList<ItemModel> products;
    /**
     * Both lists are rebuilt for each product. simpleOptions gets a base entry plus the non-bulk
     * choices and becomes the ItemModel's stockOptions; bulkOptions gets entries with order limits
     * and shipping costs and stays only in this field.
     */
    public ArrayList<StockOption> simpleOptions, bulkOptions;
    /**
     * Keyed by size id from new_size_array and kept in insertion order; only sizes with stock
     * above zero are stored, and a repeated id keeps the later entry.
     */
    public LinkedHashMap<Integer, SizeOption> sizeOptions;
    /**
     * Maps a subcategory name to its button model, taken from the outer entry under key 4 of the
     * stored JSON; it stays null when the preference is null or empty, or has no key 4, and then
     * no subcategory matching happens.
     */
    public HashMap<String, PersonalizedButtonModel> personalizedButtons;
    /**
     * Side name to image, filled only in the printed-product branch and set to null in the other
     * branch, so an ItemModel may receive null here.
     */
    public LinkedHashMap<String, ImageDetails> sideImages;
    /**
     * Reassigned for each product; it stays empty in the printed-product branch because that
     * branch only fills sideImages.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Holds the last parsed details array; it is not cleared when a later response has no details.
     */
    public JSONArray details = null;
    /**
     * Taken from "count" unless that text is "null"; otherwise the value from an earlier response,
     * or 0, stays.
     */
    public int totalCount = 0;
    /**
     * Keyed by material_name; a later button with the same name, colour or poster, replaces the
     * earlier one.
     */
    public LinkedHashMap<String, DynamicButton> materialButtons;
    /**
     * Gets colour buttons first, then poster buttons, in array order.
     */
    public ArrayList<DynamicButton> allButtons = new ArrayList<>();
    public ArrayList<DynamicButton> colourButtons = new ArrayList<>();
    public ArrayList<DynamicButton> posterButtons = new ArrayList<>();
    /**
     * Never cleared: each product's tag names are appended, so a name shared by two products
     * appears twice in what onItemsUpdated receives.
     */
    public final ArrayList<String> tags = new ArrayList<>();
    /**
     * Comma-split entries of "tags", with '#' entries kept; this is the list handed to
     * ItemModel.setTags.
     */
    public ArrayList<String> rawTags = new ArrayList<>();
    /**
     * Reset only when a product has "tags"; for a product without them it still holds the previous
     * product's names.
     */
    public ArrayList<String> tagNames = new ArrayList<>();

    /**
     * Starts the request at once and returns before any result, except for onPositionChanged(1),
     * which runs before the constructor returns when there is no network.
     */
    public ProductListFetcher(boolean isFromOffersFetching, String finalUrl, Activity mActivity, ItemSelectionCallback productCallback, boolean isCustomPrint) {

        // The same store is read again inside the handler for the currency choice, so a currency
        // change made before the response arrives affects the prices chosen.
        PreferencesStore preferenceStore = PreferencesStore.getInstance(mActivity);

        if (AppController.getInstance().isNetworkAvailable()) {

            String personalizedModel = null;

            // Overwritten by the branch below in both cases.
            personalizedModel = preferenceStore.getPersonalizedModel();

            // This flag also gates the side-image branch later, so offers fetching both changes
            // the source model and allows printed products.
            if (isFromOffersFetching) {
                personalizedModel = preferenceStore.getPersonalizedModelPrinting();
            } else {
                personalizedModel = preferenceStore.getPersonalizedModel();
            }


            // A null or empty preference skips Gson entirely, leaving personalizedButtons null.
            if (personalizedModel != null && !(personalizedModel.equals(""))) {

                // The anonymous TypeToken keeps the full generic type, so Gson turns outer JSON
                // keys such as "4" into Integer keys and builds PersonalizedButtonModel values
                // instead of plain maps.
                final Type type = new TypeToken<HashMap<Integer, HashMap<String, PersonalizedButtonModel>>>() {
                }.getType();

                GsonBuilder jsonFactory = new GsonBuilder();
                jsonFactory.serializeNulls();
                jsonFactory.setPrettyPrinting();

                HashMap<Integer, HashMap<String, PersonalizedButtonModel>> buttonsByType =
                        (HashMap<Integer, HashMap<String, PersonalizedButtonModel>>) jsonFactory.create().fromJson(personalizedModel, type);
                // Only the outer entry under key 4 is kept; if it is absent, get returns null and
                // subcategory matching is skipped for every product.
                this.personalizedButtons = buttonsByType.get(4);
            }

            // Created before the request so the handler always has a list to add to, even when
            // this object is reused.
            products = new ArrayList<>();
            AsyncHttpClient client = new AsyncHttpClient();
            // The timeout is given in milliseconds: 15 * 1000 = 15000, that is 15 seconds.
            client.setTimeout(15 * 1000);
            client.addHeader("headers", "YOUR_API_KEY");
            // The request body is empty; HostSetting.resolve turns finalUrl into the address
            // actually posted to.
            client.post(HostSetting.resolve(finalUrl), new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {

                        // Decodes with the platform default charset, which is UTF-8 on Android.
                        String tempResponse = new String(response);

                        // Taking the last '}' and the first '{' cuts away any wrapper around the
                        // JSON, for example cb({"details":[]}); becomes {"details":[]}.
                        int closeParenPos = tempResponse.lastIndexOf("}");
                        int openParenPos = tempResponse.indexOf("{");

                        // With no brace in the body both indexes are -1, substring(-1, 0) throws,
                        // and the catch below reports code 2.
                        tempResponse = tempResponse.substring(openParenPos, (closeParenPos + 1));


                        JSONObject reader = new JSONObject(tempResponse);

                        // A missing "details" key throws and ends in code 2; Android's org.json
                        // returns an array as its text and JSON null as "null", which the check
                        // below depends on.
                        String detailJsonString = reader.getString("details");


                        // A "count" that is not an integer throws NumberFormatException and fails
                        // the whole response with code 2.
                        if (reader.has("count")) {
                            String temp = reader.getString("count");
                            if (!(temp.equals("null"))) {
                                totalCount = Integer.parseInt(temp);
                            }
                        }

                        // A details value of null or "" reports code 0 without touching products.
                        if (!(detailJsonString.equals("null")) && !(detailJsonString.equals(""))) {
                            // Throws if details is not an array, for example an object, which
                            // gives code 2.
                            details = reader.getJSONArray("details");
                            // Returns a non-null array on success, so only the length test matters
                            // here; an empty array reports code 0.
                            if (details != null && details.length() > 0) {
                                for (int i = 0; i < details.length(); i++) {
                                    JSONObject productObject = details.getJSONObject(i);
                                    // Each getString below requires its key; one missing key in
                                    // any product throws and stops processing with code 2.
                                    String productId = productObject.getString("id").trim();
                                    String productName = productObject.getString("name").trim();
                                    String productCategory = productObject.getString("category").trim();
                                    String productPrice = productObject.getString("price").trim();
                                    String productStock = productObject.getString("stock").trim();


                                    String mainImage = productObject.getString("main_image").trim();
                                    String largeImage = productObject.getString("large_image").trim();
                                    String mediumImage = productObject.getString("medium_image").trim();
                                    String smallImage = productObject.getString("small_image").trim();

                                    String imagesArrayString = productObject.getString("images").trim();

                                    String productOptionsArrayString = productObject.getString("options").trim();

                                    String productDiscountPrice = productObject.getString("discounted_price").trim();

                                    if (productObject.has("discounted_price_dollars")) {
                                        String productDiscountPriceInDollars = productObject.getString("discounted_price_dollars").trim();
                                    }

                                    String productShipping = productObject.getString("shipping").trim();
                                    String storeId = productObject.getString("store").trim();
                                    String country = productObject.getString("region").trim();

                                    String averageRating = productObject.getString("average_rating").trim();
                                    // Unlike the fields around it, this value is not trimmed.
                                    String totalPerson = productObject.getString("total_person");
                                    float finalFloatRating = 0;
                                    try {
                                        // Rounds to one decimal using Locale.US so the decimal
                                        // point is '.', for example "4.26" becomes "4.3" and then
                                        // 4.3f; text that is not numeric leaves 0.
                                        finalFloatRating = Float.parseFloat((String.format(Locale.US, "%.1f", Float.parseFloat(averageRating))));
                                    } catch (NumberFormatException e) {

                                    }

                                    // "images" and "options" arrive as JSON arrays; getString
                                    // returns their text, which is parsed again here.
                                    JSONArray imagesArray = new JSONArray(imagesArrayString);
                                    JSONArray productItemSizes = new JSONArray(productOptionsArrayString);

                                    // New lists for each product, because the previous product's
                                    // ItemModel keeps a reference to the old simpleOptions.
                                    simpleOptions = new ArrayList<>();
                                    bulkOptions = new ArrayList<>();

                                    Cursor cartItem = null;

                                    int cartCount = 0;
                                    // The text "null" matches no real option id, so no option
                                    // counts as the cart's choice unless a cart row supplies one.
                                    String optId = "null";

                                    try {

                                        // Products of store "27858" are looked up in
                                        // CUSTOM_CART_LIST and all others in CART_LIST; the same
                                        // store id later zeroes stock when no personalized model
                                        // matches.
                                        if (storeId.equals("27858")) {


                                            cartItem = LocalDataStore.getInstance().getProductDetails(productId, "CUSTOM_CART_LIST");

                                        } else {
                                            cartItem = LocalDataStore.getInstance().getProductDetails(productId, "CART_LIST");

                                        }

                                        // A count above zero means this product is already in the
                                        // cart, which turns off automatic selection below.
                                        cartCount = cartItem.getCount();

                                        if (cartCount > 0) {
                                            cartItem.moveToFirst();
                                            String prodid = cartItem.getString(cartItem
                                                    .getColumnIndex("_id"));
                                            String realprice = cartItem.getString(cartItem
                                                    .getColumnIndex("real_price"));
                                            // The only cart value used later: it picks which
                                            // option starts selected.
                                            optId = cartItem.getString(cartItem
                                                    .getColumnIndex("opt_id"));
                                            String optname = cartItem.getString(cartItem
                                                    .getColumnIndex("opt_name"));

                                        }

                                    } finally {
                                        // The cursor is closed even when reading a column throws.
                                        if (cartItem != null) {
                                            cartItem.close();
                                        }
                                    }


                                    // Negative stock is stored as "0"; a stock that is not numeric
                                    // throws and ends the response with code 2.
                                    if (Double.parseDouble(productStock) <= 0) {
                                        productStock = "0";
                                    }



                                    // When the product has options, a base entry with id and name
                                    // "null" carrying the product's discounted price and stock is
                                    // added first, at index 0.
                                    if (productItemSizes.length() > 0) {
                                        boolean isSelected = false;

                                        // The base entry starts selected only when the product is
                                        // not in the cart.
                                        if (cartCount > 0) {

                                            isSelected = false;

                                        } else {

                                            isSelected = true;

                                        }

                                        // A single option tagged bulk "1" leaves simpleOptions
                                        // empty, since that option goes only to bulkOptions.
                                        if (productItemSizes.length() == 1) {
                                            JSONObject _temp = productItemSizes.getJSONObject(0);
                                            String isBulkOrder = null;

                                            if (_temp.has("bulk_order_tag")) {
                                                isBulkOrder = _temp.getString("bulk_order_tag");
                                            }

                                            if (isBulkOrder == null || !isBulkOrder.equals("1")) {

                                                simpleOptions.add(new StockOption("null", productDiscountPrice, "null", productStock, isSelected));

                                            }

                                        } else {

                                            simpleOptions.add(new StockOption("null", productDiscountPrice, "null", productStock, isSelected));
                                        }
                                    }

                                    // Reset for each product; this map is not attached to the
                                    // ItemModel.
                                    sizeOptions = new LinkedHashMap<>();

                                    if (productObject.has("new_size_array")) {
                                        JSONArray sizeArray = productObject.getJSONArray("new_size_array");

                                        for (int sizeLoopCounter = 0; sizeLoopCounter < sizeArray.length(); sizeLoopCounter++) {
                                            JSONObject sizeObject = sizeArray.getJSONObject(sizeLoopCounter);
                                            // Each getInt requires its key, so an incomplete size
                                            // entry fails the response with code 2.
                                            int sizeId = sizeObject.getInt("id");
                                            int size_id = sizeObject.getInt("product_id");
                                            String sizeName = sizeObject.getString("name");
                                            int optStock = sizeObject.getInt("stock");

                                            // A size with zero or negative stock is dropped, for
                                            // example stocks 3, 0, 2 keep only the first and third
                                            // sizes.
                                            if (optStock > 0) {
                                                sizeOptions.put(sizeId, new SizeOption(sizeId, size_id, sizeName, optStock, 0));
                                            }
                                        }
                                    }

                                    // Starts at 0, the base entry, and moves only when an option
                                    // is chosen below.
                                    int selectedItemPosition = 0;
                                    boolean isStockAvaillableForSelectedItem = false;
                                    // Records, for each option id, whether it went to the bulk
                                    // list.
                                    HashMap<String, Boolean> isBulkItemPresent = new HashMap<>();
                                    for (int j = 0; j < productItemSizes.length(); j++) {

                                        String price;

                                        JSONObject productPriceAndName = productItemSizes.getJSONObject(j);

                                        // The price in the store's main currency is the default;
                                        // price_dollars replaces it only when it exists and the
                                        // currency preference is "1".
                                        price = productPriceAndName.getString("price");

                                        if (productPriceAndName.has("price_dollars")) {
                                            if (preferenceStore.getKeyPrefCurrency().equals("1")) {

                                                price = productPriceAndName.getString("price_dollars");
                                            }
                                        }

                                        String productItemId = productPriceAndName.getString("id");
                                        String productItemName = productPriceAndName.getString("name");
                                        String productItemStock = productPriceAndName.getString("stock");

                                        String isBulkOrder = null;
                                        if (productPriceAndName.has("bulk_order_tag")) {
                                            isBulkOrder = productPriceAndName.getString("bulk_order_tag");
                                        }

                                        // an option without bulk_order_tag is treated as a bulk option here
                                        if (isBulkOrder != null && !isBulkOrder.equals("1")) {

                                            // Clamped so the option shows 0 rather than a negative
                                            // count.
                                            if (Double.parseDouble(productItemStock) <= 0) {
                                                productItemStock = "0";
                                            }

                                            // Marks this option id as not bulk.
                                            isBulkItemPresent.put(productItemId, false);

                                            // Auto-selects the first option with stock when the
                                            // product itself has none, nothing is picked yet and
                                            // the product is not in the cart; for example, with
                                            // product stock 0 and options A (stock 0), B (stock 5)
                                            // and C (stock 3), B is selected and C is not.
                                            if ((Double.parseDouble(productStock) <= 0) && (Double.parseDouble(productItemStock) > 0) && !isStockAvaillableForSelectedItem && cartCount == 0) {

                                                // Index 0 is the base entry added above; it is
                                                // deselected so only one option is marked.
                                                simpleOptions.get(0).selected = false;

                                                simpleOptions.add(new StockOption(productItemName, price, productItemId, productItemStock, true));
                                                isStockAvaillableForSelectedItem = true;
                                                // The position is that of the option just added,
                                                // as bulk options are not in simpleOptions.
                                                selectedItemPosition = simpleOptions.size() - 1;
                                            } else if (cartCount > 0 && optId.equals(productItemId)) {
                                                // The option saved in the cart starts selected,
                                                // matched by id against opt_id.
                                                simpleOptions.add(new StockOption(productItemName, price, productItemId, productItemStock, true));

                                                // Index of the cart's option, found by the same rule
                                                // as the first-stock case.
                                                selectedItemPosition = simpleOptions.size() - 1;
                                            } else {
                                                simpleOptions.add(new StockOption(productItemName, price, productItemId, productItemStock, false));
                                            }

                                        } else {

                                            // Marks this option id as bulk; the getInt and
                                            // getDouble calls below require every key, so a
                                            // missing order bound, size tag or shipping cost ends
                                            // the response with code 2.
                                            isBulkItemPresent.put(productItemId, true);
                                            int min_order_value = productPriceAndName.getInt("min_order_value");
                                            int max_order_value = productPriceAndName.getInt("max_order_value");
                                            int small_size_tag = productPriceAndName.getInt("small_size_tag");
                                            int medium_size_tag = productPriceAndName.getInt("medium_size_tag");
                                            int large_size_tag = productPriceAndName.getInt("large_size_tag");
                                            int xl_size_tag = productPriceAndName.getInt("xl_size_tag");

                                            double courierCost = 0.0;
                                            double otherCost = 0.0;
                                            double postalCost = 0.0;

                                            // Currency preference "1" reads the _dollars shipping
                                            // keys; any other value reads the plain keys.
                                            if (preferenceStore.getKeyPrefCurrency().equals("1")) {

                                                courierCost = productPriceAndName.getDouble("courier_shipping_dollars");
                                                otherCost = productPriceAndName.getDouble("transport_shipping_dollars");
                                                postalCost = productPriceAndName.getDouble("postal_shipping_dollars");

                                            } else {

                                                courierCost = productPriceAndName.getDouble("courier_shipping");
                                                otherCost = productPriceAndName.getDouble("transport_shipping");
                                                postalCost = productPriceAndName.getDouble("postal_shipping");

                                            }

                                            // Bulk entries always start unselected and never
                                            // affect selectedItemPosition.
                                            bulkOptions.add(new StockOption(productItemName, price, productItemId, productItemStock, false, min_order_value, max_order_value, small_size_tag, medium_size_tag, large_size_tag, xl_size_tag, true, courierCost, otherCost, postalCost));
                                        }
                                    }

                                    String recommendedProduct = "";
                                    String dealsDone = "";
                                    String dealsMissed = "";
                                    if (productObject.has("recommended")) {
                                        // Stays "" when the key is absent.
                                        recommendedProduct = productObject.getString("recommended").trim(); // the key 'recommended' should be present for this
                                    }

                                    // Deal values are read only when both keys are present;
                                    // otherwise both stay "".
                                    if(productObject.has("upcoming_deals")&&productObject.has("deals_missed")){

                                        dealsDone = productObject.getString("upcoming_deals");
                                        dealsMissed = productObject.getString("deals_missed");
                                    }

                                    String subcatRawString = "";

                                    if (productObject.has("subcat")) {
                                        subcatRawString = productObject.getString("subcat").trim(); // the key 'subcat' should be present for this
                                    }



                                    PersonalizedButtonModel subcatPersonalizedBtnModel = null;

                                    // Subcategory matching runs only for stores "27858" and "4",
                                    // with a non-empty subcat.
                                    if (subcatRawString != null && !(subcatRawString.equals("")) && (storeId.equals("27858") || storeId.equals("4"))) {

                                        // Splitting on commas with any spaces around them turns
                                        // "Mugs , Caps" into "Mugs" and "Caps".
                                        List<String> subcatRawStringList = Arrays.asList(subcatRawString
                                                .split("\\s*,\\s*"));

                                        // Nothing is matched when no personalization map was
                                        // loaded.
                                        if (subcatRawStringList.size() > 0 && personalizedButtons != null) {

                                            HashMap<Integer, PersonalizedButtonModel> tempMap = new HashMap<>();

                                            for (int btnIndex = 0; btnIndex < subcatRawStringList.size(); btnIndex++) {

                                                if (personalizedButtons.containsKey(subcatRawStringList.get(btnIndex))) {
                                                    // Each listed name found in the map overwrites the
                                                    // result, so it ends as the value of the last found
                                                    // name; "Mugs,Caps" with both present yields the
                                                    // model for Caps.
                                                    subcatPersonalizedBtnModel = personalizedButtons.get(subcatRawStringList.get(btnIndex));


                                                    if (subcatPersonalizedBtnModel != null) {
                                                        // Keyed by the model's position, so two models with
                                                        // the same position keep the later one.
                                                        tempMap.put(subcatPersonalizedBtnModel.position, subcatPersonalizedBtnModel);
                                                    }
                                                }

                                            }
                                        }
                                    }

                                    PersonalizedButtonModel productSpacificPersonalizedModel = null;
                                    int productSpacificPersonalizedBtnId = -1;

                                    if (subcatPersonalizedBtnModel != null) {

                                        productSpacificPersonalizedModel = subcatPersonalizedBtnModel;
                                        // The button id is the entry of subCategoryIds at the
                                        // model's selectedIndex; it decides the image branch
                                        // below.
                                        productSpacificPersonalizedBtnId = productSpacificPersonalizedModel.subCategoryIds.get(productSpacificPersonalizedModel.selectedIndex);
                                    } else {
                                        // A store "27858" product with no matched personalized
                                        // model is made unavailable.
                                        if (storeId.equals("27858")) {
                                            // The options list is already built, so the selected
                                            // option, whose stock the ItemModel takes, is zeroed
                                            // as well.
                                            productStock = "0";
                                            if (simpleOptions.size() > 0) {
                                                simpleOptions.get(selectedItemPosition).stock = "0";
                                            }
                                        }
                                    }
                                    //TO CHECK IF IT'S PRINTED PRODUCT AND CONTAINS BUTTON IDS
                                    if (isFromOffersFetching && productSpacificPersonalizedBtnId != -1
                                            && (productSpacificPersonalizedBtnId == 220 || productSpacificPersonalizedBtnId == 227 || productSpacificPersonalizedBtnId == 238 || productSpacificPersonalizedBtnId == 267 || productSpacificPersonalizedBtnId == 282)) {

                                        // Runs only for offers fetching when the matched button id
                                        // is one of the five ids in the condition; sideImages then
                                        // maps each side to its image and imageUrls stays empty.
                                        try {
                                            sideImages = new LinkedHashMap<>();
                                            imageUrls = new ArrayList<>();

                                            String front = "";
                                            String left_logo = "";
                                            String right_logo = "";

                                            // Only object entries with image and side are used
                                            // here; plain string entries are skipped.
                                            for (int l_c = 0; l_c < imagesArray.length(); l_c++) {

                                                //for printed products contains keys like front , left, right along with image url

                                                if (imagesArray.get(l_c) instanceof JSONObject) {
                                                    JSONObject tempObj = imagesArray.getJSONObject(l_c);
                                                    String tempImageUrl = tempObj.getString("image");
                                                    String tempSide = tempObj.getString("side");

                                                    // A repeated side name keeps the later image.
                                                    sideImages.put(tempSide, new ImageDetails(tempSide, tempImageUrl));

                                                    // For ids 220, 227, 238 and 282 the front image is
                                                    // kept to fill both logo slots below.
                                                    if (productSpacificPersonalizedBtnId == 220 || productSpacificPersonalizedBtnId == 227 || productSpacificPersonalizedBtnId == 238 || productSpacificPersonalizedBtnId == 282) {
                                                        if ("front".equals(tempSide)) {
                                                            front = tempImageUrl;
                                                        }
                                                    }

                                                    // For id 267 the left and right images fill their
                                                    // own logo slots.
                                                    if (productSpacificPersonalizedBtnId == 267) {
                                                        if ("left".equals(tempSide)) {
                                                            left_logo = tempImageUrl;
                                                        }

                                                        if ("right".equals(tempSide)) {
                                                            right_logo = tempImageUrl;
                                                        }
                                                    }
                                                }
                                            }


                                            try {
                                                // The front image fills both logo slots; the left
                                                // and right images are only set for id 267, which
                                                // never sets front, so these two cases do not
                                                // overlap.
                                                if (front != null && !(front.equals(""))) {
                                                    sideImages.put("left_logo", new ImageDetails("left_logo", front));
                                                    sideImages.put("right_logo", new ImageDetails("right_logo", front));
                                                }

                                                if (left_logo != null && !(left_logo.equals(""))) {
                                                    sideImages.put("left_logo", new ImageDetails("left_logo", left_logo));

                                                }

                                                if (right_logo != null && !(right_logo.equals(""))) {
                                                    sideImages.put("right_logo", new ImageDetails("right_logo", right_logo));
                                                }


                                            } catch (Exception exc) {
                                                // A failure while filling logo slots is only logged;
                                                // the product is still built.
                                                exc.printStackTrace();
                                            }


                                        } catch (Exception exception) {
                                            // A failure in this branch, such as an entry without
                                            // "side", is logged and leaves sideImages partly
                                            // filled instead of failing the response.
                                            exception.printStackTrace();
                                        }

                                    } else {

                                        // Collects object entries' "image" values and plain string
                                        // entries, in array order; an object without "image"
                                        // throws and ends the response with code 2.
                                        imageUrls = new ArrayList<>();
                                        sideImages = null;

                                        for (int l_c = 0; l_c < imagesArray.length(); l_c++) {

                                            if (imagesArray.get(l_c) instanceof JSONObject) {
                                                JSONObject tempObj = imagesArray.getJSONObject(l_c);
                                                String tempImageUrl = tempObj.getString("image");

                                                imageUrls.add(tempImageUrl);

                                            } else if (imagesArray.get(l_c) instanceof String) {
                                                imageUrls.add(imagesArray.getString(l_c));

                                            }

                                        }

                                        //NORMAL IMAGES OTHER THAN RIGHT,LEFT
                                    }

                                    // Rebuilt for each product, so the ItemModel can keep these
                                    // collections without later products changing them.
                                    materialButtons = new LinkedHashMap<>();
                                    allButtons = new ArrayList<>();
                                    colourButtons = new ArrayList<>();
                                    posterButtons = new ArrayList<>();

                                    if (productObject.has("colour_button")) {


                                        JSONArray colourButtonArray = productObject.getJSONArray("colour_button");

                                        for (int json_c = 0; json_c < colourButtonArray.length(); json_c++) {
                                            DynamicButton productDynamicButton = new DynamicButton();

                                            JSONObject btnObject = colourButtonArray.getJSONObject(json_c);

                                            String currentMaterialName = null;

                                            // Every key of the button object is copied into
                                            // attributes as text; getString turns numbers and
                                            // booleans into strings.
                                            Iterator<String> keys = btnObject.keys();

                                            while (keys.hasNext()) {
                                                String currentDynamicKey = keys.next();
                                                String currentDynamicValue = btnObject.getString(currentDynamicKey);

                                                if (currentDynamicKey.equals("material_name")) {
                                                    currentMaterialName = currentDynamicValue;
                                                }


                                                productDynamicButton.attributes.put(currentDynamicKey, currentDynamicValue);
                                            }

                                            // Marks the button as a colour button.
                                            productDynamicButton.buttonType = "color";


                                            allButtons.add(productDynamicButton);
                                            colourButtons.add(productDynamicButton);

                                            if (currentMaterialName != null) {

                                                // A later button with the same material name
                                                // replaces this one.
                                                materialButtons.put(currentMaterialName, productDynamicButton);
                                            }

                                        }
                                    }

                                    if (productObject.has("poster_button")) {
                                        JSONArray posterButtonArray = productObject.getJSONArray("poster_button");



                                        for (int json_c = 0; json_c < posterButtonArray.length(); json_c++) {
                                            DynamicButton productDynamicButton = new DynamicButton();

                                            JSONObject btnObject = posterButtonArray.getJSONObject(json_c);

                                            String currentMaterialName = null;

                                            Iterator<String> keys = btnObject.keys();

                                            while (keys.hasNext()) {
                                                String currentDynamicKey = keys.next();
                                                String currentDynamicValue = btnObject.getString(currentDynamicKey);

                                                if (currentDynamicKey.equals("material_name")) {
                                                    currentMaterialName = currentDynamicValue;
                                                }


                                                productDynamicButton.attributes.put(currentDynamicKey, currentDynamicValue);
                                            }

                                            // Marks the button as a poster button.
                                            productDynamicButton.buttonType = "poster";

                                            allButtons.add(productDynamicButton);
                                            posterButtons.add(productDynamicButton);

                                            if (currentMaterialName != null) {
                                                // Poster buttons are handled after colour buttons,
                                                // so a poster with the same material name replaces
                                                // the colour entry.
                                                materialButtons.put(currentMaterialName, productDynamicButton);
                                            }
                                        }

                                    }


                                    // Default values used when a key below is absent: "" for text
                                    // and 0 for flags.
                                    String image_coordinates = "";
                                    int promotional_quality = 0;
                                    int corporate_quality = 0;
                                    int premium_quality = 0;
                                    String valid_till = "";
                                    String tnc = "";
                                    String cod_option = "";
                                    String store_pickup = "";

                                    String prebookingText = "";

                                    int couponFlag = 0;

                                    int freeCoupon = 0;
                                    int landscapeFlag = 0;
                                    int coupleFlag = 0;
                                    int colourFlag = 0;
                                    int digitalDownloadFlag = 0;

                                    int skipVideoAd = 0;
                                    int nonRewardAd = 0;
                                    int itemRewardVideoAd = 0;
                                    int fullPageAd = 0;
                                    int bannerImageAd = 0;

                                    // Each optional key overrides its default; a flag read with
                                    // getInt that holds non-integer text throws and fails the
                                    // whole response with code 2.
                                    if (productObject.has("image_coordinates")) {
                                        image_coordinates = productObject.getString("image_coordinates");
                                    }
                                    if (productObject.has("promotional_quality")) {
                                        promotional_quality = productObject.getInt("promotional_quality");
                                    }
                                    if (productObject.has("corporate_quality")) {
                                        corporate_quality = productObject.getInt("corporate_quality");
                                    }
                                    if (productObject.has("premium_quality")) {
                                        premium_quality = productObject.getInt("premium_quality");
                                    }
                                    if (productObject.has("valid_till")) {
                                        valid_till = productObject.getString("valid_till");
                                    }
                                    if (productObject.has("tnc")) {
                                        tnc = productObject.getString("tnc");
                                    }
                                    if (productObject.has("cod_option")) {
                                        cod_option = productObject.getString("cod_option");
                                    }
                                    if (productObject.has("store_pickup")) {
                                        store_pickup = productObject.getString("store_pickup");
                                    }
                                    if (productObject.has("prebooking")) {
                                        prebookingText = productObject.getString("prebooking");
                                    }
                                    if (productObject.has("coupon_flag")) {
                                        couponFlag = productObject.getInt("coupon_flag");
                                    }
                                    if (productObject.has("free_coupon")) {
                                        freeCoupon = productObject.getInt("free_coupon");
                                    }
                                    if (productObject.has("landscape_flag")) {
                                        landscapeFlag = productObject.getInt("landscape_flag");
                                    }
                                    if (productObject.has("couple_flag")) {
                                        coupleFlag = productObject.getInt("couple_flag");
                                    }
                                    if (productObject.has("colour_flag")) {
                                        colourFlag = productObject.getInt("colour_flag");
                                    }
                                    if (productObject.has("digital_download_flag")) {
                                        digitalDownloadFlag = productObject.getInt("digital_download_flag");
                                    }


                                    if (productObject.has("skip_video_ad")) {
                                        skipVideoAd = productObject.getInt("skip_video_ad");
                                    }
                                    if (productObject.has("non_reward_ad")) {
                                        nonRewardAd = productObject.getInt("non_reward_ad");
                                    }
                                    if (productObject.has("reward_video_ad")) {
                                        itemRewardVideoAd = productObject.getInt("reward_video_ad");
                                    }

                                    if (productObject.has("full_page_ad")) {
                                        fullPageAd = productObject.getInt("full_page_ad");
                                    }

                                    if (productObject.has("banner_ad")) {
                                        bannerImageAd = productObject.getInt("banner_ad");
                                    }


                                    String coupleArrayString = "";
                                    if (productObject.has("couple_array")) {
                                        coupleArrayString = productObject.getString("couple_array");
                                    }

                                    // Reset for each product so a product without "tags" hands an
                                    // empty list to setTags.
                                    rawTags = new ArrayList<>();
                                    if (productObject.has("tags")) {
                                        String tagString = productObject.getString("tags");

                                        // Same comma split as subcat; "red, #sale, blue" gives
                                        // "red", "#sale" and "blue".
                                        rawTags = new ArrayList<String>(Arrays.asList(tagString
                                                .split("\\s*,\\s*")));

                                        tagNames = new ArrayList<>();

                                        for (int i_c = 0; i_c < rawTags.size(); i_c++) {
                                            // Blank entries, for example from a trailing comma,
                                            // are skipped.
                                            if (!(rawTags.get(i_c).trim().isEmpty())) {

                                                tagNames.add(rawTags.get(i_c).trim());
                                                // A tag starting with '#' is added and then removed
                                                // again, so "red, #sale, blue" leaves red and blue
                                                // in tagNames.
                                                if (rawTags.get(i_c).trim().charAt(0) == '#') {
                                                    tagNames.remove(rawTags.get(i_c));
                                                }
                                            }
                                        }

                                        // Appends to the running list for the whole response
                                        // instead of replacing it.
                                        tags.addAll(tagNames);

                                    }


                                    String couponArrayString = "";
                                    if (productObject.has("couple_array")) {
                                        couponArrayString = productObject.getString("couple_array");
                                    }

                                    ItemModel itemModel;

                                    // selectedItemPosition still refers to the order before
                                    // sorting, so it points at the chosen option here.
                                    if (simpleOptions.size() > 0) {
                                        // When the chosen option's id equals the product id, the
                                        // product-level discounted price and stock are used with
                                        // option id and name "null".
                                        if (simpleOptions.get(selectedItemPosition).optionId.equals(productId)) {
                                            // HtmlCompat.fromHtml with flag 0 decodes HTML in the
                                            // name, for example "&amp;" becomes "&".
                                            itemModel = new ItemModel(HtmlCompat.fromHtml(productName, 0).toString(), productPrice, "", mainImage, largeImage, mediumImage, smallImage, productId, productDiscountPrice, storeId, productStock, productShipping, "", country, productCategory, 0, valid_till, false, tnc, cod_option, store_pickup, finalFloatRating, totalPerson, "null", "null", dealsDone, dealsMissed);
                                        } else
                                            itemModel = new ItemModel(HtmlCompat.fromHtml(productName, 0).toString(), productPrice, "", mainImage, largeImage, mediumImage, smallImage, productId, simpleOptions.get(selectedItemPosition).price, storeId, simpleOptions.get(selectedItemPosition).stock, productShipping, "", country, productCategory, 0, valid_till, false, tnc, cod_option, store_pickup, finalFloatRating, totalPerson, simpleOptions.get(selectedItemPosition).optionId, simpleOptions.get(selectedItemPosition).optionName,dealsDone,dealsMissed);
                                    } else {

                                        // A product with no simple options uses its own discounted
                                        // price and stock, with option id and name "null".
                                        itemModel = new ItemModel(HtmlCompat.fromHtml(productName, 0).toString(), productPrice, "", mainImage, largeImage, mediumImage, smallImage, productId, productDiscountPrice, storeId, productStock, productShipping, "", country, productCategory, 0, valid_till, false, tnc, cod_option, store_pickup, finalFloatRating, totalPerson, "null", "null",dealsDone,dealsMissed);
                                    }

                                    if(productObject.has("date")){
                                        // Optional; an ItemModel keeps whatever date its
                                        // constructor gave when the key is absent.
                                        itemModel.setDate(productObject.getString("date"));
                                    }


                                    // These are this product's own collections, rebuilt for each
                                    // product above.
                                    itemModel.allButtons = allButtons;
                                    itemModel.posterButtons = posterButtons;
                                    itemModel.materialButtons = materialButtons;
                                    itemModel.imageCoordinates = image_coordinates;




                                    itemModel.setRecommended(recommendedProduct);
                                    itemModel.setPrebooking(prebookingText);
                                    itemModel.setTags(rawTags);
                                    itemModel.setSubcat(subcatRawString);
                                    // Null when no subcategory matched, or when the last listed
                                    // name maps to null.
                                    itemModel.personalizedBtnModel = subcatPersonalizedBtnModel;


                                    itemModel.setFreeCoupon(freeCoupon);
                                    itemModel.setLandscapeFlag(landscapeFlag);
                                    itemModel.coupleFlag = coupleFlag;
                                    itemModel.digitalDownloadFlag = digitalDownloadFlag;

                                    itemModel.skipVideoAd = skipVideoAd;
                                    itemModel.nonRewardAd = nonRewardAd;
                                    itemModel.rewardVideoAd = itemRewardVideoAd;
                                    itemModel.fullPageAd = fullPageAd;
                                    itemModel.bannerAd = bannerImageAd;


                                    if (bulkOptions != null && bulkOptions.size() > 0) {
                                        // Sorted by StockOption's own ordering; after this the
                                        // selected flag, not the index, marks the chosen option.
                                        Collections.sort(bulkOptions);
                                    }

                                    if (simpleOptions != null && simpleOptions.size() > 0) {
                                        Collections.sort(simpleOptions);
                                    }

                                    itemModel.imageUrls = imageUrls;
                                    // Null for products that took the plain image branch.
                                    itemModel.sideImages = sideImages;
                                    // The ItemModel shares this list, so the sort above is what it
                                    // sees.
                                    itemModel.stockOptions = simpleOptions;

                                    // The product is added to the list before it is reported, so
                                    // products already contains it when onItemSelected runs.
                                    products.add(itemModel);


                                    // Each product is reported as soon as it is built. If a later
                                    // product throws, earlier ones have already been delivered
                                    // before onPositionChanged(2) fires, and onItemsUpdated never
                                    // runs.
                                    productCallback.onItemSelected(itemModel);


                                } //for loop
                                // Runs only after every product parsed without an exception,
                                // passing the total count and the tags gathered so far.
                                productCallback.onItemsUpdated(products, totalCount, tags);
                            } else {

                                // An empty details array counts as no data.
                                productCallback.onPositionChanged(0);
                            }
                        } else {
                            // A details value of "null" or "" counts as no data.
                            productCallback.onPositionChanged(0);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading the body or a product ends with code 2,
                        // including bad numbers, missing keys and text that is not JSON.
                        productCallback.onPositionChanged(2);

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // android-async-http calls this for a non-success status or a connection
                    // failure, including the 15 second timeout.
                    productCallback.onPositionChanged(2);
                }
            });
        } else {
            // No request is made when there is no network, and this runs before the constructor
            // returns.
            productCallback.onPositionChanged(1);
        }
    }

}
