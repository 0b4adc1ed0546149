package com.cisco.veop.client.screendata;

/** The listeners that hear of changes in the screens' data (what the quick action menu names). */
public final class DataListeners {
    private DataListeners() {
    }

    /** A change in the data. */
    public static class DataEvent {
    }

    /** Hears the changes of the data. */
    public interface DataListener {
        /**
         * DataEvent carries no fields, so a listener learns only that the data changed.
         */
        void onDataChanged(DataEvent event);
    }
}
