package unnamed;

import android.app.Activity;

import com.valteno.universalmarketingmockup3d.common.DownloadIntentService;
import com.valteno.universalmarketingmockup3d.common.DownloadReceiver;

import java.util.HashMap;

/**
 * Downloads a catalog product's file. The downloads list shows a file only when its name reads
 * "UMM_<product id>_..." and the saved map holds the product's image, so both are set here.
 */
public class ProductDownloadTask {

    public ProductDownloadTask(Activity activity, String productId, String fileUrl, DownloadReceiver.ResultCallback listener) {
        HashMap<String, String> images = AppUtils.loadMap(activity);
        images.put(productId, fileUrl);
        AppUtils.saveMap(activity, images);
        DownloadIntentService.startDownload(activity, fileUrl, "UMM_" + productId + "_complete", listener);
    }
}
