/*
 * Checks the star map and the planet event search with the default time zone set to Asia/Seoul,
 * and restores the earlier zone after each test. Searches start as a user starts them, through the
 * map's input fields and an Enter key. Results are read from the calculator's parallel arrays of
 * event kind, bodies and position time.
 */
package com.ralrazo.cal20000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanetEventTest {
	cal20000 cal;
	cal_calculation c;
	/**
	 * Captured when the instance is built, before setUp changes the default, so tearDown can put
	 * it back.
	 */
	TimeZone zone = TimeZone.getDefault();

	// a user in Korea, whose local time is the class's time base
	@Before
	public void setUp() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
		cal = Robolectric.buildActivity(Main.class).setup().get().cal_2000_o;
		c = cal.cal_calc_o;
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	// opens the star map and its input area, types a start and a span and presses Enter
	void query_span(int year, int month, int day, int span_min) {
		// Opens the map and the input area only if they are not open yet, so a second call reuses
		// them.
		if (cal.bitmap_skymap == null) touch(cal.Title_text2);
		if (cal.input_area_hide == 1) touch(cal.Input_Data);
		int[] in = {year, month, day, 0, 0, span_min};
		for (int i = 0; i < 6; i++) cal.skymap_input[i].setText("" + in[i]);
		// The search runs on the key-up of Enter in the span field.
		cal.skymap_input[5].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	// days from a UT moment to the nearest found event of that kind and bodies
	double days_from(int ev, int p1, int p2, int y, int m, int d, int h, int mi) {
		// best starts at 99 days, so a missing event fails a one-day tolerance; jd is getjulianday
		// minus half a day plus the time of day, e.g. 04:35 adds 275/1440 ≈ 0.191.
		double best = 99, jd = c.getjulianday(y, m, d) - 0.5 + (h * 60 + mi) / 1440.0;
		for (int k = 0; k < c.event_result_count; k++) {
			double days = c.getjuliandate_point(c.planet_event_result_position[k][0].time) - jd;
			if (c.planet_event_result[k] == ev && c.planet_event_result_planet1[k] == p1 && c.planet_event_result_planet2[k] == p2
					&& Math.abs(days) < Math.abs(best)) best = days;
		}
		return best;
	}

	@Test
	public void starMapAndPlanetLayoutDrawTheBodies() {
		touch(cal.Title_text2);
		assertNotNull(cal.bitmap_skymap);
		assertEquals(1, cal.current_view_mode);
		assertEquals(1.0, c.planet_position[0][1].planet_radius, 0.02);
		assertEquals(384400, c.planet_position[1][1].planet_distance, 30000);
		// Bodies 2 to 8 must lie within a quarter of their mean distance.
		for (int i = 2; i < 9; i++)
			assertEquals(c.planet_info_array[i].mean_distance, c.planet_position[i][1].planet_radius, 0.25 * c.planet_info_array[i].mean_distance);
		touch(cal.Input_Data);
		// The index is row*3+column: row 8, column 2 is touched twice here, and row 7, column 1 is
		// checked below.
		touch(cal.input_up_down[8 * 3 + 2]);
		touch(cal.input_up_down[8 * 3 + 2]);	// centre: zenith
		touch(cal.Polar_Helio_selButton);
		assertEquals(2, cal.current_view_mode);
		assertNotNull(cal.bitmap_skymap);
		touch(cal.Polar_Helio_selButton);
		assertEquals(View.VISIBLE, cal.input_up_down[7 * 3 + 1].getVisibility());	// latitude caption
	}

	@Test
	public void aYearSpanFindsTheEventsInTimeOrder() {
		// 525959 minutes is 365 days and 359 minutes, so the span from 2024-06-01 reaches past the
		// 2025-03-24 event.
		query_span(2024, 6, 1, 525959);
		assertTrue(c.event_result_count > 250);
		for (int k = 1; k < c.event_result_count; k++)
			assertTrue(c.getminbytime(c.planet_event_result_position[k][0].time, c.planet_event_result_position[k - 1][0].time) >= 0);
		assertEquals(0, days_from(c.en_opposition, 6, 0, 2024, 9, 8, 4, 35), 1);
		assertEquals(0, days_from(c.en_great_elong_east, 3, 0, 2025, 1, 10, 3, 0), 1);
		assertEquals(0, days_from(c.en_opposition, 4, 0, 2025, 1, 16, 2, 32), 1);
		assertEquals(0, days_from(c.en_inferior_conjuinction, 2, 0, 2025, 3, 24, 20, 0), 1);
	}

	@Test
	public void jupiterSaturnConjunctionAndAToggledOffPlanetFindsNone() {
		query_span(2020, 12, 1, 40 * 1440);
		assertEquals(0, days_from(c.en_planet_conjunction, 6, 5, 2020, 12, 21, 18, 20), 1);
		// The toggle takes effect on the next search, which reruns with the typed fields
		// unchanged; none of its results may involve body 6.
		touch(cal.planet_event_text[5]);	// Saturn X
		cal.skymap_input[5].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertTrue(c.event_result_count > 0);
		for (int k = 0; k < c.event_result_count; k++)
			assertTrue(c.planet_event_result_planet1[k] != 6 && c.planet_event_result_planet2[k] != 6);
	}
}
