package unnamed;

import ai.vocal.remover.splitter.R;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;

public abstract class SharedUtils {

    public static final String[] STRING_SLOTS = new String[4];
    public static final Token FIRST_TOKEN;
    public static final Token SECOND_TOKEN;
    public static final Token THIRD_TOKEN;
    public static final Token FOURTH_TOKEN;
    public static final Token FIFTH_TOKEN;
    public static final Token SIXTH_TOKEN;
    public static final Token SEVENTH_TOKEN;
    public static final Token EIGHTH_TOKEN;
    public static final SharedState SHARED_STATE;

    public static TimeInterpolator resolveMotionEasing(Context context, int attrId, TimeInterpolator defaultInterpolator) {
        TypedValue typedValue = new TypedValue();
        if(!context.getTheme().resolveAttribute(attrId, typedValue, true)){
            return defaultInterpolator;
        }

        // Only string-typed values are accepted. Any other resolved type fails here, even when the
        // attribute resolved.
        if(typedValue.type != TypedValue.TYPE_STRING){
            throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        }

        String useMaterialMotionEasingTheme = String.valueOf(typedValue.string);
        // Strings in neither call form are treated as an interpolator resource and loaded through
        // the resolved resource id.
        if (!isWrappedCall(useMaterialMotionEasingTheme, "cubic-bezier") && !isWrappedCall(useMaterialMotionEasingTheme, "path")) {
            return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
        } else if(isWrappedCall(useMaterialMotionEasingTheme, "cubic-bezier")) {
            // Strips the name and its parentheses. For example, "cubic-bezier(0.2, 0, 0, 1)" gives
            // "0.2, 0, 0, 1", split into exactly four control points.
            String controlPointsStr = useMaterialMotionEasingTheme.substring("cubic-bezier".length() + 1, useMaterialMotionEasingTheme.length() - 1);
            String[] coords = controlPointsStr.split(",");
            if(coords.length != 4){
                throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "+coords.length);
            }
            return new PathInterpolator(parseControlPoint(coords, 0), parseControlPoint(coords, 1), parseControlPoint(coords, 2), parseControlPoint(coords, 3));
        } else if (isWrappedCall(useMaterialMotionEasingTheme, "path")) {
            String pathData = useMaterialMotionEasingTheme.substring("path".length() + 1, useMaterialMotionEasingTheme.length() - 1);
            Path path = new Path();
            PathNode[] parsePath = AppHelpers.parsePathData(pathData);
            try {
                PathNode.toPath(parsePath, path);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error in parsing " + pathData, e);
            }
            return new PathInterpolator(path);
        } else {
            throw new IllegalArgumentException("Invalid motion easing type: " + useMaterialMotionEasingTheme);
        }
    }

    public static SpringSpec resolveSpringSpec(Context context) {
        TypedValue resolve = AppServices.resolveAttribute(context, 2130969592);
        TypedArray obtainStyledAttributes = resolve == null ? context.obtainStyledAttributes(null, SpringStyleAttrs.ATTRS, 0, 2132017543) : context.obtainStyledAttributes(resolve.resourceId, SpringStyleAttrs.ATTRS);
        SpringSpec spring = new SpringSpec();
        try {
            // Float.MIN_VALUE marks a missing value. Stiffness is read from index 1 and damping
            // from index 0.
            float f = obtainStyledAttributes.getFloat(1, Float.MIN_VALUE);
            if (f == Float.MIN_VALUE) {
                throw new IllegalArgumentException("A MaterialSpring style must have stiffness value.");
            }
            float f2 = obtainStyledAttributes.getFloat(0, Float.MIN_VALUE);
            if (f2 == Float.MIN_VALUE) {
                throw new IllegalArgumentException("A MaterialSpring style must have a damping value.");
            }
            spring.setStiffness(f);
            spring.setDampingRatio(f2);
            return spring;
        } finally {
            // Recycled even when a missing value throws.
            obtainStyledAttributes.recycle();
        }
    }

