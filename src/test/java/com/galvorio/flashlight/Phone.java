/*
 * Runs one scripted session of the FlashLight activity and prints its state. The flash property
 * (default true) picks the device, and the presses property (default 2) sets how many button
 * clicks follow launch. report prints a status line after launch and after each click. Native
 * graphics mode lets the final decor-view drawing produce real pixels for target/screen.png.
 */
package com.galvorio.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The start: see README.md. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    @Test
    public void run() throws Exception {
        FlashLight activity = FlashLightTest.launch(Boolean.parseBoolean(System.getProperty("flash", "true")));
        report("launch", activity);
        // Integer.getInteger falls back to 2 when presses is unset or not a number; presses=0
        // skips the loop.
        for (int press = 1; press <= Integer.getInteger("presses", 2); press++) {
            activity.powerButton.performClick();
            report("press " + press, activity);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist; try-with-resources closes
        // the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    private static void report(String step, FlashLight activity) throws Exception {
        System.out.println(step + ": torch "
                + (shadowOf(FlashLightTest.cameraManager()).getTorchMode("0") ? "lit" : "out")
                + ", button " + activity.getResources().getResourceEntryName(FlashLightTest.background(activity))
                + ", toasts " + ShadowToast.shownToastCount() + " (latest: " + ShadowToast.getTextOfLatestToast() + ")"
                + ", native1 " + shown(activity.findViewById(R.id.native1))
                + ", banner " + shown(activity.findViewById(R.id.banner)));
    }

    private static String shown(View view) {
        return view.isShown() ? "shown" : "gone";
    }
}
