package com.cisco.veop.client.hub.swimlane;

import com.cisco.veop.client.model.SwimlaneDataModel;

import kotlin.Metadata;

import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\b\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0011\u0010\u0004J\u000f\u0010\u0003\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0005\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0004J\u000f\u0010\u0007\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0007\u0010\u0004J\u000f\u0010\b\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\b\u0010\u0004J\u000f\u0010\t\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\t\u0010\u0004R$\u0010\u0010\u001a\u0004\u0018\u00010\n8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u000b\u0010\f\u001a\u0004\b\u000b\u0010\r\"\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0012", d2 = {"Lcom/cisco/veop/client/i/g/k;", "", "Lg/h2;", "c", "()V", "f", "h", "e", "g", "d", "Lcom/cisco/veop/client/i/g/j;", "a", "Lcom/cisco/veop/client/i/g/j;", "()Lcom/cisco/veop/client/i/g/j;", "b", "(Lcom/cisco/veop/client/i/g/j;)V", "swimlaneDataUpdates", "<init>", "sf_kv2_product_mobilyProduction"}, k = 1, mv = {1, 1, 15})
public final class SwimlaneController {
    @org.jetbrains.annotations.Nullable
    private SwimlaneListState swimlaneDataUpdates;

    @org.jetbrains.annotations.Nullable
    public final SwimlaneListState getSwimlaneDataUpdates() {
        return this.swimlaneDataUpdates;
    }

    public final void setSwimlaneDataUpdates(@org.jetbrains.annotations.Nullable SwimlaneListState swimlaneListState) {
        this.swimlaneDataUpdates = swimlaneListState;
    }

    @org.junit.Before
    public final void setUp() {
        this.swimlaneDataUpdates = new SwimlaneListState(new CopyOnWriteArrayList<SwimlaneDataModel>(), SwimlaneEventType.SD_INITIAL, 0, 0, "");
    }

    @Test
    public final void testAdd() {
        CopyOnWriteArrayList<SwimlaneDataModel> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        copyOnWriteArrayList.add(new SwimlaneDataModel());
        copyOnWriteArrayList.add(new SwimlaneDataModel());
        if (this.swimlaneDataUpdates != null) {
            this.swimlaneDataUpdates.setSwimlanes(copyOnWriteArrayList);
        }
        if (this.swimlaneDataUpdates != null) {
            this.swimlaneDataUpdates.setEventType(SwimlaneEventType.SD_ADD);
        }
        org.junit.Assert.assertEquals(SwimlaneEventType.SD_ADD, this.swimlaneDataUpdates != null ? this.swimlaneDataUpdates.getEventType() : null);
        CopyOnWriteArrayList<SwimlaneDataModel> swimlanes = this.swimlaneDataUpdates != null ? this.swimlaneDataUpdates.getSwimlanes() : null;
        org.junit.Assert.assertTrue(swimlanes.size() > 0);
    }

    @Test
    public final void testClear() {
        if (this.swimlaneDataUpdates != null) {
            this.swimlaneDataUpdates.setEventType(SwimlaneEventType.SD_CLEAR);
        }
        org.junit.Assert.assertEquals(SwimlaneEventType.SD_CLEAR, this.swimlaneDataUpdates != null ? this.swimlaneDataUpdates.getEventType() : null);
    }

    @Test
    public final void testInitialized() {
        org.junit.Assert.assertTrue(this.swimlaneDataUpdates != null);
    }

    @Test
    public final void testFull() {
        CopyOnWriteArrayList<SwimlaneDataModel> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        copyOnWriteArrayList.add(new SwimlaneDataModel());
        copyOnWriteArrayList.add(new SwimlaneDataModel());
        if (this.swimlaneDataUpdates != null) {
            this.swimlaneDataUpdates.setSwimlanes(copyOnWriteArrayList);
        }
        if (this.swimlaneDataUpdates != null) {
            this.swimlaneDataUpdates.setEventType(SwimlaneEventType.SD_FULL);
        }
        org.junit.Assert.assertEquals(SwimlaneEventType.SD_FULL, this.swimlaneDataUpdates != null ? this.swimlaneDataUpdates.getEventType() : null);
    }

    @Test
    public final void testFullWithIndexes() {
        if (this.swimlaneDataUpdates != null) {
            this.swimlaneDataUpdates.setEventType(SwimlaneEventType.SD_FULL);
        }
        if (this.swimlaneDataUpdates != null) {
            this.swimlaneDataUpdates.setFromIndex(1);
        }
        if (this.swimlaneDataUpdates != null) {
            this.swimlaneDataUpdates.setToIndex(2);
        }
        org.junit.Assert.assertEquals(SwimlaneEventType.SD_FULL, this.swimlaneDataUpdates != null ? this.swimlaneDataUpdates.getEventType() : null);
        Integer expectedFromIndex = 1;
        org.junit.Assert.assertEquals(expectedFromIndex, this.swimlaneDataUpdates != null ? Integer.valueOf(this.swimlaneDataUpdates.getFromIndex()) : null);
        Integer expectedToIndex = 2;
        org.junit.Assert.assertEquals(expectedToIndex, this.swimlaneDataUpdates != null ? Integer.valueOf(this.swimlaneDataUpdates.getToIndex()) : null);
    }
}
