/*
 * Five transform kinds as plain constants, with no data or behaviour.
 */
package app.text.edit;

public enum TransformType {
    ROTATE360,
    FLIP_V,
    FLIP_H,
    ROTATE_L,
    ROTATE_R,
}
