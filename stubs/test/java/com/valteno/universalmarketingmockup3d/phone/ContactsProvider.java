/*
 * Stands for the phone's contacts provider (authority "com.android.contacts"), the part that
 * QuickContactFragment uses: raw contacts and their data rows (insert, query, also through
 * applyBatch with back references) and the phone lookup
 * content://com.android.contacts/phone_lookup/<number> (columns _id, number, display_name, type).
 * Numbers are matched on their normalized form (PhoneNumberUtils.normalizeNumber, kept in data4).
 */
package com.valteno.universalmarketingmockup3d.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;

public class ContactsProvider extends ContentProvider {

    private SQLiteDatabase db;

    /** Registers the stand-in under ContactsContract.AUTHORITY, with no contacts. */
    public static ContactsProvider register() {
        return Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                + " mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)");
        return true;
    }

    /**
     * Only raw_contacts, data and phone_lookup are served; the phone's provider also has aggregate
     * contacts and many more URIs.
     */
    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!table.equals("raw_contacts") && !table.equals("data") && !table.equals("phone_lookup")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ContentValues row = new ContentValues(values);
        if (Phone.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
            row.put(Phone.NORMALIZED_NUMBER, PhoneNumberUtils.normalizeNumber(row.getAsString(Phone.NUMBER)));
        }
        long id = db.insertOrThrow(table, null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        if (table.equals("phone_lookup")) {
            // Here _id is the raw contact's id and the number must equal the normalized one
            // exactly, whereas the phone's lookup returns the aggregate contact's id and compares
            // numbers loosely.
            table = "(SELECT p.raw_contact_id AS _id, p.data1 AS number, n.data1 AS display_name, p.data2 AS type"
                    + " FROM data p LEFT JOIN data n ON n.raw_contact_id = p.raw_contact_id AND n.mimetype = ?"
                    + " WHERE p.mimetype = ? AND p.data4 = ?)";
            String[] args = new String[3 + (selectionArgs == null ? 0 : selectionArgs.length)];
            args[0] = StructuredName.CONTENT_ITEM_TYPE;
            args[1] = Phone.CONTENT_ITEM_TYPE;
            args[2] = PhoneNumberUtils.normalizeNumber(uri.getLastPathSegment());
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, args, 3, selectionArgs.length);
            }
            selectionArgs = args;
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
