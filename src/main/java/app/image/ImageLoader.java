package app.image;

import android.widget.ImageView;

/**
 * Both calls take the same view and url for one image: loadImage decodes an SVG image, loadRasterImage any other.
 */
public interface ImageLoader {
    void loadImage(ImageView imageView, String url);

    void loadRasterImage(ImageView imageView, String url);
}
