/*
 * Names the learning-path screens by route string, with one nested subclass per screen and a
 * shared instance built with its route. Unlike the billing routes, these classes do not override
 * equals or hashCode. Object identity therefore applies, and a separately constructed object of
 * the same subclass is not equal to the shared instance.
 */
package de.selvivo.android.app.presentation.learningpath.navigation;

public abstract class LearningPathRoute {
    private final String route;

    public LearningPathRoute(String str) {
        this.route = str;
    }

    public final String getRoute() {
        return this.route;
    }

    public static final class CatalogRoute extends LearningPathRoute {
        public static final CatalogRoute instance = new CatalogRoute("CatalogComposable");

        /**
         * The constructors are public, so extra objects with other route strings can be built
         * besides the shared instances.
         */
        public CatalogRoute(String str) {
            super(str);
        }
    }

    public static final class LearningPathViewRoute extends LearningPathRoute {
        public static final LearningPathViewRoute instance = new LearningPathViewRoute("LearningPathViewComposable");

        public LearningPathViewRoute(String str) {
            super(str);
        }
    }

    public static final class LearningPathStepViewRoute extends LearningPathRoute {
        public static final LearningPathStepViewRoute instance = new LearningPathStepViewRoute("LearningPathStepViewComposable");

        public LearningPathStepViewRoute(String str) {
            super(str);
        }
    }

    public static final class ScormModuleRoute extends LearningPathRoute {
        public static final ScormModuleRoute instance = new ScormModuleRoute("ScormModuleComposable");

        public ScormModuleRoute(String str) {
            super(str);
        }
    }
}
