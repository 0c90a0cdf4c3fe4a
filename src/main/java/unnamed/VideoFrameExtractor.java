package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class VideoFrameExtractor {
    public final HashMap frameCache = new HashMap<>();
    public final HashMap timeCache = new HashMap<>();
    /**
     * Height in pixels of every frame returned by extractFrame; each frame's width follows from
     * its aspect ratio.
     */
    public final int targetHeight;
    public final MediaMetadataRetriever retriever;
    public final Handler mainHandler;
    public final long durationMs;
    public int width;
    public int height;
    public final ThreadPoolExecutor decodeExecutor;
    public final ThreadPoolExecutor backgroundExecutor;

    public VideoFrameExtractor(int targetHeight, Context context, String str) {
        this.targetHeight = targetHeight;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        this.retriever = mediaMetadataRetriever;
        this.mainHandler = new Handler(Looper.getMainLooper());
        boolean empty = TextUtils.isEmpty(str);
        int parseInt = 0;
        Uri parse = (!empty ? str.startsWith("content://") : false) ? Uri.parse(str) : Uri.fromFile(new File(str));
        mediaMetadataRetriever.setDataSource(context, parse);
        // Metadata keys 9, 18, 19 and 24 are the platform's duration, video width, video height
        // and rotation keys. Each may be missing, in which case its parse below is skipped.
        String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
        String extractMetadata2 = mediaMetadataRetriever.extractMetadata(18);
        String extractMetadata3 = mediaMetadataRetriever.extractMetadata(19);
        String extractMetadata4 = mediaMetadataRetriever.extractMetadata(24);
        long j;
        if (!TextUtils.isEmpty(extractMetadata)) {
            j = Long.parseLong(extractMetadata);
        } else {
            // fall back to the media store when the file carries no duration
            boolean startsWith = str.startsWith("content://");
            // Stays 0 when the media store has no matching row.
            j = 0L;
            if (startsWith) {
                Uri parse2 = Uri.parse(str);
                Cursor query = MediaStore.Video.query(context.getContentResolver(), parse2, new String[]{"duration"});
                if (query.moveToFirst()) {
                    j = query.getLong(query.getColumnIndex("duration"));
                }
                query.close();
            } else {
                // For plain paths the external video table is searched by its _data column, which
                // holds the file path.
                Cursor query2 = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"duration"}, "_data=?", new String[]{str}, null);
                if (query2 != null) {
                    if (query2.moveToFirst()) {
                        j = query2.getLong(query2.getColumnIndex("duration"));
                    }
                    query2.close();
                }
            }
        }
        this.durationMs = j;
        this.width = !TextUtils.isEmpty(extractMetadata2) ? Integer.parseInt(extractMetadata2) : 0;
        this.height = !TextUtils.isEmpty(extractMetadata3) ? Integer.parseInt(extractMetadata3) : 0;
        if (!TextUtils.isEmpty(extractMetadata4)) {
            parseInt = Integer.parseInt(extractMetadata4);
        }
        // A 90 or 270 degree rotation swaps width and height so they describe the frame as shown;
        // for example, a 1920x1080 stream with rotation 90 reports width 1080 and height 1920.
        if (parseInt == 90 || parseInt == 270) {
            int i2 = this.width;
            this.width = this.height;
            this.height = i2;
        }
        TimeUnit timeUnit;
        // The decode pool runs 2 to 3 threads over a RejectingQueue, and the background pool 4 to
        // 6 over a LinkedBlockingQueue. In both pools, threads above the core count end after 30
        // seconds idle.
        this.decodeExecutor = new ThreadPoolExecutor(2, 3, 30000L, timeUnit = TimeUnit.MILLISECONDS, new RejectingQueue());
        this.backgroundExecutor = new ThreadPoolExecutor(4, 6, 30000L, timeUnit, new LinkedBlockingQueue());
    }

    public final Bitmap extractFrame(long timeUs) {
        try {
            // timeUs is in microseconds; option 2 asks for the sync frame closest to that time,
            // not the exact frame.
            Bitmap frameAtTime = this.retriever.getFrameAtTime(timeUs, 2);
            int targetHeight = this.targetHeight;
            // Scales to targetHeight while keeping the aspect ratio: a 1920x1080 frame with
            // targetHeight 120 gets a scale of about 0.111 and a width of 213.
            float scale = targetHeight * 1.0f / frameAtTime.getHeight();
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(frameAtTime, (int) (frameAtTime.getWidth() * scale), targetHeight, false);
            // createScaledBitmap can return its input when the size is unchanged, so the source is
            // recycled only when a new bitmap was made.
            if (frameAtTime != createScaledBitmap) {
                frameAtTime.recycle();
            }
            return createScaledBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
