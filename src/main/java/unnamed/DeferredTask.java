/*
 * Defers one of two jobs behind a Callable, chosen by kind. Kind 0 submits a PoolTask built from
 * the payload callable, the value 20 and a JSON node to the holder's executor, then returns the
 * resulting Future. Any other kind uses a string key against the WorkManager database: it appends
 * one query's results to the caller's list and returns a second lookup.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DeferredTask implements Callable {

    public final Object payload;
    public final Object receiver;
    public final Object extra;
    public final int kind;

    public DeferredTask( Object receiver, Object payload, Object extra, int kind ) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object call() {
        switch( kind ) {
            case 0:
                ExecutorHolder holder = (ExecutorHolder) this.receiver;
                Callable callable = (Callable) this.payload;
                JsonObjectNode objectNode = (JsonObjectNode) this.extra;
                return holder.executor.submit( new PoolTask( callable, 20, objectNode ) );
            default:
                WorkStore guard = (WorkStore) this.receiver;
                ArrayList list = (ArrayList) this.payload;
                String hashCode = (String) this.extra;
                WorkDatabase workDatabase = guard.workDatabase;
                list.addAll( workDatabase.C().o( hashCode ) );
                return workDatabase.B().i( hashCode );
        }
    }
}
