/*
 * Turns result codes from a background download into a status-bar notification. Code 10 posts the
 * progress notification set up in the constructor, code 11 updates its bar, text and buttons, and
 * codes 12 and 13 replace it with a final notification built by showNotification. The constructor
 * must run first: it parses the notification id from the file name, prepares the shared builder
 * and registers the channel on Android O and later. Every result is passed to the optional
 * callback before any notification changes. The builder and notificationId fields are shared by
 * all three methods, and showNotification swaps in a new builder.
 */
package com.valteno.universalmarketingmockup3d.common;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.valteno.universalmarketingmockup3d.R;
import com.valteno.universalmarketingmockup3d.activities.DigitalDownloadGallery;

import unnamed.ActionDialog;

public class DownloadReceiver extends ResultReceiver {

    public Context context;
    public ResultCallback listener;
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    /**
     * Parsed from the second underscore-separated part of the file name; it is both the
     * notification id and the request code of every PendingIntent built here, so each download
     * keeps its own notification and intents.
     */
    public int notificationId;


    /**
     * file_name needs at least one underscore followed by an integer, or arr[1] throws
     * ArrayIndexOutOfBoundsException or parseInt throws NumberFormatException. For
     * "poster_42_a.zip" the id is 42 and the text is "poster_42".
     */
    public DownloadReceiver(Handler handler, Context context, String file_name, ResultCallback listener) {
        super(handler);
        this.context = context;
        this.listener = listener;

        String[] arr = file_name.split("_");

        String test = "DownloadReceiver: product_id " + arr[1];
        notificationId = Integer.parseInt(arr[1]);

        test = "DownloadReceiver: notificationId " + notificationId;

        Intent intent = new Intent(context, DigitalDownloadGallery.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder = new NotificationCompat.Builder(context, "NOTIFICATION_CHANNEL_ID");
        builder.setSmallIcon(R.drawable.ic_stat_oc_new);
        builder.setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        builder.setContentTitle("Preparing download");
        // Ongoing keeps the user from swiping the progress notification away while the download
        // runs.
        builder.setOngoing(true);
        builder.setContentText(arr[0] + "_" + arr[1]);
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Sound and vibration are cleared so that repeated progress updates stay silent.
        builder.setSound(null);
        builder.setVibrate(new long[]{0L});
        builder.build().flags |= Notification.FLAG_ONGOING_EVENT;
        builder.setWhen(System.currentTimeMillis());

        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O on; once a channel id is created, its sound and
        // importance are not changed by creating it again, so these settings apply only the first
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(
                    "NOTIFICATION_CHANNEL_ID",
                    "NOTIFICATION_CHANNEL_NAME",
                    importance
            );

//            notification channel settings
            notificationChannel.setDescription("no sound");
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);

            builder.setChannelId("NOTIFICATION_CHANNEL_ID");

            notificationManager.createNotificationChannel(notificationChannel);

        }

