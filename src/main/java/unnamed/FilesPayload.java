/*
 * Value object pairing a list of files with an optional orgId, compared and hashed by both fields.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends Payload {
    public final String orgId;
    public final List files;

    public FilesPayload(String orgId, List files) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two payloads are equal when their files lists are equal and their orgIds are either both
        // null or equal strings.
        if (obj instanceof Payload) {
            FilesPayload fp = (FilesPayload) ((Payload) obj);
            if (this.files.equals(fp.files)) {
                String str = this.orgId;
                if (str == null) {
                    if (fp.orgId == null) return true;
                } else {
                    if (str.equals(fp.orgId)) return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The files hash is XORed with 1000003 and multiplied by it, wrapping on int overflow; a
        // null orgId then adds 0 to the final XOR.
        int h = (this.files.hashCode() ^ 1000003) * 1000003;
        String str = this.orgId;
        int strH = str == null ? 0 : str.hashCode();
        return h ^ strH;
    }

    @Override
    public final String toString() {
        return ContextUtils.appendAndBuild(new StringBuilder("FilesPayload{files=").append(this.files).append(", orgId="), this.orgId, "}");
    }
}
