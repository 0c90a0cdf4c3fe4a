/*
 * Optional Play services API options that hold one string, possibly null, compared and hashed by
 * that string alone.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class StringValue implements Api.ApiOptions.Optional {
    public static final StringValue EMPTY = new StringValue(null);
    public final String value;

    public StringValue(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The null-safe comparison makes two null-valued instances equal, so any null-valued
        // instance equals EMPTY.
        if ((obj instanceof StringValue) && Objects.equal(this.value, ((StringValue) obj).value)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // This stays consistent with equals. A null value hashes to 31.
        return Arrays.hashCode(new Object[]{this.value});
    }
}
