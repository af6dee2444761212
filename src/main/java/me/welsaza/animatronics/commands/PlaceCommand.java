package me.welsaza.animatronics.commands;

import java.util.ArrayList;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class PlaceCommand implements SubCommand {
	private static final String[] STRINGS;

	// Builds the string table from its encoded form
	static {
		String[] decoded = new String[12];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '<';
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
						chunkLength = '\u0004';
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
		return STRINGS[10];
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (!Animatronics.getInstance().started){
			sender.sendMessage(STRINGS[1]);
			return;
		}
		if (args.length >= 2){
			if (!PoseStorage.exists(args[1])){
				sender.sendMessage(STRINGS[8]);
				return;
			}
			if (Animatronics.getInstance().pendingNames.contains(args[1])){
				sender.sendMessage(STRINGS[2]);
				return;
			}
			if (Animatronics.getInstance().spawnCounts.containsKey(args[1])){
				sender.sendMessage(STRINGS[7]);
				return;
			}
			ConfigFile config = PoseStorage.getConfig(args[1]);
			if (((ArrayList<String>) config.getStringList(STRINGS[3] + args[1] + STRINGS[9])).size() > 1){
				if (args.length==3){
					if (Animatronics.isInteger(args[2])){
						Object linkedStand = null;
						if (!config.contains(STRINGS[3] + args[1] + STRINGS[4])){
							linkedStand = PlayerSelections.getStand(args[1]);
						}
						else if (config.contains(STRINGS[3] + args[1] + STRINGS[4])){
							linkedStand = PlayerSelections.getLinkedStand(args[1]);
						}
						else {
							linkedStand = PlayerSelections.getStand(args[1]);
						}
						if (linkedStand == null) {
							Animatronics.getConsoleSender().sendMessage(STRINGS[5]);
							sender.sendMessage(STRINGS[6]);
							return;
						}
						Animatronics.getInstance().spawnCounts.put(args[1], Integer.valueOf(args[2]));
						if (!(config.contains(STRINGS[3] + args[1] + STRINGS[4]))){
							PlayerSelections.addStandPart((ArmorStand) linkedStand, args[1], 1);
						} else if (config.contains(STRINGS[3] + args[1] + STRINGS[4])){
							PlayerSelections.removeStandPart((ArmorStand) linkedStand, args[1], 1);
						} else {
							PlayerSelections.addStandPart((ArmorStand) linkedStand, args[1], 1);
						}
					}
					else {
						sender.sendMessage(STRINGS[11]);
					}
				}
				else {
					
					Object linkedStand = null;
					if (!config.contains(STRINGS[3] + args[1] + STRINGS[4])){
						linkedStand = PlayerSelections.getStand(args[1]);
					}
					else if (config.contains(STRINGS[3] + args[1] + STRINGS[4])){
						linkedStand = PlayerSelections.getLinkedStand(args[1]);
					}
					else {
						linkedStand = PlayerSelections.getStand(args[1]);
					}
					if (linkedStand == null) {
						Animatronics.getConsoleSender().sendMessage(STRINGS[5]);
						sender.sendMessage(STRINGS[6]);
						return;
					}
					Animatronics.getInstance().spawnCounts.put(args[1], null);
					if (!(config.contains(STRINGS[3] + args[1] + STRINGS[4]))){
						PlayerSelections.addStandPart((ArmorStand) linkedStand, args[1], 1);
					} else if (config.contains(STRINGS[3] + args[1] + STRINGS[4])){
						PlayerSelections.removeStandPart((ArmorStand) linkedStand, args[1], 1);
					} else {
						PlayerSelections.addStandPart((ArmorStand) linkedStand, args[1], 1);
					}
				}
			}
			else {
				sender.sendMessage(STRINGS[0]);
			}
		}
		else if (sender instanceof Player){
			if (PlayerSelections.playerStands.containsKey((Player)sender)){
				Animatronics.spawnAnimatronic((String) PlayerSelections.playerStands.get((Player)sender), false);
			}
			else {
				sender.sendMessage(STRINGS[11]);
			}
		}
		else {
			sender.sendMessage(STRINGS[11]);
		}
	}

	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x27;
		}
		return chars;
	}

	private static String xorDecode(char[] chars) {
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 47;
					break;
				case 1:
					key = 27;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 5;
					break;
				case 4:
					key = 101;
					break;
				case 5:
					key = 125;
					break;
				default:
					key = 39;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
