package com.galvorio.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlashLightTest {

    /** Launches FlashLight on a phone with one camera, its torch out, and lets the ads answer. */
    static FlashLight launch(boolean flash) throws Exception {
        // The flash argument decides whether the package manager reports the camera-flash feature;
        // launch(false) sets up the no-flash case.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        shadowOf(cameraManager()).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameraManager().setTorchMode("0", false);
        // setup() drives the activity through create, start and resume, so it is on screen before
        // the looper is idled.
        FlashLight activity = Robolectric.buildActivity(FlashLight.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static CameraManager cameraManager() {
        return (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    static int background(FlashLight activity) {
        // Returns the resource id that the button's background drawable was created from, so tests
        // can compare it with R.drawable.startbg or stopbg.
        return shadowOf(activity.powerButton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void launchIsSecureShowsStartAndDropsFailedAds() throws Exception {
        FlashLight activity = launch(true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(R.drawable.startbg, background(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.native1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void pressesLightAndPutOutTheTorch() throws Exception {
        FlashLight activity = launch(true);
        activity.powerButton.performClick();
        assertTrue(shadowOf(cameraManager()).getTorchMode("0"));
        assertEquals(R.drawable.stopbg, background(activity));
        activity.powerButton.performClick();
        assertFalse(shadowOf(cameraManager()).getTorchMode("0"));
        assertEquals(R.drawable.startbg, background(activity));
    }

    @Test
    public void beforeMarshmallowPressesDriveTheLegacyCamera() throws Exception {
        // SDK_INT 22 is one below Marshmallow's API 23, so the activity is launched as on an older
        // device.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        FlashLight activity = launch(true);
        // Reads the activity's private camera field by reflection, so the assertions inspect the
        // same Camera object the presses drive.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        activity.powerButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        activity.powerButton.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertFalse(shadowOf(camera).isPreviewing());
        activity.onDestroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void withoutFlashEveryPressOnlyWarns() throws Exception {
        FlashLight activity = launch(false);
        assertEquals("Sorry, Device has no Flash Light feature.", ShadowToast.getTextOfLatestToast());
        activity.powerButton.performClick();
        // One toast came at launch, so a count of 2 after one press means the press added exactly
        // one more.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(R.drawable.startbg, background(activity));
    }
}
