/*
 * Loads the Music category's groups from the test server, takes the Bollywood Songs row and
 * exercises each way out of it. A tap joins, the invite icon and the popup's Invite share, and the
 * popup's Shortcut pins a launcher shortcut. The last part rebinds the row to a hand-built group
 * with a local cover file. It then repeats the pin with pinning turned off to reach the failure
 * toast.
 */
package com.elverix.aajachat.ui;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.classify.ClassifyActivity;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.ui.GroupItemView;
import com.elverix.aajachat.common.user.UserManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.elverix.aajachat.AppTestSupport.ancestor;
import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.installApp;
import static com.elverix.aajachat.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A group row joins on tap; invite glyph and the "more" popup share or pin a shortcut. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupItemViewTest {
    /**
     * Expected in the join intent, the shared text and the shortcut; the hand-built group reuses
     * it.
     */
    private static final String LINK = "https://chat.whatsapp.com/nNfribxUdl7dXTPyLsxPFk";

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void rowJoinsSharesAndPinsAShortcut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installing WhatsApp and granting the shortcut permission set up the join and pin paths.
        installApp("com.whatsapp");
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
        // The category id and name arrive as extras; the row is looked up once the list has
        // loaded.
        Activity activity = Robolectric.buildActivity(ClassifyActivity.class, new Intent()
                .putExtra("category_name", "Music").putExtra("category_id", "2")).setup().get();
        final View root = activity.getWindow().getDecorView();
        waitFor(() -> findByText(root, "Bollywood Songs") != null);
        // Climbs from the title's view to the row that holds it.
        GroupItemView row = ancestor(findByText(root, "Bollywood Songs"), GroupItemView.class);

        // Tap: a ticket spent, WhatsApp opened on the invite link, the join notification bound.
        int tickets = UserManager.getInstance().getAjaValue();
        // Tickets were read before the click, so the drop must be exactly one.
        row.performClick();
        assertEquals(tickets - 1, UserManager.getInstance().getAjaValue());
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals(LINK, chat.getDataString());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Notification 1's custom view is inflated into a throwaway FrameLayout to read its title,
        // and polled because it can update after the click returns.
        waitFor(() -> findByText(shadowOf(notifications).getNotification(1).contentView.apply(app, new FrameLayout(app)),
                "Joining Bollywood Songs WhatsApp group") != null);

        // Invite glyph and popup Invite: a share of the group's name and link.
        findByText(row, "\ue626").performClick();
        assertShared(shadowOf(activity).getNextStartedActivity());
        // This icon opens the popup; choosing Invite closes it before sharing.
        findByText(row, "\ue627").performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        findByText(popup.getContentView(), "Invite").performClick();
        assertFalse(popup.isShowing());
        assertShared(shadowOf(activity).getNextStartedActivity());

        // Popup Shortcut: pinned with the cover as its icon and the link for MainActivity.
        File cover = new File(app.getCacheDir(), "cover.png");
        // A 64 by 64 PNG in the cache directory serves as cover, so the pinned shortcut can carry
        // a bitmap icon.
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GroupBean group = new GroupBean();
        group.mGroupName = "Bollywood Songs";
        group.mChatId = "1002";
        group.mGroupCover = cover.getPath();
        group.mInviteLink3 = LINK;
        // The chat id becomes the shortcut id and the invite link its invite_link extra.
        row.bind(group);
        findByText(row, "\ue627").performClick();
        // A touch beside the items starts nothing.
        assertFalse(shadowOf(app).getLatestPopupWindow().getContentView().hasOnClickListeners());
        // The reopened popup's content view has no click listener of its own; Shortcut is then
        // picked from it.
        findByText(shadowOf(app).getLatestPopupWindow().getContentView(), "Shortcut").performClick();
        waitFor(() -> "Shortcut created".equals(ShadowToast.getTextOfLatestToast()));
        ShortcutInfo pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("1002", pinned.getId());
        assertEquals(LINK, pinned.getIntent().getStringExtra("invite_link"));
        assertEquals(Icon.TYPE_BITMAP, pinned.getIcon().getType());
        // With pinning reported unsupported, the same menu path ends in the failure toast.
        shadowOf(app.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        findByText(row, "\ue627").performClick();
        findByText(shadowOf(app).getLatestPopupWindow().getContentView(), "Shortcut").performClick();
        waitFor(() -> "Could not create the shortcut".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The share is a chooser wrapping ACTION_SEND whose text is the group name, a newline, then
     * the link.
     */
    private static void assertShared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Bollywood Songs\n" + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
