package navigation;

import android.content.Intent;

/**
 * Makes the Intent for the home screen the mediators' openHomeScreen starts.
 */
public interface HomeNavigator {
    Intent createIntent();
}
