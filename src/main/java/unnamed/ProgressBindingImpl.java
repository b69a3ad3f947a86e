/*
 * Data binding that applies a ProgressState's height, margins and themed background to one
 * FrameLayout. Bits in dirtyFlags record what changed: 1 for the observed theme field, 2 for a new
 * ProgressState and 4 for a full invalidate. executeBindings takes and clears them under the lock,
 * then reruns only the setters those bits cover.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

public class ProgressBindingImpl extends ProgressBinding {
  public long dirtyFlags;
  public final FrameLayout frameLayout;

  public ProgressBindingImpl(DataBindingComponent dataBindingComponent, View view) {
    super(dataBindingComponent, view, 1);
    this.dirtyFlags = -1L;
    Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null);
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override // androidx.databinding.ViewDataBinding
  public void executeBindings() {
    long flags;
    int topMargin;
    int bottomMargin;
    int height;
    Theme theme;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ProgressState state = this.progressState;
    // Mask 7 takes every bit, so the theme is reread and re-observed on any change; mask 6 limits
    // height and margins to a new state or a full invalidate.
    long themeFlags = flags & 7;
    if (themeFlags != 0) {
      topMargin = 0;
      height = 0;
      // With no state, height and both margins are set to 0.
      if ((flags & 6) != 0 && state != null) {
        topMargin = state.getTopMargin();
        height = state.height;
        bottomMargin = state.getBottomMargin();
      } else {
        bottomMargin = 0;
      }
      ObservableField<Theme> themeField = null;
      if (state != null) {
        themeField = state.theme;
      }
      // Registers the theme field as local field 0, so its changes reach onFieldChange and set bit
      // 1.
      updateRegistration(0, themeField);
      theme = themeField != null ? themeField.get() : null;
    } else {
      theme = null;
      topMargin = 0;
      bottomMargin = 0;
      height = 0;
    }
    if ((flags & 6) != 0) {
      BindingUtils.setHeight(this.frameLayout, height);
      BindingUtils.setTopMargin(this.frameLayout, topMargin);
      BindingUtils.setBottomMargin(this.frameLayout, bottomMargin);
    }
    if (themeFlags != 0) {
      BindingUtils.setBackgroundTheme(this.frameLayout, theme, null);
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override // androidx.databinding.ViewDataBinding
  public void invalidateAll() {
    synchronized (this) {
      // Bit 4 alone reruns every setter, since masks 7 and 6 both include it.
      this.dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override // androidx.databinding.ViewDataBinding
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    return onChangeProgressStateTheme((ObservableField) object, fieldId);
  }

  @Override // androidx.databinding.ViewDataBinding
  public boolean setVariable(int variableId, Object value) {
    // 6 is the binding id of the progress state variable
    if (6 != variableId) {
      return false;
    }
    this.progressState = (ProgressState) value;
    synchronized (this) {
      // Bit 2 reruns sizes, margins and theme, and the new state's theme field is registered on
      // the next executeBindings.
      this.dirtyFlags |= 2;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
    return true;
  }

  private boolean onChangeProgressStateTheme(ObservableField<Theme> themeField, int fieldId) {
    // Field id 0 means the whole field changed; other ids are ignored.
    if (fieldId != 0) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    return true;
  }
}
