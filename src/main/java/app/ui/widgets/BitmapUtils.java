/*
 * Loads an image and its EXIF orientation tag from a content URI, then rotates or mirrors a
 * decoded bitmap with a Matrix so it displays upright. getOrientation's result is the value
 * orientBitmap takes. Each reader opens its own stream, so using both opens the URI twice.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    /**
     * The EXIF orientation of the image at uri, or 1 (normal) when it cannot be read.
     */
    public static int getOrientation(Context context, Uri uri) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            // openInputStream may return null, and that case falls back to 1 just like a read
            // error.
            return stream == null ? 1 : new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException e) {
            return 1;
        }
    }

    /**
     * The decoded image at uri, or null when it cannot be read.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null rather than throwing when the bytes cannot be decoded, so
            // null covers that case as well.
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    public static final Bitmap flipBitmap(Bitmap bitmap, boolean horizontal) {
        Matrix matrix = new Matrix();
        if (horizontal) {
            // Scaling by -1 about the centre mirrors the image in place. The else branch mirrors
            // top to bottom instead.
            matrix.postScale(-1.0f, 1.0f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        } else {
            matrix.postScale(1.0f, -1.0f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static final Bitmap orientBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        // 2 and 4 hand off to flipBitmap. 3, 6 and 8 rotate by 180, 90 and 270 degrees. 5 and 7
        // rotate by 90 or -90 and then mirror left to right. Any other value, 1 included, returns
        // the input bitmap object itself.
        switch (orientation) {
            case 2:
                return flipBitmap(bitmap, true);
            case 3:
                matrix.postRotate(180.0f);
                break;
            case 4:
                return flipBitmap(bitmap, false);
            case 5:
                matrix.postRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
                break;
            case 6:
                matrix.postRotate(90.0f);
                break;
            case 7:
                matrix.postRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
                break;
            case 8:
                matrix.postRotate(270.0f);
                break;
            default:
                return bitmap;
        }
        // Passing filter as true smooths the pixels when the matrix rotates.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
