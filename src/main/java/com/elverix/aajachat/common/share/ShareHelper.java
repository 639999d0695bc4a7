/*
 * Copies the bundled share images from assets into two pairs of directories on a background
 * thread, and builds ACTION_SEND chooser intents. shareRandom looks in the kind's share dir first
 * and its default dir second. It attaches a random file from the first non-empty one.
 * prepareShareAssets fills the default dirs and scheduleResourceCheck fills the share dirs, both
 * with the same skip-existing copy.
 */
package com.elverix.aajachat.common.share;

import android.content.Context;
import android.content.Intent;

import com.uc.videomaker.utils.file.FileProviderUtils;
import com.uc.videomaker.utils.thread.task.ThreadManager;
import com.elverix.aajachat.R;
import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.config.PathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * Share images and share intents. The images come from the placeholders bundled under
 * assets/share/normal and assets/share/adult.
 */
public class ShareHelper {

    /**
     * Copies the bundled images into the default share dirs, which shareRandom falls back to.
     */
    public static void prepareShareAssets() {
        copyInBackground(PathConfig.getNormalDefaultDir(), PathConfig.getAdultDefaultDir());
    }

    /**
     * Fills the share dirs that shareRandom picks from. Files already there are kept, so running
     * this on every show costs only a directory check.
     */
    public static void scheduleResourceCheck() {
        copyInBackground(PathConfig.getNormalShareDir(), PathConfig.getAdultShareDir());
    }

    /**
     * Shares the invite text with a random image of the given kind, 0 normal or 1 adult. With no
     * image on disk yet, the text goes alone.
     */
    public static void shareRandom(Context context, int flag) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " market://details?id=" + context.getPackageName());

        // Any flag other than GroupBean.ADULT, not only 0, selects the normal dirs.
        String[] dirs = flag == GroupBean.ADULT
                ? new String[]{PathConfig.getAdultShareDir(), PathConfig.getAdultDefaultDir()}
                : new String[]{PathConfig.getNormalShareDir(), PathConfig.getNormalDefaultDir()};
        for (String dir : dirs) {
            // listFiles returns null for a missing or unreadable dir, so that case falls through
            // to the next dir just like an empty one.
            File[] images = new File(dir).listFiles();
            if (images != null && images.length > 0) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getUriForFile(context,
                        images[new Random().nextInt(images.length)]));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                break;
            }
        }
        send(context, intent);
    }

    public static void shareGroup(Context context, GroupBean group) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, group.mGroupName + "\n" + group.mInviteLink3);
        send(context, intent);
    }

    private static void send(Context context, Intent intent) {
        context.startActivity(Intent.createChooser(intent, null));
    }

    private static void copyInBackground(final String normalDir, final String adultDir) {
        // Both copies run in sequence on one posted task off the calling thread. copyAssets
        // catches its own exceptions, so a failure in the normal copy does not stop the adult one.
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                copyAssets("share/normal", normalDir);
                copyAssets("share/adult", adultDir);
            }
        });
    }

    /**
     * Copies each file of the asset folder that the target dir lacks. A failure leaves the rest
     * for the next call.
     */
    private static void copyAssets(String assetDir, String dir) {
        try {
            // Only names directly under assetDir are copied. The target dir must already exist,
            // because nothing here creates it and FileOutputStream throws when the parent is
            // missing.
            for (String name : AajaChatApplication.getAppContext().getAssets().list(assetDir)) {
                File target = new File(dir, name);
                // A name that already exists is skipped regardless of its size, which keeps repeat
                // calls to a single existence check per file.
                if (target.exists()) {
                    continue;
                }
                InputStream in = AajaChatApplication.getAppContext().getAssets().open(assetDir + "/" + name);
                OutputStream out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                out.close();
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
