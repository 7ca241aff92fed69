package navigation;

import android.content.Intent;

/**
 * Makes the Intent for the screen CorporateMediator.openHome starts.
 */
public interface SettingsNavigator {
    Intent createIntent();
}
