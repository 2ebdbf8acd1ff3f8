/*
 * Holds Facebook placement ids, each starting as an empty string rather than null, so getters give
 * non-null values until a setter is passed null. Getter names map fields to formats: advanced to
 * native, advancedBanner to large native, full to interstitial.
 */
package app.ads2;

import java.io.Serializable;

public class FacebookKeys implements Serializable {
    public String banner = "";
    public String advanced = "";
    public String advancedBanner = "";
    public String full = "";
    public String reward = "";

    public String getNativeId() {
        return advanced;
    }

    public String getBannerId() {
        return banner;
    }

    public String getLargeNativeId() {
        return advancedBanner;
    }

    public String getInterstitialId() {
        return full;
    }

    public String getReward() {
        return reward;
    }

    @Override
    public String toString() {
        // Four of the five ids are printed; reward is not part of this text.
        return "KEY_FACEBOOK_BANNER = " + banner + "\n" +
                "KEY_FACEBOOK_ADVANCED = " + advanced + "\n" +
                "KEY_FACEBOOK_ADVANCED_BANNER = " + advancedBanner + "\n" +
                "KEY_FACEBOOK_FULL = " + full + "\n";
    }

    public void setAdvanced(String advanced) {
        this.advanced = advanced;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setAdvancedBanner(String advancedBanner) {
        this.advancedBanner = advancedBanner;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
