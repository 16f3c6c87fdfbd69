package unnamed;

import java.lang.reflect.InvocationTargetException;

/** Records the current time and, when a start time was given, the time elapsed since then */
public final class ElapsedTimeTask extends SignatureTask
{
    public final long startTime;

    /** Create task with the given properties */
    public ElapsedTimeTask(TimerHost host, String prefix, String sign, TimerConfig config,
        long startTime, int schedulePeriod, int ticksLeftToProcess)
    {
        super(host, "", "", config, schedulePeriod, 25);
        this.startTime = startTime;
    }

    public @Override final void tick() throws IllegalAccessException, InvocationTargetException
    {
        long currentTime = (long) method.invoke(null);
        synchronized (target) {
            target.setCurrentTime(currentTime);
            if (startTime != 0) {
                target.setElapsedTime(currentTime - startTime);
                target.setStartTime(startTime);
            }
        }
    }

}
