/*
 * Checks the query-string builders and the classification loaders. Each builder appends its
 * parameters to a StringBuilder the test passes in; builder objects are run straight away through
 * invokeSuspend and the Kt functions are called directly, so the test reads the finished string.
 * The expected strings pin both which fields appear and their order. The last test starts
 * LocalAppServer, sets up the app and feeds the server's classification answers to the loaders.
 */
package com.cisco.veop.client.api;

import static org.junit.Assert.assertEquals;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.screens.ContentSections.ContentParams;
import com.cisco.veop.client.screens.MainHubContentView;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import app.json.decode.ParamWriter;
import app.json.decode.registry.ContentRepository.ContentKind;
import app.json.decode.registry.ContentRepository.FilterType;
import appserver.LocalAppServer;

@RunWith(AppTestRunner.class)
public class RequestParamsTest {

    /**
     * One set of parameters with every recommendation field filled, so each builder's output shows
     * which fields it uses; a fresh copy per call keeps the calls independent.
     */
    private static ContentParams preference() {
        ContentParams params = new ContentParams(MainHubContentView.ScreenType.RECOMMENDATION_PREFERENCE);
        params.preferenceId = "p1";
        params.recommendations = "on";
        params.limit = 5;
        params.recommendationLimit = 10;
        params.recommendationGenre = "drama";
        params.recommendationSubGenre = "crime";
        params.topLevelFilterTag = "movies";
        return params;
    }

    @Test
    public void recommendationAndWatchAgainParams() {
        StringBuilder sb = new StringBuilder();
        // The two kinds become source=linear,vod with the comma encoded as %2C; with true the
        // output has isErotic=true while isAdult stays false.
        new RecommendationsParamsBuilder(sb, new ContentKind[]{ContentKind.LINEAR, ContentKind.VOD}, 20, true).invokeSuspend();
        assertEquals("source=linear%2Cvod&limit=20&isAdult=false&isErotic=true", sb.toString());

        sb = new StringBuilder();
        // A bare because-you-watched request carries only the recommendation source.
        new BecauseYouWatchedParamsBuilder(new ContentParams(MainHubContentView.ScreenType.RECOMMENDATION_BECAUSE_YOU_WATCHED), sb, ContentKind.VOD).invokeSuspend();
        assertEquals("recommendationSource=vod", sb.toString());
        sb = new StringBuilder();
        // From the full preference set this builder takes the limits, genre and filter tag, but
        // not the sub-genre or the preference id.
        new BecauseYouWatchedContentParamsBuilder(preference(), sb, ContentKind.VOD).invokeSuspend();
        assertEquals("isAdult=false&recommendationLimit=10&isErotic=false&limit=5&recommendationGenre=drama"
                + "&topLevelFilterTag=movies&recommendationSource=vod", sb.toString());

        sb = new StringBuilder();
        // Here the sub-genre is used too, the start time's colons are encoded as %3A, and 120
        // comes out as the duration.
        GenrePreferenceBuilderKt.genrePreferenceBuilder(preference(), sb, ContentKind.LINEAR, "2026-12-13T10:00:00Z", 120);
        assertEquals("preference&isAdult=false&limit=5&isErotic=false&isPersonal=false&recommendationSubGenre=crime"
                + "&recommendationGenre=drama&topLevelFilterTag=movies&source=linear&startDateTime=2026-12-13T10%3A00%3A00Z&duration=120", sb.toString());
        sb = new StringBuilder();
        // The top list takes the genre but not the sub-genre.
        TopListByGenreBuilderKt.topListByGenreBuilder(preference(), sb, ContentKind.VOD);
        assertEquals("toplist&isAdult=false&limit=5&isErotic=false&recommendationGenre=drama&topLevelFilterTag=movies&source=vod", sb.toString());
        sb = new StringBuilder();
        // Watch-again with no fields set yields only the source.
        WatchAgainBuilderKt.watchAgainBuilder(new ContentParams(MainHubContentView.ScreenType.WATCH_AGAIN), sb, ContentKind.VOD);
        assertEquals("source=vod", sb.toString());
        sb = new StringBuilder();
        // The preference keyword leads the string, 8 becomes the limit, and the 0 leaves no trace
        // in it.
        RecommendationsPreferencesBuilderKt.recommendationsPreferencesBuilder(sb, new ContentKind[]{ContentKind.VOD}, 0, 8, false);
        assertEquals("preference&source=vod&limit=8&isAdult=false&isErotic=false", sb.toString());
    }

    @Test
    public void libraryAndFavouriteChannelParams() {
        StringBuilder sb = new StringBuilder();
        // Recorded series: the content state "complete" is added, then the series filter and
        // collapse.
        new AggregatedLibraryParamsBuilder(FilterType.REC_SERIES, sb, null, "complete").invokeSuspend();
        assertEquals("planner&recordingState=recorded&recordingContentState=complete&seriesFilter=onlySeries&collapse=true", sb.toString());
        sb = new StringBuilder();
        // An empty string and a null add nothing beyond the scheduled state.
        new AggregatedLibraryParamsBuilder(FilterType.SCHEDULED, sb, "", null).invokeSuspend();
        assertEquals("planner&recordingState=scheduled", sb.toString());
        sb = new StringBuilder();
        // Providers yield the bare word vod.
        new AggregatedLibraryParamsBuilder(FilterType.PROVIDERS, sb, null, null).invokeSuspend();
        assertEquals("vod", sb.toString());

        DmEvent event = new DmEvent();
        // The locator is read from the event's extended parameters under this key.
        event.extendedParams.put("EVENT_EXTENDED_PARAMS_LOCATOR", "loc-7");
        sb = new StringBuilder();
        // With an event the output starts with its locator and offset 0, followed by a limit of
        // 255.
        new AggregatedLibraryLocatorBuilder(event, sb, false).invokeSuspend();
        assertEquals("locator=loc-7&offset=0&limit=255&isAdult=false&isErotic=false", sb.toString());
        sb = new StringBuilder();
        // Without an event there is no locator or offset; true gives isErotic=true.
        new AggregatedLibraryLocatorBuilder(null, sb, true).invokeSuspend();
        assertEquals("limit=255&isAdult=false&isErotic=true", sb.toString());

        sb = new StringBuilder();
        FavouriteChannelsBuilderKt.favouriteChannelsBuilder(sb, 50);
        assertEquals("limit=50&radioFilter=withRadio&isFavourite=true&isPlayable=true", sb.toString());
    }

    @Test
    public void classificationsParsedFromTheServersAnswer() throws Exception {
        // start returns the server's base URL, used for both requests below.
        String base = LocalAppServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        try (InputStream in = new URL(base + "/classifications").openStream()) {
            // The root answer parses to Home with five children, the third of them series.
            DmStoreClassification root = new CategoriesClassificationLoader(in, ParamWriter.ResponseType.CLASSIFICATION).invokeSuspend();
            assertEquals("Home", root.title);
            assertEquals(5, root.classifications.items.size());
            assertEquals("series", root.classifications.items.get(2).id);
        }
        try (InputStream in = new URL(base + "/classifications/movies").openStream()) {
            // The per-classification answer goes through the reader the repository gives for
            // CLASSIFICATION rather than through the loader object.
            assertEquals("Movies", ClassificationLoaderKt.classificationLoader(in,
                    HubContentRepository.INSTANCE.readerOf(ParamWriter.ResponseType.CLASSIFICATION)).title);
        }
    }
}
