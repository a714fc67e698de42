package com.renrevia.foundation.data;

/**
 * A batch job listed by JobItemFactory: the job's class, and either a display name or a job name
 * with a description.
 */
public class JobItem
{
	private String jobName;
	private String className;
	private String displayName;
	private String description;

	public JobItem(String className, String displayName)
	{
		this.className = className;
		this.displayName = displayName;
	}

	public JobItem(String jobName, String className, String description)
	{
		this.jobName = jobName;
		this.className = className;
		this.description = description;
	}

	/**
	 * Fully qualified class name of the job.
	 */
	public String getClassName()
	{
		return className;
	}
}
