/*
 * Names three edit categories: filter, frame and background, with no behaviour.
 */
package app.text.edit;

public enum EditCategory {
    FILTER, FRAME, BACKGROUND
}
