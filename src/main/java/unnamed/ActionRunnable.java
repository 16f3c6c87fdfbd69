/*
 * Adapts a qz0 task to Runnable; run calls the task's a(), and the owner argument is not stored.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final qz0 action;

    public ActionRunnable(r51 owner, qz0 task) {
        this.action = task;
    }

    @Override
    public final void run() {
        this.action.a();
    }
}
