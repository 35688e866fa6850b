/*
 * Hosts the calendar view as an Android activity and connects it to stored preferences, the device
 * clock and location updates. onCreate builds the cal20000 object and fills its year, month, time
 * offset and settings from the clock and a private preferences file. It then restores a year and
 * month kept across a configuration change, starts location updates through loadGps, and only then
 * calls initCalendar. onLocationChanged keeps writing new coordinates into that shared object, and
 * send_tracker_data reads them to label analytics events. save_preference_data writes the same
 * keys onCreate reads, and it runs when back is pressed at the top view, just before the process
 * is killed.
 */
package com.ralrazo.cal20000;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Calendar;
import java.util.HashMap;

public class Main extends Activity implements LocationListener  
{	
    cal20000 cal_2000_o;
    LocationManager locationManager;
    private static final String PROPERTY_ID = "UA-00000000-0"; 
    public static final String PREFS_NAME = "Cal20000_prefs";
    /**
     * Set once in onCreate; while it is false, send_tracker_data returns without sending anything.
     */
    boolean bl_google_service_available;
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        LinearLayout calendarLayout;
        calendarLayout = findViewById(R.id.calendar_Layout);
        cal_2000_o = new cal20000(this, calendarLayout,this);
        
		Calendar iCal = Calendar.getInstance();
		cal_2000_o.year = iCal.get(Calendar.YEAR);
		cal_2000_o.month = iCal.get(Calendar.MONTH) + 1;
		// Minutes with the sign inverted from the Java offset: at UTC+9 without daylight saving,
		// 32400000 ms gives -32400000 / 60000 = -540.
		cal_2000_o.time_offset = (iCal.get(Calendar.ZONE_OFFSET) + iCal
				.get(Calendar.DST_OFFSET)) * (-1) / 60000;
		
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        cal_2000_o.bl_GPS_use = settings.getBoolean("bl_GPS_use", false);
        cal_2000_o.super_save_enable = settings.getBoolean("super_save_enable", false);
        // -1 means no language was ever saved, and the block below then picks one from the device
        // locale's display language.
        cal_2000_o.lang_mode = settings.getInt("lang_mode", -1);
        if (cal_2000_o.lang_mode ==-1)    
        {    
        	int ind_lang =   getResources().getConfiguration().locale.getDisplayLanguage().indexOf("한국"); //한국어
        	cal_2000_o.lang_mode = cal_2000_o.T_English;
        	if (ind_lang !=-1) cal_2000_o.lang_mode = cal_2000_o.T_Korean; 
        }
        // These defaults apply only until a location is saved; loadGps overwrites the fields
        // whenever it finds a fix.
        cal_2000_o.location_longititude = settings.getFloat("location_longititude", 127.02399F);
        cal_2000_o.location_latitude = settings.getFloat("location_latitude", 37.634724F);  
        cal_2000_o.PolarCoordinateViewSize = settings.getInt("PolarCoordinateViewSize", 0);
        cal_2000_o.print_log_data();
  
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        bl_google_service_available = false;
    	// On failure the flag stays false, so analytics stays off, and cancelling the shown dialog
    	// closes the activity.
    	if (result != ConnectionResult.SUCCESS) {
    	    // Google Play services was not available for some reason
    	    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(result, this, 0, new DialogInterface.OnCancelListener() {
    	    	  @Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
    	    dialog.show();
    	}	else
    	{
    		bl_google_service_available = true; 
    	}
    	
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Non-null only when the activity is recreated, holding the map from
        // onRetainNonConfigurationInstance; its year and month replace the current-date values set
        // above.
        Object old_data = getLastNonConfigurationInstance();
        if (old_data != null) {
            HashMap<String, Integer> data = (HashMap<String, Integer>) old_data;
            cal_2000_o.year = data.get("year");
            cal_2000_o.month = data.get("month");
         }
   
        // loadGps runs before initCalendar so the calendar is built with the newest known
        // coordinates.
        loadGps();   
        cal_2000_o.initCalendar(); 
    }
    
    public void send_tracker_data(String screen, String stEvent)
    {
    	if (bl_google_service_available == false) return;
    	// A new tracker is created for each event sent.
    	Tracker easyTracker = GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
    	String st_label = "";
		float st_long = (float)cal_2000_o.lonPoint;
		float st_lat = (float)cal_2000_o.latPoint;
		// EW and NS index image_pro_o.news. The defaults 1 and 0 hold for longitudes in [0, 180)
		// and latitudes in [0, 90); other values switch the index and replace the shown figure
		// with the absolute value of degreelow of the coordinate minus 360. With no fix yet, both
		// coordinates are -100, so both take the else branches.
		int EW = 1;
		int NS = 0;
		if ((cal_2000_o.lonPoint >= 0) && (cal_2000_o.lonPoint <180)) EW = 1;
		else { EW = 2;  st_long = (float)Math.abs(cal_2000_o.cal_calc_o.degreelow(cal_2000_o.lonPoint) - 360); }
		if ((cal_2000_o.latPoint >= 0) && (cal_2000_o.latPoint <90)) NS = 0;
		else { NS = 3;st_lat = (float)Math.abs(cal_2000_o.cal_calc_o.degreelow(cal_2000_o.latPoint) - 360); }
		String st_location = String.format("%s%s, %s%s",cal_2000_o.image_pro_o.news[EW], cal_2000_o.cal_calc_o.get_string_latdms_degree_short(st_long),
									     cal_2000_o.image_pro_o.news[NS], cal_2000_o.cal_calc_o.get_string_latdms_degree_short(st_lat));
		cal_calculation.date_cal c_time = cal_2000_o.cal_calc_o.new date_cal();
		Calendar iCal = Calendar.getInstance();
		c_time.year = iCal.get(Calendar.YEAR);
		c_time.month =  iCal.get(Calendar.MONTH) + 1;
		c_time.day =  iCal.get(Calendar.DATE);
		c_time.hour = iCal.get(Calendar.HOUR_OF_DAY);
		c_time.min = iCal.get(Calendar.MINUTE);
		// The label is the current local time with seconds, then the time offset in minutes, then
		// the location string built above.
		st_label += String.format(" %s:%02d %d %s",cal_2000_o.cal_calc_o.get_string_time(c_time),
				iCal.get(Calendar.SECOND),
				cal_2000_o.time_offset, st_location); 
    			
		easyTracker.setScreenName(screen);
		easyTracker.send(new HitBuilders.EventBuilder()
    		.setCategory(screen)
    		.setAction(stEvent)
    		.setLabel(st_label)
    		.build());
    	
    }
    
    //화면 전환 관련 
    
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Rebuilds the calendar for the new configuration while keeping the same cal20000 state.
      cal_2000_o.initCalendar();
   }

