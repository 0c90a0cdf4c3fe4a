/*
 * Lists device videos in a single-column grid, with a folder popup anchored to the toolbar for
 * switching folders. Folder switching, per-folder caching and paging work as in the audio
 * selector: title-text tags hold the current bucket id, popup position and item count, while page
 * and hasNextPage track paging. Here the adapter is always in selection mode, and the next button
 * is hidden. next() turns each ExportedFile in items into a SongInfo. Route 1 returns those as an
 * activity result; any other route opens ConverterActivity, but only when exactly one item is
 * present.
 */
package ai.vocal.remover.splitter.selector.ui

import ai.vocal.remover.splitter.R
import ai.vocal.remover.splitter.ui.activity.ConverterActivity
import ai.vocal.remover.splitter.ui.view.PreloadRecyclerView
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import unnamed.Checks
import com.gyf.immersionbar.ktx.immersionBar
import unnamed.AnalyticsEvents
import unnamed.BaseActivity
import unnamed.BaseRepository
import unnamed.ExportedFile
import unnamed.FileManager
import unnamed.FolderEntry
import unnamed.FolderLoadTask
import unnamed.FolderPopup
import unnamed.FolderSelectionListener
import unnamed.GridSpacingDecoration
import unnamed.MediaAdapter
import unnamed.MediaQueryTask
import unnamed.PreloadListener
import unnamed.ResumeHandler2
import unnamed.SelectorBinding
import unnamed.SongInfo
import unnamed.VideoFolderCallback

