package unnamed;

import moye.sine.market.SineMarket;

/**
 * Background account jobs: 1 (after a profile edit) and 2 (Mine tab shown while logged in) reload
 * the current user; 3 (logout) tells the server.
 */
public final class LoadTask implements Runnable {
    public final int code;

    public LoadTask(int code) {
        this.code = code;
    }

    @Override
    public void run() {
        try {
            if (code == 3) {
                MarketApi.requestGet("user/logout");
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
