/*
 * Feeds small JSON texts through the program's decoders and checks the data model objects they
 * build. read turns single quotes into double quotes, so every JSON literal here is written with
 * single quotes. Decoders with abstract hooks are completed by small subclasses that read nested
 * arrays with the shared event and image parsers. Other cases check how fields are renamed,
 * defaulted and converted, that nested objects do not leak into their parents, that entries which
 * are not objects are passed over without endless looping, and that truncated input fails.
 */
package app.json.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.json.decode.registry.MenuItemListParser;
import app.json.decode.registry.NullImageParser;
import app.json.decode.registry.OfferParser;
import app.json.decode.registry.ReportParser;

import com.cisco.veop.sf_sdk.appserver.ux_api.EventParser;
import com.cisco.veop.sf_sdk.appserver.ux_api.StoreClassificationListParser;
import com.cisco.veop.sf_sdk.appserver.ux_api.StoreClassificationParser;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmChannelGenreList;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmEventList;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.cisco.veop.sf_sdk.dm.DmOffer;
import com.cisco.veop.sf_sdk.dm.DmRatingProvider;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.cisco.veop.sf_sdk.dm.DmStoreClassificationList;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;

import sdk.core.api.data.store.query.StoreQuery;

@RunWith(AppTestRunner.class)
public class DecodersTest {

