// Stand-in for Google Mobile Ads: initialisation status (no members are read).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
