package unnamed;

public final class SqlSupplier implements ValueProducer {
    public final int type;
    public final ProductQueryResult source;
    public final String databaseName;

    public SqlSupplier(ProductQueryResult productQueryResult, String str, int i) {
        this.type = i;
        this.source = productQueryResult;
        this.databaseName = str;
    }

    @Override
    public final Object produce() {
        switch (this.type) {
            case 0:
                DatabaseConnection connection = this.source.openConnection(this.databaseName);
                SqlExecutor.execSql(connection, "PRAGMA query_only = 1");
                return connection;
            default:
                return this.source.openConnection(this.databaseName);
        }
    }
}
