/*
 * Class with no fields or methods beyond the default constructor.
 */
package app.util.placeholder;

public class Placeholder {
}
