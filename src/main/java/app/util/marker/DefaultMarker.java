package app.util.marker;

/**
 * <p>default implementation of the {@link Marker} interface</p>
 *
 */
public final class DefaultMarker implements Marker {
}
