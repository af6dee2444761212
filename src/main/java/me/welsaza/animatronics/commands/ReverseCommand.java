package me.welsaza.animatronics.commands;

import java.util.List;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class ReverseCommand implements SubCommand {
	private static final String[] STRINGS;

	// Builds the string table from its encoded form
	static {
		String[] decoded = new String[10];
		int count = 0;
		String encoded = "\u00daX-.\u007f|\u000c\u001cU\u0010+w{^\u0012U\u0010%6f_]Z\u00154snH\u0004\u001b\u0009*wvE\u0013\\W(\u00daX7)6nB\u0014V\u00182d`B\u0014XY#nf_\u0009HY3xkI\u000f\u001b\r.w{\u000c\u0013Z\u0014#8\u0008S~\u00172dfI\u000e%\u00daX-.\u007f|\u000c\u001cU\u0010+w{^\u0012U\u0010%6gM\u000e\u001b\u0017)6i^\u001cV\u001c56vI\u0009\u00157)S\u001cfw}A\u0012IY5bnB\u0019\u001b\u0016 6{D\u0014HY'xfA\u001cO\u000b)xfO]X\u00163zk\u000c\u0013T\rftj\u000c\u001bT\u000c(r!:\u00daX-.\u007f|\u000c\u001cU\u0010+w{^\u0012U\u0010%6f_]I\u000c(xfB\u001a\u001bQ2yhK\u0011^\u001dfya\u0005F\u001b\n2y\u007f\u000c\u0014OY \u007f}_\u0009\u0015\u001d\u00daX,5whIG\u001bV'xfA]I\u001c0s}_\u0018\u001bE(wbIC@\u00daX8(\u007fbM\u0009I\u0016(\u007fl_]R\nfe{E\u0011WY5bn^\u0009R\u0017!6z\\F\u001b\r4o/M\u001aZ\u0010(6fB]ZY sx\u000c\u000e^\u001a)xk_S";
		int encodedLength = encoded.length();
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
						encoded = "\u000f^\u000f#d|I\u000c<U\u0010+w{^\u0012U\u0010%8";
						encodedLength = encoded.length();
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
			if (Animatronics.getInstance().runningNames.contains(args[1])){
				sender.sendMessage(STRINGS[5]);
				return;
			}
			if (Animatronics.getInstance().playCounts.containsKey(args[1])){
				sender.sendMessage(STRINGS[0]);
				return;
			}
			ConfigFile config = PoseStorage.getConfig(args[1]);
			List<String> poses = config.getStringList(STRINGS[9] + args[1] + STRINGS[2]);
			if (poses.size() >= 1){
				ArmorStand stand = PlayerSelections.getStand(args[1]);
				if (stand == null){
					Animatronics.getConsoleSender().sendMessage(STRINGS[4]);
					sender.sendMessage(ChatColor.RED + STRINGS[4]);
					return;
				}
				Animatronics.getInstance().playCounts.put(args[1], null);
				PlayerSelections.animateBackwards(stand, args[1], poses.size(), false);
			}
			else {
				sender.sendMessage(STRINGS[3]);
			}
		}
		else if (sender instanceof Player){
			if (PlayerSelections.selections.containsKey((Player)sender)){
				Animatronics.play(PlayerSelections.selections.get((Player)sender), true);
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
