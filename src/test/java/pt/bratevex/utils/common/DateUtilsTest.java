/*
 * Tests DateUtils' parsing, formatting, date arithmetic, differences, month names and duration
 * text, along with TimeUtils and Chronometer. setUp forces the English locale and UTC, and
 * tearDown restores both, so each expected string and epoch value holds on any machine. The
 * holiday manager is static DateUtils state, so tearDown clears it after every test; otherwise a
 * stub set in one test would reach the next and break the "not initialized" checks.
 */
package pt.bratevex.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pt.bratevex.utils.common.validation.IHolidayManager;

public class DateUtilsTest {

    private Locale   locale;
    private TimeZone timeZone;

    /** 24/05/2013 15:59:15 UTC, a Friday */
    private Date     friday;

    /**
     * Saves the previous defaults before overriding them, so tearDown can put them back.
     */
    @Before
    public void setUp() throws ParseException {
        locale = Locale.getDefault();
        timeZone = TimeZone.getDefault();
        Locale.setDefault( Locale.ENGLISH );
        TimeZone.setDefault( TimeZone.getTimeZone( "UTC" ) );
        // Parsed after the zone change, so the text is read as UTC.
        friday = DateUtils.stringToSimpleDateTime( "24/05/2013 15:59:15" );
    }

    @After
    public void tearDown() {
        Locale.setDefault( locale );
        TimeZone.setDefault( timeZone );
        DateUtils.setHolidayManager( null );
    }

    private static Date date(String text) throws ParseException {
        return DateUtils.stringToSimpleDateTime( text );
    }

    @Test
    public void formatsAndParsesDates() throws ParseException {
        // The same instant as epoch milliseconds, so a wrong default zone fails here first.
        assertEquals( 1369411155000L, friday.getTime() );
        assertEquals( "Fri, 24 May 2013 15:59:15.00", DateUtils.dateToString( friday ) );
        // null formats to "" rather than to "null" or an exception.
        assertEquals( "", DateUtils.dateToString( null ) );
        assertEquals( "24/05/2013", DateUtils.simpleDateToString( friday ) );
        assertEquals( "24/05/2013 15:59:15", DateUtils.simpleDateTimeToString( friday ) );
        assertEquals( "24/05/2013 15:59:15", DateUtils.simpleDateTimeToString( DateUtils.toTimestamp( friday ) ) );
        assertEquals( "2013-05-24 15:59:15", DateUtils.dateToTimestampString( friday ) );
        assertEquals( "2013-05-24", DateUtils.dateToISODateFormat( friday ) );
        assertEquals( "2013-05-24", DateUtils.getDateFormattedForXML( friday ) );
        assertEquals( friday, DateUtils.toDate( DateUtils.toTimestamp( friday ) ) );
        assertEquals( date( "24/05/2013 00:00:00" ), DateUtils.stringToSimpleDate( "24/05/2013" ) );
        // A two-digit year is accepted: "13" reads as 2013.
        assertEquals( date( "24/05/2013 00:00:00" ), DateUtils.stringToSimpleDate( "24/05/13" ) );
        // stringToSimpleDate also takes the timestamp shape and keeps its time of day.
        assertEquals( friday, DateUtils.stringToSimpleDate( "2013-05-24 15:59:15" ) );
        assertNull( DateUtils.stringToSimpleDateOrNull( "not a date" ) );
        assertEquals( 2013, DateUtils.getXMLGregorianCalendar( "2013-05-24" ).getYear() );
        assertNull( DateUtils.getXMLGregorianCalendar( "x" ) );

        List<String> formats = Arrays.asList( "yyyy-MM-dd HH:mm", "dd.MM.yyyy" );
        // Read in GMT+2, 15:59 there is 13:59 UTC; the pattern that fits is picked from the list.
        assertEquals( date( "24/05/2013 13:59:00" ), DateUtils.stringToDate( "2013-05-24 15:59", formats, TimeZone.getTimeZone( "GMT+2" ) ) );
        // A null zone leaves the default in force, UTC here, so the result is midnight UTC.
        assertEquals( date( "24/05/2013 00:00:00" ), DateUtils.stringToDate( "24.05.2013", formats, null ) );
        try {
            // When no pattern in the list fits, a ParseException is thrown instead of null being
            // returned.
            DateUtils.stringToDate( "24/05", formats, null );
            fail( "no format parses it" );
        } catch (ParseException e) {
        }
    }

