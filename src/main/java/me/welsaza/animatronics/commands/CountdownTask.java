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
		int flow = DeleteCommand.flowFlag;
		boolean locked = MenuCommand.locked;
		if (flow != 0 || !locked) {
			if (flow == 0) {
				locked = true;
			}
			MenuCommand.locked = locked;
			this.populateTask.sender.sendMessage(messages[0]);
			if (flow == 0) {
				return;
			}
		}
		CommandSender commandSender = this.populateTask.sender;
		int n = this.totalCount - MenuCommand.counter;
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
		String packed = "\u00d0U\u001a\u000b?o{\u001e\u000c?^\"kzW\u00036\u0017;bk\u0005\r6\u00175p?\u001a\u00076\u000bx#Z\u0001\u0007*\u0007vev\u001b\u0007x\u0017%#m\u0012\u0003<^\"l?\u001a\u00033\u001bvjk\u0004B1\u001d9m3W\u00117^!jk\u001fB5\u001f8z?\u0016\u000c1\u00137wm\u0018\u000c1\u001d%#k\u001f\u000b+^\"bt\u0012\u0011x\u001fvnp\u001a\u00076\nm#k\u001f\u0007x\u00133mjW\r(\u001b8p?\u0018\u000cx\u0017\"p?\u0018\u00156^!kz\u0019B<\u00118f1\u001f\u00d0Ux\u001f8jr\u0016\u0016*\u00118j|\u0004B4\u001b0w?\u0003\rx\u00129b{YLv\u001d\u00d0U\u000b\n?osW\u0000-\u0017:gv\u0019\u0005x\n>f?\u001a\u00076\u000bl#\u00b8\u0012";
		int length = packed.length();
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
