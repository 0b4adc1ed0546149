/*
 * Builds two lookup tables that turn a download state into a small case number by indexing an int
 * array with the state's ordinal. Each array has one slot per constant, so every ordinal is a
 * valid index. Any constant not assigned below keeps Java's default of 0, which matches none of
 * the numbered cases. Both tables are filled once by the static initializer when the class is
 * first used.
 */
package com.cisco.veop.client.kiott.customviews;

import com.cisco.veop.sf_sdk.utils.DownloadManager;

import kotlin.Metadata;

/** Ordinal-to-case tables for switches over download states. */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
public final class DownloadStateSwitchMap {
    public static final int[] $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState = new int[DownloadManager.DownloadState.values().length];
    // Declared without a value because the static block assigns it after the first table is
    // filled. Its numbering differs from the first table: DOWNLOADED reads 1 here but 2 above.
    public static final int[] $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState$;

    static {
        // Each state constant is kept in a local so the second table can index with the same
        // objects instead of reading the constants again.
        DownloadManager.DownloadState downloading = DownloadManager.DownloadState.DOWNLOADING;
        $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState[downloading.ordinal()] = 1;
        DownloadManager.DownloadState downloaded = DownloadManager.DownloadState.DOWNLOADED;
        $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState[downloaded.ordinal()] = 2;
        DownloadManager.DownloadState paused = DownloadManager.DownloadState.PAUSED;
        $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState[paused.ordinal()] = 3;
        DownloadManager.DownloadState queued = DownloadManager.DownloadState.QUEUED;
        $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState[queued.ordinal()] = 4;
        DownloadManager.DownloadState failed = DownloadManager.DownloadState.FAILED;
        $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState[failed.ordinal()] = 5;
        // Same five states as the first table in a different order. A switch using this table
        // numbers DOWNLOADED 1 through FAILED 5, so its case numbers cannot be mixed with the
        // other table's.
        $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState$ = new int[DownloadManager.DownloadState.values().length];
        $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState$[downloaded.ordinal()] = 1;
        $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState$[queued.ordinal()] = 2;
        $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState$[downloading.ordinal()] = 3;
        $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState$[paused.ordinal()] = 4;
        $SwitchMap$com$cisco$veop$sf_sdk$utils$download$DownloadManager$DownloadState$[failed.ordinal()] = 5;
    }
}
