package app.json.decode.registry;

/** A subscription (SVOD) package of the registry. */
public class SvodPackage {

    /** An offer of the package: what is sent to buy it. */
    public static class PackageOffer {
        private final String purchaseOptionKey;
        private final String offerType;

        /**
         * Both values are kept as given (null included). They are what a package purchase sends.
         */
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
