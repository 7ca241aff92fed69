/*
 * Two static field setters: one stores a color mode into a Configuration, the other sets
 * outColorSpace to null on BitmapFactory.Options.
 */
package okio;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;

public final class ColorModeHelper {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }
}
