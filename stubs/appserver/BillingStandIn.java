package appserver;

/**
 * Stand-in for the store's billing service, which cannot be had here: it answers every payment
 * "not paid". Only a test's own call to setPaid may make it answer paid.
 */
public final class BillingStandIn {
    private static volatile boolean paid = false;

    private BillingStandIn() {
    }

    /** For tests only: whether the account counts as paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    static boolean isPaid() {
        return paid;
    }
}
