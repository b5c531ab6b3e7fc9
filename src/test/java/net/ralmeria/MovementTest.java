/*
 * Checks how long walks of n ticks, of -1 and of a supplier last in the player's input, and how
 * directions from several walks combine in the move vector. It also checks sprint, sneak and jump,
 * and whether the player's movement keys are ignored under ACTOR or added under USER.
 */
package net.ralmeria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.world.entity.player.Input;
import net.ralmeria.api.v1.IMovement;
import net.ralmeria.api.v1.util.ActorPriority;
import net.ralmeria.api.v1.util.MoveDirection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MovementTest {
    private static final EnumSet<MoveDirection> FRONT = EnumSet.of(MoveDirection.RELATIVE_FRONT);

    @AfterEach
    void reset() {
        Game.reset();
    }

    /**
     * Each tick's move vector, as "x,y".
     */
    private static List<String> moves(final int ticks) {
        // x is the left component and y the forward one, so front gives 0.0,1.0 and left alone
        // gives 1.0,0.0.
        return Game.ticks(ticks, () -> Game.MC.player.input.getMoveVector().x + "," + Game.MC.player.input.getMoveVector().y);
    }

    @Test
    void walksEndWhenTheirTicksDo() {
        final IMovement movement = Game.player().actor$attach().getMovement();
        // A walk reaches the input two ticks later: the actor's task writes it at the end of the
        // next tick.
        movement.walk(FRONT, 3);
        // walk(FRONT, 3) holds forward on ticks 3 to 6, four ticks in all.
        assertEquals(List.of(false, false, true, true, true, true, false, false), Game.ticks(8, () -> Game.MC.player.input.keyPresses.forward()));

        movement.walk(EnumSet.of(MoveDirection.RELATIVE_FRONT, MoveDirection.RELATIVE_LEFT), -1);
        final float diagonal = (float) Math.sqrt(0.5);
        assertEquals(List.of("0.0,0.0", "0.0,0.0", diagonal + "," + diagonal, diagonal + "," + diagonal), moves(4));
        movement.walk(EnumSet.of(MoveDirection.RELATIVE_BACK), 0);
        movement.walk(EnumSet.noneOf(MoveDirection.class), 0);
        // The two zero-tick walks last one run: on the third tick front, left and back are all
        // set, front and back cancel and left remains; then the endless front-left walk is alone
        // again.
        assertEquals(List.of(diagonal + "," + diagonal, diagonal + "," + diagonal, "1.0,0.0", diagonal + "," + diagonal), moves(4));
        Game.player().actor$detach();
        // After detach the last written input is used once more, and then the keyboard gives zero.
        assertEquals(List.of(diagonal + "," + diagonal, "0.0,0.0"), moves(2));

        final AtomicBoolean active = new AtomicBoolean(true);
        Game.player().actor$attach().getMovement().walk(FRONT, active::get);
        Game.ticks(3, () -> null);
        active.set(false);
        // Two more ticks of forward follow the supplier turning false.
        assertEquals(List.of("0.0,1.0", "0.0,1.0", "0.0,0.0"), moves(3));
    }

    @Test
    void sprintSneakAndJumpAreClearedOnTheirLastRun() {
        final IMovement movement = Game.player().actor$attach().getMovement();
        movement.sprint(2);
        movement.sneak(2);
        movement.jump(2);
        final Input all = new Input(false, false, false, false, true, true, true);
        final Input none = new Input(false, false, false, false, false, false, false);
        // Each of sprint(2), sneak(2) and jump(2) sets its key on three ticks, the third to the
        // fifth.
        assertEquals(List.of(none, none, all, all, all, none), Game.ticks(6, () -> Game.MC.player.input.keyPresses));

        movement.setSprinting(true);
        assertEquals(List.of(false, true, true, true), Game.ticks(4, () -> Game.MC.player.input.keyPresses.sprint()));
        movement.setSprinting(false);
        assertEquals(List.of(true, false), Game.ticks(2, () -> Game.MC.player.input.keyPresses.sprint()));
    }

    @Test
    void playerKeysAreIgnoredUnderActorAndAddedUnderUser() {
        Game.player().actor$attach().getMovement().walk(FRONT, -1);
        // The first tick after an attach still reads the keyboard: the actor writes at its end.
        Game.MC.tick();
        Game.KEYS.keyLeft.press();
        Game.KEYS.keyDown.press();
        // Left and down from the keyboard change nothing under ACTOR; only the actor's front
        // appears.
        assertEquals(List.of("0.0,0.0", "0.0,1.0"), moves(2));
        Game.reset();

        Game.player().actor$attach(ActorPriority.USER).getMovement().walk(FRONT, -1);
        Game.MC.tick();
        Game.KEYS.keyLeft.press();
        final float diagonal = (float) Math.sqrt(0.5);
        assertEquals(List.of("0.0,0.0", diagonal + "," + diagonal), moves(2));
        // Front from the actor and back from the player cancel out.
        Game.KEYS.keyDown.press();
        assertEquals(List.of("1.0,0.0"), moves(2).subList(1, 2));
    }
}
