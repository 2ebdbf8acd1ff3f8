// Replacement for the ShowCaseView tutorial bubble (smartdevelop.ir.eram.showcaseviewlib): where the bubble sits against its target.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    /** Bubble centred horizontally on the target, below it (above when there is no room below). */
    center
}
