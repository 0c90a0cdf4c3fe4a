package unnamed;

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
        return sv3.k(this.packageName, gmsPackageKey.packageName) && sv3.k(this.gmsPackage, gmsPackageKey.gmsPackage) && sv3.k(null, null) && this.verified == gmsPackageKey.verified;
    }

    @Override
    public final int hashCode() {
        Integer valueOf = 4225;
        return Arrays.hashCode(new Object[]{this.packageName, this.gmsPackage, null, valueOf, Boolean.valueOf(this.verified)});
    }

    @Override
    public final String toString() {
        String name = this.packageName;
        if (name == null) {
            h61.k(null);
            throw null;
        }
        return name;
    }

    public GmsPackageKey(String packageName, boolean verified) {
        h61.h(packageName);
        this.packageName = packageName;
        h61.h("com.google.android.gms");
        this.gmsPackage = "com.google.android.gms";
        this.verified = verified;
    }
}
