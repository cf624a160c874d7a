/*
 * A runnable entry point. main runs this class through JUnitCore so that Robolectric hosts the app
 * outside a device. The start test starts the ExamWeb server and points AppState.baseUrl at it,
 * then creates, starts and shows MainActivity and drains the main looper. It prints every visible
 * text on the main screen and in open dialogs, and renders the screen into a PNG. Native graphics
 * mode makes root.draw paint real pixels into the bitmap.
 */
package cn.galvelor.kyyy;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import examweb.ExamWebServer;
import lib.common.base.config.AppState;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host (README: mvn test-compile exec:exec), not a test: Robolectric stands in for
 * the device. Starts the ExamWeb stand-in on loopback, points the app at it, starts the real
 * Application and launcher, prints the texts the main screen shows and saves it as
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        // Failures are printed as full stack traces. The exit code is 0 only when every test
        // passed, so a shell command can tell the outcome.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The URL is set before the activity is built, so requests made during startup already go
        // to this server.
        AppState.baseUrl = ExamWebServer.start();
        System.out.println("ExamWeb stand-in: " + AppState.baseUrl);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs the tasks posted during startup, such as dialogs shown later, before anything is
        // printed or drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("== 主页面");
        printTexts(root);
        // getShownDialogs also returns dialogs that were closed again, so only those still showing
        // are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== 对话框");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // The bitmap takes the decor view's laid-out size, which is only known because the
        // activity was made visible above.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        // Creates target/ if it is missing; the stream is closed by try-with-resources even if
        // compress throws.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Returning early also skips the children of a hidden view, so texts inside a gone layout
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
