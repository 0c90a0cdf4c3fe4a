/*
 * Holds the root layout and ten option rows of the tools tab, all passed in through the
 * constructor and kept in final fields. It finds no views itself, so whatever builds it must
 * already have looked each row up.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.view.OptionRowView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout fragment_tools_tab (ToolsTabFragment): its setting and tool rows. */
public final class FragmentToolsTabBinding {
    public final ConstraintLayout root;
    public final OptionRowView aboutRow;
    public final OptionRowView exportedFilesRow;
    public final OptionRowView videoConverterRow;
    public final OptionRowView cutterRow;
    public final OptionRowView fiveStemModelRow;
    public final OptionRowView highFrequencyRow;
    public final OptionRowView karaokeCacheRow;
    public final OptionRowView languageRow;
    public final OptionRowView lyricsModeRow;
    public final OptionRowView mixerRow;

    /**
     * Nine of the parameters share the type OptionRowView. If two of them are passed in the wrong
     * order, the code still compiles but wires the wrong row to a field.
     */
    public FragmentToolsTabBinding(ConstraintLayout root, OptionRowView aboutRow, OptionRowView exportedFilesRow,
            OptionRowView videoConverterRow, OptionRowView cutterRow, OptionRowView fiveStemModelRow,
            OptionRowView highFrequencyRow, OptionRowView karaokeCacheRow, OptionRowView languageRow,
            OptionRowView lyricsModeRow, OptionRowView mixerRow) {
        this.root = root;
        this.aboutRow = aboutRow;
        this.exportedFilesRow = exportedFilesRow;
        this.videoConverterRow = videoConverterRow;
        this.cutterRow = cutterRow;
        this.fiveStemModelRow = fiveStemModelRow;
        this.highFrequencyRow = highFrequencyRow;
        this.karaokeCacheRow = karaokeCacheRow;
        this.languageRow = languageRow;
        this.lyricsModeRow = lyricsModeRow;
        this.mixerRow = mixerRow;
    }

    /**
     * The view that the fragment shows as its content.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
