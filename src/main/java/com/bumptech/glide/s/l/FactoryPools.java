/*
 * Wraps androidx Pools so that acquire never returns null. Each wrapper pairs a SynchronizedPool
 * with a factory that builds instances when the pool is empty and a resetter that runs on every
 * release. Objects implementing f also get their verifier set to not recycled on acquire and to
 * recycled on release. List pools reuse ArrayLists and clear them on release, while the f-typed
 * pool uses the shared no-op resetter.
 */
package com.bumptech.glide.s.l;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

  /**
   * Shared no-op resetter. a() hands it out under any type, which works only because it never
   * reads its argument.
   */
  private static final g<Object> a = new g<Object>() {
    @Override
    public void a(Object object) {
      // Do nothing.
    }
  };

  /**
   * size caps how many released instances the backing pool keeps. Once it is full, release returns
   * false and the instance is not kept, but acquire still works by calling the factory.
   */
  public static <T extends f> Pools.Pool<T> a(int size, d<T> factory) {
    return a(new Pools.SynchronizedPool<T>(size), factory);
  }

  /**
   * Same as a(20): a list pool with capacity 20.
   */
  public static <T> Pools.Pool<List<T>> b() {
    return a(20);
  }

  /**
   * Lists are cleared on release, so a list taken from this pool always starts empty.
   */
  public static <T> Pools.Pool<List<T>> a(int size) {
    return a(new Pools.SynchronizedPool<List<T>>(size), new d<List<T>>() {
      @Override
      public List<T> a() {
        return new ArrayList<T>();
      }
    }, new g<List<T>>() {
      @Override
      public void a(List<T> object) {
        object.clear();
      }
    });
  }

  private static <T extends f> Pools.Pool<T> a(Pools.Pool<T> pool,
      d<T> factory) {
    // Supplies the shared no-op resetter, so a pooled f object keeps all its state on release
    // except the verifier flag.
    return a(pool, factory, FactoryPools.<T>a());
  }

  private static <T> Pools.Pool<T> a(Pools.Pool<T> pool,
      d<T> factory, g<T> resetter) {
    return new e<T>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  private static <T> g<T> a() {
    return (g<T>) a;
  }

  public interface d<T> {
    T a();
  }

  public interface g<T> {
    void a(T object);
  }

  public interface f {

    StateVerifier d();
  }

  /**
   * The verifier f hands out (Glide's StateVerifier, whose setRecycled is package-private there).
   */
  public interface StateVerifier {
    void a(boolean recycled);
  }

  private static final class e<T> implements Pools.Pool<T> {
    private final d<T> a;
    private final g<T> b;
    private final Pools.Pool<T> c;

    e(Pools.Pool<T> pool, d<T> factory,
        g<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      // A null from the backing pool means it had nothing spare, so the factory builds a new
      // instance.
      T result = c.acquire();
      if (result == null) {
        result = a.a();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // The factory runs before the not-recycled mark, so new and reused instances leave acquire
      // in the same state.
      if (result instanceof f) {
        ((f) result).d().a(false);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // Instances implementing f get d().a(true) here, and d().a(false) again when they are handed
      // out.
      if (instance instanceof f) {
        ((f) instance).d().a(true);
      }
      b.a(instance);
      // The resetter has already run even if the backing pool then declines the instance.
      return c.release(instance);
    }
  }
}
