package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the payment screen that openPayments starts: plain, or with the given extras.
 */
public interface PaymentNavigator {
    Intent createIntent();

    Intent createIntentWithExtras(Bundle extras);
}
