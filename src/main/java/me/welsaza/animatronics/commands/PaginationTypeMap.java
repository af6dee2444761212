/*
 * Maps each toolbar button type's ordinal to a small case number so a switch can branch on it;
 * types not set below stay 0, Java's array default.
 */
package me.welsaza.animatronics.commands;

import com.samjakob.spigui.toolbar.SGToolbarButtonType;

// SGToolbarButtonType ordinal -> the case of MenuCommand's toolbar switch
class PaginationTypeMap {
    static final int[] indexes = new int[SGToolbarButtonType.values().length];

    static {
        indexes[SGToolbarButtonType.PREV_BUTTON.ordinal()] = 1;
        indexes[SGToolbarButtonType.CURRENT_BUTTON.ordinal()] = 2;
        indexes[SGToolbarButtonType.NEXT_BUTTON.ordinal()] = 3;
        indexes[SGToolbarButtonType.UNASSIGNED.ordinal()] = 4;
    }
}
