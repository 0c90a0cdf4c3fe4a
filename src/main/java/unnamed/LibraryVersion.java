/*
 * Pairs a library name with a version string. Both are compared and hashed.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        // Both fields must be non-null here, but the constructor checks only version.
        return this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version);
    }

    @Override
    public final int hashCode() {
        // The name is mixed in first with multiplier 1000003, so swapping name and version changes
        // the hash.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return ContextUtils.appendAndBuild(sb, this.version, "}");
    }

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version throws NullPointerException with the message "Null version".
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }
}
