/*
 * Checks that LifecycleDispatcher keeps each observer only once and drops removed ones. It also
 * checks that pause, resume and destroy reach every remaining observer in call order, and that
 * clearing empties the dispatcher.
 */
package app.observers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import lifecycle.LifecycleObserver;

import org.junit.Test;

public class LifecycleDispatcherTest {

    /**
     * Records each callback name in the order received, so a whole sequence can be compared at
     * once.
     */
    static class Recorder implements LifecycleObserver<Object> {
        final List<String> calls = new ArrayList<>();

        @Override public void onPause() { calls.add("pause"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onDestroy() { calls.add("destroy"); }
    }

    @Test
    public void dispatchesToEachObserverOnceUntilRemoved() {
        LifecycleDispatcher dispatcher = new LifecycleDispatcher();
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        Recorder removed = new Recorder();
        dispatcher.addObserver(first);
        // Adding the same observer again must not register it twice; the size of 2 and the
        // single-entry call lists confirm this.
        dispatcher.addObserver(first);
        dispatcher.addObserver(second);
        dispatcher.addObserver(removed);
        dispatcher.removeObserver(removed);
        assertEquals(2, dispatcher.getObservers().size());

        dispatcher.onPause();
        dispatcher.onResume();
        dispatcher.onDestroy();

        List<String> all = List.of("pause", "resume", "destroy");
        assertEquals(all, first.calls);
        assertEquals(all, second.calls);
        // The removed observer must have received nothing.
        assertTrue(removed.calls.isEmpty());

        dispatcher.clearObservers();
        assertTrue(dispatcher.getObservers().isEmpty());
    }
}
