package com.alvira.datingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.alvira.datingapp.views.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: the program's start. Starts the backend stand-in (stubs/server) on this machine,
 * launches the launcher activity under Robolectric against it, prints what the first screen
 * shows and saves a screenshot.
 *   mvn -B test -Dtest=ScreenLauncher [-Dscreen.qualifiers=w411dp-h891dp-xxhdpi]
 * Excluded from a normal `mvn test` (surefire <excludes>, see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLauncher {

  @Test
  public void launch() throws Exception {
    BackendServer server = new BackendServer().start(Integer.getInteger("backend.port", 0));
    System.setProperty("backend.url", server.baseUrl());
    RuntimeEnvironment.setQualifiers(System.getProperty("screen.qualifiers", "w360dp-h640dp-xhdpi"));
    System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
    try {
      Activity splash = Robolectric.buildActivity(SplashActivity.class,
          new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
      // the splash's requests (client hash, view settings, stored user) run off the main thread
      for (int i = 0; i < 40; i++) {
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
      }
      Intent next = Shadows.shadowOf(splash).peekNextStartedActivity();
      Activity shown = splash;
      if (next != null && splash.isFinishing()) {
        shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
      }
      System.out.println("ScreenLauncher: backend stand-in at " + server.baseUrl());
      System.out.println("ScreenLauncher: first screen " + shown.getClass().getName() + " shows:");
      printTexts(shown.getWindow().getDecorView());

      View decor = shown.getWindow().getDecorView();
      Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      int[] result = {-1};
      PixelCopy.request(shown.getWindow(), bmp, r -> result[0] = r, new Handler(Looper.getMainLooper()));
      ShadowLooper.idleMainLooper();
      assertEquals("PixelCopy result", PixelCopy.SUCCESS, result[0]);
      File out = new File(System.getProperty("screen.out", "target/screens/" + shown.getClass().getSimpleName() + ".png"));
      out.getAbsoluteFile().getParentFile().mkdirs();
      try (OutputStream os = new FileOutputStream(out)) {
        assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
      }
      System.out.println("ScreenLauncher: screenshot " + out.getAbsolutePath());
    } finally {
      System.clearProperty("robolectric.pixelCopyRenderMode");
      System.clearProperty("backend.url");
      server.stop();
    }
  }

  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      if (text != null && text.length() > 0) System.out.println("  " + text);
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
    }
  }
}