class VideoSelectorActivity : BaseActivity(), FolderSelectionListener,
    View.OnClickListener, PreloadListener {

    companion object {

        const val DEFAULT_ROUTE = 0
    }

    lateinit var binding: SelectorBinding

    var folderPopup: FolderPopup? = null

    var adapter: MediaAdapter? = null

    /**
     * next() reads this list; each entry's path, name, duration, uri, size and MIME type are
     * copied into a SongInfo.
     */
    val items = ArrayList<ExportedFile>()

    private var pendingCount = 0

    /**
     * Read from the "route" intent extra, defaulting to 0; next() treats 1 as "return a result"
     * and any other value as "open the converter".
     */
    var route = DEFAULT_ROUTE

    var page = 1;

    var hasNextPage = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558445, null, false)
        //布局中缺少必需的子视图时抛出
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val nextButton = (Checks.findChildViewById(view, 2131361960) as TextView?)
            ?: throw missingView(2131361960)
        val arrowView = (Checks.findChildViewById(view, 2131362337) as ImageView?)
            ?: throw missingView(2131362337)
        val recyclerView = (Checks.findChildViewById(view, 2131362737) as PreloadRecyclerView?)
            ?: throw missingView(2131362737)
        val toolbar = (Checks.findChildViewById(view, 2131362965) as Toolbar?)
            ?: throw missingView(2131362965)
        val titleText = (Checks.findChildViewById(view, 2131362998) as TextView?)
            ?: throw missingView(2131362998)
        val layout = view as ConstraintLayout
        binding = SelectorBinding(layout, nextButton, arrowView, recyclerView, toolbar, titleText)
        setContentView(layout)
        immersionBar {
            statusBarColor(R.color.colorPrimaryDark)
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.also {
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowHomeEnabled(true)
        }
        binding.toolbar.navigationIcon?.setColorFilter(-0x1, PorterDuff.Mode.SRC_IN)
        route = intent.getIntExtra("route", DEFAULT_ROUTE)

        folderPopup = FolderPopup(this).also {
            it.arrowView = binding.arrowView
            it.folderAdapter.listener = this
        }

        binding.titleText.setOnClickListener(this)
        binding.arrowView.setOnClickListener(this)
        binding.titleText.setText(R.string.all)
        binding.titleText.setTag(R.id.tag_folder_id, -1L);
        // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it.
        binding.nextButton.visibility=View.INVISIBLE
        // A grid with a span count of 1 lays items out in one column, with the spacing decoration
        // added below.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
        // 4dp is converted to pixels for the current display before being given to the decoration.
        val space = BaseRepository.dpToPx(this, 4.0f)
        val spacingDecoration = GridSpacingDecoration().also { it.spacing = space }
        binding.recyclerView.addItemDecoration(spacingDecoration)
        binding.recyclerView.setReachBottomRow(2)
        binding.recyclerView.setOnRecyclerViewPreloadListener(this)
        adapter = MediaAdapter(1).apply {
            this.items = ArrayList()
            // Selection mode is on for every route here, unlike the audio selector.
            this.selectionMode=true
            this.activity = this@VideoSelectorActivity
            this.fallbackActivity = this@VideoSelectorActivity
        }
        binding.recyclerView.adapter = adapter

        // The media type on the shared FileManager is set before the folder scan task runs.
        FileManager.getInstance(this).mediaType = 3
        FolderLoadTask(FileManager.getInstance(this),ResumeHandler2(this)).execute()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    fun next(view: View) {
        // With nothing in items, the button does nothing and the activity stays open.
        if (items.size == 0) return
        if (route == 1) {
            val list = ArrayList<SongInfo>()
            // Ids start from the current time in milliseconds and rise by 1 per item, so items in
            // one batch get distinct ids; three items at time t get t, t+1 and t+2.
            var pos = System.currentTimeMillis()
            for (meta in items) {
                val vi=SongInfo()
                vi.id=pos
                vi.path=meta.filePath
                vi.name=meta.displayName
                vi.duration=meta.durationMs
                vi.uri=meta.uri
                vi.size=meta.sizeBytes
                vi.mimeType=meta.mimeType
                list.add(vi)
                pos += 1L
            }
            // The list is put on the intent that launched this activity and sent back with
            // RESULT_OK, so the caller gets its own extras plus "VideoMetaList".
            intent.putParcelableArrayListExtra("VideoMetaList", list)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            // For routes other than 1, two or more items fall through without any action.
            if(items.size==1){
                val meta=items[0]
                //仅在单个结果时打开
                AnalyticsEvents.logMediaSelected(
                    this,
                    "video_to_audio",
                    "video",
                    1,
                    meta.durationMs,
                    0
                )
                val vi=SongInfo();
                vi.id=System.currentTimeMillis()
                // This local intent shadows the activity's own intent and carries only the single
                // SongInfo under "VideoMeta".
                val intent = Intent(this, ConverterActivity::class.java)
                vi.path=meta.filePath
                vi.name=meta.displayName
                vi.duration=meta.durationMs
                vi.uri=meta.uri
                vi.size=meta.sizeBytes
                vi.mimeType=meta.mimeType
                intent.putExtra("VideoMeta", vi)
                startActivity(intent)
                // Finishing after startActivity removes the picker, so the converter is not
                // stacked on top of it.
                finish()
            }
        }
    }

    /**
     * 显示或隐藏文件夹下拉菜单
     */
    override fun onClick(v: View) {
        // Tapping the title or arrow toggles the popup; a null or empty folder list keeps it
        // closed.
        if (folderPopup!!.isShowing) {
            folderPopup!!.dismiss()
            return
        }
        val folders = folderPopup!!.folderAdapter.folders ?: ArrayList()
        if (folders.size == 0) {
            return
        }
        folderPopup!!.showAsDropDown(binding.toolbar)
    }

    override fun onFolderSelected(
        position: Int,
        bucketId: Long,
        folderName: String,
        data: MutableList<FolderEntry>
    ) {
        binding.titleText.text = folderName
        val current = binding.titleText.getTag(R.id.tag_folder_id) as Long
        binding.titleText.setTag(R.id.tag_item_count, folderPopup!!.getFolder(position)?.count?:0)
        // Reselecting the current folder only refreshes the title and count tag.
        if (current != bucketId) {
            //保存当前的缓存数据
            val lastPosition = binding.titleText.getTag(R.id.tag_folder_position) as Int
            val lastFolder = folderPopup!!.getFolder(lastPosition)
            // The outgoing folder keeps its items, page and hasNext, so returning to it restores
            // its state without a query.
            lastFolder.items = adapter!!.items ?: ArrayList()
            lastFolder.page = page
            lastFolder.hasNext = hasNextPage
            binding.titleText.setTag(R.id.tag_folder_position, position)
            //判断是否有缓存数据
            val folder = folderPopup!!.getFolder(position)
            val snapshot = folder?.items
            // Only a non-empty cache is reused; an empty or missing one triggers a fresh query
            // from page 1.
            if (folder != null && snapshot != null && snapshot.size > 0) {
                adapter!!.setItems(snapshot);
                page = folder.page
                hasNextPage = folder.hasNext
                binding.recyclerView.scrollToPosition(0);

            } else {
                //重新请求数据
                page = 1
                MediaQueryTask(
                    FileManager.getInstance(this),
                    bucketId, 60, page, VideoFolderCallback(this, 2)
                ).execute()
            }
        }
        // Updated after the cache swap so the save step still read the previous folder's tags.
        binding.titleText.setTag(R.id.tag_folder_id, bucketId)
        folderPopup!!.dismiss()
    }

    override fun onLoadMore() {
        if (adapter == null || !hasNextPage) return
        // Incremented before the query, so page 1 requests page 2; it is skipped entirely when
        // hasNextPage is false.
        page++
        val bucketId = binding.titleText.getTag(R.id.tag_folder_id) as Long
        MediaQueryTask(
            FileManager.getInstance(this),
            bucketId, 60, page, VideoFolderCallback(this, 1)
        ).execute()
    }


}
