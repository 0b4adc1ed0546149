/*
 * Round-trips a nested channel list and a product through their JSON, deep-copy, shallow-copy and
 * recycle methods. It checks that equality, nested values and extended-param types survive. It
 * also checks that deep copies are new objects while shallow copies share them. Finally, it checks
 * that JSON parsing drops an object of a non-data class and rejects truncated input.
 */
package com.cisco.veop.sf_sdk.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ModelCopyTest {

    private static DmChannelList channels() {
        DmChannelList list = new DmChannelList();
        // The first index, total, a channel with a logo and an event, an action with a child and a
        // Long extended param cover each nested part that equals and the copies must carry.
        list.setFirstIndex(3);
        list.setTotal(40);
        DmChannel channel = DmChannel.obtainInstance();
        channel.setId("c1");
        channel.setName("One");
        channel.setNumber(101);
        channel.setIsEntitled(true);
        DmImage logo = new DmImage();
        logo.url = "http://img/1.png";
        channel.images.add(logo);
        DmEvent event = new DmEvent();
        event.id = "e1";
        event.startTime = 5000;
        event.extendedParams.put("EVENT_EXTENDED_PARAMS_SEASON_NUMBER", "2");
        channel.events.items.add(event);
        list.items.add(channel);
        DmAction action = DmAction.obtainInstance();
        action.setUrl("/channels?page=2");
        action.children.add(DmAction.obtainInstance());
        list.actions.add(action);
        // A Long, so the round trip must bring back 7L rather than another number type.
        list.extendedParams.put("origin", 7L);
        return list;
    }

    @Test
    public void channelListSurvivesJsonAndCopies() throws IOException {
        DmChannelList list = channels();
        DmChannelList back = DmChannelList.fromJson(DmChannelList.toJson(list));
        assertEquals(list, back);
        assertEquals("2", back.items.get(0).events.items.get(0).extendedParams.get("EVENT_EXTENDED_PARAMS_SEASON_NUMBER"));
        assertEquals(7L, back.extendedParams.get("origin"));
        assertEquals(1, back.actions.get(0).children.size());

        DmChannelList deep = list.deepCopy();
        assertEquals(list, deep);
        assertNotSame(list.items.get(0), deep.items.get(0));

        DmChannelList shallow = list.shallowCopy();
        // A shallow copy shares the channel objects.
        assertSame(list.items.get(0), shallow.items.get(0));
        DmChannelList copied = new DmChannelList();
        DmChannelList.shallowCopy(list, copied);
        assertEquals(list, copied);
        // Copying from null leaves the target's items empty.
        DmChannelList.shallowCopy(null, copied);
        assertTrue(copied.items.isEmpty());
    }

    @Test
    public void channelListFromJsonRestoresNoObjectOfAClassOutsideTheData() throws IOException {
        DmChannelList list = channels();
        // A File is not a data class, so only this entry must be dropped while the others survive.
        list.extendedParams.put("file", new File("recordings"));
        DmChannelList back = DmChannelList.fromJson(DmChannelList.toJson(list));
        assertNull(back.extendedParams.get("file"));
        assertEquals(7L, back.extendedParams.get("origin"));
    }

    @Test
    public void productSurvivesJsonAndCopies() throws IOException {
        DmProduct product = DmProduct.obtainInstance();
        product.setProductName("HD");
        product.setProductValue("1");
        DmProduct back = DmProduct.fromJson(DmProduct.toJson(product));
        assertEquals(product, back);
        assertEquals(product, product.deepCopy());
        DmProduct shallow = product.shallowCopy();
        assertEquals("HD", shallow.getProductName());
        // Recycling resets the product, leaving an empty name.
        DmProduct.recycleInstance(shallow);
        assertEquals("", shallow.getProductName());
    }

    @Test(expected = IOException.class)
    public void productFromTruncatedJsonFails() throws IOException {
        // The input lacks its closing brace.
        DmProduct.fromJson("{\"productName\":\"HD\"");
    }
}
