package unnamed;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteDriver;
import kotlin.jvm.functions.Function0;

public final class SqlSupplier implements Function0 {
    public final int type;
    public final SQLiteDriver source;
    public final String databaseName;

    public SqlSupplier(SQLiteDriver productQueryResult, String str, int i) {
        this.type = i;
        this.source = productQueryResult;
        this.databaseName = str;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                SQLiteConnection connection = this.source.open(this.databaseName);
                SQLite.execSQL(connection, "PRAGMA query_only = 1");
                return connection;
            default:
                return this.source.open(this.databaseName);
        }
    }
}
