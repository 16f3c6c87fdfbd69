/*
 * Each loadImage call hands the URL to the shared Universal Image Loader instance with options
 * built for that call. A listener toggles an optional progress bar around the load.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Loads remote images into views, with a placeholder and a progress bar shown while loading. */
public class AppModel {
    private final Context context;

    public AppModel(Context context) {
        this.context = context;
    }

    public void loadImage(String url, ImageView imageView, int placeholderResId, ProgressBar progressBar) {
        // A single placeholder is used for the loading, empty-URL and failed states. Results are
        // cached in memory and on disk, so a repeat load of the same URL can skip the network.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // progressBar may be null; each callback checks for it before use.
        ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Shown when the load starts and hidden again when it completes or fails.
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }
        });
    }
}
