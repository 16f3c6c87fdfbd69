/*
 * The constructor does all the work: it posts with no parameters to the resolved URL, waiting at
 * most 15 seconds. On success it parses the answer, replaces the model's imageUrls and sideImages,
 * and passes the server's status and message to the callback. A parse error or an HTTP failure
 * reports false instead, with the exception's message or the error's text.
 */
package unnamed;

import android.app.Activity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Fetches a product's images (imagedetailsAPI) into its ItemModel and then tells the callback.
 * The answer is read like the catalog's: the text from the first '{' to the last '}', holding
 * "status", "message" and an "images" array of image URLs or {"image", "side"} objects.
 */
public class ImageDetailsLoader {

    public ImageDetailsLoader(final ItemModel itemModel, String url, Activity activity, final ImageDetailsCallback callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(15 * 1000);
        client.addHeader("headers", "YOUR_API_KEY");
        // HostSetting.resolve may swap the scheme and host for the app.host property.
        client.post(activity, HostSetting.resolve(url), (RequestParams) null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String text = new String(responseBody);
                    // With no '{' in the text, substring(-1, 0) throws, and the catch below
                    // reports false.
                    JSONObject details = new JSONObject(text.substring(text.indexOf("{"), text.lastIndexOf("}") + 1));
                    JSONArray images = details.getJSONArray("images");
                    ArrayList<String> imageUrls = new ArrayList<>();
                    LinkedHashMap<String, ImageDetails> sideImages = new LinkedHashMap<>();
                    for (int i = 0; i < images.length(); i++) {
                        // Null for a plain string entry, which is then read with getString and
                        // gets no side.
                        JSONObject image = images.optJSONObject(i);
                        String imageUrl = image != null ? image.getString("image") : images.getString(i);
                        if (image != null)
                            sideImages.put(image.getString("side"), new ImageDetails(image.getString("side"), imageUrl));
                        imageUrls.add(imageUrl);
                    }
                    // Assigned only after every entry parsed, so a failure inside the loop leaves
                    // the model as it was.
                    itemModel.imageUrls = imageUrls;
                    itemModel.sideImages = sideImages;
                    // A missing "status" throws and is reported as false; a missing "message"
                    // becomes "".
                    callback.onImageResponse(details.getBoolean("status"), details.optString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // String.valueOf turns a null exception message into "null".
                    callback.onImageResponse(false, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onImageResponse(false, String.valueOf(error));
            }
        });
    }
}
