/*
 * Keeps one process-wide handle to the app's SQLite database. On construction it seeds the file
 * when the file at dbPath is missing or empty: a helper creates the schema, then the umm_db asset
 * is copied over it. A version-3 helper then opens the database for writing, which runs onCreate
 * or onUpgrade as the stored version requires. The open handle is kept in the database field,
 * which every insert, query, update and delete here goes through. Callers reach it through
 * getInstance, which builds it on first use.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valteno.universalmarketingmockup3d.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MasterDatabase {

    public static final String tag = MasterDatabase.class.getSimpleName();

    /**
     * Set by getInstance after construction, and also by onUpgrade while the constructor is still
     * running, so getInstance called during an upgrade returns this object.
     */
    public static MasterDatabase instance;

    /**
     * Reassigned in the constructor after initDataBase, so the seeding helper made there is not
     * the one kept.
     */
    public DatabaseHelper dbHelper;
    /**
     * Null until openWritableDatabase runs; every data method here dereferences it.
     */
    public SQLiteDatabase database;

    /**
     * Resolved once when the class loads; seeding checks this path and overwrites the file there.
     */
    public static final String dbPath = ResourceStrings.getDatabasePath("umm_db");

    public static String getTag() {
        return tag;
    }

    /**
     * Static form of tableExists on the given instance, used by onUpgrade.
     */
    public static boolean isTableExists(MasterDatabase f, String tab_name) {
        return f.tableExists(tab_name);
    }

    /**
     * The first call builds the instance, doing the file copy and the database open on the calling
     * thread; later calls return the same object.
     */
    public static MasterDatabase getInstance() {
        if (instance == null) {
            instance = new MasterDatabase();
        }

        return instance;
    }

    public MasterDatabase() {
        // Seeding runs first so the file is in place and released before the kept helper opens it.
        initDataBase();
        dbHelper = new DatabaseHelper(AppController.getInstance(), "umm_db", null, 3);
        // Must follow the dbHelper assignment, since it opens through that field.
        openWritableDatabase();
    }

    /**
     * Seeds only when dbExists reports no usable file; an existing non-empty file is left as it
     * is.
     */
    public final void initDataBase() {
        boolean dbExist = dbExists();

        if (!dbExist) {
            dbHelper = new DatabaseHelper(AppController.getInstance(), "umm_db", null, 3);
            // Opening a readable database makes the helper create the file and run onCreate;
            // closing it releases the file before the copy writes over it.
            dbHelper.getReadableDatabase();

            dbHelper.close();

            try {
                // A failed copy (no umm_db asset) is only logged. The constructor then opens the
                // file the helper left, with the tables onCreate made.
                copyDatabaseFromAssets();
            } catch (IOException ioException) {
                Log.e("MSDB", "MasterDatabase: _initializeDataBase: Exception->" + ioException.getMessage());
            }
        }
    }

    /**
     * A file counts only if it exists and is longer than zero bytes, so a zero-length file is
     * seeded again.
     */
    public final boolean dbExists() {
        boolean doesExists = false;

        try {
            File database = new File(dbPath);
            if (database.exists() && database.length() > 0) {
                doesExists = true;
            }
        } catch (SQLiteException sqliteException) {
            Log.e("MSDB", "MasterDatabase: DatabaseHelper: _isDataBaseExists: Exception->" + sqliteException.getMessage());
        }

        return doesExists;
    }

    /**
     * Returns the new row id cast to int, or -1 when insert reports failure or throws; the cast
     * keeps only the low 32 bits of the long id.
     */
    public int insertRow(String tableName, String nullColumnHack, ContentValues values) {
        try {
            long id = database.insert(tableName, nullColumnHack, values);
            return (int) id;
        } catch (Exception e) {
            Log.e("MSDB", "MasterDatabase: add: Exception->" + e.getMessage());
        }
        return -1;
    }

    /**
     * Writes the umm_db asset over dbPath in 1 KB chunks until read returns -1 at end of stream. A
     * missing asset throws IOException from open, before the output file is touched.
     */
    public final void copyDatabaseFromAssets() throws IOException {
        InputStream inputStream = AppController.getInstance().getAssets().open("umm_db");
        OutputStream outputStream = new FileOutputStream(dbPath);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }

        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Returns the number of rows deleted, as SQLiteDatabase.delete reports it.
     */
    public int deleteRows(String tableName, String where, String[] whereArgs) {
        return database.delete(tableName, where, whereArgs);
    }

    /**
     * Returns the number of rows changed; null values in where and whereArgs follow
     * SQLiteDatabase.update.
     */
    public int updateRows(String tableName, ContentValues values, String where, String[] whereArgs) {
        return database.update(tableName, values, where, whereArgs);
    }

    /**
     * Binds each comma-separated id as its own argument. For example, the input 12, '34', "56"
     * gives the arguments 12, 34 and 56, the placeholders ?,?,? and a query ordered by order_by
     * ascending. A null list gives no placeholders and no arguments; an empty string gives one
     * empty-string argument.
     */
    public Cursor queryByProductIds(String tableName, String productIds, String order_by) {
        // String.split drops trailing empty strings, so 1,2, yields two ids, not three.
        String[] ids = productIds == null ? new String[0] : productIds.split(",");
        String[] args = new String[ids.length];
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            // Spaces are trimmed before quotes are removed, so ' 34' with a leading space still
            // unquotes to 34.
            args[i] = unquoteId(ids[i].trim());
        }
        // order_by names a column, which cannot be bound as an argument, so it is placed in the
        // query text.
        return database.rawQuery("select * from " + tableName + " where product_id  IN (" + placeholders + ")" +
                " order by " + order_by + " ASC", args);
    }

    /**
     * Strips one matching outer pair of single or double quotes. A lone quote, mismatched quotes
     * such as '5" and inner quotes are kept unchanged.
     */
    private static String unquoteId(String id) {
        if (id.length() >= 2 && ((id.startsWith("'") && id.endsWith("'"))
                || (id.startsWith("\"") && id.endsWith("\"")))) {
            return id.substring(1, id.length() - 1);
        }
        return id;
    }


    /**
     * Pass-through to SQLiteDatabase.query with the same arguments in the same order, order_by
     * last.
     */
    public Cursor queryTable(String tableName, String[] projection, String selection,
                             String[] selectionArgs, String groupBy,
                             String having, String order_by) {
        return database.query(tableName, projection, selection, selectionArgs, groupBy, having, order_by);
    }

    /**
     * Probes the table by selecting from it. A query that throws, as it does for a missing table,
     * gives false; otherwise the result is true unless the count is -1.
     */
    public final boolean tableExists(String tableName) {

        boolean result = true;
        Cursor cur = null;
        try {
            String query = "select * from " + tableName;
            cur = database.rawQuery(query, null);
            if (cur.getCount() == -1)
                result = false;
        } catch (Exception e) {
            result = false;
        } finally {
            // The cursor is closed whether or not an exception followed its creation; it stays
            // null if rawQuery itself threw.
            if (cur != null)
                cur.close();
        }

        return result;
    }

    /**
     * getWritableDatabase is where the helper creates or upgrades the file, so the first call can
     * run schema statements.
     */
    public final void openWritableDatabase() {
        database = dbHelper.getWritableDatabase();

    }

