// Stand-in for androidx.databinding (databinding-runtime), which the registry does not serve:
// androidx.databinding.DataBindingComponent, which the data binding compiler fills with the app's binding
// adapters (this app has none of its own, so it has no members).
package androidx.databinding;

public interface DataBindingComponent {
}
