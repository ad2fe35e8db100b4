/*
 * Builds the camera pipeline once the provider future has a value. It creates an ImageCapture and
 * stores it on the fragment, and attaches a Preview to the view finder's surface. It then clears
 * any bound use cases and binds both to the fragment's lifecycle with the given selector. Any
 * checked exception from the future is rethrown unchecked through sneakyThrow.
 */
package app.camera;

import android.util.DisplayMetrics;
import android.util.Rational;
import android.util.Size;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.databinding.CameraBinding;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.Future;

public final class CameraBindTask implements Runnable {
    public final ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public final CameraFragment fragment;
    public final CameraSelector cameraSelector;

	public CameraBindTask(ListenableFuture<ProcessCameraProvider> cameraProviderFuture, CameraFragment cameraFragment, CameraSelector cameraSelector) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.fragment = cameraFragment;
        this.cameraSelector = cameraSelector;
    }

    @Override
    public final void run() {
        try {
            Future cameraProviderFuture = this.cameraProviderFuture;
            CameraFragment cameraFragment = this.fragment;
            CameraSelector cameraSelector = this.cameraSelector;
            // get() blocks until the provider is ready. An ExecutionException or
            // InterruptedException from it reaches the outer catch and is rethrown unchecked.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();

            // Set before binding, because CaptureClickListener and OrientationListener both skip
            // their work while this field is null.
            cameraFragment.imageCapture = new ImageCapture.Builder().build();
            Display display = null;
            CameraBinding cameraBinding = cameraFragment.getViewBinding();
            FrameLayout frameLayout = cameraBinding.viewFinder;
            if (frameLayout != null) {
                display = frameLayout.getDisplay();
            }

            // The view finder has no display until it is attached to a window, so rotation falls
            // back to 0 (the natural orientation).
            Integer num = display == null ? Integer.valueOf(0) : Integer.valueOf(display.getRotation());
            Objects.requireNonNull(num);
            num.intValue();
            // These metrics keep their zero defaults when no display is found, so the size and
            // ratio below are then built from zeros.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            FrameLayout viewFinder = cameraFragment.getViewBinding().viewFinder;
            if (viewFinder != null) {
                Display display1 = viewFinder.getDisplay();
                if (display1 != null) {
                    display1.getRealMetrics(displayMetrics);
                }
            }

            Size screenSize = new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
            Rational screenAspectRatio = new Rational(displayMetrics.widthPixels, displayMetrics.heightPixels);

            Preview preview = new Preview.Builder().build();

            preview.setSurfaceProvider(cameraFragment.getViewBinding().viewFinder.getSurfaceProvider());
            try {
                // Clearing every bound use case first means each bind starts from nothing, instead
                // of adding to use cases from an earlier run.
                cameraProvider.unbindAll();
                // The fragment is the LifecycleOwner, so the camera opens and closes with the
                // fragment's lifecycle. A failure here is dropped, which leaves imageCapture set
                // but unbound.
                cameraProvider.bindToLifecycle(cameraFragment, cameraSelector, preview, cameraFragment.imageCapture);
            } catch (Exception ignored) {
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from Future.get()) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast has no effect and the original throwable propagates
        // unchanged. The RuntimeException return type is never produced; it only lets the caller
        // write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
