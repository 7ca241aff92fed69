/*
 * Holds the dependencies, display callbacks and application given at construction; only code in
 * the same package can read the first two. getLayoutInflater asks the application for its
 * "layout_inflater" system service on each call and casts it to LayoutInflater.
 */
package app.inappmessaging.di;

import android.app.Application;
import android.view.LayoutInflater;

public final class InAppDisplayModule {
    private final Application application;
    private final com.google.firebase.inappmessaging.display.internal.m_2 displayCallbacks;
    private final z6.i_2 dependencies;

    public InAppDisplayModule(z6.i_2 dependencies, com.google.firebase.inappmessaging.display.internal.m_2 displayCallbacks, Application application) {
        this.dependencies = dependencies;
        this.displayCallbacks = displayCallbacks;
        this.application = application;
    }

    final com.google.firebase.inappmessaging.display.internal.m_2 getDisplayCallbacks() {
        return this.displayCallbacks;
    }

    final z6.i_2 getDependencies() {
        return this.dependencies;
    }

    public final LayoutInflater getLayoutInflater() {
        Object inflater = this.application.getSystemService("layout_inflater");
        return (LayoutInflater)inflater;
    }
}
