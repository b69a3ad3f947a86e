package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.media.MediaRouteProviderService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import dk.tallazo.tv2regionerne.core_ui.views.ArticleContentWebView;
import dk.tallazo.tv2regionerne.feature_analytics.AnalyticsRepository;
import dk.tallazo.tv2regionerne.feature_player_page.ui.PlayerPageActivity;
import dk.tallazo.tv2regionerne.feature_settings.ui.MyNewsOnboardingDialogFragment;
import dk.tallazo.tv2regionerne.feature_web_page.ui.WebPageActivity;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;
import dk.tallazo.tv2regionerne.ui.MainActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// Runs one of several deferred tasks; the code picks the task, target and payload are its arguments.
public final class DispatchRunnable2 implements Runnable
{
    /**
     * run() casts target and payload back to the types the constructor for this code stored; any
     * other pairing fails there with ClassCastException.
     */
    public final Object payload;
    public final Object target;
    public final int code;
    
    /**
     * Each constructor fixes code together with the types of target and payload. Code values are
     * not contiguous, so a new task needs a fresh value and a matching case in run().
     */
    public DispatchRunnable2(final MediaRouteProviderService.b.a mediaRouteProviderServiceImplBinder, final String payload) {
        code = 0;
        target = mediaRouteProviderServiceImplBinder;
        this.payload = payload;
    }
    
    public DispatchRunnable2(final JobInfoSchedulerService jobInfoSchedulerService, final JobParameters jobParameters) {
        code = 1;
        target = jobInfoSchedulerService;
        payload = jobParameters;
    }
    
    public DispatchRunnable2(final PlayerController player, final PlayerInternals.PlaybackUpdate update) {
        code = 2;
        target = player;
        payload = update;
    }
    
    public DispatchRunnable2(final PlayerInternals playerInternals, final QueuedMessage message) {
        code = 3;
        target = playerInternals;
        payload = message;
    }
    
    public DispatchRunnable2(final AudioEvents.Dispatcher dispatcher, final String decoderName) {
        code = 4;
        target = dispatcher;
        payload = decoderName;
    }
    
    public DispatchRunnable2(final DrmManager.PreacquiredSession preacquiredSession, final TrackFormat format) {
        code = 5;
        target = preacquiredSession;
        payload = format;
    }
    
    public DispatchRunnable2(final CodecCallback callback, final Runnable runnable) {
        code = 6;
        target = callback;
        payload = runnable;
    }
    
    public DispatchRunnable2(final ProgressivePeriod period, final SeekTable seekTable) {
        code = 8;
        target = period;
        payload = seekTable;
    }
    
    public DispatchRunnable2(final PlaylistTracker.PlaylistBundle bundle, final Uri uri) {
        code = 10;
        target = bundle;
        payload = uri;
    }
    
    public DispatchRunnable2(final NetworkTypeMonitor monitor, final NetworkTypeMonitor.Listener listener) {
        code = 11;
        target = monitor;
        payload = listener;
    }
    
    public DispatchRunnable2(final VideoEvents.Dispatcher dispatcher, final VideoDimensions dimensions) {
        code = 12;
        target = dispatcher;
        payload = dimensions;
    }
    
    public DispatchRunnable2(final VideoEvents.Dispatcher dispatcher, final String decoderName) {
        code = 13;
        target = dispatcher;
        payload = decoderName;
    }
    
    public DispatchRunnable2(final VideoEvents.Dispatcher dispatcher, final Exception ex) {
        code = 14;
        target = dispatcher;
        payload = ex;
    }
    
    public DispatchRunnable2(final SphereSurfaceView surfaceView, final SurfaceTexture surfaceTexture) {
        code = 15;
        target = surfaceView;
        payload = surfaceTexture;
    }
    
    public DispatchRunnable2(final DeferredProvider deferredProvider, final ValueProvider provider) {
        code = 16;
        target = deferredProvider;
        payload = provider;
    }
    
    public DispatchRunnable2(final LazyValueSet valueSet, final ValueProvider provider) {
        code = 17;
        target = valueSet;
        payload = provider;
    }
    
