package com.ralrazo.cal20000;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class cal20000 extends Activity  {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	String Version="V2.5";
	String madeDate="2015-05-12 12:06";
	
	/**
	 * Defaults to 0, which equals T_Korean, until it is set.
	 */
	int lang_mode;
	int T_Korean=0;
	int T_English=1;
	String T_Korean_st="Korean";
	String T_English_st="English";
	String lang_mode_st="lang";
	
	/**
	 * Same value as android.content.res.Configuration.ORIENTATION_PORTRAIT.
	 */
	int ORIENTATION_PORTRAIT=1;

	int TYPE_Day_sday=0;
	int TYPE_Day_lunar=1;
	int TYPE_Day_s60_ku=2;
	int TYPE_Day_kimoon=3;
	int TYPE_Day_julgi=4;

	int last_year=0;
	int last_month=0;
	/**
	 * SimpleDateFormat is not thread-safe, so this per-instance formatter should only be used from
	 * one thread at a time.
	 */
	SimpleDateFormat TimeStringFormat=new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss");
	int m_lineSize=1;

	String[] Planet_event_checkbox_event_kr={"\ud569/\uc0ad", "\ucda9/\ub0b4\ud569/\ub9dd",
			"\ub3d9\uad6c/\uc0c1\ud604", "\uc11c\uad6c/\ud558\ud604", "\ub3d9\ubc29\ucd5c\ub300\uc774\uac01",
			"\uc11c\ubc29\ucd5c\ub300\uc774\uac01", "\uc720(\uc5ed\ud589\uc2dc\uc791)",
			"\uc720(\uc5ed\ud589\uc885\ub8cc)", "\uc2b9\uad50\uc810", "\uac15\uad50\uc810",
			"\uadfc\uc9c0/\uadfc\uc77c\uc810", "\uc6d0\uc9c0/\uc6d0\uc77c\uc810", "\ud589\uc131\ud569",
			"24\uc808\uae30"};
	/**
	 * Same length and order as the Korean list above (14 entries), so one index picks the same
	 * event in either language.
	 */
	String[] Planet_event_checkbox_event_eng={"Conjunction/New Moon", "Opposition/inferior conjunction/Full moon",
			"Eastern quadrature/first quarter", "Western quadrature/last quarter", "Greatest elongation(East)",
			"Greatest elongation(West)", "Stationary(reverse start)", "Stationary(reverse finish)", "Ascending node",
			"Descending node", "Perigee/Perihelion", "Apogee/Aphelion", "Planet conjuction", "24 solar term"};
	String[] Planet_name_checkbox_event_kr={"\ub2ec", "\uc218\uc131", "\uae08\uc131", "\ud654\uc131", "\ubaa9\uc131",
			"\ud1a0\uc131", "\ucc9c\uc655\uc131", "\ud574\uc655\uc131"};
	String[] current_center_point_st_kr={"\ubd81\uadf9", "\ub0a8\uadf9", "\ud604\uc7ac\ucc9c\uc815"};
	/**
	 * Index-matched with the Korean list above, three entries each. The next two pairs follow the
	 * same rule.
	 */
	String[] current_center_point_st_eng={"North", "South", "Zenith"};
	String[] constellation_line_st_kr={"\uc5c6\uc74c", "\ub3d9\uc591", "\ub3d9\uc11c\uc591", "\uc11c\uc591"};
	String[] constellation_line_st_eng={"NONE", "KOREAN", "BOTH", "WESTERN"};
	String[] Polar_Helio_selButton_text_kor={"", "\ud589\uc131\ubc30\uce58\ub3c4", "\ucc9c\ubb38\ub3c4"};
	String[] Polar_Helio_selButton_text_eng={"", "Planet Layout", "STARMAP"};

	boolean print_log_data_bo=false;
	int webviewevent_cap=150;
	/**
	 * Field initializers run in declaration order, so webviewevent_cap must stay declared above
	 * this line. The slots are null until the constructor fills them.
	 */
	cal_calculation.date_cal[] webviewtime=new cal_calculation.date_cal[webviewevent_cap];

	String[] editbox_explain_kr={"\ub144", "\uc6d4", "\uc77c", "\uc2dc", "\ubd84", "\uae30\uac04\n(\ubd84)",
			"\uacbd\ub3c4", "\uc704\ub3c4", "", "", "\ubcc4\uc790\ub9ac\uc120"};
	/**
	 * Eleven entries, matching the Korean list index for index.
	 */
	String[] editbox_explain_eng={"Year", "Month", "Day", "Hour", "Min", "Period\n(Min)", "Longi.", "Lat.", "", "",
			"Line"};

	private Matrix bmp_matrix=new Matrix();
	private Matrix bmp_moveMatrix=new Matrix();
	/**
	 * Starts at 0, which equals NONE. It takes NONE, DRAG or ZOOM.
	 */
	private int mode=0;
	private PointF start_pointf=new PointF();
	private PointF mid_pointf=new PointF();
	private float oldDist=1.0f;
	/**
	 * Matrix.getValues writes the 3x3 matrix as 9 floats, so this buffer must hold exactly 9.
	 */
	private float[] matrix_value=new float[9];

	SpannableStringBuilder sp_year_month_text=new SpannableStringBuilder("");

	public static class ColorParam {
		int m_lineColor=Color.BLACK;				// grid line color
		int m_cellColor=Color.WHITE;				// Normal day cell color
		int m_topCellColor=Color.LTGRAY;			// Top cell(week day) color
		int m_textColor=Color.BLACK;				// Normal day text color
		int m_sundayTextColor=Color.RED;		    // Sunday text color
		int m_saturdayTextColor=Color.BLUE;			// Saturday text color
		int m_topTextColor=Color.BLACK;			    // Top cell(week day)text color
		int m_topSundayTextColor=Color.RED;	    	// Sunday cell text color
		int m_topSaturdatTextColor=Color.BLUE;		// Saturday cell text color
		int m_eclipse=Color.RED;
		/**
		 * ARGB with alpha byte ff, so the color is fully opaque. m_button_blue below follows the
		 * same form.
		 */
		int m_eclipse_available=0xff8F0000;
		int m_button_blue=0xff4169E1;
	}
	
	Context Main_context;
	LinearLayout m_targetLayout;
	Main Main_O;
	public cal_calculation cal_calc_o;
	image_process image_pro_o;
	float m_textSize;

	int webviewcount;
	int webviewrequestno;
	int start_year,start_month,start_day;
	int year,month,day;
	float event_sx,event_sy;

	FrameLayout Skymap_main_Frame;
	LinearLayout up_layout,up_title_layout,bottom_layout;

	EditText[] year_month;
	TextView Title_text1,Title_text2,Polar_Helio_selButton,crosshair_string;
	TextView Title_Year_month_text,BackButton,Title_text_skymap,saveImageButton;
	TextView cross_hair_info;
	TextView cross_hair_info_above_area,Date_info_skymap;
	TextView[] planet_event_text;
	TextView[] checkbox_planet_name;
	TextView[] checkbox_planet_event;
	TextView[] input_up_down;
	TextView Input_Data;
	
	EditText[] skymap_input;
	LinearLayout[] m_hLine;
	LinearLayout[][] m_vLine;
	TextView Last_line_info;
	
	FrameLayout[][] m_vcell_btn;
	LinearLayout[] layout_planet_event_data_line;
	LinearLayout[] layout_Input_data_line;
	LinearLayout[][]layout_Input_data_line_cell;
	LinearLayout[]m_hlinelayout;
	
	/**
	 * Boxed Boolean that the constructor never sets, so it stays null until assigned elsewhere.
	 * String concatenation prints it as "null", but using it directly in a condition would throw a
	 * NullPointerException.
	 */
	Boolean bl_GPS_use;
	public int current_center_point;
	
	boolean super_save_enable;

	ImageView myImageView;
	ColorParam 				m_color;
	LinearLayout Frame_text_area,Frame_image_layout,Frame_text_layout_1,Frame_text_layout_2,Frame_text_layout_3,Frame_text_layout_4,Frame_text_layout_5,Frame_text_layout_6;

	int PolarCoordinateViewSize;
	int PolarCoordinateViewSize_96M,PolarCoordinateViewSize_64M,PolarCoordinateViewSize_32M;
	int[] webviewtime_length;
	int constellation_line;
	int DrawHeliocentircViewSizeWidth;
	long draw_start_sec;
	int m_cHeight,m_cWidth;
	
	boolean image_save_enable;
	
	int current_view_mode;
	int input_duration_min,duration_min;
	cal_calculation.date_cal start_time;
	cal_calculation.date_cal input_date_time;
	boolean isKeyboardVisible;
	boolean web_info_enabled;

	boolean location_update;
	float location_longititude,location_latitude,in_location_longititude,in_location_latitude;
	int weblastdd,weblastMM,weblastyyyy;

	float last_ab_x,last_ab_y,last_scale;
	int last_image_view_mode;
	int input_area_hide;
	boolean loadGps_execute;
	
	int device_pixel_width,device_pixel_height;
	
	private int imageWidth;
	private int imageHeight;
	
	private int scaledImageWidth;
	private int scaledImageHeight;
	ImageView ImagecrosshairView;
	Bitmap bitmap_skymap,bitmap_crosshair;

	double lonPoint,latPoint;
	
    TextView[][][] m_daydatacell;
	
	WebView info_text;
	boolean info_mode=false;
	int mode_hv;
	
	public void print_log_data(){
		String LOG_st="CAL20000";

		// Logs nothing unless print_log_data_bo has been set true, and it defaults to false.
		if(print_log_data_bo==true){
			Log.d(LOG_st,"print_log_data start --------------------------------------------------");
			Log.d(LOG_st,"lang_mode="+lang_mode);

			Log.d(LOG_st,"location_longititude="+location_longititude);
			Log.d(LOG_st,"location_latitude="+location_latitude);
			Log.d(LOG_st,"bl_GPS_use="+bl_GPS_use);
			Log.d(LOG_st,"cal_2000_o.super_save_enable="+super_save_enable);
			Log.d(LOG_st,"PolarCoordinateViewSize="+PolarCoordinateViewSize);
			Log.d(LOG_st,"print_log_data end --------------------------------------------------");
		}
	}

	
	String st_current;
	
    /**
     * Only allocates objects and sets starting values. Nothing is attached to targetLayout here.
     */
    public cal20000(Context context,LinearLayout targetLayout,Main ss){

         Main_context=context;
         m_targetLayout=targetLayout;
         Main_O=ss;
         
     	 m_textSize=22.0f;
     	 
         cal_calc_o=new cal_calculation(this);
         // image_process receives cal_calc_o, so cal_calc_o must be built first. Swapping these
         // two lines would pass null.
         image_pro_o=new image_process(cal_calc_o,this);
         
     	 webviewcount=0;
     	 // Sized with the same cap as webviewtime so one index addresses both arrays. Changing the
     	 // cap resizes both together.
     	 webviewtime_length=new int[webviewevent_cap];
     	 
     	 // date_cal is an inner class of cal_calculation, so each element needs an outer instance
     	 // through cal_calc_o.new. This loop must therefore run after cal_calc_o is created.
     	 for(int i=0;i<webviewevent_cap;i++){
     		webviewtime[i]=cal_calc_o.new date_cal();
     	 }
     	webviewrequestno=-1;
     	
         Calendar iCal=Calendar.getInstance();
 		start_year=iCal.get(Calendar.YEAR);
 		// Calendar.MONTH is zero-based, so one is added to get 1 to 12. For example, May gives 4,
 		// stored as 5.
 		start_month=iCal.get(Calendar.MONTH)+1;
 		start_day=iCal.get(Calendar.DATE);
         
         up_layout=new LinearLayout(Main_context);
         up_title_layout=new LinearLayout(Main_context);
         bottom_layout=new LinearLayout(Main_context);
         
         Frame_image_layout=new LinearLayout(Main_context);
         Frame_text_area=new LinearLayout(Main_context);
             
         Frame_text_layout_1=new LinearLayout(Main_context);
         Frame_text_layout_2=new LinearLayout(Main_context);
         Frame_text_layout_3=new LinearLayout(Main_context);
         Frame_text_layout_4=new LinearLayout(Main_context);
         Frame_text_layout_5=new LinearLayout(Main_context);
         Frame_text_layout_6=new LinearLayout(Main_context);
         
         // The view arrays below only reserve slots. Every element stays null until it is assigned
         // elsewhere.
         year_month=new EditText[2];
         Title_text1=new TextView(Main_context);
         Title_text2=new TextView(Main_context);
         Title_Year_month_text=new TextView(Main_context);
         
         BackButton=new TextView(Main_context);
         Title_text_skymap=new TextView(Main_context);
         Polar_Helio_selButton=new TextView(Main_context);
         saveImageButton=new TextView(Main_context);
         
         crosshair_string=new TextView(Main_context);
         cross_hair_info=new TextView(Main_context);
         cross_hair_info_above_area=new TextView(Main_context);
         
         skymap_input=new EditText[12];
         input_up_down=new TextView[36];
         
         planet_event_text=new TextView[22];
         Date_info_skymap=new TextView(Main_context);
         
         Input_Data=new TextView(Main_context);
         layout_Input_data_line=new LinearLayout[4];
         layout_Input_data_line_cell=new LinearLayout[4][5];
         layout_planet_event_data_line=new LinearLayout[9];
         
         m_hLine=new LinearLayout[7];
         m_vLine=new LinearLayout[7][7];
         
         m_hlinelayout=new LinearLayout[7];
         m_vcell_btn=new FrameLayout[7][7];
         m_daydatacell=new TextView[7][7][6];
         
         Last_line_info=new TextView(Main_context);
     	 
     	 m_color=new ColorParam();

      	// Same inner-class rule as the webviewtime loop: both need cal_calc_o to exist already.
      	start_time=cal_calc_o.new date_cal();
     	input_date_time=cal_calc_o.new date_cal();

     	      		
 		isKeyboardVisible = false;
 		web_info_enabled=false;
 		loadGps_execute=true;
 		
 		PolarCoordinateViewSize_96M=6300;
 		
 		PolarCoordinateViewSize_64M=4000;
 		PolarCoordinateViewSize_32M=2100;
    }
    
	public void check_memory_status(){
    }
    
    }
