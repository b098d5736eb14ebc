package model;

/**
 * One job, as the search, company-jobs and job-detail replies and the favourite table give it.
 * id = job_id, outlineId = job_outline_id, companyId = outl_user_id / job_company_id,
 * companyName = outl_name, createdAt = job_created_at, cityName = city_name, address = outl_address,
 * outlineEmail = outl_email, totalApply = total_apply; the rest are the job_* keys of the same name.
 */
public class JobItem {
	public String id, outlineId, companyId, title, designation, companyName, createdAt, cityName, address,
			outlineEmail, userSource, totalApply;
	public String vacancy, description, skills, qualification, salary, experience, type, shift;

	public JobItem() {
	}
}
