/*
 * Stands in for the online lyrics search service that LyricsSearchDialog queries (the first
 * commit holds neither the service's address nor its client). With no service here, each search
 * ends as failed, and the sheet says so.
 */
package unnamed

import ai.vocal.remover.splitter.ui.dialog.LyricsSearchDialog

/**
 * Searches lyrics for [query] on behalf of search number [generation] of [dialog]. Results would
 * go to dialog.appendResults; the end of the search to dialog.finishSearch. A search that a newer
 * one has replaced reports nothing.
 */
suspend fun runLyricsSearch(query: String, generation: Int, dialog: LyricsSearchDialog) {
    if (generation != dialog.searchGeneration) return
    dialog.finishSearch(false)
}
