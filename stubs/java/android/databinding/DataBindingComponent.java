// Stand-in for the old data binding runtime: the (here empty) component passed to bindings.
package android.databinding;

public interface DataBindingComponent {
}
