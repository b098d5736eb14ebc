// Stand-in for newer Material's MaterialTextAppearance styleable, which only app/ui/text/LineHeightTextView (unreachable)
// reads.
package styles;

import com.ixvidex.findjobs.R;

/** The text appearance attributes read by LineHeightTextView: indices 1 and 2 hold the line height. */
public final class Styleables {
    public static final int[] TEXT_APPEARANCE = { android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight };
}
