package me.welsaza.animatronics.commands;


import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class PlaybackCommand implements SubCommand {
	private static final String[] STRINGS;

	// Builds the string table from its encoded form
	static {
		String[] decoded = new String[12];
		int count = 0;
		String encoded = "\u0088x<m\u000c\u000e\u0007Nu\u0001h\u0004\u0009U@u\u0001fE\u0013BJ\u007f\u001b%\u0004\u0009\u0007C~\u0009v\u0011]SXtHc\u0017\u001cJJhHg\u0000\u001bH]~Hu\u0009\u001c^Fu\u000f+@\u0088x)k\u000c\u0010F[i\u0007k\u000c\u001eT\u000fr\u001b%\u0016\u0009NCwHv\u0011\u001cU[r\u0006bE\u0008W\u0014;\u001cw\u001c]FHz\u0001kE\u0014I\u000fzHc\u0000\n\u0007\\~\u000bj\u000b\u0019T\u0001:\u0088x<m\u000c\u000e\u0007Nu\u0001h\u0004\u0009U@u\u0001fE\u0014T\u000fi\u001dk\u000b\u0014IH;@q\n\u001a@C~\u000c%\n\u0013\u000e\u0014;\u001bq\n\r\u0007FoHc\u000c\u000fT[5\u000cnu\u0001h\u0004\u0009U@u\u0001fK\u0009\u0001W\u0001k\u000e\u0018C{tCnu\u0001h\u0004\u0009U@u\u0001f\u0016G\u0007[s\r%\u0004\u000fJ@iHv\u0011\u001cIK;\u0007cE\u001cI\u000fz\u0006l\u0008\u001cS]t\u0006l\u0006]D@n\u0004aE\u0013H[;\n`E\u001bHZu\u000c+9\u0088x<m\u0000]F]v\u0007wE\u000eSNu\u000c%\n\u001b\u0007[s\u0001vE\u001cIFv\u0009q\u0017\u0012IFxHf\n\u0008KK;\u0006j\u0011]EJ;\u000ej\u0010\u0013C\u0001&\u0088x<m\u000c\u000e\u0007Nu\u0001h\u0004\u0009U@u\u0001fE\u0014T\u000fz\u0004w\u0000\u001cCV;\u0018i\u0004\u0004NA|F(\u0088x&jE\u001cIFv\u0009q\u0017\u0012IFxH`\u001d\u0014T[hHp\u000b\u0019B];\u001cm\u0004\u0009\u0007Az\u0005`K\u0008\u0001^\u0006q\u0017\u0014B\\";
		int encodedLength = encoded.length();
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
						encoded = "_w\u0009|\"\u0088x=v\u0004\u001aB\u0015;Gd\u000b\u0014J\u000fk\u0004d\u001c]\u001bAz\u0005`[]|[r\u0005`\u0016 ";
						encodedLength = encoded.length();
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
			if (Animatronics.getInstance().runningNames.contains(args[1])){
				sender.sendMessage(STRINGS[2]);
				return;
			}
			if (Animatronics.getInstance().playCounts.containsKey(args[1])){
				sender.sendMessage(STRINGS[7]);
				return;
			}
			ConfigFile config = PoseStorage.getConfig(args[1]);
			if (config.getStringList(STRINGS[3] + args[1] + STRINGS[9]).size() > 1){
				if (args.length==3){
					if (Animatronics.isInteger(args[2])){
						ArmorStand linkedStand = null;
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
						Animatronics.getInstance().playCounts.put(args[1], Integer.valueOf(args[2]));
						if (!(config.contains(STRINGS[3] + args[1] + STRINGS[4]))){
							PlayerSelections.animate(linkedStand, args[1], 1);
						} else if (config.contains(STRINGS[3] + args[1] + STRINGS[4])){
							PlayerSelections.animateChain(linkedStand, args[1], 1, false);
						} else {
							PlayerSelections.animate(linkedStand, args[1], 1);
						}
					}
					else {
						sender.sendMessage(STRINGS[11]);
					}
				}
				else {
					
					ArmorStand linkedStand = null;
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
					Animatronics.getInstance().playCounts.put(args[1], null);
					if (!(config.contains(STRINGS[3] + args[1] + STRINGS[4]))){
						PlayerSelections.animate(linkedStand, args[1], 1);
					} else if (config.contains(STRINGS[3] + args[1] + STRINGS[4])){
						PlayerSelections.animateChain(linkedStand, args[1], 1, false);
					} else {
						PlayerSelections.animate(linkedStand, args[1], 1);
					}
				}
			}
			else {
				sender.sendMessage(STRINGS[0]);
			}
		}
		else if (sender instanceof Player){
			if (PlayerSelections.selections.containsKey((Player)sender)){
				Animatronics.play(PlayerSelections.selections.get((Player)sender), false);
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
