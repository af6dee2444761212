package me.welsaza.animatronics.commands;

import me.welsaza.animatronics.Animatronics;
import me.welsaza.animatronics.ConfigFile;
import me.welsaza.animatronics.PlayerSelections;
import me.welsaza.animatronics.PoseStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LoopCommand
implements SubCommand {
	private static final String[] messages = LoopCommand.loadMessages();

	@Override
	public String getName() {
		return messages[5];
	}

	@Override
	public void execute(CommandSender commandSender, String[] stringArray) {
		int n = DeleteCommand.flowFlag;
		CommandSender commandSender2 = commandSender;
		if (n == 0) {
			if (commandSender2 instanceof Player) {
				int n2 = PlayerSelections.selections.containsKey((Player)commandSender) ? 1 : 0;
				noSelection: {
					if (n == 0) {
						if (n2 == 0) {
							break noSelection;
						}
						n2 = stringArray.length;
					}
					wrongUsage: {
						notBoolean: {
							String value;
							parsed: {
								if (n == 0) {
									if (n2 != 2) {
										break wrongUsage;
									}
									value = stringArray[1];
									if (n != 0) {
										break parsed;
									}
									n2 = Animatronics.isBoolean(value) ? 1 : 0;
								}
								if (n2 == 0) {
									break notBoolean;
								}
								value = stringArray[1];
							}
							Boolean bl2 = Boolean.valueOf(value);
							boolean bl3 = bl2;
							String string = bl3 ? messages[9] : messages[8];
							commandSender.sendMessage(new StringBuilder().append(messages[10]).append(PlayerSelections.selections.get(commandSender)).append(messages[4]).append(string).append(messages[12]).toString());
							ConfigFile configFile = PoseStorage.getConfig(PlayerSelections.selections.get(commandSender));
							ConfigFile configFile2 = configFile;
							String string2 = messages[7] + PlayerSelections.selections.get((Player)commandSender) + messages[11];
							saved: {
								if (n == 0) {
									// Disabling an existing entry removes it instead of storing false
									if (configFile2.contains(string2) && !bl3) {
										configFile.set(messages[7] + PlayerSelections.selections.get((Player)commandSender) + messages[11], null);
										configFile.save();
										if (n == 0) {
											break saved;
										}
									}
									configFile2 = configFile;
									string2 = new StringBuilder().append(messages[7]).append(PlayerSelections.selections.get((Player)commandSender)).append(messages[11]).toString();
								}
								configFile2.set(string2, bl3);
								configFile.save();
							}
							if (n == 0) {
								return;
							}
						}
						commandSender.sendMessage(new StringBuilder().append(messages[1]).append(stringArray[1]).append(messages[2]).toString());
						if (n == 0) {
							return;
						}
					}
					commandSender.sendMessage(messages[6]);
					if (n == 0) {
						return;
					}
				}
				commandSender.sendMessage(messages[3]);
				if (n == 0) {
					return;
				}
			}
			commandSender2 = commandSender;
		}
		commandSender2.sendMessage(messages[0]);
	}

	// Single characters get an extra mask before decoding.
	private static char[] prepare(String string) {
		char[] cArray = string.toCharArray();
		if (cArray.length < 2) {
			cArray[0] = (char)(cArray[0] ^ 0x20);
		}
		return cArray;
	}

	private static String decode(char[] cArray) {
		int n2 = cArray.length;
		for (int n3 = 0; n3 < n2; n3++) {
			int n;
			switch (n3 % 7) {
				case 0: {
					n = 49;
					break;
				}
				case 1: {
					n = 122;
					break;
				}
				case 2: {
					n = 116;
					break;
				}
				case 3: {
					n = 56;
					break;
				}
				case 4: {
					n = 124;
					break;
				}
				case 5: {
					n = 13;
					break;
				}
				default: {
					n = 32;
				}
			}
			cArray[n3] = (char)(cArray[n3] ^ n);
		}
		return new String(cArray).intern();
	}

	// Decodes two packed message tables in turn; each segment is prefixed by its length.
	private static String[] loadMessages() {
		String[] result = new String[13];
		int count = 0;
		String packed = "\u0096\u0019;V\u0010t\u0000PZ\u0004T\u001dtECZ\u001dV\\yHTZ\u0003W\u000eaD\u0011\u0019\u0015V\\xSTZ\u0000P\u0015~\u0000R\u0015\u0019U\u001dcD\u001f\u0004\u0096\u0019\u00d3]\u0018\u0096\u0019TQ\u000f-N^\u000eTL\u000exE\u0011\u0015\u0006\u0018\u001alLB\u001fZ9\u0096\u0019:W\\lNX\u0017\u0015L\u000ebNX\u0019TK\u0019aER\u000e\u0011\\R-uB\u001fT\u0017\u001dcI\\Z\u0007]\u0010hCEZHV\u001d`E\u000fZ\u0012Q\u000e~T\u001f\u000c\u0096\u001bTQ\u000f-N^\rT\u009f\u0019\u0004]\u0015\u001bH \u0096\u0019!K\u001djE\u000bZ[Y\u0012dM\u0011\u0016\u001bW\u000c-\u001cE\u0008\u0001]\u0000kA]\u0009\u0011\u0006\u000cp\u0014\u001dU\u001dyR^\u0014\u001d[R";
		int length = packed.length();
		char segmentLength = '2';
		int pos = -1;
		boolean second = false;
		while (true) {
			pos++;
			result[count++] = LoopCommand.decode(LoopCommand.prepare(packed.substring(pos, pos + segmentLength)));
			if ((pos += segmentLength) < length) {
				segmentLength = packed.charAt(pos);
				continue;
			}
			if (second) {
				return result;
			}
			packed = "U\u0013\u0007Y\u001eaEU\u0007T\u0014\u0015Z\u0010hD\u000f\u0096\u001b8W\u0013}I_\u001dTW\u001a-\u0087T\u0005\u001f6\u001bW\u000c\u0003\u0096\u001bZ";
			length = packed.length();
			segmentLength = '\b';
			pos = -1;
			second = true;
		}
	}
}
