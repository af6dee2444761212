/*
 * Holds one global integer that starts at zero and is shared through static access.
 */
package me.welsaza.animatronics.commands;

public class CommandUtil {
    public static int flag;
}