	@Override
	public void onStart() {
	   super.onStart();
	   
	}
	@Override
    protected void onStop(){
       super.onStop();
    }

	@Override
    protected void onDestroy(){
       super.onDestroy();
       // onBackPressed at the top view has already removed the updates and cleared the manager.
       if (locationManager != null) locationManager.removeUpdates(this);
    }
	
	@Override
  public Object onRetainNonConfigurationInstance() {

		// These keys must match the ones read in onCreate; the boxed values are unboxed there.
		HashMap<String, Integer> data = new HashMap<String, Integer>();
		data.put("year", cal_2000_o.year);
		data.put("month", cal_2000_o.month);
		return data;
	}

    public void save_preference_data()
    {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("lang_mode", cal_2000_o.lang_mode); //language mode
        editor.putBoolean("bl_GPS_use", cal_2000_o.bl_GPS_use);
        editor.putBoolean("super_save_enable", cal_2000_o.super_save_enable);
        editor.putFloat("location_longititude", cal_2000_o.location_longititude);
        editor.putFloat("location_latitude", cal_2000_o.location_latitude);
        editor.putInt("PolarCoordinateViewSize",cal_2000_o.PolarCoordinateViewSize);             
        // commit writes synchronously, so the values are stored before onBackPressed kills the
        // process.
        editor.commit();
        cal_2000_o.print_log_data();
    }

