/*
 * Shows a full-screen camera dialog and, when it closes, puts any saved profile picture into the
 * host profile editor. Opening the view inflates the binding and starts the front camera. The
 * camera is bound through CameraBindTask once the CameraX provider future completes. The capture
 * and switch buttons get listener objects that hold this fragment, so they share imageCapture,
 * cameraSelector and viewBinding with it. On dismiss, a Base64 picture read from AppPrefs is
 * decoded into the host's image view, and the host's showPhotoSetState is then called.
 */
package app.camera

import android.Manifest
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.common.utils.AppPrefs
import app.databinding.CameraBinding
import app.helpers.CommonUtils
import com.google.common.util.concurrent.ListenableFuture
import com.ixveno.njtapp.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * cameraInterface is the host; onDismiss casts it to EmployeeProfileEditFragment, so the host must
 * be that fragment.
 */
class CameraFragment(val cameraInterface: CameraInterface) : DialogFragment() {

    @JvmField
    var imageCapture: ImageCapture? = null
    lateinit var viewBinding: CameraBinding
    lateinit var cameraExecutor: ExecutorService
    /**
     * Starts as the back camera, but onCreateView calls startCamera with the front camera, so the
     * front lens is in use first.
     */
    @JvmField
    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA


    /**
     * lazy defers construction until onStart first reads it, after the fragment is attached and
     * context is no longer null.
     */
    val orientationListener by lazy {
        OrientationListener(
            this, context
        )
    }

    interface CameraInterface {
    }

    /**
     * Records the lens and queues the binding; nothing is bound until the provider future
     * completes.
     */
    fun startCamera(lens: CameraSelector) {

        val processCameraProvider: ListenableFuture<ProcessCameraProvider> =
            ProcessCameraProvider.getInstance(requireContext())

        // Stored before the provider is ready, so a switch tap made in the meantime already sees
        // the requested lens.
        cameraSelector = lens

        // Bind the camera once the provider is available
        processCameraProvider.addListener(
            CameraBindTask(processCameraProvider, this, lens),
            ContextCompat.getMainExecutor(requireContext())
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding must exist before the click listeners are attached to its buttons, and its
        // root is the view returned.
        viewBinding = CameraBinding.inflate(inflater, container, false)

        startCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
        // Set up the listeners for the capture and switch camera buttons
        viewBinding.captureButton.setOnClickListener(CaptureClickListener(this))
        viewBinding.switchCameraButton.setOnClickListener(SwitchCameraClickListener(this))

        // A fresh single-thread executor is created on every view creation. Calling shutdown on it
        // again later has no effect.
        cameraExecutor = Executors.newSingleThreadExecutor()

        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Shut down our background executor
        cameraExecutor.shutdown()
    }


    companion object {

        private val permissions = mutableListOf(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).toTypedArray()

    }

    override fun onStart() {
        super.onStart()

        // Let the dialog fill the screen with a transparent background
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Orientation events are received only between onStart and onStop.
        orientationListener.enable()
    }

    override fun onStop() {
        super.onStop()
        orientationListener.disable()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        super.onDestroyView()
        cameraExecutor.shutdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val fragment = cameraInterface as EmployeeProfileEditFragment

        // An empty stored picture skips both the image update and showPhotoSetState.
        if (AppPrefs.getProfilePic().isNotEmpty()) {
            try {
                // A decoding exception is logged, and showPhotoSetState still runs afterwards.
                val imageBytes: ByteArray = Base64.decode(AppPrefs.getProfilePic(), Base64.DEFAULT)

                // decodeByteArray returns null for bytes that are not an image, and
                // setImageBitmap(null) then clears the view.
                var decodedImage =
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                fragment.binding.profileImage.strokeColor = ColorStateList.valueOf(
                    fragment.resources.getColor(
                        R.color.colorPrimary, null
                    )
                )
                // A 10-pixel primary-colour ring marks that a photo is set.
                fragment.binding.profileImage.strokeWidth = 10F

                fragment.binding.profileImage.setImageBitmap(decodedImage)

            } catch (e: Exception) {
                CommonUtils.logErrorMessage(
                    e, java.lang.StringBuilder("Exception :: setSavedEmployeeProfilePic :: "), "EmployeeProfileEditFragment"
                )

            }

            fragment.showPhotoSetState()

        }
    }

}
