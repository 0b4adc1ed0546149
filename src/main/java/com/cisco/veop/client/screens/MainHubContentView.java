package com.cisco.veop.client.screens;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.hub.adapter.HubSwimlanesAdapter;
import com.cisco.veop.client.hub.swimlane.ContentViewModelFactory;
import com.cisco.veop.client.hub.swimlane.MainHubViewModel;
import com.cisco.veop.client.kiott.utils.ContentView;
import com.cisco.veop.client.screendata.ProgressListener;
import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiClient;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.cisco.veop.sf_ui.utils.NavigationStack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.hub.util.ActionMenuUtils;
import app.navigation.ScreenNavigator;
import app.ui.widget.ClockView;
import app.ui.config.parser.OverlayScreen;

/**
 * The hub's content view: the swimlanes of a main section, under the hub's menu, which it loads
 * from tlc://hub when it first appears. Choosing a menu item opens the screen of the item's
 * target through the navigator; MenuItemParser.currentIndex is the item selected. Below the menu,
 * the swimlanes of the sections that the UI configuration names for the home menu item, which its
 * MainHubViewModel loads when it first appears.
 */
public class MainHubContentView extends ClientContentView implements ContentScreen, ContentView, ProgressListener {
    /** The screens that the hub's menu targets open. */
    private static final Map<String, Class<?>> TARGET_SCREENS = new HashMap<>();

    static {
        TARGET_SCREENS.put("KHub", MainHubScreen.class);
        TARGET_SCREENS.put("KSettings", SettingsScreen.class);
        TARGET_SCREENS.put("KGuide", GuideScreen.class);
    }

    private final LinearLayout menu;
    private DmMenuItemList menuItems;
    private final RecyclerView swimlanes;
    private MainHubViewModel viewModel;

    public MainHubContentView(Context context, NavigationStack.NavigationDelegate navigationDelegate) {
        super(context, navigationDelegate);
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setId(View.generateViewId());
        // the header: the menu, then the clock at its end
        ClockView clock = new ClockView(context);
        clock.setId(View.generateViewId());
        clock.setPadding(24, 16, 24, 16);
        LayoutParams beforeClock = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        beforeClock.addRule(START_OF, clock.getId());
        addView(menu, beforeClock);
        swimlanes = new RecyclerView(context);
        swimlanes.setLayoutManager(new LinearLayoutManager(context));
        LayoutParams below = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        below.addRule(BELOW, menu.getId());
        addView(swimlanes, below);
        LayoutParams end = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        end.addRule(ALIGN_PARENT_END);
        addView(clock, end);
    }

    @Override
    public void willAppear(OverlayScreen previousScreen, ScreenNavigator.TransitionType transitionType) {
        super.willAppear(previousScreen, transitionType);
        if (menuItems == null) {
            loadMenu();
        }
        if (viewModel == null) {
            viewModel = new ContentViewModelFactory(this).create(MainHubViewModel.class);
            viewModel.setRecyclerView(swimlanes);
            swimlanes.setAdapter(new HubSwimlanesAdapter(viewModel, mNavigationDelegate, ClientUiCommon.menuItems.get(0)));
            // the sections that the UI configuration names for the home menu item (the first)
            viewModel.loadHub(ConfigurationModels.getInstance().getConfiguration().defaultContentMap.get(ClientUiCommon.menuItems.get(0)), this, false);
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void onComplete() {
        Logger.debugMessage("MainHubContentView", "swimlanes loaded");
    }

    private void loadMenu() {
        DmAction action = new DmAction();
        action.setUrl(ActionMenuUtils.buildUrl("hub"));
        try {
            UxScreenResponse response = UxApiClient.getInstance().resolve(action, null);
            menuItems = (DmMenuItemList) response.models.get(UxConstants.MODEL_MENU_ITEMS);
        } catch (IOException e) {
            Logger.ignoreException(e);
            return;
        }
        menu.removeAllViews();
        for (int i = 0; i < menuItems.items.size(); i++) {
            final DmMenuItem item = menuItems.items.get(i);
            final int index = i;
            TextView label = new TextView(getContext());
            label.setText(item.getTitle());
            label.setSelected(i == MenuItemParser.currentIndex);
            label.setPadding(24, 16, 24, 16);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuItemParser.currentIndex = index;
                    open(item);
                }
            });
            menu.addView(label);
        }
    }

    /**
     * Opens the screen of the item's "ok" action target; items whose target has no screen here
     * stay on the hub.
     */
    void open(DmMenuItem item) {
        for (DmAction action : item.actions) {
            Class<?> screen = "ok".equals(action.getTrigger()) ? TARGET_SCREENS.get(action.target) : null;
            if (screen != null && screen != MainHubScreen.class) {
                mNavigationDelegate.getNavigationStack().push(screen, screen == SettingsScreen.class ? SettingsContentView.screenArgs() : null);
            }
        }
    }

    /** A section of a main menu entry, filtered by a store classification. */
    public static class MainSectionContentFilterDescriptor extends ContentSections.ContentParams {
        public com.cisco.veop.sf_sdk.dm.DmStoreClassification storeClassification;

        public MainSectionContentFilterDescriptor(ScreenType screenType) { super(screenType); }
    }

    /** The sections that are the child classifications of a store classification. */
    public static class ClassificationMainSectionContentFilterDescriptor extends MainSectionContentFilterDescriptor {
        public ClassificationMainSectionContentFilterDescriptor(ScreenType screenType) { super(screenType); }
    }

    /** The recently viewed section, under its own name. */
    public static class RecentlyViewedContentParams extends MainSectionContentFilterDescriptor {
        public String recentlyViewedName;

        public RecentlyViewedContentParams(String recentlyViewedName) {
            super(ScreenType.RECENTLY_VIEWED);
            this.recentlyViewedName = recentlyViewedName;
        }
    }
}
