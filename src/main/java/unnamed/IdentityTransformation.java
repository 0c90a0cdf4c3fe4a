package unnamed;

import android.content.Context;

import java.security.MessageDigest;

/**
 * No-op transformation. It returns the resource unchanged and adds nothing to the digest.
 */
public final class IdentityTransformation implements ResourceTransformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final DecodeResult transform(Context context, DecodeResult resource, int width, int height) {
        return resource;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        return;
    }
}
