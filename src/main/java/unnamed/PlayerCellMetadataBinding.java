package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds player_cell_metadata to its PlayerMetadataItem, which sets up the cell's views itself.
 */
public class PlayerCellMetadataBinding extends ItemViewBinding {
  public PlayerCellMetadataBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
