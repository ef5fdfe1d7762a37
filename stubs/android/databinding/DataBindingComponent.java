// Stand-in for android.databinding.DataBindingComponent of the Android data-binding runtime,
// whose library is not served. The app's layouts use no binding adapters, so it has no members.
package android.databinding;

/**
 * Carries the binding adapters of a layout. The app passes it along but never needs one.
 */
public interface DataBindingComponent {
}
