/*
 * Starts Main as Android would on a 411 by 914 dp xxhdpi screen, with native graphics, and saves a
 * PNG of everything the window shows. The decor view is measured and laid out at the full display
 * size before it is drawn into a bitmap.
 */
package com.ralrazo.cal20000;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// The start command (README.md), left out of the normal test run: starts Main as Android does
// and writes what the screen shows to target/start.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-xxhdpi")
public class StartScreen {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(Main.class).setup().get();
		View decor = activity.getWindow().getDecorView();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// At xxhdpi, three pixels per dp, this gives 1233 by 2742 pixels.
		int width = metrics.widthPixels, height = metrics.heightPixels;
		// EXACTLY specs make the decor fill the whole display whatever its children ask for.
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream throws.
		File file = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file);
	}
}
