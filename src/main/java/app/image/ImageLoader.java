package app.image;

import android.widget.ImageView;

/**
 * Both calls take the same view and url for one image.
 */
public interface ImageLoader {
    void loadImage(ImageView imageView, String url);

    void clearImage(ImageView imageView, String url);
}
