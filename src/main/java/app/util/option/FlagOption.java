package app.util.option;

/**
 * <p>implementation of {@link Option} taking a boolean flag; the flag is not stored</p>
 *
 */
public class FlagOption implements Option {
    /**
     * Any flag value gives an instance with no state.
     */
    public FlagOption(boolean statusFlag) {

    }
}
