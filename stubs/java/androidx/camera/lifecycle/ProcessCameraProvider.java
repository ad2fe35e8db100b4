// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX, not served; no camera
// here): available once the camera has started up (as CameraX's first initialisation, after the
// screen asking for it has been laid out); binding use cases to a lifecycle does nothing.
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        final ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        new Handler(Looper.getMainLooper()).postDelayed(() -> future.set(INSTANCE), 200);
        return future;
    }

    public void unbindAll() {
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
    }
}
