package ai.vocal.remover.splitter.data;

import unnamed.BaseDatabase;
import unnamed.DatabaseHolder;
import unnamed.ExportDao;
import unnamed.KaraokeSongDao;

/**
 * Database with the export and karaoke song DAOs.
 */
public abstract class AppDatabase extends BaseDatabase {

    public static final DatabaseHolder migrationLock = new DatabaseHolder(19);

    public abstract ExportDao exportDao();

    public abstract KaraokeSongDao karaokeSongDao();

    /**
     * Volatile so one thread's assignment is visible to others.
     */
    public static volatile AppDatabase instance;
}
