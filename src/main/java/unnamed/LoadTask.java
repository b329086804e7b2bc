package unnamed;

import moye.sine.market.SineMarket;

import okhttp3.Request;

/**
 * Background account jobs: 1 (after a profile edit) and 2 (Mine tab shown while logged in) reload
 * the current user; 3 (logout) tells the server.
 */
public final class LoadTask implements Runnable {
    public final int code;
    /** Code 3: the token of the session that ends, read before the caller clears it. */
    public final String token;

    public LoadTask(int code) {
        this.code = code;
        this.token = code == 3 ? PrefsHelper.getString("token", "") : null;
    }

    @Override
    public void run() {
        try {
            if (code == 3) {
                Request request = new Request.Builder().url(AppUtils.getApiAddress() + "user/logout")
                        .header("token", token).build();
                HttpHelper.getClient().newCall(request).execute().close();
                return;
            }
            // getCurrentUser gives null on any failure; the user already loaded is kept then.
            UserInfo user = MarketApi.getCurrentUser();
            if (user != null) SineMarket.current_user = user;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
