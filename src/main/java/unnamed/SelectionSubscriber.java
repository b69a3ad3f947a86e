package unnamed;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

/**
 * Takes the taps on the selected carousel item at index: the item's action opens, so the
 * carousel pauses with that item selected until the page resumes.
 */
public final class SelectionSubscriber implements Consumer<Unit> {
    public final CarouselViewModel viewModel;
    public final int index;

    public SelectionSubscriber(CarouselViewModel viewModel, int index) {
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public void accept(Unit event) {
        if (index == viewModel.currentIndex) {
            viewModel.pause();
        }
    }
}
