/*
 * Room's implementation of AppDatabase over the "export" and "karaoke_song" tables. It declares no
 * auto-migrations, spec classes or type converters, and hands schema creation and checks to
 * SplitterRoomOpenDelegate. Each DAO is built on first access and then shared. The invalidation
 * tracker watches both tables, and clearAllTables empties both.
 */
package ai.vocal.remover.splitter.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import unnamed.ExportDao;
import unnamed.KaraokeSongDao;
import unnamed.SplitterRoomOpenDelegate;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * DAOs are created lazily on first access.
     */
    public final Lazy exportDaoHolder = LazyKt.lazy(() -> new ExportDao(this));

    /**
     * kotlin's lazy uses synchronized mode by default, so concurrent first calls still produce one
     * DAO per database instance.
     */
    public final Lazy karaokeSongDaoHolder = LazyKt.lazy(() -> new KaraokeSongDao(this));

    @Override
    public final Set getRequiredAutoMigrationSpecClasses() {
        // Empty because no auto-migration specs exist; schema changes rely on the destructive
        // fallback set in AppDatabase.
        return new LinkedHashSet();
    }

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        LinkedHashMap<String, String> shadowTablesMap = new LinkedHashMap();
        LinkedHashMap<String, Set<String>> viewTables = new LinkedHashMap();
        // No shadow tables or views, so only the two table names are tracked for change
        // notifications.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "export", "karaoke_song");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new SplitterRoomOpenDelegate(this);
    }

    @Override
    public final Map getRequiredTypeConverterClasses() {
        LinkedHashMap _typeConvertersMap = new LinkedHashMap();
        // Both DAO classes map to an empty list, meaning neither needs type converters.
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(ExportDao.class), CollectionsKt.emptyList());
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(KaraokeSongDao.class), CollectionsKt.emptyList());
        return _typeConvertersMap;
    }

    /** Lets the open delegate, which lies in another package, start the invalidation tracker. */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        // Clears the same two tables the invalidation tracker watches.
        performClear(false, "export", "karaoke_song");
    }

    @Override
    public final ExportDao exportDao() {
        // The first call builds the DAO; later calls return the same object.
        return (ExportDao) this.exportDaoHolder.getValue();
    }

    @Override
    public final KaraokeSongDao karaokeSongDao() {
        return (KaraokeSongDao) this.karaokeSongDaoHolder.getValue();
    }
}
