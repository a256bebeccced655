package com.syvavex.base.authorization;

/**
 * Runnable that launches the name checking task.
 */
final class NameCheckRunnable implements Runnable
{
    final SignupActivity activity;

    /**
     * Creates a Runnable that checks if accounts name is valid and available.
     * @param activity The activity that is using this runnable.
     */
    NameCheckRunnable(SignupActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run()
    {
        // Cancelling the pending check means its onPostExecute never runs. Only the newest name's
        // result reaches the status label.
        if (activity.nameCheckTask != null)
        {
            activity.nameCheckTask.cancel(true);
        }

        activity.nameCheckTask = new NameAvailabilityTask(this).execute();
    }
}
