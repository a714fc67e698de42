package com.renrevia.foundation.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Factory class that holds all the jobs within the Cas batch module.  The  
 * jobs are divided into the following categories: mutable, hybrid and immutable.
 * 
 */
public class JobItemFactory {

    //	Prevent instantiation of a factory by making a private constructor
    private JobItemFactory() {

    }

    /**
     * Class names of the jobs that do not change in content or function.
     */
    private static final List<String> immutableJobClassNames = new ArrayList<String>();

    /**
     * Get a list of Jobs that can have their
     * display name, Quartz Triggers, and other meta information changed by a
     * super user.
     * 
     * @return a list of JobItems that can be changed via a UI.
     */
    public static List<JobItem> getMutableJobs() {
        // A fresh list is built on every call, so a caller may change it without affecting later
        // calls or other callers.
        List<JobItem> mutableJobs = new ArrayList<JobItem>();
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.URLJob", "URL Connect."));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.ExportAllData", "Export All Data."));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.ContentExpiration", "Search for Expiring Content."));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.ReviewDateJob", "Search for Content to Review."));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.belowRatingAlert", "Find Content that's below a certain rating."));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.ExpiredWorkflowStepJob", "Search for Content, with expired workflow."));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.ClosedTasksJob", "Search for closed or Ignored tasks and delete them."));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.UnusedCaseLinks", "Remove any unassigned Case Links."));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.SubscriptionMailJob", "Send Subscription Emails."));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.ExpiredSubscriptionsJob", "Expired Subscriptions Notification."));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.DeleteExpiredSubscriptionsJob", "Delete Expired Subscriptions."));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.LuceneIndexerJob", "Index Content"));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.InactivateUserJob", "Inactivate Users"));
        mutableJobs.add(new JobItem("com.renrevia.services.batchjobs.CustomJobDelegator", "User defined batch job."));
        return mutableJobs;
    }

    public static List<JobItem> getHyrbidJobs() {
        // Like the other getters, this builds a new list on each call. It holds the single hybrid
        // job.
        List<JobItem> hybridJobs = new ArrayList<JobItem>();
        hybridJobs.add(new JobItem("com.renrevia.services.batchjobs.ContentBatchMonitor", "Monitors a Directory for Content Batches"));
        return hybridJobs;
    }

    /**
     * Get a list of Jobs that cannot have their class name or their Quartz
     * Master Trigger schedule changed.
     * 
     * @return a list of JobItems that cannot be changed via a UI.
     */

    public static List<JobItem> getImmutableJobs() {
        List<JobItem> immutableJobs = new ArrayList<JobItem>();
        immutableJobs.add(new JobItem("StartDatePublisher", "com.renrevia.services.batchjobs.StartDatePublisher", "SDP"));
        immutableJobs.add(new JobItem("BulkUpdateJob", "com.renrevia.services.batchjobs.BulkUpdateJob", "Bulk Update"));
        immutableJobs.add(new JobItem("TopicMetricsMergerJob", "com.renrevia.services.batchjobs.TopicMetricsMergerJob", "Merges Topic Metrics"));
        immutableJobs.add(new JobItem("ContentMetricsMergerJob", "com.renrevia.services.batchjobs.ContentMetricsMergerJob", "Merges Content Metrics"));
        immutableJobs.add(new JobItem("ReputationPointsMergerJob", "com.renrevia.services.batchjobs.ReputationPointsMergerJob", "Merges Reputation Points"));
        immutableJobs.add(new JobItem("TrimBatchStatusJob", "com.renrevia.services.batchjobs.TrimBatchStatusJob", "Trim Batch History"));

        // The static name list is filled only on the first call. The size check keeps later calls
        // from adding the same names again.
        synchronized (immutableJobClassNames) {
            if (immutableJobClassNames.size() == 0) {
                for (JobItem job : immutableJobs) {
                    immutableJobClassNames.add(job.getClassName());
                }
            }
        }

        return immutableJobs;
    }

    public static boolean isImmutableJob(final String className) {
        // Fills the class-name list if getImmutableJobs has not run yet, so this works before any
        // caller has listed the jobs.
        Set<String> set;
        synchronized (immutableJobClassNames) {
            if (immutableJobClassNames.size() == 0) {
                getImmutableJobs();
            }

            // Lookup is an exact, case-sensitive match on the full class name, compared against
            // getClassName of each immutable entry. A null name returns false.
            set = new HashSet<String>(immutableJobClassNames);
        }
        return set.contains(className);
    }
}
