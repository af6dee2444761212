package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;

public class CopyCommand
implements SubCommand {
	private static final String[] messages = CopyCommand.loadMessages();

	@Override
	public String getName() {
		return messages[4];
	}

	@Override
	public void execute(CommandSender commandSender, String[] stringArray) {
		int n3 = DeleteCommand.flowFlag;
		int n4 = stringArray.length;
		if (n3 == 0) {
			if (n4 != 3) {
				commandSender.sendMessage(messages[6]);
				return;
			}
			n4 = PoseStorage.exists(stringArray[1]) ? 1 : 0;
		}
		missingSource: {
			targetExists: {
				String name;
				checked: {
					if (n3 == 0) {
						if (n4 == 0) {
							break missingSource;
						}
						name = stringArray[2];
						if (n3 != 0) {
							break checked;
						}
						n4 = PoseStorage.exists(name) ? 1 : 0;
					}
					if (n4 != 0) {
						break targetExists;
					}
					name = stringArray[1];
				}
				PoseStorage.copy(name, stringArray[2]);
				commandSender.sendMessage(new StringBuilder().append(messages[5]).append(stringArray[1]).append(messages[3]).append(stringArray[2]).append(messages[1]).toString());
				if (n3 == 0) {
					return;
				}
			}
			commandSender.sendMessage(messages[0]);
			if (n3 == 0) {
				return;
			}
		}
		commandSender.sendMessage(messages[2]);
		if (n3 == 0) {
			return;
		}
		commandSender.sendMessage(messages[6]);
	}

	// Single characters get an extra mask before decoding.
	private static char[] prepare(String string) {
		char[] cArray = string.toCharArray();
		if (cArray.length < 2) {
			cArray[0] = (char)(cArray[0] ^ 0x2B);
		}
		return cArray;
	}

	private static String decode(char[] cArray) {
		int n2 = cArray.length;
		for (int n3 = 0; n3 < n2; n3++) {
			int n;
			switch (n3 % 7) {
				case 0: {
					n = 126;
					break;
				}
				case 1: {
					n = 102;
					break;
				}
				case 2: {
					n = 93;
					break;
				}
				case 3: {
					n = 67;
					break;
				}
				case 4: {
					n = 78;
					break;
				}
				case 5: {
					n = 51;
					break;
				}
				default: {
					n = 43;
				}
			}
			cArray[n3] = (char)(cArray[n3] ^ n);
		}
		return new String(cArray).intern();
	}

	// Decodes two packed message tables in turn; each segment is prefixed by its length.
	private static String[] loadMessages() {
		String[] result = new String[7];
		int count = 0;
		String packed = "\u00d9\u0005\u0009++AN^\u000f.c/_Y\u001b\u00079:n\\E\u001bF**:[\u000b\n\u000e<7n]J\u0013\u0003s\u0003\u00d9\u0007s";
		int length = packed.length();
		char segmentLength = '&';
		int pos = -1;
		boolean second = false;
		while (true) {
			pos++;
			result[count++] = CopyCommand.decode(CopyCommand.prepare(packed.substring(pos, pos + segmentLength)));
			if ((pos += segmentLength) < length) {
				segmentLength = packed.charAt(pos);
				continue;
			}
			if (second) {
				return result;
			}
			packed = "\u00d9\u0005\u001c-'^J\n\u00142-'P\u000b\u0010\u0009)c(\\^\u0010\u0002s\u0008\u00d9\u0007}7!\u0013\u008c\u001b\u0004\u001d\u0009-:\u000b\u00d9\u0007\u001e,>ZN\u001aF\u00fa&%\u00d9\u0005\u00080/TNDFr\" ZF^\u0005237\u0013\u0017\u0010\u00070&p\u0013\u0017\u0010\u0003*c RF\u001bX";
			length = packed.length();
			segmentLength = '\u0018';
			pos = -1;
			second = true;
		}
	}
}
