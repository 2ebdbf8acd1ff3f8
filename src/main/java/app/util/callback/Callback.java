/*
 * Empty interface with no methods, so implementers take on no behavior.
 */
package app.util.callback;

public interface Callback {
}
