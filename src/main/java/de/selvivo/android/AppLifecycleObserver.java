/*
 * Reacts to application lifecycle events. On resume it requests a full data sync, but only while a
 * user is signed in. On pause it cancels all work queued with WorkManager. The handler never reads
 * the stored repository.
 */
package de.selvivo.android;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.impl.WorkManagerImpl;

import de.selvivo.android.app.core.repository.user.UserRepository;
import de.selvivo.android.config.sync.SyncManager;

import kotlinx.coroutines.Dispatchers;

public final class AppLifecycleObserver implements LifecycleEventObserver
{
    private final UserRepository userRepository;
    
    public AppLifecycleObserver(final UserRepository userRepository) {
        this.userRepository = userRepository;
        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }
    
    @Override
    public final void onStateChanged(final LifecycleOwner owner, final Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // With no current user nothing is requested, so resuming while signed out has no
            // effect.
            if (SelvivoApplication.Companion.getInstance().getCurrentUser() != null) {
                SyncManager.SyncScheduler.requestSync(SyncManager.SyncDataType.All);
            }
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // Cancels all WorkManager work for the application, not only the sync requested on
            // resume.
            WorkManagerImpl.getInstance(SelvivoApplication.Companion.getInstance()).cancelAllWork();
        }
    }
}
