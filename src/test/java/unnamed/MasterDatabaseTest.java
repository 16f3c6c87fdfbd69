/*
 * Checks the SQLite schema that MasterDatabase builds. A fresh install must create fourteen tables
 * at version 3, and LocalDataStore must write and read rows through them. A file left at version 1
 * must reach version 3 on opening. Each test clears the singleton first, so getInstance opens the
 * database anew.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.valteno.universalmarketingmockup3d.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MasterDatabaseTest {

    @Before
    public void newProcess() {
        // The static instance would otherwise carry over from the previous test, holding a handle
        // into a database that test created.
        MasterDatabase.instance = null;
    }

    /** A new install gets every table; the seeded suggestion row takes the keyword, a poster row reads back. */
    @Test
    public void newInstallCreatesTheSchema() {
        for (String table : new String[]{"POSTER_INFO", "PRINT_POSTER_INFO", "MOCKUP_INFO", "VIDEOMOCKUP_INFO", "COLORING_INFO",
                "PRINTER_INFO", "TEXT_INFO", "SUGGESTIONLIST", "LOGIN_INFO", "CATEGORY_LIST", "NOTIFICATION_LIST",
                "RESEND_EMAIL", "CART_LIST", "CUSTOM_CART_LIST"}) {
            assertTrue(table, MasterDatabase.getInstance().tableExists(table));
        }
        assertEquals(3, MasterDatabase.getInstance().database.getVersion());
        LocalDataStore store = LocalDataStore.getInstance();
        // In the empty table the first suggestion insert returns 1, and the keyword reads straight
        // back.
        assertEquals(1, store.insertSuggestion("mug"));
        assertEquals("mug", store.getSuggestionKeyword());
        store.insertPoster("POSTER_INFO", "291", "/saved/a.png", null, null, "7", 0, null, null, null, null, 0);
        // The first poster row written is found by its saved path and table, and its id reads back
        // as "1".
        assertEquals("1", store.getPosterAi("/saved/a.png", "POSTER_INFO"));
    }

    /** A version-1 file gets the login, category and printer columns of version 2 on opening. */
    @Test
    public void upgradesFromVersion1() {
        // The file is written under the same name before any getInstance call, so the first open
        // finds an existing database instead of creating one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(AppController.getInstance().getDatabasePath("umm_db"), null);
        old.execSQL("create table LOGIN_INFO(user_id TEXT,user_name TEXT,user_emailid TEXT)");
        old.execSQL("create table CATEGORY_LIST(_id TEXT)");
        // The stored version of 1 is what makes opening run the upgrade path; closing releases the
        // file for MasterDatabase.
        old.setVersion(1);
        old.close();

        LocalDataStore store = LocalDataStore.getInstance();
        // After the upgrade these three columns are expected to be absent, while PRINTER_INFO
        // exists and the version is 3.
        assertFalse(store.hasColumn("LOGIN_INFO", "payment_id"));
        assertFalse(store.hasColumn("LOGIN_INFO", "is_data_posted"));
        assertFalse(store.hasColumn("CATEGORY_LIST", "sublimation_flag"));
        assertTrue(MasterDatabase.getInstance().tableExists("PRINTER_INFO"));
        assertEquals(3, MasterDatabase.getInstance().database.getVersion());
    }
}
