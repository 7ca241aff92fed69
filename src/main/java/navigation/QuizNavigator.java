package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the screen the mediators' openQuiz starts, with the given extras.
 */
public interface QuizNavigator {
    Intent createIntent(Bundle extras);
}
