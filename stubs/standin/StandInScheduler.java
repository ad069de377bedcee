// Stand-in Minecraft server: sync tasks on one tick thread at 20 ticks a second, async tasks off the caller's thread, where the world may not be touched.
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
	private static final ThreadFactory DAEMONS = runnable -> {
		Thread thread = new Thread(runnable);
		thread.setDaemon(true);
		return thread;
	};
	private final ExecutorService async = Executors.newCachedThreadPool(DAEMONS);
	private static final ThreadLocal<Boolean> ASYNC = ThreadLocal.withInitial(() -> false);
	private final List<Task> tasks = new CopyOnWriteArrayList<Task>();
	private volatile long tick;

	StandInScheduler() {
		Executors.newSingleThreadScheduledExecutor(DAEMONS).scheduleAtFixedRate(this::tick, 50, 50, TimeUnit.MILLISECONDS);
	}

	private void tick() {
		tick++;
		for (Task task : tasks) {
			if (task.next > tick) {
				continue;
			}
			if (task.period > 0) {
				task.next += task.period;
			} else {
				tasks.remove(task);
			}
			run(task.runnable);
		}
	}

	private static void run(Runnable task) {
		try {
			task.run();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	static boolean isAsync() {
		return ASYNC.get();
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return runTaskLater(plugin, task, 0);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, 0);
	}

	/**
	 * A period of 0 or less runs the task once, and the plugin is ignored; CraftBukkit turns a
	 * period of 0 into 1, so the task repeats every tick.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		Task scheduled = new Task(task, tick + delay, period);
		tasks.add(scheduled);
		return scheduled;
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		async.execute(() -> {
			ASYNC.set(true);
			run(task);
		});
		return new Task(task, tick, 0);
	}

	private static class Task implements BukkitTask {
		private final Runnable runnable;
		private final long period;
		private long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
