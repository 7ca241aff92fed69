/*
 * Supplies the default display's DisplayMetrics through get. Each call fills a new DisplayMetrics
 * object from the WindowManager of the application the provider returns.
 */
package app.inappmessaging.di;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayMetricsProvider implements k9.a_2 {
    private final k9.a_2<Application> applicationProvider;
    private final CurriculumPickerViewModel module;

    public DisplayMetricsProvider(CurriculumPickerViewModel module, k9.a_2<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        Object application = this.applicationProvider.get();
        // Throws NullPointerException when module is null; the returned class is discarded.
        this.module.getClass();
        DisplayMetrics metrics = new DisplayMetrics();
        // The application is cast to Context, and "window" names the window service.
        Display display = ((WindowManager)((Context)application).getSystemService("window")).getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics;
    }
}
