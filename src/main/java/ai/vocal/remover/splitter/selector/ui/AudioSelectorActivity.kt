/*
 * Shows device audio entries folder by folder, with a drop-down popup anchored to the toolbar for
 * switching folders. onCreate binds the views, wires the popup, adapter and preload listener, then
 * starts a folder scan. onFolderSelected and onLoadMore then run MediaQueryTask fetches keyed by
 * bucket id and page number. The current folder's bucket id, popup position and item count are
 * kept as tags on the title text. page and hasNextPage track paging for the shown folder and are
 * stashed on the folder entry when the user switches away.
 */
package ai.vocal.remover.splitter.selector.ui

import ai.vocal.remover.splitter.R
import ai.vocal.remover.splitter.ui.view.PreloadRecyclerView
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.Checks
import com.gyf.immersionbar.ktx.immersionBar
import unnamed.ActionListener
import unnamed.BaseActivity
import unnamed.FileManager
import unnamed.FolderCallback
import unnamed.FolderEntry
import unnamed.FolderLoadTask
import unnamed.FolderPopup
import unnamed.FolderSelectionListener
import unnamed.MediaAdapter
import unnamed.MediaQueryTask
import unnamed.MediaScanCallback
import unnamed.PreloadListener
import unnamed.SelectorBinding

class AudioSelectorActivity : BaseActivity(), View.OnClickListener, PreloadListener, FolderSelectionListener {

    companion object {

        const val DEFAULT_ROUTE = 0
    }

    lateinit var binding: SelectorBinding

    var folderPopup: FolderPopup? = null

    var adapter: MediaAdapter? = null

    val items = ArrayList<Any>()

    private var pendingCount = 0

    /**
     * Read from the "route" intent extra, defaulting to 1; the value 3 turns on multi-select and
     * shows the next button.
     */
    var route = 1

    /**
     * One-based page of the shown folder; onLoadMore increments it before each query.
     */
    var page = 1;

    /**
     * onLoadMore stops issuing queries while this is false; it is restored from the folder cache
     * on a folder switch.
     */
    var hasNextPage = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each child lookup below throws a NullPointerException naming the missing resource, so an
        // incomplete layout fails here rather than later.
        val view = layoutInflater.inflate(2131558430, null, false)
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
        route = intent.getIntExtra("route", 1)

        // Registering this activity on the folder adapter routes folder taps back to
        // onFolderSelected.
        folderPopup = FolderPopup(this).also {
            it.arrowView = binding.arrowView
            it.folderAdapter.listener = this
        }

        binding.titleText.setOnClickListener(this)
        binding.arrowView.setOnClickListener(this)
        binding.titleText.setText(R.string.all)
        // -1L marks the starting folder; onFolderSelected compares against this tag and onLoadMore
        // sends it as the bucket id.
        binding.titleText.setTag(R.id.tag_folder_id, -1L);
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setReachBottomRow(2)
        // Hooks the recycler view's preload callback to onLoadMore.
        binding.recyclerView.setOnRecyclerViewPreloadListener(this)
        val multiSelect = route == 3
        adapter = MediaAdapter(0).apply {
            this.items = ArrayList()
            this.activity = this@AudioSelectorActivity
            this.fallbackActivity = this@AudioSelectorActivity
            this.selectionMode = multiSelect
        }
        binding.recyclerView.adapter = adapter

        // The media type is set on the shared FileManager before the folder scan task is built and
        // run.
        FileManager.getInstance(this).mediaType = 2
        FolderLoadTask(
            FileManager.getInstance(this),
            MediaScanCallback(7, this)
        ).execute()
        if(route == 3) {
            binding.nextButton.visibility=View.VISIBLE
            binding.nextButton.setOnClickListener(ActionListener(0, this))
        }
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

    /**
     * 显示或隐藏文件夹下拉菜单
     */
    override fun onClick(view: View?) {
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
        folderName: String?,
        data: MutableList<FolderEntry>?
    ) {
        binding.titleText.text = folderName
        val current = binding.titleText.getTag(R.id.tag_folder_id) as Long
        // Stores the selected folder's count, or 0 when the entry or its count is null.
        binding.titleText.setTag(R.id.tag_item_count, folderPopup!!.getFolder(position)?.count?:0)
        // Reselecting the current folder only refreshes the title and count tag and closes the
        // popup.
        if (current != bucketId) {
            //保存当前的缓存数据
            val lastPosition = binding.titleText.getTag(R.id.tag_folder_position) as Int
            val lastFolder = folderPopup!!.getFolder(lastPosition)
            // A null adapter list is saved as an empty list, which later forces a fresh query.
            lastFolder.items = adapter!!.items ?: ArrayList()
            lastFolder.page = page
            lastFolder.hasNext = hasNextPage
            binding.titleText.setTag(R.id.tag_folder_position, position)
            //判断是否有缓存数据
            val folder = folderPopup!!.getFolder(position)
            val snapshot = folder?.items
            // Only a non-empty cache is reused; for example, a folder left at page 3 with hasNext
            // true comes back at page 3, so the next load-more asks for page 4.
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
                    bucketId, 60, page, FolderCallback(this, 2)
                ).execute()
            }
        }
        // Updated after the cache swap so the save step above still saw the previous folder's
        // tags.
        binding.titleText.setTag(R.id.tag_folder_id, bucketId)
        folderPopup!!.dismiss()
    }

    override fun onLoadMore() {
        if (adapter == null || !hasNextPage) return
        // Incremented first, so a folder on page 1 requests page 2.
        page++
        val bucketId = binding.titleText.getTag(R.id.tag_folder_id) as Long
        MediaQueryTask(
            FileManager.getInstance(this),
            bucketId, 60, page, FolderCallback(this, 0)
        ).execute()
    }


}