    public static void setupClickAndLongClick(CheckableImageButton view, View.OnLongClickListener longClickListener) {
        int i;
        boolean hasOnClickListeners = view.hasOnClickListeners();
        // Focusable when either listener exists, but clickable and pressable only with a click
        // listener.
        boolean z = longClickListener != null;
        boolean z2 = hasOnClickListeners || z;
        view.setFocusable(z2);
        view.setClickable(hasOnClickListeners);
        view.setPressable(hasOnClickListeners);
        view.setLongClickable(z);
        // 2 hides the view from accessibility when it has no listeners, and 1 marks it important
        // otherwise.
        if (!z2) {
            i = 2;
        } else {
            i = 1;
        }
        view.setImportantForAccessibility(i);
    }

    public static void showConfirmDialog(Context context, int selectedCount, final Runnable onConfirmDelete) {
        // --- Create and set up the custom dialog ---
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_delete_dialog, null);

        r6 dialog = new q6(context)
                .setView(dialogView)
                .create();

        if(dialog.getWindow() != null) {
            // A transparent window background lets the inflated layout draw its own background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView titleTextView = dialogView.findViewById(R.id.dialogTitle);
        // The singular title is used only for exactly one item. The count is passed twice: once to
        // pick the plural form and once as its format argument.
        titleTextView.setText(selectedCount == 1 ? R.string.delete_item_title : R.string.delete_items_title);

        TextView messageTextView = dialogView.findViewById(R.id.dialogMessage);
        messageTextView.setText(context.getResources().getQuantityString(R.plurals.delete_items_message, selectedCount, selectedCount));

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());

