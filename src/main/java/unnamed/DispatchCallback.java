/*
 * Routes many unrelated callback interfaces through one class: each constructor stores a target
 * object and fixes a kind number, and each interface method casts target to the type it expects
 * and acts on it. The methods handleReportResult, apply, execute, invoke and release switch on
 * kind, and each of their default branches serves one specific remaining kind; the other methods
 * ignore kind. A method must only be called on an instance built with the matching constructor, or
 * the cast of target fails with ClassCastException. The branches cover crash-report bookkeeping, a
 * gzip HTTP upload, player listener dispatch, decoder buffer recycling and several view-model
 * mapping steps.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.mediarouter.media.MediaRouteProviderService;

import com.google.android.material.tabs.TabLayout;

import dk.tallazo.tv2regionerne.R;
import dk.tallazo.tv2regionerne.core_ui.views.SizeAwareTextView;
import dk.tallazo.tv2regionerne.feature_series_list.data.dtos.SkimmedSeriesEntity;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Action;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Duration;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Media;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.OptionalKt;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Style;
import dk.tallazo.tv2regionerne.shared_entities.domain.misc.Theme;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.ModuleBody;
import dk.tallazo.tv2regionerne.shared_entities.domain.modules.OnboardingType;
import dk.tallazo.tv2regionerne.ui.MainActivity;
import dk.tallazo.tv2regionerne.ui.MainViewModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared callback implementation; {@code kind} selects which wrapped target a call acts on.
 */
public final class DispatchCallback implements androidx.mediarouter.media.e.b.d, Retrier.Attempt, EventStore.Producer, EventStore.Transform, ListenerList.Event, ListenerList.IterationFinishedEvent, TaskContinuation, EventDispatch.Consumer, CodecSelector.ScoreProvider, TimeSource.Mapper, OutputBuffer.Owner, FrameReleaseHelper.DisplayWatcher.Listener, ComponentDeferral.Handler, CallableTask, SizeAwareTextView.Listener, VoidAction, FilterPredicate, EventFilter, Combiner, InsetsListener {

    /**
     * The wrapped object each method casts to its own expected type; fixed at construction and
     * never reassigned.
     */
    public final Object target;
    /**
     * Branch selector fixed by the constructor overload; only the switching methods read it, e.g.
     * 19 versus 20 in handleReportResult.
     */
    public final int kind;

    /**
     * Serves the kind 0 instance: passes all three arguments unchanged to the g method of the
     * wrapped service's e field.
     */
    @Override
    public void h(androidx.mediarouter.media.e.b controller, androidx.mediarouter.media.d descriptor, Collection routes) {
        MediaRouteProviderService.b outer = (MediaRouteProviderService.b) target;
        outer.e.g(controller, descriptor, routes);
    }

    @Override
    public Object handleReportResult(PendingTask task) {
        // Kind 19 handles the outcome of enqueuing a crash report; the default branch serves the
        // kind 20 CountDownLatch.
        switch (kind) {
            case 19: {
                ReportSender outer = (ReportSender) target;
                Objects.requireNonNull(outer);
                // A failed task is logged with its exception and reported as false, and the report
                // files are left in place.
                if (!task.isSuccessful()) {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    return false;
                }
                SentReport report = (SentReport) task.getResult();
                String message = Texts.builder("Crashlytics report successfully enqueued to DataTransport: ").append(report.getSessionId()).toString();
                // Level 3 is Log.DEBUG, so the success message is written only when debug logging
                // is enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3))
                    Log.d("FirebaseCrashlytics", message, null);
                // Deletes every file matching the session id in the regular, priority and native
                // report directories; the result of each delete is ignored, so true is returned
                // even if some files remain.
                ReportFileStore reportingFiles = outer.reportFiles;
                String sessionId = report.getSessionId();
                SessionFileFilter filter = new SessionFileFilter(sessionId);
                for (File f : (ArrayList<File>) (ArrayList) ReportFileStore.concat(
                        ReportFileStore.listFiles(reportingFiles.reportsDir, filter),
                        ReportFileStore.listFiles(reportingFiles.priorityReportsDir, filter),
                        ReportFileStore.listFiles(reportingFiles.nativeReportsDir, filter))) {
                    f.delete();
                }
                return true;
            }
            default: {
                // Counts down the wrapped latch, releasing waiters once its count reaches zero,
                // and yields null.
                CountDownLatch countDownLatch = (CountDownLatch) target;
                ExecutorService executor = TaskUtils.EXECUTOR;
                countDownLatch.countDown();
                return null;
            }
        }
    }

