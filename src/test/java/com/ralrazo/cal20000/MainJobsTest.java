/*
 * Drives the activity's jobs through its real inputs: months typed in or swiped on a day cell,
 * codes typed into the year field and confirmed in a dialog, links followed in the info WebView,
 * star map gestures, the back key, recreation, location fixes and log output. The
 * ActivityController is kept so that a test can recreate the activity, and settings are read back
 * from the same SharedPreferences file that Main uses. Dialog and file tests idle the main looper
 * or mount shadowed external storage before they check results.
 */
package com.ralrazo.cal20000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
	ActivityController<Main> controller;
	Main main;
	cal20000 cal;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		cal = main.cal_2000_o;
	}

	/**
	 * Both events share one down time; if the up point differs from the down point the pair is a
	 * swipe, otherwise it is a tap.
	 */
	static void touch(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	static void tap(View v) {
		touch(v, 5, 5, 5, 5);
	}

	// Two fingers spread apart on v, then one finger drags it.
	static void pinchAndDrag(View v) {
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = 100 + 40 * i;
			at[i].y = 200;
		}
		// Puts pointer index 1 into the action bits, so the POINTER_DOWN and POINTER_UP events
		// refer to the second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | second, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// The fingers go from 40 to 280 pixels apart, a sevenfold spread; after both lift, a fresh
		// single finger drags 150 left and 200 up.
		at[0].x = 20;
		at[1].x = 300;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_POINTER_UP | second, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 200, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_DOWN, 200, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 50, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, 50, 100, 0));
	}

	void typeMonth(String year, String month) {
		cal.year_month[0].setText(year);
		cal.year_month[1].setText(month);
		// Enter on the year field applies both fields; CalendarTest sends it on the month field
		// instead.
		cal.year_month[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted before the test reads preferences.
		shadowOf(Looper.getMainLooper()).idle();
	}

	SharedPreferences prefs() {
		return main.getSharedPreferences(Main.PREFS_NAME, Context.MODE_PRIVATE);
	}

	WebViewClient webClient() {
		// Tests call this client's shouldOverrideUrlLoading directly in place of a tapped link.
		return shadowOf(cal.info_text).getWebViewClient();
	}

	@Test
	public void changesMonthByTypingAndSwipingAndFallsBackOnBadInput() {
		typeMonth("2024", "2");
		assertEquals(2024, cal.year);
		assertEquals(2, cal.month);
		// A right-to-left swipe moves one month forward and an upward swipe one year forward.
		touch(cal.m_vcell_btn[3][3], 200, 50, 20, 50);
		assertEquals(3, cal.month);
		touch(cal.m_vcell_btn[3][3], 50, 200, 50, 20);
		assertEquals(2025, cal.year);
		// Unparsable year text or a month of 13 leaves the shown month as it was.
		typeMonth("abc", "5");
		assertEquals(2025, cal.year);
		assertEquals(3, cal.month);
		typeMonth("2024", "13");
		assertEquals(3, cal.month);
		// A year past the range clamps the whole date to 10000-12, not just the year.
		typeMonth("20000", "6");
		assertEquals(10000, cal.year);
		assertEquals(12, cal.month);
		// With a field emptied, a swipe still steps from the held year and month: downward goes
		// back a year, left-to-right back a month.
		cal.year_month[0].setText("");
		touch(cal.m_vcell_btn[3][3], 50, 20, 50, 200);
		assertEquals(9999, cal.year);
		cal.year_month[1].setText("");
		touch(cal.m_vcell_btn[3][3], 20, 50, 200, 50);
		assertEquals(11, cal.month);
	}

	@Test
	public void yearFieldCodesChangeSettingsAndSaveThemOnYes() {
		typeMonth("690903", "1");
		yes();
		assertTrue(prefs().getBoolean("super_save_enable", false));
		typeMonth("010192000", "1");
		yes();
		assertEquals(2000, prefs().getInt("PolarCoordinateViewSize", 0));
		typeMonth("690904", "1");
		yes();
		assertFalse(prefs().getBoolean("super_save_enable", true));
		// The default of -5 shows that the size was written as 0, not removed.
		assertEquals(0, prefs().getInt("PolarCoordinateViewSize", -5));
	}

	@Test
	public void infoPageLinksSwitchLanguageToggleGpsAndOpenBrowser() {
		tap(cal.m_vcell_btn[6][6]);
		assertTrue(cal.web_info_enabled);
		assertTrue(cal.info_mode);
		// Scheme case does not matter: both CAL: and cal: links are handled.
		webClient().shouldOverrideUrlLoading(cal.info_text, "CAL:eng_info");
		assertEquals(1, prefs().getInt("lang_mode", -1));
		webClient().shouldOverrideUrlLoading(cal.info_text, "cal:set_gps");
		assertTrue(prefs().getBoolean("bl_GPS_use", false));
		webClient().shouldOverrideUrlLoading(cal.info_text, "http://example.org/");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
	}

	@Test
	public void caldateLinkOpensStarMapAtThatTimeAndMoonFileIsWritten() throws IOException {
		typeMonth("2024", "2");
		cal.cell_touched_event(2024, 2, 4);
		// Slot 3 of webviewtime is filled by hand, so the caldate:03 link opens the star map at
		// 17:07 with a 40-minute span.
		cal.webviewtime_length[3] = 40;
		cal.webviewtime[3] = cal.cal_calc_o.getdatebymin(0, 2024, 2, 4, 17, 7);
		webClient().shouldOverrideUrlLoading(cal.info_text, "caldate:03");
		assertFalse(cal.web_info_enabled);
		assertEquals(1, cal.current_view_mode);
		assertEquals("2024-02-04 17:07", cal.cal_calc_o.get_string_time(cal.start_time));
		assertEquals(40, cal.duration_min);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		// The caldate link closed the day page, so it is opened again before the write link.
		cal.cell_touched_event(2024, 2, 4);
		webClient().shouldOverrideUrlLoading(cal.info_text, "CAL:write_sdCard");
		File moon = new File(Environment.getExternalStorageDirectory(), "CAL20000_2024.txt");
		assertTrue(new String(Files.readAllBytes(moon.toPath()), StandardCharsets.UTF_8).contains("|2024.4.9."));
	}

	@Test
	public void saveImageWritesPictureAndEphemeris() {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		pictures.mkdirs();
		cal.image_save_enable = true;
		tap(cal.Title_text2);
		tap(cal.saveImageButton);
		// Two files appear, per the method name a picture and an ephemeris, and a dialog follows.
		assertEquals(2, pictures.listFiles().length);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backStepsFromPageAndMapToCalendarThenSavesAndLeaves() {
		tap(cal.Title_text2);
		assertEquals(1, cal.current_view_mode);
		String pole = cal.crosshair_string.getText().toString();
		// The map opens centred near the pole, at +89° or +90°.
		assertTrue(pole.contains(",+89°") || pole.contains(",+90°"));
		pinchAndDrag(cal.myImageView);
		assertFalse(pole.equals(cal.crosshair_string.getText().toString()));
		main.onBackPressed();
		assertEquals(0, cal.current_view_mode);
		tap(cal.Title_text2);
		// Reopening the map after back restores the centre that the gesture moved.
		assertEquals(pole, cal.crosshair_string.getText().toString());
		main.onBackPressed();
		tap(cal.m_vcell_btn[6][6]);
		main.onBackPressed();
		assertFalse(cal.web_info_enabled);
		cal.lang_mode = 1;
		// Back on the calendar itself finishes the activity and saves lang_mode.
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertEquals(1, prefs().getInt("lang_mode", -1));
	}

	@Test
	public void recreatedActivityKeepsItsMonth() {
		typeMonth("1999", "7");
		controller.recreate();
		// After the recreate exactly one GPS request is registered.
		assertEquals(1, shadowOf(main.locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
		cal20000 again = controller.get().cal_2000_o;
		assertEquals(1999, again.year);
		assertEquals(7, again.month);
		assertEquals("1999", again.year_month[0].getText().toString());
	}

	@Test
	public void newLocationFixIsUsedByCurrent() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5);
		fix.setLongitude(-0.12);
		// The fix goes straight to the listener callback; later reads of the location return its
		// coordinates to within 1e-4.
		main.onLocationChanged(fix);
		tap(cal.Title_text2);
		cal.get_current_time_location();
		assertEquals(51.5f, cal.location_latitude, 1e-4);
		assertEquals(-0.12f, cal.location_longititude, 1e-4);
	}

	@Test
	public void monthChangeSendsAnAnalyticsHit() {
		// Clearing the log first keeps entries from setUp from counting; the hit is recognised by
		// its log message.
		ShadowLog.clear();
		typeMonth("2030", "5");
		boolean sent = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.msg.contains("Month 2030-5")) sent = true;
		assertTrue(sent);
	}
}
