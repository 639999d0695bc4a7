/*
 * Static helpers shared by the test classes. The server field makes startServer run once per class
 * loader, and setApi sets the aajachat.api system property, which is how tests redirect the app's
 * requests. View lookups walk the tree recursively from a root. waitFor and idle drive the paused
 * main looper, so UI work the app posts runs only when a test advances it.
 */
package com.elverix.aajachat;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.AajaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the server stand-in on the port that assets/api_host.txt names (or on
 * -Daajachat.port, which then points the app at it), waiting for replies on the main looper,
 * finding and tapping views, the app's state set as the app sets it, and saving screenshots.
 */
public final class AppTestSupport {
    /**
     * One per class loader; it stays null when the port was already bound, and the server already
     * on that port keeps answering.
     */
    private static AajaServer server;

    public static void startServer() throws IOException {
        try {
            if (server == null) {
                // The default port, unless the aajachat.port system property overrides it.
                int port = Integer.getInteger("aajachat.port", 8765);
                // Only a non-default port needs the app redirected; with the default port the
                // app's own host setting already points there.
                if (port != 8765) {
                    System.setProperty("aajachat.api", "http://localhost:" + port);
                }
                // If this throws BindException, server stays null, so a later call tries again and
                // meets the same exception.
                server = AajaServer.start(port);
            }
        } catch (BindException alreadyRunning) {
            // Started by an earlier test class in another sandbox of this JVM.
        }
    }

    /**
     * Checks the condition, then advances the looper 50 ms and sleeps 20 ms of real time so
     * background threads can deliver. The 15 second limit is wall-clock time, so a condition that
     * never holds fails after about 15 s however much looper time has passed.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
            Thread.sleep(20);
        }
    }

    /** Points the app at url, or back at its usual server when url is null. */
    public static void setApi(String url) {
        if (url == null) {
            System.clearProperty("aajachat.api");
        } else {
            System.setProperty("aajachat.api", url);
        }
    }

    /** A local port where nothing listens. */
    public static int closedPort() throws IOException {
        // Binding port 0 lets the OS choose a free port; try-with-resources closes the socket at
        // once, so the returned port has no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Advances the paused main looper by millis, running what falls due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A touch on view: the nearest view from it up that listens for clicks gets the click. */
    public static void tap(View view) {
        Assert.assertNotNull(view);
        // Walks up through the parents; if no ancestor listens, the walk runs off the top and
        // fails with an exception instead of returning.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A tap after the half second the app's debounce wants between taps; then what it posts runs. */
    public static void tapAfterDebounce(View view) {
        idle(600);
        tap(view);
        idle(10);
    }

    /** view itself or its nearest ancestor that is a type. */
    public static <T> T ancestor(View view, Class<T> type) {
        // Like tap, this has no stop at the root: a view with no such ancestor ends in an
        // exception.
        while (!type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return type.cast(view);
    }

    /** Every view under root (root too) that is a type, in layout order. */
    public static <T extends View> List<T> viewsOfType(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root is checked before its children, which gives a depth-first preorder list; views
        // of any visibility are included, unlike in findByText.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsOfType(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** findByText on activity's window, or null. */
    public static View findByText(Activity activity, String text) {
        return findByText(activity.getWindow().getDecorView(), text);
    }

    /** findByText in the latest dialog while it shows, or null. */
    public static View findInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches only the most recent dialog; an earlier dialog still showing beneath it is not
        // searched.
        return dialog == null || !dialog.isShowing() ? null : findByText(dialog.getWindow().getDecorView(), text);
    }

    /** Installs an app with this package name. */
    public static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Makes an account with only this phone number the logged-in one (not saved); returns it. */
    public static UserAccountBean logInAs(String phone) {
        UserAccountBean account = new UserAccountBean();
        account.mPhoneNumber = phone;
        AccountManager2.getInstance().setAccountInfo(account);
        return account;
    }

    /** The first visible view under root whose text is exactly text, or null. */
    public static View findByText(View root, String text) {
        // An invisible or gone view hides its whole subtree, so text under it is never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against any CharSequence, so styled text matches on its
        // characters alone.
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
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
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
