package ai.vocal.remover.splitter.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ClassRefs;
import unnamed.DaoFactory;
import unnamed.DatabaseOpenDelegate;
import unnamed.EmptyListHolder;
import unnamed.ExportDao;
import unnamed.KaraokeSongDao;
import unnamed.LazyValue;
import unnamed.SplitterRoomOpenDelegate;
import unnamed.TableChangeTracker;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * DAOs are created lazily on first access; factory index 0 builds the export DAO, 1 the
     * karaoke song DAO.
     */
    public final LazyValue exportDaoHolder = new LazyValue(new DaoFactory(this, 0));

    public final LazyValue karaokeSongDaoHolder = new LazyValue(new DaoFactory(this, 1));

    @Override
    public final Set getAutoMigrationSpecs() {
        // No auto-migration specs; a fresh empty set on each call.
        return new LinkedHashSet();
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final TableChangeTracker createInvalidationTracker() {
        LinkedHashMap<String, String> shadowTablesMap = new LinkedHashMap();
        LinkedHashMap<String, Set<String>> viewTables = new LinkedHashMap();
        // Change tracking covers only the "export" and "karaoke_song" tables, with no shadow
        // tables or views.
        return new TableChangeTracker(this, shadowTablesMap, viewTables, "export", "karaoke_song");
    }

    @Override
    public final DatabaseOpenDelegate createOpenHelper() {
        return new SplitterRoomOpenDelegate(this);
    }

    @Override
    public final LinkedHashMap getTypeConverters() {
        LinkedHashMap _typeConvertersMap = new LinkedHashMap();
        // Both DAO classes map to an empty holder, meaning neither needs type converters.
        _typeConvertersMap.put(ClassRefs.of(ExportDao.class), EmptyListHolder.INSTANCE);
        _typeConvertersMap.put(ClassRefs.of(KaraokeSongDao.class), EmptyListHolder.INSTANCE);
        return _typeConvertersMap;
    }

    @Override
    public final ExportDao exportDao() {
        return (ExportDao) this.exportDaoHolder.getValue();
    }

    @Override
    public final KaraokeSongDao karaokeSongDao() {
        return (KaraokeSongDao) this.karaokeSongDaoHolder.getValue();
    }
}
