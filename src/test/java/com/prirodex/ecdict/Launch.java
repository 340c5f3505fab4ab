/*
 * Launches one activity under Robolectric with native graphics, lays out its window at a fixed
 * 1080 by 1920 size, prints its visible texts and writes the drawn window to a PNG file. The
 * activity name comes from the activity system property. That name is resolved against the app's
 * package unless it already contains a dot. The output path comes from the screenshot property,
 * and Host.start runs before the activity is built.
 */
package com.prirodex.ecdict;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start of the app on this host (README): does the host's part, launches an activity under
 * Robolectric (-Dactivity=MainActivity by default), prints the texts on screen and saves a PNG of
 * the window (-Dscreenshot, default target/screenshot.png). Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Host.start();
        String name = System.getProperty("activity", "MainActivity");
        // A name containing a dot is taken as fully qualified, so -Dactivity=OptionsActivity
        // becomes com.prirodex.ecdict.OptionsActivity. asSubclass throws ClassCastException when
        // the class found is not an Activity.
        Class<? extends Activity> type = Class.forName(name.contains(".") ? name : "com.prirodex.ecdict." + name)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Running the main looper's pending tasks lets work posted during setup reach the views
        // before they are printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand with EXACTLY specs. The bitmap created
        // below at the same 1080 by 1920 size is then fully covered by the drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first in child order. A view that is not VISIBLE is skipped along
     * with its whole subtree. A TextView prints its text, or its hint when the text is empty and a
     * hint is set.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) System.out.println("text: " + text);
            else if (hint != null) System.out.println("hint: " + hint);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
