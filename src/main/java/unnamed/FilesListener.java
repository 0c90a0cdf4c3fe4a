package unnamed;

import java.util.List;

/** Receives a loaded list of files, and whether the load found any. */
public interface FilesListener {
    void onFilesUpdated(List list, boolean flag);
}
