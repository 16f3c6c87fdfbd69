/*
 * Downloads one file per queued job into shared storage and reports its lifecycle to the app.
 * startDownload sends an immediate started status and queues an Intent carrying the URL, a base
 * name and a ResultReceiver. onHandleWork then streams the HTTP body to a MediaStore Downloads
 * entry (Android 10 and up) or to a PSD_DOWNLOAD folder (older versions). Each state change (10
 * started, 11 progress, 12 failed, 13 completed) is written three ways: to the ResultReceiver, to
 * the persisted status map keyed by downloadId, and as an "update_info" broadcast limited to this
 * package. Cancellation arrives through an "ACTION_CANCEL" broadcast or task removal; either path
 * sets isCancelled, and on a failed or cancelled download markFailed renames the output from
 * "complete" to "failed".
 */
package com.valteno.universalmarketingmockup3d.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.MediaStore;

import androidx.core.app.JobIntentService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.MediaFileUtils;

public class DownloadIntentService extends JobIntentService {
    /**
     * Set once the output exists: the MediaStore content URI as a string on Android 10 and up, or
     * an absolute file path on older versions.
     */
    public String filePath = null;
    /**
     * Only set on the pre-Android-10 path, with a trailing slash so markFailed can append the file
     * name; on newer versions it stays empty.
     */
    public String directoryPath = "";
    public Uri downloadUri;

    public int progress = 0;
    /**
     * Starts at -1 so the first chunk, even at 0 percent, passes the "greater than last reported"
     * check.
     */
    public int lastReportedProgress = -1;
    public String sizeText = "";

    public ResultReceiver resultReceiver;
    public String downloadId;
    public String fileUrl;
    public String fileName;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as the service
     * instance.
     */
    public CancelReceiver cancelReceiver;
    /**
     * Set from the receiver or onTaskRemoved and polled by the copy loop in onHandleWork between
     * chunks.
     */
    public boolean isCancelled = false;
    /**
     * Mutated and resent on every report, so keys from earlier reports (progress, size) stay
     * present in later ones.
     */
    public Bundle resultBundle;

    public static Activity currentActivity;

    /**
     * Static, so it reflects whether any instance is copying; onTaskRemoved uses it to skip work
     * when nothing is running.
     */
    public static boolean isDownloading = false;

    /**
     * Stores the activity in a static field, and builds a receiver that delivers results on the
     * main looper to mResultCallback.
     */
    public static void startDownload(final Activity context, String fileUrl, String fileName, DownloadReceiver.ResultCallback mResultCallback) {
        currentActivity = context;

        Intent mServiceIntent = new Intent(context, DownloadIntentService.class);
        mServiceIntent.setAction(Intent.ACTION_SEND);
        mServiceIntent.putExtra("URL",fileUrl);
        mServiceIntent.putExtra("FILE_NAME", fileName);
        mServiceIntent.putExtra("DOWNLOAD_RECEIVER", new DownloadReceiver(new Handler(Looper.getMainLooper()),context,fileName,mResultCallback));
        // Reading the receiver back from the Intent lets the caller see status 10 right away,
        // before the job is scheduled to run.
        ResultReceiver mR = mServiceIntent.getParcelableExtra("DOWNLOAD_RECEIVER");
        mR.send(10, mServiceIntent.getExtras());
        // All work uses job id 1000, as JobIntentService expects one consistent id per service
        // class; queued items run one after another.
        JobIntentService.enqueueWork(context, DownloadIntentService.class, 1000, mServiceIntent);
    }

