/*
 * Data-binding class that ties one EllipsisTextView to a ThemeLabelModel's text, click listener
 * and observable textTheme. Bits in mDirtyFlags record what changed: 0x1 for the textTheme field,
 * 0x2 for the model variable and 0x4 for a full invalidation. executeBindings takes the bits and
 * resets them to zero under the lock, then updates only the affected view properties. setVariable
 * and invalidateAll request a rebind, while onFieldChange only sets its bit.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.core_ui.views.EllipsisTextView;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

public class ThemeLabelBinding extends ThemeLabelBindingBase {
  public final EllipsisTextView mboundView0;
  /**
   * Starts at -1, with every bit set, until the constructor's invalidateAll sets it to 0x4.
   */
  public long mDirtyFlags = -1L;

  public ThemeLabelBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // mapBindings finds the single bound view at index 0, the root.
    final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.mboundView0 = (EllipsisTextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment replaces any pending bits with 0x4, which falls inside both the 0x6 and
        // 0x7 masks, so everything is rebound.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 6 is the binding id of the model variable
    if (6 == variableId) {
      this.model = (ThemeLabelModel) variable;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(6);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the textTheme observable registered in executeBindings, is tracked.
    // fieldId 0 means the whole field changed.
    if (localFieldId != 0) {
      return false;
    }
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Bits are read and cleared together under the lock, so a change during binding sets fresh
      // bits for the next pass.
      mDirtyFlags = 0;
    }
    String modelText = null;
    ThemeLabelModel model = this.model;
    Theme modelTheme = null;
    ObservableField<Theme> modelTextTheme = null;
    View.OnClickListener modelOnClick = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if (model != null) {
          // read model.textTheme
          modelTextTheme = model.textTheme;
        }
        // Re-registers on the current textTheme; passing null drops the observer of a previous
        // model's field.
        updateRegistration(0, modelTextTheme);

        if (modelTextTheme != null) {
          // read model.textTheme.get()
          modelTheme = modelTextTheme.get();
        }

        // text and onClick are read only on a 0x2 or 0x4 change. A theme-only change (0x1) leaves
        // them null, and they are not applied.
        if (((dirtyFlags & 0x6L) != 0) && (model != null)) {
          // read model.text
          modelText = model.text;
          // read model.onClick
          modelOnClick = model.onClick;
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.mboundView0.setText(modelText);
      BindingUtils.setOnClick(this.mboundView0, modelOnClick);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Falls back to the app's current theme when there is no model or its textTheme holds no
      // value.
      BaseTextView.bindTextTheme(this.mboundView0, modelTheme != null ? modelTheme : ThemeManager.currentTheme.get(), null);
    }
  }
}
