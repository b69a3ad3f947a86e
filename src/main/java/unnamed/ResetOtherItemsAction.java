/*
 * Calls reset on every item in the shared list except the one at its stored position, gathering
 * the others first and resetting them in a second pass. An index beyond the list resets every
 * item.
 */
package unnamed;

import androidx.databinding.ObservableArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Resets every carousel item except the one at the given index.
 */
public final class ResetOtherItemsAction extends Lambda implements Function0 {
    public final ObservableArrayList<CarouselItemViewModel> items;
    public final int index;

    @Override
    public Object invoke() {
        List<CarouselItemViewModel> otherItems = new ArrayList<>();
        int position = 0;
        Iterator<CarouselItemViewModel> itemIterator = this.items.iterator();

        while (itemIterator.hasNext()) {
            CarouselItemViewModel item = itemIterator.next();
            int itemIndex = position++;
            // Throws if the position counter wraps negative.
            if (itemIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            // Compared by position, not by item identity, so only the slot at index is skipped.
            if (itemIndex != this.index) {
                otherItems.add(item);
            }
        }

        for (CarouselItemViewModel other : otherItems) {
            other.reset();
        }

        return Unit.INSTANCE;
    }

    public ResetOtherItemsAction(ObservableArrayList<CarouselItemViewModel> items, int index) {
        super(0);
        this.items = items;
        this.index = index;
    }
}
