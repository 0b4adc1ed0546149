package app.json.decode.registry;

import java.io.Serializable;

/** A subscription (SVOD) package. */
public final class SvodPackage {
    private SvodPackage() {
    }

    /** The package's offer: the purchase option to buy and its offer type. */
    public static class PackageOffer implements Serializable {
        private final String purchaseOptionKey;
        private final String offerType;

        public PackageOffer(String purchaseOptionKey, String offerType) {
            this.purchaseOptionKey = purchaseOptionKey;
            this.offerType = offerType;
        }

        public String getPurchaseOptionKey() {
            return purchaseOptionKey;
        }

        public String getOfferType() {
            return offerType;
        }
    }
}
