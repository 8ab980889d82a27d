package app.util.camera

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.util.Size
import android.view.View
import android.widget.Toast
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import app.R
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import timber.log.Timber

class CameraX(
    private val activity: Activity,
    private val previewView: PreviewView,
    useCase: UseCase,
    private val lensFacing: Int = CameraSelector.LENS_FACING_BACK
) {
	/**
	 * These lateinit fields are set only inside the provider listener, so calling startVideo,
	 * takeImage or stopVideo before the camera is ready throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var cameraProvider: ProcessCameraProvider
	private lateinit var preview: Preview
	private lateinit var imageCapture: ImageCapture
	private lateinit var videoCapture: VideoCapture
	private lateinit var scanCapture: ImageAnalysis
	private var camera: Camera? = null
	private val cameraExecutor = Executors.newSingleThreadExecutor()
	private var isRecording = false
	var onBarcode: (text: String?) -> Unit = {}

	var isTorchEnabled: Boolean = false
		set(value) {
			field = value
			// Until binding finishes, camera is null and only the stored value changes; the torch
			// itself is not switched on later.
			camera?.cameraInfo?.let { cameraInfo ->
				if (cameraInfo.hasFlashUnit())
					camera?.cameraControl?.enableTorch(value)
			}
		}

	init {
		startCamera(useCase, lensFacing)
	}

	private fun startCamera(useCase: UseCase, lensFacing: Int) {
		val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
			cameraProviderFuture.addListener({
			// Used to bind the lifecycle of cameras to the lifecycle owner
			cameraProvider = cameraProviderFuture.get()

			// Select the camera by the requested lens facing
			val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
			// Portrait 720x1280 is the upper limit; CameraX may choose a smaller supported size.
			val resolution = Size(720, 1280) //16:9

			// Set up the preview use case to display camera preview
			preview = Preview.Builder()
				.build()

			// The use cases read previewView.display.rotation, and a view that isn't attached to a
			// window has no display yet.
			if (ViewCompat.isAttachedToWindow(previewView)) {
				// Set up the capture use case to allow users to take photos
				imageCapture = ImageCapture.Builder()
					.setMaxResolution(resolution)
					.setTargetRotation(previewView.display.rotation)
					.build()

				// Set up the record video use case to allow users to record videos
				videoCapture = VideoCapture.Builder()
					.setMaxResolution(resolution)
					.setTargetRotation(previewView.display.rotation)
					.setVideoFrameRate(30)
					.build()

				scanCapture = ImageAnalysis.Builder()
					.setMaxResolution(resolution)
					.setTargetRotation(previewView.display.rotation)
					.build()
				// Frames are analysed one at a time on the single-thread executor, off the main
				// thread.
				scanCapture.setAnalyzer(cameraExecutor, { image -> processImageProxy(image) })

				// Attach use cases to the camera with the same lifecycle owner
				try {
					// Unbind use cases before rebinding
					cameraProvider.unbindAll()

					// Bind use cases to camera
					val uc = when(useCase) {
						UseCase.TAKE_IMAGE -> imageCapture
						UseCase.TAKE_VIDEO -> videoCapture
						UseCase.SCAN -> scanCapture
					}
					// Preview plus exactly one use case is bound; the other two are built but stay
					// unbound, so only the one chosen by useCase works.
					camera = cameraProvider.bindToLifecycle(
						activity as LifecycleOwner, cameraSelector, preview, uc
					)

				} catch (exc: Exception) {
					Timber.e(exc)
				}

				previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
				// Connect the preview use case to the previewView
				preview.setSurfaceProvider(previewView.surfaceProvider)

			} else {
				// Wait until the view is attached to the window
				previewView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
					override fun onViewAttachedToWindow(v: View) {
						// Removed first so setup runs only on the first attach, not again on later
						// re-attaches.
						previewView.removeOnAttachStateChangeListener(this)

						// Set up the capture use case to allow users to take photos
						imageCapture = ImageCapture.Builder()
							.setMaxResolution(resolution)
							.setTargetRotation(previewView.display.rotation)
							.build()

						// Set up the record video use case to allow users to record videos
						videoCapture = VideoCapture.Builder()
							.setMaxResolution(resolution)
							.setTargetRotation(previewView.display.rotation)
							.setVideoFrameRate(30)
							.build()

						scanCapture = ImageAnalysis.Builder()
							.setMaxResolution(resolution)
							.setTargetRotation(previewView.display.rotation)
							.build()
						scanCapture.setAnalyzer(cameraExecutor, { image -> processImageProxy(image) })

						// Attach use cases to the camera with the same lifecycle owner
						try {
							// Unbind use cases before rebinding
							cameraProvider.unbindAll()

							// Bind use cases to camera
							val uc = when(useCase) {
								UseCase.TAKE_IMAGE -> imageCapture
								UseCase.TAKE_VIDEO -> videoCapture
								UseCase.SCAN -> scanCapture
							}
							camera = cameraProvider.bindToLifecycle(
								activity as LifecycleOwner, cameraSelector, preview, uc
							)

						} catch (exc: Exception) {
							Timber.e(exc)
						}

						previewView.scaleType = PreviewView.ScaleType.FILL_CENTER
						// Connect the preview use case to the previewView
						preview.setSurfaceProvider(previewView.surfaceProvider)
					}

					override fun onViewDetachedFromWindow(v: View) {}
				})
			}

		}, ContextCompat.getMainExecutor(activity))
	}

	fun startVideo(fileName: String): PublishSubject<File> {
		val subject = PublishSubject.create<File>()
		val videoFile = File(
			getOutputDirectory(),
			fileName + " " + SimpleDateFormat(FILENAME_FORMAT, Locale.getDefault()).format(System.currentTimeMillis()) + MP4
		)
		val outputOptions = VideoCapture.OutputFileOptions.Builder(videoFile).build()

		// Callbacks run on the main thread, so they may touch the UI and the isRecording flag.
		videoCapture.startRecording(outputOptions, ContextCompat.getMainExecutor(activity), object : VideoCapture.OnVideoSavedCallback {
			override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
				isRecording = false
				subject.onNext(videoFile)
			}

			override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
				isRecording = false
				cameraProvider.unbindAll()
				Timber.e(cause)
				// If CameraX gives no cause, an IllegalStateException with the "file not saved"
				// message is emitted instead.
				subject.onError(cause ?: IllegalStateException(activity.getString(R.string.error_message_file_not_saved)))
			}
		})

		// Set after startRecording returns, so stopVideo works right away; the callbacks clear it
		// again once the file is saved or fails.
		isRecording = true
		return subject
	}

	fun stopVideo() {
		if (isRecording)
			videoCapture.stopRecording()
	}

	fun takeImage(fileName: String): PublishSubject<ByteArray> {
		val subject = PublishSubject.create<ByteArray>()
		val imageFile = File(
			getOutputDirectory(),
			fileName + " " + SimpleDateFormat(FILENAME_FORMAT, Locale.getDefault()).format(System.currentTimeMillis()) + JPG
		)
		val outputOptions = ImageCapture.OutputFileOptions.Builder(imageFile).build()

		// Set up image capture listener, which is triggered after photo has been taken
		imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(activity), object : ImageCapture.OnImageSavedCallback {
			override fun onError(exc: ImageCaptureException) {
				Toast.makeText(activity, activity.getString(R.string.error_message_file_not_saved), Toast.LENGTH_LONG).show()
				cameraProvider.unbindAll()
				Timber.e(exc)
				// A failed save emits an empty array rather than an error, so subscribers must
				// check for size 0.
				subject.onNext(ByteArray(0))
			}

			override fun onImageSaved(output: ImageCapture.OutputFileResults) {
				// Nothing is emitted if the stream can't be opened.
				activity.contentResolver.openInputStream(Uri.fromFile(imageFile))?.let {
					subject.onNext(it.readBytes())
				}
			}
		})
		return subject
	}

	@SuppressLint("UnsafeOptInUsageError")
	private fun processImageProxy(imageProxy: ImageProxy) {
		imageProxy.image?.let { mediaImage ->
			val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
			val scanner = BarcodeScanning.getClient()
			scanner.process(image)
				.addOnSuccessListener { barcodes ->
					barcodes.forEach { barcode ->
						Timber.d(barcode.rawValue)
						onBarcode(barcode.rawValue)
					}
				}
				.addOnFailureListener {
					Timber.e(it.message)
				}
				.addOnCompleteListener {
					// The ML Kit task has finished with the frame here, so closing the proxy now
					// lets ImageAnalysis deliver the next frame.
					mediaImage.close()
					imageProxy.close()
				}
		}
	}

	private fun getOutputDirectory(): File {
		val mediaDir = activity.externalMediaDirs.firstOrNull()?.let {
			File(it, activity.resources.getString(R.string.app_name)).apply { mkdirs() } }
		// Falls back to internal storage when there is no external media dir or the app folder
		// can't be created there.
		return if (mediaDir != null && mediaDir.exists()) mediaDir else activity.filesDir
	}

	companion object {
		/**
		 * Example: "clip" becomes "clip 2024-01-31-09-05-07-123.mp4"; millisecond precision keeps
		 * quick successive captures apart.
		 */
		private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
		private const val JPG = ".jpg"
		private const val MP4 = ".mp4"
	}

	enum class UseCase {
		TAKE_IMAGE,
		TAKE_VIDEO,
		SCAN
	}
}