        dialogView.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            // The callback runs before the dialog is dismissed.
            onConfirmDelete.run();
            dialog.dismiss();
        });

        dialog.show();
    }

    public static final CopyOnWriteMap mergeCopyOnWriteMaps(Object obj, Object obj2) {
        CopyOnWriteMap copyOnWriteMap = (CopyOnWriteMap) obj;
        CopyOnWriteMap copyOnWriteMap2 = (CopyOnWriteMap) obj2;
        // An empty second map returns the first map itself. A non-mutable first map is never
        // written to: it is copied, or replaced when empty, before the merge. A mutable one is
        // updated in place and returned.
        if (!copyOnWriteMap2.isEmpty()) {
            CopyOnWriteMap copyOnWriteMap3 = copyOnWriteMap;
            if (!copyOnWriteMap.mutable) {
                if (copyOnWriteMap.isEmpty()) {
                    copyOnWriteMap3 = new CopyOnWriteMap();
                } else {
                    copyOnWriteMap3 = new CopyOnWriteMap(copyOnWriteMap);
                    copyOnWriteMap3.mutable = true;
                }
            }
            copyOnWriteMap3.checkMutable();
            if (!copyOnWriteMap2.isEmpty()) {
                copyOnWriteMap3.putAll(copyOnWriteMap2);
            }
            return copyOnWriteMap3;
        }
        return copyOnWriteMap;
    }

    public static void setTooltipIfFocusable(CheckableImageButton view, CharSequence charSequence) {
        // A non-focusable button gets its tooltip cleared, whatever text was passed.
        charSequence = !view.isFocusable() ? null : charSequence;
        view.setTooltipText(charSequence);
    }

    public static final NamedEntity createNamedEntity(String name) {
        kf1.l(name, "name");
        return new NamedEntity(name);
    }

    public static final NamedEntity createNamedEntityAlt(String name) {
        kf1.l(name, "name");
        return new NamedEntity(name);
    }

    public static void applyEndIconTint(TextInputLayout textInputLayout, CheckableImageButton endIconView, ColorStateList endIconTintList, PorterDuff.Mode endIconTintMode) {
        Drawable drawable = endIconView.getDrawable();
        if (drawable != null) {
            // mutate() keeps the tint from reaching other drawables that share this one's constant
            // state.
            drawable = drawable.mutate();
            if (endIconTintList == null || !endIconTintList.isStateful()) {
                drawable.setTintList(endIconTintList);
            } else {
                // A stateful tint is resolved once against the layout's states followed by the
                // icon's. For example, 3 layout states and 2 icon states give a 5-entry array.
                // This lets the icon follow states set only on the layout.
                int[] drawableState = textInputLayout.getDrawableState();
                int[] drawableState2 = endIconView.getDrawableState();
                int length = drawableState.length;
                int[] copyOf = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
                System.arraycopy(drawableState2, 0, copyOf, length, drawableState2.length);
                drawable.setTintList(ColorStateList.valueOf(endIconTintList.getColorForState(copyOf, endIconTintList.getDefaultColor())));
            }

            if (endIconTintMode != null) {
                drawable.setTintMode(endIconTintMode);
            }
        }
        // mutate() may return the same instance, so the image is only reset when it actually
        // changed.
        if (endIconView.getDrawable() != drawable) {
            endIconView.setImageDrawable(drawable);
        }
    }

    /**
     * All files feed one digest in list order, with no marker between files, so the result depends
     * on order and on the concatenated bytes only. An empty list yields the digest of empty input.
     */
    public static String computeDigest(List<File> files) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        int length;

        for (File file : files) {
            try (FileInputStream bufferedInputStream = new FileInputStream(file)) {
                do {
                    length = bufferedInputStream.read(buffer);
                    if (length > 0) {
                        digest.update(buffer, 0, length);
                    }
                } while (length != -1);
            }
        }
        // Flags 11 are URL_SAFE | NO_WRAP | NO_PADDING, giving a single-line, URL-safe string
        // without trailing '='.
        return Base64.encodeToString(digest.digest(), 11);
    }

    public static final Object awaitTask(wo4 task, Continuation2 continuation) {
        try {
            if (task.g()) {
                Exception e = task.e();
                if (e != null) {
                    throw e;
                }
                // Checked after the exception, so a stored exception takes precedence over
                // cancellation.
                if (task.d) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.f();
            }
            wt cancellableContinuation = new wt(1, LockHolder.intercept(continuation));
            cancellableContinuation.v();
            cj0 unconfined = cj0.q;
            ResumeHandler2 resumeHandler2 = new ResumeHandler2(cancellableContinuation);
            DisposeHandler dh = new DisposeHandler(unconfined, resumeHandler2);
            task.b.f(dh);
            task.p();
            Object u = cancellableContinuation.u();
            return u;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void closeQuietly(Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                // With no pending throwable, a close failure propagates. With one, the close
                // failure is attached as suppressed so the original is not masked. A null
                // closeable is ignored.
                if (th == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable th2) {
                    LazyFactory.addSuppressed(th, th2);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static ImageView.ScaleType toScaleType(int i) {
        switch (i) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 4:
                return ImageView.ScaleType.CENTER;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            // Unknown values fall back to CENTER, the same as 4.
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    /**
     * Failures are printed and swallowed, and the method returns normally either way. Closing the
     * output stream flushes its buffered bytes.
     */
    public static void copyFile(String inputPath, String outputPath) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(inputPath));
            out = new BufferedOutputStream(new FileOutputStream(outputPath));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String copyUriToCache(Context context, Uri uri) {
        try {
            // The name comes from the current time and always ends in ".mp4", whatever the source
            // content is.
            String fileName = System.currentTimeMillis() + ".mp4";
            File targetFile = new File(context.getExternalCacheDir(), fileName);
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[2048];
            int bytesRead;
            while (-1 != (bytesRead = inputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, bytesRead);
            }
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return targetFile.getAbsolutePath();
        } catch (Exception e) {e.printStackTrace();}
        // On any failure the stack trace is printed and an empty path is returned.
        return "";
    }

    public static String buildOutputPath(String fileName, String stemType, String extension) {
        String outputPath;

        // From Android Q the app's private files directory is used and stemType is ignored. Below
        // Q the file goes under VocalRemover/<stemType> on external storage, and that directory is
        // created if missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The extension is appended with a dot unless the name already ends with it. For
            // example, "song" with "wav" gives "song.wav", and "song.wav" stays unchanged. The
            // check does not include the dot, so "mywav" is also left unchanged.
            if (fileName.endsWith(extension)) {
                outputPath = AppContextProvider.getContext().getFilesDir().getAbsolutePath() + File.separator + fileName;
            } else {
                outputPath = AppContextProvider.getContext().getFilesDir().getAbsolutePath() + File.separator + fileName + "." + extension;
            }
        } else {
            String dirPath = Environment.getExternalStorageDirectory() + File.separator + "VocalRemover" + File.separator + stemType;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (fileName.endsWith(extension)) {
                outputPath = dirPath + File.separator + fileName;
            } else {
                outputPath = dirPath + File.separator + fileName + "." + extension;
            }
        }

        return outputPath;
    }
}
