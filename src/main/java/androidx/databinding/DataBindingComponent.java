package androidx.databinding;

/**
 * The app's binding component (kept by hand in place of the interface the data-binding compiler
 * generates). Every binding adapter the layouts use is static, so it declares nothing.
 */
public interface DataBindingComponent {
}
