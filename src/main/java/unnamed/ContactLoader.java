package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches the settings model (sku ids, SMTP account, instruction link, contact lists, address)
 * from the settings API (its host as HostSetting resolves it) as the JSON of AppSettings and
 * hands it to the listener on the main thread; the listener stores it with PreferencesStore.setSettingModel, where
 * AppUtils.loadSettingModel reads it back. A failed fetch or an unreadable answer reports nothing.
 */
public class ContactLoader {
    public static final String SETTINGS_URL = "http://www.catalog-host.example/mockup/couponAPI/settingsAPI.php";

    public ContactLoader(boolean isPrinting, final int settingId, Context context, final ResultListener listener) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(15 * 1000);
        client.addHeader("headers", "YOUR_API_KEY");
        String url = SETTINGS_URL + "?setting_id=" + settingId + "&printing=" + (isPrinting ? 1 : 0);
        client.post(HostSetting.resolve(url), new AsyncHttpResponseHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                listener.onProgress((int) bytesWritten, (int) totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    AppSettings settings = new Gson().fromJson(new String(response, StandardCharsets.UTF_8), AppSettings.class);
                    if (settings != null) {
                        listener.onDataRead(settings, settingId);
                    }
                } catch (JsonParseException e) {
                    Log.e("ContactLoader", "unreadable settings", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                Log.e("ContactLoader", "settings fetch failed: " + statusCode, error);
            }
        });
    }
}
