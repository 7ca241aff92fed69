package de.selvivo.android.module.structure.videolibrary;

import h4.k_2;

/**
 * Runs one of two deferred callbacks on the given target, selected by kind.
 */
public final class DeferredCallback implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 needs a VideoLibraryFragment target and any other kind needs a k_2; a mismatched
        // target throws ClassCastException.
        switch(kind) {
            case 0: VideoLibraryFragment.refreshCurrentTab((VideoLibraryFragment) target); break;
            default: k_2.b((k_2) target); break;
        }
    }
}
