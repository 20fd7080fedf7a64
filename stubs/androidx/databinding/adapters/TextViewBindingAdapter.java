// Stand-in for the data binding adapters library, which no registry serves here.
package androidx.databinding.adapters;

import android.util.TypedValue;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** The size is in pixels, as a dimension resource gives it. */
    public static void setTextSize(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
