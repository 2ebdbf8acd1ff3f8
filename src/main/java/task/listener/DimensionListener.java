/*
 * An item listener that also receives a new width and height.
 */
package task.listener;

public interface DimensionListener extends ItemListener {
    void onDimensionChanged(int width, int height);
}
