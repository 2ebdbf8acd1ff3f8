package dg.admob.ads;

/**
 * Per-call options of a native load. The app passes none (null).
 */
public class AdmobNativeOptions {
}
