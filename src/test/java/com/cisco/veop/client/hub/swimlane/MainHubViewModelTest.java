/*
 * Drives MainHubViewModel against a local app server. The view model publishes swimlane list
 * states and LiveData, calls a ProgressListener and reports analytics, and each test records those
 * calls to check their order and content. A dynamic-proxy listener captures the analytics. A
 * RecyclerView with an empty adapter passes the view model's item-change notifications to an
 * observer. Jobs are awaited by polling and then draining the main looper, so main-thread posts
 * land before the asserts; one test instead drives SwimlaneCollector directly in a blocking
 * coroutine.
 */
package com.cisco.veop.client.hub.swimlane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.analytics.Analytics;
import com.cisco.veop.client.analytics.AnalyticsListener;
import com.cisco.veop.client.kiott.utils.ContentView;
import com.cisco.veop.client.model.SwimlaneDataModel;
import com.cisco.veop.client.screendata.ProgressListener;
import com.cisco.veop.client.screens.MainHubContentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.listeners.AppContext;
import appserver.LocalAppServer;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiConnection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

@RunWith(AppTestRunner.class)
public class MainHubViewModelTest {
    /**
     * One log for progress calls and adapter range changes, in arrival order; it is synchronized
     * so any thread can add to it.
     */
    private final List<String> told = Collections.synchronizedList(new ArrayList<>());
    /**
     * The "swimLanes" value of each trackEventData call's second argument, which is null when that
     * map has none.
     */
    private final List<Object> swimlaneReports = Collections.synchronizedList(new ArrayList<>());
    private final ProgressListener progress = new ProgressListener() {
        @Override
        public void hide() { told.add("hide"); }

        @Override
        public void onComplete() { told.add("complete"); }
    };
    private MainHubViewModel viewModel;

    @Before
    public void start() throws Exception {
        // the server access MainActivity sets up, without the home screen's own hub
        AppContext.getInstance().getAppBase().setUxApiConnection(new UxApiConnection(LocalAppServer.start()));
        // The proxy only records trackEventData. equals answers by identity and int-returning
        // methods such as hashCode get the identity hash, so the listener can be stored and
        // compared; every other method returns null.
        Analytics.getInstance().addListener((AnalyticsListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnalyticsListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("trackEventData")) swimlaneReports.add(((Map<?, ?>) args[1]).get("swimLanes"));
                    if (method.getName().equals("equals")) return proxy == args[0];
                    return method.getReturnType() == int.class ? System.identityHashCode(proxy) : null;
                }));
        // A bare ContentView is enough for the factory to build the view model.
        viewModel = new ContentViewModelFactory(new ContentView() { }).create(MainHubViewModel.class);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The adapter has no items; it exists only so that the view model's notifications on it
        // reach the observer below.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() { return 0; }
        });
        // Records each onItemRangeChanged as "changed" followed by the start position.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) { told.add("changed " + positionStart); }
        });
        viewModel.setRecyclerView(list);
    }

    private static void finish(Job job) throws InterruptedException {
        // Polls for up to 500 × 20 ms, 10 seconds, without failing on timeout, so the assertions
        // that follow fail instead; idling the main looper then runs what the job posted there.
        for (int i = 0; i < 500 && !job.isCompleted(); i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (SwimlaneDataModel swimlane : viewModel.getSwimlaneLiveData().getValue()) titles.add(swimlane.title);
        return titles;
    }

    private void loadHub() throws InterruptedException {
        List<String> published = new ArrayList<>();
        // Every state is recorded as its event type with its from and to index, e.g. "SD_ADD 0-4".
        viewModel.getSwimlaneListState().observeForever(state ->
                published.add(state.getEventType() + " " + state.getFromIndex() + "-" + state.getToIndex()));
        finish(viewModel.loadHub(Collections.singletonList(new MainHubContentView.ClassificationMainSectionContentFilterDescriptor(
                MainHubContentView.ScreenType.CUSTOM_CONTENT_FILTER)), progress, false));
        // A single batch covers indexes 0 to 4 before the full state is published.
        assertEquals(List.of("SD_INITIAL 0-0", "SD_ADD 0-4", "SD_FULL 4-5"), published);
    }

    @Test
    public void swimlanesLoadInBatchesOfFourWithoutEmptyOnes() throws Exception {
        loadHub();
        assertEquals(List.of("Movies", "Series", "Documentaries", "Channels"), titles());
        // Movies arrives from the server with three items.
        assertEquals(3, viewModel.getSwimlaneLiveData().getValue().get(0).getItems().size());
        assertEquals(List.of("hide", "complete"), told);
        // Each swimlane title is reported once, followed by one report without a swimLanes entry.
        List<Object> expectedReports = new ArrayList<>(List.of("Movies", "Series", "Documentaries", "Channels"));
        expectedReports.add(null);
        assertEquals(expectedReports, swimlaneReports);
    }

    @Test
    public void aBatchWhoseLastSwimlaneIsEmptyIsStillPublished() throws Exception {
        List<String> published = new ArrayList<>();
        // pending, the list and offset are shared with the collector, which reads and updates
        // them; the last constructor argument, 4, is the batch size.
        Ref.IntRef pending = new Ref.IntRef();
        pending.element = 4;
        Ref.IntRef offset = new Ref.IntRef();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> {
            SwimlaneCollector collector = new SwimlaneCollector(scope, pending, new java.util.concurrent.CopyOnWriteArrayList<>(),
                    (from, size, last) -> { published.add(from + "+" + size); return kotlin.Unit.INSTANCE; }, offset, 4);
            // Three swimlanes get one item each and the fourth gets none.
            for (int i = 0; i < 4; i++) {
                SwimlaneDataModel swimlane = new SwimlaneDataModel();
                if (i < 3) swimlane.getItems().add("item " + i);
                collector.emit(swimlane, continuation);
            }
            return null;
        });
        // One publication at 0 of size 4, so the empty last swimlane does not hold the batch back,
        // and offset moves past all four.
        assertEquals(List.of("0+4"), published);
        assertEquals(4, offset.element);
    }

    @Test
    public void refreshReplacesOneSwimlanesItems() throws Exception {
        loadHub();
        SwimlaneDataModel movies = viewModel.getSwimlaneListState().getValue().getSwimlanes().get(0);
        // Cut to one item, so that only the refresh can bring it back to three.
        movies.setItems(new ArrayList<>(movies.getItems().subList(0, 1)));
        // Cleared so that only the refresh's calls are checked.
        told.clear();
        MainHubContentView.ClassificationMainSectionContentFilterDescriptor section =
                new MainHubContentView.ClassificationMainSectionContentFilterDescriptor(MainHubContentView.ScreenType.CUSTOM_CONTENT_FILTER);
        // The classification picks the swimlane to refresh; "movies" leads to the Movies swimlane
        // at position 0.
        section.classification = "movies";
        finish(viewModel.refreshSwimlane(section));
        assertEquals(3, viewModel.getSwimlaneListState().getValue().getSwimlanes().get(0).getItems().size());
        // Only position 0 changes, and the progress listener gets complete without hide.
        assertEquals(List.of("changed 0", "complete"), told);
        assertTrue(titles().contains("Movies"));
    }
}
