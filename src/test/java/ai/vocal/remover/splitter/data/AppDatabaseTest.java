/*
 * Checks that opening the app database over a file left at another schema version discards that
 * file. The test writes a version-2 file holding one row, opens the database through its singleton
 * getter, and expects an empty table and version 1.
 */
package ai.vocal.remover.splitter.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

import unnamed.ExportRecord;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void aDatabaseOfAnotherVersionIsDroppedAndMadeAnew() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the cached instance so getDatabase opens the file written below, not one left by
        // an earlier test.
        AppDatabase.instance = null;
        // left by a later version of the app: a downgrade
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("vocal_remover.db"), null);
        old.execSQL("CREATE TABLE export (name TEXT)");
        old.execSQL("INSERT INTO export VALUES ('old')");
        old.setVersion(2);
        old.close();

        AppDatabase database = AppDatabase.getDatabase(context);
        // A second call returns the same cached object.
        assertTrue(database == AppDatabase.getDatabase(context));
        // The DAO call runs on a separate thread, and the test waits for its result.
        List<ExportRecord> rows = Executors.newSingleThreadExecutor().submit(() -> database.exportDao().getRecent()).get();
        assertEquals(0, rows.size());
        SQLiteDatabase reopened = SQLiteDatabase.openDatabase(context.getDatabasePath("vocal_remover.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Reading the version straight from the file confirms it was rebuilt at version 1.
        assertEquals(1, reopened.getVersion());
        reopened.close();
    }
}