    public DispatchRunnable2(final Map.Entry entry, final Subscription subscription) {
        code = 18;
        target = entry;
        payload = subscription;
    }
    
    public DispatchRunnable2(final ArticleContentWebView articleContentWebView, final String s) {
        code = 19;
        target = articleContentWebView;
        payload = s;
    }
    
    public DispatchRunnable2(final Destination destination, final ActionNavigator navigator) {
        code = 20;
        target = destination;
        payload = navigator;
    }
    
    /**
     * Code 21 has no case of its own in run() and is served by the default branch.
     */
    public DispatchRunnable2(final MainActivity mainActivity, final Bundle bundle) {
        code = 21;
        target = mainActivity;
        payload = bundle;
    }
    
    @Override
    public final void run() {
        // Any throwable from a task, checked ones included, reaches the catch below and is
        // rethrown as the same object.
        try {
            switch (code) {
                // Every code without its own case lands here and is treated as a MainActivity
                // task, so a new code whose case is left out fails on this cast.
                default: {
                    final MainActivity mainActivity = (MainActivity)target;
                    final Intent intent = mainActivity.getIntent();
                    // The activity's current intent is handled again, with the stored bundle
                    // passed alongside it.
                    mainActivity.handleIntent(intent, (Bundle)payload);
                    return;
                }
                case 20: {
                    final Destination destination = (Destination)target;
                    final ActionNavigator navigator = (ActionNavigator)payload;
                    final Action action = destination.action;
                    // An unknown action is reported to the error log and otherwise ignored;
                    // nothing is opened.
                    if (ParamChecks.areEqual(action, Action.Unknown.INSTANCE)) {
                        ErrorLog.DEFAULT.report(new IllegalStateException("Action is unknown."));
                    }
                    else if (action instanceof Action.ModulePage) {
                        // Fragment actions do nothing when there is no current fragment manager,
                        // and the theme is changed only once a manager exists.
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            final ThemeController themeController = ThemeController.INSTANCE;
                            final Action.ModulePage page = (Action.ModulePage)action;
                            themeController.setTheme(page.getTheme());
                            final ValuePair[] params = new ValuePair[1];
                            params[0] = new ValuePair<>("arg_page_url", page.getUrl());
                            final Fragment fragment = (Fragment)ModulePageFragment.class.newInstance();
                            // Arrays.copyOf passes a copy of the pairs as varargs; its length must
                            // equal the number of pairs filled in, here one.
                            fragment.setArguments(Bundles.bundleOf(Arrays.copyOf(params, 1)));
                            FragmentTransactions.addFragment$default(manager, fragment, 0, false, null, null, 30);
                        }
                    }
                    else if (action instanceof Action.Article) {
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            ThemeController.setTheme$default(ThemeController.INSTANCE, null, 1);
                            final ValuePair[] params = new ValuePair[1];
                            params[0] = new ValuePair<>("arg_article_path", ((Action.Article)action).getUrl());
                            final Fragment fragment = (Fragment)ArticleFragment.class.newInstance();
                            fragment.setArguments(Bundles.bundleOf(Arrays.copyOf(params, 1)));
                            FragmentTransactions.addFragment$default(manager, fragment, 0, false, null, null, 30);
                        }
                    }
                    else if (action instanceof Action.WebView) {
                        final Action.WebView webView = (Action.WebView)action;
                        // Opens the app's own web page activity when openInApp is set; otherwise
                        // the URL goes to whatever app handles VIEW for it.
                        if (webView.getOpenInApp()) {
                            final Intent intent = new Intent(navigator.activity, WebPageActivity.class);
                            intent.putExtra("extra_url", webView.getUrl());
                            navigator.activity.startActivity(intent);
                            return;
                        }
                        final Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(webView.getUrl()));
                        navigator.activity.startActivity(intent);
                        return;
                    }
                    else if (action instanceof Action.TvSeries) {
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            // TV series, news broadcast and series list pages always switch to the
                            // dark theme, whatever theme was active before.
                            ThemeController.INSTANCE.setTheme(Theme.DARK);
                            final ValuePair[] params = new ValuePair[1];
                            // Argument keys differ by page type, so use the key belonging to the
                            // fragment being created.
                            params[0] = new ValuePair<>("page_path", ((Action.TvSeries)action).getUrl());
                            final Fragment fragment = (Fragment)TvSeriesFragment.class.newInstance();
                            fragment.setArguments(Bundles.bundleOf(Arrays.copyOf(params, 1)));
                            FragmentTransactions.addFragment$default(manager, fragment, 0, false, null, null, 30);
                        }
                    }
                    else if (action instanceof Action.NewsBroadcast) {
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            ThemeController.INSTANCE.setTheme(Theme.DARK);
                            final ValuePair[] params = new ValuePair[1];
                            params[0] = new ValuePair<>("page_path", ((Action.NewsBroadcast)action).getUrl());
                            final Fragment fragment = (Fragment)NewsBroadcastFragment.class.newInstance();
                            fragment.setArguments(Bundles.bundleOf(Arrays.copyOf(params, 1)));
                            FragmentTransactions.addFragment$default(manager, fragment, 0, false, null, null, 30);
                        }
                    }
                    else if (action instanceof Action.Info) {
                        // The info dialog uses navigator.fragmentManager rather than
                        // currentFragmentManager(), so no null check applies here.
                        final ValuePair[] params = new ValuePair[4];
                        final Action.Info info = (Action.Info)action;
                        params[0] = new ValuePair<>("title", info.getTitle());
                        params[1] = new ValuePair<>("subtitle", info.getSubtitle());
                        params[2] = new ValuePair<>("description", info.getDescription());
                        // The dialog is given the theme in effect when it opens; later theme
                        // changes do not reach its arguments.
                        final Theme theme = ThemeColors.currentTheme();
                        params[3] = new ValuePair<>("theme", theme);
                        final Fragment fragment = (Fragment)InfoDialogFragment.class.newInstance();
                        fragment.setArguments(Bundles.bundleOf(Arrays.copyOf(params, 4)));
                        ((InfoDialogFragment)fragment).show(navigator.fragmentManager, "");
                    }
                    else if (action instanceof Action.PlayVideo) {
                        final Action.PlayVideo video = (Action.PlayVideo)action;
                        navigator.openPlayer(video.getVideoUrl(), null, null, video.getPosterImageUrl(), video.getTitle(), video.isLive(), null, video.getPlayFrom());
                        // Analytics is tracked after openPlayer returns, so a throw from
                        // openPlayer skips tracking. A null title is sent to analytics as an empty
                        // string, while the player receives it unchanged.
                        final String title = video.getTitle();
                        AnalyticsRepository.track(new AnalyticsRepository.AnalyticsEvent.VideoPlay(new AnalyticsRepository.AnalyticsEvent.VideoPlay.Params((title != null) ? title : "", video.getVideoUrl(), false, false)));
                    }
                    else if (action instanceof Action.PlayerPage) {
                        final Intent intent = new Intent(navigator.activity, PlayerPageActivity.class);
                        intent.putExtra("EXTRA_PAGE_URL", ((Action.PlayerPage)action).getUrl());
                        navigator.activity.startActivity(intent);
                    }
                    else if (action instanceof Action.Settings) {
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            ThemeController.setTheme$default(ThemeController.INSTANCE, null, 1);
                            FragmentTransactions.addFragment$default(manager, new SettingsFragment(), 0, false, null, null, 30);
                        }
                    }
                    else if (ParamChecks.areEqual(action, Action.OnboardingMyNews.INSTANCE)) {
                        navigator.showOnboarding(MyNewsOnboardingDialogFragment.ConfigurationFlow.Finished.INSTANCE);
                    }
                    else if (action instanceof Action.Document) {
                        final Intent intent = new Intent("android.intent.action.VIEW");
                        final Uri uri = Uri.parse(((Action.Document)action).getUrl());
                        intent.setDataAndType(uri, "application/pdf");
                        final PackageManager packageManager = navigator.activity.getPackageManager();
                        // With no package manager the PDF intent is treated as unresolved.
                        if (((packageManager == null) ? null : intent.resolveActivity(packageManager)) == null) {
                            intent.setType(null);
                        }
                        navigator.activity.startActivity(intent);
                    }
                    else if (action instanceof Action.SeriesList) {
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            ThemeController.INSTANCE.setTheme(Theme.DARK);
                            final ValuePair[] params = new ValuePair[1];
                            params[0] = new ValuePair<>("page_url", ((Action.SeriesList)action).getUrl());
                            final Fragment fragment = (Fragment)SeriesListFragment.class.newInstance();
                            fragment.setArguments(Bundles.bundleOf(Arrays.copyOf(params, 1)));
                            FragmentTransactions.addFragment$default(manager, fragment, 0, false, null, null, 30);
                        }
                    }
                    else if (action instanceof Action.Share) {
                        final Intent intent = new Intent("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.TEXT", ((Action.Share)action).getContent());
                        intent.setType("text/plain");
                        // A chooser is always shown; its title comes from a string resource.
                        navigator.activity.startActivity(Intent.createChooser(intent, ResourceUtils.string(2131820589)));
                    }
                    else if (action instanceof Action.OpenBrowser) {
                        final String url = ((Action.OpenBrowser)action).getUrl();
                        final Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        navigator.activity.startActivity(intent);
                    }
                    else if (action instanceof Action.PlayFullScreenVideo) {
                        final Action.PlayFullScreenVideo video = (Action.PlayFullScreenVideo)action;
                        navigator.openPlayer(null, null, null, video.getPosterImageUrl(), null, null, video.isVideoPlaying(), null);
                    }
                    else if (action instanceof Action.StartSearch) {
                        // Unlike the other fragment actions, search resets the theme even when no
                        // fragment manager is available.
                        ThemeController.setTheme$default(ThemeController.INSTANCE, null, 1);
                        final FragmentManager manager = navigator.currentFragmentManager();
                        if (manager != null) {
                            final SearchFragment searchFragment = new SearchFragment();
                            final View searchView = ((Action.StartSearch)action).getSearchView();
                            final String transitionName = ResourceUtils.string(2131820855);
                            // Only this add passes a view with a transition name from resources;
                            // the other adds pass none.
                            FragmentTransactions.addFragment$default(manager, searchFragment, 0, false, null, new ValuePair<>(searchView, transitionName), 14);
                        }
                    }
                    else if (action instanceof Action.AppLink) {
                        final PackageManager packageManager = navigator.activity.getPackageManager();
                        final Intent viewIntent = new Intent("android.intent.action.VIEW");
                        final String appLinkId = ResourceUtils.lookupString("appLinkId");
                        String packageName;
                        if (appLinkId == null) {
                            packageName = "";
                        }
                        else {
                            packageName = appLinkId;
                        }
                        // When the package named by appLinkId has a launch intent, that app is
                        // opened and the link URL is not used.
                        final Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                        if (launchIntent != null) {
                            navigator.activity.startActivity(launchIntent);
                            return;
                        }
                        // Only when no launchable package is found is the link URL opened with
                        // VIEW.
                        viewIntent.setData(Uri.parse(((Action.AppLink)action).getUrl()));
                        navigator.activity.startActivity(viewIntent);
                    }
                    return;
                }
                case 19: {
                    final ArticleContentWebView articleContentWebView = (ArticleContentWebView)target;
                    final String height = (String)payload;
                    // Without a height callback the update is dropped. With one, the string must
                    // parse as an int, or NumberFormatException propagates out of run().
                    final HeightCallback callback = articleContentWebView.heightCallback;
                    if (callback != null) {
                        callback.onHeightChanged(ResourceUtils.toPixels(Integer.parseInt(height)));
                    }
                    return;
                }
                case 18: {
                    ((EventHandler)((Map.Entry)target).getKey()).onEvent((Subscription)payload);
                    return;
                }
                case 17: {
                    final LazyValueSet valueSet = (LazyValueSet)target;
                    final ValueProvider provider = (ValueProvider)payload;
                    // values stays null until the set is filled, and providers arriving before
                    // then are queued instead of read. The lock keeps the null check and the add
                    // together.
                    synchronized (valueSet) {
                        if (valueSet.values == null) {
                            valueSet.pendingProviders.add(provider);
                        }
                        else {
                            valueSet.values.add(provider.get());
                        }
                    }
                    return;
                }
                case 16: {
                    final DeferredProvider deferredProvider = (DeferredProvider)target;
                    final ValueProvider provider = (ValueProvider)payload;
                    // A second call fails here because delegate no longer holds
                    // EmptyProvider.INSTANCE.
                    if (deferredProvider.delegate != EmptyProvider.INSTANCE) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    final DeferredValue.Handler handler;
                    // handler is read and cleared in the same locked step that sets delegate, and
                    // it is invoked only after the lock is released.
                    synchronized (deferredProvider) {
                        handler = deferredProvider.handler;
                        deferredProvider.handler = null;
                        deferredProvider.delegate = provider;
                    }
                    handler.handle(provider);
                    return;
                }
                case 15: {
                    final SphereSurfaceView surfaceView = (SphereSurfaceView)target;
                    final SurfaceTexture surfaceTexture = (SurfaceTexture)payload;
                    // The old texture and surface are captured before the fields are replaced, so
                    // they can be released afterwards.
                    final SurfaceTexture oldTexture = surfaceView.surfaceTexture;
                    final Surface oldSurface = surfaceView.surface;
                    final Surface surface = new Surface(surfaceTexture);
                    surfaceView.surfaceTexture = surfaceTexture;
                    surfaceView.surface = surface;
                    // Listeners get the new surface before the old pair is released, so none is
                    // handed only a released surface.
                    final Iterator<SphereSurfaceView.SurfaceListener> iterator = surfaceView.surfaceListeners.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onSurfaceCreated(surface);
                    }
                    if (oldTexture != null) {
                        oldTexture.release();
                    }
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    return;
                }
                case 14: {
                    final VideoEvents.Dispatcher dispatcher = (VideoEvents.Dispatcher)target;
                    final Exception ex = (Exception)payload;
                    final VideoEvents listener = dispatcher.listener;
                    listener.onVideoCodecError(ex);
                    return;
                }
                case 13: {
                    final VideoEvents.Dispatcher dispatcher = (VideoEvents.Dispatcher)target;
                    final String decoderName = (String)payload;
                    final VideoEvents listener = dispatcher.listener;
                    listener.onVideoDecoderReleased(decoderName);
                    return;
                }
                case 12: {
                    final VideoEvents.Dispatcher dispatcher = (VideoEvents.Dispatcher)target;
                    final VideoDimensions dimensions = (VideoDimensions)payload;
                    final VideoEvents listener = dispatcher.listener;
                    listener.onVideoSizeChanged(dimensions);
                    return;
                }
                case 11: {
                    final NetworkTypeMonitor monitor = (NetworkTypeMonitor)target;
                    final NetworkTypeMonitor.Listener listener = (NetworkTypeMonitor.Listener)payload;
                    final int networkType;
                    // Only the read of networkType holds the lock; the listener is called outside
                    // it.
                    synchronized (monitor.lock) {
                        networkType = monitor.networkType;
                    }
                    listener.onNetworkTypeChanged(networkType);
                    return;
                }
                case 10: {
                    final PlaylistTracker.PlaylistBundle bundle = (PlaylistTracker.PlaylistBundle)target;
                    // loadPending is cleared before loading, so it no longer reports a pending
                    // load while this one runs.
                    bundle.loadPending = false;
                    bundle.loadPlaylist((Uri)payload);
                    return;
                }
                case 9: {
                    final EventRelay.Dispatcher dispatcher = (EventRelay.Dispatcher)target;
                    final MediaEvents.Listener listener = (MediaEvents.Listener)payload;
                    Objects.requireNonNull(dispatcher);
                    throw null;
                }
                case 8: {
                    final ProgressivePeriod period = (ProgressivePeriod)target;
                    final SeekTable seekTable = (SeekTable)payload;
                    // When stream metadata is present, the given seek table is replaced by an
                    // unseekable one. The duration and seekability below still come from the given
                    // table.
                    period.seekTable = period.streamMetadata == null ? seekTable : new SeekTable.Unseekable(-9223372036854775807L, 0L);
                    period.durationUs = seekTable.getDurationUs();
                    // a stream of unknown length and unknown duration is treated as live
                    boolean isLive = false;
                    if (period.contentLength == -1L && seekTable.getDurationUs() == -9223372036854775807L) {
                        isLive = true;
                    }
                    period.isLive = isLive;
                    period.dataType = isLive ? 7 : 1;
                    final ProgressivePeriod.Listener listener = period.listener;
                    final long durationUs = period.durationUs;
                    final boolean seekable = seekTable.isSeekable();
                    final boolean live = period.isLive;
                    ((ProgressiveSource)listener).onSourceInfoRefreshed(durationUs, seekable, live);
                    // Preparation is finished only once; later seek tables just refresh the source
                    // info above.
                    if (!period.prepared) {
                        period.maybeFinishPrepare();
                    }
                    return;
                }
                case 6: {
                    final CodecCallback callback = (CodecCallback)target;
                    final Runnable runnable = (Runnable)payload;
                    // Each queued flush decrements pendingFlushCount, and only the call that
                    // brings it to exactly zero flushes and runs the task. With two flushes
                    // queued, the first call leaves 1 and returns, and the second reaches 0 and
                    // proceeds.
                    synchronized (callback.lock) {
                        // After shutdown, pending flushes are dropped without changing the count.
                        if (callback.shutDown) {
                            return;
                        }
                        final long pendingFlushCount = callback.pendingFlushCount - 1L;
                        callback.pendingFlushCount = pendingFlushCount;
                        if (pendingFlushCount > 0L) {
                            return;
                        }
                        // More completions than queued flushes drive the count negative; this is
                        // recorded as an internal error, not thrown.
                        if (pendingFlushCount < 0L) {
                            callback.setInternalException(new IllegalStateException());
                            return;
                        }
                        callback.flushInternal();
                        // A task failure is stored, not thrown. An IllegalStateException is kept
                        // as it is, and anything else is wrapped in one.
                        try {
                            runnable.run();
                        }
                        catch (IllegalStateException ex) {
                            callback.setInternalException(ex);
                        }
                        catch (Exception ex) {
                            callback.setInternalException(new IllegalStateException(ex));
                        }
                    }
                    return;
                }
                case 5: {
                    final DrmManager.PreacquiredSession preacquired = (DrmManager.PreacquiredSession)target;
                    final TrackFormat format = (TrackFormat)payload;
                    final DrmManager manager = preacquired.outer;
                    // A session is acquired only while the manager is still prepared and this
                    // preacquired entry has not been released; otherwise nothing happens.
                    if (manager.prepareCount != 0 && !preacquired.released) {
                        final Looper looper = manager.playbackLooper;
                        // playbackLooper must be set whenever prepareCount is nonzero; a null
                        // throws NullPointerException here.
                        Objects.requireNonNull(looper);
                        preacquired.drmSession = manager.acquireSession(looper, preacquired.eventDispatcher, format, false);
                        preacquired.outer.preacquiredSessions.add(preacquired);
                    }
                    return;
                }
                case 4: {
                    final AudioEvents.Dispatcher dispatcher = (AudioEvents.Dispatcher)target;
                    final String decoderName = (String)payload;
                    final AudioEvents listener = dispatcher.listener;
                    listener.onAudioDecoderReleased(decoderName);
                    return;
                }
                case 3: {
                    final PlayerInternals playerInternals = (PlayerInternals)target;
                    final QueuedMessage message = (QueuedMessage)payload;
                    try {
                        playerInternals.deliverMessage(message);
                        return;
                    }
                    catch (PlaybackFailure failure) {
                        // run() cannot throw the checked PlaybackFailure, so it is logged and
                        // rethrown wrapped in a RuntimeException.
                        DebugLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", failure);
                        throw new RuntimeException(failure);
                    }
                }
                case 2: {
                    final PlayerController player = (PlayerController)target;
                    final PlayerInternals.PlaybackUpdate update = (PlayerInternals.PlaybackUpdate)payload;
                    // The state is applied only once every pending operation has been
                    // acknowledged. With 3 pending and an update carrying 2 acks, 1 remains, and
                    // only the discontinuity and play-when-ready reason fields are recorded.
                    final int pendingAcks = player.pendingAcks -= update.acks;
                    if (update.hasDiscontinuity) {
                        player.pendingDiscontinuityReason = update.discontinuityReason;
                        player.pendingDiscontinuity = true;
                    }
                    if (update.hasPlayWhenReadyReason) {
                        player.pendingPlayWhenReadyReason = update.playWhenReadyReason;
                    }
                    if (pendingAcks == 0) {
                        final MediaTimeline timeline = update.playbackState.timeline;
                        // When the timeline goes from non-empty to empty, the masked position is
                        // cleared because it can no longer point at a window.
                        if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                            player.maskingWindowIndex = -1;
                            player.maskingPositionMs = 0L;
                        }
                        if (!timeline.isEmpty()) {
                            final List list = Arrays.asList(((PlaylistTimeline)timeline).timelines);
                            // The new timeline must have one child per source holder. checkState
                            // fails otherwise, before any holder is changed.
                            Checks.checkState(list.size() == player.sourceHolders.size());
                            for (int index = 0; index < list.size(); ++index) {
                                player.sourceHolders.get(index).timeline = (MediaTimeline)list.get(index);
                            }
                        }
                        boolean positionDiscontinuity = true;
                        long discontinuityPositionUs = -9223372036854775807L;
                        if (player.pendingDiscontinuity) {
                            // A pending discontinuity counts as a position change unless the
                            // period and the requested position both match the current state.
                            if (update.playbackState.periodId.equals(player.playbackState.periodId) && update.playbackState.requestedPositionUs == player.playbackState.startPositionUs) {
                                positionDiscontinuity = false;
                            }
                            if (positionDiscontinuity) {
                                // For non-ad periods in a non-empty timeline, the position is
                                // resolved against the timeline; otherwise the requested position
                                // is used as it is.
                                if (!timeline.isEmpty() && !update.playbackState.periodId.isAd()) {
                                    final PlaybackState state = update.playbackState;
                                    discontinuityPositionUs = player.resolvePositionUs(timeline, state.periodId, state.requestedPositionUs);
                                }
                                else {
                                    discontinuityPositionUs = update.playbackState.requestedPositionUs;
                                }
                            }
                        }
                        else {
                            discontinuityPositionUs = -9223372036854775807L;
                            positionDiscontinuity = false;
                        }
                        // Only the flag is cleared here; pendingDiscontinuityReason keeps its
                        // value until the next discontinuity overwrites it.
                        player.pendingDiscontinuity = false;
                        player.updatePlaybackState(update.playbackState, 1, player.pendingPlayWhenReadyReason, false, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs, -1);
                    }
                    return;
                }
                case 1: {
                    final JobService jobService = (JobInfoSchedulerService)target;
                    final JobParameters jobParameters = (JobParameters)payload;
                    // Passing false tells JobScheduler not to reschedule this job.
                    jobService.jobFinished(jobParameters, false);
                    return;
                }
                case 0: {
                    final MediaRouteProviderService.b.a clientRecord = (MediaRouteProviderService.b.a)target;
                    final String routeId = (String)payload;
                    // The client is refreshed only when routeId was actually present in z; an
                    // unknown id is ignored.
                    if (clientRecord.z.remove(routeId) != null) {
                        clientRecord.h();
                    }
                    return;
                }
            }
        }
        catch (Throwable throwable) {
            // sneakyThrow rethrows the original throwable, so callers see the task's own exception
            // type rather than a wrapper.
            throw sneakyThrow(throwable);
        }
    }
    
    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
