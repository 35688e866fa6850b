/*
 * Robolectric tests of the date rules in cal_calculation: stepping a date by minutes, counting
 * minutes between two dates, Julian day conversion on both sides of the Gregorian reform, and
 * finding where the two-hour period begins. setUp builds a fresh calculation object before each
 * test.
 */
package com.ralrazo.cal20000;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeRulesTest {
	cal_calculation calc;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		calc = new cal20000(context, new LinearLayout(context), null).cal_calc_o;
	}

	/**
	 * getdatebymin subtracts min from the given time, so a negative min moves forward.
	 */
	String step(long min, int y, int m, int d, int h, int mi) {
		return calc.get_string_time(calc.getdatebymin(min, y, m, d, h, mi));
	}

	@Test
	public void stepsByMinutesAcrossDaysMonthsLeapYearsAndYearZero() {
		// Moving 120 minutes on from 23:00 on 28 February lands on the leap day in 2024 but on 1
		// March in 2023.
		assertEquals("2024-02-29 01:00", step(-120, 2024, 2, 28, 23, 0));
		assertEquals("2023-03-01 01:00", step(-120, 2023, 2, 28, 23, 0));
		// 2100 is not a leap year, while 2000 is because it divides by 400.
		assertEquals("2100-03-01 00:30", step(-60, 2100, 2, 28, 23, 30));
		assertEquals("2000-02-29 23:59", step(1, 2000, 3, 1, 0, 0));
		assertEquals("2025-01-01 00:01", step(-2, 2024, 12, 31, 23, 59));
		// The year before 1 is 0, and year 0 is a leap year.
		assertEquals("0000-12-31 23:59", step(1, 1, 1, 1, 0, 0));
		assertEquals("0000-02-29 23:59", step(1, 0, 3, 1, 0, 0));
		// Going back 365 days from the start of year 0 reaches the start of year -1, which is
		// printed zero padded as -001.
		assertEquals("-001-01-01 00:00", step(365 * 1440, 0, 1, 1, 0, 0));
		// Out-of-range fields carry over: hour 25 minus 30 minutes becomes 00:30 on the next day.
		cal_calculation.date_cal d = calc.getdatebymin(0, 2024, 1, 1, 25, -30);
		assertEquals("2024-01-02 00:30", calc.get_string_time(d));
	}

	@Test
	public void minutesBetweenDates() {
		// The result is the first date minus the second: 2024 has 29 February, so the gap is two
		// days, 2880 minutes.
		assertEquals(2880, calc.getminbytime(2024, 3, 1, 0, 0, 2024, 2, 28, 0, 0));
		cal_calculation.date_cal a = calc.getdatebymin(0, 2023, 1, 1, 0, 0);
		cal_calculation.date_cal b = calc.getdatebymin(0, 2024, 1, 1, 0, 0);
		assertEquals(-365 * 1440, calc.getminbytime(a, b));
	}

	@Test
	public void julianDayNumbersAndDatesOnEachSideOfTheGregorianReform() {
		assertEquals(2451545, calc.getjulianday(2000, 1, 1));
		assertEquals(2299161, calc.getjulianday(1582, 10, 15));
		// The clock time is read 9 hours ahead of Julian day noon, so 21:00 gives exactly
		// 2451545.0.
		assertEquals(2451545.0, calc.getjuliandate_point(calc.getdatebymin(0, 2000, 1, 1, 21, 0)), 1e-9);
		assertEquals("1582-10-15 12:00", calc.get_string_time(calc.getjuliandate_from_julianday(2299161)));
		// The day before the reform falls on 4 October under the Julian calendar, with no dates in
		// between.
		assertEquals("1582-10-04 12:00", calc.get_string_time(calc.getjuliandate_from_julianday(2299160)));
		// Julian day 0 begins at noon, so -0.5 is midnight of -4712-01-01, and -1.0 falls back to
		// noon on the last day of -4713.
		assertEquals("-4712-01-01 00:00", calc.get_string_time(calc.getjuliandate_from_julianday(-0.5)));
		assertEquals("-4713-12-31 12:00", calc.get_string_time(calc.getjuliandate_from_julianday(-1.0)));
		assertEquals("2000-01-01 18:00", calc.get_string_time(calc.getjuliandate_from_julianday(2451545.25)));
	}

	@Test
	public void hourPeriodStartsAtHalfPastOddHours() {
		// Periods begin at half past odd hours, so 00:10 and 01:29 belong to the period that began
		// at 23:30 the day before.
		assertEquals("2024-05-04 23:30", calc.get_string_time(calc.get_start_time_siju(calc.getdatebymin(0, 2024, 5, 5, 0, 10))));
		assertEquals("2024-05-05 01:30", calc.get_string_time(calc.get_start_time_siju(calc.getdatebymin(0, 2024, 5, 5, 1, 30))));
		assertEquals("2024-05-04 23:30", calc.get_string_time(calc.get_start_time_siju(calc.getdatebymin(0, 2024, 5, 5, 1, 29))));
		assertEquals("2024-05-05 21:30", calc.get_string_time(calc.get_start_time_siju(calc.getdatebymin(0, 2024, 5, 5, 23, 29))));
	}
}
