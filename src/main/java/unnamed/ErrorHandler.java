package unnamed;

import dk.tallazo.tv2regionerne.feature_module_page.ui.ModulePageViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

/**
 * Page load error callback. It reports the error with the page url, ends loading and resets the
 * first paging item.
 */
public final class ErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final ModulePageViewModel viewModel;

    public ErrorHandler(ModulePageViewModel modulePageViewModel) {
        super(1);
        this.viewModel = modulePageViewModel;
    }

    @Override
    public Unit invoke(Throwable error) {
        Timber.e(error, "url: %s", this.viewModel.getUrl());
        this.viewModel.setLoading(false);
        // A null item list skips the reset.
        List<ListItem> list = this.viewModel.getPageItems().get();
        ListItem pagingCandidate = null;
        if (list != null) {
            // Take the first paging item of the page
            for (ListItem item : list) {
                if (item instanceof FooterItem) {
                    pagingCandidate = item;
                    break;
                }
            }
        }
        // Only the first FooterItem's loading state is set to 0. Pages without one are left as
        // they are.
        if (pagingCandidate instanceof FooterItem) {
            ((FooterItem) pagingCandidate).getState().set(0);
        }
        return Unit.INSTANCE;
    }
}
