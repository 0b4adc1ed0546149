/*
 * Builds the sort menu for a content listing: one top-level SORTING entry whose children are the
 * sort orders offered, each titled from the client dictionary and flagged when it matches the
 * current order. A DmStoreClassification parent supplies the offered orders and its default order,
 * and any other parent gets the date-and-title fallback. The single method keeps no state, so
 * calls are independent.
 */
package com.cisco.veop.client.hub.swimlane;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.mobily.tv.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import sdk.core.api.data.store.query.StoreQuery;

public final class SortMenuKt {
    /**
     * Returns a list holding just the SORTING item, with one child per recognised sort order, in
     * list order. The selected argument marks the SORTING item, while sortingType picks which
     * child is selected. Example: a classification with no sortOptions and default
     * PRODUCTION_YEAR, called with sortingType TITLE, yields the children DATE_DESCENDING, TITLE
     * and PRODUCTION_YEAR, and only TITLE is selected.
     */
    @org.jetbrains.annotations.Nullable
    public static final DmMenuItemList createSortMenu(@org.jetbrains.annotations.NotNull Object parent, @org.jetbrains.annotations.NotNull StoreQuery.SortOrder sortingType, boolean selected) {
        DmStoreClassification classification;
        boolean editorialDefault;
        boolean productionYearDefault;
        // Kotlin null checks: a null parent or sortingType throws before any menu is built.
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(sortingType, "sortingType");
        List<StoreQuery.SortOrder> sortOptions = null;
        // Only a classification carries sort settings; the two flags record whether its default
        // order is one of the two orders the fallback list can add.
        if (parent instanceof DmStoreClassification) {
            classification = (DmStoreClassification) parent;
            editorialDefault = classification.defaultSortOrder == StoreQuery.SortOrder.EDITORIAL;
            productionYearDefault = classification.defaultSortOrder == StoreQuery.SortOrder.PRODUCTION_YEAR;
        } else {
            editorialDefault = false;
            productionYearDefault = false;
            classification = null;
        }
        // The outer list holds one entry, SORTING; the sort choices go into that item's own items,
        // not into menuList.items.
        DmMenuItemList menuList = new DmMenuItemList();
        DmMenuItem sortingItem = DmMenuItem.obtainInstance();
        sortingItem.id = "SORTING";
        sortingItem.title = ClientDictionary.getDictionaryString(R.string.DIC_FULL_CONTENT_SORT);
        sortingItem.selected = selected;
        menuList.items.add(sortingItem);
        // The classification's configured list is used as is, in its order and with any
        // duplicates. An empty list yields a SORTING item with no children, since the fallback
        // below runs only for null.
        if (classification != null) {
            sortOptions = classification.sortOptions;
        }
        // Without configured options: date and title, plus the classification's default order
        if (sortOptions == null) {
            // Fallback order is date first, then title, then the default order when it is
            // EDITORIAL or PRODUCTION_YEAR; any other default adds nothing.
            sortOptions = new ArrayList<>();
            sortOptions.add(StoreQuery.SortOrder.DATE_DESCENDING);
            sortOptions.add(StoreQuery.SortOrder.TITLE);
            if (editorialDefault) {
                sortOptions.add(StoreQuery.SortOrder.EDITORIAL);
            }
            if (productionYearDefault) {
                sortOptions.add(StoreQuery.SortOrder.PRODUCTION_YEAR);
            }
        }
        for (StoreQuery.SortOrder option : sortOptions) {
            DmMenuItem optionItem = DmMenuItem.obtainInstance();
            // Null entries add no child, and sort orders without a case below are skipped
            // silently.
            if (option != null) {
                switch (option) {
                    case EDITORIAL:
                        StoreQuery.SortOrder editorial = StoreQuery.SortOrder.EDITORIAL;
                        // Each child's id is the constant's name, for example "EDITORIAL", and the
                        // child is selected only when sortingType equals that constant.
                        optionItem.id = editorial.name();
                        optionItem.title = ClientDictionary.getDictionaryString(R.string.DIC_MENU_SORT_BY_EDITORIAL);
                        optionItem.selected = sortingType == StoreQuery.SortOrder.EDITORIAL;
                        sortingItem.items.add(optionItem);
                        break;
                    case DATE_DESCENDING:
                        DmMenuItem dateDescendingItem = DmMenuItem.obtainInstance();
                        StoreQuery.SortOrder dateDescending = StoreQuery.SortOrder.DATE_DESCENDING;
                        dateDescendingItem.id = dateDescending.name();
                        dateDescendingItem.title = ClientDictionary.getDictionaryString(R.string.DIC_SORT_BY_DATE);
                        // Date descending is the first choice in the fallback list, so it heads
                        // the submenu whenever no options are configured.
                        dateDescendingItem.selected = sortingType == StoreQuery.SortOrder.DATE_DESCENDING;
                        sortingItem.items.add(dateDescendingItem);
                        break;
                    case DATE_ASCENDING:
                        DmMenuItem dateAscendingItem = DmMenuItem.obtainInstance();
                        StoreQuery.SortOrder dateAscending = StoreQuery.SortOrder.DATE_ASCENDING;
                        dateAscendingItem.id = dateAscending.name();
                        dateAscendingItem.title = ClientDictionary.getDictionaryString(R.string.DIC_SORT_BY_DATE_ASC);
                        dateAscendingItem.selected = sortingType == StoreQuery.SortOrder.DATE_ASCENDING;
                        sortingItem.items.add(dateAscendingItem);
                        break;
                    case EXPIRY:
                        // Expiry uses its own id
                        DmMenuItem expiryItem = DmMenuItem.obtainInstance();
                        StoreQuery.SortOrder expiryOrder = StoreQuery.SortOrder.EXPIRY;
                        expiryItem.id = expiryOrder.name();
                        expiryItem.title = ClientDictionary.getDictionaryString(R.string.DIC_SORT_BY_EXPIRATION_DATE);
                        expiryItem.selected = sortingType == StoreQuery.SortOrder.EXPIRY;
                        sortingItem.items.add(expiryItem);
                        break;
                    case TITLE:
                        DmMenuItem titleItem = DmMenuItem.obtainInstance();
                        StoreQuery.SortOrder title = StoreQuery.SortOrder.TITLE;
                        titleItem.id = title.name();
                        titleItem.title = ClientDictionary.getDictionaryString(R.string.DIC_SORT_BY_TITLE);
                        titleItem.selected = sortingType == StoreQuery.SortOrder.TITLE;
                        sortingItem.items.add(titleItem);
                        break;
                    case TITLE_DESCENDING:
                        // Descending title uses its own id
                        DmMenuItem titleDescendingItem = DmMenuItem.obtainInstance();
                        StoreQuery.SortOrder titleDescending = StoreQuery.SortOrder.TITLE_DESCENDING;
                        titleDescendingItem.id = titleDescending.name();
                        titleDescendingItem.title = ClientDictionary.getDictionaryString(R.string.DIC_SORT_BY_TITLE_DESC);
                        titleDescendingItem.selected = sortingType == StoreQuery.SortOrder.TITLE_DESCENDING;
                        sortingItem.items.add(titleDescendingItem);
                        break;
                    case PRODUCTION_YEAR:
                        DmMenuItem productionYearItem = DmMenuItem.obtainInstance();
                        StoreQuery.SortOrder productionYear = StoreQuery.SortOrder.PRODUCTION_YEAR;
                        productionYearItem.id = productionYear.name();
                        productionYearItem.title = ClientDictionary.getDictionaryString(R.string.DIC_SORT_BY_PRODUCTION_YEAR);
                        productionYearItem.selected = sortingType == StoreQuery.SortOrder.PRODUCTION_YEAR;
                        sortingItem.items.add(productionYearItem);
                        break;
                }
            }
        }
        // total counts only top-level items, so it is always 1 here, not the number of sort
        // choices.
        menuList.total = menuList.items.size();
        return menuList;
    }
}
