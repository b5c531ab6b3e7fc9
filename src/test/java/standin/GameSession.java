package standin;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Starts the stand-in client before the tests, so that Jupiter loads each test class through the
 * game's class loader, as a caller mod's classes are loaded.
 */
public final class GameSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(final LauncherSession session) {
        try {
            Client.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
