package pe.com.selnelia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * An image view whose icon takes a colour given as a colour resource.
 */
public class SDImageViewCompat extends AppCompatImageView {

    public SDImageViewCompat(Context context) {
        super(context);
    }

    public SDImageViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDImageViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Tints the image with the colour resource colorRes. */
    public void setTint(int colorRes) {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }
}
