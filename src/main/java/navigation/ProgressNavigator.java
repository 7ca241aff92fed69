package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the screen MedAppMediator.openOnboarding starts, with the given extras.
 */
public interface ProgressNavigator {
    Intent createIntent(Bundle extras);
}
