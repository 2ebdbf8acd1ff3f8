package app.image.loader.util.pool;

import androidx.annotation.NonNull;

/**
 * Allows users to perform checks to validate that objects are not in an invalid or broken state.
 *
 * <p>For example, to ensure that callers release objects exactly once, an object might use a
 * StateVerifier in its release method to throw an {@link
 * IllegalStateException} if the object has already been released.
 */
public abstract class StateVerifier {

    public StateVerifier() {}

    @NonNull
    public static StateVerifier create() {
        return new DefaultStateVerifier();
    }

    public abstract void throwIfReleased();

    public abstract void setReleased(boolean released);

    public static class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile, so a release on one thread is seen by throwIfReleased on another.
         */
        public volatile boolean released;

        @Override
        public void setReleased(boolean isReleased) {
            released = isReleased;
        }

        @Override
        public void throwIfReleased() {
            // Throws only while the flag is set. A FactoryPool clears the flag again on acquire.
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
