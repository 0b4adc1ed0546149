package com.cisco.veop.client.hub.swimlane;

import g.f0;
import g.z2.u.k1;
import g.z2.u.t0;

import java.util.List;

@f0(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
final class ContentFiltersListRef extends t0 {
    @Override
    @k.d.a.e_2
    public Object get() {
        // Reads through the view model's static accessor. The receiver passed to the constructor
        // must be a MainHubViewModel, or this cast throws ClassCastException.
        return MainHubViewModel.getContentFiltersList((MainHubViewModel) this.o);
    }

    @Override
    public void set(@k.d.a.e_2 Object value) {
        // The value must be a List or null; any other type throws ClassCastException here, before
        // the view model is touched.
        MainHubViewModel.setContentFiltersList((MainHubViewModel) this.o, (List) value);
    }

    ContentFiltersListRef(MainHubViewModel mainHubViewModel) {
        super(mainHubViewModel);
    }

    @Override
    public g.e3.h_2 G0() {
        return k1.d(MainHubViewModel.class);
    }

    @Override
    public String I0() {
        // Must name the same getter as getName's property, or the two no longer describe one
        // member.
        return "getMContentFiltersList()Ljava/util/List;";
    }

    @Override
    public String getName() {
        return "mContentFiltersList";
    }
}
