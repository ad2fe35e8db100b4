/*
 * Walks an employee through the digital ID flow: the profile form from EmployeeLookupTest, the
 * terms dialog, saving, a photo taken with camera permission granted, and completing. Each step
 * waits with idleUntil on the state the next tap needs. The resulting screen is checked three
 * ways. The photo's width is checked. The QR code is decoded back to the stored barcode once the
 * inserted digits are removed. The first and third colour bands are compared against an
 * HMAC-SHA256 of today's compact date and the band.
 */
package app.camera;

import static app.ui.account.AccountApp.idleUntil;
import static app.ui.account.AccountApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixveno.njtapp.AppStart;
import com.ixveno.njtapp.HomeActivity;
import com.ixveno.njtapp.TestApp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.utils.AppHelper;

/** The employee digital ID: after the lookup, a photo from the camera, then the ID with the photo, QR code and colour bands. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.UnrootedDevice.class)
public class EmployeeIdentificationTest {

    @Test
    public void idShowsTheEmployeesQrCodeAndTodaysColourBands() throws Exception {
        // A one-element array lets the form helper hand back the activity it started alongside the
        // form it returns.
        HomeActivity[] activity = new HomeActivity[1];
        EmployeeProfileAddFragment form = EmployeeLookupTest.form(activity);
        form.binding.statusText.performClick();
        idleUntil(() -> form.termsDialog != null && form.termsDialog.acceptButton != null);
        form.termsDialog.acceptButton.performClick();
        form.binding.saveButton.performClick();
        idleUntil(() -> shown(activity[0]) instanceof EmployeeProfileEditFragment);
        EmployeeProfileEditFragment edit = (EmployeeProfileEditFragment) shown(activity[0]);

        // Both permissions are granted before the tap, so opening the camera does not stop at a
        // permission request.
        shadowOf(activity[0].getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        edit.binding.takePhotoButton.performClick();
        // Capture is clicked only once the camera fragment's imageCapture exists, since the click
        // needs it.
        idleUntil(() -> edit.getParentFragmentManager().findFragmentByTag("camerax") instanceof CameraFragment
                && ((CameraFragment) edit.getParentFragmentManager().findFragmentByTag("camerax")).imageCapture != null);
        ((CameraFragment) edit.getParentFragmentManager().findFragmentByTag("camerax")).viewBinding.captureButton.performClick();
        idleUntil(() -> edit.binding.completeButton.isEnabled());
        edit.binding.completeButton.performClick();
        idleUntil(() -> shown(activity[0]) instanceof EmployeeIdentificationFragment);
        EmployeeIdentificationFragment id = (EmployeeIdentificationFragment) shown(activity[0]);
        idleUntil(() -> id.binding.colorBand1.getBackground() instanceof ColorDrawable);
        assertEquals(640, ((BitmapDrawable) id.binding.profileImage.getDrawable()).getBitmap().getWidth());

        // the QR code is the employee's barcode with the seconds of the year inserted (a digit count at 9, then the digits)
        String barcode = id.employeeProfile.getEmployeeDigitalIdInfo().getEmployeeBarcode();
        assertTrue(barcode, barcode.startsWith("NJEMPE4521"));
        Bitmap qr = ((BitmapDrawable) id.binding.barcodeImage.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader the image holds nothing but the code, which fits a bitmap
        // drawn straight from it.
        StringBuilder shown = new StringBuilder(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
        int[] inserted = {14, 19, 24, 32, 35, 41, 48, 56};
        // The count digit at position 9 gives how many characters were inserted. They are removed
        // from the last insertion point back to the first, so the positions still to be removed do
        // not shift. For a count of 3, j runs 2, 1, 0 and removes the characters at 24, 19 and 14.
        for (int j = shown.charAt(9) - '1'; j >= 0; j--) shown.deleteCharAt(inserted[j]);
        // Removing the count digit itself last leaves the barcode as stored.
        assertEquals(barcode, shown.deleteCharAt(9).toString());

        String band = id.getCorrectColorBand();
        assertTrue(!band.isEmpty());
        String hash = AppHelper.bytesToHex(AppHelper.hmacSha256(AppHelper.getCurrentDateCompact(), band));
        // Band 1 is hex characters 0 to 5 of the hash and band 3 is characters 12 to 17, each read
        // as an RGB colour.
        assertEquals(Color.parseColor("#" + hash.substring(0, 6)), ((ColorDrawable) id.binding.colorBand1.getBackground()).getColor());
        assertEquals(Color.parseColor("#" + hash.substring(12, 18)), ((ColorDrawable) id.binding.colorBand3.getBackground()).getColor());
        // The activity's lifecycle is ended here so it does not outlive this test.
        TestApp.controller.pause().stop().destroy();
    }
}
