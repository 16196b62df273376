/*
 * Runs the launch sequence twice and records each screen. The first run follows the splash to
 * onboarding, the journal chooser and the main screen; the second starts from a fresh splash.
 * show() idles, walks the window's views depth-first for their visible texts and draws the decor
 * view into a bitmap. Native graphics mode makes that drawing produce real pixels.
 */
package cz.galrirex.denik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cz.galrirex.denik.ui.main.MainActivity_;
import cz.galrirex.denik.ui.notification.ChooseRegionActivity_;
import cz.galrirex.denik.ui.onboarding.FirstStartActivity_;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app from its launcher against the API server stand-in,
 * prints each screen that it reaches with its visible texts and writes a PNG of it under target/.
 * A first run goes through the onboarding to the main screen; a later run opens the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    /**
     * Numbers the PNG files in the order shown, so the later run's screens come after the first
     * run's.
     */
    private int screens;

    @Test
    public void run() throws Exception {
        System.out.println("API server stand-in at " + server.getUrl());
        Activity splash = startLauncher().get();
        show(splash);
        // The splash moves on without a synchronous step, so the test waits until it has started
        // its next activity.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity firstStart = follow(splash, FirstStartActivity_.class).get();
        show(firstStart);
        firstStart.findViewById(R.id.start).performClick();
        Activity choose = follow(firstStart, ChooseRegionActivity_.class).get();
        show(choose);
        choose.findViewById(R.id.done).performClick();
        show(follow(choose, MainActivity_.class).get());

        System.out.println("== later run");
        // Preferences and data from the first run are still present, so this splash goes straight
        // to the main screen.
        Activity laterSplash = startLauncher().get();
        waitFor(() -> shadowOf(laterSplash).peekNextStartedActivity() != null);
        show(follow(laterSplash, MainActivity_.class).get());
    }

    private void show(Activity activity) throws Exception {
        // Idles first so pending layout and posted work finish before the views are read and
        // drawn.
        idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, root.getWidth(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter is raised before naming, so the first file is screen-1. The target directory
        // must exist, or the stream cannot be opened.
        File file = new File("target", "screen-" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + file);
    }

    // Texts of the views shown, the pager pages beside the screen left out
    private static void collectTexts(View view, int width, List<String> texts) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Hidden views and views whose left edge lies outside the window's width, such as
        // neighbouring pager pages, are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE || location[0] < 0 || location[0] >= width) {
            return;
        }
        if (view instanceof WebView) {
            // A web view draws nothing here, so its last loaded URL is printed in its place.
            texts.add("[web " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), width, texts);
            }
        }
    }
}
