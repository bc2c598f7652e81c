package rx;

import org.junit.Test;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DisposableManagerTest {

    @Test
    public void newDisposableUnderKeyDisposesTheOldOne() {
        DisposableManager manager = new DisposableManager();
        Disposable first = Disposables.empty();
        Disposable second = Disposables.empty();
        Disposable other = Disposables.empty();
        manager.add("load", first);
        manager.add("other", other);
        manager.add("load", second);
        assertTrue(first.isDisposed());
        assertFalse(second.isDisposed());
        assertFalse(other.isDisposed());
        manager.disposeAll();
        assertTrue(second.isDisposed());
        assertTrue(other.isDisposed());
    }
}
