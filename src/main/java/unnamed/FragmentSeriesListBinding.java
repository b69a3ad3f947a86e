/*
 * Connects the series list view model to a switcher that holds a content view with the grid and
 * the alphabet strip. The wiring that does not depend on the model is done in the constructor: the
 * grid's item layout, its adapter and the strip's link to the grid. setViewModel adds only the
 * panels and bit 8. executeBindings registers three fields and updates the switcher, the grid
 * items and the strip's letter positions, each by its own bit.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.base.State;
import dk.tallazo.tv2regionerne.core_ui.views.AlphabetIndexView;
import dk.tallazo.tv2regionerne.core_ui.views.SwitcherView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binds the series list's view model to fragment_series_list: the switcher follows the view state
 * with the loading and error panels, the grid shows the series, and the A–Z strip beside it
 * scrolls the grid to the letters' positions (SectionFilterTask kind 0). Local fields: 0
 * viewState, 1 items, 2 letterPositions; dirty bit 8 is a new view model or a full rebind.
 */
public class FragmentSeriesListBinding extends ViewDataBinding {
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Content, grid and alphabet are indices 1 to 3; the root switcher is 0, so four views are
    // mapped.
    viewsWithIds.put(R.id.series_list_content, 1);
    viewsWithIds.put(R.id.series_grid, 2);
    viewsWithIds.put(R.id.series_alphabet, 3);
  }

  public long dirtyFlags;
  public final SwitcherView switcher;
  public final View content;
  public final RecyclerView grid;
  public final AlphabetIndexView alphabet;
  protected SeriesListViewModel viewModel;
  private final BindingRecyclerViewAdapter<SeriesGridItem> adapter = new BindingRecyclerViewAdapter<>();

  public FragmentSeriesListBinding(DataBindingComponent bindingComponent, View root) {
    // Three local fields, matching registrations 0 to 2 in executeBindings.
    super(bindingComponent, root, 3);
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds);
    this.switcher = (SwitcherView) bindings[0];
    this.content = (View) bindings[1];
    this.grid = (RecyclerView) bindings[2];
    this.alphabet = (AlphabetIndexView) bindings[3];
    // The view that holds both the grid and the strip becomes the switcher's content.
    this.switcher.removeView(this.content);
    this.switcher.setContentView(this.content);
    // Every grid item uses series_grid_item under variable 6, whatever view model is set later.
    this.adapter.setItemBinding(ItemBinding.of(6, R.layout.series_grid_item));
    this.grid.setAdapter(this.adapter);
    // The strip is linked to the grid before any letter positions arrive.
    this.alphabet.setRecyclerView(this.grid);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(SeriesListViewModel viewModel) {
    this.viewModel = viewModel;
    PageItemsKt.bindPagePanels(this.switcher, viewModel);
    synchronized (this) {
      this.dirtyFlags |= 8;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    SeriesListViewModel viewModel = this.viewModel;
    // Without a view model, the flags are dropped; bit 8 comes back with setViewModel.
    if (viewModel == null) {
      return;
    }
    ObservableField<State> viewState = viewModel.getViewState();
    ObservableField<List<SeriesGridItem>> items = viewModel.getItems();
    ObservableField<List<AlphabetIndexView.LetterPosition>> letterPositions = viewModel.getLetterPositions();
    updateRegistration(0, viewState);
    updateRegistration(1, items);
    updateRegistration(2, letterPositions);
    if ((flags & (1 | 8)) != 0) {
      this.switcher.setState(viewState.get());
    }
    if ((flags & (2 | 8)) != 0) {
      this.adapter.setItems(items.get());
    }
    // On each change of the letter positions, and on a full rebind, a new SectionFilterTask is
    // built and run at once with the strip and the current positions.
    if ((flags & (4 | 8)) != 0) {
      new SectionFilterTask(this.alphabet, letterPositions.get()).call();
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
      this.dirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Example: if letterPositions (field 2) changes, bit 4 is set, and only the strip is updated
      // on the next pass.
      this.dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    if (6 != variableId) {
      return false;
    }
    setViewModel((SeriesListViewModel) value);
    return true;
  }
}
