/*
 * Robolectric tests of the star map screen and of the star catalog behind it. The first two tests
 * start Main, tap its title view to open the map, and then read star positions, the image matrix
 * and the crosshair text after pinch and drag gestures built by touch. The other two tests build
 * the calculation object without an activity and check the catalog's line links, its 28 mansion
 * stars and its 88 constellation names.
 */
package com.ralrazo.cal20000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class StarDataTest {
	// one touch event, a pointer for each (x, y) pair
	static void touch(View v, int action, float... xy) {
		// Each pointer takes two values, so a trailing odd value is dropped.
		int n = xy.length / 2;
		PointerProperties[] props = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new PointerProperties();
			// Ids follow the array index, so pointer 1 keeps the same id across the DOWN, MOVE and
			// UP events of one gesture.
			props[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static cal20000 open_star_map() {
		cal20000 app = Robolectric.buildActivity(Main.class).setup().get().cal_2000_o;
		// A down and up pair on the title view is the tap that opens the star map.
		touch(app.Title_text2, MotionEvent.ACTION_DOWN, 1, 1);
		touch(app.Title_text2, MotionEvent.ACTION_UP, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();	// lays the map view out
		return app;
	}

	@Test
	public void northCentredMapPlacesOverAThousandStars() {
		cal20000 app = open_star_map();
		int placed = 0;
		// A star left at (0, 0) counts as not placed on the map.
		for (float[] xy : app.cal_calc_o.star_xy)
			if (xy[0] != 0 || xy[1] != 0) placed++;
		assertTrue("placed " + placed, placed > 1000);
	}

	@Test
	public void crosshairOnSiriusNamesItWithItsConstellation() {
		cal20000 app = open_star_map();
		View map = app.myImageView;
		// This puts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to
		// the second finger.
		int pointer2 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// pinch the map open six times, then drag Sirius (HR 2491) under the screen centre
		touch(map, MotionEvent.ACTION_DOWN, 100, 100);
		touch(map, MotionEvent.ACTION_POINTER_DOWN | pointer2, 100, 100, 130, 100);
		// The second finger moves from 30 px to 180 px from the first, a sixfold spread.
		touch(map, MotionEvent.ACTION_MOVE, 100, 100, 280, 100);
		touch(map, MotionEvent.ACTION_POINTER_UP | pointer2, 100, 100, 280, 100);
		touch(map, MotionEvent.ACTION_UP, 100, 100);
		float[] m = new float[9];
		app.myImageView.getImageMatrix().getValues(m);
		float[] sirius = app.cal_calc_o.star_xy[2491];
		// Sirius is drawn at translation plus map coordinate times scale, so dx and dy are how far
		// it sits from the screen centre; the drag that follows moves it by that amount.
		float dx = app.device_pixel_width / 2 - (m[Matrix.MTRANS_X] + sirius[0] * m[Matrix.MSCALE_X]);
		float dy = app.device_pixel_height / 2 - (m[Matrix.MTRANS_Y] + sirius[1] * m[Matrix.MSCALE_Y]);
		touch(map, MotionEvent.ACTION_DOWN, 100, 100);
		touch(map, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
		touch(map, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
		String info = app.cross_hair_info.getText().toString();
		assertTrue(info, info.startsWith("NO=2491 MAG=-1.46 CMa Canis Majoris"));
		assertTrue(info, info.contains("9 α CMa\nSirius Canis Major 큰개자리"));
	}

	static cal_calculation calc() {
		Context context = RuntimeEnvironment.getApplication();
		// No Activity is passed; only the catalog data under cal_calc_o is used.
		return new cal20000(context, new LinearLayout(context), null).cal_calc_o;
	}

	static boolean shipped(cal_calculation c, int hr) {
		// Index 0 and entries with zero declination count as absent from the catalog.
		return hr > 0 && hr < c.star_catalog_count && c.star_catalog_array[hr].DEC != 0;
	}

	@Test
	public void everyLineAndMansionPointsAtAShippedStar() {
		cal_calculation c = calc();
		int stars = 0, links = 0;
		for (int i = 0; i < c.star_catalog_count; i++) {
			cal_calculation.star_catalog s = c.star_catalog_array[i];
			if (!shipped(c, i)) continue;
			stars++;
			// A zero in any of the four link fields means no link.
			for (int to : new int[] {s.LineA, s.LineB, s.Line_toNumber, s.Line2_toNumber})
				if (to != 0) {
					links++;
					assertTrue(i + " to " + to, shipped(c, to));
				}
		}
		assertTrue(stars > 1000 && links > 1500);
		for (int su = 0; su < 28; su++) {
			int hr = c.star_28su_no[su];
			assertTrue("mansion " + su, shipped(c, hr));
			// Mansion numbers are 1-based, so slot 0 holds the star with su28_number 1.
			assertEquals(su + 1, c.star_catalog_array[hr].su28_number);
		}
		assertEquals(5056, c.star_28su_no[0]);
		assertEquals("角宿 12度", c.star_catalog_array[5056].Name_Chine_Degree);
	}

	@Test
	public void eightyEightConstellationsNameEveryStar() {
		cal_calculation c = calc();
		HashSet<String> names = new HashSet<String>();
		for (cal_calculation.constell_name n : c.constell_name_array)
			if (n.NAME_KOR.length() > 0 && n.NAME_ENG.length() > 0) names.add(n.NAME);
		assertEquals(88, c.constell_name_array.length);
		// 88 entries giving 88 distinct names shows that no name repeats and that each entry has
		// both a Korean and an English name.
		assertEquals(88, names.size());
		for (int i = 0; i < c.star_catalog_count; i++)
			if (shipped(c, i)) assertTrue(i + "", names.contains(c.star_catalog_array[i].Constellation));
	}
}
