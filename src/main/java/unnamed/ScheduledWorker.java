/*
 * Worker thread that drains a shared queue of ScheduledTask objects once service.j.acquire()
 * succeeds. When the queue is empty, it waits up to 30 seconds on its own lock. It then checks
 * again under the service monitor i and either resumes or returns. shutdown runs under i and,
 * through finished, takes effect only once: it releases j, wakes waiters on i and clears whichever
 * of the owner's c or d fields holds this thread.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;

public final class ScheduledWorker extends Thread {
	public final Object lock;
	public final BlockingQueue<ScheduledTask<?>> queue;
	public boolean finished = false;
	public final com.google.android.gms.measurement.internal.j service;

	public ScheduledWorker(com.google.android.gms.measurement.internal.j service, String name, BlockingQueue<ScheduledTask<?>> queue) {
		super();
		this.service = service;
		Objects.requireNonNull(queue, "null reference");
		this.lock = new Object();
		this.queue = queue;
		setName(name);
	}

	public final void shutdown() {
		synchronized (this.service.i) {
			// run may call shutdown at the idle check and again in its finally block; finished
			// makes only the first call release j.
			if (!this.finished) {
				this.service.j.release();
				this.service.i.notifyAll();

				com.google.android.gms.measurement.internal.j owner = this.service;
				if (this == owner.c) {
					owner.c = null;
				}
				else if (this == owner.d) {
					owner.d = null;
				} else {
					owner.a_4.d().f.a("Current scheduler thread is neither worker nor network");
				}

				this.finished = true;
			}
		}
	}

	public final void logInterrupted(InterruptedException e) {
		this.service.a_4.d().i.b(String.valueOf(getName()).concat(" was interrupted"), e);
	}

	@Override
	public final void run() {
		boolean awaitSuccess = false;

		while (!awaitSuccess) {
			try {
				// Retries until acquire succeeds. An interrupt is only logged, so the thread keeps
				// waiting.
				this.service.j.acquire();
				awaitSuccess = true;
			} catch (InterruptedException e) {
				logInterrupted(e);
			}
		}

		try {
			int threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());

			while (true) {
				ScheduledTask<?> scheduledTask = this.queue.poll();
				if (scheduledTask != null) {
					// Tasks without keepsPriority run at Android priority 10, a background level.
					// The starting priority is restored only for tasks that keep it.
					android.os.Process.setThreadPriority(scheduledTask.keepsPriority ? threadPriority : 10);
					scheduledTask.run();
				} else {
					synchronized (this.lock) {
						// Waits only if the queue is still empty once the lock is held, and the
						// wait ends after 30000 ms at most even without a notify.
						if (this.queue.peek() == null) {
							Objects.requireNonNull(this.service);
							try {
								this.lock.wait(30000L);
							} catch (InterruptedException e) {
								logInterrupted(e);
							}
						}
					}

					synchronized (this.service.i) {
						// The final emptiness check runs under the service monitor; a task that
						// arrived during the wait sends the loop back to polling. Returning also
						// triggers the finally block's shutdown.
						if (this.queue.peek() == null) {
							if (this.service.a_4.g.w(null, ConfigFlags.STOP_IDLE_WORKER)) {
								shutdown();
							}
							return;
						}
					} continue;
				}
			}
		} finally {
			shutdown();
		}
	}
}
