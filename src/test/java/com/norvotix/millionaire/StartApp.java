/*
 * Launches the launcher activity under Robolectric, draws its whole window into a bitmap and
 * writes it to target/screenshots/main.png. It prints the file's absolute path.
 */
package com.norvotix.millionaire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norvotix.millionaire.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, the host here (see README): gives MediaPlayer media info,
 * launches the launcher activity and saves a PNG of its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Each media source reports a 200 ms duration and no preparation delay. MediaPlayer.create
        // in MainActivity.onCreate then has media info to build its player from.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // decor view has been laid out and has a real width and height.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode, drawing onto this canvas produces real pixels rather than an
        // empty bitmap.
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        // The parent directory is created first so the stream can open even on a fresh checkout.
        // The path is relative, so it resolves against the test's working directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Home screen saved to " + out.getAbsolutePath());
    }
}
