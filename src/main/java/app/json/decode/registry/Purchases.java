package app.json.decode.registry;

import com.cisco.veop.sf_sdk.dm.DmOffer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The purchase offers of a content item, as the registry lists them. */
public class Purchases {

    public static class PurchaseList implements Serializable {
        /**
         * A fixed serialVersionUID keeps stored forms readable while the class does not change
         * incompatibly.
         */
        private static final long serialVersionUID = 1L;

        public final List<DmOffer> offers = new ArrayList<DmOffer>();
    }

    /** The first offer the user is authorised for, or null. */
    public static DmOffer getPreferredOffer(PurchaseList purchases) {
        // A null list gives null, just as a list with no authorised offer does.
        if (purchases != null) {
            for (DmOffer offer : purchases.offers) {
                if (offer.isAuthorized) {
                    return offer;
                }
            }
        }
        return null;
    }

    /** The first offer listed, or null. */
    public static DmOffer getDefaultOffer(PurchaseList purchases) {
        // Authorisation is not checked here: the first offer is returned even if it is not
        // authorised.
        return purchases == null || purchases.offers.isEmpty() ? null : purchases.offers.get(0);
    }
}
