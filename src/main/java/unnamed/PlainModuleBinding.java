/*
 * Renders a PlainModuleItem. Each executeBindings throws away the entry views, rebinds the header,
 * and inflates and binds one PlainModuleEntryBinding per entry. The row's theme is watched as
 * local field 0, so a theme change marks the row dirty and redraws it all in the new text colour.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.R;

/**
 * Binds a PlainModuleItem to plain_module: the module's header, shown only when there is one, and
 * a plain_module_entry bound to each entry, in the entries' order, all in the text colour of the
 * row's theme (local field 0). Dirty bit 1 is a new view model or theme, or a full rebind.
 */
public class PlainModuleBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final HeaderViewBinding header;
  public final LinearLayout entries;
  protected PlainModuleItem viewModel;

  public PlainModuleBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // Three slots are mapped by view tag, and the entries container is slot 2. The header is bound
    // separately, by its id.
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null);
    this.header = DataBindingUtil.bind(root.findViewById(R.id.plain_header));
    this.entries = (LinearLayout) bindings[2];
    this.entries.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(PlainModuleItem viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    // Notifies property callbacks with id 6, the same id setVariable accepts.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Flags are cleared without being read, so every pass rebuilds the whole row.
      this.dirtyFlags = 0;
    }
    PlainModuleItem viewModel = this.viewModel;
    // This runs before the null check, so a null view model leaves no entries while the header
    // keeps what it showed.
    this.entries.removeAllViews();
    if (viewModel == null) {
      return;
    }
    // Watching the theme here routes its changes to onFieldChange.
    updateRegistration(0, viewModel.getTheme());
    int textColor = ThemeColors.resolveBaseColor(viewModel.getTheme().get());
    HeaderData header = viewModel.getHeader();
    // A null header is still passed on, and its view is then hidden.
    this.header.setViewModel(header);
    this.header.executePendingBindings();
    this.header.getRoot().setVisibility(header == null ? View.GONE : View.VISIBLE);
    // The colours are set after the header's own bindings have run, so these are applied last.
    this.header.firstText.setTextColor(textColor);
    this.header.secondText.setTextColor(textColor);
    this.header.thirdText.setTextColor(textColor);
    LayoutInflater inflater = LayoutInflater.from(this.entries.getContext());
    for (PlainModuleItem.Entry entry : viewModel.getEntries()) {
      // With attachToParent true, each inflate adds one child. Three entries give three children,
      // and all of them are rebuilt on every pass.
      PlainModuleEntryBinding entryBinding = DataBindingUtil.inflate(inflater, R.layout.plain_module_entry, this.entries, true);
      entryBinding.setVariable(6, entry);
      // Binding at once lets the title colour below be applied after the entry's own bindings.
      entryBinding.executePendingBindings();
      entryBinding.title.setTextColor(textColor);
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
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any observed change marks the row dirty, and returning true requests the rebind.
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (6 != variableId) {
      return false;
    }
    setViewModel((PlainModuleItem) value);
    return true;
  }
}
