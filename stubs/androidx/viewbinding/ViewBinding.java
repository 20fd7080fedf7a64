// Stand-in for the view binding runtime (androidx.viewbinding), which no registry serves here.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding class of a layout: it holds the layout's root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
