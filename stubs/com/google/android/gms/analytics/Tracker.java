// Stand-in for the Google Play services class Tracker: send logs the hit with its screen.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private final String tracking_id;
	private String screen_name;

	Tracker(String trackingId) {
		tracking_id = trackingId;
	}

	public void setScreenName(String screenName) {
		screen_name = screenName;
	}

	public void send(Map<String, String> params) {
		// Logs only; the library sends hits.
		Log.i("Tracker", tracking_id + " screen=" + screen_name + " " + params);
	}
}
