/*
 * Scripts use and attack for one player. Each request becomes a processing task on ClientTickBus
 * that sets a flag in a private InteractionState while its condition holds. When the condition
 * fails, the task clears the flag and unregisters itself. A separate tick task, registered at
 * construction, builds a fresh state on each tick from those flags. For USER priority it also
 * merges the player's own keys, then passes the result to the client through
 * IClientInteractionWriter. deinit removes every task.
 */
package net.ralmeria.impl;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import net.ralmeria.api.v1.IActor;
import net.ralmeria.api.v1.IInteraction;
import net.ralmeria.api.v1.util.ActorPriority;
import net.ralmeria.api.v1.util.IClientInteractionWriter;
import net.ralmeria.api.v1.util.InteractionState;
import net.ralmeria.mixin.LocalPlayerAccessor;
import net.ralmeria.ticking.ClientTickBus;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public class Interaction implements IInteraction, IDeinitializable {
    private final IActor actor;
    private final LocalPlayer player;
    private final ActorPriority priority;
    private final InteractionState interactionState;
    private final Runnable tickingTask;
    /**
     * Concurrent key set: finished tasks remove themselves from it during a tick, and deinit
     * iterates it.
     */
    private final Set<Runnable> processingTasks = ConcurrentHashMap.newKeySet();

    public Interaction(final IActor actor) {
        this.actor             = actor;
        this.player            = actor.getPlayer();
        this.priority          = actor.getPriority();
        this.interactionState  = new InteractionState();
        // Builds a new snapshot on each run, reading the client through the accessor mixin.
        this.tickingTask       = () -> ((IClientInteractionWriter)((LocalPlayerAccessor)player).getMinecraft()).actor$tick(getInteractionState());
        // Runs once per tick until deinit removes it.
        ClientTickBus.getInstance().onTick(this.tickingTask);
    }

    @Override
    public void interact() {
        // The count starts at 0 and is compared with <=, so ticks 1 passes for counts 0 and 1. The
        // flag is set on two runs and cleared on the third.
        this.interact(1);
    }

    @Override
    public void interact(final int ticks) {
        final AtomicInteger passedTicks = new AtomicInteger();
        // -1 keeps the supplier true until deinit. Otherwise ticks n gives n+1 active runs: ticks
        // 0 sets once and clears on the next run, while ticks -2 fails at count 0 and clears at
        // once.
        interact(() -> passedTicks.getAndIncrement() <= ticks || ticks == -1);
    }

    @Override
    public void interact(final BooleanSupplier active) {
        // An anonymous class rather than a lambda, because inside a lambda "this" would mean the
        // Interaction, not the task handed to onProcessingTaskDone.
        Runnable processingTask = new Runnable() {
            @Override
            public void run() {
                if(active.getAsBoolean())
                    setInteracting(true);
                else {
                    // All interact tasks share this one flag, so the first task to end turns it
                    // off even while others are still active.
                    setInteracting(false);
                    onProcessingTaskDone(this);
                }
            }
        };
        this.submitProcessingTask(processingTask);
    }

    @Override
    public void setInteracting(final boolean interacting) {
        // Goes through InteractionState, so turning interact on also clears hold-interact.
        this.interactionState.setInteracting(interacting);
    }

    @Override
    public void holdInteract(final int ticks) {
        final AtomicInteger passedTicks = new AtomicInteger();
        holdInteract(() -> passedTicks.getAndIncrement() <= ticks || ticks == -1);
    }

    @Override
    public void holdInteract(final BooleanSupplier active) {
        Runnable processingTask = new Runnable() {
            @Override
            public void run() {
                if(active.getAsBoolean())
                    setHoldingInteract(true);
                else {
                    setHoldingInteract(false);
                    onProcessingTaskDone(this);
                }
            }
        };
        this.submitProcessingTask(processingTask);
    }

    @Override
    public void setHoldingInteract(final boolean interacting) {
        // Turning hold-interact on clears the click flag in InteractionState.
        this.interactionState.setHoldingInteract(interacting);
    }

    @Override
    public void attack() {
        this.attack(1);
    }

    @Override
    public void attack(final int ticks) {
        final AtomicInteger passedTicks = new AtomicInteger();
        // Same counting as interact(int): ticks n sets attacking on n+1 runs, and -1 never ends.
        attack(() -> passedTicks.getAndIncrement() <= ticks || ticks == -1);
    }

    @Override
    public void attack(final BooleanSupplier active) {
        Runnable processingTask = new Runnable() {
            @Override
            public void run() {
                if(active.getAsBoolean())
                    setAttacking(true);
                else {
                    setAttacking(false);
                    onProcessingTaskDone(this);
                }
            }
        };
        this.submitProcessingTask(processingTask);
    }

    @Override
    public void setAttacking(final boolean attacking) {
        this.interactionState.setAttacking(attacking);
    }

    @Override
    public void holdAttack(final int ticks) {
        final AtomicInteger passedTicks = new AtomicInteger();
        holdAttack(() -> passedTicks.getAndIncrement() <= ticks || ticks == -1);
    }

    @Override
    public void holdAttack(final BooleanSupplier active) {
        Runnable processingTask = new Runnable() {
            @Override
            public void run() {
                if(active.getAsBoolean())
                    setHoldingAttack(true);
                else {
                    setHoldingAttack(false);
                    onProcessingTaskDone(this);
                }
            }
        };
        this.submitProcessingTask(processingTask);
    }

    @Override
    public void setHoldingAttack(final boolean attacking) {
        this.interactionState.setHoldingAttack(attacking);
    }

    @Override
    public void deinit() {
        // Removes the tick task and each processing task still tracked.
        ClientTickBus.getInstance().removeTick(this.tickingTask);
        this.processingTasks.forEach(ClientTickBus.getInstance()::removeTick);
        // The client reads its own use and attack keys again.
        ((IClientInteractionWriter)((LocalPlayerAccessor)player).getMinecraft()).actor$tick(null);
    }

    private void onProcessingTaskDone(Runnable completed) {
        this.processingTasks.remove(completed);
        ClientTickBus.getInstance().removeTick(completed);
    }

    /**
     * Tracked locally so deinit can find and remove it from the bus.
     */
    private void submitProcessingTask(Runnable task) {
        this.processingTasks.add(task);
        ClientTickBus.getInstance().onTick(task);
    }

    /**
     * For the hold flags, reads whether the attack and use keys are down right now. For the click
     * flags, drains every queued press with consumeClick, so those presses are used up here. With
     * ACTOR the user's input is still read and drained but ignored; with USER it is ORed into the
     * scripted flags.
     */
    private InteractionState getInteractionState() {
        final InteractionState state            = new InteractionState();
        boolean            userAttack           = false;
        boolean            userHoldingAttack    = ((LocalPlayerAccessor)player).getMinecraft().options.keyAttack.isDown();
        boolean            userInteract         = false;
        boolean            userHoldingInteract  = ((LocalPlayerAccessor)player).getMinecraft().options.keyUse.isDown();

        while(((LocalPlayerAccessor)player).getMinecraft().options.keyAttack.consumeClick())
            userAttack = true;

        while(((LocalPlayerAccessor)player).getMinecraft().options.keyUse.consumeClick())
            userInteract = true;

        // Order matters, because each setter clears its partner flag, and the holds are set after
        // the clicks. Example, USER, with the user clicking and holding attack:
        // setAttacking(true), then setHoldingAttack(true) clears attacking, leaving only the hold.
        state.setAttacking(this.priority == ActorPriority.ACTOR ? this.interactionState.isAttacking() : this.interactionState.isAttacking() || userAttack);
        state.setInteracting(this.priority == ActorPriority.ACTOR ? this.interactionState.isInteracting() : this.interactionState.isInteracting() || userInteract);
        state.setHoldingAttack(this.priority == ActorPriority.ACTOR ? this.interactionState.isHoldingAttack() : this.interactionState.isHoldingAttack() || userHoldingAttack);
        state.setHoldingInteract(this.priority == ActorPriority.ACTOR ? this.interactionState.isHoldingInteract() : this.interactionState.isHoldingInteract() || userHoldingInteract);

        return  state;
    }
}
