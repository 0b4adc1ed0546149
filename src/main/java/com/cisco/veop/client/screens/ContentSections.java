/*
 * Describes content sections. ContentParams carries every setting of one section in public fields;
 * its constructor sets only the screen type, and the layout and shape start as a rectangular
 * swimlane. ClassificationFilterDescriptor narrows a section to a store classification under the
 * custom content filter type, and GenreFilterDescriptor narrows one to a genre under the recently
 * viewed type. ContentParams is Serializable, so writing one out needs each non-null field value
 * to be serializable too.
 */
package com.cisco.veop.client.screens;

import com.cisco.veop.client.screens.ContentScreen.ScreenType;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.dm.DmStoreClassificationList;
import sdk.core.api.data.store.query.StoreQuery;

/** Descriptors of the content sections (swimlanes) of a screen. */
public class ContentSections {

    /** What one content section shows and how. */
    public static class ContentParams implements java.io.Serializable {
        public ScreenType screenType;
        /**
         * A new section is a swimlane of rectangles until setLayoutType or setShape changes it;
         * style has no default and stays null.
         */
        public LayoutType layoutType = LayoutType.SWIMLANE;
        public ShapeType shape = ShapeType.RECTANGLE;
        public StyleType style;
        public StoreQuery.SortOrder detail;
        public String classification;
        public String primaryText;
        public String secondaryText;
        public String title;
        public java.util.List<NavigationBar.LocalizedString> localizedStrings;
        public boolean selectable;
        public String defaultKey;
        public boolean expanded;
        public java.util.List<String> strings;
        public DmStoreClassificationList storeClassification;
        public int priority;
        public String label;
        public String subLabel;
        public String iconName;
        public String imageUrl;
        public int sortOrder;
        public boolean pinned;
        public boolean focusable;
        public String description;
        public String route;
        public boolean animated;
        public int count;
        public int limit;
        public String prefix;
        public String suffix;
        public String emptyText;
        public int columns;
        public boolean highlighted;
        public boolean hidden;
        public boolean visible;
        public boolean locked;
        public int index;
        // Recommendation requests: the filters sent with them.
        public Object recommendations;
        public boolean isAdult;
        public boolean isErotic;
        public boolean isPersonal;
        public int recommendationLimit;
        public String recommendationGenre;
        public String recommendationSubGenre;
        public String topLevelFilterTag;
        public String preferenceId;
        public String titleKey;
        public String resolution;
        public String genre;

        /**
         * The screen type is the only value set here; every other field keeps its default of null,
         * false or zero, or the layout and shape above.
         */
        public ContentParams(ScreenType screenType) { this.screenType = screenType; }

        public void setLayoutType(LayoutType layoutType) { this.layoutType = layoutType; }

        public void setShape(ShapeType shape) { this.shape = shape; }

        public void setStyle(StyleType style) { this.style = style; }

        public enum LayoutType {
            SWIMLANE, HERO_BANNER, SWIMLANE_TAGLIST, SWIMLANE_VERTICAL
        }

        public enum ShapeType {
            RECTANGLE, CIRCULAR
        }

        public enum StyleType {
            DEFAULT
        }

        public enum ClickAction {
            DEFAULT, PLAY
        }

        public enum LaneStyle {
            SWIMLANE
        }
    }

    /** A section filtered by a store classification (expand: its child classifications, one swimlane each). */
    public static class ClassificationFilterDescriptor extends MainHubContentView.ClassificationMainSectionContentFilterDescriptor {
        public boolean expand;
        public boolean enabled;

        /**
         * One-argument form: a classification that is not expanded and is enabled.
         */
        public ClassificationFilterDescriptor(String classification) { this(classification, false, true); }

        public ClassificationFilterDescriptor(String classification, boolean expand, boolean enabled) {
            // The type is always CUSTOM_CONTENT_FILTER; the classification goes into the field
            // inherited from ContentParams.
            super(ScreenType.CUSTOM_CONTENT_FILTER);
            this.classification = classification;
            this.expand = expand;
            this.enabled = enabled;
        }
    }

    /** A section filtered by a genre. */
    public static class GenreFilterDescriptor extends ContentParams {
        /**
         * This field hides ContentParams.genre rather than replacing it, so code holding the
         * object as ContentParams reads the other field.
         */
        public String genre;

        public GenreFilterDescriptor(String genre) {
            // A genre section is typed as recently viewed.
            super(ScreenType.RECENTLY_VIEWED);
            this.genre = genre;
            // Sets the hidden superclass field as well, so both views of the object start with the
            // same genre; changing one later leaves the other as it was.
            super.genre = genre;
        }
    }
}
