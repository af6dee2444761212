/*
 * Holds one mutable integer shared by all code through static access.
 */
package me.welsaza.animatronics;

public class StateCounter {
    public static int value;
}
