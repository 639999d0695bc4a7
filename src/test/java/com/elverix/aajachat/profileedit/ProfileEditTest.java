/*
 * Drives the profile edit screen end to end against the test server, then checks both the saved
 * account and what the server keeps after the upload. The server-side login, the CAMERA grant and
 * the fake camera resolver are all set up before the activity is built. The photo file is written
 * before the capture result is delivered, because the crop is handed that file's path. The helpers
 * login, data and http form a small form POST client whose replies are read through their data
 * object.
 */
package com.elverix.aajachat.profileedit;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.crop.RectangleCropActivity;
import com.elverix.aajachat.business.login.LabeledValueView;
import com.elverix.aajachat.business.login.infofirst.AvatarView;
import com.elverix.aajachat.business.login.infofirst.GenderSelector;
import com.elverix.aajachat.business.loctionchoose.LocationChooseActivity;
import com.elverix.aajachat.business.profileedit.ProfileEditActivity;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.http.ApiUrl;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;
import com.uc.videomaker.utils.file.FileUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.findInDialog;
import static com.elverix.aajachat.AppTestSupport.idle;
import static com.elverix.aajachat.AppTestSupport.logInAs;
import static com.elverix.aajachat.AppTestSupport.tapAfterDebounce;
import static com.elverix.aajachat.AppTestSupport.viewsOfType;
import static com.elverix.aajachat.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every field of the edit page, the avatar from the camera through the crop, the account
 * saved on pause, and the profile the upload at the next start leaves on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEditTest {
    /**
     * Logged in both on the server and in the app; the second input shows it when the page opens.
     */
    private static final String PHONE = "92-3005000025";

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void editsAreSavedOnPauseAndUploaded() throws Exception {
        // The server side logs in first, so it already holds an account for PHONE when the app
        // logs in.
        login();
        logInAs(PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A resolver entry for ACTION_IMAGE_CAPTURE gives the capture intent a camera activity to
        // resolve to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        ActivityController<ProfileEditActivity> controller = Robolectric.buildActivity(ProfileEditActivity.class).setup();
        Activity edit = controller.get();
        View root = edit.getWindow().getDecorView();
        // Inputs in layout order; indexes 0 to 4 are filled below with nickname, WhatsApp,
        // Facebook, email and introduction, as the saved fields show.
        List<EditText> inputs = viewsOfType(root, EditText.class);
        assertEquals(PHONE, inputs.get(1).getText().toString());

        tapAfterDebounce(viewsOfType(root, AvatarView.class).get(0));
        // The dialog entry is found by its full text, leading character and four spaces included.
        tapAfterDebounce(findInDialog("\ue63f    Take a photo"));
        IntentForResult shot = shadowOf(edit).getNextStartedActivityForResult();
        // Capture is started for result with request code 2, and its output is a content URI
        // rather than a file path.
        assertEquals(2, shot.requestCode);
        assertEquals("content", ((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // The fake camera never runs, so a 400 by 300 blue PNG is written at the avatar path,
        // which the crop intent below must name.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(PathConfig.getAvatarPath())) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A RESULT_OK for the capture makes the screen start the crop for result.
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(PathConfig.getAvatarPath(), crop.intent.getStringExtra("image_path"));
        // Built from the started intent so the cropper reads the same image_path; the idle lets it
        // settle before DONE is tapped.
        Activity cropper = Robolectric.buildActivity(RectangleCropActivity.class, crop.intent).setup().get();
        idle(100);
        tapAfterDebounce(findByText(cropper, "DONE"));
        // The cropper's own result code is handed back, ending the avatar path; the width check at
        // the end shows the crop rewrote the file.
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);

        String[] texts = {"Ravi Kumar", "+92 300 5000025", "ravi.fb", "ravi@example.com", "Cricket and chai"};
        for (int i = 0; i < texts.length; i++) {
            inputs.get(i).setText(texts[i]);
        }
        // The fourth child of the selector's second child is the choice that the saved gender of 2
        // below expects.
        tapAfterDebounce(((ViewGroup) viewsOfType(root, GenderSelector.class).get(0).getChildAt(1)).getChildAt(3));
        List<LabeledValueView> rows = viewsOfType(root, LabeledValueView.class);
        tapAfterDebounce(rows.get(0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so (1999, 0, 2) is 2 January 1999, which the page shows as
        // 2-1-1999, day first and unpadded.
        picker.updateDate(1999, 0, 2);
        tapAfterDebounce(picker.getButton(Dialog.BUTTON_POSITIVE));
        tapAfterDebounce(rows.get(1));
        IntentForResult choose = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(LocationChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        // The location screen is answered by hand with only a country_name extra.
        shadowOf(edit).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("country_name", "Kenya"));
        assertNotNull(findByText(root, "Kenya"));
        assertNotNull(findByText(root, "2-1-1999"));
        AppTestSupport.screenshot(edit, "profile_edit");

        // Pausing saves the account; the fields are joined with | so one assertion reports every
        // value, gender turned to text by concatenation.
        controller.pause();
        UserAccountBean saved = AccountManager2.getInstance().getAccountInfo();
        assertEquals("Ravi Kumar|+92 300 5000025|ravi.fb|ravi@example.com|Cricket and chai|2|2-1-1999|Kenya",
                String.join("|", saved.mNickName, saved.mWhatsApp, saved.mFaceBook, saved.mEmail,
                        saved.mIntroduction, "" + saved.mGender, saved.mBirthDay, saved.mCountry));
        // The file may be written after the pause returns, so it is polled; if the read gives
        // null, String.valueOf turns it into the text null and contains simply stays false.
        waitFor(() -> String.valueOf(FileUtils.readString(PathConfig.getAccountDir() + "account_info.json")).contains("Cricket and chai"));

        // The next start loads the saved account and uploads it.
        AccountManager2.getInstance().load();
        // Loading again stands for the next start, which uploads the account; optString gives an
        // empty string when nickname is missing, so the poll keeps waiting instead of failing.
        waitFor(() -> login().optString("nickname").equals("Ravi Kumar"));
        JSONObject stored = login();
        assertEquals("Ravi Kumar|ravi@example.com|Cricket and chai|2|2-1-1999|Kenya",
                String.join("|", stored.getString("nickname"), stored.getString("email"), stored.getString("biography"),
                        "" + stored.getInt("gender"), stored.getString("birthday"), stored.getString("country")));
        // The app's mAge and the server's age must agree.
        assertEquals(saved.mAge, stored.getInt("age"));
        // The avatar file now decodes AVATAR_SIZE wide, not at the photo's 400 pixels.
        assertEquals(AvatarView.AVATAR_SIZE, android.graphics.BitmapFactory.decodeFile(PathConfig.getAvatarPath()).getWidth());
    }

    /** Logs PHONE in on the server and returns the account it keeps. */
    private static JSONObject login() throws Exception {
        // The send reply carries the verify_code itself, so the login can follow at once with that
        // code.
        String code = data(http("/v1/user/sendverifycode", "phone=" + PHONE)).getString("verify_code");
        return data(http("/v1/user/login", "phone=" + PHONE + "&verify_code=" + code));
    }

    private static JSONObject data(byte[] reply) throws Exception {
        // Decodes the reply as UTF-8 JSON and returns its data object; a reply without one throws
        // JSONException.
        return new JSONObject(new String(reply, StandardCharsets.UTF_8)).getJSONObject("data");
    }

    /** A POST of form; the reply's body. */
    private static byte[] http(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiUrl.buildUrl(path)).openConnection();
        // Asking for output turns the request into a POST; getInputStream throws on an error
        // status, which fails the caller.
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
