package navigation;

import android.content.Intent;

/**
 * Makes the Intent for the screen MedAppMediator.closeSession starts.
 */
public interface SearchNavigator {
    Intent createIntent();
}
