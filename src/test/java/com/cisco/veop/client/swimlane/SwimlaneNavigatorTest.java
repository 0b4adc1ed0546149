/*
 * Checks SwimlaneNavigator's "see all" path using a NavigationStack stub. The stub's push records
 * the screen class and then every argument, so the test can read arguments by position. The first
 * case passes a stack supplier and a crumbtrail for a TV swimlane. The second passes no supplier
 * and no crumbtrail for a store classification, so the push has to reach the stub through the
 * active ClientViewStack.
 */
package com.cisco.veop.client.swimlane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.model.SwimlaneDataModel;
import com.cisco.veop.client.screens.MainHubContentView;
import com.cisco.veop.client.screens.MainHubScreen2;
import com.cisco.veop.client.widgets.EventScrollerItemCommon;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.cisco.veop.sf_ui.utils.NavigationStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.core.view.client.navigation.ClientViewStack;

@RunWith(AppTestRunner.class)
public class SwimlaneNavigatorTest {
    /**
     * Flat record of the pushes: the screen class, then that push's arguments in order. Both cases
     * share it, and it is cleared between them.
     */
    private final List<Object> pushed = new ArrayList<>();
    /**
     * Built with null because no real screens exist. The lifecycle hooks are overridden as empty
     * so nothing runs beyond recording the push.
     */
    private final NavigationStack stack = new NavigationStack(null) {
        @Override
        public void push(Class<?> screenClass, List<Serializable> args) {
            pushed.add(screenClass);
            pushed.addAll(args);
        }

        @Override
        protected void onScreenReleased(com.cisco.veop.sf_ui.utils.Screen<?> screen) { }

        @Override
        protected void onPush(com.cisco.veop.sf_ui.utils.Screen<?> from, com.cisco.veop.sf_ui.utils.Screen<?> to) { }

        @Override
        protected void onReplace(com.cisco.veop.sf_ui.utils.Screen<?> from, com.cisco.veop.sf_ui.utils.Screen<?> to) { }

        @Override
        protected void onPop(int count) { }
    };

    @Test
    public void seeAllOpensTheSwimlanesScreenWithTheCrumbtrail() {
        // The crumbtrail key must resolve through the dictionary, so the descriptor's
        // crumbtrailText is expected to read "TV" rather than the key.
        ClientDictionary.stringTable.put("DIC_TV", "TV");
        NavigationBar.CrumbtrailText section = new NavigationBar.CrumbtrailText("DIC_TV");
        MainHubContentView.MainSectionContentFilterDescriptor params =
                new MainHubContentView.MainSectionContentFilterDescriptor(MainHubContentView.ScreenType.TV_ON_AIR);
        params.title = "On air now";
        SwimlaneDataModel swimlane = new SwimlaneDataModel();
        swimlane.contentParams = params;
        swimlane.title = "On air";
        // The int section id is expected back as the string "3" at argument position 6.
        swimlane.sectionId = 3;
        SwimlaneNavigator.INSTANCE.openSeeAll(RuntimeEnvironment.getApplication(), swimlane, () -> stack, new Object(), section, null);

        // Argument positions checked: 1 is the descriptor, 2 the content type, 3 the params title,
        // 4 the params object itself, 6 the section id, and 9 the builder carrying the swimlane
        // title. Positions 5, 7 and 8 are not checked.
        assertSame(MainHubScreen2.class, pushed.get(0));
        NavigationBar.ScrollerDescriptor descriptor = (NavigationBar.ScrollerDescriptor) pushed.get(1);
        assertEquals("TV", descriptor.crumbtrailText);
        assertSame(section, descriptor.crumbtrail);
        assertEquals(MainHubScreen2.ContentType.TV_ON_AIR, pushed.get(2));
        assertEquals("On air now", pushed.get(3));
        assertSame(params, pushed.get(4));
        assertEquals("3", pushed.get(6));
        assertEquals("On air", ((EventScrollerItemCommon.Builder) pushed.get(9)).title);

        // a store classification opens on the active view stack, its children or its content
        pushed.clear();
        // The active view stack wraps the same stub, so the second call's push, made without a
        // supplier, still lands in pushed.
        ClientViewStack.setActiveViewStack(new ClientViewStack(stack));
        DmStoreClassification classification = new DmStoreClassification();
        // With isLeaf set, the navigator is expected to open the classification's content as
        // STORE_CONTENT, with the classification object itself at position 3.
        classification.isLeaf = true;
        SwimlaneDataModel store = new SwimlaneDataModel();
        store.dataObject = classification;
        SwimlaneNavigator.INSTANCE.openSeeAll(RuntimeEnvironment.getApplication(), store, null, new Object(), null, null);
        // No crumbtrail was passed, so the crumbtrail text is expected to be empty.
        assertEquals("", ((NavigationBar.ScrollerDescriptor) pushed.get(1)).crumbtrailText);
        assertEquals(MainHubScreen2.ContentType.STORE_CONTENT, pushed.get(2));
        assertSame(classification, pushed.get(3));
    }
}
