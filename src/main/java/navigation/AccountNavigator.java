package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the screen MedAppMediator.openHomeScreen starts, with the given extras.
 */
public interface AccountNavigator {
    Intent createIntent(Bundle extras);
}
