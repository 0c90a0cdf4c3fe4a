package unnamed;

import ai.vocal.remover.splitter.selector.ui.AudioSelectorActivity;
import ai.vocal.remover.splitter.selector.ui.VideoSelectorActivity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaAdapter extends RecyclerViewAdapter {
    public BaseActivity activity;
    public boolean selectionMode;
    public BaseActivity fallbackActivity;
    public List items;
    public int thumbnailSize;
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
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        switch (this.kind) {
            case 0:
                AudioItemHolder audioHolder = (AudioItemHolder) viewHolder;
                ExportedFile exportedFile = (ExportedFile) this.items.get(i);
                TextView textView = audioHolder.durationView;
                CheckBox checkBox = audioHolder.checkBox;
                textView.setText(DateUtils.formatElapsedTime(exportedFile.durationMs / 1000));
                audioHolder.titleView.setText(exportedFile.displayName);
                audioHolder.sizeView.setText(Formatter.formatFileSize((AudioSelectorActivity) this.activity, exportedFile.sizeBytes));
                audioHolder.formatView.setText(MimeTypes.formatLabel(exportedFile.getMimeType()));
                audioHolder.itemView.setOnClickListener(new ItemClickListener(this, exportedFile, audioHolder, 0));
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
                if (this.selectionMode) {
                    textView2.setVisibility(0);
                    textView2.setText(DateUtils.formatElapsedTime(exportedFile2.durationMs / 1000));
                } else {
                    textView2.setVisibility(4);
                }
                String str = exportedFile2.path;
                Uri uriParse = str.startsWith("content") ? Uri.parse(str) : Uri.fromFile(new File(str));
                CheckBox checkBox2 = videoHolder.checkBox;
                ImageRequest baseRequest = com.bumptech.glide.a.c(view.getContext()).l();
                ImageRequest request = baseRequest.load(uriParse);
                if (uriParse != null && "android.resource".equals(uriParse.getScheme())) {
                    Context context = baseRequest.context;
                    BaseImageOptions themedOptions = request.theme(context.getTheme());
                    ConcurrentHashMap concurrentHashMap = ResourceSignatureCache.CACHE;
                    String packageName = context.getPackageName();
                    ConcurrentHashMap concurrentHashMap2 = ResourceSignatureCache.CACHE;
                    CacheKey cacheKey = (CacheKey) concurrentHashMap2.get(packageName);
                    if (cacheKey == null) {
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException unused) {
                            context.getPackageName();
                        }
                        String strValueOf = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                        cacheKey = new VersionKey(strValueOf);
                        CacheKey existingKey = (CacheKey) concurrentHashMap2.putIfAbsent(packageName, cacheKey);
                        if (existingKey != null) {
                            cacheKey = existingKey;
                        }
                    }
                    request = (ImageRequest) themedOptions.signature(new ResourceSignature(context.getResources().getConfiguration().uiMode & 48, cacheKey));
                }
                BaseImageOptions cropOptions = new ImageOptions();
                CacheStrategy defaultStrategy = CacheStrategy.DEFAULT;
                request.apply(cropOptions.transform(new CenterCropTransform())).into(videoHolder.thumbnailView);
                view.setOnClickListener(new ItemClickListener(this, exportedFile2, videoHolder, 2));
                checkBox2.setChecked(exportedFile2.selected);
                checkBox2.setVisibility(4);
                return;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        switch (this.kind) {
            case 0:
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio, viewGroup, false);
                AudioSelectorActivity audioActivity = (AudioSelectorActivity) this.activity;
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
