/*
 * Each test gets its own HttpServer on a free port and points the app at it with setApi, restoring
 * the previous value afterwards. The handler records the body of every dmp request and profile
 * upload. It answers 500 until more than dmpFailures dmp requests have arrived, and it always
 * fails uploads. advance and advanceUntil move the main looper one second at a time while sleeping
 * in real time, so the app's retry delays pass without waiting for them.
 */
package com.elverix.aajachat.account;

import android.os.Looper;
import android.provider.Settings;

import com.elverix.aajachat.AppTestSupport;
import com.elverix.aajachat.common.config.AppParams;
import com.elverix.aajachat.common.config.PathConfig;
import com.elverix.aajachat.common.user.account.AccountManager2;
import com.elverix.aajachat.common.user.account.UserAccountBean;
import com.sun.net.httpserver.HttpServer;
import com.uc.videomaker.utils.codec.EncodeUtils;
import com.uc.videomaker.utils.prefs.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import static com.elverix.aajachat.AppTestSupport.idle;
import static com.elverix.aajachat.AppTestSupport.setApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AccountManager2.load() fetches the dmp id (device ids sent, five retries) and uploads a
 * logged-in profile (five retries). A private server records the requests and fails on demand.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {
    private HttpServer server;
    private String previousApi;
    /**
     * Synchronized because the server's handler thread adds to these lists while the test thread
     * reads and clears them.
     */
    private final List<String> dmpBodies = Collections.synchronizedList(new ArrayList<>());
    private final List<String> uploadBodies = Collections.synchronizedList(new ArrayList<>());
    /**
     * The first dmpFailures dmp requests fail. At 1000 every request in the first part of the test
     * fails; at 2 the third request succeeds.
     */
    private volatile int dmpFailures = 1000;
    /**
     * The dmp id stored by the app's start, read before setup clears it.
     */
    private String startDmpId;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @Before
    public void recordingServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            boolean dmp = exchange.getRequestURI().getPath().equals("/gateway/v1/ucenter/getDmpId");
            if (dmp || exchange.getRequestURI().getPath().equals("/v1/user/modifyuserinfo")) {
                (dmp ? dmpBodies : uploadBodies).add(body.toString("UTF-8"));
            }
            // The count includes this request, so with dmpFailures = 2 the first two requests get
            // 500 and the third (size 3 > 2) gets the reply.
            boolean ok = dmp && dmpBodies.size() > dmpFailures;
            byte[] reply = "{\"code\":0,\"msg\":\"ok\",\"data\":\"dmp-42\"}".getBytes("UTF-8");
            // A length of -1 tells HttpServer there is no body; a 200 sends the JSON with its
            // exact length.
            exchange.sendResponseHeaders(ok ? 200 : 500, ok ? reply.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(ok ? reply : new byte[0]);
            }
        });
        server.start();
        previousApi = System.getProperty("aajachat.api");
        setApi("http://localhost:" + server.getAddress().getPort());
        // A fixed ANDROID_ID lets the dmp request body be compared exactly.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        AppParams.init();
        // Lets fetches made by the app's start (or an earlier test) end, and forgets what they stored.
        advance(30);
        startDmpId = AppParams.getDmpid();
        // Clears the stored dmp id, so the next load has to fetch it again.
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "dmpid", "");
    }

    @After
    public void restore() {
        server.stop(0);
        setApi(previousApi);
    }

    @Test
    public void dmpIdRetriesThenStoresAndProfileUploadStopsAfterFiveRetries() throws Exception {
        // The app's start asked the server stand-in with this install's ids.
        assertEquals(UUID.nameUUIDFromBytes(EncodeUtils.encode(AppParams.getUtdid()).getBytes("UTF-8")).toString(), startDmpId);
        UserAccountBean account = new UserAccountBean();
        account.mPhoneNumber = "9876543210";
        account.mNickName = "Ravi";
        // save() may finish later, so the wait below lets the account file fill before the lists
        // are cleared.
        AccountManager2.getInstance().setAccountInfo(account).save();
        File file = new File(PathConfig.getAccountDir() + "account_info.json");
        advanceUntil(() -> file.length() > 0);
        dmpBodies.clear();
        uploadBodies.clear();

        AccountManager2.getInstance().load();
        // One first try plus five retries gives six requests of each kind; the upload never
        // succeeds because the handler answers 500 to every upload.
        advanceUntil(() -> uploadBodies.size() == 6);
        // Thirty more seconds with no seventh request shows that the retries stop.
        advance(30);
        assertEquals(6, dmpBodies.size());
        assertEquals(6, uploadBodies.size());
        assertEquals("utdid=" + URLEncoder.encode(EncodeUtils.encode(AppParams.getUtdid()), "UTF-8")
                + "&androidid=a1b2c3d4e5f6", dmpBodies.get(0));
        assertTrue(AppParams.getUtdid().length() > 0);
        assertTrue(uploadBodies.get(5).contains("name=\"phone\"\r\n\r\n9876543210\r\n"));
        assertTrue(uploadBodies.get(5).contains("name=\"nickname\"\r\n\r\nRavi\r\n"));

        dmpBodies.clear();
        // dmpBodies was just cleared, so the count starts from zero again: two failures, then
        // success on the third request.
        dmpFailures = 2;
        AccountManager2.getInstance().load();
        advanceUntil(() -> "dmp-42".equals(AccountManager2.getInstance().getDmpId()));
        assertEquals(3, dmpBodies.size());
        assertEquals("dmp-42", AppParams.getDmpid());

        // With the id stored, a later start asks the server no more.
        dmpBodies.clear();
        AccountManager2.getInstance().load();
        advance(10);
        assertEquals(0, dmpBodies.size());
    }

    /** Moves the clock a second at a time (main and background threads) until done. */
    private static void advanceUntil(Callable<Boolean> done) throws Exception {
        // Gives up after 120 simulated seconds.
        for (int second = 0; !done.call(); second++) {
            assertTrue("timed out", second < 120);
            advance(1);
        }
    }

    private static void advance(int seconds) throws Exception {
        for (int i = 0; i < seconds; i++) {
            // Sleeping between looper steps gives background threads real time to run the work the
            // simulated clock made due.
            idle(1000);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
