package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

/**
 * Binds live_tag, the "LIVE" label that a media item includes: its background takes the tag's
 * colour in the theme. Dirty bits: 1 colour, 2 theme, 4 a full rebind.
 */
public class LiveTagBinding extends ViewDataBinding {
  public final BaseTextView title;
  public ThemeColorPair tagColor;
  public Theme tagTheme;
  public long dirtyFlags;

  public LiveTagBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    this.title = (BaseTextView) bindings[0];
    setRootTag(root);
    invalidateAll();
  }

  public void setTagColor(ThemeColorPair tagColor) {
    this.tagColor = tagColor;
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    super.requestRebind();
  }

  public void setTagTheme(Theme tagTheme) {
    this.tagTheme = tagTheme;
    synchronized (this) {
      this.dirtyFlags |= 2;
    }
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if (flags != 0) {
      // Before a theme is given, the app's current theme colours the tag.
      Theme theme = this.tagTheme != null ? this.tagTheme : ThemeColors.currentTheme();
      BindingUtils.applyTheme(this.title, theme, this.tagColor);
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
      this.dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }
}
