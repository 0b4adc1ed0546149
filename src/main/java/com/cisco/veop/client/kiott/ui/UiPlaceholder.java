package com.cisco.veop.client.kiott.ui;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 15},
   bv = {1, 0, 3},
   k = 1,
   d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004"},
   d2 = {"Lcom/cisco/veop/client/kiott/ui/l;", "", "<init>", "()V", "sf_kv2_product_mobilyProduction"}
)
public final class UiPlaceholder {
}
