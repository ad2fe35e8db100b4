/*
 * Runs BarcodeScannerActivity under Robolectric. One test feeds it a decoded QR result through
 * handleResult and checks the result intent returned to its caller. The other checks that setup
 * requests the camera permission when the rationale flag marks an earlier refusal.
 */
package com.ixveno.njtapp.Fragments.MyBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The MyBus QR scan hands the scanned stop number back (job 7). */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerActivityTest {
    @Test
    public void scannedStopNumberComesBackInTheDataExtra() {
        BarcodeScannerActivity activity = Robolectric.buildActivity(BarcodeScannerActivity.class).setup().get();
        // Calling handleResult directly skips the camera entirely. Only the Result's text and
        // format are set.
        activity.handleResult(new Result("31858", null, null, BarcodeFormat.QR_CODE));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("31858", Shadows.shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void theCameraIsAskedForAgainAfterTheRiderDeniedItOnce() {
        // With the rationale flag set, as after one denial, setup must still end with a camera
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        BarcodeScannerActivity activity = Robolectric.buildActivity(BarcodeScannerActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
