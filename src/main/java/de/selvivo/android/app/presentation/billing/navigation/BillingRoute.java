/*
 * Names the billing screens by route string. Each nested subclass holds one shared instance built
 * with its route, and the route is read back through getRoute. Equality is decided by subclass, so
 * any two objects of the same route type compare equal and share one constant hash.
 */
package de.selvivo.android.app.presentation.billing.navigation;

public abstract class BillingRoute {
    private final String route;

    public BillingRoute(String str) {
        this.route = str;
    }

    public final String getRoute() {
        return this.route;
    }

    public static final class SubscriptionPlansRoute extends BillingRoute {
        /**
         * toString returns a shorter name than this route string, so only getRoute yields the
         * string given here.
         */
        public static final SubscriptionPlansRoute instance = new SubscriptionPlansRoute("SubscriptionPlansComposable");

        public String toString() {
            return "SubscriptionPlans";
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Any SubscriptionPlansRoute equals this one, whatever route string it was built with,
            // which lets hashCode be a fixed constant.
            return obj instanceof SubscriptionPlansRoute;
        }

        public int hashCode() {
            return 501955550;
        }

        public SubscriptionPlansRoute(String str) {
            super(str);
        }
    }

    public static final class PremiumBenefitsRoute extends BillingRoute {
        public static final PremiumBenefitsRoute instance = new PremiumBenefitsRoute("PremiumBenefitsComposable");

        public String toString() {
            return "PremiumBenefits";
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Same type-only equality as the plans route, paired with its own fixed hash.
            return obj instanceof PremiumBenefitsRoute;
        }

        public int hashCode() {
            return 677657348;
        }

        public PremiumBenefitsRoute(String str) {
            super(str);
        }
    }
}
