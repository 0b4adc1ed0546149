package sdk.core.api.data.store.query;

/**
 * A query on the store (VOD catalogue); here only its sort orders.
 */
public final class StoreQuery {

    private StoreQuery() {
    }

    /** The orders in which the store lists its content. */
    public enum SortOrder {
        /**
         * The server's sort strings map onto these; an unknown string maps to null, not to a
         * value.
         */
        EDITORIAL, TITLE, TITLE_DESCENDING, DATE_ASCENDING, DATE_DESCENDING, PRODUCTION_YEAR, EXPIRY
    }
}
