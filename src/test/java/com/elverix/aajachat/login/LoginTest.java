/*
 * Drives the login and registration screens one at a time against the shared test server. Each
 * activity is built with Robolectric, and what it starts is read from its shadow instead of being
 * followed into the next screen. Landing checks the number against the country and then starts
 * verification; verification shows a server code in a dialog, or for +91 reads it from an SMS, and
 * on success saves the account and starts InfoFirst. InfoFirst and InfoSecond fill in the profile
 * and get their results back through receiveResult. Several tests first build MainActivity or
 * LoginLandingActivity only to check whether leaving the login pages finishes them.
 */
package com.elverix.aajachat.login;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.business.crop.RectangleCropActivity;
import com.elverix.aajachat.business.loctionchoose.LocationChooseActivity;
import com.elverix.aajachat.business.login.LabeledValueView;
import com.elverix.aajachat.business.login.infofirst.AvatarView;
import com.elverix.aajachat.business.login.infofirst.GenderSelector;
import com.elverix.aajachat.business.login.infofirst.InfoFirstActivity;
import com.elverix.aajachat.business.login.infosecond.InfoSecondActivity;
import com.elverix.aajachat.business.login.landing.LoginLandingActivity;
import com.elverix.aajachat.business.login.verify.LoginVerifyActivity;
import com.elverix.aajachat.business.main.MainActivity;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.dimen.Dimens;
import com.elverix.aajachat.common.user.UserManager;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;
import com.uc.videomaker.utils.file.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.elverix.aajachat.AppTestSupport.findByText;
import static com.elverix.aajachat.AppTestSupport.findInDialog;
import static com.elverix.aajachat.AppTestSupport.idle;
import static com.elverix.aajachat.AppTestSupport.logInAs;
import static com.elverix.aajachat.AppTestSupport.tapAfterDebounce;
import static com.elverix.aajachat.AppTestSupport.viewsOfType;
import static com.elverix.aajachat.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login and registration: landing, verification, the two profile steps and leaving
 * registration.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        AppTestSupport.startServer();
    }

    /** Country picker, button colour, invalid toast, on to verify. */
    @Test
    public void landingChecksTheNumberForTheCountryAndOpensVerify() throws Exception {
        // Cleared so landing runs logged out, which decides what the close glyph does at the end.
        AccountManager2.getInstance().clear();
        // Built only to show at the end that closing the login pages leaves it running.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity landing = Robolectric.buildActivity(LoginLandingActivity.class).setup().get();
        View root = landing.getWindow().getDecorView();
        EditText phone = viewsOfType(root, EditText.class).get(0);
        TextView login = (TextView) findByText(root, "LOGIN");
        // Five digits are invalid: the button keeps the inactive colour, and a tap gives only a
        // toast.
        phone.setText("12345");
        assertEquals(Dimens.BUTTON_INACTIVE_COLOR, ((ColorDrawable) login.getBackground()).getColor());
        tapAfterDebounce(login);
        assertEquals("Invalid phone number", ShadowToast.getTextOfLatestToast());
        // null: no screen was started for the invalid number.
        assertNull(shadowOf(landing).getNextStartedActivity());
        // Ten digits for the default country make the button active.
        phone.setText("9876543210");
        assertEquals(Dimens.BUTTON_ACTIVE_COLOR, ((ColorDrawable) login.getBackground()).getColor());

        // The country label is the name, a space and a glyph character, with a left compound
        // drawable beside it.
        TextView country = (TextView) findByText(root, "India \ue623");
        assertNotNull(country.getCompoundDrawables()[0]);
        tapAfterDebounce(country);
        // A dialog row is tapped through the text's parent, which is the clickable row.
        tapAfterDebounce((View) findByText(dialogRoot(), "Pakistan").getParent());
        assertEquals("Pakistan \ue623", country.getText().toString());
        assertNotNull(country.getCompoundDrawables()[0]);
        phone.setText("3001234567");
        AppTestSupport.screenshot(landing, "login_landing");
        tapAfterDebounce(login);
        Intent verify = shadowOf(landing).getNextStartedActivity();
        assertEquals(LoginVerifyActivity.class.getName(), verify.getComponent().getClassName());
        // Verification gets the country's dialling code and the bare number as separate extras.
        assertEquals("+92", verify.getStringExtra("country_code"));
        assertEquals("3001234567", verify.getStringExtra("phone_number"));

        // Switching back to India must restore the left drawable and show +91.
        tapAfterDebounce(country);
        tapAfterDebounce((View) findByText(dialogRoot(), "India").getParent());
        assertNotNull(country.getCompoundDrawables()[0]);
        assertNotNull(findByText(root, "+91"));

        // Logged out, the close glyph just closes the login pages.
        tapAfterDebounce(findByText(root, "\ue622"));
        assertTrue(landing.isFinishing());
        assertFalse(main.isFinishing());
    }

    /**
     * The server's code in a dialog, a wrong code, the countdown and resend, a new user going
     * on to InfoFirst with the account saved, then the same number again closing the login pages.
     */
    @Test
    public void verifyShowsTheServerCodeAndLogsIn() throws Exception {
        // Logged out at the start, so this number goes through as a new user and verification
        // leads to InfoFirst.
        AccountManager2.getInstance().clear();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity landing = Robolectric.buildActivity(LoginLandingActivity.class).setup().get();
        // Opening verification already asks the server for a code, as the toast shows.
        Activity verify = verify("+92", "3004000021");
        View root = verify.getWindow().getDecorView();
        assertEquals("request sms code", ShadowToast.getTextOfLatestToast());
        View resend = findByText(root, "Resend");
        // Resend stays unclickable while the countdown runs.
        assertFalse(resend.isClickable());
        // null: any showing dialog with four digits counts as the first code.
        Dialog first = awaitCode(null);
        String code = dialogText(first);
        EditText input = viewsOfType(root, EditText.class).get(0);
        // Adding a digit to the code makes it wrong for certain.
        input.setText(code + "1");
        tapAfterDebounce(findByText(root, "NEXT"));
        assertEquals("sms code is wrong", ShadowToast.getTextOfLatestToast());

        // Sixty seconds of idle time are enough for the countdown to end.
        idle(60000);
        assertTrue(resend.isClickable());
        AppTestSupport.screenshot(verify, "login_verify");
        tapAfterDebounce(resend);
        idle(1500);
        // The resend restarts the countdown, so Resend is unclickable again.
        assertFalse(resend.isClickable());
        // Passing the first dialog means only a new code dialog is accepted.
        Dialog second = awaitCode(first);
        code = dialogText(second);
        // OK in the code dialog copies the code into the input.
        tapAfterDebounce(findByText(second.getWindow().getDecorView(), "OK"));
        assertEquals(code, input.getText().toString());
        tapAfterDebounce(findByText(root, "NEXT"));
        // Login completes asynchronously, so this waits for the account before checking what was
        // started.
        waitFor(() -> AccountManager2.getInstance().isLoggedIn());
        assertEquals(InfoFirstActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        // The stored number joins the code without "+" to the number with a hyphen: +92 and
        // 3004000021 give 92-3004000021.
        assertEquals("92-3004000021", AccountManager2.getInstance().getAccountInfo().mPhoneNumber);
        // String.valueOf turns a null read into the text "null", so the wait keeps polling until
        // the file exists and holds the number.
        waitFor(() -> String.valueOf(FileUtils.readString(PathConfig.getAccountDir() + "account_info.json")).contains("92-3004000021"));

        // Verifying the same number again, now stored, finishes verify and landing without
        // starting InfoFirst.
        Activity verifyAgain = verify("+92", "3004000021");
        // The wait passes over the second dialog, so it only takes the dialog for this screen.
        tapAfterDebounce(findByText(awaitCode(second).getWindow().getDecorView(), "OK"));
        tapAfterDebounce(findByText(verifyAgain, "NEXT"));
        waitFor(verifyAgain::isFinishing);
        assertTrue(landing.isFinishing());
        assertFalse(main.isFinishing());
        // An existing account starts no next screen.
        assertNull(shadowOf(verifyAgain).getNextStartedActivity());
    }

    /** Leaving verification before the code is due shows no code dialog. */
    @Test
    public void leavingVerifyBeforeTheCodeShowsNoDialog() throws Exception {
        // Opens verification and leaves it before the code dialog is due.
        ActivityController<LoginVerifyActivity> controller = verifyScreen("+92", "3004000019");
        // Real time, not looper time, so background work can run before the screen is torn down.
        Thread.sleep(1000);
        idle(100);
        controller.pause().stop().destroy();
        // Twelve seconds of looper time after destroy give any pending code dialog the chance to
        // appear.
        idle(12000);
        // null: no dialog was created at all in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Verification for +91 with the SMS permission: no dialog, the code is read from the incoming SMS. */
    @Test
    public void indianNumberTakesTheCodeFromSms() throws Exception {
        // With RECEIVE_SMS granted, +91 verification waits for an SMS instead of showing the code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        Activity verify = verify("+91", "9876500021");
        Thread.sleep(1000);
        idle(12000);
        // Even after the wait there is no code dialog on this path.
        assertNull(ShadowDialog.getLatestDialog());
        // A GSM SMS-DELIVER PDU: no service centre, sender 1234, UCS-2 text.
        byte[] body = "AajaChat code 4321".getBytes(StandardCharsets.UTF_16BE);
        // 16 header bytes and then the body; the last header byte carries the body length, and 18
        // characters of UTF-16BE make 36 body bytes, so the PDU is 52 bytes.
        byte[] pdu = new byte[16 + body.length];
        System.arraycopy(new byte[]{0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0, (byte) body.length}, 0, pdu, 0, 16);
        System.arraycopy(body, 0, pdu, 16, body.length);
        // Sent as an SMS_RECEIVED broadcast with the PDU array under "pdus".
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new byte[][]{pdu}));
        idle(100);
        // From the text "AajaChat code 4321" only the four digits reach the input.
        assertEquals("4321", viewsOfType(verify.getWindow().getDecorView(), EditText.class).get(0).getText().toString());
    }

    /** Avatar from the album through the crop, name and gender enable NEXT, on to InfoSecond. */
    @Test
    public void infoFirstTakesAvatarNameAndGender() throws Exception {
        // Logged in under a fixed number for the profile steps.
        logInAs("92-3004000099");
        // Deletes an avatar left by an earlier test, so the red check below can only pass on this
        // crop.
        new File(PathConfig.getAvatarPath()).delete();
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // A resolver for the pick intent gives the album choice an activity to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, resolver("gallery"));
        Activity info = Robolectric.buildActivity(InfoFirstActivity.class).setup().get();
        View root = info.getWindow().getDecorView();
        AvatarView avatar = viewsOfType(root, AvatarView.class).get(0);
        tapAfterDebounce(avatar);
        assertNotNull(findByText(dialogRoot(), "Change avatar"));
        tapAfterDebounce(findByText(dialogRoot(), "\ue640    Choose from album"));
        // Choosing the album closes the sheet before the picker starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        IntentForResult picked = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picked.intent.getAction());
        // A 300×200 PNG that is red all over, so any crop of it is red.
        File photo = redPng(new File(info.getCacheDir(), "photo.png"));
        // The picked file comes back as a file Uri in the result data.
        shadowOf(info).receiveResult(picked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // The crop gets the picked file's path and the avatar size as its target.
        assertEquals(photo.getPath(), crop.intent.getStringExtra("image_path"));
        assertEquals(AvatarView.AVATAR_SIZE, crop.intent.getIntExtra("target_size", 0));
        Activity cropper = Robolectric.buildActivity(RectangleCropActivity.class, crop.intent).setup().get();
        idle(100);
        AppTestSupport.screenshot(cropper, "crop");
        tapAfterDebounce(findByText(cropper, "DONE"));
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop's result reaches InfoFirst with no data intent.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        ImageView image = viewsOfType(avatar, ImageView.class).get(0);
        // A red pixel at AVATAR_SIZE/2 in both directions shows that the image set on the avatar
        // came from the red file.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(AvatarView.AVATAR_SIZE / 2, AvatarView.AVATAR_SIZE / 2) == Color.RED);

        View next = findByText(root, "NEXT");
        viewsOfType(root, EditText.class).get(0).setText("Ravi");
        // A name alone leaves NEXT disabled; a gender is needed as well.
        assertFalse(next.isClickable());
        GenderSelector gender = viewsOfType(root, GenderSelector.class).get(0);
        // Taps the second child of the selector's second child; the test then expects gender 1.
        tapAfterDebounce(((ViewGroup) gender.getChildAt(1)).getChildAt(1));
        assertTrue(next.isClickable());
        // Clearing the name disables NEXT and refilling it enables NEXT again, so the check runs
        // on every change.
        viewsOfType(root, EditText.class).get(0).setText("");
        assertFalse(next.isClickable());
        viewsOfType(root, EditText.class).get(0).setText("Ravi");
        assertTrue(next.isClickable());
        AppTestSupport.screenshot(info, "info_first");
        tapAfterDebounce(next);
        assertEquals(InfoSecondActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // NEXT saves the name and gender to the account.
        assertEquals("Ravi", AccountManager2.getInstance().getAccountInfo().mNickName);
        assertEquals(1, AccountManager2.getInstance().getAccountInfo().mGender);
    }

    /**
     * The located country (then one from the chooser), birthday, email from the account list;
     * DONE closes the login pages and the main screen shows the register reward.
     */
    @Test
    @Config(shadows = IndiaGeocoder.class)
    public void infoSecondCompletesRegistration() throws Exception {
        logInAs("92-3004000099");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Paused so the register reward waits for the resume at the end.
        main.pause();
        // The location permissions let InfoSecond find the country itself, and GET_ACCOUNTS lets
        // it read the device accounts for the email.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS);
        // Any position will do, because IndiaGeocoder returns India for every one.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(28.6);
        fix.setLongitude(77.2);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // One device account, whose name should fill the email field.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("ravi@gmail.com", "com.google"));

        ActivityController<InfoSecondActivity> controller = Robolectric.buildActivity(InfoSecondActivity.class).setup();
        Activity info = controller.get();
        View root = info.getWindow().getDecorView();
        // India appears only after the location and geocoder lookups.
        waitFor(() -> findByText(root, "India") != null);
        List<LabeledValueView> rows = viewsOfType(root, LabeledValueView.class);
        // Row 0 opens the birthday picker and row 1 the country chooser.
        tapAfterDebounce(rows.get(1));
        IntentForResult choose = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(LocationChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        // The chooser's country_name replaces the located country.
        shadowOf(info).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("country_name", "Nepal"));
        assertNotNull(findByText(root, "Nepal"));

        View done = findByText(root, "DONE");
        // DONE stays disabled until a birthday is picked.
        assertFalse(done.isClickable());
        tapAfterDebounce(rows.get(0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Twenty years ago tomorrow: 19 full years.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.DATE, 1);
        born.add(Calendar.YEAR, -20);
        picker.updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DATE));
        tapAfterDebounce(picker.getButton(Dialog.BUTTON_POSITIVE));
        // The label is day-month-year with a one-based month and no zero padding, so day 5 of
        // month index 2 shows as 5-3 followed by the year.
        String birthday = born.get(Calendar.DATE) + "-" + (born.get(Calendar.MONTH) + 1) + "-" + born.get(Calendar.YEAR);
        assertNotNull(findByText(root, birthday));
        assertTrue(done.isClickable());
        // Tapping the email field's parent fills it from the device account.
        tapAfterDebounce((View) viewsOfType(root, EditText.class).get(0).getParent());
        assertEquals("ravi@gmail.com", viewsOfType(root, EditText.class).get(0).getText().toString());
        AppTestSupport.screenshot(info, "info_second");

        tapAfterDebounce(done);
        assertTrue(info.isFinishing());
        // InfoSecond is paused before main resumes, as when the user comes back to main.
        controller.pause();
        UserAccountBean account = AccountManager2.getInstance().getAccountInfo();
        // One joined string checks all three saved fields in a single assertion.
        assertEquals(birthday + "|Nepal|ravi@gmail.com", account.mBirthDay + "|" + account.mCountry + "|" + account.mEmail);
        // One day short of twenty years gives an age of 19.
        assertEquals(19, account.mAge);
        main.resume();
        waitFor(() -> findInDialog("Registered") != null);
    }

    /** InfoSecond without the location permission: asked once; a denial is not asked again on resume. */
    @Test
    public void infoSecondAsksForLocationOnce() throws Exception {
        logInAs("92-3004000099");
        ActivityController<InfoSecondActivity> controller = Robolectric.buildActivity(InfoSecondActivity.class).setup();
        Activity info = controller.get();
        // Without a grant, setup already asked for permissions, and Robolectric records that
        // request as an intent started for a result.
        Intent ask = shadowOf(info).getNextStartedActivityForResult().intent;
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        int[] denied = new int[asked.length];
        // Every requested permission is denied.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Paused before the result, so the resume that follows is the one that must not ask again.
        controller.pause();
        shadowOf(info).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        controller.resume();
        // null: a denial leads to no second request.
        assertNull(shadowOf(info).getNextStartedActivityForResult());
    }

    /**
     * The close glyph and back both ask before leaving registration; CANCEL stays, OK leaves
     * and the main screen then gives the register reward.
     */
    @Test
    public void leavingRegistrationAsksFirst() throws Exception {
        logInAs("92-3004000099");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        // Paused so the reward waits for the resume at the end.
        controller.pause();
        Activity info = Robolectric.buildActivity(InfoFirstActivity.class).setup().get();
        // The close glyph asks before leaving.
        tapAfterDebounce(findByText(info, "\ue622"));
        assertNotNull(findByText(dialogRoot(), "Leave registration?"));
        tapAfterDebounce(findByText(dialogRoot(), "CANCEL"));
        assertFalse(info.isFinishing());
        // Kept to show that back opens a new dialog rather than the cancelled one.
        Dialog asked = ShadowDialog.getLatestDialog();
        info.onBackPressed();
        assertNotEquals(asked, ShadowDialog.getLatestDialog());
        assertNotNull(findByText(dialogRoot(), "Leave registration?"));
        tapAfterDebounce(findByText(dialogRoot(), "OK"));
        assertTrue(info.isFinishing());
        assertFalse(main.isFinishing());
        // The balance before the reward, so the final check is a difference of 3.
        int tickets = UserManager.getInstance().getAjaValue();
        controller.resume();
        waitFor(() -> findInDialog("Registered") != null);
        tapAfterDebounce(findInDialog("OK"));
        assertEquals(tickets + 3, UserManager.getInstance().getAjaValue());
    }

    /** The place lookup finds India for any position. */
    @Implements(Geocoder.class)
    public static class IndiaGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setCountryName("India");
            return Collections.singletonList(address);
        }
    }

    /**
     * The verification activity after setup, for tests that need only the activity.
     */
    private static Activity verify(String code, String phone) {
        return verifyScreen(code, phone).get();
    }

    /**
     * Builds verification with the country_code and phone_number extras that landing sends, and
     * runs setup, so the code request starts at once.
     */
    private static ActivityController<LoginVerifyActivity> verifyScreen(String code, String phone) {
        return Robolectric.buildActivity(LoginVerifyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginVerifyActivity.class).putExtra("country_code", code).putExtra("phone_number", phone)).setup();
    }

    /** Waits for a dialog other than previous that shows a four-digit code. */
    private static Dialog awaitCode(Dialog previous) throws Exception {
        // Up to 300 rounds of 20 ms real time plus 500 ms looper time each, about 150 s of looper
        // time before it gives up.
        for (int i = 0; i < 300; i++) {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Needs a dialog object other than previous that is showing and whose first TextView
            // holds exactly four digits.
            if (latest != previous && latest != null && latest.isShowing() && dialogText(latest).matches("\\d{4}")) {
                return latest;
            }
            // The real sleep lets background network work finish, and idle then runs what that
            // work posted.
            Thread.sleep(20);
            idle(500);
        }
        throw new AssertionError("no code dialog");
    }

    private static String dialogText(Dialog dialog) {
        // The dialog's first TextView, which in the code dialog holds the code.
        return viewsOfType(dialog.getWindow().getDecorView(), TextView.class).get(0).getText().toString();
    }

    /**
     * Throws if no dialog has been shown yet, since getLatestDialog then returns null.
     */
    private static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * A minimal ResolveInfo naming a package and an activity, enough for the shadow package
     * manager to resolve an intent to it.
     */
    static ResolveInfo resolver(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example." + name;
        info.activityInfo.name = "com.example." + name + ".Main";
        return info;
    }

    /**
     * Writes a 300×200 bitmap filled with red as a PNG and returns the same file.
     */
    static File redPng(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
