package com.elverix.aajachat.common.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Builds the DialogView for each kind of dialog the app shows. A null listener leaves a button
 * that only closes the dialog.
 */
public class DialogBuilder {

    /**
     * The pay tasks: top-up is not offered, so this only says so.
     */
    public static DialogView build(Dialog dialog) {
        return new DialogView(dialog, "Top up", "Top-up is not available yet. Please check back later.",
                null, "OK", null, null, null);
    }

    public static DialogView build(Dialog dialog, String desc, View.OnClickListener ok) {
        return new DialogView(dialog, null, desc, null, "OK", ok, null, null);
    }

    public static DialogView build(Dialog dialog, String title, String desc, View.OnClickListener ok) {
        return new DialogView(dialog, title, desc, null, "OK", ok, null, null);
    }

    public static DialogView build(Dialog dialog, String title, String desc, View content, View.OnClickListener ok) {
        return new DialogView(dialog, title, desc, content, "OK", ok, null, null);
    }

    public static DialogView build(Dialog dialog, String title, String desc, View content,
                                   View.OnClickListener ok, View.OnClickListener other) {
        return new DialogView(dialog, title, desc, content, "OK", ok, "CANCEL", other);
    }

    /**
     * A group offer: the content is the group, "other" joins it and "ok" declines.
     */
    public static DialogView build(Dialog dialog, View content, String title, String desc,
                                   View.OnClickListener ok, View.OnClickListener other) {
        return new DialogView(dialog, title, desc, content, "LATER", ok, "JOIN", other);
    }

    /**
     * Asked on return from WhatsApp after a join: ok reports that the user did not get in.
     */
    public static DialogView build(Dialog dialog, View.OnClickListener ok) {
        return new DialogView(dialog, "Not in the group yet?",
                "The group may be full. Tap OK and we will keep trying to add you; keep AajaChat locked in your recent apps.",
                null, "OK", ok, null, null);
    }

    public static DialogView buildMessageContent(Dialog dialog, String msg, View.OnClickListener ok) {
        return build(dialog, msg, ok);
    }
}
