/*
 * Makes threads whose task first sets the running thread's Android priority to 0 through
 * Process.setThreadPriority. If that call is rejected, the task still runs at its current
 * priority.
 */
package com.quadarix.core;

import java.util.concurrent.ThreadFactory;

class PriorityThreadFactory implements ThreadFactory
{
    PriorityThreadFactory(int priority)
    {
    }

    @Override
    public Thread newThread(Runnable runnable)
    {
        Runnable wrapperRunnable = () -> runWithPriority(runnable);
        return new Thread(wrapperRunnable);
    }

    private void runWithPriority(Runnable runnable)
    {
        try
        {
            android.os.Process.setThreadPriority(0);
        }
        catch ( IllegalArgumentException | SecurityException e )
        {
        }
        runnable.run();
    }
}
