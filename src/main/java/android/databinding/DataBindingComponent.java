package android.databinding;

/**
 * The component interface that the data-binding compiler generates for the app; the app's
 * bindings declare no binding adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
