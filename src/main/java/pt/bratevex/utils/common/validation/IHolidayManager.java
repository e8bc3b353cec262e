/*
 * Declares working-day date arithmetic that accounts for holidays, with a clearable cache and an
 * initialize step.
 */
package pt.bratevex.utils.common.validation;

import java.util.Date;

public interface IHolidayManager {

	public Date addWorkingDays(Date startDate, int workingDays) throws Exception;

	public void clearCache();

	public int diferenceInWorkingDays(Date beginDate, Date endDate) throws Exception;

	public void initialize() throws Exception;

}
