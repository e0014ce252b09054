/*
 * Queries the package manager for launcher activities, builds each one with Robolectric's setup
 * and idles the main looper before reading its decor view. printTexts walks that tree depth-first,
 * and the same view is drawn into an ARGB bitmap at its laid-out size. The target directory must
 * already exist, since FileOutputStream does not create it.
 */
package com.ixletix.udskpds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, with Robolectric as its host: each MAIN/LAUNCHER activity of the manifest,
 * in turn. Prints the texts that each screen shows and saves it as target/&lt;Activity&gt;.png.
 * Not part of the test run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps the query to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            Intent intent = new Intent(launcher).setClassName(app, info.activityInfo.name);
            // asSubclass throws if a launcher entry names a class that is not an Activity.
            Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                    .setup().get();
            // Idling runs posted work, so the printed texts and the screenshot show the screen
            // after its start-up tasks.
            shadowOf(Looper.getMainLooper()).idle();

            String name = activity.getClass().getSimpleName();
            System.out.println("== " + name);
            View screen = activity.getWindow().getDecorView();
            printTexts(screen);

            // The decor view must be laid out: a width or height of 0 makes createBitmap throw
            // IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/" + name + ".png");
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view skips its whole subtree, so no text inside it prints.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and other TextView subclasses print too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
