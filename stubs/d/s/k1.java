package d.s;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the paging library's page data (androidx.paging PagingData, not served here): the
 * items of the pages loaded so far, handed to a page adapter.
 */
public final class k1<T> {
    private final List<T> items;

    public k1(List<T> items) { this.items = new ArrayList<>(items); }

    public List<T> getItems() { return Collections.unmodifiableList(items); }
}
