/*
 * Created for each capture by CaptureClickListener and run on the main thread once CameraX has
 * written the photo to MediaStore. It opens the saved URI twice through the fragment's content
 * resolver: once to decode the pixels and once to read the EXIF orientation tag. It needs the
 * fragment's context, so it expects the fragment to still be attached.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import app.common.utils.AppPrefs;
import app.ui.widgets.BitmapUtils;

import kotlin.io.CloseableKt;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * After a successful save, reads the image back and applies its EXIF orientation. It then
 * re-encodes the image as JPEG at quality 100 and stores it as Base64 in AppPrefs as the profile
 * picture. Last, it dismisses the camera dialog.
 */
public final class PhotoSaveCallback implements ImageCapture.OnImageSavedCallback {
    public final CameraFragment fragment;




	public PhotoSaveCallback(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }


    @Override
    @SuppressLint({"RestrictedApi"})
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults output) {
        Uri uri = output.getSavedUri();
        Context context = this.fragment.getContext();
        Bitmap bitmap = null;
        try {

            InputStream imageStream = context.getContentResolver().openInputStream(uri);
            // A second stream is opened later for EXIF, because this one is read to the end and
            // then closed.
            Bitmap decodedImage = BitmapFactory.decodeStream(imageStream);
            if (imageStream != null) {
                imageStream.close();
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            if (decodedImage != null) {
                // The image is compressed and decoded again, so the bitmap is a fresh JPEG copy.
                // If decoding failed, the empty array decodes to a null bitmap.
                decodedImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Stays null only when there is no saved URI, in which case requireNonNull below throws.
        Integer orientation = null;
        Uri savedUri = output.getSavedUri();

        if (savedUri != null) {
            Context fragmentContext = this.fragment.getContext();
            Objects.requireNonNull(fragmentContext);
            int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
            // Orientation stays normal when the stream cannot be opened or read.
            try {
                InputStream exifStream = fragmentContext.getContentResolver().openInputStream(savedUri);
                if (exifStream != null) {
                    int exifValue;
                    try {
                        // Reads the orientation tag, using ORIENTATION_NORMAL when the tag is
                        // absent.
                        exifValue = new ExifInterface(exifStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    } catch (Throwable error) {
                        // Closes the stream without losing the first error: a failure in close is
                        // attached to it as suppressed, and the error is rethrown. IOException is
                        // handled below; other throwables leave onImageSaved.
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            CloseableKt.closeFinally(exifStream, error);
                            throw rethrown;
                        }
                    }
                    // On the normal path a failing close throws its own IOException, which the
                    // catch below logs. In that case the orientation stays normal.
                    CloseableKt.closeFinally(exifStream, null);
                    exifOrientation = exifValue;
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            orientation = Integer.valueOf(exifOrientation);
        }
        Objects.requireNonNull(orientation);
        Bitmap orientBitmap = BitmapUtils.orientBitmap(bitmap, orientation.intValue());
        ByteArrayOutputStream orientedJpeg = new ByteArrayOutputStream();
        orientBitmap.compress(Bitmap.CompressFormat.JPEG, 100, orientedJpeg);
        // Base64.DEFAULT inserts line breaks. loadSavedProfilePic decodes with the same flag.
        String encodedImage = Base64.encodeToString(orientedJpeg.toByteArray(), Base64.DEFAULT);
        this.fragment.getContext();
        // This is the value that EmployeeIdentificationFragment.loadSavedProfilePic decodes.
        AppPrefs.setProfilePic(encodedImage);

        // getDialog is non-null only when the fragment is shown as a dialog, so the dismiss
        // happens only in that case.
        Dialog dialog = this.fragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Failures are not reported, and the camera dialog stays open.
     */
    @Override
    public void onError(@NonNull ImageCaptureException exc) {
    }
}
