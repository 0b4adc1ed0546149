/*
 * Binds one MainHubViewModel instance's mContentFiltersList property as a Kotlin mutable property
 * reference: get and set go through the view model's static accessors, and owner, name and
 * signature describe that property for Kotlin reflection.
 */
package com.cisco.veop.client.hub.swimlane;

import kotlin.Metadata;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.MutablePropertyReference0;

import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
final class ContentFiltersListAlias extends MutablePropertyReference0 {
    @Override
    @org.jetbrains.annotations.Nullable
    public Object get() {
        return MainHubViewModel.getContentFiltersList((MainHubViewModel) this.receiver);
    }

    @Override
    public void set(@org.jetbrains.annotations.Nullable Object value) {
        // The value is cast to List unchecked; null passes through, and any non-List value throws
        // ClassCastException.
        MainHubViewModel.setContentFiltersList((MainHubViewModel) this.receiver, (List) value);
    }

    ContentFiltersListAlias(MainHubViewModel mainHubViewModel) {
        super(mainHubViewModel);
    }

    @Override
    public kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MainHubViewModel.class);
    }

    @Override
    public String getSignature() {
        return "getMContentFiltersList()Ljava/util/List;";
    }

    @Override
    public String getName() {
        return "mContentFiltersList";
    }
}
