/*
 * Executes one of three deferred jobs when run() is called: reporting a web view's content height
 * to its listener, performing a navigation Action through a Navigator, or having MainActivity
 * handle its current intent together with a Bundle. Each constructor fixes the code along with the
 * types it stores in target and payload, and run() switches on the code and casts both fields back
 * to those types. Navigation actions add a fragment through the navigator's current
 * FragmentManager, show a dialog, open the player or onboarding, or start an activity from the
 * navigator's activity, and some first set a global theme through ThemeManager. Any throwable
 * raised inside run() propagates unchanged.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.views.ArticleContentWebView;
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository;
import dk.tallazo.tv2regionerne.feature_player_page.ui.PlayerPageActivity;
import dk.tallazo.tv2regionerne.feature_settings.ui.MyNewsOnboardingDialogFragment;
import dk.tallazo.tv2regionerne.feature_web_page.ui.WebPageActivity;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;
import dk.tallazo.tv2regionerne.ui.MainActivity;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

// Runs one of several deferred tasks; the code picks the task, target and payload are its arguments.
public final class DispatchRunnable2 implements Runnable
{
    /**
     * Cast in run() back to the type the chosen constructor stored: a height String, a Navigator,
     * or a Bundle.
     */
    public final Object payload;
    /**
     * Receiver of the job: the web view, the Destination whose action is performed, or the
     * MainActivity.
     */
    public final Object target;
    /**
     * Set only by the constructors, to 19, 20 or 21, and read by the switch in run().
     */
    public final int code;
    
    /**
     * Code 19: the height is kept as a string and parsed only when run() executes, so a
     * non-numeric value fails then, not here.
     */
    public DispatchRunnable2(final ArticleContentWebView articleContentWebView, final String height) {
        code = 19;
        target = articleContentWebView;
        payload = height;
    }
    
    /**
     * Code 20: the destination's action is read when run() executes, not when this object is
     * built.
     */
    public DispatchRunnable2(final Destination destination, final Navigator navigator) {
        code = 20;
        target = destination;
        payload = navigator;
    }
    
    /**
     * Code 21: the bundle is passed alongside whatever intent the activity holds when run()
     * executes.
     */
    public DispatchRunnable2(final MainActivity mainActivity, final Bundle bundle) {
        code = 21;
        target = mainActivity;
        payload = bundle;
    }
    
    @Override
    public final void run() {
        // The catch below rethrows every throwable as the same object, so errors behave as if
        // uncaught, while checked exceptions from Class.newInstance() need no throws clause.
        try {
            switch (code) {
                // Only code 21 reaches this branch, because no constructor sets any value other
                // than 19, 20 or 21.
                default: {
                    final MainActivity mainActivity = (MainActivity)target;
                    // getIntent() is read at run time, so an intent replaced on the activity after
                    // construction is the one handled.
                    final Intent intent = mainActivity.getIntent();
                    mainActivity.handleIntent(intent, (Bundle)payload);
                    return;
                }
                case 20: {
                    final Destination destination = (Destination)target;
                    final Navigator navigator = (Navigator)payload;
                    final Action action = destination.action;
                    // Unknown only logs an error through Timber; an action type matched by no
                    // branch below does nothing at all.
                    if (Intrinsics.areEqual(action, Action.Unknown.INSTANCE)) {
                        Timber.e(new IllegalStateException("Action is unknown."));
                    }
                    else if (action instanceof Action.ModulePage) {
                        // As in the other fragment branches except StartSearch, a null current
                        // FragmentManager skips the whole branch, theme change included.
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            final Action.ModulePage page = (Action.ModulePage)action;
                            // ModulePage is the only fragment branch that takes its theme from the
                            // action itself.
                            ThemeManager.INSTANCE.setTheme(page.getTheme());
                            final Pair[] params = new Pair[1];
                            params[0] = new Pair<>("arg_page_url", page.getUrl());
                            // The URL reaches the fragment only through its arguments Bundle under
                            // arg_page_url; the fragment gets no constructor arguments.
                            final Fragment fragment = ModulePageFragment.class.newInstance();
                            // Arrays.copyOf with the full length just hands the same pairs to the
                            // bundleOf varargs.
                            fragment.setArguments(BundleKt.bundleOf(Arrays.copyOf(params, 1)));
                            FragmentTransactions.addFragment(manager, fragment);
                        }
                    }
                    else if (action instanceof Action.Article) {
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            // The no-argument setTheme(), also used for Settings and StartSearch,
                            // differs from the explicit DARK used for series and broadcasts.
                            ThemeManager.INSTANCE.setTheme();
                            final Pair[] params = new Pair[1];
                            // Article passes its URL under arg_article_path, while ModulePage uses
                            // arg_page_url; each fragment type has its own key.
                            params[0] = new Pair<>("arg_article_path", ((Action.Article)action).getUrl());
                            final Fragment fragment = ArticleFragment.class.newInstance();
                            fragment.setArguments(BundleKt.bundleOf(Arrays.copyOf(params, 1)));
                            FragmentTransactions.addFragment(manager, fragment);
                        }
                    }
                    else if (action instanceof Action.WebView) {
                        final Action.WebView webView = (Action.WebView)action;
                        // When openInApp is true the URL stays in the app's WebPageActivity under
                        // extra_url; when false it goes to an external ACTION_VIEW handler, as
                        // with OpenBrowser below.
                        if (webView.getOpenInApp()) {
                            final Intent intent = new Intent(navigator.getActivity(), WebPageActivity.class);
                            intent.putExtra("extra_url", webView.getUrl());
                            navigator.getActivity().startActivity(intent);
                            return;
                        }
                        final Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(webView.getUrl()));
                        navigator.getActivity().startActivity(intent);
                        return;
                    }
                    else if (action instanceof Action.TvSeries) {
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            // TvSeries, NewsBroadcast and SeriesList force the dark theme before
                            // their fragment is added.
                            ThemeManager.INSTANCE.setTheme(Theme.DARK);
                            final Pair[] params = new Pair[1];
                            // TvSeries and NewsBroadcast share the key page_path; SeriesList below
                            // uses page_url.
                            params[0] = new Pair<>("page_path", ((Action.TvSeries)action).getUrl());
                            final Fragment fragment = TvSeriesFragment.class.newInstance();
                            fragment.setArguments(BundleKt.bundleOf(Arrays.copyOf(params, 1)));
                            FragmentTransactions.addFragment(manager, fragment);
                        }
                    }
                    else if (action instanceof Action.NewsBroadcast) {
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            ThemeManager.INSTANCE.setTheme(Theme.DARK);
                            final Pair[] params = new Pair[1];
                            params[0] = new Pair<>("page_path", ((Action.NewsBroadcast)action).getUrl());
                            final Fragment fragment = NewsBroadcastFragment.class.newInstance();
                            fragment.setArguments(BundleKt.bundleOf(Arrays.copyOf(params, 1)));
                            FragmentTransactions.addFragment(manager, fragment);
                        }
                    }
                    else if (action instanceof Action.Info) {
                        // The info dialog uses navigator.getFragmentManager() rather than
                        // currentFragmentManager(), so no null check applies here.
                        final Pair[] params = new Pair[4];
                        final Action.Info info = (Action.Info)action;
                        params[0] = new Pair<>("title", info.getTitle());
                        params[1] = new Pair<>("subtitle", info.getSubtitle());
                        params[2] = new Pair<>("description", info.getDescription());
                        // The dialog receives the theme current at this moment as an argument; no
                        // theme is set here.
                        final Theme theme = ThemeColors.currentTheme();
                        params[3] = new Pair<>("theme", theme);
                        final Fragment fragment = InfoDialogFragment.class.newInstance();
                        fragment.setArguments(BundleKt.bundleOf(Arrays.copyOf(params, 4)));
                        ((InfoDialogFragment)fragment).show(navigator.getFragmentManager(), "");
                    }
                    else if (action instanceof Action.PlayVideo) {
                        final Action.PlayVideo video = (Action.PlayVideo)action;
                        // Positional arguments: video URL, two nulls, poster image URL, title,
                        // live flag, a null, then the start position from getPlayFrom().
                        navigator.openPlayer(video.getVideoUrl(), null, null, video.getPosterImageUrl(), video.getTitle(), video.isLive(), null, video.getPlayFrom());
                        final String title = video.getTitle();
                        // A null title is tracked as an empty string; tracking runs only after
                        // openPlayer returns, so an exception there skips the event.
                        AnalyticsRepository.trackEvent(new AnalyticsRepository.AnalyticsEvent.VideoPlay(new AnalyticsRepository.AnalyticsEvent.VideoPlay.Params((title != null) ? title : "", video.getVideoUrl(), false, false)));
                    }
                    else if (action instanceof Action.PlayerPage) {
                        // The page URL goes to PlayerPageActivity under EXTRA_PAGE_URL.
                        final Intent intent = new Intent(navigator.getActivity(), PlayerPageActivity.class);
                        intent.putExtra("EXTRA_PAGE_URL", ((Action.PlayerPage)action).getUrl());
                        navigator.getActivity().startActivity(intent);
                    }
                    else if (action instanceof Action.Settings) {
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            ThemeManager.INSTANCE.setTheme();
                            // SettingsFragment is built directly and receives no arguments.
                            FragmentTransactions.addFragment(manager, new SettingsFragment());
                        }
                    }
                    else if (Intrinsics.areEqual(action, Action.OnboardingMyNews.INSTANCE)) {
                        // OnboardingMyNews is matched by equality with its single instance and
                        // opens the onboarding at the Finished step.
                        navigator.showOnboarding(MyNewsOnboardingDialogFragment.ConfigurationFlow.Finished.INSTANCE);
                    }
                    else if (action instanceof Action.Document) {
                        final Intent intent = new Intent("android.intent.action.VIEW");
                        final Uri uri = Uri.parse(((Action.Document)action).getUrl());
                        intent.setDataAndType(uri, "application/pdf");
                        final PackageManager packageManager = navigator.getActivity().getPackageManager();
                        // With no package manager the PDF intent is treated as unresolved.
                        // Without an app for PDF documents, the URL goes to whatever opens it.
                        if (((packageManager == null) ? null : intent.resolveActivity(packageManager)) == null) {
                            // Passing a null type keeps the URI but clears the PDF MIME type, so
                            // resolution goes by the URI alone.
                            intent.setDataAndType(uri, null);
                        }
                        navigator.getActivity().startActivity(intent);
                    }
                    else if (action instanceof Action.SeriesList) {
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            ThemeManager.INSTANCE.setTheme(Theme.DARK);
                            final Pair[] params = new Pair[1];
                            params[0] = new Pair<>("page_url", ((Action.SeriesList)action).getUrl());
                            final Fragment fragment = SeriesListFragment.class.newInstance();
                            fragment.setArguments(BundleKt.bundleOf(Arrays.copyOf(params, 1)));
                            FragmentTransactions.addFragment(manager, fragment);
                        }
                    }
                    else if (action instanceof Action.Share) {
                        final Intent intent = new Intent("android.intent.action.SEND");
                        // The action's content is sent as plain text through a system chooser
                        // titled with R.string.share, so the user picks the receiving app.
                        intent.putExtra("android.intent.extra.TEXT", ((Action.Share)action).getContent());
                        intent.setType("text/plain");
                        navigator.getActivity().startActivity(Intent.createChooser(intent, AppResources.string(R.string.share)));
                    }
                    else if (action instanceof Action.OpenBrowser) {
                        final String url = ((Action.OpenBrowser)action).getUrl();
                        final Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        navigator.getActivity().startActivity(intent);
                    }
                    else if (action instanceof Action.PlayFullScreenVideo) {
                        final Action.PlayFullScreenVideo video = (Action.PlayFullScreenVideo)action;
                        // Only the poster URL and the playing flag are passed; here the flag is
                        // the seventh argument, while PlayVideo passes its live flag as the sixth.
                        navigator.openPlayer(null, null, null, video.getPosterImageUrl(), null, null, video.isVideoPlaying(), null);
                    }
                    else if (action instanceof Action.StartSearch) {
                        // Unlike the other fragment branches, the theme is set before the null
                        // check, so it changes even when no fragment is added.
                        ThemeManager.INSTANCE.setTheme();
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            final SearchFragment searchFragment = new SearchFragment();
                            final View searchView = ((Action.StartSearch)action).getSearchView();
                            final String transitionName = AppResources.string(R.string.search_transition_name);
                            // The search view and the transition name from
                            // R.string.search_transition_name are passed as a pair along with the
                            // fragment.
                            FragmentTransactions.addFragment(manager, searchFragment, new Pair<>(searchView, transitionName));
                        }
                    }
                    else if (action instanceof Action.AppLink) {
                        final PackageManager packageManager = navigator.getActivity().getPackageManager();
                        final Intent viewIntent = new Intent("android.intent.action.VIEW");
                        // A null lookup is replaced by an empty package name before the
                        // launch-intent query.
                        final String appLinkId = AppResources.lookupString("appLinkId");
                        String packageName;
                        if (appLinkId == null) {
                            packageName = "";
                        }
                        else {
                            packageName = appLinkId;
                        }
                        // If a launch intent exists for that package, that app is started and the
                        // action's URL is not used; otherwise the URL is opened with ACTION_VIEW.
                        final Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                        if (launchIntent != null) {
                            navigator.getActivity().startActivity(launchIntent);
                            return;
                        }
                        viewIntent.setData(Uri.parse(((Action.AppLink)action).getUrl()));
                        navigator.getActivity().startActivity(viewIntent);
                    }
                    return;
                }
                case 19: {
                    final ArticleContentWebView articleContentWebView = (ArticleContentWebView)target;
                    final String height = (String)payload;
                    // With no listener the height is dropped; parsing happens only when a listener
                    // exists, so only then does a non-numeric string throw NumberFormatException.
                    final HeightListener callback = articleContentWebView.getHeightCallback();
                    if (callback != null) {
                        // The parsed integer passes through ViewsKt.getDp before reaching the
                        // listener, for example "120" becomes getDp(120).
                        callback.onHeightChanged(ViewsKt.getDp(Integer.parseInt(height)));
                    }
                    return;
                }
            }
        }
        catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw never runs; it only ends the path for the
            // compiler.
            throw sneakyThrow(throwable);
        }
    }
    
    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never raises a ClassCastException, whatever
        // the throwable's type.
        throw (T)thrown;
    }
}
