package rx;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Running subscriptions by key: a new one under a key disposes the one it replaces.
 */
public class DisposableManager {

    private final Map<String, Disposable> disposables = new HashMap<>();

    public synchronized void add(String key, Disposable disposable) {
        Disposable old = disposables.put(key, disposable);
        // Adding the same disposable again under its key keeps it alive rather than disposing it.
        if (old != null && old != disposable) {
            old.dispose();
        }
    }

    public synchronized void disposeAll() {
        for (Disposable disposable : disposables.values()) {
            disposable.dispose();
        }
        // Cleared after disposing, so the manager can be used again for new keys.
        disposables.clear();
    }
}