        // The bar stays indeterminate until the first code 11 sets a real value; the notification
        // is not posted until code 10 arrives.
        builder.setProgress(100, 0, true);
    }

    /**
     * Builds a fresh builder, so the ongoing flag, progress bar and action buttons of the download
     * notification are dropped; posting under the same note_id replaces that notification instead
     * of adding a second one.
     */
    public void showNotification(String title, String file_name, Intent intent, int note_id){
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, note_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String[] arr = file_name.split("_");

        builder = new NotificationCompat.Builder(context, "NOTIFICATION_CHANNEL_ID");
        builder.setSmallIcon(R.drawable.ic_stat_oc_new);
        builder.setColor(ContextCompat.getColor(context, R.color.material_red_500));
        builder.setContentTitle(title);
        builder.setContentText(arr[0] + "_" + arr[1]);
        // Auto-cancel removes the final notification when the user taps it.
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // DEFAULT_ALL lets this final notice use the default sound and lights, unlike the silent
        // progress updates.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVibrate(new long[]{0L});
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(
                    "NOTIFICATION_CHANNEL_ID",
                    "NOTIFICATION_CHANNEL_NAME",
                    importance
            );

//            notification channel settings
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);

            builder.setChannelId("NOTIFICATION_CHANNEL_ID");

            notificationManager.createNotificationChannel(notificationChannel);

        }

        notificationManager.notify(note_id, builder.build());
    }

    public interface ResultCallback{
        void onResult(int resultCode, Bundle resultData);
    }

    /**
     * The lint suppression is needed because builder.mActions is a restricted member of
     * NotificationCompat.Builder.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData)
    {
        super.onReceiveResult(resultCode, resultData);
        // The callback sees every code, including ones the switch below ignores.
        if(listener != null) {
            listener.onResult(resultCode, resultData);
        }

        // 10 means started, 11 progress, 12 failed and 13 completed; any other code is only
        // forwarded to the callback.
        switch (resultCode) {
//            download progress
            case 11:
                // Bundle.getString returns null for a missing key, and then file_name.split
                // throws, so progress results must carry all three keys.
                String downloaded_str = resultData.getString("downloaded_str");
                int progress = resultData.getInt("progress");
                String file_name = resultData.getString("file_name");
                String[] arr = file_name.split("_");

                // Without clearing, every update would add another Cancel and View pair to the
                // same builder.
                builder.mActions.clear();

//                cancel download action
                Intent cancelIntent = new Intent("ACTION_CANCEL");
                // Setting the package limits the cancel broadcast to receivers in this app.
                cancelIntent.setPackage(context.getPackageName());

                Intent viewIntent = new Intent(context, DigitalDownloadGallery.class);

                // The broadcast and activity intents share notificationId as request code but are
                // different PendingIntent types, so they do not overwrite each other.
                PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(
                        context, notificationId,
                        cancelIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                : PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(0, "Cancel Download", cancelPendingIntent);

//                view progress
                PendingIntent viewPendingIntent = PendingIntent.getActivity(context,
                        notificationId,
                        viewIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(0, "View Progress", viewPendingIntent);

                // progress is a percentage against a maximum of 100, so 37 fills 37 percent of the
                // bar.
                builder.setProgress(100, progress, false);
                builder.setContentTitle(arr[0] + "_" + arr[1]);
                builder.setContentText("(" + downloaded_str + ")");
                notificationManager.notify(notificationId, builder.build());

                // At 100 the full bar is posted and then replaced at once, under the same id, by
                // the red completion notification.
                if (progress == 100){
                    showNotification("Download Completed", file_name, new Intent(context, DigitalDownloadGallery.class), notificationId);

                }
                break;
//            download failed
            case 12:
                // The failure notice reuses the download's id, so it takes the place of the
                // progress notification.
                showNotification("Download Failed", resultData.getString("file_name"), new Intent(context, DigitalDownloadGallery.class), notificationId);
                break;
//            download started: show the notification and ask to enable notifications if they are off
            case 10:
                // This first post shows the indeterminate notification prepared in the
                // constructor.
                notificationManager.notify(notificationId, builder.build());

                NotificationManagerCompat notificationSettings = NotificationManagerCompat.from(context);
                // The dialog appears only when notifications are turned off for the whole app,
                // since the download would otherwise run with no visible status.
                if (!notificationSettings.areNotificationsEnabled()) {
                    ActionDialog.ActionDialogBuilder actionDialogBuilder = new ActionDialog.ActionDialogBuilder(context);
                    actionDialogBuilder.setTitle(context.getResources().getString(R.string.notification_manager_dlg_title));
                    actionDialogBuilder.setMessage(context.getResources().getString(R.string.notification_manager_dlg_msg));
                    actionDialogBuilder.setNegativeText(context.getResources().getString(R.string.dlg_ok));
                    actionDialogBuilder.setPositiveText(context.getResources().getString(R.string.enable));
                    actionDialogBuilder.setListener(new ActionDialog.ActionDialogListener() {
                        @Override
                        public void onNegative(ActionDialog actionDialog) {
                            actionDialog.dismiss();
                        }

                        @Override
                        public void onPositive(ActionDialog actionDialog) {
                            actionDialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package" URI with this app's name opens this app's details
                            // screen in system settings.
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                    });
                    actionDialogBuilder.setAutoDismiss(true);
                    actionDialogBuilder.setCancelable(true);

                    actionDialogBuilder.show();
                }
                break;
//            download completed
            case 13:
                // Same result as code 11 reaching 100, posted under the same id, so the completion
                // notice replaces the progress one.
                showNotification("Download Completed", resultData.getString("file_name"), new Intent(context, DigitalDownloadGallery.class), notificationId);
                break;
        }
    }
}
