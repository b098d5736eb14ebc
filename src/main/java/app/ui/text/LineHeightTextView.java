/*
 * A TextView that gives the Material line-height attributes effect. When the theme flag
 * textAppearanceLineHeightEnabled resolves true, which is also the default when it is unset, the
 * constructor applies the view's own android:lineHeight or lineHeight. If neither is set, it
 * applies the line height from the view's text appearance. setTextAppearance applies the new
 * appearance's line height each time while the flag holds. Sizes are resolved by
 * resolveFirstDimension, which follows theme attribute references.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixvidex.findjobs.R;

import com.google.android.material.resources.MaterialAttributes;

import styles.Styleables;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The context is wrapped in any Material theme overlay before the superclass reads
        // attributes, so styled values come from the overlaid theme.
        super(com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        Context ctx = getContext();
        // With the flag off, the constructor stops here and line height is left to normal TextView
        // handling.
        if (!MaterialAttributes.resolveBoolean(ctx, R.attr.textAppearanceLineHeightEnabled, true)) {
            return;
        }
        Resources.Theme theme = ctx.getTheme();
        // This array is recycled right after the line height is read, and a second one is obtained
        // below if needed.
        TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
        // android:lineHeight is tried before lineHeight, and -1 means neither gave a size.
        int lineHeight = resolveFirstDimension(ctx, attributes, R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
        attributes.recycle();
        boolean hasLineHeight = lineHeight != -1;
        // Only fall back to the text appearance's line height when the view sets none itself
        if (!hasLineHeight) {
            // The text appearance resource id, or -1 when none is set.
            attributes = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            int textAppearanceResId = attributes.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
            attributes.recycle();
            if (textAppearanceResId != -1) {
                applyLineHeight(theme, textAppearanceResId);
            }
        }
    }

    /**
     * Tries each index in order and stops at the first result that is not negative; 0 counts as
     * found. A value of type TYPE_ATTRIBUTE is a theme reference, so it is resolved through the
     * context's theme. Any other value is read as a pixel dimension, with -1 when absent. Example:
     * if the first index is unset, it yields -1 and the second index is tried.
     */
    public static int resolveFirstDimension(Context context, TypedArray array, int... indices) {
        int result = -1;
        for (int i = 0; i < indices.length && result < 0; i++) {
            int index = indices[i];
            TypedValue tv = new TypedValue();
            if (array.getValue(index, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] { tv.data });
                // A reference that does not resolve to a dimension yields -1, so the loop goes on.
                result = ta.getDimensionPixelSize(0, -1);
                ta.recycle();
            } else {
                result = array.getDimensionPixelSize(index, -1);
            }
        }
        return result;
    }

    public final void applyLineHeight(Resources.Theme theme, int textAppearanceResId) {
        TypedArray ta = theme.obtainStyledAttributes(textAppearanceResId, Styleables.TEXT_APPEARANCE);
        // Indices 1 and 2 of Styleables.TEXT_APPEARANCE are tried in that order.
        int lineHeight = resolveFirstDimension(getContext(), ta, 1, 2);
        ta.recycle();
        // A -1 result leaves the current line height untouched.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public final void setTextAppearance(Context ctx, int resId) {
        super.setTextAppearance(ctx, resId);
        // Unlike the constructor, this does not check whether the view set its own line height, so
        // the appearance's value replaces it. The flag is resolved against the context passed in.
        if (MaterialAttributes.resolveBoolean(ctx, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeight(ctx.getTheme(), resId);
        }
    }
}
