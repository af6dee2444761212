package me.welsaza.animatronics.api;

import me.welsaza.animatronics.Animatronics;

import org.bukkit.Bukkit;

public class Group {

    private String name;

    private static final String[] STRINGS;

    public Group(final String name) {
        if (!Animatronics.getInstance().getConfig().contains(STRINGS[1] + name)) {
            Bukkit.getLogger().warning(STRINGS[0]);
            return;
        }
        this.name = name;
    }

    public void stop() {
        if (this.name == null) {
            return;
        }
        Animatronics.stopGroup(this.name);
    }

    public void play() {
        if (this.name == null) {
            return;
        }
        Animatronics.playGroup(this.name, false);
    }

    public void playRev() {
        if (this.name == null) {
            return;
        }
        Animatronics.playGroup(this.name, true);
    }

    public void toggle() {
        if (this.name == null) {
            return;
        }
        Animatronics.toggleGroup(this.name);
    }

    public void gotoStart() {
        if (this.name == null) {
            return;
        }
        Animatronics.resetGroup(this.name);
    }

    // Decodes the string table from length-prefixed encoded segments.
    static {
        String[] strings = new String[2];
        int count = 0;
        String data = "HUV9L:Ba{V9B(k3Uh\u0019\u001b{B{qJ5\u00012E3zWpR.U{4_\"N.F3}VpB4Xu}_~X6Z=\u0007TfW%Q(\u0018";
        int dataLength = data.length();
        char segmentLength = '9';
        int pos = -1;
        while (true) {
            String decoded = decode(prepare(data.substring(++pos, pos + segmentLength)));
            strings[count++] = decoded;
            if ((pos += segmentLength) >= dataLength) {
                break;
            }
            segmentLength = data.charAt(pos);
        }
        STRINGS = strings;
    }

    private static char[] prepare(final String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x36;
        }
        return chars;
    }

    private static String decode(final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
            case 0:
                key = 19;
                break;
            case 1:
                key = 20;
                break;
            case 2:
                key = 56;
                break;
            case 3:
                key = 80;
                break;
            case 4:
                key = 33;
                break;
            case 5:
                key = 91;
                break;
            default:
                key = 54;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
