// Stand-in for the old data binding runtime's ViewDataBinding: finds the views of a bound layout
// (root and "binding_N" tags, else ids), and runs executeBindings on the main looper after a change.
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final Map<View, ViewDataBinding> sRootBindings = new WeakHashMap<>();

    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * All three arguments are ignored. The library's constructor keeps the component and root, and
     * allocates listeners for localFieldCount observed fields.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    }

    /** The generated layouts include nothing here; kept for the committed classes' signatures. */
    public static class IncludedLayouts {
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Posts to a main-looper handler, whereas the library on API 16 and later waits for the
        // next Choreographer frame.
        sMainHandler.post(mRebindRunnable);
    }

    /** Nothing observes a binding's own properties here. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * Keeps the binding in a static weak map keyed by the view, read back by getBinding. The
     * library instead stores the binding in a keyed tag on the view.
     */
    protected void setRootTag(View view) {
        sRootBindings.put(view, this);
    }

    static ViewDataBinding getBinding(View root) {
        return sRootBindings.get(root);
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
                                                                    ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, root, layoutId);
    }

    /**
     * Fills slot N with the view tagged "binding_N" (the root is tagged "layout/<name>_0"), and the
     * slots of views that are only known by id from viewsWithIds.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (tagString != null && (tagString.startsWith("binding_") || (isRoot && tagString.startsWith("layout/")))) {
            index = Integer.parseInt(tagString.substring(tagString.lastIndexOf('_') + 1));
        } else if (isRoot) {
            index = 0;
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
