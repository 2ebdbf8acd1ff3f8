package app.util.context;

/**
 * Settings handed to a loader; ContextConfig builds one from a context.
 */
public interface Config {
}
