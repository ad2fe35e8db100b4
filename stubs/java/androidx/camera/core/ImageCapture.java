// Stand-in for androidx.camera.core.ImageCapture (CameraX, not served; no camera here): a capture
// saves a plain grey 640x480 JPEG where the output options say and reports its Uri.
package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int ERROR_FILE_IO = 1;

    private ImageCapture() {
    }

    /**
     * The rotation is ignored here, unlike CameraX, where it sets the orientation of captured
     * images.
     */
    public void setTargetRotation(int rotation) {
    }

    public void takePicture(final OutputFileOptions options, Executor executor, final OnImageSavedCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri saved = options.contentResolver.insert(options.saveCollection, options.contentValues);
                    if (saved == null) {
                        throw new IOException("Failed to insert into " + options.saveCollection);
                    }
                    try (OutputStream out = options.contentResolver.openOutputStream(saved)) {
                        Bitmap image = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                        image.eraseColor(Color.GRAY);
                        image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    callback.onImageSaved(new OutputFileResults(saved));
                } catch (IOException | RuntimeException e) {
                    // Any failure, including a RuntimeException, is reported as ERROR_FILE_IO,
                    // whereas CameraX reports capture failures with their own codes.
                    callback.onError(new ImageCaptureException(ERROR_FILE_IO, e.getMessage(), e));
                }
            }
        });
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class Metadata {
        public void setReversedHorizontal(boolean reversedHorizontal) {
        }
    }

    public static final class OutputFileOptions {
        final ContentResolver contentResolver;
        final Uri saveCollection;
        final ContentValues contentValues;

        OutputFileOptions(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
            this.contentResolver = contentResolver;
            this.saveCollection = saveCollection;
            this.contentValues = contentValues;
        }

        public static final class Builder {
            private final ContentResolver contentResolver;
            private final Uri saveCollection;
            private final ContentValues contentValues;

            public Builder(ContentResolver contentResolver, Uri saveCollection, ContentValues contentValues) {
                this.contentResolver = contentResolver;
                this.saveCollection = saveCollection;
                this.contentValues = contentValues;
            }

            /**
             * The metadata is dropped, so a mirrored capture is saved unflipped; CameraX applies
             * it to the saved image.
             */
            public Builder setMetadata(Metadata metadata) {
                return this;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(contentResolver, saveCollection, contentValues);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
