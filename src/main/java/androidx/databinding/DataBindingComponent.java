package androidx.databinding;

/**
 * The component interface the data binding compiler writes for each app; this app declares no
 * component-scoped binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
