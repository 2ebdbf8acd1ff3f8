/*
 * Holds AdMob ad unit ids as public strings that start null and are read through getters whose
 * names map fields to formats: advanced to native, full to interstitial. openAds is reached only
 * through the field and toString.
 */
package app.ads2;

import java.io.Serializable;

public class AdMobKeys implements Serializable {
    public String reward;
    public String full;
    public String banner;
    public String advanced;
    public String openAds;

    public String getNativeId() {
        return advanced;
    }

    public String getBannerId() {
        return banner;
    }

    public String getInterstitialId() {
        return full;
    }

    public String getReward() {
        return reward;
    }

    @Override
    public String toString() {
        // Prints every field, openAds included, so an id that was never set shows as null.
        return "KeyAdMobParameter{" +
                "KEY_ADMOB_BANNER='" + banner + '\'' +
                ", KEY_ADMOB_FULL='" + full + '\'' +
                ", KEY_ADMOB_ADVANCED='" + advanced + '\'' +
                ", KEY_ADMOB_REWARD='" + reward + '\'' +
                ", KEY_ADMOB_OPEN_ADS='" + openAds + '\'' +
                '}';
    }

    public void setAdvanced(String advanced) {
        this.advanced = advanced;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

}
