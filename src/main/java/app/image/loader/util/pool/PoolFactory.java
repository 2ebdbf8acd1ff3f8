package app.image.loader.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool factory for constructing new pool instances that tracks the released state of
 * {@link Poolable} objects and resets object state before an object is added back to the pool.
 *
 * <p>The pool implementations in this class wrap pre-existing sub-pools and delegate most of their
 * functionality directly to their wrapped sub-pool.
 */
public final class PoolFactory {

    /**
     * Shared and stateless. getNoOpResetter casts it to any T, which works because reset never
     * touches its argument.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // do nothing.
                }
            };

    /**
     * Returns a pool of {@link Poolable}s that uses the given Factory and a no-op reset callback.
     *
     * @param factory The Factory constructing new instances.
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPool(int size,
                                                                @NonNull Factory<T> factory) {
        // The synchronized sub-pool lets acquire and release run on several threads. It keeps at
        // most size idle instances.
        return wrapPool(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * Returns a default pool for Lists that uses a default factory and reset callback to clear and
     * reuse old Lists between uses.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        // At most 20 idle lists are kept. Once the pool is full, further released lists are
        // dropped and left for garbage collection.
        int defaultSize = 20;
        return createListPool(defaultSize);
    }

    /**
     * Returns a pool for Lists that uses a default factory and reset callback to clear and reuse
     * old Lists.
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        return buildPool(
                new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        // Clearing on release means every list handed out by acquire starts empty.
                        // It also stops the pool from holding on to old elements.
                        object.clear();
                    }
                });
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> wrapPool(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return buildPool(pool, factory, PoolFactory.<T>getNoOpResetter());
    }

    @NonNull
    public static <T> Pools.Pool<T> buildPool(
            @NonNull Pools.Pool<T> pool,
            @NonNull Factory<T> factory,
            @NonNull Resetter<T> reset) {
        return new FactoryPool<>(pool, factory, reset);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    /**
     * Wraps a sub-pool. Acquire falls back to the factory when the sub-pool is empty. Release
     * marks Poolable objects as released and resets them before handing them back.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public FactoryPool(
                @NonNull Pools.Pool<T> pool,
                @NonNull Factory<T> factory,
                @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null here means no idle instance is left. A new one is then created, so acquire
            // returns null only if the factory does.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    String message = "Created new " + result.getClass();
                }
            }
            // The flag is cleared on every acquire, including for fresh instances, so
            // throwIfReleased passes while the caller holds the object.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The object is marked before it is reset and returned. Use after release is therefore
            // caught even when a full sub-pool drops the instance.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setReleased(true);
            }
            resetter.reset(instance);
            // Returns false when the sub-pool is full. In that case the instance has still been
            // marked released and reset.
            return pool.release(instance);
        }
    }

    /** Used to cause interfaces to provide a {@link StateVerifier}. */
    public interface Poolable {
        @NonNull
        StateVerifier getVerifier();
    }

    /** Resets an instance before it is returned to the pool. */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    /** Creates a new instance. */
    public interface Factory<T> {
        T create();
    }
}
