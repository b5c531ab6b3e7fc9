/*
 * Sets an entity's rotation from a supplied yaw and pitch, first copying the current angles into
 * the previous-rotation fields so those hold the last tick's values.
 */
package net.ralmeria.mixin;

import net.ralmeria.api.v1.util.IClientRotationWriter;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Entity.class)
public class ClientRotationWriter implements IClientRotationWriter {
    @Unique
    private Entity actor$thisAsEntity() {
        return (Entity) (Object) this;
    }

    @Override
    public void actor$tick(float yaw, float pitch) {
        actor$thisAsEntity().xRotO = actor$thisAsEntity().getXRot();
        actor$thisAsEntity().yRotO = actor$thisAsEntity().getYRot();
        // Pitch goes to the X rotation and yaw to the Y rotation.
        actor$thisAsEntity().setXRot(pitch);
        actor$thisAsEntity().setYRot(yaw);
    }
}
