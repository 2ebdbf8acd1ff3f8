/*
 * Three editor modes: photo editor, photo collage and photo frame.
 */
package app.text.listener;

public enum EditorMode {
    PHOTO_EDITOR, PHOTO_COLLAGE, PHOTO_FRAME
}
