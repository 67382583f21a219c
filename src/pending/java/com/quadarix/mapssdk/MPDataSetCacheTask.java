package com.quadarix.mapssdk;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.os.PersistableBundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base Task used for all tasks that need to be performed on the datasets. 
 * <p>The class uses the <code>JobService</code> from the Android SDK to manage job execution.
 *
 * @see android.app.job.JobService
 * @see com.quadarix.mapssdk.WorkScheduler 
 * @see com.quadarix.mapssdk.MPDataSetCacheTaskListener
 */

@Deprecated
abstract class MPDataSetCacheTask extends JobService
{
    // Log output tag
    private static final String LOG_TAG = MPDataSetCacheTask.class.getSimpleName();

    // Class members
    protected int mId;

        // status members
        protected List<MPDataSetCacheTaskListener> mListeners = new ArrayList<MPDataSetCacheTaskListener>();
        protected ComponentName mComponentName;
        protected PersistableBundle mJobInfoExtras;
        protected long mBatchId;
        protected MPDataSetCacheTaskStatus mStatus = MPDataSetCacheTaskStatus.READY;
        protected int mJobType;

    /**
     * Unwrap the received job parameters in order to receive task specific information and state
     * @param jp a job parameters instance
     */
    protected abstract void unwrap(JobParameters jp);

    //construct

    /**
     * Ensures the required singletons are initialized, marks the task as executing and notifies listeners.
     * <p>
     * When the task is completed, taskFinished should be called in order to notify listeners.
     */
    protected void taskStarted()
    {
        if (!DataStorage.isInitialized())
        {
            DataStorage.initialize(getApplicationContext());
        }

        if (!WorkScheduler.isInitialized())
        {
            WorkScheduler.initialize(getApplicationContext());
        }

        mStatus = MPDataSetCacheTaskStatus.EXECUTING;
        notifyListeners(mStatus);
    }

    /**
     * When a task is finished, the callee should call this method.
     * This will update the status of the task, report to listeners, and call jobFinished on the JobService
     *
     * @param status - the status of the task, when finished.
     * @param jp - the parameters that were used in order to instantiate the task
     * @see OnAllWorkSchedulerTasksDoneListener#onAllTasksDone()
     */
    protected void taskFinished(MPDataSetCacheTaskStatus status, JobParameters jp)
    {
        // The job parameters are unwrapped again so that mId and mBatchId reflect this job before
        // the scheduler is looked up.
        unwrap(jp);
        mStatus = status;

        WorkScheduler scheduler = WorkScheduler.getInstance();
        // The task registered in the scheduler under this id may be a different instance from this
        // service. Its listeners are the ones notified.
        MPDataSetCacheTask task = WorkScheduler.tasks.get(mId);
        if (task == null)
        {
            if (dbglog.isDeveloperMode())
            {
                dbglog.LogI(WorkScheduler.TAG, "Got null task: ".concat(String.valueOf(mId)));
            }
        }
        else
        {
            task.notifyListeners(mStatus);
            long batchId = task.mBatchId;
            if (scheduler.batches.get(batchId) != null)
            {
                WorkScheduler.Batch batch = scheduler.batches.get(batchId);
                if (batch.tasks.containsKey(mId))
                {
                    // The id is boxed so that the map removes by key rather than by position.
                    batch.tasks.remove(Integer.valueOf(mId));
                    if (dbglog.isDeveloperMode())
                    {
                        dbglog.LogI(WorkScheduler.TAG, "Removing id : " + mId + " from batch - remaining tasks : " + batch.tasks.size());
                    }
                    // When the last task of a batch finishes, the batch listener is called once
                    // and then cleared, so a later call cannot trigger it again.
                    if (batch.tasks.size() == 0)
                    {
                        // Notify the batch listener once, when its last task is done
                        OnAllWorkSchedulerTasksDoneListener listener = batch.listener;
                        if (listener != null)
                        {
                            listener.onAllTasksDone();
                            batch.listener = null;
                        }
                    }
                    else if (batch.tasks.size() < 3 && dbglog.isDeveloperMode())
                    {
                        dbglog.LogI(WorkScheduler.TAG, "One Remaining task: " + String.valueOf(((AbstractMap) batch.tasks).keySet()));
                        for (Map.Entry entry : batch.tasks.entrySet())
                        {
                            dbglog.LogI(WorkScheduler.TAG, "TASK: " + ((MPDataSetCacheTask) entry.getValue()).toString());
                        }
                    }
                }
            }
        }

        // The second argument asks the job system to reschedule, so only a FAILED status gets a
        // retry.
        jobFinished(jp, (mStatus == MPDataSetCacheTaskStatus.FAILED));
    }

    /**
     * From JobService
     */
    @Override
    public boolean onStartJob(JobParameters jp)
    {
        // Must run before unwrap, so that DataStorage and WorkScheduler exist before task state is
        // read.
        taskStarted();
        unwrap(jp);

        // Returning false means the job is treated as complete once this call returns.
        return false; // Answers the question: "Is there still work going on?"
    }

    /**
     * From JobService
     */
    @Override
    public boolean onStopJob(JobParameters jp)
    {
        // The job is never rescheduled when the system stops it.
        return false; // Answers the question: "Should this job be retried?"
    }

    /**
     * Notify any listeners about the new status
     * @param status The new status
     */
    private void notifyListeners(MPDataSetCacheTaskStatus status)
    {
        for (MPDataSetCacheTaskListener listener : mListeners)
        {
            listener.onTaskStatusChanged(status);
        }
    }

    /**
     * Adds a listener to the task
     * @param listener The listener object
     */
    protected void addListener(MPDataSetCacheTaskListener listener)
    {

        if (mListeners.contains(listener))
        {
            return;
        }
        mListeners.add(listener);
    }

    protected void removeListener(MPDataSetCacheTaskListener listener)
    {
        mListeners.remove(listener);
    }

    /**
     * @return The identifier of the task
     */
    protected int getJobId() { return mId; }

    @Override
    public String toString()
    {
        // Requires mJobInfoExtras to be set, since toString() is called on it directly.
        return "MPDataSetCacheTask{" +
                "mId=" + mId +
                ", mListeners=" + mListeners +
                ", mComponentName=" + mComponentName +
                ", mJobInfoExtras=" + mJobInfoExtras.toString() +
                ", mBatchId=" + mBatchId +
                ", mStatus=" + mStatus +
                ", mJobType=" + mJobType +
                '}';

    }
}
