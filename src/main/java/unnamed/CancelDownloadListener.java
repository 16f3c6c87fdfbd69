/*
 * Dialog button handler that, whatever button was pressed, only writes a cancellation message
 * through the controller's log method.
 */
package unnamed;

import android.content.DialogInterface;

public final class CancelDownloadListener implements DialogInterface.OnClickListener {

    public final DownloadController controller;

    public CancelDownloadListener(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.log("User canceled the download.");
    }

}
