// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: the
// members this app and its libraries call, doing the real work (see README, stubs/).
package androidx.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.LifecycleOwner;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A layout's views and the variables bound to them. Setting a variable or changing an observed
 * field asks for a rebind, which runs on the main thread's next turn while the root is attached
 * to a window (else once it is attached again), or at executePendingBindings().
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Observable[] observed;
    private final Observable.OnPropertyChangedCallback[] observers;
    private final List<OnRebindCallback> rebindCallbacks = new ArrayList<>();
    private final Runnable rebindRunnable = this::rebindWhenAttached;
    private final View.OnAttachStateChangeListener rootReattached = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View root) {
            root.removeOnAttachStateChangeListener(this);
            rebindWhenAttached();
        }

        @Override
        public void onViewDetachedFromWindow(View root) {
        }
    };
    private boolean pendingRebind;
    private boolean executing;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        observed = new Observable[localFieldCount];
        observers = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    public static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : BINDINGS.get(view);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /** Runs an included binding's own pending bindings now, while its containing binding executes. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View view) {
        // Keeps the binding in a static WeakHashMap keyed by view, where the library stores it in
        // the view's own tag under R.id.dataBinding.
        BINDINGS.put(view, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) BINDINGS.put(view, this);
    }

    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) binding.containingBinding = this;
    }

    /**
     * Only stores the owner; the library also observes the owner's lifecycle and runs pending
     * bindings once it is started.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void addOnRebindCallback(OnRebindCallback listener) {
        rebindCallbacks.add(listener);
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) return;
            pendingRebind = true;
        }
        // Posts the rebind with View.post. The library skips scheduling while a lifecycle owner is
        // below STARTED and, on API levels that have it, runs the rebind on the next frame through
        // Choreographer.
        mRoot.post(rebindRunnable);
    }

    /**
     * A posted rebind runs while the root is attached to a window; a detached root, such as a
     * destroyed screen's, waits until it is attached again.
     */
    private void rebindWhenAttached() {
        if (!mRoot.isAttachedToWindow()) {
            synchronized (this) {
                pendingRebind = false;
            }
            mRoot.removeOnAttachStateChangeListener(rootReattached);
            mRoot.addOnAttachStateChangeListener(rootReattached);
            return;
        }
        executePendingBindings();
    }

    /**
     * Runs the bindings that changes have asked for, now, unless a rebind callback holds them
     * back.
     */
    @SuppressWarnings("unchecked")
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
            return;
        }
        synchronized (this) {
            pendingRebind = false;
        }
        mRoot.removeCallbacks(rebindRunnable);
        executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        // A call made while bindings are executing simply returns here, where the library asks for
        // another rebind instead.
        if (executing || !hasPendingBindings()) return;
        for (OnRebindCallback callback : new ArrayList<>(rebindCallbacks)) {
            if (!callback.onPreBind(this)) {
                for (OnRebindCallback canceled : new ArrayList<>(rebindCallbacks)) canceled.onCanceled(this);
                return;
            }
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
        for (OnRebindCallback callback : new ArrayList<>(rebindCallbacks)) callback.onBound(this);
    }

    /**
     * Observes observable as local field localFieldId, in place of what that field observed
     * before; a change in it rebinds when onFieldChange says it matters.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observed[localFieldId] == observable) return false;
        if (observed[localFieldId] != null) observed[localFieldId].removeOnPropertyChangedCallback(observers[localFieldId]);
        observed[localFieldId] = observable;
        if (observable != null) {
            if (observers[localFieldId] == null) {
                // The observable holds this callback, and through it the binding, strongly; the
                // library registers weak listeners, so an observable does not keep a binding
                // alive.
                observers[localFieldId] = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int fieldId) {
                        if (observed[localFieldId] == sender && onFieldChange(localFieldId, sender, fieldId)) requestRebind();
                    }
                };
            }
            observable.addOnPropertyChangedCallback(observers[localFieldId]);
        }
        return true;
    }

    /**
     * The views of a layout by binding index: the root's tag "layout/name_0" and a view's tag
     * "binding_N" give their index, else viewsWithIds gives one by view id; an included layout's
     * root is bound to its own binding.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) return;
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith("layout") && text.lastIndexOf('_') > 0) {
                index = parseIndex(text.substring(text.lastIndexOf('_') + 1));
            } else if (text.startsWith("binding_")) {
                index = parseIndex(text.substring("binding_".length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() > 0) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (index >= 0 && includes != null && includes.layouts[index] != null && bindInclude(bindingComponent, child, bindings, includes, index)) {
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] bindings,
            IncludedLayouts includes, int parentIndex) {
        Object tag = child.getTag();
        if (!(tag instanceof String)) return false;
        String[] layouts = includes.layouts[parentIndex];
        for (int k = 0; k < layouts.length; k++) {
            if (((String) tag).startsWith("layout/" + layouts[k] + "_")) {
                bindings[includes.indexes[parentIndex][k]] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[parentIndex][k]);
                return true;
            }
        }
        return false;
    }

    private static int parseIndex(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The layouts included in a layout, by the binding index of the view group that holds them.
     */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
