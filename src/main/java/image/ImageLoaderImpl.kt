package image

import android.widget.ImageView
import app.image.ImageLoader
import coil.dispose
import coil.load

/**
 * The app's [ImageLoader] (written from its interface and callers): loads the image at a url into a view, and
 * clears a view that is about to show another one, with Coil, the image library the app uses.
 */
class ImageLoaderImpl : ImageLoader {

    override fun loadImage(imageView: ImageView, url: String?) {
        imageView.load(url)
    }

    override fun clearImage(imageView: ImageView, url: String?) {
        imageView.dispose()
        imageView.setImageDrawable(null)
    }
}
