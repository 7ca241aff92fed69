package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the screen the mediators' openCourse starts, with the given extras.
 */
public interface ExamNavigator {
    Intent createIntent(Bundle extras);
}
