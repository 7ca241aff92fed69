/*
 * Loads an image from a URL through Coil, with an SVG decoder registered, and shows it as a
 * Compose Image once it has become a Bitmap. The request listener stores the decoded Drawable in
 * rawResource. The next composition that sees a drawable but no bitmap launches an IO coroutine.
 * That coroutine renders the drawable into a Bitmap and writes it to bitmap, which recomposes into
 * the Image. Both states are remembered per url. BitmapDisposer cancels the scope and recycles the
 * bitmap when the composable leaves composition.
 */
package de.selvivo.android.app.presentation.learningpath.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Dimension
import coil.size.Size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun ImageSVG(
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Crop,
    url: String
) {
    // Keyed on url, so a new url starts with empty bitmap and drawable state.
    val bitmap = remember(url) {
        mutableStateOf<Bitmap?>(null)
    }
    val rawResource = remember(url) {
        mutableStateOf<Drawable?>(null)
    }
    // This scope is tied to the composition, and the disposer cancels it, which stops a pending
    // conversion.
    val backgroundScope = rememberCoroutineScope()

    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context)
        .components {
            add(SvgDecoder.Factory())
        }
        .build()
    val request = ImageRequest.Builder(LocalContext.current)
        .data(url)
        .allowHardware(false)
        .size(Size(Dimension.Pixels(240), Dimension.Pixels(240)))
        .listener(object : ImageRequest.Listener {
            override fun onSuccess(
                request: ImageRequest,
                result: SuccessResult,
            ) {
                rawResource.value = result.drawable
            }

            // Errors are ignored, so a failed load leaves both states null and nothing is shown.
            override fun onError(request: ImageRequest, throwable: ErrorResult) {}
        })
        .build()

    imageLoader.enqueue(request)

    // The constant key sets this effect up once, so its disposer runs only when ImageSVG leaves
    // composition, not when url changes.
    DisposableEffect("ImageSVG:OnDispose") {
        BitmapDisposer(
            scope = backgroundScope,
            tag = "ImageSVG",
            bitmapResource = bitmap,
            rawResource = rawResource
        )
    }
    if (bitmap.value == null && rawResource.value != null) {
        // Turns the loaded drawable into a bitmap in the background once it has arrived
        SideEffect {
            rawResource.value?.let { resource ->
                backgroundScope.launch(Dispatchers.IO) {
                    // current yields the drawable's currently active form, such as the selected
                    // child of a container drawable.
                    val drawable = resource.current
                    val width = drawable.intrinsicWidth
                    val height = drawable.intrinsicHeight
                    val newBitmap = if (drawable is BitmapDrawable) {
                        drawable.bitmap ?: throw IllegalArgumentException("bitmap is null")
                        // The bitmap is reused when it already matches the intrinsic size, for
                        // example 240 by 240 on both sides. Otherwise a filtered, scaled copy is
                        // made.
                        if (width == drawable.bitmap.width && height == drawable.bitmap.height) {
                            drawable.bitmap
                        } else {
                            Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                        }
                    } else {
                        val top = drawable.bounds.top
                        val left = drawable.bounds.left
                        val right = drawable.bounds.right
                        val bottom = drawable.bounds.bottom
                        val bitmap = Bitmap.createBitmap(
                            width,
                            height,
                            Bitmap.Config.ARGB_8888
                        )
                        // The bounds are set to the full bitmap size so that draw fills it. They
                        // are then restored, leaving the drawable's own bounds unchanged.
                        drawable.setBounds(0, 0, width, height)
                        val canvas = Canvas(bitmap)
                        drawable.draw(canvas)
                        drawable.setBounds(left, top, right, bottom)
                        bitmap
                    }
                    // Writing the state triggers recomposition, which shows the Image and skips
                    // the conversion branch from then on.
                    bitmap.value = newBitmap
                }
            }
        }
    }
    // Nothing is composed until a bitmap exists.
    bitmap.value?.let { bitmapResource ->
        Image(
            bitmap = bitmapResource.asImageBitmap(),
            contentDescription = "Image",
            modifier = modifier,
            contentScale = scale
        )
    }
}
