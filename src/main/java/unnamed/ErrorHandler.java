package unnamed;

import dk.tallazo.tv2regionerne.feature_module_page.ui.ModulePageViewModel;

import java.util.List;

/**
 * Page load error callback. It reports the error with the page url, ends loading and resets the
 * first paging item.
 */
public final class ErrorHandler extends ArityLambda implements SingleArgFunction {
    public final ModulePageViewModel viewModel;

    public ErrorHandler(ModulePageViewModel modulePageViewModel) {
        super(1);
        this.viewModel = modulePageViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        ParamChecks.checkNotNullParameter(th, "it");
        ErrorReporter.Reporter reporter = ErrorReporter.INSTANCE;
        String url = this.viewModel.url;
        reporter.report(th, MessageFormatter.wrap(url, "url", "#URL#", url, "#URL#"));
        this.viewModel.isLoading = false;
        // A null item list skips the reset.
        List<PageItem> list = this.viewModel.pageItems.get();
        PageItem pagingCandidate = null;
        if (list != null) {
            // Take the first paging item of the page
            for (PageItem item : list) {
                if (item instanceof PagingItem) {
                    pagingCandidate = item;
                    break;
                }
            }
        }
        // Only the first PagingItem's loading state is set to 0. Pages without one are left as
        // they are.
        if (pagingCandidate instanceof PagingItem) {
            ((PagingItem) pagingCandidate).loadingState.set(0);
        }
        return UnitResult.INSTANCE;
    }
}
