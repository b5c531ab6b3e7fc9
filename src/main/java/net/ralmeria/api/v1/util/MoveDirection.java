/*
 * Directions a walk can include; EnumSet lets one walk combine several.
 */
package net.ralmeria.api.v1.util;

public enum MoveDirection {
    RELATIVE_FRONT,
    RELATIVE_LEFT,
    RELATIVE_RIGHT,
    RELATIVE_BACK
}
