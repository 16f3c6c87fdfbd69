/*
 * Stands for the phone's MediaStore provider (authority "media"): the images, downloads and files
 * tables (content://media/<volume>/images/media, .../downloads, .../file, each with an optional
 * /<id>). Rows live in SQLite, the bytes in files under the phone's external storage folder, at
 * <folder>/<relative_path><_display_name>, as MediaStore lays them out from API 29 on.
 */
package com.valteno.universalmarketingmockup3d.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    private File folder = Environment.getExternalStorageDirectory();
    private SQLiteDatabase db;

    /** Registers the stand-in under "media", backed by the phone's external storage folder. */
    public static MediaStoreProvider register() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Copies a file into the store, as an image under Pictures/ when its name says it is one,
     * else as a download under Download/, and returns its content URI.
     */
    public static Uri put(Context context, File file) throws IOException {
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        boolean image = mime != null && mime.startsWith("image/");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime != null ? mime : "application/octet-stream");
        Uri uri = context.getContentResolver().insert(image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri, "w")) {
            Files.copy(file.toPath(), out);
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SQLiteDatabase db() {
        if (db == null) {
            folder.mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(new File(folder, ".media.db"), null);
            db.execSQL("CREATE TABLE IF NOT EXISTS files (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " _display_name TEXT, title TEXT, mime_type TEXT, relative_path TEXT, _data TEXT,"
                    + " bucket_id TEXT, bucket_display_name TEXT, media_type INTEGER, is_download INTEGER,"
                    + " is_pending INTEGER DEFAULT 0, orientation INTEGER DEFAULT 0, datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
                    + " _size INTEGER)");
        }
        return db;
    }

    /** The rows a URI names: its table (images, downloads or every file) and its id, if any. */
    private String where(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        // The volume segment is never checked, so any volume name is served, unlike MediaStore,
        // which rejects an unknown volume.
        String table = path.size() > 1 ? path.get(1) : "";
        String where = table.equals("images") ? "media_type = 1"
                : table.equals("downloads") ? "is_download = 1"
                : table.equals("file") ? "1" : null;
        if (where == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (uri.getLastPathSegment().matches("\\d+")) {
            where += " AND _id = ?";
        }
        return selection == null || selection.isEmpty() ? where : where + " AND (" + selection + ")";
    }

    /** The selection's arguments, after the id the URI names, if any. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        String last = uri.getLastPathSegment();
        if (!last.matches("\\d+")) {
            return selectionArgs;
        }
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = last;
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        where(uri, null);
        String table = uri.getPathSegments().get(1);
        ContentValues row = new ContentValues(values);
        String mime = row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        boolean image = table.equals("images") || mime != null && mime.startsWith("image/");
        String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (name == null) {
            name = row.containsKey(MediaStore.MediaColumns.TITLE) ? row.getAsString(MediaStore.MediaColumns.TITLE) : "file";
        }
        String dir = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (dir == null) {
            dir = image ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS;
        }
        dir = dir.endsWith("/") ? dir : dir + "/";
        // A second insert with the same name and folder points at the same file, whereas
        // MediaStore makes the name unique, for example by adding a number.
        File file = new File(folder, dir + name);
        long now = System.currentTimeMillis();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(file.getParent().toLowerCase().hashCode()));
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, image ? 1 : 0);
        row.put(MediaStore.MediaColumns.IS_DOWNLOAD, table.equals("downloads") ? 1 : 0);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, now);
        row.put(MediaStore.MediaColumns.DATE_ADDED, now / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, now / 1000);
        long id = db().insertOrThrow("files", null, row);
        file.getParentFile().mkdirs();
        getContext().getContentResolver().notifyChange(uri, null);
        Uri base = uri.getLastPathSegment().matches("\\d+") ? Uri.parse(uri.toString().replaceAll("/\\d+$", "")) : uri;
        return ContentUris.withAppendedId(base, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        // Pending rows are returned like any other, whereas MediaStore leaves rows with is_pending
        // = 1 out of a query unless asked for them.
        Cursor cursor = builder.query(db(), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db().update("files", values, where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = where(uri, selection);
        String[] args = args(uri, selectionArgs);
        try (Cursor rows = db().query("files", new String[]{MediaStore.MediaColumns.DATA}, where, args, null, null, null)) {
            while (rows.moveToNext()) {
                new File(rows.getString(0)).delete();
            }
        }
        int count = db().delete("files", where, args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException("No item at " + uri);
            }
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            // Writing through this descriptor leaves _size and date_modified as inserted, while
            // MediaStore updates them once the file is closed.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }
}
