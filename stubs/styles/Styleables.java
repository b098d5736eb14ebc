// Stand-in for Material's MaterialTextView styleables, which only app/ui/text/LineHeightTextView (unreachable) reads.
package styles;

import com.ixvidex.findjobs.R;

/** Attribute sets read by LineHeightTextView: index 0 text appearance, 1 and 2 the line height. */
public final class Styleables {
    public static final int[] TEXT_VIEW = { android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight };
    public static final int[] TEXT_APPEARANCE = TEXT_VIEW;
}
