/*
 * RecyclerView adapter that shows exported media files in one of two layouts, chosen once by kind:
 * 0 gives an audio row with duration, name, size and format, and any other value gives a video
 * tile whose thumbnail Glide loads. setItems installs the list and triggers a full rebind.
 * onCreateViewHolder inflates the layout and wires its views into a holder, and onBindViewHolder
 * fills that holder from the ExportedFile at the position and attaches an ItemClickListener. The
 * activity field must hold the selector activity matching kind, because creating holders casts it.
 */
package unnamed;

import ai.vocal.remover.splitter.selector.ui.AudioSelectorActivity;
import ai.vocal.remover.splitter.selector.ui.VideoSelectorActivity;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.AndroidResourceSignature;

import ai.vocal.remover.splitter.R;

public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public BaseActivity activity;
    /**
     * When true, audio rows show a checkbox reflecting each file's selected flag and video tiles
     * show their duration; when false those views are hidden.
     */
    public boolean selectionMode;
    public BaseActivity fallbackActivity;
    /**
     * Stays null until setItems runs, so setItems must be called before the adapter is attached;
     * every element must be an ExportedFile.
     */
    public List<Object> items;
    /**
     * Computed on the first holder creation, with 0 meaning not yet computed; after that the
     * cached value is reused for every tile.
     */
    public int thumbnailSize;
    /**
     * Fixed at construction: 0 selects the audio layout and any other value the video layout, in
     * every switch below.
     */
    public final int kind;

    public MediaAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.kind) {
            case 0:
                AudioItemHolder audioHolder = (AudioItemHolder) viewHolder;
                ExportedFile exportedFile = (ExportedFile) this.items.get(i);
                TextView textView = audioHolder.durationView;
                CheckBox checkBox = audioHolder.checkBox;
                // Duration is stored in milliseconds; integer division drops the remainder before
                // formatting, so 125999 ms shows as 02:05.
                textView.setText(DateUtils.formatElapsedTime(exportedFile.durationMs / 1000));
                audioHolder.titleView.setText(exportedFile.displayName);
                audioHolder.sizeView.setText(Formatter.formatFileSize((AudioSelectorActivity) this.activity, exportedFile.sizeBytes));
                audioHolder.formatView.setText(MimeTypes.formatLabel(exportedFile.mimeType));
                audioHolder.itemView.setOnClickListener(new ItemClickListener(this, exportedFile, audioHolder, 0));
                // Visibility 0 is VISIBLE and 8 is GONE, so outside selection mode the checkbox
                // takes no space in the row.
                if (this.selectionMode) {
                    checkBox.setVisibility(0);
                    checkBox.setChecked(exportedFile.selected);
                    return;
                } else {
                    checkBox.setVisibility(8);
                    return;
                }
            default:
                VideoItemHolder videoHolder = (VideoItemHolder) viewHolder;
                View view = videoHolder.itemView;
                TextView textView2 = videoHolder.durationView;
                ExportedFile exportedFile2 = (ExportedFile) this.items.get(i);
                // Outside selection mode the duration becomes INVISIBLE (4), which keeps its space
                // so every tile keeps the same layout.
                if (this.selectionMode) {
                    textView2.setVisibility(0);
                    textView2.setText(DateUtils.formatElapsedTime(exportedFile2.durationMs / 1000));
                } else {
                    textView2.setVisibility(4);
                }
                String str = exportedFile2.uri;
                Uri uriParse = str.startsWith("content") ? Uri.parse(str) : Uri.fromFile(new File(str));
                CheckBox checkBox2 = videoHolder.checkBox;
                RequestBuilder baseRequest = Glide.with(view.getContext()).asDrawable();
                RequestBuilder request = baseRequest.load(uriParse);
                if (uriParse != null && "android.resource".equals(uriParse.getScheme())) {
                    // Resources are keyed by the app version and night mode (Glide's own signature).
                    Context context = view.getContext();
                    request = (RequestBuilder) request.theme(context.getTheme()).signature(AndroidResourceSignature.obtain(context));
                }
                RequestOptions cropOptions = new RequestOptions();
                // Each bind starts a new Glide request into the same ImageView, which replaces any
                // load still pending for a recycled holder, and center-crops the image into the
                // tile.
                request.apply(cropOptions.transform(new CenterCrop())).into(videoHolder.thumbnailView);
                view.setOnClickListener(new ItemClickListener(this, exportedFile2, videoHolder, 2));
                // The checkbox keeps the file's selected state but stays invisible (4) in both
                // modes.
                checkBox2.setChecked(exportedFile2.selected);
                checkBox2.setVisibility(4);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0:
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio, viewGroup, false);
                AudioSelectorActivity audioActivity = (AudioSelectorActivity) this.activity;
                // Three columns across the screen width less twice the converted 4 dp: at 1080 px
                // width and a conversion result of 12 px, (1080 - 24) / 3 = 352.
                if (this.thumbnailSize == 0) {
                    this.thumbnailSize = (audioActivity.getResources().getDisplayMetrics().widthPixels - (BaseRepository.dpToPx(audioActivity, 4.0f) * 2)) / 3;
                }
                AudioItemHolder audioHolder = new AudioItemHolder(viewInflate);
                ImageView imageView = (ImageView) viewInflate.findViewById(R.id.image_view);
                audioHolder.titleView = (TextView) viewInflate.findViewById(R.id.file_name);
                audioHolder.durationView = (TextView) viewInflate.findViewById(R.id.duration);
                audioHolder.sizeView = (TextView) viewInflate.findViewById(R.id.size);
                audioHolder.formatView = (TextView) viewInflate.findViewById(R.id.format);
                audioHolder.checkBox = (CheckBox) viewInflate.findViewById(R.id.check_box);
                return audioHolder;
            default:
                View viewInflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
                VideoSelectorActivity videoActivity = (VideoSelectorActivity) this.activity;
                if (this.thumbnailSize == 0) {
                    this.thumbnailSize = (videoActivity.getResources().getDisplayMetrics().widthPixels - (BaseRepository.dpToPx(videoActivity, 4.0f) * 2)) / 3;
                }
                int size = this.thumbnailSize;
                VideoItemHolder videoHolder = new VideoItemHolder(viewInflate2);
                ImageView imageView2 = (ImageView) viewInflate2.findViewById(R.id.image_view);
                videoHolder.thumbnailView = imageView2;
                videoHolder.durationView = (TextView) viewInflate2.findViewById(R.id.video_duration);
                videoHolder.checkBox = (CheckBox) viewInflate2.findViewById(R.id.video_check_box);
                imageView2.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
                return videoHolder;
        }
    }

    public final void setItems(List items) {
        switch (this.kind) {
            case 0:
                // A null list is replaced with a new empty list so getItemCount never sees null; a
                // non-null list is kept by reference, so later changes to it need another notify
                // call.
                if (items == null) {
                    items = new ArrayList();
                }
                this.items = items;
                notifyDataSetChanged();
                break;
            default:
                if (items == null) {
                    items = new ArrayList();
                }
                this.items = items;
                notifyDataSetChanged();
                break;
        }
    }
}
