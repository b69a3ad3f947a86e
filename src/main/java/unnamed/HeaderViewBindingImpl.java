/*
 * Turns a HeaderData into the three TextViews of a module header. setViewModel, or setVariable
 * with id 6, stores the header, sets dirty bit 1 and asks for a rebind. executeBindings then
 * clears the flags and passes each text to show, which sets the text and the visibility together.
 * A null header hides all three texts and removes the tap listener.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.tallazo.tv2regionerne.R;

/**
 * Binds a module header to module_header: each of its three texts, hidden when it has none; the
 * third one taps through. Dirty bit 1 is a new header or a full rebind.
 */
public class HeaderViewBindingImpl extends HeaderViewBinding {
  /**
   * Puts the three header views at slots 1 to 3 of the four-slot array that mapBindings fills, and
   * the private constructor casts exactly those slots to TextViews.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.header_first, 1);
    viewsWithIds.put(R.id.header_second, 2);
    viewsWithIds.put(R.id.header_third, 3);
  }

  /**
   * Every read and write happens under this instance's lock; nonzero means a bind is still
   * pending.
   */
  public long dirtyFlags;

  public HeaderViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
  }

  private HeaderViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    setRootTag(root);
    // Sets bit 1 at construction, so the first pass binds even when no header is ever set, which
    // leaves all three texts hidden.
    invalidateAll();
  }

  @Override
  public void setViewModel(HeaderData viewModel) {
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
      // The flags are cleared before the header is read, so a header set while this runs marks the
      // binding dirty again and is bound on the next pass.
      this.dirtyFlags = 0;
    }
    HeaderData header = this.viewModel;
    show(this.firstText, header == null ? null : header.getFirstText());
    show(this.secondText, header == null ? null : header.getSecondText());
    show(this.thirdText, header == null ? null : header.getThirdText());
    // The listener is replaced on every pass, so a header without a button gets no listener left
    // over from an earlier header.
    this.thirdText.setOnClickListener(header == null ? null : header.getOnThirdClick());
  }

  /**
   * A null text gives GONE, so the view takes no space; any other text makes the view VISIBLE.
   */
  private static void show(TextView view, String text) {
    view.setText(text);
    view.setVisibility(text == null ? View.GONE : View.VISIBLE);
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
    // The super constructor was given 0 local fields, so no field change can reach this.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    // Any other id returns false, telling the caller that this layout has no such variable.
    if (variableId != 6) {
      return false;
    }
    setViewModel((HeaderData) value);
    return true;
  }
}