    public class CancelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_CANCEL")) {
                isCancelled = true;
            }
        }
    }

    @Override
    public void onHandleWork(Intent intent) {
        if(!isDownloading){
            isDownloading = true;
        }
        this.fileUrl = intent.getStringExtra("URL");
        fileName = intent.getStringExtra("FILE_NAME");
        if (fileName != null) {
            // The base name must contain an underscore; the second "_"-separated segment becomes
            // the status-map key, e.g. "psd_42_complete" gives "42".
            downloadId = fileName.split("_")[1];
        }
        resultBundle = new Bundle();
        resultReceiver = intent.getParcelableExtra("DOWNLOAD_RECEIVER");
        // Work items run one after another on the same service instance, so per-download fields
        // are reset here before the first status entry uses them.
        isCancelled = false;
        progress = 0;
        lastReportedProgress = -1;
        sizeText = "";
        downloadUri = null;

        // Status entries are stored as "status#progress#size"
        HashMap<String, String> statusMap = AppUtils.loadStatusMap(this);
        // The started entry records progress -1 and an empty size, since nothing has been read
        // yet.
        statusMap.put(downloadId, 10 +"#"+lastReportedProgress+"#"+sizeText);
        AppUtils.saveStatusMap(this, statusMap);
        Intent binfo = new Intent();
        resultBundle.putString("file_name", fileName);
        resultBundle.putInt("status", 10);
        binfo.putExtras(resultBundle);
        binfo.setAction("update_info");
        binfo.setPackage(getPackageName());
        sendBroadcast(binfo);

        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(fileUrl);
            connection = (HttpURLConnection) url.openConnection();


            // Asks for uncompressed bytes so getContentLength matches the bytes read, which the
            // progress calculation divides by.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            // Any status other than 200 fails before an output file exists, so markFailed is not
            // needed here.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                resultReceiver.send(12, resultBundle);
                HashMap<String, String> failedStatusMap = AppUtils.loadStatusMap(this);
                failedStatusMap.put(downloadId, 12 +"#"+lastReportedProgress+"#"+sizeText);
                AppUtils.saveStatusMap(this, failedStatusMap);
                Intent err = new Intent();
                resultBundle.putInt("status", 12);
                err.putExtras(resultBundle);
                err.setAction("update_info");
                err.setPackage(getPackageName());
                sendBroadcast(err);
                isDownloading = false;
                return;
            }

            // The server-sent name decides the extension, e.g. attachment; filename="pack.zip"
            // becomes pack.zip.
            String filename = connection.getHeaderField("Content-Disposition").replace("attachment; filename=", "").replace("\"","");

            // Takes everything from the last dot; a name without a dot throws here and is handled
            // by the catch block as a failure.
            String file_ext = filename.substring(filename.lastIndexOf("."));

            // e.g. "psd_42_complete" becomes "psd_42_complete.zip".
            fileName+=file_ext;

            resultBundle.putString("file_name", fileName);

            // Returns -1 when the server sends no length; that case is handled as a failure after
            // the output is opened.
            int fileLength = connection.getContentLength();

            input = connection.getInputStream();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                /*================For android 10 and above start =========================*/
                String[] filesNames = new String[]{fileName};
                // Removes earlier entries under both the complete and the failed spelling of this
                // name before a new one is created.
                String[] failedFilesNames = new String[]{fileName.replace("complete","failed")};
                try {
                    getContentResolver().delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI, MediaStore.Downloads.DISPLAY_NAME + "=?", filesNames);
                    getContentResolver().delete(MediaStore.Downloads.EXTERNAL_CONTENT_URI, MediaStore.Downloads.DISPLAY_NAME + "=?", failedFilesNames);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Appends the current millisecond count before ".zip", e.g.
                // "psd_42_complete<millis>.zip", so the new entry's name differs from older ones.
                fileName = fileName.replace(".zip","")+System.currentTimeMillis()+".zip";

                final ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.TITLE, fileName);
                values.put(MediaStore.Downloads.MIME_TYPE, "application/zip");
                values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);

                String path =  MediaFileUtils.getPsdDownloadDirectory(this);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
                downloadUri = getContentResolver().insert(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                // The insert returns the new row's URI; its path is written into filePath and
                // later used by markFailed to rename the row.
                output = getContentResolver().openOutputStream(downloadUri, "w");

                filePath = downloadUri.toString();
                // A fresh bundle carries the final name and path for all later reports, dropping
                // the earlier one.
                resultBundle = new Bundle();
                resultBundle.putString("file_name", fileName);
                resultBundle.putString("file_path", filePath);

                Intent startInfo = new Intent();
                resultBundle.putInt("status", 10);
                startInfo.putExtras(resultBundle);
                startInfo.setAction("update_info");
                startInfo.setPackage(getPackageName());
                sendBroadcast(startInfo);
                /*================For android 10 and above end =========================*/
            }else {
                File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + MediaFileUtils.getDownloadsDirectory(this));
                if (!file.exists()) {
                    file.mkdirs();
                }
                File psdFile = new File(file.getAbsolutePath() + File.separator+"PSD_DOWNLOAD");
                if (!psdFile.exists()) {
                    psdFile.mkdir();
                }

                directoryPath = psdFile.getAbsolutePath()+"/";

                // Clears any earlier complete or failed copy of the same name, since the name here
                // has no timestamp suffix.
                final File existingPath = new File(directoryPath + fileName);
                if (existingPath.exists()) {
                    existingPath.delete();
                }

                final File existingFailedPath = new File(directoryPath + fileName.replace("complete","failed"));
                if (existingFailedPath.exists()) {
                    existingFailedPath.delete();
                }

                output = new FileOutputStream(directoryPath + fileName);

                filePath = directoryPath + fileName;

                resultBundle = new Bundle();
                resultBundle.putString("file_name", fileName);
                resultBundle.putString("file_path", filePath);

                Intent startInfo = new Intent();
                resultBundle.putInt("status", 10);
                startInfo.putExtras(resultBundle);
                startInfo.setAction("update_info");
                startInfo.setPackage(getPackageName());
                sendBroadcast(startInfo);
            }


            byte[] data = new byte[4096];
            long total = 0;
            int count;
            // Without a known length no percentage can be computed, so the already opened output
            // is renamed to failed and nothing is copied.
            if(fileLength<=0){
                markFailed();
                resultReceiver.send(12, resultBundle);
                HashMap<String, String> failedStatusMap = AppUtils.loadStatusMap(this);
                failedStatusMap.put(downloadId, 12 +"#"+lastReportedProgress+"#"+sizeText);
                AppUtils.saveStatusMap(this, failedStatusMap);
                Intent err = new Intent();
                resultBundle.putString("file_name", fileName);
                resultBundle.putString("file_path", filePath);
                resultBundle.putInt("status", 12);
                err.putExtras(resultBundle);
                err.setAction("update_info");
                err.setPackage(getPackageName());
                sendBroadcast(err);
                isDownloading = false;
            }else {

                // The loop also runs while isCancelled is true, so a cancel takes the branch below
                // even when the final read returned -1.
                while ((count = input.read(data)) != -1 || isCancelled) {
                    if (isCancelled) {
                        // Stops the service and then renames the partial output to failed before
                        // the status updates go out.
                        stopSelf();
                        markFailed();
                        resultReceiver.send(12, resultBundle);
                        HashMap<String, String> failedStatusMap = AppUtils.loadStatusMap(this);
                        failedStatusMap.put(downloadId, 12 + "#" + lastReportedProgress + "#" + sizeText);
                        AppUtils.saveStatusMap(this, failedStatusMap);
                        Intent cancelInfo = new Intent();
                        resultBundle.putString("file_name", fileName);
                        resultBundle.putString("file_path", filePath);
                        resultBundle.putInt("status", 12);
                        cancelInfo.putExtras(resultBundle);
                        cancelInfo.setAction("update_info");
                        cancelInfo.setPackage(getPackageName());
                        sendBroadcast(cancelInfo);
                        isDownloading = false;
                        return;
                    }
                    total += count;
                    // e.g. 100,000 of 2,000,000 bytes gives 5, which is reported; 130,000 gives 6,
                    // which is skipped.
                    progress = (int) (total * 100 / fileLength);

                    // Report only every 5 percent (and at 1 percent), once per step
                    if (progress % 5 == 0 || progress == 1) {

                        // Guards against reporting the same percentage twice, since many chunks
                        // can map to one value.
                        if (lastReportedProgress < progress) {
                            lastReportedProgress = progress;


                                long downloaded = total;
                                String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
                                // The unit index is the base-1024 order of magnitude, e.g.
                                // 1,536,000 bytes gives 2, so "1.5 MB"; the total length is
                                // formatted the same way.
                                int digitGroups = (int) (Math.log10(downloaded) / Math.log10(1024));
                                String downloadedStr = new DecimalFormat("#,##0.#").format(downloaded / Math.pow(1024.0, digitGroups)) + " " + units[digitGroups];
                                downloaded = fileLength;
                                digitGroups = (int) (Math.log10(downloaded) / Math.log10(1024));
                                String finalStr = new DecimalFormat("#,##0.#").format(downloaded / Math.pow(1024.0, digitGroups)) + " " + units[digitGroups];
                                sizeText = downloadedStr + "/" + finalStr;

                                resultBundle.putString("downloaded_str", sizeText);
                                resultBundle.putInt("progress", progress);

                            HashMap<String, String> progressStatusMap = AppUtils.loadStatusMap(this);
                            progressStatusMap.put(downloadId,11+"#"+lastReportedProgress+"#"+sizeText);
                            AppUtils.saveStatusMap(this, progressStatusMap);
                            resultReceiver.send(11, resultBundle);

                            Intent progressInfo = new Intent();
                            resultBundle.putString("file_name", fileName);
                            resultBundle.putString("file_path", filePath);
                            resultBundle.putInt("status", 11);
                            progressInfo.putExtras(resultBundle);
                            progressInfo.setAction("update_info");
                            progressInfo.setPackage(getPackageName());
                            sendBroadcast(progressInfo);

                        }

                    }
                        // The chunk is counted toward progress before it is written, so a report
                        // can come just ahead of the bytes it describes.
                        output.write(data, 0, count);
                }
                // Closing before the completed report makes sure all bytes are written before
                // listeners act on status 13.
                output.close();
                // Success needs the byte count to reach the advertised length; a stream that ends
                // early sends no terminal status from this block.
                if (progress == 100 && !isCancelled) {
                    isDownloading = false;
                    resultReceiver.send(13, resultBundle);
                    HashMap<String, String> completedStatusMap = AppUtils.loadStatusMap(this);
                    completedStatusMap.put(downloadId, 13 +"#"+lastReportedProgress+"#"+sizeText);
                    AppUtils.saveStatusMap(this, completedStatusMap);
                    Intent succ = new Intent();
                    resultBundle.putInt("status", 13);
                    succ.putExtras(resultBundle);
                    succ.setAction("update_info");
                    succ.setPackage(getPackageName());
                    sendBroadcast(succ);
                }
            }
        } catch (Exception e) {
            // Errors while connecting, naming, opening storage or copying all end here and are
            // reported as status 12, with whatever progress and size were last recorded.
            e.printStackTrace();

            markFailed();
            resultReceiver.send(12, resultBundle);

            HashMap<String, String> failedStatusMap = AppUtils.loadStatusMap(this);
            failedStatusMap.put(downloadId, 12 + "#" + lastReportedProgress + "#" + sizeText);
            AppUtils.saveStatusMap(this, failedStatusMap);
            Intent err = new Intent();
            resultBundle.putInt("status", 12);
            resultBundle.putString("file_name", fileName);
            resultBundle.putString("file_path", filePath);
            err.putExtras(resultBundle);
            err.setAction("update_info");
            err.setPackage(getPackageName());
            sendBroadcast(err);
            isDownloading = false;

        } finally {
            // Runs on every path, including the early returns; close errors are ignored so
            // disconnect still runs.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    public boolean onStopCurrentWork() {
        return isStopped();
    }

    /**
     * Changes only the name of the output: the "complete" part becomes "failed", and the content
     * already written stays in place.
     */
    public void markFailed(){
        // Built before fileName changes, so it points at the file currently on disk.
        final File existPath = new File(directoryPath + fileName);

        if (fileName.contains("complete"))
            fileName = fileName.replace("complete","failed");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(downloadUri!=null){
                // Only updates when the row still resolves to a display name, so a missing entry
                // is left alone.
                if (MediaFileUtils.getDisplayName(downloadUri, DownloadIntentService.this)!=null) {
                    // The lastPathSegment is the entry's id in the media store.
                    ContentResolver resolver = getApplicationContext().getContentResolver();
                    String where = MediaStore.Audio.Media._ID + " = ?";
                    String[] selectionArgs = new String[] { downloadUri.getLastPathSegment() };
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Downloads.TITLE, fileName);
                    values.put(MediaStore.Downloads.MIME_TYPE, "application/zip");
                    values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
                    resolver.update(downloadUri, values, where, selectionArgs);
                }

            }
        }else {
            // Renames the old path to the new name in the same directory; the boolean result is
            // not checked.
            existPath.renameTo(new File(directoryPath + fileName));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        cancelReceiver = new CancelReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CANCEL");
        // Not exported, so the cancel broadcast must come from within the app to reach this
        // receiver.
        registerReceiver(cancelReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cancelReceiver);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Returns early when no download is active or the work has not yet read its Intent, since
        // markFailed and the reports need fileName, the receiver and the bundle.
        if (!isDownloading || fileName == null || resultReceiver == null) {
            return;
        }
        // Also makes a still-running copy loop take its cancel branch on the next pass.
        isCancelled = true;
        markFailed();
        resultReceiver.send(12, resultBundle);
        HashMap<String, String> failedStatusMap = AppUtils.loadStatusMap(this);
        failedStatusMap.put(downloadId, 12 + "#" + lastReportedProgress + "#" + sizeText);
        AppUtils.saveStatusMap(this, failedStatusMap);
        Intent cancelInfo = new Intent();
        resultBundle.putString("file_name", fileName);
        resultBundle.putString("file_path", filePath);
        resultBundle.putInt("status", 12);
        cancelInfo.putExtras(resultBundle);
        cancelInfo.setAction("update_info");
        cancelInfo.setPackage(getPackageName());
        sendBroadcast(cancelInfo);
        isDownloading = false;
    }

}
