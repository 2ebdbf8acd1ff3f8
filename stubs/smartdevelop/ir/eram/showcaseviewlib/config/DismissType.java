// Replacement for the ShowCaseView tutorial bubble (smartdevelop.ir.eram.showcaseviewlib): which touch closes the guide.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    /** A touch anywhere on the screen closes the guide. */
    anywhere
}
