/*
 * Launches the app with no intent and checks that it lands on the trip planner of the "connection"
 * stack. It then lays out the window at 480 by 800 pixels, draws it into a bitmap and writes that
 * as a PNG under target. GraphicsMode NATIVE makes Robolectric draw with real graphics, so the
 * picture holds rendered views.
 */
package de.talnolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import de.talnolor.testing.AppRun;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

/**
 * The program's start: the launcher activity from the manifest, against the stand-in server.
 * Also the README's start command: prints the shown screen and its texts, saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startShowsTheTripPlannerOfTheMainStack() throws Exception {
        TalnolorApp app = AppRun.launch(null);

        assertEquals("connection", app.getCurrentStackName());
        assertTrue(app.getCurrentFragment() instanceof ConnectionRequestFragment);

        View window = app.getWindow().getDecorView();
        List<String> texts = AppRun.texts(window);
        System.out.println("Screen: " + app.getCurrentFragment().getClass().getName());
        System.out.println("Texts: " + texts);
        // Measure and layout must both run before draw. EXACTLY fixes the size whatever the views
        // ask for, matching the bitmap so the drawing fills it.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the test run's working directory, and the target
        // directory must already exist for the stream to open.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        // The only check on the texts: at least one must be on screen.
        assertTrue(texts.size() > 0);
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }
}
