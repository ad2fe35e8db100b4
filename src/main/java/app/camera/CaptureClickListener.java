/*
 * Handles the capture button. It creates a MediaStore image entry named by the current time and
 * has the fragment's ImageCapture save a JPEG into it. The result goes to a new PhotoSaveCallback
 * on the main thread. The click does nothing until CameraBindTask has created imageCapture, or
 * when no context or content resolver is available.
 */
package app.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executor;

public final class CaptureClickListener implements View.OnClickListener {
    public final CameraFragment fragment;


	public CaptureClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment cameraFragment = this.fragment;
        ImageCapture imageCapture = cameraFragment.imageCapture;
        if (imageCapture == null) {
            return;
        }
        // Names have millisecond resolution, so a click at 14:05:09.042 gives a name ending
        // "-14-05-09-042". Locale.US keeps the digits ASCII on any device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US);
        String displayName = simpleDateFormat.format(Long.valueOf(System.currentTimeMillis()));
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH places the file under Pictures/CameraX-Image in shared storage; MediaStore
        // honours this column from API 29.
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/CameraX-Image");
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // Only the front selector turns on horizontal reversal, so only front-camera shots are
        // saved mirrored.
        metadata.setReversedHorizontal(cameraFragment.cameraSelector.equals(CameraSelector.DEFAULT_FRONT_CAMERA));
        Context context = cameraFragment.getContext();
        ImageCapture.OutputFileOptions saveFileOptions = null;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                saveFileOptions = new ImageCapture.OutputFileOptions.Builder(contentResolver, uri, contentValues).setMetadata(metadata).build();
            }
        }
        // Without output options there is nowhere to write, so nothing is captured.
        if (saveFileOptions == null) {
            return;
        }
        PhotoSaveCallback photoSaveCallback = new PhotoSaveCallback(cameraFragment);

        Context requiredContext = cameraFragment.requireContext();
        Executor mainExecutor = ContextCompat.getMainExecutor(requiredContext);
        // The main executor runs the callback on the UI thread, where PhotoSaveCallback dismisses
        // the fragment's dialog.
        imageCapture.takePicture(saveFileOptions, mainExecutor, photoSaveCallback);
    }
}
