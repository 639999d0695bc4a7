package com.elverix.aajachat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Assert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;

import server.AajaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the server stand-in on the port that assets/api_host.txt names (or on
 * -Daajachat.port, which then points the app at it), waiting for
 * replies on the main looper, finding views by their text and saving screenshots.
 */
public final class AppTestSupport {
    private static AajaServer server;

    public static void startServer() throws IOException {
        try {
            if (server == null) {
                int port = Integer.getInteger("aajachat.port", 8765);
                if (port != 8765) {
                    System.setProperty("aajachat.api", "http://localhost:" + port);
                }
                server = AajaServer.start(port);
            }
        } catch (BindException alreadyRunning) {
            // Started by an earlier test class in another sandbox of this JVM.
        }
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The first visible view under root whose text is exactly text, or null. */
    public static View findByText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
