// Stand-in for the view lookups the kotlin-android-extensions plugin (kotlinx.android.synthetic) generates; Kotlin 1.9 has no such plugin.
package kotlinx.android.synthetic;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Returns views as platform types, like the plugin: null when the view (or the fragment's view)
 * is missing, so callers' {@code ?.} and {@code .} behave as with the generated code.
 */
public final class SyntheticFinder {
    private SyntheticFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        // Looks the view up on every call, where the plugin's generated code caches each view
        // after its first lookup.
        return activity == null ? null : (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment == null ? null : fragment.getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return view == null ? null : (T) view.findViewById(id);
    }
}
