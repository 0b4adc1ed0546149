package com.cisco.veop.client.hub.swimlane;

import com.cisco.veop.client.model.SwimlaneDataModel;

import g.f0;

import java.util.concurrent.CopyOnWriteArrayList;

import k.e.m;

@f0(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\b\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0011\u0010\u0004J\u000f\u0010\u0003\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0005\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0004J\u000f\u0010\u0007\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0007\u0010\u0004J\u000f\u0010\b\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\b\u0010\u0004J\u000f\u0010\t\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\t\u0010\u0004R$\u0010\u0010\u001a\u0004\u0018\u00010\n8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u000b\u0010\f\u001a\u0004\b\u000b\u0010\r\"\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0012", d2 = {"Lcom/cisco/veop/client/i/g/k;", "", "Lg/h2;", "c", "()V", "f", "h", "e", "g", "d", "Lcom/cisco/veop/client/i/g/j;", "a", "Lcom/cisco/veop/client/i/g/j;", "()Lcom/cisco/veop/client/i/g/j;", "b", "(Lcom/cisco/veop/client/i/g/j;)V", "swimlaneDataUpdates", "<init>", "sf_kv2_product_mobilyProduction"}, k = 1, mv = {1, 1, 15})
public final class SwimlaneController {
    @k.d.a.e_2
    private SwimlaneListState swimlaneDataUpdates;

    @k.d.a.e_2
    public final SwimlaneListState getSwimlaneDataUpdates() {
        return this.swimlaneDataUpdates;
    }

    public final void setSwimlaneDataUpdates(@k.d.a.e_2 SwimlaneListState swimlaneListState) {
        this.swimlaneDataUpdates = swimlaneListState;
    }

    @k.e.f_2
    public final void setUp() {
        this.swimlaneDataUpdates = new SwimlaneListState(new CopyOnWriteArrayList<SwimlaneDataModel>(), SwimlaneEventType.SD_INITIAL, 0, 0, "");
    }

    @m
    public final void testAdd() {
        CopyOnWriteArrayList<SwimlaneDataModel> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        copyOnWriteArrayList.add(new SwimlaneDataModel());
        copyOnWriteArrayList.add(new SwimlaneDataModel());
        SwimlaneListState swimlaneListState = this.swimlaneDataUpdates;
        if (swimlaneListState != null) {
            swimlaneListState.setSwimlanes(copyOnWriteArrayList);
        }
        SwimlaneListState swimlaneListState2 = this.swimlaneDataUpdates;
        if (swimlaneListState2 != null) {
            swimlaneListState2.setEventType(SwimlaneEventType.SD_ADD);
        }
        SwimlaneListState swimlaneListState3 = this.swimlaneDataUpdates;
        k.e.c_2.w(SwimlaneEventType.SD_ADD, swimlaneListState3 != null ? swimlaneListState3.getEventType() : null);
        SwimlaneListState swimlaneListState4 = this.swimlaneDataUpdates;
        CopyOnWriteArrayList<SwimlaneDataModel> swimlanes = swimlaneListState4 != null ? swimlaneListState4.getSwimlanes() : null;
        k.e.c_2.Z(swimlanes.size() > 0);
    }

    @m
    public final void testClear() {
        SwimlaneListState swimlaneListState = this.swimlaneDataUpdates;
        if (swimlaneListState != null) {
            swimlaneListState.setEventType(SwimlaneEventType.SD_CLEAR);
        }
        SwimlaneListState swimlaneListState2 = this.swimlaneDataUpdates;
        k.e.c_2.w(SwimlaneEventType.SD_CLEAR, swimlaneListState2 != null ? swimlaneListState2.getEventType() : null);
    }

    @m
    public final void testInitialized() {
        k.e.c_2.Z(this.swimlaneDataUpdates != null);
    }

    @m
    public final void testFull() {
        CopyOnWriteArrayList<SwimlaneDataModel> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        copyOnWriteArrayList.add(new SwimlaneDataModel());
        copyOnWriteArrayList.add(new SwimlaneDataModel());
        SwimlaneListState swimlaneListState = this.swimlaneDataUpdates;
        if (swimlaneListState != null) {
            swimlaneListState.setSwimlanes(copyOnWriteArrayList);
        }
        SwimlaneListState swimlaneListState2 = this.swimlaneDataUpdates;
        if (swimlaneListState2 != null) {
            swimlaneListState2.setEventType(SwimlaneEventType.SD_FULL);
        }
        SwimlaneListState swimlaneListState3 = this.swimlaneDataUpdates;
        k.e.c_2.w(SwimlaneEventType.SD_FULL, swimlaneListState3 != null ? swimlaneListState3.getEventType() : null);
    }

    @m
    public final void testFullWithIndexes() {
        SwimlaneListState swimlaneListState = this.swimlaneDataUpdates;
        if (swimlaneListState != null) {
            swimlaneListState.setEventType(SwimlaneEventType.SD_FULL);
        }
        SwimlaneListState swimlaneListState2 = this.swimlaneDataUpdates;
        if (swimlaneListState2 != null) {
            swimlaneListState2.setFromIndex(1);
        }
        SwimlaneListState swimlaneListState3 = this.swimlaneDataUpdates;
        if (swimlaneListState3 != null) {
            swimlaneListState3.setToIndex(2);
        }
        SwimlaneListState swimlaneListState4 = this.swimlaneDataUpdates;
        k.e.c_2.w(SwimlaneEventType.SD_FULL, swimlaneListState4 != null ? swimlaneListState4.getEventType() : null);
        Integer expectedFromIndex = 1;
        SwimlaneListState swimlaneListState5 = this.swimlaneDataUpdates;
        k.e.c_2.w(expectedFromIndex, swimlaneListState5 != null ? Integer.valueOf(swimlaneListState5.getFromIndex()) : null);
        Integer expectedToIndex = 2;
        SwimlaneListState swimlaneListState6 = this.swimlaneDataUpdates;
        k.e.c_2.w(expectedToIndex, swimlaneListState6 != null ? Integer.valueOf(swimlaneListState6.getToIndex()) : null);
    }
}