	   @Override
    public void onBackPressed() {
    // Only the top calendar view, without the web info shown, exits the app; in any other state,
    // back is handed to cal20000 to step back one level.
    if ((cal_2000_o.current_view_mode == 0) && (cal_2000_o.web_info_enabled == false))
    {
    	super.onBackPressed();
    	// The process is killed right after this, so the listener and the preferences are dealt
    	// with here.
    	locationManager.removeUpdates(this);
    	locationManager = null;
    	save_preference_data();
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    	else  cal_2000_o.backbutton_sel();
    }

	@Override
	public void onLocationChanged(Location location) 
	{
		// Each fix overwrites the coordinates and raises location_update; only loadGps copies
		// coordinates into the saved location fields.
		cal_2000_o.latPoint = location.getLatitude();
		cal_2000_o.lonPoint = location.getLongitude();	  
		cal_2000_o.location_update=true;
	}

	@Override 	public void onStatusChanged(String provider, int status, Bundle extras) {}
 

	@Override 	public void onProviderEnabled(String provider) {	} 

	@Override	public void onProviderDisabled(String provider) {} 

	   public void loadGps() 
	   {
		  // Clearing earlier updates and resetting both coordinates to -100 lets the check at the
		  // end tell whether this call found a location.
		  locationManager.removeUpdates(this);
		  cal_2000_o.latPoint = -100.0;
		  cal_2000_o.lonPoint = -100.0;
		  cal_2000_o.location_update = false;
		  Criteria criteria = new Criteria();
		  criteria.setAccuracy(Criteria.ACCURACY_FINE);
		  // With bl_GPS_use set, the power allowance is high, which lets getBestProvider choose a
		  // higher-power provider.
		  if (cal_2000_o.bl_GPS_use==true) criteria.setPowerRequirement(Criteria.POWER_HIGH);
		  else  criteria.setPowerRequirement(Criteria.POWER_LOW);
		  criteria.setAltitudeRequired(false);
		  criteria.setBearingRequired(false);
		  criteria.setSpeedRequired(false);
		  criteria.setCostAllowed(true);
		  // true limits the choice to enabled providers; when none fits the result is null, and
		  // both coordinates stay at -100.
		  String provider = locationManager.getBestProvider(criteria, true);
		  if (provider != null) {
			  Location location = locationManager.getLastKnownLocation(provider);
			  // Asks for updates to onLocationChanged at least 1000 ms and 1 m apart.
			  locationManager.requestLocationUpdates(provider, 1000, 1, this);
			  if (location == null) {
				  // Falls back to the network provider's cached fix when the chosen provider has
				  // none.
				  location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				  if(location != null) {
					  cal_2000_o.latPoint = location.getLatitude();
					  cal_2000_o.lonPoint = location.getLongitude();
				  }
			  } else { 
				  cal_2000_o.latPoint = location.getLatitude();
				  cal_2000_o.lonPoint = location.getLongitude();
			  }
		  }
		  // -100 marks that no location was found
		  if ((cal_2000_o.latPoint != -100.0) || (cal_2000_o.lonPoint != -100.0))
		  {
			   // A found fix becomes both the saved location and the in_ location; with no fix,
			   // the values read from preferences stay as they were.
			   cal_2000_o.location_longititude = (float)cal_2000_o.lonPoint; 
			   cal_2000_o.location_latitude =(float) cal_2000_o.latPoint;
			   cal_2000_o.in_location_longititude = cal_2000_o.location_longititude;
			   cal_2000_o.in_location_latitude = cal_2000_o.location_latitude;
		  }
	  }
}
