package app.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import j.e.b.h2;
import j.e.b.x1;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executor;

import n.m.b.g_2;

/**
 * Saves a JPEG through the MediaStore under Pictures/CameraX-Image, named by the time of the
 * click. It does nothing until a bind has set imageCapture, or while the fragment has no context.
 */
public final class CaptureClickListener implements View.OnClickListener {
    public final CameraFragment fragment;


	public CaptureClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment cameraFragment = this.fragment;
        g_2.e(cameraFragment, "this$0");
        h2 imageCapture = cameraFragment.imageCapture;
        if (imageCapture == null) {
            return;
        }
        // Millisecond precision gives clicks in different milliseconds different names. Locale.US
        // keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US);
        String format = simpleDateFormat.format(Long.valueOf(System.currentTimeMillis()));
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", format);
        contentValues.put("mime_type", "image/jpeg");
        contentValues.put("relative_path", "Pictures/CameraX-Image");
        h2.k_2 metadata = new h2.k_2();
        metadata.a = g_2.a(cameraFragment.cameraSelector, x1.a);
        Context context = cameraFragment.getContext();
        h2.n_2 saveFileOptions = null;
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                saveFileOptions = new h2.n_2(null, contentResolver, uri, contentValues, null, metadata);
            }
        }
        // A missing context or content resolver skips the capture silently, with no callback.
        if (saveFileOptions == null) {
            return;
        }
        PhotoSaveCallback photoSaveCallback = new PhotoSaveCallback(cameraFragment);

        Context requiredContext = cameraFragment.requireContext();
        Object lock = j.k.e.a.a_4;
        Executor mainExecutor = j.k.e.a.f.a(requiredContext);
        imageCapture.L(saveFileOptions, mainExecutor, photoSaveCallback);
    }
}
