package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the logout screen (extras is_forced_logout or invalidate_session) the mediators' setLoading and onBackPressed start.
 */
public interface CoursesNavigator {
    Intent createIntent(Bundle extras);
}
