/*
 * Shows a bottom sheet that searches for lyrics. It opens fully expanded and starts a search at
 * once if a query was passed in the arguments. startSearch clears the shared results list, shows a
 * status line and launches runLyricsSearch in the view's lifecycle scope, passing this dialog. The
 * dialog then receives data through appendResults and the end of the run through finishSearch.
 * searchGeneration is incremented for each search and handed to runLyricsSearch along with the
 * query. Every callback returns early once the binding is cleared in onDestroyView.
 */
package ai.vocal.remover.splitter.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import unnamed.LyricsResult
import unnamed.ResultsAdapter
import unnamed.SearchDialogBinding
import unnamed.Checks
import unnamed.runLyricsSearch

class LyricsSearchDialog : BottomSheetDialogFragment() {

    var binding: SearchDialogBinding? = null
    /**
     * Incremented by each startSearch; the new value goes to runLyricsSearch so that one run can
     * be told apart from later ones.
     */
    var searchGeneration = 0
    /**
     * Grows only through appendResults and is emptied at the start of each search. The adapter is
     * notified about changes to this list.
     */
    val results = ArrayList<LyricsResult>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Skipping the collapsed state and expanding on show makes the sheet open at full height.
        // Dragging it down then dismisses it instead of stopping at a peek height.
        dialog.setOnShowListener { di ->
            (di as BottomSheetDialog).behavior.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(2131558478, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362748
        val resultList = Checks.findChildViewById(view, 2131362748) as RecyclerView?
        if (resultList != null) {
            missingId = 2131362806
            val searchButton = Checks.findChildViewById(view, 2131362806) as TextView?
            if (searchButton != null) {
                missingId = 2131362807
                val queryInput = Checks.findChildViewById(view, 2131362807) as EditText?
                if (queryInput != null) {
                    missingId = 2131362808
                    val statusText = Checks.findChildViewById(view, 2131362808) as TextView?
                    if (statusText != null) {
                        val root = view as LinearLayout
                        binding = SearchDialogBinding(root, resultList, searchButton, queryInput, statusText)
                        resultList.apply {
                            layoutManager = LinearLayoutManager(requireContext())
                            adapter = ResultsAdapter(this@LyricsSearchDialog)
                        }
                        searchButton.setOnClickListener { startSearch() }
                        // Only the keyboard's search action starts a search. Returning false for
                        // any other action leaves it to the default handling.
                        queryInput.setOnEditorActionListener { _, actionId, _ ->
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                startSearch()
                                true
                            } else {
                                false
                            }
                        }
                        // With no arguments or no query this is an empty string, so a prompt is
                        // shown instead of starting a search.
                        val query = arguments?.getString(ARG_QUERY).orEmpty()
                        queryInput.setText(query)
                        // Puts the cursor after the prefilled text.
                        queryInput.setSelection(query.length)
                        if (query.isBlank()) {
                            statusText.setText(2131952086)
                        } else {
                            startSearch()
                        }
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Make the sheet's container transparent.
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    private fun startSearch() {
        val binding = binding ?: return
        val query = binding.queryInput.text?.toString()?.trim().orEmpty()
        // A query that is empty or only whitespace is ignored, and the current results stay as
        // they are.
        if (query.isEmpty()) return
        dismissKeyboard(binding.queryInput)
        val generation = ++searchGeneration
        binding.statusText.isVisible = true
        binding.statusText.setText(2131952087)
        binding.resultList.isVisible = false
        // The old rows are cleared and the adapter is notified before the new run starts, so no
        // stale results stay on screen.
        results.clear()
        binding.resultList.adapter?.notifyDataSetChanged()
        // The search is bound to the view's lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { runLyricsSearch(query, generation, this@LyricsSearchDialog) }
    }

    /**
     * Hides the status line if any result arrived. Otherwise it shows one of two messages, chosen
     * by whether the search finished.
     */
    fun finishSearch(finished: Boolean) {
        val binding = binding ?: return
        if (results.isNotEmpty()) binding.statusText.isVisible = false
        else binding.statusText.setText(if (finished) 2131952084 else 2131952083)
    }

    /**
     * Treats data as the full list found so far and appends only its tail beyond what is already
     * held. For example, with 3 held and 5 given, items 3 and 4 are added and an insertion of 2 at
     * position 3 is reported. If data is not longer than results, nothing changes.
     */
    fun appendResults(data: List<LyricsResult>) {
        val binding = binding ?: return
        if (data.size > results.size) {
            val positionStart = results.size
            results += data.subList(positionStart, data.size)
            binding.resultList.adapter?.notifyItemRangeInserted(positionStart, results.size - positionStart)
            binding.resultList.isVisible = true
        }
    }

    private fun dismissKeyboard(view: View) {
        view.clearFocus()
        // Hides the soft keyboard through the window insets controller; nothing happens if no
        // controller is available.
        ViewCompat.getWindowInsetsController(view)?.hide(WindowInsetsCompat.Type.ime())
    }

    companion object {
        /**
         * Bundle key under which the starting query is read from the arguments.
         */
        private const val ARG_QUERY = "query"
    }
}