    @Test
    public void stringToDateReadsItsThreeShapesAndFallsBack() throws ParseException {
        // ISO with "T", timestamp, dd/MM/yyyy and the long English form all read as the same
        // instant.
        assertEquals( friday, DateUtils.stringToDate( "2013-05-24T15:59:15" ) );
        assertEquals( friday, DateUtils.stringToDate( "2013-05-24 15:59:15" ) );
        assertEquals( friday, DateUtils.stringToDate( "24/05/2013 15:59:15" ) );
        assertEquals( friday, DateUtils.stringToDate( "Fri, 24 May 2013 15:59:15.00" ) );
        // Blank text gives null rather than an exception.
        assertNull( DateUtils.stringToDate( "  " ) );
        try {
            // A shape that none of the parsers reads throws ParseException.
            DateUtils.stringToDate( "24-05-2013" );
            fail( "the fallback format does not read it" );
        } catch (ParseException e) {
        }
    }

    @Test
    public void addsAndBoundsDates() throws ParseException {
        assertEquals( date( "27/05/2013 15:59:15" ), DateUtils.addDays( friday, 3 ) );
        assertEquals( date( "07/06/2013 15:59:15" ), DateUtils.addWeeks( friday, 2 ) );
        // Three months back from 24 May is 24 February, at the same time of day.
        assertEquals( date( "24/02/2013 15:59:15" ), DateUtils.addMonths( friday, -3 ) );
        assertEquals( date( "24/05/2014 15:59:15" ), DateUtils.addYears( friday, 1 ) );
        // One business day after Friday lands on Monday, skipping the weekend; one back from
        // Monday returns to Friday.
        assertEquals( date( "27/05/2013 15:59:15" ), DateUtils.addBusinessDays( friday, 1 ) );
        assertEquals( date( "24/05/2013 00:00:00" ), DateUtils.addBusinessDays( date( "27/05/2013 00:00:00" ), -1 ) );
        // One business hour after Friday 23:00 reaches midnight, which is Saturday, so the result
        // moves on to Monday 00:00.
        assertEquals( date( "27/05/2013 00:00:00" ), DateUtils.addBusinessHours( date( "24/05/2013 23:00:00" ), 1 ) );
        // With English defaults the week runs from Sunday 19 May to Saturday 25 May, and the time
        // of day is kept.
        assertEquals( date( "19/05/2013 15:59:15" ), DateUtils.getFirstDayOfWeek( friday ) );
        assertEquals( date( "25/05/2013 15:59:15" ), DateUtils.getLastDayOfWeek( friday ) );

        // The two weeks before Friday's week, each given as its Sunday and its Saturday; the other
        // flags below yield all seven days.
        List<List<Date>> weeks = DateUtils.getLastWeeksDays( friday, 2, false, true, false );
        assertEquals( Arrays.asList( Arrays.asList( date( "05/05/2013 15:59:15" ), date( "11/05/2013 15:59:15" ) ),
                Arrays.asList( date( "12/05/2013 15:59:15" ), date( "18/05/2013 15:59:15" ) ) ), weeks );
        assertEquals( 7, DateUtils.getLastWeeksDays( friday, 1, true, false, true ).get( 0 ).size() );

        assertEquals( date( "24/05/2013 00:00:00" ), DateUtils.truncDate( friday, DateUtils.DAY ) );
        // Truncating to MONTH gives the month's last day at midnight; 2024 is a leap year, so it
        // is 29 February.
        assertEquals( date( "29/02/2024 00:00:00" ), DateUtils.truncDate( date( "10/02/2024 10:00:00" ), DateUtils.MONTH ) );
        // maxDate drops the time of day, while minDate below keeps it.
        assertEquals( date( "25/05/2013 00:00:00" ), DateUtils.maxDate( friday, DateUtils.WEEK ) );
        assertEquals( date( "31/12/2013 00:00:00" ), DateUtils.maxDate( friday, DateUtils.YEAR ) );
        assertEquals( date( "01/05/2013 15:59:15" ), DateUtils.minDate( friday, DateUtils.MONTH ) );
        assertEquals( date( "01/01/2013 15:59:15" ), DateUtils.minDate( friday, DateUtils.YEAR ) );
        assertEquals( date( "19/05/2013 15:59:15" ), DateUtils.minDate( friday, DateUtils.WEEK ) );

        assertTrue( DateUtils.sameDay( friday, date( "24/05/2013 00:00:01" ) ) );
        assertFalse( DateUtils.sameDay( friday, date( "25/05/2013 00:00:00" ) ) );
        // A null end is open-ended and the bound is inclusive by default; the extra false makes it
        // exclusive.
        assertTrue( DateUtils.isDateBetween( friday, friday, null ) );
        assertFalse( DateUtils.isDateBetween( friday, friday, null, false ) );
        // Friday falls after an end of Thursday, so it is not between.
        assertFalse( DateUtils.isDateBetween( friday, null, DateUtils.addDays( friday, -1 ) ) );
        assertTrue( DateUtils.IsAfter( friday, 1L ) );
        assertFalse( DateUtils.IsAfter( new Date(), 1L ) );
        // Today at midnight, as truncDate to DAY gives it.
        assertEquals( DateUtils.truncDate( new Date(), DateUtils.DAY ), DateUtils.getTrimmedDate() );
    }

