/*
 * Builds a g_2 transformation that copies a bitmap into a new one with rounded corners. Its key is
 * formed from a "rounded-" prefix, the radius and a fixed suffix through BundleBuilder.appendAll.
 */
package app.ui;

import app.db.helpers.BundleBuilder;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.sebchlan.picassocompat.g_2;

import java.util.Locale;

public final class RoundedTransforms {
    private static final class RoundedTransformation implements g_2 {
        private final int radius;

        RoundedTransformation(int radius) {
            super();
            this.radius = radius;
        }

        @Override
        public final String key() {
            Locale locale = Locale.US;
            StringBuilder builder = new StringBuilder("rounded-");
            return BundleBuilder.appendAll(this.radius, "-0--1", builder);
        }

        @Override
        public final Bitmap transform(Bitmap source) {
            // The output has the source's size in ARGB_8888, so pixels outside the rounded
            // rectangle stay transparent.
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The radius is used as both the x and the y corner radius; for example, a 100x50
            // source with radius 10 gets 10-pixel arcs at each corner.
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, ((float)source.getWidth()), ((float)source.getHeight())), ((float)this.radius), ((float)this.radius), paint);
            // The source is recycled once copied, so callers must not draw it afterwards.
            if(source != output) {
                source.recycle();
            }

            return output;
        }
    }

    public static g_2 roundedCorners(int radius) {
        return new RoundedTransformation(radius);
    }
}
