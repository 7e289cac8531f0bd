/*
 * Launches the app from its launcher intent under Robolectric and follows each activity it starts
 * until none starts within about three seconds, or the started intent has no component. It then
 * prints the last screen's class and visible texts and draws its decor view into a PNG file. The
 * do-while loop builds each activity with setup() and then polls the application's
 * started-activity queue while idling the main looper. This way the text walk and the drawing only
 * see the final screen. Native graphics mode and the fixed qualifiers give the window real pixels
 * and a set size to draw into.
 */
package com.calderio.lty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command ({@code mvn -o test -Dtest=StartApp}). Starts the app from
 * its launcher intent against the stand-in server beside it, follows the screens it opens, then
 * prints the screen it reaches (activity and texts) and saves its window as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity screen;
        do {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            long end = System.currentTimeMillis() + 3000;
            // The deadline is reset for each screen, so every activity gets up to 3000 ms to start
            // another. Idling the looper runs posted work, and the 20 ms sleep gives other threads
            // time to finish between polls.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } while (intent != null && intent.getComponent() != null);
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + screen.getClass().getName() + "\nTexts:" + texts);
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved as target/start.png");
    }

    /**
     * Walks the view tree depth-first and skips any view that is not VISIBLE, together with its
     * whole subtree. A TextView adds its text, or its hint in brackets when the text is empty (a
     * blank field hinted Phone gives [Phone]), and adds nothing when both are empty.
     */
    private static void collect(View v, StringBuilder texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (text.length() > 0) texts.append("\n  ").append(text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
