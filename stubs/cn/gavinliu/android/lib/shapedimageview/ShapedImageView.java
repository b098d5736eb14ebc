// Working replacement for ShapedImageView (cn.gavinliu.android.lib.shapedimageview, not served by any registry): a round
// image view, handed on to de.hdodenhof's CircleImageView. Layouts may use it with no custom attributes (and no scaleType
// other than centerCrop, no adjustViewBounds, which CircleImageView refuses).
package cn.gavinliu.android.lib.shapedimageview;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShapedImageView extends CircleImageView {
    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
