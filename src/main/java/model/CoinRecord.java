package model;

/** One change of the user's coins (a row of user/coin_history): coin is the signed amount. */
public class CoinRecord {
    public int coin;
    public String reason;
    public long time;
}
