/*
 * Empty interface with no methods, used as a common type.
 */
package app.util.option;

public interface Option {
}
