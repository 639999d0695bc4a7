/*
 * Turns a group into a pinned launcher shortcut through ShortcutManagerCompat. It first checks
 * that the launcher supports pinning. It then builds an explicit MainActivity intent carrying the
 * invite link in the "invite_link" extra, wraps it with a label and icon, and asks the launcher to
 * pin it.
 */
package com.elverix.aajachat.common.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.elverix.aajachat.R;
import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.business.main.MainActivity;
import com.elverix.aajachat.common.bean.GroupBean;

/**
 * Pins a launcher shortcut for a group. The shortcut starts MainActivity with the group's invite
 * link, which MainActivity opens in WhatsApp.
 */
public class ShortcutCreator {

    /**
     * A null bitmap, for example a cover that failed to load, falls back to the launcher icon.
     * Returns false when the launcher cannot pin shortcuts or refuses the request.
     */
    public static boolean createShortcut(GroupBean group, Bitmap bitmap) {
        Context context = AajaChatApplication.getAppContext();
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }

        // Shortcut intents need an action.
        Intent intent = new Intent(Intent.ACTION_VIEW, null, context, MainActivity.class);
        intent.putExtra("invite_link", group.mInviteLink3);

        // The shortcut id is the group's mChatId, so each group gets one id, and mGroupName
        // becomes the short label.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, group.mChatId)
                .setShortLabel(group.mGroupName)
                .setIcon(bitmap != null ? IconCompat.createWithBitmap(bitmap)
                        : IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                .setIntent(intent)
                .build();
        // Passing null for the IntentSender asks for no callback once the shortcut has been
        // pinned.
        return ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
