package net.minecraft.client;

/**
 * Stand-in for the game's key binding: only what the mod and the stand-in client call. A key is
 * down while held and queues one click for each press.
 */
public class KeyMapping {
    private boolean down;
    private int clickCount;

    public boolean isDown() {
        return down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /**
     * The player presses the key: it goes down and queues one click.
     */
    public void press() {
        down = true;
        clickCount++;
    }

    /**
     * The player lets go of the key.
     */
    public void release() {
        down = false;
    }
}
