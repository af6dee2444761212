/*
 * Kinds of player list; only the blacklist kind exists.
 */
package me.welsaza.animatronics;

public enum ListType {
    BLACKLIST
}
