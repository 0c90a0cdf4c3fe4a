package unnamed;

import java.util.List;

/** Told which folder of a picker's folder drop-down was picked. */
public interface FolderSelectionListener {
    void onFolderSelected(int position, long bucketId, String folderName, List<FolderEntry> data);
}
