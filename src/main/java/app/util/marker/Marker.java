package app.util.marker;

/**
 * <p>a marker interface which holds no data or behavior</p>
 *
 */
public interface Marker {
}
