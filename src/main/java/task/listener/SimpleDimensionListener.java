/*
 * A subtype of DimensionListener that declares no further methods.
 */
package task.listener;

public interface SimpleDimensionListener extends DimensionListener {

}
