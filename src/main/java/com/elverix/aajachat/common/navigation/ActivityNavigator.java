/*
 * Static helpers that build Intents to start the app's screens and outside handlers. Screen
 * launches set the target class explicitly and pass arguments as string-keyed extras, so each key
 * here must match what the receiving activity reads. Some methods start for a result, either with
 * fixed request codes (0 pick image, 2 capture image, 4 login landing, 5 settings) or with one the
 * caller gives, and the caller's onActivityResult must match on those codes. No method returns a
 * value; outcomes arrive only through the started activity or its result.
 */
package com.elverix.aajachat.common.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.uc.videomaker.utils.app.PackageUtils;
import com.uc.videomaker.utils.file.FileProviderUtils;
import com.uc.videomaker.utils.file.FileUtils;
import com.uc.videomaker.widget.toast.ToastUtils;
import com.elverix.aajachat.R;
import com.elverix.aajachat.business.classify.ClassifyActivity;
import com.elverix.aajachat.business.crop.RectangleCropActivity;
import com.elverix.aajachat.business.lockapp.LockAppActivity;
import com.elverix.aajachat.business.loctionchoose.LocationChooseActivity;
import com.elverix.aajachat.business.login.infofirst.InfoFirstActivity;
import com.elverix.aajachat.business.login.infosecond.InfoSecondActivity;
import com.elverix.aajachat.business.login.landing.LoginLandingActivity;
import com.elverix.aajachat.business.login.verify.LoginVerifyActivity;
import com.elverix.aajachat.business.profileedit.ProfileEditActivity;
import com.elverix.aajachat.business.search.SearchActivity;
import com.elverix.aajachat.business.setting.SettingActivity;
import com.elverix.aajachat.business.setting.web.WebActivity;
import com.elverix.aajachat.business.taskcenter.TaskCenterActivity;
import com.elverix.aajachat.common.bean.GroupBean;
import com.elverix.aajachat.common.config.PathConfig;

import java.io.File;

public class ActivityNavigator {

    /**
     * When the package check fails, this shows a toast and returns without starting anything.
     * Otherwise it opens inviteUrl with ACTION_VIEW, and the system picks the handler for the
     * link. An ActivityNotFoundException from startActivity reaches the caller.
     */
    public static void openWhatsApp(Context context, String inviteUrl){
        if(!PackageUtils.isAppInstalled(context, "com.whatsapp")){
            ToastUtils.show(context, R.string.whatsapp_not_install);
            return;
        }

        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(inviteUrl));
        try {
            context.startActivity(viewIntent);
        } catch (ActivityNotFoundException ex) {
            throw ex;
        }
    }

    public static void openSearch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void openTaskCenter(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TaskCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * The receiving screen reads the category from the extras "category_name" and "category_id". A
     * null argument arrives there as a null extra.
     */
    public static void openClassify(Context context, String name, String id) {
        Intent intent = new Intent();
        intent.setClass(context, ClassifyActivity.class);
        intent.putExtra("category_name", name);
        intent.putExtra("category_id", id);
        context.startActivity(intent);
    }

    public static void openPlayStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (PackageUtils.isAppInstalled(context, "com.android.vending")) {
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent);
    }

    /**
     * The GroupBean travels as an extra, so it must be a type putExtra accepts. source goes along
     * as "group_info_source".
     */
    public static void openLockApp(Context context, GroupBean item, int source) {
        Intent intent = new Intent();
        intent.setClass(context, LockAppActivity.class);
        intent.putExtra("group_bean", item);
        intent.putExtra("group_info_source", source);
        context.startActivity(intent);
    }

    /**
     * context must be an Activity. It is cast so the landing screen can return a result under
     * request code 4, and any other Context throws ClassCastException.
     */
    public static void openLoginLanding(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginLandingActivity.class);
        ((Activity)context).startActivityForResult(intent, 4);
    }

    /**
     * Country code and phone number are passed separately as "country_code" and "phone_number".
     */
    public static void openLoginVerify(Context context, String countryCode, String phoneNumber) {
        Intent intent = new Intent();
        intent.setClass(context, LoginVerifyActivity.class);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("phone_number", phoneNumber);
        context.startActivity(intent);
    }

    public static void openInfoFirst(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InfoFirstActivity.class);
        context.startActivity(intent);
    }

    public static void openInfoSecond(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InfoSecondActivity.class);
        context.startActivity(intent);
    }

    /**
     * As with login landing, context must be an Activity, because the settings result comes back
     * under request code 5.
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        ((Activity)context).startActivityForResult(intent, 5);
    }

    public static void openProfileEdit(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ProfileEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the gallery picker under request code 0 only when some activity resolves ACTION_PICK
     * on external images. When none does, nothing happens.
     */
    public static void pickImage(Activity context) {
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (pickImageIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivityForResult(pickImageIntent, 0);
        }
    }

    public static void captureImage(Activity context) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(context.getPackageManager()) != null) {
            FileUtils.ensureFile(PathConfig.getAvatarPath());
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProviderUtils.getUriForFile(context, new File(PathConfig.getAvatarPath())) :
                    Uri.fromFile(new File(PathConfig.getAvatarPath()))); // use uri mode for the avatar path, use bitmap mode in default
            context.startActivityForResult(captureIntent, 2);
        }
    }

    /**
     * The caller picks requestCode so it can tell crop results apart. imagePath and targetSize go
     * as "image_path" and "target_size".
     */
    public static void openRectangleCrop(Activity context, int requestCode, String imagePath, int targetSize) {
        Intent intent = new Intent();
        intent.setClass(context, RectangleCropActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("target_size", targetSize);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The title is passed as a string resource id, not as text, so the web screen resolves the
     * string itself.
     */
    public static void openWeb(Context context, int titleResId, String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("web_title_res_id", titleResId);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    /**
     * The chosen location comes back in onActivityResult under the caller's requestCode.
     */
    public static void openLocationChoose(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, LocationChooseActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
