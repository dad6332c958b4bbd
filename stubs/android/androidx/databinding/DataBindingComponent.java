// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served here):
// the marker type handed through the mappers; the app defines no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
