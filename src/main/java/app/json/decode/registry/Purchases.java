package app.json.decode.registry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The purchase offers of an event (kept in its extended parameters). */
public final class Purchases {
    private Purchases() {
    }

    /** One offer: its name, key and type (TVOD, BUNDLE, ...), and whether it is the preferred one. */
    public static class Offer implements Serializable {
        public final String name;
        public final String offerKey;
        public final String offerType;
        public final boolean preferred;

        public Offer(String name, String offerKey, String offerType, boolean preferred) {
            this.name = name;
            this.offerKey = offerKey;
            this.offerType = offerType;
            this.preferred = preferred;
        }

        public String getName() {
            return name;
        }
    }

    public static class PurchaseList implements Serializable {
        public final List<Offer> offers = new ArrayList<>();
    }

    /** The offer marked preferred; null when none is. */
    public static Offer getPreferredOffer(PurchaseList purchases) {
        if (purchases != null) {
            for (Offer offer : purchases.offers) {
                if (offer.preferred) {
                    return offer;
                }
            }
        }
        return null;
    }

    /** The first offer. */
    public static Offer getDefaultOffer(PurchaseList purchases) {
        return purchases.offers.get(0);
    }
}
