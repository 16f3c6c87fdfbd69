/*
 * Stores and locates the app's images and documents on shared or internal storage, and adds a few
 * small UI and math helpers. On Android 10 (Q) and later, saveImage and getBlankFile insert a
 * MediaStore row under a relative path built from the app name and return its content URI string.
 * On older versions they create the folder chain under external storage and return an absolute
 * file path. saveBitmap picks a file name from the save category and button state, then sends
 * category 1 to saveImage and every other category to the app's internal files directory.
 * refreshMediaStore publishes a saved path to other apps, and decodeSavedImage reads either form
 * of path back.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentManager;

import com.valteno.universalmarketingmockup3d.AppController;
import com.valteno.universalmarketingmockup3d.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class MediaFileUtils {

    public static final String TAG = "h40";
    public static String imageExtension = "png";

    /**
     * Builds a MediaStore relative path from the app name with spaces turned into underscores,
     * e.g. an app name "My App" gives Pictures/My_App; the sibling methods differ only in the
     * standard base folder.
     */
    public static String getPicturesDirectory(Context context) {
        return Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_name).replaceAll(" ", "_");
    }

    public static String getDownloadsDirectory(Context context) {
        return Environment.DIRECTORY_DOWNLOADS + File.separator + context.getString(R.string.app_name).replaceAll(" ", "_");
    }

    /**
     * Nests a fixed PSD_DOWNLOAD folder one level below the app's Downloads folder.
     */
    public static String getPsdDownloadDirectory(Context context) {
        return Environment.DIRECTORY_DOWNLOADS + File.separator + context.getString(R.string.app_name).replaceAll(" ", "_") + File.separator + "PSD_DOWNLOAD";
    }

    public static String getDocumentsDirectory(Context context) {
        return Environment.DIRECTORY_DOCUMENTS + File.separator + context.getString(R.string.app_name).replaceAll(" ", "_");
    }

    public static String getMoviesDirectory(Context context) {
        return Environment.DIRECTORY_MOVIES + File.separator + context.getString(R.string.app_name).replaceAll(" ", "_");
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * The URI counts as existing only if the query returns at least one row; a null cursor counts
     * as missing, and the cursor is closed in both cases.
     */
    public static boolean uriExists(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        boolean exists = (cursor != null) && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }
        return exists;
    }

    /**
     * Deletes through DocumentFile using the application context, and the boolean result of
     * delete() is dropped.
     */
    public static void deleteFileAsync(Activity context, Uri uri) {
        DocumentFile.fromSingleUri(context.getApplicationContext(), uri).delete();
    }

    /**
     * Delete an image file.
     *
     * @param uri Uri of the image file to delete
     */
    public static int deleteFile(Activity context, Uri uri) {

        String logString = "deleteFile: uri " + uri.toString();

        // Stays 0 when the URI has no row, so the return value is the same for a missing row and a
        // delete that matched nothing.
        int numImagesRemoved = 0;
        if (uriExists(context, uri)) {
            // A MediaStore item URI ends in its numeric _ID, so a URI ending in /images/media/42
            // restricts the delete to the row with _ID 42.
            String[] whereArgs = new String[] { uri.getLastPathSegment() };
            ContentResolver contentResolver = context.getContentResolver();
            numImagesRemoved = contentResolver.delete(uri, MediaStore.MediaColumns._ID + " = ?", whereArgs);
            logString = logString + "\n numImagesRemoved " + numImagesRemoved;

        }
        return numImagesRemoved;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getAvailableMemory(Activity activity) {
        //  get SDCard available space
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // Free bytes on the primary external volume are available blocks times block size, e.g.
        // 1,000,000 blocks of 4096 bytes gives 4,096,000,000; both factors are long, so the
        // product does not overflow int.
        long availBlocks, blockSize;
        // Check SDK Version
        int currentApi = Build.VERSION.SDK_INT;
        // The int getters are used up to API 18 and the long getters after it; either way the
        // values are widened to long before multiplying.
        if (currentApi <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availBlocks = stat.getAvailableBlocks();
            blockSize = stat.getBlockSize();
        } else {
            availBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        }
        return availBlocks * blockSize;
    }

    /**
     * Reserves an empty destination named name.formate and returns where to write it: a content
     * URI string on Q and later (null if the insert fails), otherwise an absolute file path.
     */
    public static String getBlankFile(Context context, String name, String folderName, String formate, boolean isDocumentFile) {
        File image = null;
        name = name.replaceAll(" ", "_");
        String logString = "getBlankFile: name " + name;
        logString = logString + "\n foldername " + folderName;
        logString = logString + "\n formate " + formate;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String select = name + "." + formate;
                ContentResolver contentResolver = context.getContentResolver();
                // Existing rows with the same display name are removed from the Images collection
                // before inserting, even when the new entry is a document that goes into the Files
                // collection.
                contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_display_name= ?", new String[]{select});
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name + "." + formate);
                // Documents get an application/<formate> type under the Documents app folder;
                // images get image/<formate> under the Pictures app folder, each followed by
                // folderName.
                if (isDocumentFile) {
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/" + formate);
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, getDocumentsDirectory(context) + File.separator + folderName);
                } else {
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + formate);
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, getPicturesDirectory(context) + File.separator + folderName);
                }
                Uri uri;
                if (isDocumentFile) {
                    uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
                } else {
                    uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }

                if (uri != null) {
                    return uri.toString();
                } else {
                    return null;
                }
            } else {
                // Before Q the same relative folder is placed under external storage, giving
                // <storage>/Pictures/My_App/<folderName>/<name>.<formate>.
                String absolutePath = Environment.getExternalStorageDirectory().getPath() + File.separator + getPicturesDirectory(context);
                File dir = new File(absolutePath);
                // mkdir creates only one level, which is why the app folder and then folderName
                // are created in two separate steps.
                if (!dir.exists()) {
                    dir.mkdir();
                }

                dir = new File(dir.getAbsolutePath() + File.separator + folderName);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                image = new File(dir.getAbsolutePath(), name + "." + formate);
                // An existing file is deleted and not recreated, while a missing one is created
                // empty; in both cases its absolute path is what gets returned.
                if (image.exists()) {
                    image.delete();
                } else {
                    image.createNewFile();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        logString = logString + "\n path " + image.getAbsolutePath();
        return image.getAbsolutePath();
    }

    public static String toFileUri(String path) {
        return "file://" + path;
    }

    /**
     * Returns the DISPLAY_NAME of the first row, or null when the URI is null, the query yields no
     * row or the column is null; an empty name is returned unchanged.
     */
    public static String getDisplayName(Uri uri, Context context) {
        boolean isfileexists = false;
        String displayName = null;
        if (uri != null) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    if (displayName != null && !displayName.equals("")) {
                        isfileexists = true;
                    }
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }

            String logString = "getDisplayName: isfileexists " + isfileexists + " displayName " + displayName;
        }
        return displayName;
    }

    /**
     * Resolves dirPath inside the app's internal files directory and creates it with all missing
     * parents when it is absent or not a directory.
     */
    public static File getPrivateFileDirectory(Activity activity, String dirPath) {
        File file = new File(activity.getFilesDir(), dirPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        String logString = "getFileDirectoty: path " + file.getAbsolutePath();
        return file;
    }

    /**
     * Builds the same Pictures/app-name/folderName chain as the pre-Q branch of getBlankFile, but
     * at every API level, and returns the directory itself.
     */
    public static File getExternalFileDirectory(Context context, String folderName) {
        String absolutePath = Environment.getExternalStorageDirectory().getPath() + File.separator + getPicturesDirectory(context);
        File dir = new File(absolutePath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        File dirs = new File(dir.getAbsolutePath() + File.separator + folderName);
        if (!dirs.exists()) {
            dirs.mkdir();
        }
        String logString = "getFileDirectoty1: path " + dirs.getAbsolutePath();
        return dirs;
    }

    public static Typeface loadVerdanaTypeface(Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), "VERDANA.ttf");
    }

    /**
     * Returns a pseudo-random number between min and max, inclusive.
     * The difference between min and max can be at most
     * <code>Integer.MAX_VALUE - 1</code>.
     *
     * @param min Minimum value
     * @param max Maximum value.  Must be greater than min.
     * @return Integer between min and max, inclusive.
     * @see Random#nextInt(int)
     */
    public static int randomInt(int min, int max) {
        // A new Random is made on each call. With min 3 and max 5, nextInt(3) yields 0 to 2 and
        // adding 3 gives 3 to 5; when max equals min the bound is 1 and min is always returned.
        Random rand = new Random();
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }

    public static void refreshMediaStore(Activity activity, String path) {
        if (path != null) {
            File file = new File(path);
            int currentApi = Build.VERSION.SDK_INT;
            if (currentApi >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
                activity.getContentResolver().update(Uri.parse(path), values, null, null);

            } else if (currentApi >= Build.VERSION_CODES.KITKAT) {
                // The scan request uses the application instance as its context, not the activity
                // passed in.
                MediaScannerConnection.scanFile(AppController.getInstance(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        String logString = "file " + path + " was scanned seccessfully: " + uri;

                    }
                });
            } else {
                AppController.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + path)));
            }
        }

    }

    /**
     * Writes the bitmap as PNG named name.png (spaces become underscores) into
     * Pictures/app-name/foldername. It returns a content URI string on Q and later, or an absolute
     * path before. Exceptions are caught and printed, and whatever path was set before a failure
     * is still refreshed and returned; it is null if the failure came first.
     */
    public static String saveImage(Activity activity, Bitmap bitmap, String name, String foldername) {
        String logString = "saveImage: name " + name;
        logString = logString + " foldername " + foldername;
        String path = null;
        name = name.replaceAll(" ", "_");

        try {
            File dir;
            File image = null;
            OutputStream outputStream = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String select = name + ".png";
                ContentResolver contentResolver = activity.getContentResolver();
                // Rows with the same display name are removed first, so saving again under one
                // name replaces the earlier image instead of adding another.
                contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_display_name= ?", new String[]{select});
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".png");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, getPicturesDirectory(activity) + File.separator + foldername);
                Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                path = imageUri.toString();
                outputStream = contentResolver.openOutputStream(imageUri);
            } else {
                String absolutePath = Environment.getExternalStorageDirectory().getPath() + File.separator + getPicturesDirectory(activity);
                dir = new File(absolutePath);
                if (!dir.exists()) {
                    dir.mkdir();
                }

                dir = new File(dir.getAbsolutePath() + File.separator + foldername);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                image = new File(dir.getAbsolutePath(), name + ".png");
                logString = logString + "\n image.getAbsolutePath() " + image.getAbsolutePath();
                if (image.exists()) {
                    image.delete();
                } else {
                    image.createNewFile();
                }
                path = image.getAbsolutePath();
                outputStream = new FileOutputStream(image);
            }
            // The stream is closed in finally even when compress or flush throws.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        logString = logString + "\n uriOrPath path " + path;
        refreshMediaStore(activity, path);

        return path;
    }

    /** Decodes a saved image by its file path, or by the content URI it has on Android 10 and later. */
    public static Bitmap decodeSavedImage(Context context, String path) {
        if (!path.startsWith("content:")) {
            return BitmapFactory.decodeFile(path);
        }
        // Content URIs are opened through the resolver, and try-with-resources closes the stream;
        // an IOException yields null, and so does a plain path that decodeFile cannot read.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Saves only when the bitmap's in-memory byte count is positive and below the free external
     * bytes; otherwise it shows a toast and returns null. It returns the saved path or URI string,
     * or null on any exception.
     */
    public static String saveBitmap(Activity activity, Bitmap bitmap, String directoryName, String imageName, ItemModel selectedItem, int saveCategory, PersonalizedButtonModel button) {

        int memoryToSave = getBitmapByteCount(bitmap);
        if (memoryToSave > 0) {
            if (memoryToSave < getAvailableMemory(activity)) {
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    byte[] bitmapdata = bos.toByteArray();
                    // typeStored is the sub-category id mapped from the button's selected index;
                    // it stays 0 when there is no button or no mapping, which selects the default
                    // naming branch.
                    int typeStored = 0;
                    if (button != null) {
                        if (button.subCategoryIds.containsKey(button.selectedIndex)) {
                            typeStored = button.subCategoryIds.get(button.selectedIndex);
                        }
                    }

                    // Category 4 saves as TEMP_IMAGE/<directoryName>.png. For the listed
                    // sub-category ids the given imageName is kept and suffixed with the item name
                    // and time. Otherwise directoryName becomes the prefix: Cards with item "Blue
                    // Mug" at 12345 ms gives Cards_Blue_Mug_12345. With no item and category 5,
                    // imageName is used unchanged.
                    if (saveCategory == 4) {
                        imageName = directoryName;
                        directoryName = "TEMP_IMAGE";
                    } else {
                        if (typeStored != 0
                                && (typeStored == 220 || typeStored == 238 || typeStored == 227
                                || typeStored == 230 || typeStored == 231 || typeStored == 267)) {
                            if (selectedItem != null) {
                                imageName = imageName + "_" + selectedItem.getName().replaceAll(" ", "_") + "_" + System.currentTimeMillis();
                            } else {
                                imageName = imageName + "_" + System.currentTimeMillis();
                            }
                        } else {
                            if (selectedItem != null) {
                                imageName = directoryName + "_" + selectedItem.getName().replaceAll(" ", "_") + "_" + System.currentTimeMillis();
                            } else {
                                if (saveCategory != 5) {
                                    imageName = directoryName + "_" + System.currentTimeMillis();
                                }
                            }
                        }
                    }

                    // Category 1 goes to shared Pictures storage through saveImage, which
                    // compresses the bitmap again. Every other category writes the bytes already
                    // compressed above to files/<directoryName>/<imageName>.png.
                    if (saveCategory == 1) {
                        return saveImage(activity, bitmap, imageName, directoryName);
                    } else {
                        File dir = MediaFileUtils.getPrivateFileDirectory(activity, directoryName);
                        File image = new File(dir, imageName + "." + "png");
                        Log.e(TAG, "file name " + image.getAbsolutePath());
                        try {
                            // The delete-or-create step runs only with write permission; the
                            // FileOutputStream below creates or truncates the file either way.
                            if (AppUtils.checkWriteStoragePermission(activity)) {
                                if (image.exists()) {
                                    image.delete();
                                    Log.e(TAG, " image.delete() ");
                                } else {
                                    image.createNewFile();
                                    Log.e(TAG, " image.createNewFile() ");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        FileOutputStream fos = new FileOutputStream(image);
                        try {
                            fos.write(bitmapdata);
                        } finally {
                            fos.close();
                        }
                        bos.close();
                        // The bitmap is recycled only on this internal-storage path, so after any
                        // save other than category 1 it must not be drawn again; the saveImage
                        // path leaves it usable.
                        bitmap.recycle();
                        return image.getAbsolutePath();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.insufficient_memory), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.not_saved), Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Shows the dialog only while the activity is present and not finishing; the cast requires the
     * activity to be an AppCompatActivity.
     */
    public static void showErrorDialog(Activity activity) {

        if (activity != null && !activity.isFinishing()) {
            String message = activity.getString(R.string.rapanui_error1);
            String buttonTitle = activity.getString(R.string.ok);
            GenericDialogFragment dialog = new GenericDialogFragment();
            dialog.setContent(message, buttonTitle, null, new ErrorDialogListener(dialog));
            FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            dialog.show(fragmentManager, "GenericDialog");
        }
    }

    /**
     * Dismisses the dialog on the positive button; the negative button does nothing.
     */
    public static class ErrorDialogListener implements DialogButtonListener {
        public final GenericDialogFragment dialog;

        public ErrorDialogListener(GenericDialogFragment dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onPositive() {
            dialog.dismiss();
        }

        @Override
        public void onNegative() {
        }
    }

    /**
     * Returns 0 for a null bitmap, which saveBitmap treats as nothing to save.
     */
    @TargetApi(12)
    public static int getBitmapByteCount(Bitmap bitmap) {
        if (bitmap != null) {
            return bitmap.getByteCount();
        } else {
            return 0;
        }
    }
}
