package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the onboarding screen (extras product_id, user_type_id) ProductPurchaseMediator.openOnboarding starts.
 */
public interface OnboardingNavigator {
    Intent createIntent(Bundle extras);
}
