/*
 * Generic form of the three lifecycle callbacks; T only labels what is observed.
 */
package lifecycle;

/**
 * Receives the lifecycle callbacks of the T it observes.
 */
public interface LifecycleObserver<T> {
    void onPause();

    void onResume();

    void onDestroy();
}
