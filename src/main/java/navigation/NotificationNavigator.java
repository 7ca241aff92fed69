package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the screen MedAppMediator.openPayments starts for a subscribed user (extra next_payment_date).
 */
public interface NotificationNavigator {
    Intent createIntent(Bundle extras);
}
