package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

/**
 * Takes the selected carousel item's events: when its video has played to its end, the carousel
 * scrolls on to the next item.
 */
public final class ItemSubscriber implements Consumer<Unit> {
    public final CarouselViewModel viewModel;

    public ItemSubscriber(CarouselViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Unit event) {
        // A scroll, as the user's, to the page after the current one; past the last item the
        // pager's extra page leads back to the first.
        viewModel.isUserScrolling.set(true);
        // Cleared first, so the same target as the last time still counts as a change.
        viewModel.selectedIndex.set(null);
        viewModel.selectedIndex.set(viewModel.currentIndex + 1);
    }
}
