package com.cisco.veop.client.hub.swimlane;

import g.f0;
import g.z2.u.k1;
import g.z2.u.t0;

import java.util.List;

@f0(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
final class ContentFiltersListAlias extends t0 {
    @Override
    @k.d.a.e_2
    public Object get() {
        return MainHubViewModel.getContentFiltersList((MainHubViewModel) this.o);
    }

    @Override
    public void set(@k.d.a.e_2 Object value) {
        MainHubViewModel.setContentFiltersList((MainHubViewModel) this.o, (List) value);
    }

    ContentFiltersListAlias(MainHubViewModel mainHubViewModel) {
        super(mainHubViewModel);
    }

    @Override
    public g.e3.h_2 G0() {
        return k1.d(MainHubViewModel.class);
    }

    @Override
    public String I0() {
        return "getMContentFiltersList()Ljava/util/List;";
    }

    @Override
    public String getName() {
        return "mContentFiltersList";
    }
}