    @Test
    public void countsDifferences() throws ParseException {
        // 47 hours is one whole day and a fraction, counted as 1.
        assertEquals( Long.valueOf( 1 ), DateUtils.getDateDiffInDays( friday, new Date( friday.getTime() + 47 * 3600000L ) ) );
        // The sign follows the order: an end before the start gives a negative count.
        assertEquals( Long.valueOf( -3 ), DateUtils.getDateDiffInDays( friday, DateUtils.addDays( friday, -3 ) ) );
        assertEquals( Integer.valueOf( 1 ), DateUtils.getDateDiffInMonth( date( "16/11/2006 00:41:51" ), date( "16/12/2006 00:41:51" ) ) );
        assertEquals( Integer.valueOf( 19 ), DateUtils.getDateDiffInMonth( date( "16/11/2006 00:41:51" ), date( "16/06/2008 00:41:51" ) ) );
        // An exact month counts 1, but one month and one day counts 2, so a partial month counts
        // as a whole one.
        assertEquals( Integer.valueOf( 2 ), DateUtils.getDateDiffInMonth( date( "16/11/2006 00:00:00" ), date( "17/12/2006 00:00:00" ) ) );
        assertEquals( Integer.valueOf( 0 ), DateUtils.getDateDiffInMonth( friday, friday ) );
        // Thirty months back or ahead is two whole years, signed by direction.
        assertEquals( Integer.valueOf( -2 ), DateUtils.getDateDiffInYears( DateUtils.addMonths( new Date(), -30 ) ) );
        assertEquals( Integer.valueOf( 2 ), DateUtils.getDateDiffInYears( DateUtils.addMonths( new Date(), 30 ) ) );
    }

    @Test
    public void countsWorkingDaysThroughTheHolidayManager() throws Exception {
        // Without a manager, both working-day calls throw, the first with this message.
        try {
            DateUtils.addWorkingDays( friday, 1 );
            fail( "no holiday manager set" );
        } catch (Exception e) {
            assertEquals( "The holiday manager has not been initialized!", e.getMessage() );
        }
        try {
            DateUtils.diferenceInWorkingDays( friday, friday );
            fail( "no holiday manager set" );
        } catch (Exception e) {
        }

        // A stub that counts working days as business days and as calendar-day differences, enough
        // to show DateUtils forwards both calls to it.
        DateUtils.setHolidayManager( new IHolidayManager() {
            public Date addWorkingDays(Date startDate, int workingDays) {
                return DateUtils.addBusinessDays( startDate, workingDays );
            }

            public void clearCache() {
            }

            public int diferenceInWorkingDays(Date beginDate, Date endDate) {
                return DateUtils.getDateDiffInDays( beginDate, endDate ).intValue();
            }

            public void initialize() {
            }
        } );
        assertEquals( date( "27/05/2013 15:59:15" ), DateUtils.addWorkingDays( friday, 1 ) );
        assertEquals( 3, DateUtils.diferenceInWorkingDays( friday, DateUtils.addDays( friday, 3 ) ) );
    }

