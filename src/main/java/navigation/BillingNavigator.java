package navigation;

import android.content.Intent;

/**
 * Makes the Intent for the main screen the mediators' dismiss starts after the login (welcome screen).
 */
public interface BillingNavigator {
    Intent createIntent();
}
