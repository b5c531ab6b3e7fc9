/*
 * Scripts walking, sprinting, sneaking and jumping for one player. Each request becomes a
 * processing task on ClientTickBus that writes into a MovementState while its condition holds. A
 * tick task registered at construction turns that state into an Input, merges the movement keys
 * for USER priority, and writes it through IClientInputWriter. It then clears the directions, so
 * walk tasks must fill them again on each run. Sprint, sneak and jump flags persist until a task
 * ends or a setter changes them.
 */
package net.ralmeria.impl;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import net.ralmeria.api.v1.IActor;
import net.ralmeria.api.v1.IMovement;
import net.ralmeria.api.v1.util.ActorPriority;
import net.ralmeria.api.v1.util.IClientInputWriter;
import net.ralmeria.api.v1.util.MoveDirection;
import net.ralmeria.api.v1.util.MovementState;
import net.ralmeria.mixin.LocalPlayerAccessor;
import net.ralmeria.ticking.ClientTickBus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Input;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public class Movement implements IMovement, IDeinitializable {
    private final IActor actor;
    private final LocalPlayer player;
    private final ActorPriority priority;
    private MovementState movementState;
    private final Runnable tickingTask;
    /**
     * Concurrent key set: finished tasks remove themselves during a tick, and deinit iterates it.
     */
    private final Set<Runnable> processingTasks = ConcurrentHashMap.newKeySet();

    public Movement(IActor actor) {
        this.actor          = actor;
        this.player         = actor.getPlayer();
        this.priority       = actor.getPriority();
        this.movementState  = new MovementState();
        // Whether a walk's directions reach the current tick's Input depends on the order in which
        // ClientTickBus runs this task and the walk tasks.
        this.tickingTask    = () -> {
            ((IClientInputWriter) player.input).actor$tick(this.getInputs());
            // Directions last one tick: a walk's task fills them again on each of its runs.
            this.movementState.clearDirections();
        };
        ClientTickBus.getInstance().onTick(this.tickingTask);
    }

    @Override
    public void walk(final EnumSet<MoveDirection> dirs) {
        // The count starts at 0 with <=, so ticks 1 fills directions on two runs and ends on the
        // third.
        this.walk(dirs, 1);
    }

    @Override
    public void walk(final EnumSet<MoveDirection> dirs, final int ticks) {
        final AtomicInteger passedTicks = new AtomicInteger();
        // -1 walks until deinit. Ticks 3 passes counts 0 to 3, filling directions on four runs,
        // and the fifth run unregisters.
        walk(dirs, () -> passedTicks.getAndIncrement() <= ticks || ticks == -1);
    }

    @Override
    public void walk(final EnumSet<MoveDirection> dirs, final BooleanSupplier active) {
        Runnable processingTask = new Runnable() {
            @Override
            public void run() {
                // On ending, the task only unregisters; the directions need no reset because the
                // tick task clears them after every write.
                if(active.getAsBoolean())
                    movementState.fill(dirs);
                else
                    onProcessingTaskDone(this);
            }
        };
        this.submitProcessingTask(processingTask);
    }

    @Override
    public void setSprinting(final boolean sprinting) {
        // A direct setSprinting(true) is undone whenever any sprint task ends, because that end
        // path calls this with false.
        this.movementState.setSprinting(sprinting);
    }

    @Override
    public void sprint() {
        this.sprint(1);
    }

    @Override
    public void sprint(final int ticks) {
        final AtomicInteger passedTicks = new AtomicInteger();
        sprint(() -> passedTicks.getAndIncrement() <= ticks || ticks == -1);
    }

    @Override
    public void sprint(final BooleanSupplier active) {
        Runnable processingTask = new Runnable() {
            @Override
            public void run() {
                if(active.getAsBoolean())
                    movementState.setSprinting(true);
                else {
                    setSprinting(false);
                    onProcessingTaskDone(this);
                }
            }
        };
        this.submitProcessingTask(processingTask);
    }

    @Override
    public void setSneaking(final boolean sneaking) {
        // Like setSprinting, this is reset to false when any sneak task ends.
        this.movementState.setSneaking(sneaking);
    }

    @Override
    public void sneak() {
        this.sneak(1);
    }

    @Override
    public void sneak(final int ticks) {
        final AtomicInteger passedTicks = new AtomicInteger();
        sneak(() -> passedTicks.getAndIncrement() <= ticks || ticks == -1);
    }

    @Override
    public void sneak(final BooleanSupplier active) {
        Runnable processingTask = new Runnable() {
            @Override
            public void run() {
                if(active.getAsBoolean())
                    movementState.setSneaking(true);
                else {
                    setSneaking(false);
                    onProcessingTaskDone(this);
                }
            }
        };
        this.submitProcessingTask(processingTask);
    }

    @Override
    public void setJumping(final boolean jumping) {
        // Like setSprinting, this is reset to false when any jump task ends.
        this.movementState.setJumping(jumping);
    }

    @Override
    public void jump() {
        this.jump(1);
    }

    @Override
    public void jump(final int ticks) {
        final AtomicInteger passedTicks = new AtomicInteger();
        jump(() -> passedTicks.getAndIncrement() <= ticks || ticks == -1);
    }

    @Override
    public void jump(final BooleanSupplier active) {
        Runnable processingTask = new Runnable() {
            @Override
            public void run() {
                if(active.getAsBoolean())
                    movementState.setJumping(true);
                else {
                    setJumping(false);
                    onProcessingTaskDone(this);
                }
            }
        };
        this.submitProcessingTask(processingTask);
    }

    @Override
    public void deinit() {
        // Removes every task; the MovementState and the last written Input are left as they are.
        ClientTickBus.getInstance().removeTick(this.tickingTask);
        this.processingTasks.forEach(ClientTickBus.getInstance()::removeTick);
    }

    private void onProcessingTaskDone(Runnable completed) {
        this.processingTasks.remove(completed);
        ClientTickBus.getInstance().removeTick(completed);
    }

    private void submitProcessingTask(Runnable task) {
        this.processingTasks.add(task);
        ClientTickBus.getInstance().onTick(task);
    }

    private Input getInputs() {
        return constructMovementInput(this.movementState, this.priority, ((LocalPlayerAccessor)this.player).getMinecraft());
    }

    /**
     * With ACTOR each field is the scripted value. With USER each field is the scripted value OR
     * whether the matching key is down, so the user can add input but not cancel scripted input.
     * Example, USER: jump not scripted but the jump key is down gives jumping true.
     */
    private static Input constructMovementInput(MovementState state, ActorPriority priority, Minecraft clientMC) {
        final boolean movingFront = priority == ActorPriority.ACTOR ? state.isMovingFront() : state.isMovingFront() || clientMC.options.keyUp.isDown();
        final boolean movingBack  = priority == ActorPriority.ACTOR ? state.isMovingBack() : state.isMovingBack() || clientMC.options.keyDown.isDown();
        final boolean movingLeft  = priority == ActorPriority.ACTOR ? state.isMovingLeft() : state.isMovingLeft() || clientMC.options.keyLeft.isDown();
        final boolean movingRight = priority == ActorPriority.ACTOR ? state.isMovingRight() : state.isMovingRight() || clientMC.options.keyRight.isDown();
        final boolean jumping     = priority == ActorPriority.ACTOR ? state.isJumping() : state.isJumping() || clientMC.options.keyJump.isDown();
        final boolean shifting    = priority == ActorPriority.ACTOR ? state.isSneaking() : state.isSneaking() || clientMC.options.keyShift.isDown();
        final boolean sprinting   = priority == ActorPriority.ACTOR ? state.isSprinting() : state.isSprinting() || clientMC.options.keySprint.isDown();

        // Argument order follows Input's components: forward, backward, left, right, jump, shift,
        // sprint.
        return new Input(movingFront, movingBack, movingLeft, movingRight, jumping, shifting, sprinting);
    }
}
