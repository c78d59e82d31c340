/*
 * Three argument-free callbacks for pause, resume and destroy events.
 */
package app.observers;

public interface LifecycleListener {
    void onPause();

    void onResume();

    void onDestroy();
}
