package navigation;

import android.content.Intent;
import android.os.Bundle;

/**
 * Makes the Intent for the settings screen (extra arg_fragment_intance) the mediators' resetState and openExternalLink start.
 */
public interface NotesNavigator {
    Intent createIntent(Bundle extras);
}
