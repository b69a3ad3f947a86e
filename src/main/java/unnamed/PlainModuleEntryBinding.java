/*
 * Shows one plain-module entry. executeBindings writes the title, loads or hides the image, and
 * points the row's click at the entry's onClick. Nothing is observed, so the row changes only when
 * a new entry is set or everything is invalidated.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

/**
 * Binds a PlainModuleItem.Entry to plain_module_entry: the image, loaded by Glide and hidden when
 * the entry has none, the title, hidden when there is none, and a tap hands the entry's action
 * on. Dirty bit 1 is a new view model or a full rebind.
 */
public class PlainModuleEntryBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final ImageView image;
  public final TextView title;
  protected PlainModuleItem.Entry viewModel;

  public PlainModuleEntryBinding(DataBindingComponent bindingComponent, View root) {
    // Zero observed fields, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0);
    // The image and the title sit in mapped slots 1 and 2.
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null);
    this.image = (ImageView) bindings[1];
    this.image.setTag(null);
    this.title = (TextView) bindings[2];
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(PlainModuleItem.Entry viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Dirty bits are cleared unread, so every pass rebinds the title, the image and the click.
      this.dirtyFlags = 0;
    }
    PlainModuleItem.Entry viewModel = this.viewModel;
    // With no entry, the views keep what they last showed.
    if (viewModel == null) {
      return;
    }
    String title = viewModel.getTitle();
    this.title.setText(title);
    // A null title hides the view rather than showing it blank.
    this.title.setVisibility(title == null ? View.GONE : View.VISIBLE);
    String imageUrl = viewModel.getImageUrl();
    if (imageUrl == null) {
      this.image.setVisibility(View.GONE);
    } else {
      this.image.setVisibility(View.VISIBLE);
      // Glide.with(view) ties the request to the lifecycle of that view.
      Glide.with(this.image).load(imageUrl).into(this.image);
    }
    // The lambda captures this pass's entry. Tapping an entry with no action does nothing, since
    // Entry.onClick skips a null action.
    getRoot().setOnClickListener(v -> viewModel.onClick());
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Only id 6 is accepted, the id PlainModuleBinding uses when it sets each entry.
    if (6 != variableId) {
      return false;
    }
    setViewModel((PlainModuleItem.Entry) value);
    return true;
  }
}
