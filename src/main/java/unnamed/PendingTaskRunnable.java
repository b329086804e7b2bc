/*
 * Either delivers a queued task's data to its callback or drops the task from the manager's
 * pending and active collections, depending on kind.
 */
package unnamed;

public final class PendingTaskRunnable implements Runnable {
	public final int kind;
	
    public final TaskManager manager;

    public final TaskRequest task;

	@Override
    public final void run() {
		switch(kind) {
			case 0: {
				// Kind 0 calls back only while the task is still pending, so a task already
				// removed gets no result.
				if (manager.pendingTasks.contains(task)) {
					ResultCallback callback = task.callback;
					callback.onResult(task.info.data);
				}
				break;
			}
			// Any nonzero kind takes the removal path.
			default: {
				manager.pendingTasks.remove(task);
				manager.activeTasks.remove(task);
				break;
			}
		}
    }

    public PendingTaskRunnable(TaskManager manager, TaskRequest task, int kind) {
		this.kind = kind;
        this.manager = manager;
        this.task = task;
    }

}
