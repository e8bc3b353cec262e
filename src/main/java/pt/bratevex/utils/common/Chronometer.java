package pt.bratevex.utils.common;

import java.util.Date;

/**
 * This class implements a chronometer like structure. Once initialized it automatically ¨starts¨ so that queries upon time passed will give accurate results since the chronometer
 * was initialized.<br>
 * <p>
 * The chronometer uses millisecs as it's basic data time and allows users to query time in milliseconds, seconds and allows for reset, start, end and get current start date data.
 * <p>
 * 
 *
 */
public class Chronometer {

	/**
	 * Chronometer end time
	 */
	private Long end;

	/**
	 * Chronometer start time
	 */
	private Long start;

	
	/**
	 * Chronometer instances automatically start counting when initialized
	 */
	public Chronometer() {
		// Start is set at construction, so timing needs no explicit start() call.
		this.start();
	}

	/**
	 * Stop the current chronometer
	 * 
	 * @return the stopped chronometer
	 */
	public Chronometer end() {
		// Calling end again moves the end time, so the passed time freezes at the last call.
		this.end = System.currentTimeMillis();
		
		return this;
	}

	/**
	 * Get a date instance representing chronometer start
	 * 
	 * @return The start date as a date object
	 */
	public Date getStartDate() {
		return new Date(start);
	}

	/**
	 * Get the chronometer passed time already formatted as a string, optimized for legibility.
	 * 
	 * @return A string representation of the time passed since the chronometer started
	 */
	public String getTimePassedAsFormattedString() {
		
		String result = DateUtils.getTimePassedAsFormattedString(this.getTimePassedInMilisecs());
		
		return StringUtils.isNotBlank(result) ? result : "0s";
	}

	/**
	 * Get the chronometer passed time in milliseconds
	 * 
	 * @return Time passed since now - started
	 */
	public Long getTimePassedInMilisecs() {
		
		if (start == null) {
			return 0L;
		}
		if (end == null) {
			// While running, time is measured against the current clock, so repeated calls keep
			// growing.
			return System.currentTimeMillis() - start;
		}
		
		return (end - start);
	}
	
	/**
	 * Get the chronometer passed time in seconds
	 * 
	 * @return Time passed since now - started
	 */
	public Long getTimePassedInSeconds() {
		
		// Integer division truncates: 1999 ms gives 1 second.
		return (this.getTimePassedInMilisecs() / 1000);
	}	

	/**
	 * Restart the chronometer 
	 * 
	 * @return The restarted chronometer
	 */
	public Chronometer start() {
		this.start = System.currentTimeMillis();
		// Clearing end makes a restarted chronometer run again instead of reporting the old stop
		// time.
		this.end   = null;
		
		return this;
	}	
}
