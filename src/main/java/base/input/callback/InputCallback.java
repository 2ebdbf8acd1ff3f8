package base.input.callback;

/**
 * A pending input operation that can be called off.
 */
public interface InputCallback {
    void cancel();
}
