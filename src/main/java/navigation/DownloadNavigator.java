package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the screen the mediators' openLecture starts, with the given extras.
 */
public interface DownloadNavigator {
    Intent createIntent(Bundle extras);
}
