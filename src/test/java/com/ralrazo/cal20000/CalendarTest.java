/*
 * Checks the month grid, the day page and the calculator behind them on a freshly built Main
 * activity. Tests type a year and month and press Enter, find a day's cell by its day label and
 * read one label type from it, or call the shared cal_calculation object directly for lunar dates,
 * solar terms, pillars, lunations and Easter.
 */
package com.ralrazo.cal20000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
	cal20000 app;
	cal_calculation calc;

	@Before
	public void setUp() {
		app = Robolectric.buildActivity(Main.class).setup().get().cal_2000_o;
		calc = app.cal_calc_o;
	}

	// types a year and a month into the two fields and presses Enter, as a user does
	void show_month(int year, int month) {
		app.year_month[0].setText("" + year);
		app.year_month[1].setText("" + month);
		app.year_month[1].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	// the row and column of the day cell showing that day of the shown month
	int[] cell(int day) {
		// Row 0 is never searched; rows 1 to 6 are scanned left to right, and the first matching
		// day label wins.
		for (int j = 1; j < 7; j++)
			for (int i = 0; i < 7; i++)
				if (app.m_daydatacell[j][i][app.TYPE_Day_sday].getText().toString().equals("" + day))
					return new int[] {j, i};
		throw new AssertionError("no cell for day " + day);
	}

	String text(int day, int type) {
		int[] c = cell(day);
		return app.m_daydatacell[c[0]][c[1]][type].getText().toString();
	}

	String date(cal_calculation.date_cal d) {
		// Gives year-month-day hour:minute, e.g. "2024-02-04 17:27".
		return calc.get_string_time(d);
	}

	@Test
	public void monthShowsLunarDatesTermsAndADayPageHoldsItsDates() {
		show_month(2024, 2);
		assertTrue(text(10, app.TYPE_Day_lunar).startsWith("1.1"));
		// The eve of the lunar new year is 12.30, so that 12th lunar month had 30 days.
		assertTrue(text(9, app.TYPE_Day_lunar).startsWith("12.30"));
		assertEquals("입춘", text(4, app.TYPE_Day_julgi));
		assertTrue(app.Last_line_info.getText().toString().contains("立春"));

		int[] c = cell(10);
		// A down and an up at one point 50 ms apart make a tap, which loads the day page into
		// info_text; the shadow hands back the HTML last given to loadDataWithBaseURL.
		app.m_vcell_btn[c[0]][c[1]].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		app.m_vcell_btn[c[0]][c[1]].dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
		String page = shadowOf(app.info_text).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("2024年 2月 10日"));
		assertTrue(page.contains("음력(陰曆,Lunar) 2024年 1月 1日"));
		assertTrue(page.contains("甲辰年 丙寅月 甲辰日"));
		assertTrue(page.contains("Julian Day: 2460351"));
	}

	@Test
	public void aDateBefore1582ShowsItsJulianCalendarDate() {
		show_month(1582, 10);
		// Before the Gregorian reform each day also shows its Julian calendar date, ten days
		// behind: October 1 shows 9.21 and October 14 shows 10.4.
		assertEquals("9.21", text(1, app.TYPE_Day_kimoon));
		assertEquals("10.4", text(14, app.TYPE_Day_kimoon));
	}

	@Test
	public void dayGanjiAndSolarTerms() {
		assertEquals(54, calc.sydtoso24yd(2000, 1, 1, 12, 0).so24day);
		calc.cal_calculation_create(2024, 2);
		// smonth_info[1] is February's entry; its solar term has name index 0 and enters at 17:27.
		assertEquals(0, calc.smonth_info[1].ingi.name);
		assertEquals("2024-02-04 17:27", date(calc.smonth_info[1].ingi.date));
		// the year and month pillars change at that minute
		assertEquals("癸卯", calc.ganji[calc.sydtoso24yd(2024, 2, 4, 17, 26).so24year]);
		assertEquals("丙寅", calc.ganji[calc.sydtoso24yd(2024, 2, 4, 17, 27).so24month]);
	}

	void assert_lunar(String expected, int y, int m, int d) {
		cal_calculation.lunar_month l = calc.solortolunar(y, m, d);
		assertEquals(expected, l.lyear + "." + (l.yun_leaf ? "閏" : "") + l.lmonth + "." + l.lday);
	}

	@Test
	public void lunarCalendarKoreanRules() {
		assert_lunar("2024.1.1", 2024, 2, 10);
		assert_lunar("2023.2.30", 2023, 3, 21);
		// The leap month comes right after the regular second month and runs 29 days, ending April
		// 19, before 3.1 on April 20.
		assert_lunar("2023.閏2.1", 2023, 3, 22);
		assert_lunar("2023.閏2.29", 2023, 4, 19);
		assert_lunar("2023.3.1", 2023, 4, 20);
		assert_lunar("2025.8.15", 2025, 10, 6);
	}

	@Test
	public void lunationsAndEclipses() {
		assertEquals("2024-01-11 20:57", date(calc.getlunarfirst(2024, 1, 20).moon_new.date));
		cal_calculation.moon_info m = calc.getlunarfirst(2024, 4, 9);
		// Only the date part is compared, so the minute is not pinned; eclipse holds a code, 1
		// here and 3 for the full moon below.
		assertEquals("2024-04-09", date(m.moon_new.date).substring(0, 10));
		assertEquals(1, m.moon_new.eclipse);
		m = calc.getlunarfirst(2025, 9, 8);
		assertEquals("2025-09-08", date(m.moon_full.date).substring(0, 10));
		assertEquals(3, m.moon_full.eclipse);
	}

	@Test
	public void easter() {
		calc.cal_calculation_create(2024, 3);
		assertEquals(3, calc.easter_month);
		assertEquals(31, calc.easter_day);
		calc.cal_calculation_create(2025, 4);
		assertEquals(4, calc.easter_month);
		assertEquals(20, calc.easter_day);
	}
}
