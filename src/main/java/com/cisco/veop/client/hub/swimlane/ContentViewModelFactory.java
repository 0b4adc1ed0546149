package com.cisco.veop.client.hub.swimlane;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cisco.veop.client.hub.content.browse.ContentViewModel;
import com.cisco.veop.client.kiott.utils.ContentView;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\b\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\u000e\u001a\u00020\b\u00a2\u0006\u0004\b\u000f\u0010\rJ)\u0010\u0006\u001a\u00028\0\"\n\b\0\u0010\u0003*\u0004\u0018\u00010\u00022\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00028\u00000\u0004H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0007R\"\u0010\u000e\u001a\u00020\b8\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0006\u0010\t\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\r\u00a8\u0006\u0010", d2 = {"Lcom/cisco/veop/client/i/g/l;", "Landroidx/lifecycle/q0$d;", "Landroidx/lifecycle/p0;", "T", "Ljava/lang/Class;", "modelClass", "a", "(Ljava/lang/Class;)Landroidx/lifecycle/p0;", "Lcom/cisco/veop/client/kiott/utils/j;", "Lcom/cisco/veop/client/kiott/utils/j;", "b", "()Lcom/cisco/veop/client/kiott/utils/j;", "c", "(Lcom/cisco/veop/client/kiott/utils/j;)V", "contentView", "<init>", "sf_kv2_product_mobilyProduction"}, k = 1, mv = {1, 1, 15})
public final class ContentViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    @org.jetbrains.annotations.NotNull
    private ContentView contentView;

    public ContentViewModelFactory(@org.jetbrains.annotations.NotNull ContentView contentView) {
        Intrinsics.checkParameterIsNotNull(contentView, "contentView");
        this.contentView = contentView;
    }

    @Override
    public <T extends ViewModel> T create(@org.jetbrains.annotations.NotNull Class<T> modelClass) {
        Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
        if (Intrinsics.areEqual(modelClass, MainHubViewModel.class)) {
            return (T) new MainHubViewModel(this.contentView);
        }
        if (Intrinsics.areEqual(modelClass, ContentViewModel.class)) {
            return (T) new ContentViewModel(this.contentView);
        }
        if (Intrinsics.areEqual(modelClass, ServerRegistry.class)) {
            return (T) new ServerRegistry(this.contentView);
        }
        return super.create(modelClass);
    }

    @org.jetbrains.annotations.NotNull
    public final ContentView getContentView() {
        return this.contentView;
    }

    public final void setContentView(@org.jetbrains.annotations.NotNull ContentView contentView) {
        Intrinsics.checkParameterIsNotNull(contentView, "<set-?>");
        this.contentView = contentView;
    }
}
