/*
 * Captures a photo of a book page with the camera app, turns it upright using its EXIF
 * orientation, shows it and sends it to the view model, then moves a three-step progress bar as
 * results arrive. Control starts in onCreate, which either asks for the camera permission (request
 * code 100) or launches the camera at once. onActivityResult (request code 1) decodes and rotates
 * the file, and a worker thread rewrites it and starts the upload. The view model's LiveData
 * drives the rest: scan data is drawn on the surface view, phrases are stored in a field, and a
 * search result opens the results screen. The error, empty-phrases and search-result paths each
 * wait 250 ms so the bar animation can finish before the activity closes or navigates.
 */
package de.selvivo.android.module.bookmatcher.scanpage

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.animation.DecelerateInterpolator
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.ui.binding.ActivityScanPageBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.dao.model.bookmatcher.PhrasesResponse
import de.selvivo.android.dao.model.bookmatcher.ScanResponse
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmatcher.ScanSearchResultsActivity
import de.selvivo.android.module.search.entities.SearchResult
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.core2.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ScanPageActivity : RequestedOrientationActivity() {

    private lateinit var binding: ActivityScanPageBinding

    private val viewModel: ScanPageViewModel by viewModel()
    /**
     * Set by the phrases observer so the search-result observer can pass it to the results screen
     * along with the result; it is null until phrases arrive.
     */
    private var phrasesResponse: PhrasesResponse? = null

    /**
     * Content URI from the FileProvider for the capture file. It is given to the camera as its
     * output target and later to the upload, and it stays null if getUriForFile throws, in which
     * case no upload starts.
     */
    private var scanImageUri: Uri? = null
    /**
     * File-system path of the same capture file, used to read its EXIF data and to overwrite it
     * with the rotated image.
     */
    private var imagePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScanPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.title = resources.getString(R.string.scan_page_title)
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without the permission the camera is not launched here; onRequestPermissionsResult picks
        // up request code 100 and then either launches it or closes the screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("ScanPageActivity", "Camera permission not granted yet.")
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), 100
            )
        } else {
            Log.d("ScanPageActivity", "Camera permission granted")
            dispatchTakePictureIntent()
        }

        // Moves the bar to 66 and hands the response to the surface view, which draws it over the
        // photo.
        viewModel.scanResponse.observe(this) { scanResponse: ScanResponse? ->
            updateProgress(ANIM_PROGRESS_SCAN_SUCCESS)
            scanResponse?.let { showScanResponse(it) }
        }

        // Any error value fills the bar and closes the screen after 250 ms, the same length as the
        // bar animation.
        viewModel.error.observe(this) {
            updateProgress(ANIM_PROGRESS_SEARCH_SUCCESS)

            val handler = Handler()
            val runnable = Runnable { finish() }
            handler.postDelayed(runnable, 250)
        }

        viewModel.phrasesResponse.observe(this) { phrasesResponse: PhrasesResponse? ->
            this.phrasesResponse = phrasesResponse

            // Both branches set the bar to 100. Only a missing or empty entity list also closes
            // the screen; a non-empty one waits for the search result.
            if (this.phrasesResponse != null && this.phrasesResponse?.entities != null &&
                this.phrasesResponse?.entities?.isEmpty() == false
            ) {
                updateProgress(ANIM_PROGRESS_PROCESS_SUCCESS)
            } else {
                // nothing was recognized on the scanned page
                updateProgress(ANIM_PROGRESS_PROCESS_SUCCESS)

                val handler = Handler()
                val runnable = Runnable { finish() }
                handler.postDelayed(runnable, 250)
            }
        }

        // The lambda reads the phrasesResponse property when it runs after the 250 ms delay, not
        // when it is posted.
        viewModel.searchResult.observe(this) { result: SearchResult? ->
            updateProgress(ANIM_PROGRESS_SEARCH_SUCCESS)

            val handler = Handler()
            val runnable = Runnable { openSearchResults(this, result, phrasesResponse) }
            handler.postDelayed(runnable, 250)
        }
    }

    /**
     * The up arrow goes through the back dispatcher, so it behaves like the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d("http", "ssion.CAMERA:$requestCode${grantResults.getOrNull(0)}")
        when (requestCode) {
            // An empty result array counts as a denial and closes the screen.
            100 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("http", "dispatchTakePictureIntent")
                dispatchTakePictureIntent()
            } else {
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.context_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //  ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            // create the File where the photo should go
            try {
                // If createImageFile throws IOException, the catch below skips the launch, so no
                // camera opens and the counter is not incremented.
                val photoFile = FileUtils.createImageFile(this)
                imagePath = photoFile.path

                var photoURI: Uri? = null
                try {
                    // The authority must match a FileProvider declared for this app; otherwise the
                    // exception is only printed and the camera gets a null output URI.
                    photoURI = FileProvider.getUriForFile(
                        this,
                        "de.selvivo.android.hew.fileprovider", photoFile
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                scanImageUri = photoURI
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(takePictureIntent, 1)

                // The counter goes up as soon as the camera is launched, before it is known
                // whether a photo is taken.
                viewModel.config.incrementScannedPagesCounter(SelvivoApplication.instance.getCurrentUser()?.uId)
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture or any other request code closes the screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            var bitmap: Bitmap? = null
            try {
                val file = File(imagePath)
                val exif = ExifInterface(file.path)
                // A missing tag defaults to ORIENTATION_NORMAL, which leaves the angle at 0 and
                // the matrix as identity; flip and transpose values also fall through to 0.
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                var angle = 0
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> angle = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> angle = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> angle = 270
                }
                val matrix = Matrix()
                // Example: a 4000x3000 capture tagged ORIENTATION_ROTATE_90 gets a 90 degree
                // rotation and becomes a 3000x4000 bitmap.
                matrix.postRotate(angle.toFloat())
                val bmpSource = FileInputStream(file).use { BitmapFactory.decodeStream(it, null, null) }
                if (bmpSource != null) {
                    bitmap = Bitmap.createBitmap(
                        bmpSource,
                        0,
                        0,
                        bmpSource.width,
                        bmpSource.height,
                        matrix,
                        true
                    )
                } else {
                    Log.d(TAG, "-- OOM Error in setting image")
                }
            } catch (e
            : IOException
            ) {
                Log.d(TAG, "-- Error in setting image")
            } catch (oom
            : OutOfMemoryError
            ) {
                Log.d(TAG, "-- OOM Error in setting image")
            }

            // The bitmap is null here after a failed decode or a caught exception, and it is
            // passed on to the view and to the upload as it is.
            binding.scannedWordsSurfaceView.setBitmap(bitmap)
            updateProgress(ANIM_PROGRESS_CREATE_SUCCESS)
            // Encoding a full-size PNG runs on a plain thread so it does not block the main
            // thread; the upload is started from that same thread after the write.
            val saveAndUploadTask = Runnable { saveBitmapAndUpload(bitmap, this) }
            val at = Thread(saveAndUploadTask)
            at.start()
        } else {
            finish()
        }
    }

    private fun showScanResponse(scanResponse: ScanResponse) {
        binding.scannedWordsSurfaceView.setScanResponse(scanResponse)
    }

    /**
     * ObjectAnimator moves the bar's progress property from its current value to the target over
     * 250 ms, slowing near the end. Only 33, 66 and 100 have a text, and the search step also uses
     * 100, so it shows the third text again.
     */
    private fun updateProgress(progress: Int) {
        val animation = ObjectAnimator.ofInt(
            binding.progressBar, "progress", progress
        )

        animation.duration = 250
        animation.interpolator = DecelerateInterpolator()
        animation.start()

        val stringResId: Int
        when (progress) {
            ANIM_PROGRESS_CREATE_SUCCESS -> stringResId = R.string.bookmatcher_progress_1
            ANIM_PROGRESS_SCAN_SUCCESS -> stringResId = R.string.bookmatcher_progress_2
            ANIM_PROGRESS_PROCESS_SUCCESS -> stringResId = R.string.bookmatcher_progress_3
            else -> return
        }

        val progressString = resources.getString(stringResId)
        binding.progressTextView.text = progressString
    }

    companion object {
        private const val TAG = "FileUtils"

        /**
         * Bar targets for the photo, scan and phrase steps, in the order they are reached.
         */
        const val ANIM_PROGRESS_CREATE_SUCCESS = 33
        const val ANIM_PROGRESS_SCAN_SUCCESS = 66
        const val ANIM_PROGRESS_PROCESS_SUCCESS = 100
        private const val ANIM_PROGRESS_SEARCH_SUCCESS = ANIM_PROGRESS_PROCESS_SUCCESS

        /**
         * Runs on the worker thread started in onActivityResult. It overwrites the capture file
         * with the rotated bitmap as PNG, which is lossless, so the quality value 100 does not
         * change the output. If the bitmap is null or the write throws, the upload is still
         * started.
         */
        private fun saveBitmapAndUpload(bitmap: Bitmap?, activity: ScanPageActivity) {
            if (bitmap != null) {
                var stream: FileOutputStream? = null
                try {
                    // Write file
                    stream = FileOutputStream(activity.imagePath)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                } catch (e
                : Exception
                ) {
                    e.printStackTrace()
                } finally {
                    // Close stream
                    try {
                        stream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

            // The URI points to the file just written, so a successful write means the upload
            // reads the rotated image.
            val scanImageUri = activity.scanImageUri
            if (scanImageUri != null) {
                activity.viewModel.uploadScannedPhotoAndGetPhrases(scanImageUri)
            }
        }

        /**
         * Both objects go in as intent extras. The activity then finishes, so going back from the
         * results screen does not return here.
         */
        private fun openSearchResults(
            activity: ScanPageActivity,
            result: SearchResult?,
            phrasesResponse: PhrasesResponse?
        ) {
            val intent = Intent(activity, ScanSearchResultsActivity::class.java)
            intent.putExtra("scan_search_results", result)
            intent.putExtra("scan_phrases_response", phrasesResponse)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
