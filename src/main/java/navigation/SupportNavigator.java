package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the screen MedAppMediator.openBilling starts, with the given extras.
 */
public interface SupportNavigator {
    Intent createIntent(Bundle extras);
}
