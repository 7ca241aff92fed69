package navigation;

import android.content.Intent;

/**
 * Makes the Intent for the screen the mediators' openProfile starts.
 */
public interface ProfileNavigator {
    Intent createIntent();
}