    @Override
    public Object apply(Object p0) {
        try {
            // Kinds 1, 6, 23, 24 and 25 have their own branches; the default branch expects the
            // kind 28 target.
            switch (kind) {
                case 1: {
                    CctUploader outer = (CctUploader) target;
                    CctUploader.Request request = (CctUploader.Request) p0;
                    Objects.requireNonNull(outer);
                    TransportLog.debugf("CctTransportBackend", "Making request to: %s", request.url);
                    // Opens a POST with a fixed 30000 ms connect timeout and the uploader's
                    // configured read timeout; redirects are not followed automatically, so a 301,
                    // 302 or 307 is returned to the caller together with its Location.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(outer.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The API key header is sent only when the request carries one.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The body is gzip-compressed while it is encoded, matching the
                    // Content-Encoding header set above; both streams are closed before the status
                    // is read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        ((JsonRequestEncoder) outer.encoder).encode(request.body, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        // A failure to reach the host maps to status 500; ConnectException and
                        // UnknownHostException extend IOException, so their clause must stay ahead
                        // of the one below or it becomes unreachable.
                        TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctUploader.Response(500, null, 0L);
                    } catch (IOException | RequestEncodingException e) {
                        // Any other write or encoding failure maps to status 400.
                        TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctUploader.Response(400, null, 0L);
                    }
                    // Failures while reading the status or parsing the body are not caught here
                    // and leave through the outer catch.
                    int responseCode = httpURLConnection.getResponseCode();
                    TransportLog.debug("CctTransportBackend", "Status Code: " + responseCode);
                    TransportLog.debug("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    TransportLog.debug("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // Redirect codes take the else branch; any other non-200 code returns at once
                    // without reading the body, with a next-request time of 0.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new CctUploader.Response(responseCode, null, 0L);
                        }
                        // Only a gzip Content-Encoding header on the response triggers
                        // decompression; otherwise the raw stream is parsed.
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            // Of the parsed response body, only nextRequestMillis is kept.
                            long nextRequestMillis = ((ParsedUploadResult) UploadResultParser.parse(new BufferedReader(new InputStreamReader(responseStream)))).nextRequestMillis;
                            return new CctUploader.Response(responseCode, null, nextRequestMillis);
                        }
                    } else {
                        String headerField = httpURLConnection.getHeaderField("Location");
                        // A missing or malformed Location header makes new URL throw
                        // MalformedURLException, which propagates through the outer catch.
                        URL url = new URL(headerField);
                        return new CctUploader.Response(responseCode, url, 0L);
                    }
                }
                case 6: {
                    // The kind 6 target is the map being filled; the branch returns null and the
                    // grouped rows stay in the map.
                    Map map = (Map) target;
                    Cursor cursor = (Cursor) p0;
                    PayloadEncoding encoding = EventStore.ENCODING;
                    // Groups rows by the event id in column 0, creating a set the first time an id
                    // appears, and turns columns 1 and 2 into a Metadata entry; rows (7, a, x) and
                    // (7, b, y) leave one key 7 whose set holds both entries.
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        Set set = (Set) map.get(eventId);
                        if (set == null) {
                            set = new HashSet();
                            map.put(eventId, set);
                        }
                        set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
                case 23: {
                    PageViewModel outer = (PageViewModel) target;
                    PageItem item = (PageItem) p0;
                    Intrinsics.checkNotNullParameter(outer, "this$0");
                    Intrinsics.checkNotNullParameter(item, "it");
                    ContentRepository repository = outer.contentRepository;
                    Objects.requireNonNull(repository);
                    PageInput input = new PageInput(item);
                    ModuleMapper<NoExtras> mapper = new PageModuleMapper();
                    NoExtras extras = NoExtras.INSTANCE;
                    ModuleMapper.Options options = new ModuleMapper.Options<>(extras, null, null);
                    Theme theme = Theme.DARK;
                    // Emits the modules mapped from the item with a dark Style, followed by just
                    // the first update of the remote fetch for the item id, as limited by take
                    // with 1.
                    return StreamOps.concat(mapper.map(input, options, new Style(theme)), StreamOps.take(((RemoteContentSource) repository.dataSource).fetch(item.id).result.updates, 1));
                }
                case 24: {
                    ResultsViewModel outer = (ResultsViewModel) target;
                    ResultsPage page = (ResultsPage) p0;
                    Intrinsics.checkNotNullParameter(outer, "this$0");
                    Intrinsics.checkNotNullParameter(page, "data");
                    Iterable results = page.results;
                    // Presizes the list to the size of results when it is a Collection, otherwise
                    // to 10.
                    int i = CollectionsKt.collectionSizeOrDefault(results, 10);
                    ArrayList arrayList = new ArrayList<>(i);
                    for (ResultEntry entry : (Iterable<ResultEntry>) results) {
                        // Plain results keep their own subtitle, dated results use the formatted
                        // date as subtitle or null when no date is set, and any other result type
                        // throws UnmatchedBranchException; output order follows input order.
                        if (entry instanceof ResultEntry.Plain) {
                            ResultEntry.Plain plain = (ResultEntry.Plain) entry;
                            Intrinsics.checkNotNullParameter(plain, "result");
                            ListItemData itemData = new ListItemData(plain.title, plain.subtitle, plain.imageUrl, plain.duration, plain.action);
                            arrayList.add(new ListItemModel(itemData));
                        } else if (entry instanceof ResultEntry.Dated) {
                            ResultEntry.Dated dated = (ResultEntry.Dated) entry;
                            Intrinsics.checkNotNullParameter(dated, "result");
                            String title = dated.title;
                            LocalDateTime localDateTime = dated.date;
                            String dateText = localDateTime == null ? null : DateTexts.format(localDateTime, AppStrings.get(R.string.search_result_date_pattern), null, 2);
                            String str = dated.imageUrl;
                            Duration duration = dated.duration;
                            Action action = dated.action;
                            ListItemData itemData = new ListItemData(title, dateText, str, duration, action);
                            ListItemModel itemModel = new ListItemModel(itemData);
                            arrayList.add(itemModel);
                        } else {
                            throw new UnmatchedBranchException(1);
                        }
                    }
                    return arrayList;
                }
                case 25: {
                    SeriesListViewModel viewModel = (SeriesListViewModel) target;
                    Iterable<SkimmedSeriesEntity> iterable = (List<SkimmedSeriesEntity>) p0;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(iterable, "it");
                    int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                    ArrayList<ModuleBody.VerticalMediaGrid.VerticalMediaGridItem> items = new ArrayList<>(capacity);
                    for (SkimmedSeriesEntity i : iterable) {
                        String title = i.title;
                        String imageUrl = i.imageUrl;
                        // A missing image URL becomes an empty string, so Media.Image never
                        // receives null.
                        if (imageUrl == null) {
                            imageUrl = "";
                        }
                        Media.Image image = new Media.Image(imageUrl, null);
                        String seriesUrl = i.seriesUrl;
                        // Each grid item opens its series through a TvSeries action built from
                        // seriesUrl.
                        Action.TvSeries action = new Action.TvSeries(null, seriesUrl, 1, null);
                        ModuleBody.VerticalMediaGrid.VerticalMediaGridItem verticalMediaGridItem = new ModuleBody.VerticalMediaGrid.VerticalMediaGridItem(image, title, action);
                        items.add(verticalMediaGridItem);
                    }
                    return items;
                }
                default: {
                    MyNewsOnboardingViewModel viewModel = (MyNewsOnboardingViewModel) target;
                    Throwable throwable = (Throwable) p0;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(throwable, "it");
                    // The error itself is discarded: the branch recovers by emitting the view
                    // model's last saved settings wrapped as an optional.
                    return OptionalKt.toOptional(viewModel.lastSettings);
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows checked exceptions, such as IOException from the upload branch, unwrapped,
            // since apply declares none.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void deliverError(Object p0) {
        // Kind 9: hands the stored exception to each dispatcher the event is invoked with.
        Exception exception = (Exception) target;
        ((DrmEvents.Dispatcher) p0).dispatchError(exception);
    }

    @Override
    public void makeVisible() {
        LinearLayout view = (LinearLayout) target;
        int panelCount = PanelFragment.panelCount;
        Intrinsics.checkNotNullParameter(view, "$this_run");
        // 0 is View.VISIBLE.
        view.setVisibility(0);
    }

    @Override
    public void onComponentReady(ComponentProvider provider) {
        NativeComponentHolder component = (NativeComponentHolder) target;
        Objects.requireNonNull(component);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Publishes the provided native component into the holder's reference once it becomes
        // available.
        component.componentRef.set((NativeComponent) provider.get());
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        MainActivity outer = (MainActivity) target;
        int i = MainActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(outer, "this$0");
        // Records the top of inset type 1 in the shared InsetsStore.
        InsetsStore.get().topInset = insets.getInsets(1).top;
        // On API 23 and above, the bottom of inset type 2 becomes the bottom bar's bottom margin.
        if (Build.VERSION.SDK_INT >= 23) {
            int d = insets.getInsets(2).bottom;
            TabLayout tabLayout = outer.getBinding().bottomBar;
            Intrinsics.checkNotNullExpressionValue(tabLayout, "binding.bottomBar");
            ViewMargins.setBottom(tabLayout, d);
        }
        // The state is re-emitted only after the inset is stored, so observers reading InsetsStore
        // during emission see the new value.
        MainViewModel model = outer.getViewModel();
        model.emitState(model.currentState);
        WindowInsetsState consumed = InsetsDispatch.applyDefault(view, insets);
        // Removing this listener after the default handling means the work above runs for the
        // first insets dispatch only.
        view.setOnApplyWindowInsetsListener(null);
        return consumed;
    }

    @Override
    public Object execute() {
        // Kind 2 returns the loader's result; the default branch serves the kind 3 migration.
        switch (kind) {
            case 2: {
                DataLoader outer = (DataLoader) target;
                return outer.load();
            }
            default: {
                WatchLaterMigration outer = (WatchLaterMigration) target;
                // Copies every item from the source store into the destination one at a time and
                // then returns null; nothing is removed from the source here.
                for (WatchLaterItem watchLaterUiModel : outer.source.getAll()) {
                    outer.destination.insert(watchLaterUiModel, 1);
                }
                return null;
            }
        }
    }

    @Override
    public int checkMatch(Object p0) {
        TrackFormat format = (TrackFormat) target;
        CodecInfo codecInfo = (CodecInfo) p0;
        Pattern pattern = CodecSelector.CODEC_STRING_PATTERN;
        try {
            // Scores 1 when the codec supports the format, 0 when it does not, and -1 when the
            // capability query itself fails.
            return codecInfo.isFormatSupported(format) ? 1 : 0;
        } catch (CodecSelector.QueryException unused) {
            return -1;
        }
    }

    @Override
    public void dispatchEvent(Object p0, EventFlags flags) {
        // Wraps the raw flags in an Events object and passes the player as the event source to
        // each listener.
        PlayerApi outer = (PlayerApi) target;
        ((PlayerApi.Listener) p0).onEvents(outer, new PlayerApi.Events(flags));
    }

    @Override
    public void invoke(Object p0) {
        // Kind 7 reports media info, kind 10 a media entry change with reason code 2, and the
        // default (kind 11) a timeline change with reason code 1.
        switch (kind) {
            case 7: {
                MediaInfo mediaSource = (MediaInfo) target;
                ((PlayerApi.Listener) p0).onMediaInfoChanged(mediaSource);
                return;
            }
            case 10: {
                MediaEntry mediaSource = (MediaEntry) target;
                PlayerApi.Listener listener = (PlayerApi.Listener) p0;
                PlayerApi.Commands commands = com.google.android.exoplayer2.ext.cast.a.z;
                listener.onMediaEntryChanged(mediaSource, 2);
                return;
            }
            default: {
                MediaTimeline mediaSource = (MediaTimeline) target;
                PlayerApi.Listener listener = (PlayerApi.Listener) p0;
                PlayerApi.Commands commands = com.google.android.exoplayer2.ext.cast.a.z;
                listener.onTimelineChanged(mediaSource, 1);
                return;
            }
        }
    }

    public void updateRefreshRate(Display display) {
        FrameReleaseHelper outer = (FrameReleaseHelper) target;
        Objects.requireNonNull(outer);
        if (display != null) {
            // The frame duration is one second divided by the refresh rate, and the release offset
            // is 80% of it; at 60 Hz that gives 16666666 ns and 13333332 ns.
            outer.frameDurationNs = (long) (1E9 / (double) display.getRefreshRate());
            outer.releaseOffsetNs = outer.frameDurationNs * 80 / 100;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            outer.frameDurationNs = -9223372036854775807L;
            outer.releaseOffsetNs = -9223372036854775807L;
        }
    }

    @Override
    public boolean test(Object p0) {
        OnboardingType type = (OnboardingType) target;
        OnboardingEvents.Event event = (OnboardingEvents.Event) p0;
        Intrinsics.checkNotNullParameter(event, "event");
        // A null onboarding type accepts every event without checking it.
        if (type == null) {
            return true;
        } else {
            // With a type set, only Closed or Completed events are expected and any other event
            // throws; these events pass only when the type is MY_NEWS.
            if (!(event instanceof OnboardingEvents.Event.Closed) && !Intrinsics.areEqual(event, OnboardingEvents.Event.Completed.INSTANCE)) {
                throw new UnmatchedBranchException(1);
            }
            return type == OnboardingType.MY_NEWS;
        }
    }

    @Override
    public Object apply(Object p0, Object p1) {
        OptionsViewModel outer = (OptionsViewModel) target;
        SelectedOptions selectedOptions = (SelectedOptions) p0;
        AvailableOptions availableOptions = (AvailableOptions) p1;
        Intrinsics.checkNotNullParameter(outer, "this$0");
        Intrinsics.checkNotNullParameter(selectedOptions, "selectedOptions");
        Intrinsics.checkNotNullParameter(availableOptions, "availableOptions");
        // Combines the latest selected and available options into one state, stores it on the view
        // model as a side effect, and returns it.
        OptionsState optionsState = new OptionsState(selectedOptions, availableOptions);
        outer.optionsState = optionsState;
        return optionsState;
    }

    @Override
    public long lookup(long p0) {
        TimestampMapper source = (TimestampMapper) target;
        // Kind 12 delegates straight to the wrapped mapper.
        return source.map(p0);
    }

    public void release(OutputBuffer p0) {
        // Kind 15 recycles a decoder output frame; the default branch serves the kind 16 pool.
        switch (kind) {
            case 15: {
                DecoderBase pool = (FrameDecoder) target;
                FrameBuffer frameBuffer = (FrameBuffer) p0;
                // Clearing and returning the buffer happen under the decoder lock, so a thread
                // waiting for a free output buffer is woken only after the slot is filled; the
                // post-increment writes at the current free count and then advances it, so the
                // array must have room.
                synchronized (pool.lock) {
                    frameBuffer.clear();
                    pool.freeOutputBuffers[pool.freeOutputBufferCount++] = frameBuffer;
                    pool.notifyWaiting();
                }
                return;
            }
            default: {
                BufferPool pool = (BufferPool) target;
                BufferPool.Entry info = (BufferPool.Entry) p0;
                Objects.requireNonNull(pool);
                // Entries are reset before pooling, so a reused entry carries no flags or payload
                // from its previous use.
                info.flags = 0;
                info.payload = null;
                pool.freeEntries.add(info);
                return;
            }
        }
    }

    /**
     * Each overload fixes the kind for its target type, and Java picks the overload from the
     * argument's static type.
     */
    public DispatchCallback(MediaRouteProviderService.b target) {
        kind = 0;
        this.target = target;
    }

    public DispatchCallback(FrameReleaseHelper target) {
        kind = 17;
        this.target = target;
    }

    public DispatchCallback(WatchLaterMigration target) {
        kind = 3;
        this.target = target;
    }

    public DispatchCallback(CctUploader target) {
        kind = 1;
        this.target = target;
    }

    public DispatchCallback(PlayerApi target) {
        kind = 8;
        this.target = target;
    }

    public DispatchCallback(WorkItem target) {
        kind = 4;
        this.target = target;
    }

    public DispatchCallback(DataLoader target) {
        kind = 2;
        this.target = target;
    }

    /**
     * Kind 20: the latch counted down by the default branch of handleReportResult.
     */
    public DispatchCallback(CountDownLatch countDownLatch) {
        kind = 20;
        target = countDownLatch;
    }

    public DispatchCallback(SQLiteDatabase database) {
        kind = 5;
        target = database;
    }

    /**
     * Kind 6: the map that apply fills from cursor rows.
     */
    public DispatchCallback(Map map) {
        kind = 6;
        target = map;
    }

    public DispatchCallback(MediaInfo target) {
        kind = 7;
        this.target = target;
    }

    public DispatchCallback(MediaEntry target) {
        kind = 10;
        this.target = target;
    }

    public DispatchCallback(MediaTimeline target) {
        kind = 11;
        this.target = target;
    }

    public DispatchCallback(Exception exception) {
        kind = 9;
        target = exception;
    }

    public DispatchCallback(TimestampMapper target) {
        kind = 12;
        this.target = target;
    }

    public DispatchCallback(TrackFormat target) {
        kind = 13;
        this.target = target;
    }

    public DispatchCallback(EventSink target) {
        kind = 14;
        this.target = target;
    }

    public DispatchCallback(FrameDecoder target) {
        kind = 15;
        this.target = target;
    }

    public DispatchCallback(BufferPool target) {
        kind = 16;
        this.target = target;
    }

    public DispatchCallback(NativeComponentHolder target) {
        kind = 18;
        this.target = target;
    }

    public DispatchCallback(ReportSender target) {
        kind = 19;
        this.target = target;
    }

    public DispatchCallback(StateHolder target) {
        kind = 21;
        this.target = target;
    }

    /**
     * Kind 22: the layout that makeVisible shows.
     */
    public DispatchCallback(LinearLayout target) {
        kind = 22;
        this.target = target;
    }

    public DispatchCallback(PageViewModel target) {
        kind = 23;
        this.target = target;
    }

    public DispatchCallback(ResultsViewModel target) {
        kind = 24;
        this.target = target;
    }

    public DispatchCallback(SeriesListViewModel target) {
        kind = 25;
        this.target = target;
    }

    public DispatchCallback(OnboardingType target) {
        kind = 26;
        this.target = target;
    }

    public DispatchCallback(OptionsViewModel target) {
        kind = 27;
        this.target = target;
    }

    public DispatchCallback(MyNewsOnboardingViewModel target) {
        kind = 28;
        this.target = target;
    }

    public DispatchCallback(MainActivity target) {
        kind = 29;
        this.target = target;
    }

    /** Rethrows any throwable without declaring checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
