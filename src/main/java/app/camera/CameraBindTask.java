package app.camera;

import android.util.DisplayMetrics;
import android.util.Rational;
import android.util.Size;
import android.view.Display;
import android.widget.FrameLayout;

import app.databinding.CameraBinding;

import j.e.b.h2;
import j.e.b.u2;
import j.e.b.x1;
import j.e.d.f;

import java.util.concurrent.Future;

import n.m.b.g_2;

/**
 * Binds a preview and a fresh image capture to the fragment once the provider future has a result.
 * get() blocks until then, so run this only after the future completes or off the main thread.
 */
public final class CameraBindTask implements Runnable {
    public final g.d.b.a.a.a cameraProviderFuture;
    public final CameraFragment fragment;
    public final x1 cameraSelector;

	public CameraBindTask(g.d.b.a.a.a cameraProviderFuture, CameraFragment cameraFragment, x1 cameraSelector) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.fragment = cameraFragment;
        this.cameraSelector = cameraSelector;
    }

    @Override
    public final void run() {
        try {
            Future cameraProviderFuture = this.cameraProviderFuture;
            CameraFragment cameraFragment = this.fragment;
            x1 cameraSelector = this.cameraSelector;
            g_2.e(cameraProviderFuture, "$cameraProviderFuture");
            g_2.e(cameraFragment, "this$0");
            g_2.e(cameraSelector, "$cameraSelector");
            // Checked exceptions from get() reach the outer catch and are rethrown unchecked.
            Object obj = cameraProviderFuture.get();
            g_2.d(obj, "cameraProviderFuture.get()");
            f cameraProvider = (f) obj;

            // A new imageCapture is stored on each run, so the capture and orientation listeners
            // always act on the instance from the latest bind.
            cameraFragment.imageCapture = new h2.g_2().e();
            Display display = null;
            CameraBinding cameraBinding = cameraFragment.viewBinding;
            if (cameraBinding == null) {
                g_2.i("viewBinding");
                throw null;
            }
            FrameLayout frameLayout = cameraBinding.viewFinder;
            if (frameLayout != null) {
                display = frameLayout.getDisplay();
            }

            // The rotation value is not used after this point; only the view finder's display
            // matters here.
            Integer num = display == null ? null : Integer.valueOf(display.getRotation());
            g_2.b(num);
            num.intValue();
            // If the view finder has no display, these metrics keep their default of zero, so
            // screenSize and screenAspectRatio are 0 by 0.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            CameraBinding cameraBinding2 = cameraFragment.viewBinding;
            if (cameraBinding2 == null) {
                g_2.i("viewBinding");
                throw null;
            }
            FrameLayout viewFinder = cameraBinding2.viewFinder;
            if (viewFinder != null) {
                Display display1 = viewFinder.getDisplay();
                if (display1 != null) {
                    display1.getRealMetrics(displayMetrics);
                }
            }

            Size screenSize = new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
            Rational screenAspectRatio = new Rational(displayMetrics.widthPixels, displayMetrics.heightPixels);

            u2 preview = new u2.b().e();
            CameraBinding cameraBinding3 = cameraFragment.viewBinding;
            if (cameraBinding3 == null) {
                g_2.i("viewBinding");
                throw null;
            }

            preview.D(cameraBinding3.viewFinder.getSurfaceProvider());
            g_2.d(preview, "Builder()\n              …vider)\n\n                }");
            // Any exception from binding is dropped here, so a failed bind leaves the preview
            // empty and reports nothing to the caller.
            try {
                cameraProvider.b();
                cameraProvider.a(cameraFragment, cameraSelector, preview, cameraFragment.imageCapture);
            } catch (Exception ignored) {
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from Future.get()) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
