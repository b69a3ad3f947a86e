/*
 * Binds a ListItemModel to a result's row. setViewModel, or setVariable with id 6, stores the row,
 * sets dirty bit 1 and asks for a rebind. executeBindings reads the row's ListItemData once and
 * fills the image, duration, title and subtitle, using one theme taken from ThemeManager for the
 * whole pass. It also points a tap on the root view to the row's onClick.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import java.util.Locale;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.views.BaseTextView;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Duration;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;

/**
 * Binds a result's row (ListItemModel) to item_video_search_cell: the image, loaded by Glide, with
 * the duration (minutes and seconds, or the live tag; hidden without one), the title and the
 * subtitle, hidden when there is none, in the theme; a tap hands the row's action on. Dirty bit 1
 * is a new view model or a full rebind.
 */
public class ItemVideoSearchCellBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final ImageView image;
  public final BaseTextView duration;
  public final BaseTextView title;
  public final BaseTextView subtitle;
  protected ListItemModel viewModel;

  public ItemVideoSearchCellBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Five slots; the constructor casts slots 1 to 4 to the image, duration, title and subtitle
    // views and clears each one's binding tag.
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null);
    this.image = (ImageView) bindings[1];
    this.image.setTag(null);
    this.duration = (BaseTextView) bindings[2];
    this.duration.setTag(null);
    this.title = (BaseTextView) bindings[3];
    this.title.setTag(null);
    this.subtitle = (BaseTextView) bindings[4];
    this.subtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(ListItemModel viewModel) {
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
      // Cleared before the view model is read, so a row set during this pass is bound again on the
      // next one.
      this.dirtyFlags = 0;
    }
    ListItemModel viewModel = this.viewModel;
    // A null view model returns at once, so a recycled view keeps the content of its previous row.
    if (viewModel == null) {
      return;
    }
    ListItemData data = viewModel.data;
    // One read of the theme serves both texts, so the title and subtitle cannot be styled in
    // different themes within one pass.
    Theme theme = ThemeManager.currentTheme.get();
    // Glide.with(view) ties the load to that view's lifecycle, and into() on the same ImageView
    // cancels the request an earlier bind started.
    Glide.with(this.image).load(data.getImageUrl()).into(this.image);
    Duration duration = data.getDuration();
    if (duration instanceof Duration.Time) {
      int seconds = ((Duration.Time) duration).getSeconds();
      // For example, 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, shown as "2:05"; 3725
      // seconds gives "62:05", since there is no hours field. Locale.ROOT keeps the digits ASCII
      // whatever the device's locale is.
      this.duration.setText(String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
    } else if (duration instanceof Duration.Live) {
      this.duration.setText(R.string.live_tag);
    }
    // Visibility depends only on whether a duration exists; a null duration leaves the old text in
    // place but hides the view.
    ViewsKt.visibleIf(this.duration, duration != null);
    this.title.setText(data.getTitle());
    BaseTextView.bindTextTheme(this.title, theme, null);
    this.subtitle.setText(data.getSubtitle());
    // The subtitle is hidden when null, so the title takes its place without a blank line.
    ViewsKt.visibleIf(this.subtitle, data.getSubtitle() != null);
    BaseTextView.bindTextTheme(this.subtitle, theme, null);
    // onClick does nothing when the row has no action, so a tap on such a row is ignored.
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
    // Any id other than 6 returns false.
    if (6 != variableId) {
      return false;
    }
    setViewModel((ListItemModel) value);
    return true;
  }
}
