/*
 * Each setViewModel or invalidateAll sets dirty bit 2 and asks for a rebind. executeBindings takes
 * the flags, watches the view model's height, and sets the margin and height on every pass. It
 * loads the URL and sets the height listener only on a bit-2 pass. A change to height comes back
 * through onFieldChange as bit 1, which resizes the view without reloading the page.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.core_ui.views.ArticleContentWebView;

/**
 * Binds an ArticleContentViewModel to article_web_embed: the web view loads the embed's URL, is
 * as high as the view model's height, with the top margin, and reports its page's heights to
 * sizeObserver. Local field 0 is height; dirty bit 2 is a new view model or a full rebind.
 */
public class ArticleWebEmbedBinding extends ViewDataBinding {
  public long dirtyFlags;
  public final ArticleContentWebView webView;
  protected ArticleContentViewModel viewModel;

  public ArticleWebEmbedBinding(DataBindingComponent bindingComponent, View root) {
    // The 1 is the count of observable slots; slot 0 is the only one, used for height.
    super(bindingComponent, root, 1);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
    // mapBindings was asked for one view, so index 0 is the web view.
    this.webView = (ArticleContentWebView) bindings[0];
    this.webView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(ArticleContentViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 2;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long flags;
    synchronized (this) {
      // Reading and clearing the flags under the lock means a change that arrives during binding
      // sets fresh bits for the next pass instead of being lost.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ArticleContentViewModel viewModel = this.viewModel;
    if (viewModel == null) {
      return;
    }
    ObservableInt height = viewModel.height;
    // Registering height in slot 0 routes its changes to onFieldChange(0, ...), which sets bit 1
    // and triggers another pass.
    updateRegistration(0, height);
    ViewGroup.LayoutParams params = this.webView.getLayoutParams();
    // The top margin is written only when the parent gives margin params; other params are left
    // untouched.
    if (params instanceof ViewGroup.MarginLayoutParams) {
      ((ViewGroup.MarginLayoutParams) params).topMargin = viewModel.topMargin;
    }
    ViewsKt.updateHeight(this.webView, height.get());
    // A pass caused only by a height change (bit 1) skips this, so resizing never reloads the
    // page.
    if ((flags & 2) != 0) {
      this.webView.setHeightListener(viewModel.sizeObserver);
      this.webView.loadUrl(viewModel.url);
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
      // This assigns rather than ORs: bit 2 already makes executeBindings redo everything.
      this.dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Slot 0 (height) becomes bit 1 (1L << 0).
      this.dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (6 != variableId) {
      return false;
    }
    setViewModel((ArticleContentViewModel) value);
    return true;
  }
}
