// Stand-in for CraftBukkit's scheduler CraftScheduler.
package org.bukkit.craftbukkit.v1_20_R3.scheduler;

import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Driven by {@link #tick()}: each tick runs the due sync tasks in order (due tick, then id) on the calling thread and
 * starts the due async ones on worker threads. Tasks may be scheduled from any thread and join at the next tick; a
 * delay below 1 counts as 1, so a task scheduled during a tick runs at the next one at the earliest.
 */
public class CraftScheduler implements BukkitScheduler {
  private final AtomicInteger ids = new AtomicInteger();
  private final Queue<CraftTask> incoming = new ConcurrentLinkedQueue<>();
  private final List<CraftTask> pending = new ArrayList<>();
  private final Map<Integer, CraftTask> tasks = new ConcurrentHashMap<>();
  private final Set<CraftTask> runningAsync = ConcurrentHashMap.newKeySet();
  private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "Craft Scheduler Thread");
    t.setDaemon(true);
    return t;
  });
  private final Logger logger;
  private long currentTick;

  public CraftScheduler(Logger logger) {
    this.logger = logger;
  }

  private CraftTask schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean sync) {
    if (!plugin.isEnabled()) {
      // CraftBukkit throws IllegalPluginAccessException here, not IllegalStateException.
      throw new IllegalStateException("Plugin attempted to register task while disabled");
    }
    CraftTask task;
    synchronized (this) {
      task = new CraftTask(this, ids.incrementAndGet(), plugin, runnable, sync, currentTick + Math.max(1, delay), period);
    }
    tasks.put(task.id, task);
    incoming.add(task);
    return task;
  }

  @Override public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, 0, true).id; }
  @Override public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return runTaskTimer(plugin, task, delay, period).getTaskId(); }
  @Override public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, 0, true); }
  @Override public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, 0, true); }
  /**
   * A period of 0 or less repeats every tick here; in CraftBukkit only 0 becomes 1, while -1 or
   * less runs the task once.
   */
  @Override public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, Math.max(1, period), true); }
  @Override public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, 0, false); }

  @Override
  public void cancelTask(int taskId) {
    CraftTask task = tasks.remove(taskId);
    if (task != null) {
      task.cancelled = true;
    }
  }

  @Override
  public void cancelTasks(Plugin plugin) {
    tasks.values().stream().filter(t -> t.owner == plugin).forEach(t -> cancelTask(t.id));
  }

  public void tick() {
    long now;
    synchronized (this) {
      now = ++currentTick;
    }
    for (CraftTask t; (t = incoming.poll()) != null; ) {
      pending.add(t);
    }
    List<CraftTask> due = new ArrayList<>();
    pending.removeIf(t -> t.cancelled || t.nextRun <= now && due.add(t));
    due.sort(Comparator.comparingLong((CraftTask t) -> t.nextRun).thenComparingInt(t -> t.id));
    for (CraftTask task : due) {
      if (task.cancelled) {
        continue;
      }
      if (task.sync) {
        run(task);
      } else {
        runningAsync.add(task);
        workers.execute(() -> {
          run(task);
          runningAsync.remove(task);
        });
      }
      if (task.period > 0 && !task.cancelled) {
        task.nextRun = now + task.period;
        pending.add(task);
      } else {
        tasks.remove(task.id, task);
      }
    }
  }

  private void run(CraftTask task) {
    try {
      task.task.run();
    } catch (Throwable t) {
      logger.log(Level.WARNING, "Task #" + task.id + " for " + task.owner.getDescription().getFullName() + " generated an exception", t);
    }
  }

  /** Waits until no async task is running, at most {@code millis}; false if some still are. */
  public boolean awaitAsync(long millis) {
    long end = System.currentTimeMillis() + millis;
    while (!runningAsync.isEmpty()) {
      if (System.currentTimeMillis() >= end) {
        return false;
      }
      try {
        Thread.sleep(2);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }
    return true;
  }

  public void shutdown() {
    tasks.keySet().forEach(this::cancelTask);
    workers.shutdownNow();
  }

  /** A scheduled task: the tick it runs next, its period (0: once), sync or async. */
  static final class CraftTask implements BukkitTask {
    final CraftScheduler scheduler;
    final int id;
    final Plugin owner;
    final Runnable task;
    final boolean sync;
    final long period;
    long nextRun;
    volatile boolean cancelled;

    CraftTask(CraftScheduler scheduler, int id, Plugin owner, Runnable task, boolean sync, long nextRun, long period) {
      this.scheduler = scheduler;
      this.id = id;
      this.owner = owner;
      this.task = task;
      this.sync = sync;
      this.nextRun = nextRun;
      this.period = period;
    }

    @Override public int getTaskId() { return id; }
    @Override public void cancel() { scheduler.cancelTask(id); }
  }
}
