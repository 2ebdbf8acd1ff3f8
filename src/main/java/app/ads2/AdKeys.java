/*
 * Pairs the AdMob and Facebook ad unit ids into one Serializable value, so both sets can be passed
 * around together.
 */
package app.ads2;

import java.io.Serializable;

public class AdKeys implements Serializable {
    public AdMobKeys admob;
    public FacebookKeys facebook;

    public AdKeys(AdMobKeys admob, FacebookKeys facebook) {
        this.admob = admob;
        this.facebook = facebook;
    }

    public AdMobKeys getAdmob() {
        return admob;
    }

    public FacebookKeys getFacebook() {
        return facebook;
    }

    @Override
    public String toString() {
        // Both key objects must be non-null here, since calling toString on a null field throws
        // NullPointerException.
        return "KeyAdParameter\n" + admob.toString() + facebook.toString() + "\n";
    }
}
