// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: the
// members this app and its libraries call, doing the real work (see README, stubs/).
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

/**
 * Makes the binding of a layout id; each module of the app has one, and they chain through
 * collectDependencies.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
