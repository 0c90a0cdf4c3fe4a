/*
 * Keys on a package name, the fixed com.google.android.gms package and a verified flag. equals and
 * hashCode also cover constant slots, a null pair and 4225, so two keys differ only by name or
 * flag.
 */
package unnamed;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

public final class GmsPackageKey {
    public final String packageName;
    public final String gmsPackage;
    public final boolean verified;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GmsPackageKey)) {
            return false;
        }
        GmsPackageKey gmsPackageKey = (GmsPackageKey) obj;
        return Objects.equal(this.packageName, gmsPackageKey.packageName) && Objects.equal(this.gmsPackage, gmsPackageKey.gmsPackage) && Objects.equal(null, null) && this.verified == gmsPackageKey.verified;
    }

    @Override
    public final int hashCode() {
        // 4225 is the same for every key, so it never tells keys apart.
        Integer valueOf = 4225;
        return Arrays.hashCode(new Object[]{this.packageName, this.gmsPackage, null, valueOf, Boolean.valueOf(this.verified)});
    }

    @Override
    public final String toString() {
        String name = this.packageName;
        // toString returns the package name. A null name goes to checkNotNull(null), which throws
        // before the line after it.
        if (name == null) {
            Preconditions.checkNotNull(null);
            throw null;
        }
        return name;
    }

    public GmsPackageKey(String packageName, boolean verified) {
        // A null or empty name is rejected before any field is set.
        Preconditions.checkNotEmpty(packageName);
        this.packageName = packageName;
        Preconditions.checkNotEmpty("com.google.android.gms");
        this.gmsPackage = "com.google.android.gms";
        this.verified = verified;
    }
}