    private static Object read(ParamWriter.JsonValueReader reader, String json) throws IOException {
        // Every single quote becomes a double quote, escaped ones included, so a value written
        // with backslash-escaped single quotes reaches the parser as a string that itself holds
        // JSON.
        return reader.readStream(new ByteArrayInputStream(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8)));
    }

    /** The channel decoder as a server-specific subclass completes it: programs read as events. */
    static class Channels extends ChannelDecoder {
        @Override
        public Object parse(JsonParser jp, JsonStreamContext context) throws IOException {
            // Steps onto the object's START_OBJECT before the shared decodeChannel reads its
            // fields.
            jp.nextToken();
            return decodeChannel(jp, context);
        }

        @Override
        protected void decodePrograms(JsonParser jp, JsonStreamContext upCtxt, DmChannel channel) throws IOException {
            // As the two decoded programs show, this is entered at the array's start: each
            // START_OBJECT is one event, and END_ARRAY ends the loop. The event parser gets the
            // array's context, which is the parent of the object just entered.
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                channel.events.items.add((DmEvent) EventParser.getInstance().parse(jp, jp.getParsingContext().getParent()));
            }
        }

        @Override
        protected void decodeOtherField(String name, JsonParser jp, JsonStreamContext upCtxt, DmChannel channel) {
        }

        @Override
        protected void decodeLogos(JsonParser jp, JsonStreamContext upCtxt, DmChannel channel) throws IOException {
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                channel.images.add((DmImage) NullImageParser.getInstance().parse(jp, jp.getParsingContext().getParent()));
            }
        }

        @Override
        protected void decodeLinks(JsonParser jp, JsonStreamContext upCtxt, DmChannel channel) {
        }
    }

    @Test
    public void decodesChannelsGenresEventsAndRatings() throws IOException {
        DmChannel channel = (DmChannel) read(new Channels(), "{'channelId':'c7','name':'News','logicalChannelNumber':7,"
                + "'isPlayable':true,'isFavorite':null,'logos':[{'url':'http://x/l.png','type':'logo','mimeType':'image/png'}],"
                + "'programs':[{'id':'e1','title':'Late'},{'id':'e2','title':'Later'}],'locator':'dvb://1'}");
        assertEquals("c7", channel.getId());
        assertEquals("News", channel.getName());
        assertEquals(7, channel.getNumber());
        assertTrue(channel.isPlayable);
        // A null isFavorite reads as false.
        assertFalse(channel.isFavorite);
        assertEquals("http://x/l.png", channel.images.get(0).url);
        assertEquals("dvb://1", channel.extendedParams.get(ChannelDecoder.EXTENDED_PARAMS_LOCATOR_KEY));
        assertEquals(2, channel.events.items.size());
        // The programs carry no channelId in the JSON; each event takes the enclosing channel's
        // id.
        assertEquals("c7", channel.events.items.get(1).getChannelId());

        // The genres array inside other is not counted, so only the two top-level entries are
        // read, with genreId filling genreId and media filling images.
        DmChannelGenreList genres = (DmChannelGenreList) read(new ChannelGenreListDecoder(),
                "{'other':{'genres':[]},'genres':[{'genreId':'g1','name':'Sport','media':[{'url':'u1'}]},{'id':'g2','name':'Kids'}]}");
        assertEquals(2, genres.items.size());
        assertEquals("Sport", genres.items.get(0).name);
        assertEquals("g1", genres.items.get(0).genreId);
        assertEquals("u1", genres.items.get(0).images.get(0).url);

        DmEventList events = (DmEventList) read(new EventListDecoder() {
            @Override
            public void decodeOtherField(JsonParser jp, JsonStreamContext ctx, DmEventList list) {
            }

            @Override
            public void decodeItems(JsonParser jp, JsonStreamContext ctx, DmEventList list) throws IOException {
                while (jp.nextToken() == JsonToken.START_OBJECT) {
                    list.items.add((DmEvent) EventParser.getInstance().parse(jp, jp.getParsingContext().getParent()));
                }
            }

            @Override
            protected void decodeLinks(JsonParser jp, JsonStreamContext ctx, DmEventList list) {
            }
        }, "{'currentIndex':4,'total':0,'events':[{'id':'a','startTime':1000,'duration':60}]}");
        // currentIndex becomes firstIndex, and total, given as 0, is reported as 1, the number of
        // events read.
        assertEquals(4, events.firstIndex);
        assertEquals(1, events.getTotal());
        // The end time is start plus duration: 1000 + 60 = 1060.
        assertEquals(1060, events.items.get(0).getEndTime());

        DmRatingProvider rating = (DmRatingProvider) read(new RatingProviderDecoder() {
            @Override
            protected void decodeOtherField(String name, JsonParser jp, JsonStreamContext ctx, DmRatingProvider r)
                    throws IOException {
                // skipChildren passes over the whole extra object and leaves the parser on its
                // END_OBJECT, so outer decoding resumes at the next field, score.
                jp.skipChildren();
            }
        }, "{'provider':'imdb','extra':{'score':1},'score':'7.5'}");
        assertEquals("imdb", rating.provider);
        // The score arrives as the string 7.5 and is read as a double.
        assertEquals(7.5, rating.score, 0.0);
    }

    @Test
    public void decodesMenusClassificationsOffersReportsAndImages() throws IOException {
        DmMenuItemList menu = (DmMenuItemList) read(MenuItemListParser.getInstance(), "{'items':[{'title':'Films &amp; Series',"
                + "'selected':true,'links':[{'method':'GET','url':'/films'}],'items':[{'id':'new','title':'New'}]},"
                + "{'id':'tv','title':'TV','UI_FunctionArguments':'{\\'tab\\':2}','children':{'items':[{'title':'Live'}]}}]}");
        assertEquals(2, menu.total);
        DmMenuItem films = menu.items.get(0);
        // &amp; in the title is decoded to &, and with no id given the id is the decoded title.
        assertEquals("Films & Series", films.getTitle());
        assertEquals("Films & Series", films.getId());
        assertTrue(films.selected);
        assertEquals("/films", films.actions.get(0).getUrl());
        assertEquals("new", films.items.get(0).getId());
        // UI_FunctionArguments is a string holding JSON, parsed into a map in which tab is the
        // integer 2; children.items become the item's items.
        assertEquals(2, menu.items.get(1).uiFunctionArguments.get("tab"));
        assertEquals("Live", menu.items.get(1).items.get(0).getTitle());

        DmStoreClassification cls = (DmStoreClassification) read(StoreClassificationParser.getInstance(),
                "{'title':'Movies','leaf':false,'defaultSortOrder':'productionYear','sortOptions':['title','editorial'],"
                + "'media':[{'url':'m.jpg'}],'categories':[{'id':'c1','title':'Drama','leaf':true,"
                + "'items':[{'id':'e1','title':'Film'}]}],'_links':[{'method':'GET','url':'/movies'}]}");
        // With no id the title serves as the id. productionYear and the sort option names map onto
        // StoreQuery.SortOrder, categories become nested classifications and _links become
        // actions.
        assertEquals("Movies", cls.getId());
        assertEquals(StoreQuery.SortOrder.PRODUCTION_YEAR, cls.defaultSortOrder);
        assertEquals(List.of(StoreQuery.SortOrder.TITLE, StoreQuery.SortOrder.EDITORIAL), cls.sortOptions);
        assertEquals("m.jpg", cls.images.get(0).url);
        DmStoreClassification drama = cls.classifications.items.get(0);
        assertTrue(drama.isLeaf);
        assertEquals("Film", drama.items.items.get(0).getTitle());
        assertEquals("/movies", cls.actions.get(0).getUrl());

        DmStoreClassificationList list = (DmStoreClassificationList) read(StoreClassificationListParser.getInstance(),
                "{'currentIndex':0,'categories':[{'id':'a'},{'id':'b'}]}");
        // No total field is given, so the total follows the two categories read.
        assertEquals(2, list.getTotal());
        assertEquals("b", list.items.get(1).getId());

        @SuppressWarnings("unchecked")
        List<DmOffer> offers = (List<DmOffer>) read(OfferParser.getInstance(), "{'offers':[{'offerKey':'k1','price':'250',"
                + "'associatedChannels':true,'isAuthorized':false,'products':[{'productName':'HD','productValue':'1'}],"
                + "'media':[{'url':'o.png'}]}]}");
        assertEquals("k1", offers.get(0).getOfferKey());
        // The price string 250 is read as the number 250, and associatedChannels fills
        // isAssociatedChannels.
        assertEquals(250, offers.get(0).price);
        assertTrue(offers.get(0).isAssociatedChannels);
        assertEquals("HD", offers.get(0).products.get(0).getProductName());
        assertEquals("o.png", offers.get(0).images.get(0).url);

        @SuppressWarnings("unchecked")
        Map<String, String> report = (Map<String, String>) read(ReportParser.getInstance(),
                "{'reportTime':'60','links':{'reportUrl':{'href':'/report','method':'POST'}}}");
        // The report link is flattened: href comes from links.reportUrl and sits in the same map
        // as reportTime.
        assertEquals("/report", report.get("href"));
        assertEquals("60", report.get("reportTime"));

        // The url inside the nested size object does not replace the image's own url.
        DmImage image = (DmImage) read(NullImageParser.getInstance(), "{'url':'i.png','size':{'url':'no'},'type':'poster'}");
        assertEquals("i.png", image.url);
        assertEquals("poster", image.type);
    }

    @Test
    public void itemAfterAGuideGenreListIsStillRead() throws IOException {
        // The id of guideGenreList replaces the item's id. The parser has to leave that nested
        // object at its end so that the next item, tv, is still decoded.
        DmMenuItemList menu = (DmMenuItemList) read(MenuItemListParser.getInstance(), "{'items':["
                + "{'id':'guide','guideGenreList':{'id':'genres','title':'Genres'},'title':'Guide'},"
                + "{'id':'tv','title':'TV'}]}");
        assertEquals(2, menu.items.size());
        assertEquals("genres", menu.items.get(0).getId());
        assertEquals("tv", menu.items.get(1).getId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void offersThatAreNotObjectsAreSkipped() throws Exception {
        // The null and the number 7 are skipped, the one object is read and the trailing more
        // field is passed, all under the ten-second guard.
        List<DmOffer> offers = endsWithin10s(() -> (List<DmOffer>) read(OfferParser.getInstance(),
                "{'offers':[null,{'offerKey':'k2','price':'100'},7],'more':1}"));
        assertEquals(1, offers.size());
        assertEquals("k2", offers.get(0).getOfferKey());
        // A null offers value gives an empty list rather than null.
        List<DmOffer> none = endsWithin10s(() -> (List<DmOffer>) read(OfferParser.getInstance(), "{'offers':null}"));
        assertTrue(none.isEmpty());
    }

    /**
     * The reading's result, read on a thread of its own: a reader stuck in a loop fails the test
     * after 10 seconds (a test's timeout only interrupts its thread, which such a loop never sees).
     */
    public static <T> T endsWithin10s(Callable<T> reading) throws Exception {
        FutureTask<T> task = new FutureTask<>(reading);
        Thread thread = new Thread(task, "reader");
        // As a daemon, a reader still looping after the timeout does not keep the JVM from
        // exiting.
        thread.setDaemon(true);
        thread.start();
        try {
            return task.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwrapping lets the case see the reader's own exception, such as a
            // JsonParseException; a cause that is an Error stays wrapped in the
            // ExecutionException.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } catch (TimeoutException e) {
            throw new AssertionError("the reader did not end within 10 seconds");
        }
    }

    @Test(expected = JsonParseException.class)
    public void truncatedInputFails() throws IOException {
        // With the closing brace missing, Jackson reaches the end of input inside the object and
        // throws JsonParseException.
        read(StoreClassificationParser.getInstance(), "{'id':'a','title':'b'");
    }

    @Test
    public void unknownSortOrderIsNull() {
        // A sort name with no mapping gives null rather than a default order.
        assertNull(com.cisco.veop.sf_sdk.dm.DmStoreClassification.sortStringToSortingType("shuffle"));
    }
}
