/*
 * Wraps the content-filters list of a single MainHubViewModel as a Kotlin mutable property
 * reference, so code holding it reads and writes mContentFiltersList through the view model's
 * static accessors; getOwner, getName and getSignature report that property to Kotlin reflection.
 */
package com.cisco.veop.client.hub.swimlane;

import kotlin.Metadata;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.MutablePropertyReference0;

import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 1, 15})
final class ContentFiltersListRef extends MutablePropertyReference0 {
    @Override
    @org.jetbrains.annotations.Nullable
    public Object get() {
        // The receiver is set by the constructor's super call and must be a MainHubViewModel, or
        // the cast throws.
        return MainHubViewModel.getContentFiltersList((MainHubViewModel) this.receiver);
    }

    @Override
    public void set(@org.jetbrains.annotations.Nullable Object value) {
        MainHubViewModel.setContentFiltersList((MainHubViewModel) this.receiver, (List) value);
    }

    ContentFiltersListRef(MainHubViewModel mainHubViewModel) {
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
