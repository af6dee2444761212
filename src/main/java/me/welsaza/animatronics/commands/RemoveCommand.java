package me.welsaza.animatronics.commands;

import java.util.ArrayList;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class RemoveCommand implements SubCommand {
	private static final String[] STRINGS;

	// Builds the string table from its encoded form
	static {
		String[] decoded = new String[10];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '&';
		int offset = -1;
		outer: while (true) {
			offset++;
			String chunk = encoded.substring(offset, offset + chunkLength);
			int pass = -1;
			while (true) {
				String value = xorDecode(toChars(chunk));
				switch (pass) {
					case 0:
						decoded[count++] = value;
						if ((offset += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(offset);
							break;
						}
						STRINGS = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((offset += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(offset);
							continue outer;
						}
						encoded = "";
						encodedLength = "".length();
						chunkLength = '\u0007';
						offset = -1;
						break;
				}
				offset++;
				chunk = encoded.substring(offset, offset + chunkLength);
				pass = 0;
			}
		}
	}

	@Override
	public String getName() {
		return STRINGS[8];
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (!Animatronics.getInstance().started){
			sender.sendMessage(STRINGS[7]);
			return;
		}
		if (args.length == 2){
			if (!PoseStorage.exists(args[1])){
				sender.sendMessage(STRINGS[1]);
				return;
			}
			if (Animatronics.getInstance().pendingNames.contains(args[1])){
				sender.sendMessage(STRINGS[5]);
				return;
			}
			if (Animatronics.getInstance().spawnCounts.containsKey(args[1])){
				sender.sendMessage(STRINGS[0]);
				return;
			}
			ConfigFile config = PoseStorage.getConfig(args[1]);
			ArrayList<String> poses = (ArrayList<String>) config.getStringList(STRINGS[9] + args[1] + STRINGS[2]);
			if (poses.size() >= 1){
				ArmorStand stand = PlayerSelections.getStand(args[1]);
				if (stand == null){
					Animatronics.getConsoleSender().sendMessage(STRINGS[4]);
					sender.sendMessage(ChatColor.RED + STRINGS[4]);
					return;
				}
				Animatronics.getInstance().spawnCounts.put(args[1], null);
				PlayerSelections.setStandCount(stand, args[1], poses.size());
			}
			else {
				sender.sendMessage(STRINGS[3]);
			}
		}
		else if (sender instanceof Player){
			if (PlayerSelections.playerStands.containsKey((Player)sender)){
				Animatronics.spawnAnimatronic((String) PlayerSelections.playerStands.get((Player)sender), true);
			}
			else {
				sender.sendMessage(STRINGS[6]);
			}
		}
		else {
			sender.sendMessage(STRINGS[6]);
		}
	}

	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x2c;
		}
		return chars;
	}

	private static String xorDecode(char[] chars) {
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 125;
					break;
				case 1:
					key = 59;
					break;
				case 2:
					key = 121;
					break;
				case 3:
					key = 70;
					break;
				case 4:
					key = 22;
					break;
				case 5:
					key = 15;
					break;
				default:
					key = 44;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
