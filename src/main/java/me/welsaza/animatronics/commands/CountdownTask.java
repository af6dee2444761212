package me.welsaza.animatronics.commands;

import java.util.TimerTask;

import org.bukkit.command.CommandSender;

class CountdownTask
extends TimerTask {
	private static final String[] messages = CountdownTask.loadMessages();
	final int totalCount;
	final MenuPopulateTask populateTask;

	CountdownTask(MenuPopulateTask task, int n) {
		this.populateTask = task;
		this.totalCount = n;
	}

	@Override
	public void run() {
		int flow = DeleteCommand.flowState;
		boolean locked = MenuCommand.lock;
		if (flow != 0 || !locked) {
			if (flow == 0) {
				locked = true;
			}
			MenuCommand.lock = locked;
			this.populateTask.sender.sendMessage(messages[0]);
			if (flow == 0) {
				return;
			}
		}
		CommandSender commandSender = this.populateTask.sender;
		int n = this.totalCount - MenuCommand.counter2;
		commandSender.sendMessage(messages[2] + n + messages[1]);
	}

	// Single characters get an extra mask before decoding.
	private static char[] prepare(String string) {
		char[] cArray = string.toCharArray();
		if (cArray.length < 2) {
			cArray[0] = (char)(cArray[0] ^ 0x1F);
		}
		return cArray;
	}

	private static String decode(char[] cArray) {
		int n2 = cArray.length;
		for (int n3 = 0; n3 < n2; n3++) {
			int n;
			switch (n3 % 7) {
				case 0: {
					n = 119;
					break;
				}
				case 1: {
					n = 98;
					break;
				}
				case 2: {
					n = 88;
					break;
				}
				case 3: {
					n = 126;
					break;
				}
				case 4: {
					n = 86;
					break;
				}
				case 5: {
					n = 3;
					break;
				}
				default: {
					n = 31;
				}
			}
			cArray[n3] = (char)(cArray[n3] ^ n);
		}
		return new String(cArray).intern();
	}

	// Decodes the packed message table; each segment is prefixed by its length.
	private static String[] loadMessages() {
		String[] result = new String[3];
		int count = 0;
		String packed = "";
		int length = "".length();
		char segmentLength = '\u009a';
		int pos = -1;
		while (true) {
			pos++;
			result[count++] = CountdownTask.decode(CountdownTask.prepare(packed.substring(pos, pos + segmentLength)));
			if ((pos += segmentLength) >= length) {
				break;
			}
			segmentLength = packed.charAt(pos);
		}
		return result;
	}
}
