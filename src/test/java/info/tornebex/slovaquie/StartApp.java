package info.tornebex.slovaquie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The start command (README): Robolectric is the app's host here. Starts the radio server
 * replacement, launches MainActivity against it, prints what the screen shows and writes
 * target/screenshot.png. Surefire skips this class (its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Frames follow the clock that AppHost advances, so a name that scrolls (marquee) lets the looper get idle.
        ShadowChoreographer.setPaused(true);
        AppHost host = new AppHost();
        System.out.println("Radio server replacement at " + host.server.getBaseUrl());
        host.launch();
        // More than three radios means the grid is filled before the screen is printed and drawn.
        host.waitFor(() -> host.gridNames().size() > 3);
        View root = host.activity.getWindow().getDecorView();
        System.out.println("Screen: " + AppHost.texts(root, new ArrayList<>()));
        // Under w360dp-h640dp-xhdpi (density 2) the window is about 720 x 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        host.close();
    }
}
