/*
 * start drives the main looper in fixed 100 ms steps, and launch turns each started intent into a
 * fully set-up activity. printTexts walks the finished screen's view tree depth-first. The server
 * is shared static state, started before and stopped after the class's tests.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import receiptserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host, Robolectric, from the manifest's launcher activity with the
 * back-end stand-in running, waits for the splash to hand over, then prints the texts of the
 * screen it reaches and writes a screenshot of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  /**
   * Static because the JUnit class hooks that start and stop it are static.
   */
  private static StubServer server;

  /** Before the application starts, so that the server setting reaches RxHttpManager.init. */
  @BeforeClass
  public static void startServer() {
    server = StubServer.start();
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  @Test
  public void start() throws Exception {
      Context context = RuntimeEnvironment.getApplication();
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      Activity activity = launch(intent);
      // Polls at most 100 times. Each pass advances the looper clock by 100 ms and sleeps 50 ms of
      // real time for work on other threads, so the first screen gets up to 10 s of looper time to
      // start its next activity. getNextStartedActivity consumes the intent it returns.
      for (int i = 0; i < 100 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
      }
      // If no activity was started, the launcher activity itself is reported.
      if (intent != null) {
        activity = launch(intent);
      }
      // Another 20 steps, or 2 s of looper time, let posted work on the reached screen run before
      // its views are read.
      for (int i = 0; i < 20; i++) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
      }
      System.out.println("Screen: " + activity.getClass().getName());
      printTexts(activity.getWindow().getDecorView());
      // ShadowDialog keeps the most recent dialog even after it is dismissed, so isShowing filters
      // out closed ones.
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) {
        System.out.println("Dialog:");
        printTexts(dialog.getWindow().getDecorView());
      }
      View root = activity.getWindow().getDecorView();
      // Uses the decor view's laid-out size. A zero width or height would make createBitmap throw.
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      // The target directory must already exist relative to the working directory, or
      // FileOutputStream throws.
      try (FileOutputStream out = new FileOutputStream("target/start.png")) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot: target/start.png");
  }

  /**
   * The cast is unchecked: the component's class name is taken to name an Activity subclass.
   */
  @SuppressWarnings("unchecked")
  private static Activity launch(Intent intent) throws ClassNotFoundException {
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    // setup runs create, start, postCreate, resume and visible, so the decor view is attached and
    // laid out before drawing.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static void printTexts(View view) {
    // An invisible or gone view is skipped together with its whole subtree.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      CharSequence hint = ((TextView) view).getHint();
      // Text wins over hint. A hint is printed in brackets only when the text is empty, so empty
      // fields still show what they expect.
      if (text.length() > 0) {
        System.out.println("  " + text);
      } else if (hint != null) {
        System.out.println("  (" + hint + ")");
      }
    }
    // Children are visited in index order, so the output follows the layout depth-first.
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
