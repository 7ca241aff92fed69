package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the screen the mediators' openSettings starts, with the given extras.
 */
public interface CalendarNavigator {
    Intent createIntent(Bundle extras);
}
