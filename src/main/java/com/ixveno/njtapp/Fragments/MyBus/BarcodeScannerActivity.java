/*
 * Shows a ZXing camera scanner and returns the first decoded text to the caller. If the camera
 * permission is missing, onCreate requests it with code 202, and onRequestPermissionsResult starts
 * the camera once it is granted. The camera is also started in onStart and stopped in onStop,
 * pairing with the activity's visibility. handleResult returns the text with RESULT_OK and
 * finishes.
 */
package com.ixveno.njtapp.Fragments.MyBus;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;

import com.ixveno.njtapp.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    public ZXingScannerView scannerView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      // Asks for the camera permission whenever it is not granted, including when a rationale is
      // due.
      if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 202);
      }
      // The theme is set before setContentView so that it applies to the inflated layout.
      setTheme(R.style.ActivityThemeDefault);
      setContentView(R.layout.fragment_scanner_view);
      scannerView = findViewById(R.id.barcode_scannerview_sensor);
      scannerView.setAutoFocus(true);
  }

  @Override
  public void onStop() {
    if (scannerView != null) {
        // This releases the camera while the activity is not visible; onStart opens it again.
        scannerView.stopCamera();
    }
      super.onStop();
  }

 @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      switch (requestCode) {
          case 202:
              // An empty result, as when the request is cancelled, or a denial leaves the camera
              // off.
              if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  if (scannerView != null) {
                      scannerView.startCamera();
                      scannerView.setResultHandler(this);
                  }
              }
              break;
          default:
              break;
      }
  }

  @Override
  public void onStart() {
      if (scannerView != null) {
          // The result handler is registered again with each start, so a scan is delivered every
          // time the activity becomes visible.
          scannerView.startCamera();
          scannerView.setResultHandler(this);
      }
      super.onStart();
  }

    /**
     * Hands the scanned stop number back to MyBusRouteStopsFragment in the "data" extra.
     */
    @Override
    public void handleResult(Result result) {
        Intent data = new Intent();
        data.putExtra("data", result.getText());
        // The caller reads the scanned text from the "data" extra only when the result code is
        // RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }
}
