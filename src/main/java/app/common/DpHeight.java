/*
 * Two fixed heights in dp, each exposing its number.
 */
package app.common;

public enum DpHeight {
    HEIGHT_100DP(100),
    HEIGHT_300DP(300);
    public int dp;

    DpHeight(int dp) {
        this.dp = dp;
    }

    public int getDp() {
        return dp;
    }
}