    @Test
    public void namesMonthsFormatsAndHours() throws ParseException {
        // A bare language code and a "pt-PT" tag both select Portuguese, whose month names are
        // lower case.
        assertEquals( "maio", DateUtils.getMonthName( friday, "pt" ) );
        assertEquals( "May", DateUtils.getMonthName( friday ) );
        assertEquals( "February", DateUtils.getMonthName( 2 ) );
        assertEquals( "fevereiro", DateUtils.getMonthName( 2, "pt" ) );
        assertEquals( "maio", DateUtils.getMonthName( friday, "pt-PT" ) );
        assertEquals( "24 mai", DateUtils.getDayMonthFormat( "fr" ).format( friday ) );
        assertEquals( "MMM d", ((SimpleDateFormat) DateUtils.getDayMonthFormat( "en-US" )).toPattern() );
        // The day-month pattern follows the locale: month first for US English, day first with a
        // slash for Portugal.
        assertEquals( "dd/MM", ((SimpleDateFormat) DateUtils.getDayMonthFormat( "pt-PT" )).toPattern() );
        // The regex lets any text follow the abbreviations "sex" and "mai", so only their start is
        // fixed.
        assertTrue( DateUtils.getLongFormat( "pt-PT" ).format( friday ).matches( "sex.*, 24 mai.* 2013 15:59:15\\.00" ) );
        assertEquals( "Fri, 24 May 2013 15:59:15.00", DateUtils.getLongFormat().format( friday ) );
        assertEquals( "24/05/2013", DateUtils.getShortFormat().format( friday ) );
        assertEquals( "24/05/2013 15:59:15", DateUtils.getDateTimeFormat().format( friday ) );
        // 01:30 is 60 + 30 = 90 minutes.
        assertEquals( 90, DateUtils.getHoursToMinutes( "01:30" ) );
        // 1505 minutes is 25 h 5 min; hours do not wrap at 24, and both fields are padded to two
        // digits.
        assertEquals( "25:05", DateUtils.getMinutesToHours( 1505 ) );
        assertEquals( "00:07", DateUtils.getMinutesToHours( 7 ) );
        // A one-digit hour is allowed, but hour 24 and a one-digit minute are not.
        assertTrue( DateUtils.isHourFormatValid( "7:05" ) );
        assertFalse( DateUtils.isHourFormatValid( "24:00" ) );
        assertFalse( DateUtils.isHourFormatValid( "07:5" ) );
    }

    @Test
    public void printsDurations() {
        // One each of day, hour, minute and second, with the extra 1 ms shown as .001.
        assertEquals( "1 days 1h1m 1.001s", DateUtils.getTimePassedAsFormattedString( 90061001L ) );
        // true keeps only the largest unit.
        assertEquals( "1 days ", DateUtils.getTimePassedAsFormattedString( 90061001L, true ) );
        // The text fits 30-day months and a 360-day year: 360 + 30 + 10 = 400 days.
        assertEquals( "1 years 1 months 10 days ", DateUtils.getTimePassedAsFormattedString( 400L * 86400000L, false, false ) );
        assertEquals( "1 years ", DateUtils.getTimePassedAsFormattedString( 400L * 86400000L, true, false ) );
        // With these flags, seconds print without the millisecond fraction, unlike the default
        // form below.
        assertEquals( "5s", DateUtils.getTimePassedAsFormattedString( 5000L, false, false ) );
        // Zero prints as an empty string.
        assertEquals( "", DateUtils.getTimePassedAsFormattedString( 0L ) );
        assertEquals( "1 day(s) 1h 1m 1.001s", TimeUtils.getTimePassed( 90061001L, TimeUtils.Scale.MILI_SECONDS ) );
        // 1445 minutes is 1440 + 5: one day, a shown zero hours, then five minutes.
        assertEquals( "1 day(s) 0h 5m", TimeUtils.getTimePassed( 1445L, TimeUtils.Scale.MINUTES ) );
        // The sign is printed once, on the largest unit.
        assertEquals( "-1m 1s", TimeUtils.getTimePassed( -61L, TimeUtils.Scale.SECONDS ) );
        // The Date overload measures from that date to now, two hours here.
        assertTrue( TimeUtils.getTimePassed( new Date( System.currentTimeMillis() - 7200000L ), TimeUtils.Scale.MILI_SECONDS ).startsWith( "2h" ) );
    }

    @Test
    public void printsNegativeDurationsWithTheirUnits() {
        // The sign goes once in front of the whole text, not on each unit.
        assertEquals( "-5.000s", DateUtils.getTimePassedAsFormattedString( -5000L ) );
        assertEquals( "-1 days 1h1m 1.001s", DateUtils.getTimePassedAsFormattedString( -90061001L ) );
        assertEquals( "-1 days ", DateUtils.getTimePassedAsFormattedString( -90061001L, true ) );
    }

    @Test
    public void timesWithAChronometer() throws InterruptedException {
        long before = System.currentTimeMillis();
        // Timing starts at construction.
        Chronometer chronometer = new Chronometer();
        assertTrue( chronometer.getStartDate().getTime() >= before );
        Thread.sleep( 20 );
        // end freezes the time passed, so a read after a further sleep still returns the same
        // value.
        long passed = chronometer.end().getTimePassedInMilisecs();
        assertTrue( passed >= 20 );
        Thread.sleep( 5 );
        assertEquals( passed, chronometer.getTimePassedInMilisecs().longValue() );
        // A run under a second truncates to 0 seconds.
        assertEquals( Long.valueOf( 0 ), chronometer.getTimePassedInSeconds() );
        assertTrue( chronometer.getTimePassedAsFormattedString().matches( "0\\.\\d{3}s" ) );
        // start resets the start time, so the next reading is shorter than the frozen one.
        assertTrue( chronometer.start().getTimePassedInMilisecs() < passed );
    }
}
