package com.cisco.veop.client.screens;

/**
 * The hub's content view: the swimlanes of a main section. Its ScreenType is ContentScreen's.
 */
public class MainHubContentView implements ContentScreen {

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
