package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One media folder (MediaStore bucket) of a picker: its id (-1 for all media), name, item count
 * and the newest item's URI for its thumbnail. items, page and hasNext keep the folder's loaded
 * pages while another folder is shown.
 */
public final class FolderEntry {
    public long bucketId;
    public String name;
    public int count;
    public String firstUri;
    public List<Object> items = new ArrayList<>();
    public int page = 1;
    public boolean hasNext = true;

    public FolderEntry(long bucketId, String name) {
        this.bucketId = bucketId;
        this.name = name;
    }
}
