/*
 * Keeps the suspended state of FileBackedStore.readFromFile, including an open FileInputStream and
 * an extra state slot. Resuming stores the value, sets the top bit of label and calls readFromFile
 * again with this object.
 */
package unnamed;

import java.io.FileInputStream;

public final class StreamContinuation extends ContinuationBase {
    public final FileBackedStore store;
    public FileInputStream inputStream;
    public Object result;
    public Object state;
    public int label;

    public StreamContinuation(FileBackedStore fileBackedStore, ContinuationBase continuation) {
        super(continuation);
        this.store = fileBackedStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FileBackedStore.readFromFile(this.store, this);
    }
}
