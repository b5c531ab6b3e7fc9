/*
 * Lets a supplied InteractionState stand in for the use and attack keys of the client. actor$tick
 * installs the state for the current tick and resets the per-tick query flags. The two redirects
 * in handleKeybinds then answer click checks and held checks for those two keys from that state.
 * Every other key, and every key while no state is set, still goes to the real KeyMapping.
 */
package net.ralmeria.mixin;

import net.ralmeria.api.v1.util.IClientInteractionWriter;
import net.ralmeria.api.v1.util.InteractionState;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Minecraft.class)
public abstract class ClientInteractionWriter implements IClientInteractionWriter {
    @Unique
    @Nullable
    private InteractionState actor$overwrite;
    /**
     * This flag and the next cap their key at one reported click per actor$tick: the first query
     * answers, and later ones in the same tick return false.
     */
    @Unique
    private boolean actor$interactingQueried = false;
    @Unique
    private boolean actor$attackingQueried = false;
    /**
     * True once an attack click has been reported for the current hold, so holding attack yields
     * one click rather than one per tick.
     */
    @Unique
    private boolean actor$attackStarted = false;
    @Unique
    private boolean actor$shouldStartAttack = false;

    @Override
    public void actor$tick(final InteractionState overwrite) {
        actor$overwrite = overwrite;
        // Without an overwrite no hold goes on, so the next one starts with a fresh click.
        actor$attackStarted = overwrite != null && actor$attackStarted;
        actor$interactingQueried = false;
        actor$attackingQueried = false;
    }

    @Redirect(method = "handleKeybinds", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/KeyMapping;consumeClick()Z"))
    private boolean redirectKeyConsumeCheck(KeyMapping instance) {
        if (actor$overwrite == null || (instance != actor$thisAsMC().options.keyUse && instance != actor$thisAsMC().options.keyAttack)) {
            return instance.consumeClick();
        }

        boolean ret;
        if (instance == actor$thisAsMC().options.keyUse) {
            ret = !actor$interactingQueried && actor$overwrite.isInteracting();
            actor$interactingQueried = true;
        } else {
            final var shouldAttack = actor$overwrite.isHoldingAttack() && !actor$attackStarted;
            ret = !actor$attackingQueried && (actor$overwrite.isAttacking() || shouldAttack);
            actor$attackingQueried = true;
            // Trace: on tick 1, holding with no prior start gives ret true and started true. On
            // tick 2, still holding gives shouldAttack false, so ret depends only on isAttacking.
            // After a release, started equals ret.
            actor$attackStarted = actor$overwrite.isHoldingAttack() || ret;
        }

        return ret;
    }

    @Redirect(method = "handleKeybinds", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/KeyMapping;isDown()Z"))
    private boolean redirectKeyDownCheck(KeyMapping instance) {
        if (actor$overwrite == null) {
            return instance.isDown();
        }

        // Held states are answered on every query, with no per-tick cap like the click checks.
        if (instance == actor$thisAsMC().options.keyUse) {
            return actor$overwrite.isHoldingInteract();
        } else if (instance == actor$thisAsMC().options.keyAttack) {
            return actor$overwrite.isHoldingAttack();
        } else {
            return instance.isDown();
        }
    }

    @Unique
    private Minecraft actor$thisAsMC() {
        return (Minecraft) (Object) this;
    }
}
