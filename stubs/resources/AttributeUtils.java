// Stand-in for Material's theme-attribute helper, which only app/ui/text/LineHeightTextView (unreachable) calls.
package resources;

import android.content.Context;
import android.util.TypedValue;

public final class AttributeUtils {
    /** The theme's boolean for attr, or defaultValue when the theme does not set it. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
