/*
 * Renders an elapsed time as text such as "1h 1m", converting the amount to milliseconds and
 * splitting it into days, hours, minutes, seconds and milliseconds. The Date overload measures
 * from the origin to now and delegates here.
 */
package pt.bratevex.utils.common;

import java.util.Date;

public class TimeUtils {

	public enum Scale {
		DAYS, HOURS, MILI_SECONDS, MINUTES, SECONDS
	}


	public static String getTimePassed(Date timeOrigin, Scale scale) {
		return getTimePassed(System.currentTimeMillis() - timeOrigin.getTime(), scale);
	}


	public static String getTimePassed(Long timeLapsed, Scale scale) {
		String signal = "";

		// A negative span gets a leading minus and is then formatted by its magnitude.
		if (timeLapsed < 0) {
			signal = "-";
			timeLapsed = Math.abs(timeLapsed);
		}

		// MILI_SECONDS has no case because the amount is already in milliseconds; 61 MINUTES
		// becomes 3660000 ms and prints "1h 1m".
		switch (scale) {
			case SECONDS:
				timeLapsed *= 1000;
			break;
			case MINUTES:
				timeLapsed *= 1000 * 60;
			break;
			case HOURS:
				timeLapsed *= 1000 * 60 * 60;
			break;
			case DAYS:
				timeLapsed *= 1000 * 60 * 60 * 24;
		}

		Long days = timeLapsed / (1000 * 60 * 60) / 24;
		Long hours = (timeLapsed / (1000 * 60 * 60)) % 24;
		Long minutes = (timeLapsed % (1000 * 60 * 60)) / (1000 * 60);
		Long seconds = (timeLapsed % (1000 * 60)) / 1000;
		Long milisecs = (timeLapsed % 1000);
		boolean print = false;
		StringBuffer buffer = new StringBuffer();

		buffer.append(signal);

		if (days > 0) {
			buffer.append(days + " day(s)");
			print = true;
		}

		if ((hours > 0) || (minutes > 0) || (seconds > 0) || (milisecs > 0)) {
			if (print) {
				buffer.append(" ");
			}
			// Once a larger unit is printed, smaller ones follow even when zero, so 1 day plus 5 s
			// gives "1 day(s) 0h 0m 5s".
			if ((hours > 0) || (print == true)) {
				buffer.append(hours + "h");
				print = true;
			}

			if ((minutes > 0) || (seconds > 0) || (milisecs > 0)) {
				if ((minutes > 0) || (print == true)) {
					if (print) {
						buffer.append(" ");
					}
					buffer.append(minutes + "m");
					print = true;
				}

				if ((seconds > 0) || (milisecs > 0)) {
					if (print) {
						buffer.append(" ");
					}
					buffer.append(seconds);
					print = true;

					if (milisecs > 0) {
						buffer
								.append("."
										+ StringUtils.fillStringLeft(StringUtils.toStringOrNull(milisecs), 3, "0"));
					}
					buffer.append("s");
				}
			}
		}

		// A zero span yields an empty string.
		return buffer.toString();
	}

}
