/*
 * Undoes a component's setup, such as removing the tick tasks it registered.
 */
package net.ralmeria.impl;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public interface IDeinitializable {
    void deinit();
}
