package app.util.context;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * <p>an implementation of {@link Config} created from a context</p>
 *
 */
public class ContextConfig implements Config {

    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;

    /**
     * Defaults are 5 * 1000 = 5000 and 20 * 1000 = 20000, passed as connectTimeout and
     * readTimeout.
     */
    public ContextConfig(@NonNull Context context) {
        this(context, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    public ContextConfig(@NonNull Context context, int connectTimeout, int readTimeout) {
        // the timeouts and the application context are not stored
        context.getApplicationContext();
    }
}
