/*
 * Relays pause, resume and destroy events to every observer in a set whose entries are held
 * weakly, so an observer that nothing else references can drop out without removeObserver being
 * called. Each dispatch loops over the list CollectionUtils.copyToList builds from the set, not
 * over the set itself.
 */
package app.observers;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import lifecycle.LifecycleObserver;
import util.CollectionUtils;

public final class LifecycleDispatcher implements LifecycleListener {
  /**
   * The set is backed by a WeakHashMap, so membership follows equals and hashCode, and adding an
   * equal observer twice keeps a single entry.
   */
  private final Set<LifecycleObserver<?>> observers =
      Collections.newSetFromMap(new WeakHashMap<LifecycleObserver<?>, Boolean>());

  /**
   * Returns List of attached {@link LifecycleObserver}s.
   */
  public List<LifecycleObserver<?>> getObservers() {
    return CollectionUtils.copyToList(observers);
  }

  /**
   * Clears the internal collection of attached {@link LifecycleObserver}s.
   */
  public void clearObservers() {
    observers.clear();
  }

  public void addObserver(LifecycleObserver<?> observer) {
    observers.add(observer);
  }

  public void removeObserver(LifecycleObserver<?> observer) {
    observers.remove(observer);
  }

  @Override
  public void onPause() {
    for (LifecycleObserver<?> observer : CollectionUtils.copyToList(observers)) {
      observer.onPause();
    }
  }

  @Override
  public void onResume() {
    for (LifecycleObserver<?> observer : CollectionUtils.copyToList(observers)) {
      observer.onResume();
    }
  }

  @Override
  public void onDestroy() {
    for (LifecycleObserver<?> observer : CollectionUtils.copyToList(observers)) {
      observer.onDestroy();
    }
  }
}
