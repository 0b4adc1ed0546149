package com.cisco.veop.sf_ui.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Helpers on lists. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The items the filter accepts, in list order. */
    public static <T> List<T> filter(List<T> list, Predicate<? super T> filter) {
        // The result is always a new list and the input is left unchanged; an empty list gives an
        // empty result.
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (filter.test(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
