package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the screen MedAppMediator.openConfirmation starts, with the given extras.
 */
public interface ContentNavigator {
    Intent createIntent(Bundle extras);
}
