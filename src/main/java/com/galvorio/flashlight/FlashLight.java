/*
 * Turns the device's camera flash into a torch toggled by one button, and shows a native ad and a
 * banner ad that hide themselves if they fail to load. onCreate checks for the flash feature, then
 * picks a torch path by API level: CameraManager torch mode on M and later, otherwise a legacy
 * Camera opened once and released in onDestroy. The click handler flips isFlashOn and swaps the
 * button image. The same API-level test must match in onCreate and onClick, because cm and camId
 * are set only on the M branch and camera and params only on the legacy branch.
 */
package com.galvorio.flashlight;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class FlashLight extends Activity {

    ImageButton powerButton;
    /**
     * Set once in onCreate and checked on every click, so a device without flash only ever gets
     * the toast.
     */
    boolean hasFlash;
    private Camera camera;
    /**
     * Changes only after the torch call succeeds, so a failed setTorchMode leaves both this flag
     * and the button image as they were.
     */
    private boolean isFlashOn = false;
    boolean flag = false;
    private CameraManager cm;
    /**
     * Stays null when the camera id list is empty or could not be read.
     */
    private String camId;
    /**
     * Read once from the legacy camera and reused, so each click edits this same object and pushes
     * it back with setParameters.
     */
    Camera.Parameters params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots and non-secure displays.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.ic_main);

        final NativeExpressAdView nativead1 = findViewById(R.id.native1);
        nativead1.loadAd(new AdRequest.Builder().build());

        // Shows the view once an ad arrives; on failure GONE removes it from the layout so it
        // takes no space.
        nativead1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                nativead1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                nativead1.setVisibility(View.GONE);
            }
        });

        final AdView adView = findViewById(R.id.banner);
        MobileAds.initialize(this, getString(R.string.banner));
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        hasFlash = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
        if (hasFlash) {
            // Empty by default, so the loop below runs zero times on the legacy path or if
            // getCameraIdList throws.
            String[] cameraIds = {};
            // The torch API of CameraManager needs M; older devices use the legacy Camera.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                try {
                    cm = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                    cameraIds = cm.getCameraIdList();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            } else {
                // The legacy camera is opened here and held for the life of the activity; it is
                // released in onDestroy.
                camera = Camera.open();
                params = camera.getParameters();
            }

            // Takes the first id in the list, so ids {"0", "1"} give camId "0".
            for (int i = 0; i < cameraIds.length; i++) {
                if (!cameraIds[i].equals(null)) {
                    camId = cameraIds[i];
                    break;
                }
            }
        } else {
            // The button is still set up below and repeats this toast on each tap.
            callAlert();
        }

        powerButton = findViewById(R.id.power);
        powerButton.setBackgroundResource(R.drawable.startbg);
        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasFlash) {
                    callAlert();
                } else {
                    if (!isFlashOn) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            try {
                                cm.setTorchMode(camId, true);
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                                // Returning here skips the state and image update, so the next tap
                                // tries to turn the torch on again.
                                return;
                            }
                        } else {
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(params);
                            // The legacy path starts the preview when switching on and stops it
                            // when switching off.
                            camera.startPreview();
                        }

                        isFlashOn = true;
                        powerButton.setBackgroundResource(R.drawable.stopbg);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            try {
                                cm.setTorchMode(camId, false);
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                                // Returning keeps isFlashOn true, so the next tap tries to switch
                                // off again.
                                return;
                            }
                        } else {
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(params);
                            camera.stopPreview();
                        }
                        isFlashOn = false;
                        powerButton.setBackgroundResource(R.drawable.startbg);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // camera is null on M and later or without flash, so only a camera opened on the legacy
        // path is released.
        if (camera != null) {
            camera.release();
        }
    }

    public void callAlert() {
        Toast.makeText(this, "Sorry, Device has no Flash Light feature.",
                Toast.LENGTH_SHORT).show();
    }
}
