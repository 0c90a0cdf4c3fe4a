/*
 * Accumulates one caption region: characters of the current row go into text, finished rows are
 * kept in lines, and spans records style changes as CaptionStyle entries keyed by text position.
 * buildText turns text and spans into a SpannableString carrying underline, italic and color
 * spans. buildCue joins the stored lines and that text into a CaptionCue. It places the cue
 * horizontally from indent and offset on a 32-column grid, and vertically from column and rows.
 * Style entries are read in ascending start order, because buildText treats each entry as lasting
 * until the next one's start.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionBuilder {
    public int indent;
    public int mode;
    public int offset;
    /**
     * CaptionStyle entries in ascending start order; deleteLast scans them newest first and
     * buildText oldest first.
     */
    public final ArrayList spans = new ArrayList();
    /**
     * Completed rows as CharSequences; buildCue writes each one, followed by a newline, before the
     * current text.
     */
    public final ArrayList lines = new ArrayList();
    public final StringBuilder text = new StringBuilder();
    /**
     * Vertical row read by buildCue; it starts at 15, which buildCue turns into line -2.
     */
    public int column;
    public int rows;

    /**
     * Clears all containers and puts column at 15 and indent and offset at 0; mode and rows are
     * kept for buildCue's anchor and line choices.
     */
    public CaptionBuilder(int mode, int rows) {
        this.mode = mode;
        this.spans.clear();
        this.lines.clear();
        this.text.setLength(0);
        this.column = 15;
        this.indent = 0;
        this.offset = 0;
        this.rows = rows;
    }

    public final void appendChar(char c) {
        // Caps the row at 32 characters and drops any character past the 32nd silently, which
        // keeps buildCue's 32-column arithmetic within range.
        if (this.text.length() < 32) {
            this.text.append(c);
        }
    }

    public final void deleteLast() {
        StringBuilder sb = this.text;
        int length = sb.length();
        // On empty text nothing happens, so the style entries stay untouched.
        if (length > 0) {
            sb.delete(length - 1, length);
            // styles that started at the removed position move back with it
            for (int index = this.spans.size() - 1; index >= 0; index--) {
                CaptionStyle captionStyle = (CaptionStyle) this.spans.get(index);
                // The scan stops at the first entry not at the old end. For example, text "AB"
                // with two entries at 2 and an older one at 0 leaves the first two at 1 and the
                // older one at 0.
                if (captionStyle.start != length) {
                    break;
                }
                captionStyle.start--;
            }
        }
    }

    public final SpannableString buildText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.text);
        int length = spannableStringBuilder.length();
        // -1 marks an underline or italic range not yet opened; for color it marks that no color
        // has been chosen.
        int underlineStart = -1;
        int italicStart = -1;
        int color = -1;
        int nextColor = -1;
        int index = 0;
        int colorStart = 0;
        boolean italic = false;
        while (index < this.spans.size()) {
            CaptionStyle captionStyle = (CaptionStyle) this.spans.get(index);
            boolean underline = captionStyle.underline;
            int style = captionStyle.style;
            // style 8 keeps the previous style, 7 is italics, the others index the color table
            if (style != 8) {
                italic = style == 7;
                if (!italic) {
                    nextColor = CaptionColors.COLORS[style];
                }
            }
            int start = captionStyle.start;
            index++;
            // An entry whose start equals the next entry's start, or the text end, covers no
            // characters and opens or closes nothing. Its italic state and color still carry into
            // the next entry, because they were updated above.
            if (start != (index < this.spans.size() ? ((CaptionStyle) this.spans.get(index)).start : length)) {
                // Underline and italic ranges close at this start when their flag turns off and
                // open when it turns on. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and StyleSpan(2)
                // is Typeface.ITALIC.
                if (underlineStart != -1 && !underline) {
                    spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, start, 33);
                    underlineStart = -1;
                } else if (underlineStart == -1 && underline) {
                    underlineStart = start;
                }
                if (italicStart != -1 && !italic) {
                    spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, start, 33);
                    italicStart = -1;
                } else if (italicStart == -1 && italic) {
                    italicStart = start;
                }
                // A color span is emitted only when the color changes, and it covers colorStart up
                // to this start. For example, entries at 0 and 5 with different colors close one
                // span over 0..5 and open the next at 5.
                if (nextColor != color) {
                    if (color != -1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, start, 33);
                    }
                    color = nextColor;
                    colorStart = start;
                }
            }
        }
        // Ranges still open run to the end of the text, unless they would be empty.
        if (underlineStart != -1 && underlineStart != length) {
            spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, length, 33);
        }
        if (italicStart != -1 && italicStart != length) {
            spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, length, 33);
        }
        if (colorStart != length && color != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, length, 33);
        }
        return new SpannableString(spannableStringBuilder);
    }

    public final CaptionCue buildCue(int anchor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int index = 0; index < this.lines.size(); index++) {
            spannableStringBuilder.append((CharSequence) this.lines.get(index));
            spannableStringBuilder.append('\n');
        }
        spannableStringBuilder.append(buildText());
        // Returns null only when there are no stored lines and no current text, since each stored
        // line adds at least a newline.
        if (spannableStringBuilder.length() == 0) {
            return null;
        }
        int start = this.indent + this.offset;
        // trailing is the free columns to the right, counting every line's characters and newlines
        // as one run; difference compares the left margin with the right.
        int trailing = (32 - start) - spannableStringBuilder.length();
        int difference = start - trailing;
        if (anchor == Integer.MIN_VALUE) {
            // Integer.MIN_VALUE means the caller left the anchor open; only mode 2 can pick 1 or
            // 2, and every other mode gets 0. For example, indent 10 with 12 characters gives
            // trailing 10 and difference 0, so mode 2 picks 1.
            anchor = (this.mode == 2 && (Math.abs(difference) < 3 || trailing < 0)) ? 1 : (this.mode == 2 && difference > 0) ? 2 : 0;
        }
        if (anchor == 2) {
            // For anchor 2 the position marks the right edge: with trailing 4, start becomes 28.
            start = 32 - trailing;
        }
        // maps the 32 column grid onto 10%..90% of the width
        float position = ((start / 32.0f) * 0.8f) + 0.1f;
        // For example, start 4 gives 4/32 * 0.8 + 0.1 = 0.2; anchor 1 overrides any start with the
        // center.
        if (anchor == 1) {
            position = 0.5f;
        }
        int line = this.column;
        // Rows above 7 become negative lines counted from the bottom, so 15 gives -2. Otherwise
        // mode 1 moves the line up by rows - 1, so column 5 with 3 rows gives 3.
        if (line > 7) {
            line -= 17;
        } else if (this.mode == 1) {
            line -= this.rows - 1;
        }
        return new CaptionCue(spannableStringBuilder, Layout.Alignment.ALIGN_NORMAL, null, null, line, 1, Integer.MIN_VALUE, position, anchor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, -16777216, Integer.MIN_VALUE, 0.0f);
    }

    /**
     * True only when no style entries, stored lines or row characters remain.
     */
    public final boolean isEmpty() {
        return this.spans.isEmpty() && this.lines.isEmpty() && this.text.length() == 0;
    }
}
