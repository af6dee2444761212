/*
 * Holds a global switch; nonzero makes AddCommand.execute only reply and savePoses increment
 * ConfigFile.counter.
 */
package me.welsaza.animatronics.commands;

public class CommandFlags {
    public static int flag;
}
