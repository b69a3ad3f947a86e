/*
 * Packs one deferred call into a Runnable: each constructor fixes the kind code and fills three
 * untyped slots, and run() casts the slots back according to that code and makes the call. The
 * calls cover a media period tracker getting a new queue, format changes forwarded to audio or
 * video listeners, DRM errors and load data passed to listeners, tabs bound to a pager, and a call
 * result or failure delivered to a callback. All work happens inside run(), on whatever thread
 * runs the task.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchRunnable implements Runnable {
    // Selects which of the deferred calls run() performs.
    public final int kind;
    /**
     * The slots are typed Object, and run() trusts the kind code to know their real types, so a
     * slot holding the wrong type fails with ClassCastException only when the task runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override // java.lang.Runnable
    public final void run() {
        // The constructors set kind to 0, 1, 2, 3, 5, 6, 7 or 8, and 8 is handled by the default
        // branch.
        switch (this.kind) {
            case 0:
                PlaybackAnalytics analytics = ((PeriodQueue) this.first).analytics;
                // The builder is built only when the task runs, so periods added to it after
                // construction but before run() are included.
                AbstractCollection periods = ((ImmutableList.Builder) this.second).build();
                SourceContract.PeriodId periodId = (SourceContract.PeriodId) this.third;
                PlaybackAnalytics.PeriodTracker tracker = analytics.periodTracker;
                PlayerApi player = analytics.player;
                Objects.requireNonNull(player);
                Objects.requireNonNull(tracker);
                // The tracker gets its own immutable copy of the built list.
                tracker.queue = ImmutableList.copyOf(periods);
                // With an empty list, playingPeriod and readingPeriod keep their old values;
                // otherwise the first period becomes the playing one and the given id, which must
                // then be non-null, becomes the reading one.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = (SourceContract.PeriodId) ((ArrayBackedList) periods).get(0);
                    Objects.requireNonNull(periodId);
                    tracker.readingPeriod = periodId;
                }
                // currentPeriod is looked up only when unset, so a value already there survives
                // the new queue.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PlaybackAnalytics.PeriodTracker.findCurrentPeriod(player, tracker.queue, tracker.playingPeriod, tracker.period);
                }
                // This runs last, after the tracker fields have been assigned from the new queue.
                tracker.update(player.getTimeline());
                break;
            case 1:
                AudioListener.Dispatcher audioDispatcher = (AudioListener.Dispatcher) this.first;
                FormatInfo audioFormat = (FormatInfo) this.second;
                ReuseEvaluation audioEvaluation = (ReuseEvaluation) this.third;
                AudioListener audioListener = audioDispatcher.listener;
                int sdk = Platform.sdkVersion;
                // The listener gets the plain format callback first, then the one that also
                // carries the reuse evaluation.
                audioListener.onFormatChanged(audioFormat);
                audioDispatcher.listener.onFormatChangedWithReuse(audioFormat, audioEvaluation);
                break;
            case 2:
                DrmListener.Dispatcher drmDispatcher = (DrmListener.Dispatcher) this.first;
                ((DrmListener) this.second).onError(drmDispatcher.windowIndex, drmDispatcher.periodId, (Exception) this.third);
                break;
            case 3:
                SourceListener.Dispatcher sourceDispatcher = (SourceListener.Dispatcher) this.first;
                ((SourceListener) this.second).onLoadData(sourceDispatcher.windowIndex, sourceDispatcher.periodId, (LoadData) this.third);
                break;
            case 4:
                EventRelay.Entry entry = (EventRelay.Entry) this.first;
                SourceContract.PeriodId failedPeriodId = (SourceContract.PeriodId) this.third;
                IOException loadError = (IOException) this.second;
                Objects.requireNonNull(entry);
                throw null;
            case 5:
                VideoListener.Dispatcher videoDispatcher = (VideoListener.Dispatcher) this.first;
                FormatInfo videoFormat = (FormatInfo) this.second;
                ReuseEvaluation videoEvaluation = (ReuseEvaluation) this.third;
                VideoListener videoListener = videoDispatcher.listener;
                int sdk2 = Platform.sdkVersion;
                videoListener.onFormatChanged(videoFormat);
                videoDispatcher.listener.onFormatChangedWithReuse(videoFormat, videoEvaluation);
                break;
            case 6:
                ValueRef pagerRef = (ValueRef) this.first;
                TabLayout tabLayout = (TabLayout) this.second;
                List tabs = (List) this.third;
                Intrinsics.checkNotNullParameter(pagerRef, "$pager");
                Intrinsics.checkNotNullParameter(tabLayout, "$this_setPager");
                // Tabs are bound only if the pager in the reference has an adapter by the time
                // this runs; otherwise nothing happens.
                if (((ViewPager2) pagerRef.value).getAdapter() != null) {
                    TabBindings.bindTabs(tabLayout, pagerRef, tabs);
                }
                break;
            case 7:
                CallAdapters.ExecutorCall.ForwardingCallback failedForwarder = (CallAdapters.ExecutorCall.ForwardingCallback) this.first;
                ((CallCallback) this.second).onFailure(failedForwarder.this$0, (Throwable) this.third);
                break;
            default:
                CallAdapters.ExecutorCall.ForwardingCallback forwarder = (CallAdapters.ExecutorCall.ForwardingCallback) this.first;
                CallCallback callback = (CallCallback) this.second;
                CallResponse response = (CallResponse) this.third;
                // Cancellation is checked at delivery time: a call cancelled after its response
                // arrived but before this runs gets an IOException "Canceled" instead of the
                // response.
                if (forwarder.this$0.delegate.isCanceled()) {
                    callback.onFailure(forwarder.this$0, new IOException("Canceled"));
                } else {
                    callback.onResponse(forwarder.this$0, response);
                }
                break;
        }
    }

    /**
     * Each constructor fixes the kind code for its overload; this one is 5, and the audio overload
     * below is 1.
     */
    public DispatchRunnable(VideoListener.Dispatcher dispatcher, FormatInfo format, ReuseEvaluation evaluation) {
        this.kind = 5;
        this.first = dispatcher;
        this.second = format;
        this.third = evaluation;
    }

    public DispatchRunnable(AudioListener.Dispatcher dispatcher, FormatInfo format, ReuseEvaluation evaluation) {
        this.kind = 1;
        this.first = dispatcher;
        this.second = format;
        this.third = evaluation;
    }

    public DispatchRunnable(PeriodQueue queue, ImmutableList.Builder builder, SourceContract.PeriodId periodId) {
        this.kind = 0;
        this.first = queue;
        this.second = builder;
        this.third = periodId;
    }

    /**
     * Only the type of the third argument separates this overload (kind 7, failure) from the next
     * one (kind 8, response path).
     */
    public DispatchRunnable(CallAdapters.ExecutorCall.ForwardingCallback forwarder, CallCallback callback, Throwable error) {
        this.kind = 7;
        this.first = forwarder;
        this.second = callback;
        this.third = error;
    }

    public DispatchRunnable(CallAdapters.ExecutorCall.ForwardingCallback forwarder, CallCallback callback, CallResponse response) {
        this.kind = 8;
        this.first = forwarder;
        this.second = callback;
        this.third = response;
    }

    public DispatchRunnable(ValueRef pagerRef, TabLayout tabLayout, List tabs) {
        this.kind = 6;
        this.first = pagerRef;
        this.second = tabLayout;
        this.third = tabs;
    }

    public DispatchRunnable(DrmListener.Dispatcher dispatcher, DrmListener listener, Exception error) {
        this.kind = 2;
        this.first = dispatcher;
        this.second = listener;
        this.third = error;
    }

    public DispatchRunnable(SourceListener.Dispatcher dispatcher, SourceListener listener, LoadData loadData) {
        this.kind = 3;
        this.first = dispatcher;
        this.second = listener;
        this.third = loadData;
    }
}
