package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;

import org.bukkit.command.CommandSender;

public class VersionCommand
implements SubCommand {
	private static final String name = VersionCommand.decode(VersionCommand.prepare("X'\u000c\u0016l^>"));

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void execute(CommandSender commandSender, String[] stringArray) {
		Animatronics.checkForUpdates(commandSender);
	}

	// Single characters get an extra mask before decoding.
	private static char[] prepare(String string) {
		char[] cArray = string.toCharArray();
		if (cArray.length < 2) {
			cArray[0] = (char)(cArray[0] ^ 0x50);
		}
		return cArray;
	}

	private static String decode(char[] cArray) {
		int n2 = cArray.length;
		for (int n3 = 0; n3 < n2; n3++) {
			int n;
			switch (n3 % 7) {
				case 0: {
					n = 46;
					break;
				}
				case 1: {
					n = 66;
					break;
				}
				case 2: {
					n = 126;
					break;
				}
				case 3: {
					n = 101;
					break;
				}
				case 4: {
					n = 5;
					break;
				}
				case 5: {
					n = 49;
					break;
				}
				default: {
					n = 80;
				}
			}
			cArray[n3] = (char)(cArray[n3] ^ n);
		}
		return new String(cArray).intern();
	}
}
