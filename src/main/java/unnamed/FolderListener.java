package unnamed;

import java.util.List;

/** Receives the media folders that a FolderLoadTask found, the "all" entry first. */
public interface FolderListener {
    void onFoldersLoaded(List<FolderEntry> folders);
}
