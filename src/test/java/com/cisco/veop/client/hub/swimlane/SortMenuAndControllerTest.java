/*
 * Checks the sort menu built for a store classification or for another parent, and runs
 * SwimlaneController's own checks as a JUnit class. options lists the choices under the menu's
 * first item as id, a star when selected, and title.
 */
package com.cisco.veop.client.hub.swimlane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import sdk.core.api.data.store.query.StoreQuery;

@RunWith(AppTestRunner.class)
public class SortMenuAndControllerTest {

    private static List<String> options(DmMenuItemList menu) {
        List<String> options = new ArrayList<>();
        // A selected TITLE option titled "Title A-Z" reads "TITLE* Title A-Z".
        for (DmMenuItem item : menu.items.get(0).items) options.add(item.id + (item.selected ? "*" : "") + " " + item.title);
        return options;
    }

    @Test
    public void sortMenuOfAStoreClassification() {
        DmStoreClassification classification = new DmStoreClassification();
        classification.defaultSortOrder = StoreQuery.SortOrder.EDITORIAL;
        // Without configured options a classification gets newest, title and editorial; TITLE, the
        // order passed in, is the one marked selected.
        DmMenuItemList menu = SortMenuKt.createSortMenu(classification, StoreQuery.SortOrder.TITLE, true);
        // A single top-level item, SORTING, itself marked selected, holds the options.
        assertEquals(1, menu.total);
        assertEquals("SORTING", menu.items.get(0).id);
        assertTrue(menu.items.get(0).selected);
        assertEquals(List.of("DATE_DESCENDING Newest", "TITLE* Title A-Z", "EDITORIAL Editorial"), options(menu));

        // configured options are taken as they are; expiry and descending title keep their own selection
        List<StoreQuery.SortOrder> configured = new ArrayList<>();
        configured.add(StoreQuery.SortOrder.EXPIRY);
        configured.add(StoreQuery.SortOrder.TITLE_DESCENDING);
        // Once sortOptions is set, those options replace the default three.
        classification.sortOptions = configured;
        assertEquals(List.of("EXPIRY* Expiring soon", "TITLE_DESCENDING Title Z-A"),
                options(SortMenuKt.createSortMenu(classification, StoreQuery.SortOrder.EXPIRY, false)));
        // any other parent: date and title only
        assertEquals(2, SortMenuKt.createSortMenu("menu", StoreQuery.SortOrder.TITLE, false).items.get(0).items.size());
    }

    @Test
    public void swimlaneControllerChecksPassAsATest() {
        // SwimlaneController is run as a test class: all its tests must pass and exactly five must
        // run.
        assertTrue(JUnitCore.runClasses(SwimlaneController.class).wasSuccessful());
        assertEquals(5, JUnitCore.runClasses(SwimlaneController.class).getRunCount());
    }
}
