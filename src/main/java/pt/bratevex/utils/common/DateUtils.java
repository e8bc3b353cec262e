package pt.bratevex.utils.common;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang.time.DateFormatUtils;

import pt.bratevex.utils.common.validation.IHolidayManager;

/**
 * Utility methods for dates.
 *
 */
public class DateUtils {

    /**
     * Unit names that truncDate, minDate and maxDate compare with equals, case-sensitively.
     */
    public static final String DAY   = "day";
    public static final String MONTH = "month";
    public static final String WEEK  = "week";
    public static final String YEAR  = "year";

    /**
     * These patterns are public and mutable, so changing them changes every formatter and parser
     * built here.
     */
    public static String SIMPLE_DATE_FORMAT      = "dd/MM/yyyy";
    public static String SIMPLE_DATE_FORMAT_TIME = "dd/MM/yyyy HH:mm:ss";

    /**
     * Used by dateToString and getLongFormat, and as the fallback parser in stringToDate. SS
     * prints milliseconds with at least two digits.
     */
    private static String DATE_FORMAT               = "EEE, d MMM yyyy HH:mm:ss.SS";
    private static String JAVASCRIPT_DATE_FORMAT    = "yyyy-MM-dd HH:mm:ss";
    private static String SIMPLE_DATE_FORMAT_RELATIVE      = "dd/MM/yy";
    private static String WEBSERVICE_DATE_FORMAT    = "yyyy-MM-dd'T'HH:mm:ss";

    private static String XML_DATE_PATTERN = "yyyy-MM-dd";

    private static IHolidayManager holidayManager = null;

    /**
     * Checks if two dates belong to the same day
     *
     * @param date1 the first date
     * @param date2 the second date
     *
     * @return true if the two dates belong to the same day, false otherwise
     */
    public static boolean sameDay(Date date1, Date date2) {
        // Both dates are truncated to midnight in the default time zone before comparing, so any
        // two instants on the same calendar day match.
        return truncDate(date1, DAY).equals(truncDate(date2, DAY));
    }

    /**
     * Determines whether the date plus the given number of days is before the current date.
     *
     * @param date the date to compare
     * @param days the number of days
     *
     * @return true if {date + days} is before the current date, false otherwise.
     */
    public static boolean IsAfter(Date date, Long days) {

        // Compares full timestamps, so the time of day of date counts. The result is true when
        // date plus days is strictly before now. days is unboxed, so null throws.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(new Date().getTime());

        Calendar dateCal = Calendar.getInstance();
        dateCal.setTimeInMillis(date.getTime());
        dateCal.add(Calendar.DATE, days.intValue());

        return dateCal.before(today);
    }

    /**
     * Get a date adding a given number of business days
     *
     * @param date         the starting date
     * @param daysToAdd days to add
     *
     * @return the date with the given number of days added
     *
     * @deprecated used proper implementation {@link pt.bratevex.utils.common.validation.IHolidayManager#addWorkingDays(Date, int)}
     */
    @Deprecated
    public static Date addBusinessDays(Date date, int daysToAdd) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int sumFactor = 1;
        if (daysToAdd < 0) {
            sumFactor = -1;
        }

        // Each step moves one day and then skips Saturday and Sunday in the same direction: Friday
        // +1 gives Monday, Monday -1 gives Friday. With 0 the date is returned unchanged, even on
        // a weekend. Holidays are ignored.
        for (int i = 0; i < Math.abs(daysToAdd); i++) {

            cal.add(Calendar.DATE, sumFactor);

            while (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                cal.add(Calendar.DATE, sumFactor);
            }
        }

