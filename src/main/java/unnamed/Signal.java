/*
 * One-shot flag guarded by the object's monitor: signal sets it and wakes waiters, awaitSignal
 * blocks until set, consume reads and clears it.
 */
package unnamed;

public final class Signal {
  public boolean signaled;

  public synchronized boolean signal() {
    if (signaled) {
      return false;
    }
    signaled = true;
    notifyAll();
    return true;
  }

  public synchronized void awaitSignal() throws InterruptedException {
    while (!signaled) {
      wait();
    }
  }

  public synchronized boolean consume() {
    boolean wasSignaled = signaled;
    signaled = false;
    return wasSignaled;
  }
}
