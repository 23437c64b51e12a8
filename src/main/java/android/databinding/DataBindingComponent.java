package android.databinding;

/**
 * The app's data-binding component. Every binding adapter the bindings call is static, so it
 * hands out no adapter instances.
 */
public interface DataBindingComponent {
}
