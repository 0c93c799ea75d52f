package androidx.databinding;

/**
 * The component data binding hands to the generated bindings, which the data-binding compiler
 * normally writes into each app: it gives them the instances of the binding adapters the layouts
 * use. The app's layouts use no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
