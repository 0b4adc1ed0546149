package com.cisco.veop.client.widgets;

import com.cisco.veop.client.screens.SettingsContentView;
import com.cisco.veop.sf_sdk.dm.DmImage;

/** Model of the navigation bar items. */
public class NavigationBar {

    /**
     * The sections a crumbtrail item can belong to; CrumbtrailText equality and its toString go by
     * this value.
     */
    public enum CrumbtrailSection {
        CUSTOM_SECTION, GUIDE, IA_SECTION, LIBRARY, SETTINGS, STORE, TV, WEB_HUB, WEB_STORE
    }

    /** A navigation item of a section. */
    public static class CrumbtrailText implements java.io.Serializable {
        public CrumbtrailSection section;
        public java.util.List<DmImage> icons = new java.util.ArrayList<>();
        public java.util.List<DmImage> activeIcons = new java.util.ArrayList<>();

        public CrumbtrailText() {}

        public CrumbtrailText(CrumbtrailSection section) { this.section = section; }

        /** The name shown in the crumbtrail (a dictionary key). */
        public String name;

        /**
         * This constructor leaves section null, and all items with a null section are equal to
         * each other.
         */
        public CrumbtrailText(String name) { this.name = name; }

        @Override
        public boolean equals(Object o) {
            // Equal only for the exact same class and the same section; name and icons take no
            // part. A ContentMenuItem never equals a plain CrumbtrailText.
            return o instanceof CrumbtrailText && o.getClass() == getClass() && ((CrumbtrailText) o).section == section;
        }

        @Override
        public int hashCode() { return section == null ? 0 : section.hashCode(); }

        @Override
        public String toString() { return String.valueOf(section); }
    }

    /** A menu item that opens content. */
    public static class ContentMenuItem extends CrumbtrailText {
        public String singleContent;
        public String menuId;
        public String id;
        public CrumbtrailSection sectionType;
        public java.util.List<DmImage> secondaryIcons = new java.util.ArrayList<>();
        public String classification;
        public String resolution;
        public String url;
        public String accessibility;
        public Boolean fullScreen;
        public java.util.Map<String, SettingsContentView.SettingValue> webUrl;
        public String dictionaryId;
        public String fontIcon;
        public int fontSize;
        public String locDictionaryId;
        public java.util.List<LocalizedString> locStrings;

        public ContentMenuItem() {}

        public ContentMenuItem(String classification, String id) {
            this();
            this.classification = classification;
            this.id = id;
        }

        /** Menu items are the same when they have the same id. */
        @Override
        public boolean equals(Object o) {
            // Equal by id alone, through instanceof, so a CustomMenuItem equals a ContentMenuItem
            // with the same id. Two null ids are equal.
            return o instanceof ContentMenuItem && java.util.Objects.equals(((ContentMenuItem) o).id, id);
        }

        @Override
        public int hashCode() { return java.util.Objects.hashCode(id); }

        /**
         * Sets sectionType and the inherited section together, so the two never differ after this
         * call.
         */
        public void setSectionType(CrumbtrailSection value) { this.sectionType = value; this.section = value; }
    }

    /** A menu item for a custom classification. */
    public static class CustomMenuItem extends ContentMenuItem {

        public CustomMenuItem(String classification, String menuId) {
            this.section = CrumbtrailSection.CUSTOM_SECTION;
            this.classification = classification;
            this.menuId = menuId;
            // The id is the menu id, so custom items compare by menu id.
            this.id = menuId;
        }
    }

    /** A text in one language. */
    public static class LocalizedString {
        public String key;
        public String value;
    }

    /** A section of the navigation menu. */
    public static class MenuSection {
        public ContentMenuItem menuItem;
        public com.cisco.veop.client.AppConfig.NavigationLayoutType layout;

        public ContentMenuItem getMenuItem() { return menuItem; }

        public void setMenuItem(ContentMenuItem menuItem) { this.menuItem = menuItem; }

        /** The navigation layout this section is shown in. */
        public void setDefault(com.cisco.veop.client.AppConfig.NavigationLayoutType layout) { this.layout = layout; }
    }

    /** The buttons of a screen's navigation bar. */
    public enum NavigationBarButton {
        BACK, CRUMBTRAIL, SEARCH
    }

    /**
     * Where the navigation bar of a screen stands: handed to the screens it opens (its buttons,
     * crumbtrail text, the crumbtrail it was opened from, and label).
     */
    public static class ScrollerDescriptor implements java.io.Serializable {
        public final NavigationBarButton[] buttons;
        public final String crumbtrailText;
        /** The crumbtrail of the screen it was opened from. */
        public CrumbtrailText crumbtrail;
        public String label;

        public ScrollerDescriptor() {
            // No buttons (an empty array, not null) and no crumbtrail text.
            this(new NavigationBarButton[0], null);
        }

        public ScrollerDescriptor(NavigationBarButton[] buttons, String crumbtrailText) {
            this.buttons = buttons;
            this.crumbtrailText = crumbtrailText;
        }
    }
}
