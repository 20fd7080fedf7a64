// Stand-in for the data binding runtime (androidx.databinding), which no registry serves here.
package androidx.databinding;

/** Passed through to the generated bindings; the app declares no binding adapters of its own. */
public interface DataBindingComponent {
}
