/*
 * Scripts the view rotation for one player. Yaw and pitch live in an OrientationState: set and add
 * change it at once, while supply registers a bus task that copies a supplier's value into it on
 * every tick until deinit. A tick task registered at construction writes the rotation through
 * IClientRotationWriter, then records the state as the last values. For ACTOR the written rotation
 * is the state itself. For USER it is the player's current rotation plus the change in state since
 * the previous write, so the player's own turning still counts.
 */
package net.ralmeria.impl;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.ralmeria.api.v1.IActor;
import net.ralmeria.api.v1.IOrientation;
import net.ralmeria.api.v1.util.ActorPriority;
import net.ralmeria.api.v1.util.IClientRotationWriter;
import net.ralmeria.api.v1.util.OrientationState;
import net.ralmeria.ticking.ClientTickBus;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public class Orientation implements IOrientation, IDeinitializable {
    private final IActor actor;
    private final LocalPlayer player;
    private final ActorPriority priority;
    private final OrientationState orientationState;
    /**
     * State as of the last write; for USER, the difference from these is the per-tick delta that
     * gets applied.
     */
    private float lastYaw;
    private float lastPitch;
    private final Runnable tickingTask;
    private final Set<Runnable> processingTasks = ConcurrentHashMap.newKeySet();

    public Orientation(IActor actor){
        this.actor              = actor;
        this.player             = actor.getPlayer();
        this.priority           = actor.getPriority();
        this.orientationState   = new OrientationState();
        // Starting equal to the state, the first USER write adds no delta.
        this.lastPitch          = this.orientationState.getPitch();
        this.lastYaw            = this.orientationState.getYaw();
        this.tickingTask        = () -> {
            ((IClientRotationWriter) player).actor$tick(this.getYaw(), this.getPitch());
            this.lastYaw = this.orientationState.getYaw();
            this.lastPitch = this.orientationState.getPitch();
        };
        ClientTickBus.getInstance().onTick(this.tickingTask);
    }

    @Override
    public void setRotation(final float yaw, final float pitch) {
        this.setYaw(yaw);
        this.setPitch(pitch);
    }

    @Override
    public void addRotation(final float yaw, final float pitch) {
        // Pitch and yaw are stored separately, so this order has no effect.
        this.addPitch(pitch);
        this.addYaw(yaw);
    }

    @Override
    public void supplyRotation(final Supplier<Float> yawSupplier, final Supplier<Float> pitchSupplier) {
        this.supplyYaw(yawSupplier);
        this.supplyPitch(pitchSupplier);
    }

    @Override
    public void setYaw(final float yaw) {
        this.orientationState.setYaw(yaw);
    }

    @Override
    public void addYaw(final float yaw) {
        this.orientationState.setYaw(this.orientationState.getYaw() + yaw);
    }

    @Override
    public void supplyYaw(final Supplier<Float> yawSupplier) {
        // Never unregisters on its own: the supplier is read on every run, overwriting any set or
        // add on yaw made in between. A null from the supplier throws on unboxing.
        this.submitProcessingTask(() -> this.orientationState.setYaw(yawSupplier.get()));
    }

    @Override
    public void setPitch(final float pitch) {
        this.orientationState.setPitch(pitch);
    }

    @Override
    public void addPitch(final float pitch) {
        this.orientationState.setPitch(this.orientationState.getPitch() + pitch);
    }

    @Override
    public void supplyPitch(final Supplier<Float> pitchSupplier) {
        // Same as supplyYaw, but for pitch.
        this.submitProcessingTask(() -> this.orientationState.setPitch(pitchSupplier.get()));
    }

    @Override
    public void deinit() {
        ClientTickBus.getInstance().removeTick(this.tickingTask);
        this.processingTasks.forEach(ClientTickBus.getInstance()::removeTick);
    }

    private void submitProcessingTask(Runnable task) {
        this.processingTasks.add(task);
        ClientTickBus.getInstance().onTick(task);
    }

    private float getPitch() {
        // Pitch follows the same rule as getYaw.
        return this.priority == ActorPriority.ACTOR ? this.orientationState.getPitch() : player.getXRot() + (this.orientationState.getPitch() - lastPitch);
    }

    private float getYaw() {
        // Example, USER: last yaw 10, state 15 after addYaw(5), player yaw 90 gives 95. A setYaw
        // moves a USER actor only by its difference from the last value.
        return this.priority == ActorPriority.ACTOR ? this.orientationState.getYaw() : player.getYRot() + (this.orientationState.getYaw() - lastYaw);
    }
}
