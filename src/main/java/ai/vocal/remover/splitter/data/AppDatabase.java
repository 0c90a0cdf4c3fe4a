package ai.vocal.remover.splitter.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ExportDao;
import unnamed.KaraokeSongDao;

/**
 * Database with the export and karaoke song DAOs.
 */
public abstract class AppDatabase extends RoomDatabase {

    public static final Object migrationLock = new Object();

    public abstract ExportDao exportDao();

    public abstract KaraokeSongDao karaokeSongDao();

    /**
     * Volatile so one thread's assignment is visible to others.
     */
    public static volatile AppDatabase instance;

    /**
     * The one database of the app, file vocal_remover.db, built on first use. A schema that does
     * not match is dropped and made anew, on upgrade and downgrade alike.
     */
    public static AppDatabase getDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppDatabase appDatabase = instance;
        if (appDatabase == null) {
            // The second check under the lock stops a thread that waited from building another
            // database.
            synchronized (migrationLock) {
                appDatabase = instance;
                if (appDatabase == null) {
                    // The application context keeps the cached instance from holding an activity.
                    appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "vocal_remover.db")
                            .fallbackToDestructiveMigration(true)
                            .build();
                    instance = appDatabase;
                }
            }
        }
        return appDatabase;
    }
}
