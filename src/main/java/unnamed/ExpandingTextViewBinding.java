/*
 * Holds the data binding for the expanding text view. setProps stores the properties, sets dirty
 * bit 1 and asks for a rebind, and executeBindings later copies the collapsed line count onto the
 * single text view. The dirty flags are read and cleared under the object's lock, so a set that
 * arrives while a bind is running keeps its bit for the next pass.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.core_ui.R;
import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.core_ui.views.ExpandingTextView;

/**
 * Binds an ExpandingTextView's props to the expanding_text_view layout, a single text view. Dirty
 * bits: 1 means the props variable was set, 2 a full rebind.
 */
public class ExpandingTextViewBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final BaseTextView shortText;
  protected ExpandingTextView.Properties mProps;

  public ExpandingTextViewBinding(DataBindingComponent dataBindingComponent, View view) {
    super(dataBindingComponent, view, 0);
    // One view is mapped, and index 0 is the text view that shortText keeps.
    Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null);
    this.shortText = (BaseTextView) bindings[0];
    this.shortText.setTag(null);
    setRootTag(view);
    // Starts with a full rebind (flag 2), so the first executeBindings applies the props if they
    // are set by then. With props still null, it binds nothing.
    invalidateAll();
  }

  public static ExpandingTextViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.expanding_text_view, root, attachToRoot, null);
  }

  public ExpandingTextView.Properties getProps() {
    return mProps;
  }

  public void setProps(ExpandingTextView.Properties props) {
    this.mProps = props;
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    // 1 is the binding id of the props variable
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ExpandingTextView.Properties props = this.mProps;
    // Mask 3 covers both the props bit and the full-rebind bit. Null props leave maxLines as it
    // was. Example: after setProps the flags are 1, 1 & 3 is not 0, so setMaxLines gets
    // collapsedMaxLines.
    if ((flags & 3) != 0 && props != null) {
      this.shortText.setMaxLines(props.getCollapsedMaxLines());
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is bound.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Only variable id 1 (props) is taken. Any other id returns false, telling the caller the
    // variable was not handled here.
    if (1 != variableId) {
      return false;
    }
    setProps((ExpandingTextView.Properties) value);
    return true;
  }
}
