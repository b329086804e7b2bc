/*
 * Calls MarketApi directly against the local backend, which setup starts if needed and resets
 * before each test, so every test sees the same seeded data. Register and login return null on
 * success and the server's message on failure, and store the token in preferences. searchApps
 * appends one page of results to the list it is given. The status() helper sends a raw GET with
 * the app's headers to check access to an APK file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import moye.sine.market.SineMarket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;
import okhttp3.Response;

/** The client's API calls against the backend stand-in at the app's configured address. */
@RunWith(RobolectricTestRunner.class)
public class MarketApiTest {

    @Before
    public void startServer() {
        Backend.ensureStarted();
        Backend.reset();
    }

    @Test
    public void registerThenLoginStoresTheTokenAndTheUser() {
        // A successful registration already stores a token, so the new account is logged in
        // without a separate login.
        assertNull(MarketApi.register(10005L, "newcomer", "secret12"));
        String registered = SharedPrefsHolder.getString("token", "");
        assertFalse(registered.isEmpty());

        assertNull(MarketApi.login("newcomer", "secret12"));
        // The login issues a fresh token, different from the one the registration stored.
        assertFalse(SharedPrefsHolder.getString("token", "").equals(registered));
        assertEquals("newcomer", SineMarket.current_user.username);
        assertEquals(10005L, SineMarket.current_user.bindQq);

        // An error answer reaches the caller as the server's message.
        assertEquals("用户名或密码错误", MarketApi.login("newcomer", "wrong"));
        assertEquals("用户名已存在", MarketApi.register(1L, "newcomer", "secret12"));
    }

    @Test
    public void searchAppsPagesUntilAnEmptyPage() {
        ArrayList<AppItem> apps = new ArrayList<>();
        assertTrue(MarketApi.searchApps(1, "com.example", apps).isSuccess());
        // Page 1 of the com.example search holds 8 apps and page 2 adds 3 (11 in all); page 3
        // comes back empty, which marks the end.
        assertEquals(8, apps.size());
        assertTrue(MarketApi.searchApps(2, "com.example", apps).isSuccess());
        assertEquals(11, apps.size());
        assertTrue(MarketApi.searchApps(3, "com.example", apps).isEmpty());

        apps.clear();
        MarketApi.searchApps(1, "计", apps);
        assertEquals(2, apps.size()); // 计算器 (newest of two versions) and 秒表计时
        // Two versions of one app are merged into one item, carrying the newest versionName and a
        // versionCount of 2.
        assertEquals("1.1", apps.get(0).versionName);
        assertEquals(2, apps.get(0).versionCount);
    }

    /** The HTTP status of a GET of url with the headers the app sends (its login token among them). */
    private static int status(String url) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        List<String> headers = HttpHelper.getHeaders();
        // getHeaders is a flat list of alternating names and values, hence the step of 2.
        for (int i = 0; i < headers.size(); i += 2) request.addHeader(headers.get(i), headers.get(i + 1));
        try (Response response = HttpHelper.getClient().newCall(request.build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void aPaidAppsShareLinkAndApkGoOnlyToItsBuyer() throws Exception {
        SharedPrefsHolder.putString("token", "seed-token-tester");
        String apk = AppUtils.getApiAddress() + "files/apk/11.apk";
        // Paid app 11 is not yet bought: the share URL is empty and the APK answers 402.
        assertEquals("", MarketApi.getAppShareUrl(11));
        assertEquals(402, status(apk));

        Backend.markBought(2, 11);
        // After markBought(2, 11) the same token gets the APK's URL and a 200, while an empty
        // token is refused with 402 again.
        assertEquals(apk, MarketApi.getAppShareUrl(11));
        assertEquals(200, status(apk));
        SharedPrefsHolder.putString("token", "");
        assertEquals(402, status(apk));
    }
}
