// Stand-in for the old data binding runtime: told when a two-way bound view attribute changed.
package android.databinding;

public interface InverseBindingListener {
    void onChange();
}
