package com.oblanor.portal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.oblanor.portal.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import hrserver.HrServer;

/**
 * The app's start, as a phone would do it: the stub HR server on loopback, then the launcher
 * activity; it waits through the splash, saves target/start-screen.png of the screen it reaches
 * and prints that screen's activity and texts. Left out of the default test run; run it with
 * {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        HrServer server = new HrServer(HrServer.DEFAULT_PORT).start();
        AppDriver app = new AppDriver(server);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            app.launch(SplashScreenActivity.class, launcher);
            Activity reached = app.follow();
            app.waitFor("the screen to settle", () -> true);

            View decor = reached.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen reached: " + reached.getClass().getName());
            System.out.println("Texts shown: " + app.visibleTexts());
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
