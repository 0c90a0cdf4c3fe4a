/*
 * Static helpers for an Android app that also declares abstract drag callbacks for subclasses to
 * fill in. The helpers parse Material motion-easing attributes, tint and configure the icon
 * buttons of text fields, show a delete-confirmation dialog, copy, hash and place files, and
 * suspend a coroutine on a Play services Task. They also turn a YAML-like lyrics text into
 * TimedLyrics and read a SQLite index description for Room. parseLyrics and commitLyricLine share
 * one pending entry through three Ref holders. setTooltipIfFocusable reads the focusability that
 * setupClickAndLongClick sets, so it belongs after that call. decodeString reads the static
 * decodedStrings table.
 */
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
import android.media.MediaScannerConnection;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.PathParser;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.resources.MaterialAttributes;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class SharedUtils {

    public static final String[] STRING_SLOTS = new String[4];
    /**
     * Read by decodeString as one long character sequence cut into pieces of 8191 characters,
     * piece k being entry k.
     */
    public static final String[] decodedStrings = new String[4];

    /**
     * Returns defaultInterpolator only when the theme lacks the attribute. Any resolved value that
     * is not a string throws instead of falling back.
     */
    public static TimeInterpolator resolveMotionEasing(Context context, int attrId, TimeInterpolator defaultInterpolator) {
        TypedValue typedValue = new TypedValue();
        if(!context.getTheme().resolveAttribute(attrId, typedValue, true)){
            return defaultInterpolator;
        }

        if(typedValue.type != TypedValue.TYPE_STRING){
            throw new IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        }

        // With resolveRefs set to true, a reference to an interpolator resource also resolves to a
        // string value, and its resourceId is what the first branch loads.
        String useMaterialMotionEasingTheme = String.valueOf(typedValue.string);
        if (!isWrappedCall(useMaterialMotionEasingTheme, "cubic-bezier") && !isWrappedCall(useMaterialMotionEasingTheme, "path")) {
            return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
        } else if(isWrappedCall(useMaterialMotionEasingTheme, "cubic-bezier")) {
            // Cuts off the name, the opening parenthesis and the final character. For
            // "cubic-bezier(0.4,0,0.2,1)" it takes characters 13 up to length minus 1, giving
            // "0.4,0,0.2,1", which splits into four parts.
            String controlPointsStr = useMaterialMotionEasingTheme.substring("cubic-bezier".length() + 1, useMaterialMotionEasingTheme.length() - 1);
            String[] coords = controlPointsStr.split(",");
            if(coords.length != 4){
                throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "+coords.length);
            }
            // The four parts are read in order as x1, y1, x2 and y2 of a cubic curve from (0,0) to
            // (1,1), and each must lie in [0,1].
            return new PathInterpolator(parseControlPoint(coords, 0), parseControlPoint(coords, 1), parseControlPoint(coords, 2), parseControlPoint(coords, 3));
        } else if (isWrappedCall(useMaterialMotionEasingTheme, "path")) {
            // Same trimming as the bezier branch, with the 5 characters of "path(". The rest is
            // SVG-style path data.
            String pathData = useMaterialMotionEasingTheme.substring("path".length() + 1, useMaterialMotionEasingTheme.length() - 1);
            Path path = new Path();
            PathParser.PathDataNode[] parsePath = PathParser.createNodesFromPathData(pathData);
            try {
                // Conversion errors are rethrown with the offending path data in the message, so a
                // bad theme value can be identified.
                PathParser.PathDataNode.nodesToPath(parsePath, path);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error in parsing " + pathData, e);
            }
            return new PathInterpolator(path);
        } else {
            throw new IllegalArgumentException("Invalid motion easing type: " + useMaterialMotionEasingTheme);
        }
    }

    /**
     * The view takes focus when it has either a click or a long-click listener. Click and press
     * follow only the click listener, and long-click only the given listener.
     */
    public static void setupClickAndLongClick(CheckableImageButton view, View.OnLongClickListener longClickListener) {
        int i;
        boolean hasOnClickListeners = view.hasOnClickListeners();
        boolean z = longClickListener != null;
        boolean z2 = hasOnClickListeners || z;
        view.setFocusable(z2);
        view.setClickable(hasOnClickListeners);
        view.setPressable(hasOnClickListeners);
        view.setLongClickable(z);
        // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and NO, so a view with no listeners is
        // hidden from accessibility services.
        if (!z2) {
            i = 2;
        } else {
            i = 1;
        }
        view.setImportantForAccessibility(i);
    }

    /**
     * onConfirmDelete runs only when the confirm button is pressed. Cancel and confirm both close
     * the dialog.
     */
    public static void showConfirmDialog(Context context, int selectedCount, final Runnable onConfirmDelete) {
        // --- Create and set up the custom dialog ---
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_delete_dialog, null);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();

        if(dialog.getWindow() != null) {
            // A transparent window lets the inflated layout's own background and shape show
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView titleTextView = dialogView.findViewById(R.id.dialogTitle);
        // Exactly one item gets the singular title. Zero or several get the plural one.
        titleTextView.setText(selectedCount == 1 ? R.string.delete_item_title : R.string.delete_items_title);

        TextView messageTextView = dialogView.findViewById(R.id.dialogMessage);
        // selectedCount both picks the plural form and fills the format argument, so 3 gives the
        // "other" form with 3 in the text.
        messageTextView.setText(context.getResources().getQuantityString(R.plurals.delete_items_message, selectedCount, selectedCount));

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());

        dialogView.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            // The callback runs before dismiss, so any UI it touches is still shown while it runs.
            onConfirmDelete.run();
            dialog.dismiss();
        });

        dialog.show();
    }

    public static void setTooltipIfFocusable(CheckableImageButton view, CharSequence charSequence) {
        // A view that cannot take focus gets a null tooltip, which clears any earlier one.
        charSequence = !view.isFocusable() ? null : charSequence;
        view.setTooltipText(charSequence);
    }

    /**
     * With no drawable, nothing is tinted and the image is left as it is.
     */
    public static void applyEndIconTint(TextInputLayout textInputLayout, CheckableImageButton endIconView, ColorStateList endIconTintList, PorterDuff.Mode endIconTintMode) {
        Drawable drawable = endIconView.getDrawable();
        if (drawable != null) {
            // mutate lets this drawable hold its own tint rather than changing state it may share
            // with other drawables from the same resource.
            drawable = drawable.mutate();
            if (endIconTintList == null || !endIconTintList.isStateful()) {
                drawable.setTintList(endIconTintList);
            } else {
                // A stateful tint list is reduced to one fixed colour. It is picked for the
                // layout's states followed by the icon's. For example, layout [focused] plus icon
                // [pressed] is looked up as [focused, pressed], and unmatched states fall back to
                // the default colour.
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
        // mutate can return a different instance, and only then is it set back on the view.
        if (endIconView.getDrawable() != drawable) {
            endIconView.setImageDrawable(drawable);
        }
    }

    /**
     * Hashes every file's bytes in list order as one stream, so reordering the list changes the
     * result. An empty list gives the digest of no input. An unreadable file throws IOException.
     */
    public static String computeDigest(List<File> files) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        int length;

        for (File file : files) {
            try (FileInputStream bufferedInputStream = new FileInputStream(file)) {
                do {
                    length = bufferedInputStream.read(buffer);
                    // The digest takes only the bytes actually read, so a short final chunk does
                    // not add stale buffer content.
                    if (length > 0) {
                        digest.update(buffer, 0, length);
                    }
                } while (length != -1);
            }
        }
        // 11 combines the Base64 flags URL_SAFE (8), NO_WRAP (2) and NO_PADDING (1). A 32-byte
        // SHA-256 digest becomes 43 characters with no trailing "=" or newline.
        return Base64.encodeToString(digest.digest(), 11);
    }

    /**
     * Suspends the caller until the Task completes. It returns the result at once for a finished
     * task, or COROUTINE_SUSPENDED after registering a listener that later resumes the
     * continuation.
     */
    public static final Object awaitTask(Task task, Continuation continuation) {
        try {
            if (task.isComplete()) {
                Exception e = task.getException();
                if (e != null) {
                    // A completed task's failure is thrown before the cancel check, so a task that
                    // failed is never reported as cancelled.
                    throw e;
                }
                if (task.isCanceled()) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            // Mode 1 is the cancellable resume mode. initCancellability links this continuation to
            // the caller's Job so cancelling the coroutine can cancel the wait.
            CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
            cancellableContinuation.initCancellability();
            // Runs the listener directly on whatever thread completes the task, with no hand-off.
            Executor unconfined = Runnable::run;
            // Resumes with the task's failure, cancels when the task was cancelled, else resumes
            // with its result.
            OnCompleteListener resumeHandler2 = done -> {
                Exception exception = done.getException();
                if (exception != null) {
                    cancellableContinuation.resumeWith(ResultKt.createFailure(exception));
                } else if (done.isCanceled()) {
                    cancellableContinuation.cancel(null);
                } else {
                    cancellableContinuation.resumeWith(done.getResult());
                }
            };
            task.addOnCompleteListener(unconfined, resumeHandler2);
            // Returns the suspended marker unless the listener has already resumed, in which case
            // the value or exception comes back directly.
            Object u = cancellableContinuation.getResult();
            return u;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * When th is null, a failure from close propagates to the caller. Otherwise it is attached to
     * th as suppressed, so the first failure stays the primary one.
     */
    public static final void closeQuietly(Closeable closeable, Throwable th) {
        try {
            if (closeable != null) {
                if (th == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable th2) {
                    ExceptionsKt.addSuppressed(th, th2);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked throwable unchecked, as the Kotlin code this came from does. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast does nothing at run time and the original throwable
        // propagates unwrapped. The RuntimeException return type lets callers write "throw
        // sneakyThrow(x)" so the compiler treats the path as ending.
        throw (T) thrown;
    }

    /**
     * Codes 0 to 6 select the listed scale types in order. Any other code, negative included,
     * gives CENTER, the same as code 4.
     */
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
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    /**
     * Failures are printed, not thrown, so the caller cannot tell whether the copy finished. Both
     * streams are closed separately so a failing close of one still lets the other close.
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
                // Only len bytes are written, so the last partial buffer is not padded with old
                // data.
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
            // The name comes from the current time in milliseconds with a fixed ".mp4" suffix,
            // whatever the source's real type. Two calls in the same millisecond would pick the
            // same file.
            String fileName = System.currentTimeMillis() + ".mp4";
            File targetFile = new File(context.getExternalCacheDir(), fileName);
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
                 FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[2048];
                int bytesRead;
                while (-1 != (bytesRead = inputStream.read(buffer))) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
                inputStream.close();
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            return targetFile.getAbsolutePath();
        } catch (Exception e) {e.printStackTrace();}
        // An empty string, not null, tells the caller the copy failed.
        return "";
    }

    /**
     * From Android 10 (API 29) on, the file goes in the app's private files directory and stemType
     * is ignored. Earlier versions use a per-stem folder under external storage, created on
     * demand. For example, ("track", "vocals", "wav") below API 29 gives
     * <external>/VocalRemover/vocals/track.wav.
     */
    public static String buildOutputPath(String fileName, String stemType, String extension) {
        String outputPath;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The check compares against the extension without its dot, so "song.wav" with "wav"
            // is kept as it is while "song" gains ".wav".
            if (fileName.endsWith(extension)) {
                outputPath = AppContextProvider.getAppContext().getFilesDir().getAbsolutePath() + File.separator + fileName;
            } else {
                outputPath = AppContextProvider.getAppContext().getFilesDir().getAbsolutePath() + File.separator + fileName + "." + extension;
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


    public static float parseControlPoint(String[] parts, int index) {
        // Float.parseFloat ignores surrounding whitespace, so "0.4, 0, 0.2, 1" also parses. A
        // non-number throws NumberFormatException.
        float value = Float.parseFloat(parts[index]);
        // Both ends are allowed, so 0 and 1 pass while -0.1 or 1.5 throw.
        if (value < 0.0f || value > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + value);
        } else {
            return value;
        }
    }

    /**
     * Derives a start position and a running state from the key. The low 32 bits go through two
     * multiply-and-xorshift steps and SkuHelper.scramble, and the high 32 bits are mixed with
     * parts of that state.
     */
    public static String decodeString(long input) {
        long low = 0xffffffffL & input;
        long mixed = (low ^ low >>> 33) * 7109453100751455733L;
        long state = SkuHelper.scramble((mixed ^ mixed >>> 28) * -3808689974395783757L >>> 32);
        long state1 = SkuHelper.scramble(state);
        int offset = (int) (input >>> 32 ^ state >>> 32 & 0xffffL ^ state1 >>> 16 & ~0xffffL);
        long state2 = SkuHelper.scramble(state1);
        // Position p lives in piece p / 8191 at character p % 8191. For example, p = 8200 is piece
        // 1, character 9.
        int chunk = offset / 8191;
        String[] table = SharedUtils.decodedStrings;
        // The character at the start position, combined with the state, gives the result length.
        // Each following character, combined with a newly scrambled state, gives one output
        // character.
        long current = state2 ^ (long) table[chunk].charAt(offset % 8191) << 32;
        int length = (int) (current >>> 32 & 0xffffL);
        char[] chars = new char[length];
        for (int n = 0; n < length; n++) {
            int position = offset + n + 1;
            current = SkuHelper.scramble(current) ^ (long) table[position / 8191].charAt(position % 8191) << 32;
            chars[n] = (char) (int) (current >>> 32 & 0xffffL);
        }
        return new String(chars);
    }

    /**
     * Needs the name, an opening parenthesis and a final closing parenthesis. "path(M0 0)" matches
     * "path", while "path" alone or "cubic-bezier(1,2" do not.
     */
    public static boolean isWrappedCall(String value, String name) {
        return value.startsWith(name.concat("(")) && value.endsWith(")");
    }

    // Parses a YAML-like lyrics document ("version", then a "lines" list of text/start_ms/end_ms entries).
    public static TimedLyrics parseLyrics(String lyricsFile, long durationMs) {
        // Works line by line. Blank lines are skipped, and the first malformed line makes the
        // whole result null.
        Iterator lines = StringsKt.lineSequence(lyricsFile).iterator();
        ArrayList startMsList = new ArrayList<>();
        ArrayList endMsList = new ArrayList<>();
        ArrayList textList = new ArrayList<>();
        Ref.ObjectRef curText = new Ref.ObjectRef();
        Ref.ObjectRef curStartMs = new Ref.ObjectRef();
        Ref.ObjectRef curEndMs = new Ref.ObjectRef();
        boolean inLines = false;
        String version = null;

        while (lines.hasNext()) {
            String line = (String) lines.next();
            if (StringsKt.isBlank(line)) {
                continue;
            }
            if (StringsKt.startsWith(line, "version:", false)) {
                // Takes the text after the first colon, trims spaces and then surrounding single
                // or double quotes. Both version: '1.0' and version: 1.0 give "1.0".
                version = StringsKt.trim(StringsKt.trim(StringsKt.substringAfter(line, ':', line)).toString(), '\'', '"');
                continue;
            }
            if (StringsKt.startsWith(line, "lines:", false)) {
                // An inline "[]" list is not accepted. Such a line skips the continue and reaches
                // the final return null.
                if (!Intrinsics.areEqual(StringsKt.trim(StringsKt.substringAfter(line, ':', line)).toString(), "[]")) {
                    inLines = true;
                    continue;
                }
            } else if (!StringsKt.startsWith(line, ' ', false) && !StringsKt.startsWith(line, '-', false)) {
                // A top-level key outside the lines section is ignored. Inside it, the key ends
                // the section after the pending entry is committed, and a rejected entry aborts
                // with null.
                if (!inLines || commitLyricLine(curText, curStartMs, curEndMs, startMsList, endMsList, textList)) {
                    inLines = false;
                    continue;
                }
            } else {
                // Indented or dash lines outside the lines section are ignored.
                if (!inLines) {
                    continue;
                }
                if (StringsKt.startsWith(line, "- text:", false)) {
                    // A new "- text:" entry first commits the previous one. If that entry was
                    // incomplete or had end not after start, parsing stops with null.
                    if (commitLyricLine(curText, curStartMs, curEndMs, startMsList, endMsList, textList)) {
                        String text = StringsKt.trim(StringsKt.substringAfter(line, "- text:", line)).toString();
                        parsed:
                        {
                            // An empty value after "- text:" becomes the empty string.
                            // commitLyricLine drops such an entry once it has a start time.
                            if (text.length() == 0) {
                                text = "";
                                break parsed;
                            }
                            // Block scalars and double-quoted values are not supported.
                            if (!StringsKt.startsWith(text, '|', false) && !StringsKt.startsWith(text, '>', false)
                                    && !StringsKt.startsWith(text, '"', false)) {
                                // A value not starting with a quote or block marker is taken as
                                // plain text, kept exactly as trimmed.
                                if (!StringsKt.startsWith(text, '\'', false)) {
                                    break parsed;
                                }
                                if (text.length() >= 2 && StringsKt.endsWith(text, '\'', false)) {
                                    // Single-quoted value: '' stands for one quote, a lone quote is invalid.
                                    String inner = text.substring(1, text.length() - 1);
                                    StringBuilder builder = new StringBuilder(inner.length());
                                    boolean valid = true;
                                    int position = 0;
                                    while (position < inner.length()) {
                                        char current = inner.charAt(position);
                                        if (current != '\'') {
                                            builder.append(current);
                                            position++;
                                            continue;
                                        }
                                        int nextPosition = position + 1;
                                        // A quote not followed by a second one makes the value
                                        // invalid. For example, 'it''s' yields "it's", while 'a'b'
                                        // is rejected and the whole parse returns null.
                                        if (nextPosition >= inner.length() || inner.charAt(nextPosition) != '\'') {
                                            valid = false;
                                            break;
                                        }
                                        builder.append('\'');
                                        position += 2;
                                    }
                                    if (valid) {
                                        text = builder.toString();
                                        break parsed;
                                    }
                                }
                            }
                            text = null;
                        }
                        if (text != null) {
                            curText.element = text;
                            continue;
                        }
                    }
                } else if (StringsKt.startsWith(line, "  start_ms:", false)) {
                    // A value that is not a whole number, such as "1.5" or empty, gives null here
                    // and aborts the parse.
                    Long startMs = StringsKt.toLongOrNull(StringsKt.trim(StringsKt.substringAfter(line, ':', line)).toString());
                    if (startMs != null) {
                        curStartMs.element = startMs;
                        continue;
                    }
                } else if (StringsKt.startsWith(line, "  end_ms:", false)) {
                    Long endMs = StringsKt.toLongOrNull(StringsKt.trim(StringsKt.substringAfter(line, ':', line)).toString());
                    if (endMs != null) {
                        curEndMs.element = endMs;
                        continue;
                    }
                }
            }
            return null;
        }

        // Commits the last pending entry if the input ended inside the lines section. The version
        // must equal "1.0" exactly, and at least one entry must have been kept.
        if ((!inLines || commitLyricLine(curText, curStartMs, curEndMs, startMsList, endMsList, textList))
                && Intrinsics.areEqual(version, "1.0") && !textList.isEmpty()) {
            long maxEndCutoff;
            // A known duration allows starts up to 2000 ms past the end. Zero or a negative
            // duration means no cutoff.
            if (durationMs > 0L) {
                maxEndCutoff = durationMs + 2000L;
            } else {
                maxEndCutoff = Long.MAX_VALUE;
            }

            IntRange indices = CollectionsKt.getIndices(textList);
            ArrayList keptIndices = new ArrayList<>();
            Iterator iterator = indices.iterator();
            while (true) {
                IntProgressionIterator rangeIterator = (IntProgressionIterator) iterator;
                if (!rangeIterator.hasNext()) {
                    break;
                }
                Object index = rangeIterator.next();
                // Entries are dropped only when their start is at or past the cutoff. With
                // durationMs 6000 the cutoff is 8000, so a start of 7999 stays and 8000 is
                // removed.
                if (((Number) startMsList.get(((Number) index).intValue())).longValue() < maxEndCutoff) {
                    keptIndices.add(index);
                }
            }
            if (keptIndices.isEmpty()) {
                return null;
            }

            // Lines must be in start order.
            for (int i = 1; i < keptIndices.size(); i++) {
                // Equal starts pass this check. Only a strictly earlier start than the previous
                // kept entry aborts with null.
                if (((Number) startMsList.get(((Number) keptIndices.get(i)).intValue())).longValue()
                        < ((Number) startMsList.get(((Number) keptIndices.get(i - 1)).intValue())).longValue()) {
                    return null;
                }
            }

            long[] starts = new long[keptIndices.size()];
            for (int i = 0; i < starts.length; i++) {
                Object startMs = startMsList.get(((Number) keptIndices.get(i)).intValue());
                starts[i] = ((Number) startMs).longValue();
            }

            // Each end lies after its start and no later than the next start, the cutoff or 30 s after the start.
            long[] ends = new long[keptIndices.size()];
            for (int i = 0; i < ends.length; i++) {
                int next = i + 1;
                // Example with starts 1000 and 5000, ends 8000 and 9000, and cutoff 8000. Entry 0
                // has upper min(5000, 8000, 31000) = 5000, so its end becomes 5000. Entry 1 has
                // upper min(8000, 35000) = 8000, so its end becomes 8000.
                long upper = Math.min(next < keptIndices.size() ? starts[next] : Long.MAX_VALUE, Math.min(maxEndCutoff, starts[i] + 30000L));
                long minEnd = starts[i] + 1L;
                if (upper < minEnd) {
                    // When upper falls below start + 1, as with two equal starts, it is raised so
                    // the end becomes start + 1.
                    upper = minEnd;
                }
                Object endMs = endMsList.get(((Number) keptIndices.get(i)).intValue());
                ends[i] = RangesKt.coerceIn(((Number) endMs).longValue(), starts[i] + 1L, upper);
            }

            long[] bounds = new long[keptIndices.size()];
            for (int i = 0; i < bounds.length; i++) {
                // Each bound comes from TimingUtils.boundAt, given all kept starts, the index and
                // the same cutoff.
                bounds[i] = TimingUtils.boundAt(starts, i, maxEndCutoff);
            }

            String[] texts = new String[keptIndices.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = (String) textList.get(((Number) keptIndices.get(i)).intValue());
            }
            return new TimedLyrics("", starts, bounds, texts, ends);
        }
        return null;
    }

    /**
     * Moves the pending entry into the three parallel lists and always clears the pending state
     * first, so the next entry starts empty. The lists stay the same length because all three are
     * appended together or not at all.
     */
    public static final boolean commitLyricLine(Ref.ObjectRef curText, Ref.ObjectRef curStartMs, Ref.ObjectRef curEndMs, ArrayList startMsList, ArrayList endMsList, ArrayList textList) {
        String text = (String) curText.element;
        Long startMs = (Long) curStartMs.element;
        curText.element = null;
        curStartMs.element = null;
        Long endMs = (Long) curEndMs.element;
        curEndMs.element = null;
        // No pending text counts as success, as before the first entry or right after a commit.
        if (text == null) {
            return true;
        } else if (startMs == null) {
            return false;
        } else if (text.length() == 0) {
            return true;
        } else if (endMs != null && endMs > startMs) {
            startMsList.add(startMs);
            endMsList.add(endMs);
            textList.add(text);
            return true;
        } else {
            return false;
        }
    }

    public static final TableInfo.Index readIndexInfo(SQLiteConnection connection, String index, boolean unique) {
        SQLiteStatement statement = connection.prepare("PRAGMA index_xinfo(`" + index + "`)");
        TableInfo.Index result;
        try {
            int seqnoColumnIndex = SQLiteStatementUtil.columnIndexOf(statement, "seqno");
            int cidColumnIndex = SQLiteStatementUtil.columnIndexOf(statement, "cid");
            int nameColumnIndex = SQLiteStatementUtil.columnIndexOf(statement, "name");
            int descColumnIndex = SQLiteStatementUtil.columnIndexOf(statement, "desc");
            if (seqnoColumnIndex != -1 && cidColumnIndex != -1 && nameColumnIndex != -1 && descColumnIndex != -1) {
                Map orders = new LinkedHashMap<>();
                Map columns = new LinkedHashMap<>();
                while (statement.step()) {
                    // Negative column ids belong to expressions, not table columns.
                    boolean isExpression = (int) statement.getLong(cidColumnIndex) < 0;
                    if (!isExpression) {
                        int seqno = (int) statement.getLong(seqnoColumnIndex);
                        String name = statement.getText(nameColumnIndex);
                        // A desc value above zero marks a descending key column. Anything else is
                        // read as ascending.
                        String order = statement.getLong(descColumnIndex) > 0L ? "DESC" : "ASC";
                        // Both maps are keyed by seqno, so a column name and its order stay paired
                        // when each map is sorted separately below.
                        columns.put(seqno, name);
                        orders.put(seqno, order);
                    }
                }
                // Entries are sorted with SortKeySelector comparators, and only their values are
                // kept, in sorted order.
                Iterable sortedColumns = CollectionsKt.sortedWith(columns.entrySet(), new SortKeySelector(12));
                ArrayList columnNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedColumns, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedColumns) {
                    columnNames.add((String) entry.getValue());
                }
                List columnsList = CollectionsKt.toList(columnNames);
                Iterable sortedOrders = CollectionsKt.sortedWith(orders.entrySet(), new SortKeySelector(13));
                ArrayList orderNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedOrders, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orderNames.add((String) entry.getValue());
                }
                List ordersList = CollectionsKt.toList(orderNames);
                result = new TableInfo.Index(index, unique, columnsList, ordersList);
            } else {
                result = null;
            }
        } catch (Throwable e) {
            // On failure the statement is closed, with any close error attached to e, and e is
            // rethrown.
            AutoCloseableKt.closeFinally(statement, e);
            throw e;
        }
        // The normal path closes the statement too, so it is released whether or not a result was
        // built.
        AutoCloseableKt.closeFinally(statement, null);
        return result;
    }
    /**
     * Unlike applyEndIconTint, this only handles a drawable with a stateful tint list and puts the
     * layout's states before the button's. Any other case leaves the button unchanged.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton button, ColorStateList colorStateList) {
        Drawable drawable = button.getDrawable();
        if (button.getDrawable() != null && colorStateList != null && colorStateList.isStateful()) {
            int[] buttonState = button.getDrawableState();
            int[] layoutState = textInputLayout.getDrawableState();
            int originalLength = layoutState.length;
            int newLength = originalLength + buttonState.length;
            int[] newState = Arrays.copyOf(layoutState, newLength);
            System.arraycopy(buttonState, 0, newState, originalLength, buttonState.length);
            int color = colorStateList.getColorForState(newState, colorStateList.getDefaultColor());
            // Mutating before tinting keeps the fixed colour from reaching other drawables that
            // share its state.
            drawable = drawable.mutate();
            drawable.setTintList(ColorStateList.valueOf(color));
            button.setImageDrawable(drawable);
        }
    }
    /** The hidden-string lookup under the short name that SuspendTask calls: decodeString. */
    public static String decode(long key) {
        return decodeString(key);
    }

    /**
     * The public file path of an export below API 29: the file named name.extension in the
     * directory dir.
     */
    public static String joinParts(String name, String dir, String extension) {
        // For example, ("song", "/storage/x", "mp3") gives "/storage/x/song.mp3". The extension is
        // always appended, even if name already ends with it.
        return new File(dir, name + "." + extension).getPath();
    }

    /**
     * The file path behind a Uri: a file Uri's own path, else the MediaStore DATA column of a
     * content Uri; null when there is none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A query that returns no cursor, no rows or throws a RuntimeException yields null, so
        // callers must handle a missing path.
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void scanMediaFile(Context context, String mediaPath) {
        try {
            // Passing no MIME type lets the scanner infer the type from the file, and there is no
            // completion callback. Failures are printed, not thrown.
            MediaScannerConnection.scanFile(context, new String[]{mediaPath}, null, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static int resolveThemeColor(Context context, int attrId, int defaultColor) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attrId);
        // An integer or colour value is used. Any other type, or an unresolved attribute, gives
        // defaultColor.
        return typedValue != null && typedValue.type >= TypedValue.TYPE_FIRST_INT
                && typedValue.type <= TypedValue.TYPE_LAST_INT ? typedValue.data : defaultColor;
    }

    /**
     * Abstract drag hooks for subclasses. A subclass must say which views may be captured and how
     * positions are clamped on each axis.
     */
    public abstract boolean tryCaptureView(View view, int i);

    public abstract void onViewDragStateChanged(int i);

    public abstract void onViewPositionChanged(View view, int i, int i2);

    public abstract void onViewReleased(View view, float f, float f2);

    public abstract int clampViewPositionHorizontal(View view, int i);

    public abstract int clampViewPositionVertical(View view, int i);

    /**
     * A zero range is the default for both axes. Subclasses override these to report how far a
     * view can be dragged.
     */
    public int getHorizontalDragRange(View view) {
        return 0;
    }

    public int getVerticalDragRange() {
        return 0;
    }

    /**
     * No-op by default. It receives the captured child and the pointer id that started the
     * capture.
     */
    public void onViewCaptured(View capturedChild, int activePointerId) {
    }
}
