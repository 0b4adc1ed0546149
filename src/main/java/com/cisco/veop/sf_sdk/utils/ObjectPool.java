package com.cisco.veop.sf_sdk.utils;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Helper class for pooling the objects of type REPRES
 *
 * @param <REPRES>
 *            The object types
 */
public class ObjectPool<REPRES>
{
    /**
     * Object.hashCode is invoked reflectively, so overriding classes still supply their own hash;
     * if the lookup failed this stays null and every hash becomes 0.
     */
    private static final Method HASH_CODE_METHOD;

    static
    {
        Method hashCode = null;
        try
        {
            // If this lookup fails the field stays null, the later invoke throws, and hashCodeOf
            // falls back to 0.
            hashCode = Object.class.getMethod("hashCode");
        }
        catch (final Exception e)
        {
            Logger.ignoreException(e);
        }
        HASH_CODE_METHOD = hashCode;
    }

    /**
     * The size of the pool when created.
     */
    public final int initialSize;

    /**
     * Tells if the pool can grow or not.
     */
    protected boolean bounded = false;

    /**
     * The maximum size of the pool, applied when the pool is bounded.
     */
    public final int maxSize;

    /**
     * The object types.
     */
    protected final Class<REPRES> type;

    /**
     * The pool of objects, indexed by their hash code.
     */
    protected final Map<Integer, REPRES> pool = new HashMap<Integer, REPRES>();

    /**
     * The factory used for creating instance of the concrete class if a type is not given.
     */
    protected final Factory<REPRES> factory;

    /**
     * Create a new pool of bounded or unbounded size of the given class type.
     *
     * @param initialSize
     *            The size of the pool.
     * @param maxSize
     *            The maximum size of the pool.
     * @param type
     *            The class of which instances will be stored in the pool.
     */
    public ObjectPool(int initialSize, int maxSize, final Class<REPRES> type)
    {
        this.initialSize = initialSize;
        this.maxSize = maxSize;
        this.type = type;
        factory = null;
    }

    /**
     * Create a new pool of bounded or unbounded size, and a factory for creating instances of REPRES.
     *
     * @param initialSize
     *            The size of the pool.
     * @param MaxSize
     *            The maximum size of the pool.
     * @param factory
     *            The factory for creating instances of the given type.
     */
    public ObjectPool(int initialSize, int MaxSize, final Factory<REPRES> factory)
    {
        this.initialSize = initialSize;
        maxSize = MaxSize;
        type = null;
        this.factory = factory;
    }

    /**
     * Put the given object in the pool under its hash code.
     *
     * @param instance
     *            The object to be added
     * @return The object previously stored under the same hash code, or null.
     */
    private REPRES put(final REPRES instance)
    {
        // Entries are keyed by hash code. Releasing two distinct objects with equal hashes
        // replaces the first, and releasing the same object twice stores it only once.
        return pool.put(hashCodeOf(instance), instance);
    }

    /**
     * Create a new instance of the object of type REPRES using reflection on the defined type or, if no
     * type is given, the defined {@link Factory}.
     *
     * @return A new instance of REPRES
     * @throws IllegalAccessException
     *             if the class or its nullary
     *             constructor is not accessible.
     * @throws InstantiationException
     *             if this Class represents an abstract class,
     *             interface, array class, primitive
     *             type, or void; or if the class has no
     *             nullary constructor; or if the
     *             instantiation fails for some other
     *             reason.
     */
    private REPRES createInstance() throws IllegalAccessException, InstantiationException
    {
        return (type != null ? type.newInstance() : factory.newInstance());
    }

    /**
     * Obtain the hash code of the given object.
     *
     * @return The hash code value, 0 for null.
     */
    private Integer hashCodeOf(final REPRES instance)
    {
        try
        {
            if (instance != null)
            {
                // If the invocation fails the exception is swallowed and 0 is used, so such
                // objects all share one slot.
                return (Integer) HASH_CODE_METHOD.invoke(instance);
            }
        }
        catch (final Exception e)
        {
            Logger.ignoreException(e);
        }
        return 0;
    }

    /**
     * Clear the pool, this removes all entries.
     */
    public void clear()
    {
        synchronized (this.pool)
        {
            this.pool.clear();
        }
    }

    /**
     * Trim this pool: if its current size is greater than its declared maximum size, reduce to that value.
     */
    public void trim()
    {
        synchronized (this.pool)
        {
            if (this.pool.size() > this.maxSize)
            {
                // The keys are copied so removal does not disturb the iterator. Which entries get
                // removed is arbitrary, following HashMap order.
                final Set<Integer> arr = new HashSet<Integer>(this.pool.keySet());
                final Iterator<Integer> it = arr.iterator();
                // Example: 15 entries with maxSize 10 removes 5.
                final int items = this.pool.size() - this.maxSize;
                for (int i = 0; i < items; i++)
                {
                    this.pool.remove(it.next());
                }
            }
        }
    }

    /**
     * Try to obtain an usable object from the pool. If the pool is empty, it is refilled with
     * initialSize - 1 new objects and another new object is returned.
     *
     * @return The object.
     */
    public REPRES acquire()
    {
        synchronized (this.pool)
        {
            if (pool.isEmpty())
            {
                try
                {
                    // With initialSize 10, the first acquire stores 9 objects and returns a tenth.
                    // With initialSize 0 or 1 nothing is stored.
                    for (int i = 0; i < (this.initialSize - 1); ++i)
                    {
                        this.put(createInstance());
                    }
                    return createInstance();
                }
                catch (final Exception e)
                {
                    Logger.ignoreException(e);
                    // Any factory or reflection failure surfaces as an unchecked RuntimeException,
                    // and the pool keeps whatever was already added.
                    throw new RuntimeException("shouldn't happen: ObjectPool could not obtain an instance: "
                            + e.getMessage());
                }
            }
            else
            {
                // Takes whichever entry HashMap iteration yields first, so there is no LIFO or
                // FIFO order.
                return pool.remove(pool.keySet().iterator().next());
            }
        }
    }

    public void release(final REPRES instance)
    {
        synchronized (this.pool)
        {
            // When the pool is bounded and full, the instance is dropped and left to the garbage
            // collector; when unbounded, the pool grows without limit.
            if (bounded && pool.size() >= this.maxSize)
            {
                return;
            }

            put(instance);
        }
    }

    /**
     * Add a collection of objects in the pool. If the pool is bounded, it is trimmed to its maximum
     * declared size afterwards.
     *
     * @param free
     *            The collection to be added.
     */
    public void releaseAll(final Collection<REPRES> free)
    {
        synchronized (this.pool)
        {
            // This only checks that the pool is not already full. It can overshoot inside the
            // loop, which is why trim runs afterwards.
            if (bounded && pool.size() >= this.maxSize)
            {
                return;
            }
            for (REPRES data : free)
            {
                put(data);
            }

            if (bounded)
            {
                // trim locks the same monitor again; Java locks are reentrant, so this does not
                // deadlock.
                trim();
            }
        }
    }

    /**
     * Set whether or not this pool should be bounded, i.e., can't grow too large. If it is set to be
     * bounded, it may be trimmed if needed.
     *
     * @param bounded
     *            True for bounded pools, false otherwise.
     */
    public void setBounded(final boolean bounded)
    {
        this.bounded = bounded;
        if (bounded)
        {
            // Turning bounding on right away trims any excess above maxSize.
            trim();
        }
    }

    /**
     * Used for creating new instances rather than reflection.
     *
     * @param <REPRESENTATION>
     */
    public static interface Factory<REPRESENTATION>
    {
        public REPRESENTATION newInstance() throws InstantiationException;
    }

}