// Database Helper
// Creates and updates the database
// after checking the previous version.

    public class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * The constructor is always given version 3, so a file with a lower stored version gets
         * onUpgrade when opened.
         */
        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        // Called when database needs to be created
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Sticker columns are appended to the poster, print poster, mockup, video mockup and
            // coloring tables, so changing this list changes all five schemas.
            String stickers = "sticker_uri TEXT,sticker_img_path TEXT,sticker_matrix TEXT,sticker_object_type TEXT,sticker_text TEXT," +
                    "sticker_text_color TEXT,sticker_text_color_stroke TEXT,sticker_text_font TEXT,sticker_text_gravity TEXT," +
                    "sticker_text_size TEXT,sticker_order TEXT,sticker_alfa_value TEXT,sticker_id TEXT,sticker_group_id TEXT";
            // One column list serves both POSTER_INFO and PRINT_POSTER_INFO; it carries its own
            // opening and closing parentheses.
            String poster = "(poster_ai INTEGER PRIMARY KEY AUTOINCREMENT,poster_id TEXT,poster_name TEXT,poster_bg_color TEXT," +
                    "poster_bg_path TEXT,poster_number INTEGER,poster_used_img TEXT,poster_used_art TEXT,product_id TEXT," +
                    "poster_texture TEXT,poster_texture_alpha TEXT,poster_texture_is_top INTEGER,coll_img_id TEXT," +
                    "coll_img_orientation TEXT,coll_index INTEGER,coll_round_progress REAL,coll_padding_progress REAL," +
                    "coll_size_progress INTEGER,coll_bg_color INTEGER,coll_bg_path TEXT,coll_bg_pattern_path TEXT," +
                    "coll_bg_res_id INTEGER,coll_img_matrix TEXT,coll_first_x TEXT,coll_first_y TEXT,coll_last_x TEXT," +
                    "coll_last_y TEXT," + stickers + ")";
            // Shared prefix for MOCKUP_INFO and VIDEOMOCKUP_INFO. It ends in a comma with the
            // parenthesis still open, so each use appends its own columns, the stickers and the
            // closing parenthesis.
            String mockup = "(mockup_ai INTEGER PRIMARY KEY AUTOINCREMENT,mockup_id TEXT,mockup_name TEXT,mockup_number INTEGER," +
                    "mockup_bg_color TEXT,mockup_bg_path TEXT,mockup_bg_pattern TEXT,product_id TEXT,landscape_flag TEXT,bg_matrix TEXT,";
            String[] tables = {
                    "create table POSTER_INFO" + poster,
                    "create table PRINT_POSTER_INFO" + poster,
                    "create table MOCKUP_INFO" + mockup + "product_img_details_str TEXT,model_color TEXT,model_pattern TEXT," +
                            "model_opacity TEXT," + stickers + ")",
                    "create table VIDEOMOCKUP_INFO" + mockup + "material_pattern TEXT,material_color TEXT," +
                            "material_poster_path TEXT,material_poster_id TEXT," + stickers + ")",
                    "create table COLORING_INFO(coloring_ai INTEGER PRIMARY KEY AUTOINCREMENT,coloring_id TEXT,coloring_name TEXT," +
                            "coloring_number INTEGER,coloring_bg_color TEXT,coloring_bg_path TEXT,product_id TEXT," +
                            "product_img_details_str TEXT,landscape_flag TEXT,model_color TEXT,model_pattern TEXT,bg_matrix TEXT," +
                            stickers + ")",
                    "create table PRINTER_INFO( product_id TEXT,printer_id INTEGER,printer_ai INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "printer_filename TEXT,type_id TEXT)",
                    "create table TEXT_INFO(TEXT_ID INTEGER PRIMARY KEY AUTOINCREMENT,TEMPLATE_ID INTEGER,TEXT TEXT,FONT_NAME TEXT," +
                            "TEXT_COLOR INTEGER,TEXT_ALPHA INTEGER,SHADOW_COLOR INTEGER,SHADOW_PROG INTEGER,BG_DRAWABLE TEXT," +
                            "BG_COLOR INTEGER,BG_ALPHA INTEGER,POS_X REAL,POS_Y REAL,WIDHT INTEGER,HEIGHT INTEGER,ROTATION REAL," +
                            "TYPE TEXT,ORDER_ INTEGER,XROTATEPROG INTEGER,YROTATEPROG INTEGER,ZROTATEPROG INTEGER," +
                            "CURVEPROG INTEGER,FIELD_ONE INTEGER,FIELD_TWO TEXT,FIELD_THREE TEXT,FIELD_FOUR TEXT)",
                    "create table SUGGESTIONLIST(suggestion_keyword TEXT)",
                    // insertSuggestion updates this one row.
                    "insert into SUGGESTIONLIST values(null)",
                    "create table LOGIN_INFO(user_id TEXT,user_name TEXT,user_emailid TEXT,user_image TEXT," +
                            "logged_in_through TEXT,device_id TEXT,imei_no TEXT,payment_type TEXT,mockup_txn_id TEXT," +
                            "mockup_payment_id TEXT,gcm_id TEXT,sublimation_id TEXT,sublimation_flag TEXT,is_rooted TEXT," +
                            "mobile_number TEXT,is_data_posted INTEGER,purchase_id TEXT,payment_id TEXT)",
                    "create table CATEGORY_LIST(sublimation_flag TEXT)",
                    "create table NOTIFICATION_LIST(_id INTEGER PRIMARY KEY,isread TEXT,type TEXT)",
                    "create table RESEND_EMAIL(_id INTEGER PRIMARY KEY)",
                    "create table CART_LIST(_id TEXT,real_price TEXT,stock TEXT,opt_id TEXT,opt_name TEXT,shipping_type TEXT," +
                            "bulk_order_tag TEXT)",
                    "create table CUSTOM_CART_LIST(_id TEXT,real_price TEXT,stock TEXT,opt_id TEXT,opt_name TEXT," +
                            "shipping_type TEXT,bulk_order_tag TEXT)"};
            // Statements run in array order, which puts the SUGGESTIONLIST insert after its
            // create; a failing statement throws out of onCreate.
            for (String sql : tables) {
                sqLiteDatabase.execSQL(sql);
            }
        }

        // Called when database needs to be upgraded
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // The checks below query through the singleton and its database field, which the
            // constructor sets only after this upgrade returns.
            instance = MasterDatabase.this;
            database = db;

            // Only files older than version 2 are changed; going from version 2 to 3 runs no
            // statements here.
            if (oldVersion < 2) {
                //do the tables upgrading
                if (LocalDataStore.getInstance().hasColumn("CATEGORY_LIST", "sublimation_flag")) {
                    db.execSQL("ALTER TABLE CATEGORY_LIST ADD COLUMN sublimation_flag TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "device_id")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN device_id TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "imei_no")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN imei_no TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "payment_type")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN payment_type TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "mockup_txn_id")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN mockup_txn_id TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "mockup_payment_id")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN mockup_payment_id TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "gcm_id")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN gcm_id TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "sublimation_id")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN sublimation_id TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "sublimation_flag")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN sublimation_flag TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "is_rooted")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN is_rooted TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "mobile_number")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN mobile_number TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "is_data_posted")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN is_data_posted INTEGER");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "purchase_id")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN purchase_id TEXT");
                }

                if (LocalDataStore.getInstance().hasColumn("LOGIN_INFO", "payment_id")) {
                    db.execSQL("ALTER TABLE LOGIN_INFO ADD COLUMN payment_id TEXT");
                }

                // Creates PRINTER_INFO, with the same columns onCreate uses, only when the probe
                // through the field set above finds it missing.
                if (!isTableExists(MasterDatabase.this, "PRINTER_INFO")) {
                    db.execSQL("create table PRINTER_INFO( product_id TEXT,printer_id INTEGER," +
                            "printer_ai INTEGER PRIMARY KEY AUTOINCREMENT,printer_filename TEXT," +
                            "type_id TEXT)");
                }
            }
        }

    }

}
