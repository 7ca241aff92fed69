package image

import android.widget.ImageView
import app.image.ImageLoader
import coil.decode.SvgDecoder
import coil.load

/**
 * The app's [ImageLoader] (written from its interface and callers), with Coil, the image library the app uses.
 * Its callers show vector images (".svg") through loadImage and every other image through loadRasterImage, which
 * clears the view first: a view without an address stays empty.
 */
class ImageLoaderImpl : ImageLoader {

    override fun loadImage(imageView: ImageView, url: String?) {
        imageView.load(url) { decoderFactory(SvgDecoder.Factory()) }
    }

    override fun loadRasterImage(imageView: ImageView, url: String?) {
        imageView.load(url)
    }
}
