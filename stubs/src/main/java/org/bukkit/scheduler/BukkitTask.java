// Stand-in for the Bukkit API interface org.bukkit.scheduler.BukkitTask.
package org.bukkit.scheduler;

public interface BukkitTask {
  int getTaskId();
  void cancel();
}
