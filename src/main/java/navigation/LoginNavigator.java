package navigation;

import android.content.Intent;

/**
 * Makes the Intent for the login screen that the medical and corporate mediators' openHome start.
 */
public interface LoginNavigator {
    Intent createIntent();
}