        return cal.getTime();
    }

    /**
     * Get a date adding a given number of business hours
     *
     * @param date
     *         the starting date
     * @param amountOfHours
     *         hours to add
     *
     * @return the date with the given number of hours added
     */
    public static Date addBusinessHours(Date date, int amountOfHours) {

        Calendar cal = Calendar.getInstance();

        int sumFactor = 1;

        if (amountOfHours < 0) {

            sumFactor = -1;
        }

        // Each hour step skips through weekend hours one by one, so Friday 23:00 plus 1 becomes
        // Monday 00:00. The Calendar only reads the day of week, in the default time zone.
        for (int i = 0; i < Math.abs(amountOfHours); i++) {

            date = org.apache.commons.lang.time.DateUtils.addHours(date, sumFactor);
            cal.setTime(date);

            while (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {

                date = org.apache.commons.lang.time.DateUtils.addHours(date, sumFactor);
                cal.setTime(date);
            }
        }

        return date;
    }

    /**
     * Adds a given ammount to a given Calendar field.
     *
     * @param date          the date instance.
     * @param calendarField the Calendar field.
     * @param ammount       the ammount to add.
     */
    private static Date addAmmountToField(Date date, int calendarField, int ammount) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(calendarField, ammount);

        return cal.getTime();
    }

    public static Date getLastDayOfWeek(Date date) {

        Calendar cal = Calendar.getInstance();
        // A Sunday-first week is forced so DAY_OF_WEEK resolves within Sunday to Saturday whatever
        // the default locale. The time of day is kept, and a Wednesday gives the following
        // Saturday.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.setTime(date);

        cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

        return cal.getTime();
    }

    public static Date getFirstDayOfWeek(Date date) {

        Calendar cal = Calendar.getInstance();
        // Same Sunday-first week. A Wednesday gives the preceding Sunday, with the time of day
        // kept.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.setTime(date);

        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        return cal.getTime();
    }

    /**
     * Adds a given number of days to a date.
     *
     * @param date      the date instance.
     * @param daysToAdd the days to add.
     */
    public static Date addDays(Date date, int daysToAdd) {
        return addAmmountToField(date, Calendar.DATE, daysToAdd);
    }

    /**
     * Adds a given number of months to a date.
     *
     * @param date        the date instance.
     * @param monthsToAdd the months to add.
     */
    public static Date addMonths(Date date, int monthsToAdd) {
        return addAmmountToField(date, Calendar.MONTH, monthsToAdd);
    }

    /**
     * Adds a given number of weeks to a date.
     *
     * @param date       the date instance.
     * @param weeksToAdd the weeks to add.
     */
    public static Date addWeeks(Date date, int weeksToAdd) {
        return addAmmountToField(date, Calendar.WEEK_OF_YEAR, weeksToAdd);
    }

    /**
     * Adds a given number of years to a date.
     *
     * @param date       the date instance.
     * @param yearsToAdd the years to add.
     */
    public static Date addYears(Date date, int yearsToAdd) {
        return addAmmountToField(date, Calendar.YEAR, yearsToAdd);
    }

    /**
     * Gets the days of a the last given weeks. Returns a list of list of days.
     *
     * @param date           the date.
     * @param numWeeks       the number of weeks.
     * @param includeSameWeek if is to include the week of the specified date.
     * @param onlyFirstAndLastDays  if is to return only the first and last day of the week.
     * @param isDescendingOrder if is descending order.
     */
    public static List<List<Date>> getLastWeeksDays(Date date, int numWeeks, boolean includeSameWeek,
            boolean onlyFirstAndLastDays, boolean isDescendingOrder) {

        // Negative counts also give an empty list, since the loop does not run.
        if (numWeeks == 0) {
            return new ArrayList<List<Date>>();
        }

        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        cal.setTime(date);

        if (!includeSameWeek) {
            cal.add(Calendar.WEEK_OF_YEAR, -1);
        }

        List<List<Date>> result = new ArrayList<List<Date>>();
        // Weeks are collected newest first. Each list runs Sunday to Saturday with the date's time
        // of day. Setting a day only moves within the current week, so stepping back one week
        // afterwards stays aligned.
        for (int i = 0; i < numWeeks; i++) {

            List<Date> currDates = new ArrayList<Date>();
            if (onlyFirstAndLastDays) {
                cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                currDates.add(cal.getTime());

                cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                currDates.add(cal.getTime());
            } else {
                for (int j = Calendar.SUNDAY; j <= Calendar.SATURDAY; j++) {

                    cal.set(Calendar.DAY_OF_WEEK, j);
                    currDates.add(cal.getTime());
                }
            }

            result.add(currDates);
            cal.add(Calendar.WEEK_OF_YEAR, -1);
        }

        // Reversal puts the oldest week first.
        if (!isDescendingOrder) {
            Collections.reverse(result);
        }

        return result;
    }

    /**
     * Converts a Date to String. Method formats the date according to
     * DATE_FORMAT variable
     *
     * @param date The time value to be formatted into a time string.
     *
     * @return A formatted time string.
     *
     * @see SimpleDateFormat#format(Date)
     */
    public static String dateToString(Date date) {

        if (date == null) {
            return "";
        } else {

            // Returns an empty string on null, unlike the converters that return null. A new
            // formatter is built per call because SimpleDateFormat is not thread-safe.
            DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            return dateFormat.format(date);
        }
    }

    /**
     * Format string to be used in the XMLGregorianCalendar .
     *
     * @param date the date to format
     *
     * @return the formatted date, or an empty string if the date is null
     */
    public static String getDateFormattedForXML( Date date ) {

        if ( date == null ) {

            return "";
        } else {

            DateFormat dateFormat = new SimpleDateFormat( XML_DATE_PATTERN );
            return dateFormat.format( date );
        }
    }

    /**
     * Converts a Date to String. Method formats the date according to
     * <code>JAVASCRIPT_DATE_FORMAT</code> variable
     *
     * @param date The time value to be formatted into a time string.
     *
     * @return A formatted time string.
     *
     * @see SimpleDateFormat#format(Date)
     */
    public static String dateToTimestampString(Date date) {

        if (date == null) {
            return null;
        } else {

            SimpleDateFormat dateFormat = new SimpleDateFormat(JAVASCRIPT_DATE_FORMAT);
            return dateFormat.format(date);
        }

    }

    /*
    * Converts a Date do ISO date format string
    *
    */
    public static String dateToISODateFormat(Date date) {

        if (date == null) {
            return null;
        } else {
            return DateFormatUtils.ISO_DATE_FORMAT.format( date );
        }

    }

    /**
     * Converts a text date to a xml date time of type XMLGregorianCalendar.
     *
     * @param text The date text.
     *
     * @return a xml date time, or null if the text cannot be converted
     */
    public static XMLGregorianCalendar getXMLGregorianCalendar(String text) {
        // Returns null for text that is not a valid XML date or time lexical form, and when no
        // DatatypeFactory can be created.
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(text);
        } catch (DatatypeConfigurationException | IllegalArgumentException ex) {
            return null;
        }
    }

    /**
     * Get the difference between two dates, in days.
     *
     * @param dateIni
     *         the initial date instance.
     * @param dateFin
     *         the final date instance.
     *
     * @return the difference between the given dates, in days.
     */
    public static Long getDateDiffInDays(Date dateIni, Date dateFin) {
        // Counts whole 86,400,000 ms days, truncated toward zero, so a span that crosses a
        // daylight-saving change can lose a day: 47 hours gives 1. The result is negative when
        // dateFin is before dateIni.
        return (dateFin.getTime() - dateIni.getTime()) / (1000 * 60 * 60 * 24);
    }

    /**
     * Adds working days, taking into account the holiday manager specified using <code>setHolidayManager</code>.
     *
     * @param date         the initial date instance.
     * @param numberOfDays the number of working days to add.
     *
     * @return the date with the number of working days added.
     *
     * @throws Exception If no holiday manager is set.
     */
    public static Date addWorkingDays(Date date, int numberOfDays) throws Exception {

        // The manager is a static field shared by all callers, so setHolidayManager must run
        // first.
        if (holidayManager == null) {
            throw new Exception("The holiday manager has not been initialized!");
        }

        return holidayManager.addWorkingDays(date, numberOfDays);
    }

    /**
     * Gets the difference in working days, taking into account the holiday manager specified using <code>setHolidayManager</code>.
     *
     * @param dateIni the initial date.
     * @param dateFin the final date.
     *
     * @return the difference in working days between the given dates.
     *
     * @throws Exception If no holiday manager is set.
     */
    public static int diferenceInWorkingDays(Date dateIni, Date dateFin) throws Exception {

        if (holidayManager == null) {
            throw new Exception("The holiday manager has not been initialized!");
        }

        return holidayManager.diferenceInWorkingDays(dateIni, dateFin);
    }

    /**
     * Sets a holiday manager so that, when using the date utils class,
     * the holidays are taken into account.
     *
     * @param manager the holiday manager.
     */
    public static void setHolidayManager(IHolidayManager manager) {
        // Replaces the manager for every caller. Setting null makes the working-day methods throw
        // again.
        holidayManager = manager;
    }

    /**
     * Get the difference between two dates, in months.
     * Takes into account that two dates with the same day and month, but from
     * different years, that the difference is a superior number of years.
     *
     * For example:
     *
     * date1.toString() = Thu Nov 16 00:41:51 WET 2006
     * date2.toString() = Fri Dec 16 00:41:51 WET 2006
     * difference in months: 1 (as it should be)
     *
     * date1.toString() = Thu Nov 16 00:41:51 WET 2006
     * date2.toString() = Mon Jun 16 00:41:51 WET 2008
     * difference in months: 19
     *
     * @param dateIni the initial date.
     * @param dateFin the final date.
     *
     * @return the difference between the given dates, in months.
     */
    public static Integer getDateDiffInMonth(Date dateIni, Date dateFin) {

        Integer diffMonths = 0;
        Calendar temp      = Calendar.getInstance();
        temp.setTime(dateIni);

        // Counts one-month steps from dateIni until it reaches or passes dateFin, so a partial
        // month counts as a whole one: 16/11 to 17/12 gives 2. Returns 0 when dateFin is not after
        // dateIni.
        while (temp.getTime().before(dateFin)) {

            diffMonths++;
            // Calendar clamps the day, so 31/01 plus one month is the last day of February, and
            // later steps continue from that day.
            temp.add(Calendar.MONTH, 1);
        }

        return diffMonths;
    }

    /**
     * Get the difference between a date and the current date, in years.
     * The result is negative when the given date is in the past.
     *
     * @param date the initial date.
     *
     * @return the difference between the given date and today, in years
     */
    public static Integer getDateDiffInYears(Date date) {

        Calendar temp                  = Calendar.getInstance();
        // The current instant is read once, so the invert test and the comparison use the same
        // moment.
        Date comparisonDate            = temp.getTime();
        boolean invert                 = date.before(temp.getTime());
        Integer diffYears              = 0;

        if (invert) {

            temp.setTime(date);
        }
        else {

            comparisonDate = date;
        }

        while (temp.getTime().before(comparisonDate)) {

            diffYears++;
            temp.add(Calendar.YEAR, 1);
        }

        // The loop counts year steps until the earlier date reaches or passes the later one, so it
        // takes one step too many. Example: a date 2.5 years ago counts 3, becomes 2, and is
        // returned as -2.
        diffYears--;

        if (invert) {

            diffYears = -diffYears;
        }

        return diffYears;
    }

    public static DateFormat getDateTimeFormat() {

        return new SimpleDateFormat(SIMPLE_DATE_FORMAT_TIME);
    }

    public static long getHoursToMinutes(String hours) {

        // Expects "H:mm", so "01:30" gives 90. Parts after a second colon are ignored. Text
        // without a colon, or with non-numeric parts, throws.
        String[] splitHours = hours.split(":");
        long hourFromSplit = new Long(splitHours[0]);
        long minFromSplit = new Long(splitHours[1]);

        return ((hourFromSplit*60) + minFromSplit);


    }

    public static DateFormat getLongFormat() {

        return new SimpleDateFormat(DATE_FORMAT);
    }

    /**
     * Gets a long format for the date corresponding to the locale's language.
     *
     * @param language the locale's language (i.e. en-US, pt-PT)
     * @see Locale#getLanguage()
     * @see Locale.LanguageRange
     * @return the date format object.
     */
    public static DateFormat getLongFormat(String language) {

        return new SimpleDateFormat(DATE_FORMAT, Locale.forLanguageTag(language));
    }

    public static String getMinutesToHours(long minutes) {

        Long hours = minutes / 60;
        Long min = minutes % 60;

        String hoursStr = hours.toString();
        String minutesStr = min.toString();

        // Pads only to two digits. Hours are not wrapped at 24, so 1505 gives "25:05".
        if (hoursStr.length() == 1) {

            hoursStr = "0" + hours;
        }

        if (minutesStr.length() == 1) {

            minutesStr = "0" + minutesStr;
        }



        return hoursStr + ":" + minutesStr;
    }

    /**
     * Returns the name of the month for the specified date.
     *
     * @param date the date instance.
     * @return the month's name.
     * @see #getMonthName(Date, String)
     */
    public static String getMonthName(Date date) {

        return getMonthName(date, Locale.getDefault().getLanguage());
    }

    /**
     * Returns the name of the month for the specified date.
     * Date is formatted according to the locale represented by the language string.
     *
     * @param date the date instance.
     * @param language the locale's language (i.e. en-US, pt-PT)
     * @see Locale#getLanguage()
     * @see Locale.LanguageRange
     * @return the month's name.
     */
    public static String getMonthName(Date date, String language) {

        // Parsed as a language tag, so "pt" and "pt-PT" both give Portuguese.
        Locale locale = Locale.forLanguageTag(language);
        // Four or more M letters give the full month name in the locale.
        DateFormat df = new SimpleDateFormat("MMMMM", locale);
        return df.format(date);
    }

    /**
     * Returns the name of the month of the <code>monthInt</code> parameter.
     * Format of <code>monthInt</code> is 1-12 where 1 = January.
     *
     * @param monthInt the month number in the format 1-12 where 1 = January.
     * @return the month's name.
     * @see #getMonthName(Integer, String)
     */
    public static String getMonthName(Integer monthInt) {

        Calendar cal = Calendar.getInstance();
        // The day is set to 1 before the month so that, on the 29th to 31st, a shorter target
        // month does not roll into the next one. For example, the 31st with February would give
        // March.
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.MONTH, monthInt-1);

        return getMonthName(cal.getTime(), Locale.getDefault().getLanguage());
    }

    /**
     * Returns the name of the month of the <code>monthInt</code> parameter, formatted
     * according to the locale represented.
     * Format of <code>monthInt</code> is 1-12 where 1 = January.
     *
     * @param monthInt the month number in the format 1-12 where 1 = January.
     * @param language the locale's language (i.e. en-US, pt-PT)
     * @see Locale#getLanguage()
     * @see Locale.LanguageRange
     * @return the month's name.
     */
    public static String getMonthName(Integer monthInt, String language) {

        Calendar cal = Calendar.getInstance();
        // Day set first for the same reason as in getMonthName(Integer).
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.MONTH, monthInt-1);

        return getMonthName(cal.getTime(), language);
    }

    public static DateFormat getShortFormat() {

        return new SimpleDateFormat(SIMPLE_DATE_FORMAT);
    }

    /**
     * Gets a date format by day and month, omitting the year date component, corresponding to the locale's language.
     *
     * @param language the locale's language (i.e. en-US, pt-PT)
     * @see Locale#getLanguage()
     * @see Locale.LanguageRange
     * @return the day and month format.
     */
    public static DateFormat getDayMonthFormat(String language) {

        // Takes the MEDIUM localized date pattern for the tag. A null time style selects the date
        // part only.
        String datePattern = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.MEDIUM, null, IsoChronology.INSTANCE, Locale.forLanguageTag(language));

        // Removes every run of y, then one leftover separator at each end. A pattern like "d MMM,
        // y" becomes "d MMM," and then "d MMM". Only one character is removed per end, and trim
        // runs before the checks.
        datePattern = datePattern.replaceAll("([y]*)", "").trim();

        if (!Character.isAlphabetic(datePattern.charAt(0))) {

            datePattern = datePattern.substring(1);
        }

        if (!Character.isAlphabetic(datePattern.charAt(datePattern.length() - 1))) {

            datePattern = datePattern.substring(0, datePattern.length() - 1);
        }

        return new SimpleDateFormat(datePattern, Locale.forLanguageTag(language));
    }

    /**
     * Get time difference as a formatted string.
     *
     * @param timeLapsed
     *         time lapsed in milliseconds
     *
     * @return time lapsed (as a formatted string)
     */
    public static String getTimePassedAsFormattedString(long timeLapsed) {

        return getTimePassedAsFormattedString(timeLapsed, false);
    }

    /**
     * Get time difference as a formatted string.
     *
     * @param timeLapsed
     *         time lapsed in milliseconds
     * @param shortVersion
     *         get short version (only the largest time unit, apart from years)
     *
     * @return time lapsed (as a formatted string)
     */
    public static String getTimePassedAsFormattedString(long timeLapsed, boolean shortVersion) {

        return getTimePassedAsFormattedString(timeLapsed, shortVersion, true);
    }

    /**
     * Get time difference as a formatted string.
     *
     * @param timeLapsed
     *         time lapsed in milliseconds
     * @param shortVersion
     *         get short version (only the largest time unit, apart from years)
     * @param showMilisecs
     *         if true then milliseconds will be shown
     *
     * @return time lapsed (as a formatted string)
     */
    public static String getTimePassedAsFormattedString(long timeLapsed, boolean shortVersion, boolean showMilisecs) {

        // Months are 30-day blocks and a year is 12 of them (360 days), so 400 days reads as 1
        // year, 1 month and 10 days. A negative duration takes its units from its absolute value.
        long duration    = Math.abs(timeLapsed);
        Long months      = ((duration / 3600000) / 24) / 30;
        Long years       = months / 12;
        Long days        = ((duration / 3600000) / 24) % 30;
        Long hours       = (duration / 3600000) % 24;
        Long minutes     = (duration % 3600000) / 60000;
        Long seconds     = (duration % 60000) / 1000;
        Long milisecs    = duration % 1000;
        StringBuffer buffer = new StringBuffer();

        if (years > 0) {

            buffer.append(years + " years ");
            // In the short version the years text blocks every later unit, so only the years are
            // returned.
            months = months - years * 12;
        }
        // In the short version a unit is added only while the buffer is still empty, so only the
        // first non-zero unit appears. Example: 90,061,001 ms gives "1 days 1h1m 1.001s" in full
        // and "1 days " in short.
        if (months > 0 && (!shortVersion || buffer.length() == 0)) {

            buffer.append(months + " months ");
        }
        if (days > 0 && (!shortVersion || buffer.length() == 0)) {

            buffer.append(days + " days ");
        }
        if (hours > 0 && (!shortVersion || buffer.length() == 0)) {

            buffer.append(hours + "h");
        }
        if (minutes > 0 && (!shortVersion || buffer.length() == 0)) {

            buffer.append(minutes + "m");
        }
        if ((seconds > 0 || milisecs > 0) && (!shortVersion || buffer.length() == 0)) {

            if (buffer.length() > 0) {
                buffer.append(" ");
            }
            buffer.append(seconds);
            if (showMilisecs) {
                buffer.append(".");
                buffer.append(StringUtils.fillStringLeft(milisecs.toString(), 3, "0"));
            }

            buffer.append("s");
        }
        if (timeLapsed < 0) {

            buffer.insert(0, "-");
        }

        // A zero duration gives an empty string.
        return buffer.toString();
    }

    /**
     * Get current date, excluding the hour, minutes and seconds.
     *
     * @return current date, excluding the hour, minutes and seconds. Returns null if an exception is thrown while parsing to date.
     */
    public static Date getTrimmedDate() {

        try {
            // The round trip through dd/MM/yyyy drops the time of day. The result is null only if
            // parsing fails.
            return stringToSimpleDate(simpleDateToString(new Date()));
        } catch(ParseException e) {
            return null;
        }
    }

    /**
     * Determines if a date is between two dates.
     * The bounds are both considered inclusive.
     *
     * @param date to check.
     * @param start the start bound date. can be null, considered that there is no lower bound.
     * @param end the end date bound, can be null, considered that there is no upper bound.
     *
     * @return boolean
     */
    public static boolean isDateBetween(Date date, Date start, Date end) {

        return isDateBetween(date, start, end, true);
    }

    /**
     * Determines if a date is between two dates.
     *
     * @param date      to check.
     * @param start     the start bound date. can be null, considered that there is no lower bound.
     * @param end       the end date bound, can be null, considered that there is no upper bound.
     * @param inclusive if the given date bounds are inclusive, or exclusive.
     *
     * @return true if the date is between start and end (taking into consideration the inclusive parameter).
     *         If inclusive is true, returns true if the date is equal to the start or the end date also.
     */
    public static boolean isDateBetween(Date date, Date start, Date end, boolean inclusive) {

        // A null bound leaves that side open. Equality is to the millisecond, and date itself must
        // not be null.
        boolean validateStart = start == null || (date.after(start) || (inclusive && date.compareTo(start) == 0));
        boolean validateEnd   = end == null || (date.before(end) ||(inclusive && date.compareTo(end) == 0));

        return validateStart && validateEnd;
    }

    /**
    * Determines if the hour string has the right format.
    *
    * @param hour hour to check.
    * @return true if the hour has the valid format and false otherwise.
    */
    public static boolean isHourFormatValid(String hour){

       // The whole string must match H:mm or HH:mm from 00:00 to 23:59: "7:05" passes, while
       // "24:00" and "07:5" fail.
       String hourPattern = "([01]?[0-9]|2[0-3]):[0-5][0-9]";

       Pattern pattern = Pattern.compile(hourPattern);
       Matcher matcher  = pattern.matcher(hour);
       return matcher.matches();
    }

    /**
     * Returns a date in which (depending on the unit) the closest future date is returned,
     * i.e. the same day, or last day of the week, ... of the given Date.
     *
     * @param date the date (e.g. 24/05/2013)
     * @param unit the database unit (atm: day, week, month or year)
     *
     * @return the date, in which the hours, minutes, seconds and milliseconds have been truncated.
     */
    public static Date maxDate(Date date, String unit) {

        // Returns the end of the unit at midnight, through truncDate.
        return truncDate(date, unit);
    }

    /**
     * Returns a date in which (depending on the unit) the closest past date is returned,
     * i.e. a date on the first day of the week, month or year of the given Date.
     *
     * @param date the date (e.g. 24/05/2013)
     * @param unit the database unit (atm: day, week, month or year)
     *
     * @return the date at the start of the given unit, keeping the time of day.
     */
    public static Date minDate(Date date, String unit) {

        Calendar temp = Calendar.getInstance();
        temp.setTime(date);

        if (unit.equals(DateUtils.WEEK)) {

            // Uses the default locale's first day of week and keeps the time of day, unlike
            // truncDate.
            temp.set(Calendar.DAY_OF_WEEK, Calendar.getInstance().getFirstDayOfWeek());

            return temp.getTime();

        } else if (unit.equals(DateUtils.MONTH)) {

            temp.set(Calendar.DAY_OF_MONTH, 1);

            return temp.getTime();

        } else if (unit.equals(DateUtils.YEAR)) {

            temp.set(Calendar.DAY_OF_YEAR, 1);

            return temp.getTime();
        }

        // DAY and unknown units return the same Date instance unchanged.
        return date;
    }

    public static String simpleDateTimeToString(Date date) {

        if (date == null) {
            return null;
        } else {

            DateFormat simpleDateFormat = new SimpleDateFormat(SIMPLE_DATE_FORMAT_TIME);
            return simpleDateFormat.format(date);
        }

    }

    public static String simpleDateTimeToString(Timestamp timestamp) {
        return simpleDateTimeToString(toDate(timestamp));
    }

    /**
     * Converts a Date to String. Method formats the date according to
     * <code>SIMPLE_DATE_FORMAT</code> variable
     *
     * @param date The time value to be formatted into a time string.
     *
     * @return A formatted time string.
     *
     * @see SimpleDateFormat#format(Date)
     */
    public static String simpleDateToString(Date date) {

        if (date == null) {
            return null;
        } else {

            DateFormat simpleDateFormat = new SimpleDateFormat(SIMPLE_DATE_FORMAT);
            return simpleDateFormat.format(date);
        }

    }

    /**
     * Converts a Date to String. Method formats the date according to
     * <code>SIMPLE_DATE_FORMAT</code> variable
     * format is altered according the locale represented by <code>language</code>
     *
     * @param date The time value to be formatted into a time string.
     * @param language the locale's language (i.e. en-US, pt-PT)
     * @see Locale#getLanguage()
     * @see Locale.LanguageRange
     * @return A formatted time string.
     *
     * @see SimpleDateFormat#format(Date)
     */
    public static String simpleDateToString(Date date, String language) {

        if (date == null) {
            return null;
        } else {

            DateFormat simpleDateFormat = new SimpleDateFormat(SIMPLE_DATE_FORMAT, Locale.forLanguageTag(language));
            return simpleDateFormat.format(date);
        }

    }

    public static Date stringToDate(String date) throws ParseException {

        if (date == null || "".equals(date.trim())) {
            return null;
        } else {

            DateFormat dateFormat;

            // The regexes check shape only and are matched against the untrimmed text, while
            // parsing uses the trimmed text. Anything not matching falls back to DATE_FORMAT.
            if (date.matches("^[0-9]{4}-(0[0-9]|1[0-2])-([012][0-9]|3[01])T([0-2][0-9]:[0-5][0-9]:[0-5][0-9])$")) {

                // The ISO 'T' form is turned into the space form so one pattern parses both.
                date       = date.replace("T", " ");
                dateFormat = new SimpleDateFormat(JAVASCRIPT_DATE_FORMAT);
            } else if (date.matches("^[0-9]{4}-(0[0-9]|1[0-2])-([012][0-9]|3[01])\\s([0-2][0-9]:[0-5][0-9]:[0-5][0-9])$")) {
                dateFormat = new SimpleDateFormat(JAVASCRIPT_DATE_FORMAT);
            } else if (date.matches("^([012][0-9]|3[01])/(0[0-9]|1[0-2])/[0-9]{4}\\s([0-2][0-9]:[0-5][0-9]:[0-5][0-9])$")) {
                dateFormat = new SimpleDateFormat(SIMPLE_DATE_FORMAT_TIME);
            } else {
                dateFormat = new SimpleDateFormat(DATE_FORMAT);
            }

            return dateFormat.parse(date.trim());
        }

    }

    public static Date stringToDate(String date, List<String> dateFormats, TimeZone timeZone) throws ParseException {

        Date result = null;

        if (StringUtils.isNotBlank(date)) {
            ParseException parseException = null;

            // Formats are tried in order and the first success wins.
            // SimpleDateFormat.parse(String) may stop before the end of the text, so longer
            // formats should come before their prefixes.
            for (String dateFormat : dateFormats) {

                SimpleDateFormat s = new SimpleDateFormat(dateFormat);

                try {
                    if (timeZone != null) {
                        s.setTimeZone(timeZone);
                    }
                    result = s.parse(date);
                    break;
                } catch (ParseException pe) {
                    parseException = pe;
                }
            }

            // Only the last failure is thrown, and only when every format failed. Blank text or an
            // empty list gives null.
            if (result == null && parseException != null)
                throw parseException;
        }

        return result;
    }

    public static Date stringToSimpleDateTime(String date) throws ParseException {

        if (date != null) {

            DateFormat simpleDateTimeFormat = new SimpleDateFormat(SIMPLE_DATE_FORMAT_TIME);
            return simpleDateTimeFormat.parse(date);
        } else {
            return null;
        }

    }

    public static Timestamp toTimestamp(Date date) {
        if (date == null) {
            return null;
        }
        return new Timestamp(date.getTime());
    }

    public static Date stringToSimpleDate(String date) throws ParseException {

        if (date != null) {

            // Dispatches by length: over 10 characters goes to stringToDate, 9 or 10 to
            // dd/MM/yyyy, and up to 8 to dd/MM/yy.
            if (date.length() > 10) {
                return stringToDate(date);
            }

            DateFormat simpleDateFormat = null;
            if (date.length() > 8) {
                simpleDateFormat = new SimpleDateFormat(SIMPLE_DATE_FORMAT);
            } else {

                if (date.length() > 10) {
                    return stringToDate(date);
                }

                // With "yy", SimpleDateFormat places the year within 80 years before and 20 after
                // the present, so "24/05/13" parses as 2013.
                simpleDateFormat = new SimpleDateFormat(SIMPLE_DATE_FORMAT_RELATIVE);
            }

            return simpleDateFormat.parse(date);
        } else {
            return null;
        }

    }

    public static Date stringToSimpleDateOrNull(Object date) {

        Date result = null;

        if (date != null) {

            try {
                // Any exception, not just ParseException, yields null. Values that are not strings
                // are parsed through toString().
                result = stringToSimpleDate(date.toString());
            } catch (Exception e) {
            }

        }

        return result;
    }

    /**
     * Truncates a date's hours, minutes, seconds and milliseconds.
     * The truncated date will have the same day but the hour, minutes, seconds
     * and millisnceconds will be setted as zero.
     *
     * @param date the date (e.g. 24/05/2013)
     * @param unit the database unit (atm: day, week, month or year).
     *
     * @return the date, in which the hours, minutes, seconds and milliseconds have been truncated.
     *         e.g.,
     *         given:
     *             date = 25/05/2016 15:59:15
     *             unit = DateUtils.DAY
     *         then:
     *             truncated date = 25/05/2016 00:00:00
     */
    public static Date truncDate(Date date, String unit) {

        Calendar temp = Calendar.getInstance();
        temp.setTime(date);

        // Time is zeroed before any unit is applied, so every unit, including DAY and unknown
        // units, returns midnight in the default time zone.
        temp.set(Calendar.HOUR_OF_DAY, 0);
        temp.set(Calendar.MINUTE, 0);
        temp.set(Calendar.SECOND, 0);
        temp.set(Calendar.MILLISECOND, 0);

        if (unit.equals(DateUtils.WEEK)) {

            // The result is the last day of the week that holds the date. With a Monday-first
            // default week, SUNDAY resolves to the Sunday that closes that week. Otherwise
            // SATURDAY closes a Sunday-first week. temp comes from the same default locale, so the
            // check and the set agree.
            if (Calendar.getInstance().getFirstDayOfWeek() == Calendar.MONDAY) {
                temp.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            } else {
                temp.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            }

            return temp.getTime();

        } else if (unit.equals(DateUtils.MONTH)) {

            // getActualMaximum gives 28 to 31 for the date's own month, e.g. 10/02/2024 becomes
            // 29/02/2024 00:00.
            temp.set(Calendar.DAY_OF_MONTH, temp.getActualMaximum(Calendar.DAY_OF_MONTH));

            return temp.getTime();

        } else if (unit.equals(DateUtils.YEAR)) {

            temp.set(Calendar.MONTH, Calendar.DECEMBER);
            temp.set(Calendar.DAY_OF_MONTH, 31);

            return temp.getTime();
        }

        return temp.getTime();
    }

    public static Date toDate(Timestamp value) {
        if (value == null) {
            return null;
        }

        // Returns a plain Date, so equals and compareTo with other Dates are not affected by the
        // Timestamp nanosecond field.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(value.getTime());

        return calendar.getTime();
    }
}
