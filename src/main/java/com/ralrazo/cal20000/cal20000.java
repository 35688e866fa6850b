/*
 * Drives every screen inside the host activity's layout: a month grid with lunisolar and
 * sexagenary details, an HTML day or information page in a WebView, and a zoomable polar sky map
 * or planet layout bitmap with a query panel laid over it. cal_calc_o supplies the dates, events
 * and names, image_pro_o draws the bitmaps, and this class turns their results into views, HTML
 * and files. A screen change empties m_targetLayout and rebuilds it, while current_view_mode (0
 * calendar, 1 polar map, 2 planet layout), web_info_enabled and input_area_hide record which
 * screen is up, so initCalendar can rebuild it after a rotation and backbutton_sel can step back
 * out of it. The constructor only allocates, so initCalendar must run first. A day page passes a
 * chosen time to the sky map through the webviewtime slots and webviewrequestno.
 */
package com.ralrazo.cal20000;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

///////////////////////////////////////////////////////
// Main class
///////////////////////////////////////////////////////
/**
 * Builds the views of Main: the month calendar (mode 0), and either a polar-coordinate sky map
 * (mode 1) or a heliocentric planet layout (mode 2) as one zoomable bitmap, with text and controls
 * laid over it.
 *
 * Builds and refreshes the sky-map query input area of twelve cells: year, month, day, hour,
 * minute, duration, longitude, latitude, center point, current/close, line caption and line type.
 * They are laid out three per row in portrait (mode_hv 1) or five per row in landscape (mode_hv
 * 2).
 *
 * webviewtime slots are filled in order by webviewcount. webviewrequestno is reset to -1 on each
 * cell touch.
 *
 * State for the day-information WebView. The webviewtime and webviewtime_length arrays
 * are indexed by the number in each caldate:NN link that set_info_text writes.
 */
public class cal20000 extends Activity  {

	/* 이하 글로벌 변수 */
	private static final int NONE = 0;
	/**
	 * myImageView_touch moves between these states. ACTION_DOWN starts DRAG. A second finger
	 * landing more than 20 px from the first switches to ZOOM. Lifting an extra finger drops back
	 * to NONE, and moves are then ignored until the next ACTION_DOWN.
	 */
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * Printed in the headings of both information pages and of the day page that set_info_text
	 * builds.
	 */
	String Version="V2.5";
	/**
	 * Printed as the build time on both information pages.
	 */
	String madeDate="2015-05-12 12:06";
	
	/**
	 * Defaults to 0, which equals T_Korean, until it is set.
	 */
	// 언어 모드
	int lang_mode;
	/**
	 * The CAL:kor_info link assigns this value to lang_mode, reloads the Korean page and saves
	 * preferences through Main_O.
	 */
	int T_Korean=0;
	/**
	 * Any lang_mode other than this value selects the Korean texts.
	 */
	// 언어
	int T_English=1;
	String T_Korean_st="Korean";
	String T_English_st="English";
	String lang_mode_st="lang";
	
	/**
	 * Compared with mode_hv, which initCalendar reads from the configuration's orientation. The
	 * value 1 equals Configuration.ORIENTATION_PORTRAIT; landscape checks use
	 * Configuration.ORIENTATION_LANDSCAPE directly.
	 */
	int ORIENTATION_PORTRAIT=1;

	/* *************** cell 내 데이타 순서 ***************** */
	int TYPE_Day_sday=0;
	/**
	 * These indices pick one of the stacked TextViews inside a day cell, and createViewItem gives
	 * each index its own margins so the texts do not overlap. Index 5 of the six views made per
	 * cell has no constant: it is added to the cell but gets no text or margin here.
	 */
	int TYPE_Day_lunar=1;
	int TYPE_Day_s60_ku=2;
	int TYPE_Day_kimoon=3;
	int TYPE_Day_julgi=4;

	/**
	 * The month last drawn by setContentext. It is the fallback when the year or month field does
	 * not parse, and it decides whether setContentext sends a new 'Month' tracker event. Both
	 * values start at 0.
	 */
	int last_year=0;
	int last_month=0;
	/**
	 * Formats the creation time written at the head of the yearly text file.
	 */
	SimpleDateFormat TimeStringFormat=new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss");
	/**
	 * Thickness in pixels of the grid lines: the height of each m_hLine row separator and the
	 * width of each m_vLine cell separator.
	 */
	int m_lineSize=1;

	/**
	 * Fourteen labels, one for each entry of cal_calc_o.bool_Planet_event_check.
	 * create_skymap_planet_event_select shows entry k on planet_event_text[k + 8], followed by O
	 * or X for its flag.
	 */
	String[] Planet_event_checkbox_event_kr={"\ud569/\uc0ad", "\ucda9/\ub0b4\ud569/\ub9dd",
			"\ub3d9\uad6c/\uc0c1\ud604", "\uc11c\uad6c/\ud558\ud604", "\ub3d9\ubc29\ucd5c\ub300\uc774\uac01",
			"\uc11c\ubc29\ucd5c\ub300\uc774\uac01", "\uc720(\uc5ed\ud589\uc2dc\uc791)",
			"\uc720(\uc5ed\ud589\uc885\ub8cc)", "\uc2b9\uad50\uc810", "\uac15\uad50\uc810",
			"\uadfc\uc9c0/\uadfc\uc77c\uc810", "\uc6d0\uc9c0/\uc6d0\uc77c\uc810", "\ud589\uc131\ud569",
			"24\uc808\uae30"};
	String[] Planet_event_checkbox_event_eng={"Conjunction/New Moon", "Opposition/inferior conjunction/Full moon",
			"Eastern quadrature/first quarter", "Western quadrature/last quarter", "Greatest elongation(East)",
			"Greatest elongation(West)", "Stationary(reverse start)", "Stationary(reverse finish)", "Ascending node",
			"Descending node", "Perigee/Perihelion", "Apogee/Aphelion", "Planet conjuction", "24 solar term"};
	String[] Planet_name_checkbox_event_kr={"\ub2ec", "\uc218\uc131", "\uae08\uc131", "\ud654\uc131", "\ubaa9\uc131",
			"\ud1a0\uc131", "\ucc9c\uc655\uc131", "\ud574\uc655\uc131"};
	/**
	 * Labels for current_center_point 0, 1 and 2, shown in skymap_input[8]. Input_Data_sel wraps
	 * the index inside 0..2, so the lookup stays in range.
	 */
	String[] current_center_point_st_kr={"\ubd81\uadf9", "\ub0a8\uadf9", "\ud604\uc7ac\ucc9c\uc815"};
	String[] current_center_point_st_eng={"North", "South", "Zenith"};
	/**
	 * Labels for constellation_line 0 to 3, shown in skymap_input[11]. The line arrows in
	 * Input_Data_sel wrap the index inside that range.
	 */
	String[] constellation_line_st_kr={"\uc5c6\uc74c", "\ub3d9\uc591", "\ub3d9\uc11c\uc591", "\uc11c\uc591"};
	String[] constellation_line_st_eng={"NONE", "KOREAN", "BOTH", "WESTERN"};
	/**
	 * Indexed by current_view_mode. Mode 1 shows the name of mode 2's view and mode 2 the name of
	 * mode 1's, so the toggle names the view it switches to. Entry 0 stays empty because the
	 * calendar has no toggle.
	 */
	String[] Polar_Helio_selButton_text_kor={"", "\ud589\uc131\ubc30\uce58\ub3c4", "\ucc9c\ubb38\ub3c4"};
	String[] Polar_Helio_selButton_text_eng={"", "Planet Layout", "STARMAP"};

	/**
	 * Logging switch for print_log_data and check_memory_status; while it is false both return
	 * without writing.
	 */
	boolean print_log_data_bo=false;
	/**
	 * Sets the length of webviewtime and webviewtime_length. A day page takes one slot per caldate
	 * link: two for the solar terms, one per lunar event plus one more for the last, one per
	 * listed planet event, one per event in the month table, and twelve for the hour rows.
	 */
	int webviewevent_cap=150;
	/**
	 * Field initializers run in declaration order, so webviewevent_cap must stay declared above
	 * this line. The slots are null until the constructor fills them.
	 * Indexed by webviewrequestno; -1 there means no pending request, so the entry is never read.
	 * Slot NN holds the time that the caldate:NN link opens. Entries are written in link order,
	 * and webviewcount counts the slots used so far.
	 */
	cal_calculation.date_cal[] webviewtime=new cal_calculation.date_cal[webviewevent_cap];

	//조회설정시 에딧 박스: 설명
	String[] editbox_explain_kr={"\ub144", "\uc6d4", "\uc77c", "\uc2dc", "\ubd84", "\uae30\uac04\n(\ubd84)",
			"\uacbd\ub3c4", "\uc704\ub3c4", "", "", "\ubcc4\uc790\ub9ac\uc120"};
	/**
	 * Eleven entries, matching the Korean list index for index.
	 */
	//조회설정시 에딧 박스: 설명
	String[] editbox_explain_eng={"Year", "Month", "Day", "Hour", "Min", "Period\n(Min)", "Longi.", "Lat.", "", "",
			"Line"};

	// ************ image 확대용 ***************
	// 이미지 확대, 축소를 위한 내용
	private Matrix bmp_matrix=new Matrix();
	/**
	 * Snapshot of bmp_matrix taken at ACTION_DOWN or when a pinch starts. Each move rebuilds
	 * bmp_matrix from this snapshot plus the total offset or scale since then, so steps do not
	 * pile up from event to event.
	 */
	private Matrix bmp_moveMatrix=new Matrix();
	/**
	 * Starts at NONE. It takes NONE, DRAG or ZOOM.
	 */
	// 0: 없음, 1: 이동, 2: 확대/축소
	private int mode=NONE;
	/**
	 * Finger position at ACTION_DOWN. The drag offset is the current position minus this point.
	 */
	private PointF start_pointf=new PointF();
	/**
	 * Midpoint of the two fingers when the pinch started; the zoom pivots around it.
	 */
	private PointF mid_pointf=new PointF();
	/**
	 * Finger spacing when the pinch started. Each move scales by newDist / oldDist, so fingers
	 * moved from 200 px to 300 px apart give 1.5.
	 */
	private float oldDist=1.0f;
	/**
	 * Matrix.getValues writes the 3x3 matrix as 9 floats, so this buffer must hold exactly 9.
	 * Holds the nine values of bmp_matrix's 3x3 matrix while it is adjusted.
	 */
	private float[] matrix_value=new float[9];

	/**
	 * Styled title holding the year and month stem-branches. setContentext builds it and puts it
	 * back on the title when the same month is drawn again.
	 */
	SpannableStringBuilder sp_year_month_text=new SpannableStringBuilder("");

	/**
	 * setLayoutParams paints grid lines and cells with m_lineColor and m_cellColor. The eclipse
	 * notes in the month summary use m_eclipse and m_eclipse_available, and every blue text button
	 * uses m_button_blue.
	 */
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
		// 일식/월식 날자 색채
		int m_eclipse=Color.RED;
		/**
		 * ARGB with alpha byte ff, so the color is fully opaque. m_button_blue below follows the
		 * same form.
		 */
		// 일식/월식 가능 날자
		int m_eclipse_available=0xff8F0000;
		// 기능 버턴.. 파란색.
		int m_button_blue=0xff4169E1;
	}
	
	/**
	 * Used to create every view and dialog and to start external link intents; getContext casts it
	 * to Activity to reach the input-method service.
	 */
	Context Main_context;
	// 화면 기준 Layout
	LinearLayout m_targetLayout;
	/**
	 * The host activity: it receives tracker events, preference saves and loadGps requests from
	 * this class.
	 */
	Main Main_O;
	// 3개 영역의 산출데이터를 출력하도록 하고 최신 시간 기준값도 가지고 있다.
	public cal_calculation cal_calc_o;
	// 별, 행성, 실시간 이벤트 Class
	image_process image_pro_o;
	/**
	 * Base text size, set to 22 in the constructor; every text size in this class is a fraction or
	 * multiple of it.
	 */
	float m_textSize;

	/**
	 * Next free caldate slot. set_info_text sets it to 0 before it builds a day page. Each link
	 * writer fills slot webviewcount, prints that number in the link and then increments it.
	 */
	int webviewcount;
	// Locate&Time 정보
	int webviewrequestno;
	int start_year,start_month,start_day;
	// Time
	// year: 달력 년
	// month: 달력 월
	// day: 달력 일
	int year,month,day;
	/**
	 * Where the finger went down in a day cell. On ACTION_UP the distance from this point decides
	 * between a tap and a swipe.
	 */
	float event_sx,event_sy;

	// 전체 View가 담기는 가장 큰 FrameLayout
	FrameLayout Skymap_main_Frame;
	// up_layout: 달력 제목 부분 레이아웃
	// bottom_layout: 달력 일경 부문의 Layout
	LinearLayout up_layout,up_title_layout,bottom_layout;

	// year, month;
	// 년도, 월 입력 부분
	EditText[] year_month;
	/**
	 * Title_text2 opens the sky map, Polar_Helio_selButton switches between views 1 and 2, and
	 * crosshair_string shows the RA and DEC under the crosshair.
	 */
	TextView Title_text1,Title_text2,Polar_Helio_selButton,crosshair_string;
	// Title_Year_month_text: 년, 월 표시
	TextView Title_Year_month_text,BackButton,Title_text_skymap,saveImageButton;
	/**
	 * Description of the star, event or body nearest the crosshair, written by
	 * position_star_planet_check.
	 */
	TextView cross_hair_info;
	/**
	 * Date_info_skymap is set from image_pro_o.sttitleimageview right after each bitmap is drawn.
	 */
	TextView cross_hair_info_above_area,Date_info_skymap;
	/**
	 * Twenty-two toggles. Entries 0-7 name planets 1-8 of cal_calc_o.planet_info_array and entries
	 * 8-21 the fourteen event kinds; planet_event_sel tells them apart by index.
	 */
	TextView[] planet_event_text;
	TextView[] checkbox_planet_name;
	TextView[] checkbox_planet_event;
	//증감 버튼
	TextView[] input_up_down;
	/**
	 * The DATA Change link shown while the query panel is closed; releasing it opens the panel.
	 */
	TextView Input_Data;
	
	/**
	 * Twelve fields indexed by input cell number: 0-4 date and time, 5 duration, 6-7 longitude and
	 * latitude, 8 center point, 11 line type. Fields 9 and 10 are created but never added to a
	 * layout.
	 */
	EditText[] skymap_input;
	// 7번 수평 라인 정의.
	LinearLayout[] m_hLine;
	// 수직 라인 정의.
	LinearLayout[][] m_vLine;
	// 제일 아래 설명 부분
	TextView Last_line_info;
	
	// Cell button
	FrameLayout[][] m_vcell_btn;
	// 행성과 이벤트 선택 뷰
	LinearLayout[] layout_planet_event_data_line;
	/**
	 * Up to four panel rows of up to five cells each; a row holds three cells in portrait and five
	 * in landscape.
	 */
	LinearLayout[] layout_Input_data_line;
	LinearLayout[][]layout_Input_data_line_cell;
	// 수평 line별 수직 라인용.
	LinearLayout[]m_hlinelayout;
	
	/**
	 * A boxed Boolean, flipped by the cal:set_gps link and cleared by the defaults code. It has to
	 * be set before the information page or that link reads it, because both unbox it.
	 */
	Boolean bl_GPS_use;
	//0: 북극 / 1: 남극 / 2: 현재천정
	public int current_center_point;
	
	/**
	 * Stored setting that initCalendar copies into image_save_enable. The year-field codes switch
	 * it on or off.
	 */
	boolean super_save_enable;

	/**
	 * Shows bitmap_skymap through bmp_matrix. create_image_view creates it and backbutton_sel
	 * drops it when leaving the map.
	 */
	ImageView myImageView;
	ColorParam 				m_color;
	// Frame_image_layout: layout for image
	// Frame Layout
	// Frame_text_layout_3: 행성과 이벤트 선택 뷰
	// 하단에 버튼이 표시될 레이아웃입니다.
	LinearLayout Frame_text_area,Frame_image_layout,Frame_text_layout_1,Frame_text_layout_2,Frame_text_layout_3,Frame_text_layout_4,Frame_text_layout_5,Frame_text_layout_6;

	/**
	 * Side in pixels of the square polar bitmap and of its coordinate space; half of it is the map
	 * centre in the crosshair maths. The value 0 makes initCalendar choose a size from the heap
	 * limit.
	 */
	int PolarCoordinateViewSize;
	/**
	 * Heap-based presets used by initCalendar: 6300 above 80 MB, 4000 above 48 MB and 2100 below
	 * that.
	 */
	int PolarCoordinateViewSize_96M,PolarCoordinateViewSize_64M,PolarCoordinateViewSize_32M;
	/**
	 * The span in minutes for each caldate slot, allocated in the constructor with the same cap
	 * as webviewtime.
	 */
	int[] webviewtime_length;
	// 별자리 선을 표시하는 정도에 대한 값을 저장
	//0: 없음 / 1: 동양 / 2: 동서양 / 3: 서양
	int constellation_line;
	/**
	 * Width of the planet-layout bitmap, whose height is twice this. initCalendar derives it from
	 * PolarCoordinateViewSize.
	 */
	int DrawHeliocentircViewSizeWidth;
	// 그림을 그리기 시작한 시간 기록 (ms)
	long draw_start_ms;
	// m_cWidth: Cell Width
	// m_cHeight: Cell height
	int m_cHeight,m_cWidth;
	
	/**
	 * Gates saveImageButton_Entered. initCalendar copies it from super_save_enable and sets it
	 * true for sizes up to 3000.
	 */
	boolean image_save_enable;
	
	// 1 : Polar Coordinate 화면, 2 : Heliocentric 화면
	int current_view_mode;
	/**
	 * input_duration_min is what the panel shows. duration_min is the span last applied and drawn,
	 * and only Enter or an arrow press copies the first into the second.
	 */
	int input_duration_min,duration_min;
	/**
	 * Time of the bitmap now shown. create_image_view and executebutton_date_change_buttonEntered
	 * set it before drawing.
	 */
	cal_calculation.date_cal start_time;
	/**
	 * Time being edited in the query panel. The arrows replace it through getdatebymin, and
	 * checkinputdatevalid writes typed values into its fields.
	 */
	cal_calculation.date_cal input_date_time;
	/**
	 * Set when a panel field gains focus and cleared when Enter succeeds, the panel is rebuilt or
	 * Close hides the keyboard.
	 */
	boolean isKeyboardVisible;
	/**
	 * True while the WebView day or information page is shown. initCalendar and backbutton_sel
	 * branch on it first.
	 */
	boolean web_info_enabled;

	/**
	 * Must be true, along with a real position in lonPoint and latPoint, for the Current button to
	 * take the device location.
	 */
	boolean location_update;
	/**
	 * location_* hold the place the current image was drawn for, and in_location_* hold what the
	 * panel fields show. Enter copies the second pair into the first.
	 */
	float location_longititude,location_latitude,in_location_longititude,in_location_latitude;
	/**
	 * Arguments of the last cell_touched_event, replayed by initCalendar so a rotation rebuilds
	 * the same page.
	 */
	int weblastdd,weblastMM,weblastyyyy;

	/// last_scale: 마지막 확대 크기
	float last_ab_x,last_ab_y,last_scale;
	/**
	 * View mode of the bitmap last drawn. executebutton_date_change_buttonEntered resets zoom and
	 * pan only when the mode it draws differs from this one.
	 */
	int last_image_view_mode;
	// 입력 선택  Area r를 Show하지 않기
	int input_area_hide;
	boolean loadGps_execute;
	
	// rotation과 영향을 받는 변수들
	// display environment
	int device_pixel_width,device_pixel_height;
	
	/**
	 * Size of bitmap_skymap in pixels, read again after every drawing.
	 */
	private int imageWidth;
	private int imageHeight;
	
	/**
	 * Bitmap size at the current zoom. setImageFitOnView, setCenter and setlast_scale_xy recompute
	 * it, and the zoom limit and pan clamps use it.
	 */
	private int scaledImageWidth;
	private int scaledImageHeight;
	/**
	 * Holds the crosshair bitmap in the centre overlay. create_image_view creates it and
	 * backbutton_sel releases it.
	 */
	ImageView ImagecrosshairView;
	// bitmap_skymap: 화면의 내용 bitmap데이터에 저장하기
	Bitmap bitmap_skymap,bitmap_crosshair;

	/**
	 * Device position supplied from outside this class. The value -100 in both fields means no
	 * position is known.
	 */
	double lonPoint,latPoint;
	
    /**
     * Indexed as [row][column][TYPE_Day_*]. Row 0 is the weekday header and the types run from 0
     * to 4.
     */
    // 기본 달력 일 + 음력 + 음력추가 + 세세력
    // [line][cell][TYPE_Day_*] text cells of the month view
    TextView[][][] m_daydatacell;
	
	/**
	 * WebView of the current day or information page; each info_text_Webview replaces it.
	 */
	WebView info_text;
	/**
	 * True when cell_touched_event received month 0 or day 0, so the general information page is
	 * shown instead of a day page.
	 */
	boolean info_mode=false;
	// Vertical or Horizontal display
	// 모니터의 가로 세로 모드에 따라 1 또는 2가 된다.
	int mode_hv;
	
	/**
	 * Writes language, location, GPS, save and size settings to the debug log under one tag.
	 */
	public void print_log_data(){
		String LOG_st="CAL20000";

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

	
	/**
	 * Label that position_star_planet_check puts before the apparent coordinates. initCalendar
	 * sets it from lang_mode.
	 */
	String st_current;
	
    /**
     * Allocates the calculation and drawing helpers, the fixed-size view and slot arrays, and the
     * dates. Nothing is attached to targetLayout here; initCalendar builds the first screen, and
     * the screen size is not known until it runs.
     */
    public cal20000(Context context,LinearLayout targetLayout,Main main_activity){

         Main_context=context;
         m_targetLayout=targetLayout;
         Main_O=main_activity;
         
     	 m_textSize=22.0f;
     	 
         // cal_calc_o gets a back-reference to this object, and image_pro_o gets both cal_calc_o
         // and this object.
         cal_calc_o=new cal_calculation(this);
         image_pro_o=new image_process(cal_calc_o,this);
         
     	 // Slot counter and span array start empty. Each slot below gets its own date_cal, so no
     	 // entry is null before a page writes it.
     	 webviewcount=0;
     	 webviewtime_length=new int[webviewevent_cap];
     	 
     	 for(int i=0;i<webviewevent_cap;i++){
     		webviewtime[i]=cal_calc_o.new date_cal();
     	 }
     	// No caldate request is pending at start.
     	webviewrequestno=-1;
     	
         // Today's date by the device clock; Calendar.MONTH counts from 0, hence the + 1.
         Calendar iCal=Calendar.getInstance();
 		start_year=iCal.get(Calendar.YEAR);
 		start_month=iCal.get(Calendar.MONTH)+1;
 		start_day=iCal.get(Calendar.DATE);
         
         // Layouts and text views are created once here and reused for every rebuild, so each
         // rebuild must detach them before adding them again.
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
         
         // Only the array is created here; createViewItem creates the two fields. initCalendar
         // uses a null year_month[0] to tell that the calendar has never been built.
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
         
         // Twelve input fields and three buttons or labels per field: minus at c_no*3, label at
         // c_no*3+1 and plus at c_no*3+2.
         skymap_input=new EditText[12];
         input_up_down=new TextView[36];
         
         // Eight planet toggles plus fourteen event toggles.
         planet_event_text=new TextView[22];
         Date_info_skymap=new TextView(Main_context);
         
         Input_Data=new TextView(Main_context);
         // Four rows with up to five cells each, enough for portrait's 3 x 4 and landscape's 5 x 3
         // layouts.
         layout_Input_data_line=new LinearLayout[4];
         layout_Input_data_line_cell=new LinearLayout[4][5];
         // Nine rows fit portrait's two planet rows plus seven event rows; landscape uses six of
         // them.
         layout_planet_event_data_line=new LinearLayout[9];
         
         // Seven row separators, and for every row a separator before each of up to seven cells.
         m_hLine=new LinearLayout[7];
         m_vLine=new LinearLayout[7][7];
         
         m_hlinelayout=new LinearLayout[7];
         m_vcell_btn=new FrameLayout[7][7];
         // Seven rows, seven cells and six stacked texts per cell; row 0 is the weekday header.
         m_daydatacell=new TextView[7][7][6];
         
         Last_line_info=new TextView(Main_context);
     	 
     	 // Default colours; only the fields listed on ColorParam are read here.
     	 m_color=new ColorParam();

      	// start_time and input_date_time begin as separate objects; create_image_view later points
      	// them at one shared object.
      	start_time=cal_calc_o.new date_cal();
     	input_date_time=cal_calc_o.new date_cal();

     	      		
 		// Keyboard hidden, no web page open, and GPS loading requested.
 		isKeyboardVisible = false;
 		web_info_enabled=false;
 		loadGps_execute=true;
 		
 		// The 6300 preset is chosen for heaps above 80 MB, but initCalendar lowers any auto-chosen
 		// size above 4000 to 4000.
 		PolarCoordinateViewSize_96M=6300;
 		
 		PolarCoordinateViewSize_64M=4000;
 		PolarCoordinateViewSize_32M=2100;
    }
    
	public void check_memory_status(){
		String LOG_st="CAL20000";

		// Heap figures just before the star map's bitmap is made, under the same flag as print_log_data.
		if(print_log_data_bo==true){
			Runtime rt=Runtime.getRuntime();
			Log.d(LOG_st,"maxMemory="+rt.maxMemory()+" totalMemory="+rt.totalMemory()+" freeMemory="+rt.freeMemory());
			Log.d(LOG_st,"NativeHeapAllocatedSize="+Debug.getNativeHeapAllocatedSize());
		}
    }
    
    
    /**
     * Rebuilds whatever screen is current; call it after a rotation or a settings change. It first
     * derives the save permission and bitmap sizes and reads the screen size and orientation. Then
     * it redraws an open web page, builds the month calendar when current_view_mode is 0, or
     * otherwise re-lays out the sky-map screen around the bitmap already drawn, without drawing it
     * again.
     */
    public void initCalendar() {
    	
    	
    	// image_save_enable starts from the stored super_save_enable on every call and can only be
    	// switched on further below.
    	image_save_enable = super_save_enable;
    	// Label for the apparent-coordinate lines in the crosshair details, chosen by language.
    	st_current = "현재";
    	if (lang_mode == T_English) st_current = "Current";
    		
        // Runs only when no size is stored. A 64 MB heap (67108864 bytes) is above 48 MB but not
        // 80 MB and gets 4000. A 128 MB heap gets 6300, which the cap lowers to 4000. A 32 MB heap
        // gets 2100.
        if (PolarCoordinateViewSize == 0) {
            long vm_heap_size = Runtime.getRuntime().maxMemory();
            if (vm_heap_size > (80 * 1024 * 1024)) PolarCoordinateViewSize = PolarCoordinateViewSize_96M;
            else if (vm_heap_size > (48 * 1024 * 1024)) PolarCoordinateViewSize = PolarCoordinateViewSize_64M;
            else PolarCoordinateViewSize = PolarCoordinateViewSize_32M;
            if (PolarCoordinateViewSize > 4000) PolarCoordinateViewSize = 4000; // 4000 이상은 적용하지 않음.
        }

        // Sizes under 2650 mark the drawing as low resolution; the 2100 preset is one of them.
        image_pro_o.bmp_resolution_low = false;
        if (PolarCoordinateViewSize < 2650) image_pro_o.bmp_resolution_low = true;

        // Saving is always allowed for sizes up to 3000, so a 2100 map can be saved without
        // super_save_enable while the 4000 preset needs it.
        if (PolarCoordinateViewSize < 3001) image_save_enable = true;

        // sqrt(size*size/2)
        DrawHeliocentircViewSizeWidth = (int)Math.sqrt(PolarCoordinateViewSize * PolarCoordinateViewSize/2);

        // The square root gives the side of a square whose diagonal is the polar size; this line
        // keeps 4% of that side, truncated, times 16. For size 4000: sqrt(8000000) = 2828, 2828 *
        // 0.04 = 113.12 → 113, and 113 * 16 = 1808, so the planet layout is drawn 1808 x 3616.
        DrawHeliocentircViewSizeWidth = (int)(DrawHeliocentircViewSizeWidth * 0.04f) * 16;
        // Screen size is read again on every call, so a rotation takes effect once this method
        // runs again.
        device_pixel_width = m_targetLayout.getResources().getDisplayMetrics().widthPixels;
        device_pixel_height = m_targetLayout.getResources().getDisplayMetrics().heightPixels;
        // 1 for portrait and 2 for landscape; all layout choices branch on it.
        mode_hv = Main_context.getResources().getConfiguration().orientation;

        // An open web page is rebuilt from the arguments of its last cell_touched_event, and the
        // calendar and map branches are skipped.
        if (web_info_enabled == true)  cell_touched_event(weblastyyyy,weblastMM,weblastdd);
        else	if (current_view_mode == 0) {        // 달력모드
            // Month view: year_month[0] is null only before the first build, so later calls clear
            // the old grid first. The cells are then created, sized and filled in that order,
            // because setContentext writes into views that createViewItem made.
            if (year_month[0] != null) removeallview_main();        						// 이전 view 삭제
            	createViewItem();                    										// View Item Create
            	setLayoutParams();                    										// LayoutParam 설정
            	setContentext();                    										// 내용 설정
            }
            else {    
            	// Map view: any open input rows are emptied here, and the panel is rebuilt closed
            	// further down.
            	if (input_area_hide == 0){
            		for(int i = 0; i < 4; i++){
            			for(int j = 0; j < 5; j++){
            				if (layout_Input_data_line_cell[i][j] != null)  layout_Input_data_line_cell[i][j].removeAllViews();
                }
                if (layout_Input_data_line[i] != null)  layout_Input_data_line[i].removeAllViews();
            }
        }

        // Each view is removed from its parent before it is added again below; Android throws
        // IllegalStateException when a view that still has a parent is added to another parent.
        Frame_text_layout_6.removeAllViews();
        Frame_text_layout_5.removeAllViews();
        Frame_text_layout_4.removeAllViews();
        Frame_text_layout_3.removeAllViews();
        Frame_text_layout_2.removeAllViews();
        Frame_text_layout_1.removeAllViews();
        Frame_image_layout.removeAllViews();
        Frame_text_area.removeAllViews();
        Skymap_main_Frame.removeAllViews();
        m_targetLayout.removeAllViews();
 
        // A new top frame replaces the one just emptied. The image layer, the text column and
        // three full-size overlays are stacked inside it in that order, so the overlays draw over
        // the bitmap.
        Skymap_main_Frame = new FrameLayout(Main_context);
        Skymap_main_Frame.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        m_targetLayout.addView(Skymap_main_Frame);

        Frame_image_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        Skymap_main_Frame.addView(Frame_image_layout);

        Frame_text_area.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
        Skymap_main_Frame.addView(Frame_text_area);
        Frame_text_area.setGravity(Gravity.CENTER_VERTICAL);
        Frame_text_area.setOrientation(LinearLayout.VERTICAL);

        Frame_text_layout_1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        Frame_text_layout_1.setGravity(Gravity.TOP);
        Frame_text_area.addView(Frame_text_layout_1);
        Frame_text_layout_1.setOrientation(LinearLayout.HORIZONTAL);

        // Title, toggle and save button each take a third of the screen width in the top row.
        Title_text_skymap.setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width/3, LayoutParams.FILL_PARENT));
        Title_text_skymap.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        if (lang_mode == T_English) Title_text_skymap.setText("CAL20000");
        else Title_text_skymap.setText("진짜만세력");
        Title_text_skymap.setTextColor(Color.WHITE);
        Title_text_skymap.setTextSize(m_textSize * 0.8f);
        Frame_text_layout_1.addView(Title_text_skymap);

        Polar_Helio_selButton.setLayoutParams(new LinearLayout.LayoutParams((device_pixel_width/3), LayoutParams.FILL_PARENT));
        if (lang_mode == T_English) Polar_Helio_selButton.setText(Polar_Helio_selButton_text_eng[current_view_mode]);
        else Polar_Helio_selButton.setText(Polar_Helio_selButton_text_kor[current_view_mode]);
        Polar_Helio_selButton.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        
        Polar_Helio_selButton.setTextColor(m_color.m_button_blue);
        Polar_Helio_selButton.setTextSize(m_textSize * 0.8f);
        Frame_text_layout_1.addView(Polar_Helio_selButton);
        // Press turns the label white; release restores the blue and runs the action. Returning
        // true consumes ACTION_DOWN, so the rest of the gesture keeps coming to this listener.
        Polar_Helio_selButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_DOWN) Polar_Helio_selButton.setTextColor(Color.WHITE);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_UP) {
                	Polar_Helio_selButton.setTextColor(m_color.m_button_blue);
                    Polar_Helio_selButton_Entered();
                }
                return true;
            }
        });

        // Same press feedback; release runs saveImageButton_Entered, which does nothing while
        // saving is disabled.
        saveImageButton.setLayoutParams(new LinearLayout.LayoutParams((device_pixel_width/3), LayoutParams.FILL_PARENT));
        saveImageButton.setText("SaveImage");
        saveImageButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        
        saveImageButton.setTextColor(m_color.m_button_blue);
        saveImageButton.setTextSize(m_textSize * 0.8f);
        Frame_text_layout_1.addView(saveImageButton);
        saveImageButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_DOWN) saveImageButton.setTextColor(Color.WHITE);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_UP) {
                    saveImageButton.setTextColor(m_color.m_button_blue);
                    saveImageButton_Entered();
                }
                return true;
            }
        });

        // Full-width line under the top row for the drawing title.
        Date_info_skymap.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        Date_info_skymap.setGravity(Gravity.CENTER_VERTICAL);
        Date_info_skymap.setTextColor(Color.WHITE);
        Date_info_skymap.setTextSize(m_textSize * 0.65f);
        Frame_text_area.addView(Date_info_skymap);

        Frame_text_layout_2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        Frame_text_area.addView(Frame_text_layout_2);
        Frame_text_layout_2.setGravity(Gravity.CENTER_VERTICAL);
        Frame_text_layout_2.setOrientation(LinearLayout.VERTICAL);

        // Weight 1 lets the planet and event panel take the height left between the inputs and the
        // Back button.
        Frame_text_layout_3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        Frame_text_area.addView(Frame_text_layout_3);
        Frame_text_layout_3.setGravity(Gravity.CENTER_VERTICAL);
        Frame_text_layout_3.setOrientation(LinearLayout.VERTICAL);

        // Full-size overlay that centres the crosshair image on the screen, where
        // check_cross_hair_coord_info takes its reading.
        Frame_text_layout_4.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        Frame_text_layout_4.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams crosshair_align_layoutParams_temp  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        crosshair_align_layoutParams_temp.gravity = Gravity.CENTER;
        // The crosshair view and bitmap are the ones create_image_view made. This branch runs only
        // with current_view_mode non-zero, which create_image_view sets when it makes them and
        // backbutton_sel clears when it releases them.
        ImagecrosshairView.setLayoutParams(crosshair_align_layoutParams_temp);
        ImagecrosshairView.setImageBitmap(bitmap_crosshair);
        Frame_text_layout_4.addView(ImagecrosshairView);

        Frame_text_layout_5.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        Frame_text_layout_5.setGravity(Gravity.CENTER);    // 중앙에 두기
        LinearLayout.LayoutParams crosshair_string_layoutParams_temp  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        crosshair_string_layoutParams_temp.gravity = Gravity.BOTTOM;
        crosshair_string.setLayoutParams(crosshair_string_layoutParams_temp);
        crosshair_string.setText("");
        crosshair_string.setTextSize(m_textSize * 0.8f);
        crosshair_string.setTextColor(Color.WHITE);
        Frame_text_layout_5.addView(crosshair_string);

        Frame_text_layout_6.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        Frame_text_layout_6.setGravity(Gravity.LEFT);                        // 왼쪽에 두기
        LinearLayout.LayoutParams cross_hair_info_layoutParams_temp  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cross_hair_info_layoutParams_temp.gravity = Gravity.BOTTOM;
        cross_hair_info.setLayoutParams(cross_hair_info_layoutParams_temp);
        cross_hair_info.setText("");
        cross_hair_info.setTextSize(m_textSize * 0.7f);
        cross_hair_info.setTextColor(Color.WHITE);
        Frame_text_layout_6.addView(cross_hair_info);

        Skymap_main_Frame.addView(Frame_text_layout_4);
        Skymap_main_Frame.addView(Frame_text_layout_5);
        Skymap_main_Frame.addView(Frame_text_layout_6);

        // A rebuild always comes back with the query panel closed, showing only the DATA Change
        // link.
        input_area_hide = 1;
        create_skymap_input_area(Frame_text_layout_2);

        BackButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        BackButton.setText("Back");
        BackButton.setTextColor(m_color.m_button_blue);
        BackButton.setTextSize(m_textSize * 0.8f);
        Frame_text_area.addView(BackButton);
        BackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_DOWN) BackButton.setTextColor(Color.WHITE);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_UP) {
                BackButton.setTextColor(m_color.m_button_blue);
                backbutton_sel();
            }
            return true;
        }
        });


        ImagecrosshairView.setVisibility(View.VISIBLE);

        // The title of the existing drawing is shown again.
        Date_info_skymap.setText(image_pro_o.sttitleimageview);

        // The existing bitmap is reused; nothing is redrawn after a rotation.
        myImageView.setImageBitmap(bitmap_skymap);
        
        Frame_image_layout.addView(myImageView);

        myImageView.setScaleType(ScaleType.MATRIX);

        // 원본 이미지의 Width, Height
        imageWidth =  bitmap_skymap.getWidth();
        imageHeight = bitmap_skymap.getHeight();

        // reset followed by getValues fills matrix_value with the identity, the starting point the
        // placement helpers edit.
        bmp_matrix.reset();
        bmp_matrix.getValues(matrix_value);

        // In the polar view the previous zoom and the sky point under the crosshair come back from
        // last_scale, last_ab_x and last_ab_y. The planet layout is refitted to the new screen
        // instead.
        if (current_view_mode == 1) setlast_scale_xy();
        else {
            setImageFitOnView();
            setCenter();
        }

        // The edited values take effect only once they are written back to the matrix and the
        // matrix is set on the view.
        bmp_matrix.setValues(matrix_value);
        myImageView.setImageMatrix(bmp_matrix);
        // The panel is refreshed for the current mode, and the crosshair text is recomputed for
        // the restored position.
        update_input_area_view();
        check_cross_hair_coord_info();
    }
}
    
    
/**
 * Detaches the day cells' texts and the header and grid layouts, then empties m_targetLayout, so
 * the same objects can be rebuilt or the area reused by another screen. It needs the cells that
 * createViewItem made.
 */
public void removeallview_main() {

	    for (int py = 0; py < 7; py++) {            // py: line
	        for (int px = 0; px < 7; px++) {            // px: cell
	            int px_index = (py * 7) + (px);
	            // The test is false only for cell numbers 45 to 47, the cells createViewItem never
	            // creates.
	            if ((!(px_index > 44)) || (!(px_index < 48))) {
	                for (int i = 0; i < 6; i++) {
	                    m_vcell_btn[py][px].removeAllViews();
	                }
	            }
	        }
        
            }

        // createviewitem_addview reuses up_title_layout, bottom_layout and up_layout, so they have
        // to be empty before it adds children again.
        up_title_layout.removeAllViews();
        bottom_layout.removeAllViews();
        up_layout.removeAllViews();
        m_targetLayout.removeAllViews();
    }
	// 그리니치 표준시을 기준으로 local 시간을 표시하기 위한 시차시간 값
	int time_offset;
    
    /************************************************************************************************************************************/
	public void create_image_view()
	{
		// Opens the polar sky map from the month view or from a caldate link. It picks the start
		// time and duration, builds the overlay layouts and the closed query panel, draws a new
		// square bitmap of PolarCoordinateViewSize, fits and centres it, then attaches the touch
		// handler and reports the drawing time. The center point and constellation lines restart
		// at 0 each time.
		removeallview_main();
		
		// Duration 0 draws a single moment; a pending caldate link may replace it below.
		current_view_mode = 1; // Polar Coordinate 화면 보기
		duration_min = 0;
		
		// The default time is smonth_info[1].mingi.date of the month that setContentext last
		// computed.
		start_time = cal_calc_o.smonth_info[1].mingi.date;
		
		// When the shown month is the current month, today's day, hour and minute replace those of
		// that date.
		Calendar iCurrentCal = Calendar.getInstance();
		if (iCurrentCal.get(Calendar.YEAR) == start_time.year && iCurrentCal.get(Calendar.MONTH)+1 == start_time.month)
		{
			start_time.day = iCurrentCal.get(Calendar.DAY_OF_MONTH);
			start_time.hour = iCurrentCal.get(Calendar.HOUR_OF_DAY);
			start_time.min  = iCurrentCal.get(Calendar.MINUTE);
		}
		
		
		// A pending caldate link overrides both values: slot N supplies the time and span, and the
		// request is cleared so the next opening uses the defaults.
		if (webviewrequestno != -1) 
		{
			start_time = webviewtime[webviewrequestno];
			duration_min = webviewtime_length[webviewrequestno];
			webviewrequestno = -1;
		}
		
		// Center point 0 and line setting 0 are the defaults for every new map.
		current_center_point = 0;
		constellation_line = 0;
		
        // 전체 Layout을 만든다.
        Skymap_main_Frame = new FrameLayout(Main_context);

        FrameLayout.LayoutParams Frame_main_layoutParams_temp = 
        	new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        Skymap_main_Frame.setLayoutParams(Frame_main_layoutParams_temp);
        // The top frame goes into the otherwise empty target layout; removeallview_main cleared it
        // above.
        m_targetLayout.addView(Skymap_main_Frame);
        
        // 맨 아래층 Image Layout 만들기
        LinearLayout.LayoutParams Frame_image_layout_layoutParams_temp = 
        	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        Frame_image_layout.setLayoutParams(Frame_image_layout_layoutParams_temp);
        Skymap_main_Frame.addView(Frame_image_layout);
        
        // 2번째 Text 화면용 
        LinearLayout.LayoutParams Frame_text_main_layoutParams_temp = 
        	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        Frame_text_area.setLayoutParams(Frame_text_main_layoutParams_temp);
        Skymap_main_Frame.addView(Frame_text_area);
        
        Frame_text_area.setGravity(Gravity.CENTER_VERTICAL);
        Frame_text_area.setOrientation(Frame_text_area.VERTICAL);
        
        // 1st Layout
        LinearLayout.LayoutParams Frame_text_layout_1_layoutParams_temp = 
        	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Frame_text_layout_1.setLayoutParams(Frame_text_layout_1_layoutParams_temp);
        Frame_text_layout_1.setGravity(Gravity.TOP);
        Frame_text_area.addView(Frame_text_layout_1);
        Frame_text_layout_1.setOrientation(Frame_text_layout_1.HORIZONTAL);
        
        // Text 화면 -> Title - CAL20000
        LinearLayout.LayoutParams Title_text_skymap_layoutParams_temp = 
        	new LinearLayout.LayoutParams(device_pixel_width/3, LinearLayout.LayoutParams.FILL_PARENT);
        Title_text_skymap.setLayoutParams(Title_text_skymap_layoutParams_temp);                             
        Title_text_skymap.setGravity(Gravity.LEFT|Gravity.BOTTOM);
        if (lang_mode == T_English) Title_text_skymap.setText("CAL20000");
        else Title_text_skymap.setText("진짜만세력");
        Title_text_skymap.setTextColor(Color.WHITE);  // 글씨 색을 흰색으로 변경
        Title_text_skymap.setTextSize(m_textSize*0.8f);
        Frame_text_layout_1.addView(Title_text_skymap);

        // Text 화면 -  Polar_Helio_selButton button 선언
        LinearLayout.LayoutParams Polar_Helio_selButton_layoutParams_temp = 
        	new LinearLayout.LayoutParams(device_pixel_width/3, LinearLayout.LayoutParams.FILL_PARENT);
        Polar_Helio_selButton.setLayoutParams(Polar_Helio_selButton_layoutParams_temp);
        if (lang_mode == T_English) 
        {
        	Polar_Helio_selButton.setText(Polar_Helio_selButton_text_eng[current_view_mode]);
        	Polar_Helio_selButton.setTextSize(m_textSize*0.7f);
        }
        else 
        {
        	Polar_Helio_selButton.setText(Polar_Helio_selButton_text_kor[current_view_mode]);
        	Polar_Helio_selButton.setTextSize(m_textSize*0.8f);
        }
        Polar_Helio_selButton.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        Polar_Helio_selButton.setTextColor(m_color.m_button_blue);
        Frame_text_layout_1.addView(Polar_Helio_selButton);
        // 누르는 동안 글씨 색을 바꾸어 Button 처럼 보이게 한다.
        Polar_Helio_selButton.setOnTouchListener(new View.OnTouchListener() {
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN){
    				Polar_Helio_selButton.setTextColor(Color.WHITE);  // 글씨 색을 흰색으로 변경
    			}

    			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
    				Polar_Helio_selButton.setTextColor(m_color.m_button_blue);  // 흰색 글씨를 다시 파란색으로 변경
    				Polar_Helio_selButton_Entered();
    			}
    			return true;
    			}
    		});
        
        
        //save Image 버튼 생성
        LinearLayout.LayoutParams saveImageButton_layoutParams_temp = 
            	new LinearLayout.LayoutParams(device_pixel_width/3, LinearLayout.LayoutParams.FILL_PARENT);
        saveImageButton.setLayoutParams(saveImageButton_layoutParams_temp);
        saveImageButton.setText("SaveImage");
        saveImageButton.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
        saveImageButton.setTextColor(m_color.m_button_blue);
        saveImageButton.setTextSize(m_textSize*0.8f);
        Frame_text_layout_1.addView(saveImageButton);
        saveImageButton.setOnTouchListener(new View.OnTouchListener() {
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN){
    				saveImageButton.setTextColor(Color.WHITE);  // 글씨 색을 흰색으로 변경
    			}

    			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
    				saveImageButton.setTextColor(m_color.m_button_blue);  // 흰색 글씨를 다시 파란색으로 변경
    				saveImageButton_Entered();
    			}
    			return true;
    			}
    		});
        
        
        // 날짜 정보 표시
        LinearLayout.LayoutParams Date_info_skymap_layoutParams_temp = 
        	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Date_info_skymap.setLayoutParams(Date_info_skymap_layoutParams_temp);
        Date_info_skymap.setGravity(Gravity.CENTER_VERTICAL);
        Date_info_skymap.setTextColor(Color.WHITE);  // 글씨 색을 흰색으로 변경
        Date_info_skymap.setTextSize(m_textSize*0.65f);
        Frame_text_area.addView(Date_info_skymap);
        
        // 2nd Layout _  입력창 영역
        LinearLayout.LayoutParams Frame_text_layout_2_layoutParams_temp = 
        	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        Frame_text_layout_2.setLayoutParams(Frame_text_layout_2_layoutParams_temp);
        Frame_text_area.addView(Frame_text_layout_2);
        Frame_text_layout_2.setGravity(Gravity.CENTER_VERTICAL);
        Frame_text_layout_2.setOrientation(Frame_text_layout_2.VERTICAL);
        
        // 3rd Layout _  남은 공간을 채우는 영역
        LinearLayout.LayoutParams Frame_text_layout_3_layoutParams_temp = 
	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	    
	    Frame_text_layout_3.setLayoutParams(Frame_text_layout_3_layoutParams_temp);
	    Frame_text_area.addView(Frame_text_layout_3);
	    Frame_text_layout_3.setGravity(Gravity.CENTER_VERTICAL);
	    Frame_text_layout_3.setOrientation(Frame_text_layout_3.VERTICAL);
	    
	    // 4th Layout _  crosshair 가 놓이는 곳
	    LinearLayout.LayoutParams Frame_text_layout_4_layoutParams_temp = 
	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    Frame_text_layout_4.setLayoutParams(Frame_text_layout_4_layoutParams_temp);
	    Frame_text_layout_4.setGravity(Gravity.CENTER);
	    
	    // Crosshair 이미지 역할 만들기
	    LinearLayout.LayoutParams crosshair_align_layoutParams_temp = 
		        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    crosshair_align_layoutParams_temp.gravity = Gravity.CENTER;
	    
		// The crosshair view and bitmap are made anew here; get_image_crosshair receives 25.
		ImagecrosshairView = new ImageView(Main_context);
		ImagecrosshairView.setLayoutParams( crosshair_align_layoutParams_temp );
		
		// initCalendar reuses this bitmap on rotation, and backbutton_sel recycles it.
		bitmap_crosshair = image_pro_o.get_image_crosshair(25);
	    ImagecrosshairView.setImageBitmap(bitmap_crosshair);
	    Frame_text_layout_4.addView(ImagecrosshairView);
	    
	    // 5th Layout _  crosshair 가 커서 위치 값을 표시하는 곳 설정
	    LinearLayout.LayoutParams Frame_text_layout_5_layoutParams_temp = 
	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    Frame_text_layout_5.setLayoutParams(Frame_text_layout_5_layoutParams_temp);
		Frame_text_layout_5.setGravity(Gravity.CENTER);
	    
		LinearLayout.LayoutParams crosshair_string_layoutParams_temp = 
		        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		crosshair_string_layoutParams_temp.gravity = Gravity.BOTTOM;
		crosshair_string.setLayoutParams( crosshair_string_layoutParams_temp );
		crosshair_string.setText( "");
		crosshair_string.setTextSize(m_textSize*0.8f);
		crosshair_string.setTextColor(Color.WHITE);  // 글씨 색을 흰색으로 변경
	    Frame_text_layout_5.addView(crosshair_string);
	    
	    // 6th Layout _  Cursor 가 지나가는 정보 놓기
	    LinearLayout.LayoutParams Frame_text_layout_6_layoutParams_temp = 
	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    Frame_text_layout_6.setLayoutParams(Frame_text_layout_6_layoutParams_temp);
	    Frame_text_layout_6.setGravity(Gravity.LEFT);
	    
		LinearLayout.LayoutParams cross_hair_info_layoutParams_temp = 
		        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cross_hair_info_layoutParams_temp.gravity = Gravity.BOTTOM;
		cross_hair_info.setLayoutParams( cross_hair_info_layoutParams_temp );
		cross_hair_info.setText( "");
		cross_hair_info.setTextSize(m_textSize*0.75f);
		cross_hair_info.setTextColor(Color.WHITE);  // 글씨 색을 흰색으로 변경
	    Frame_text_layout_6.addView(cross_hair_info);
        
        // The three overlays go in after the text column, so they draw on top of it.
        Skymap_main_Frame.addView(Frame_text_layout_4);
        Skymap_main_Frame.addView(Frame_text_layout_5);
        Skymap_main_Frame.addView(Frame_text_layout_6);
        
        // 입력창 초기값 설정
        input_area_hide = 1;

        // input_date_time now refers to the same date_cal object as start_time, so field edits
        // made through it also change start_time.
        input_date_time = start_time;
        input_duration_min = duration_min;
        
        // The panel starts with the location the map is drawn for.
        in_location_longititude = location_longititude;
        in_location_latitude = location_latitude;
        
        // 2nd Layout 부분에 입력창 코드 생성
        create_skymap_input_area(Frame_text_layout_2);
        
        // Back button 생성
        LinearLayout.LayoutParams BackButton_layoutParams_temp = 
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        BackButton.setLayoutParams(BackButton_layoutParams_temp);
        BackButton.setText("Back");
        BackButton.setTextColor(m_color.m_button_blue);
        BackButton.setTextSize(m_textSize*0.8f);
        Frame_text_area.addView(BackButton);
        BackButton.setOnTouchListener(new View.OnTouchListener() {
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN){
    				BackButton.setTextColor(Color.WHITE);  // 글씨 색을 흰색으로 변경
    			}

    			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
    				BackButton.setTextColor(m_color.m_button_blue);  // 흰색 글씨를 다시 파란색으로 변경
    				backbutton_sel();
    			}
    			return true;
    			}
    		});
        
        
        // Skymap 값 초기화
		ImagecrosshairView.setVisibility(View.VISIBLE);
		// image_pro_o gets the time offset, location, center point and line setting before
		// drawing; executebutton_date_change_buttonEntered makes the same call.
		image_pro_o.init_image_process_position_value(time_offset, location_longititude, location_latitude, 
				current_center_point, constellation_line);
        
		// Drawing time goes to the tracker in seconds with one decimal: 2345 ms → 2345/100 = 23 →
		// 23/10f = 2.3.
		draw_start_ms = java.lang.System.currentTimeMillis();     // 그림을 그리기 시작한 시간 기록
        
		bitmap_skymap = image_pro_o.get_image_DrawPolarCoordinate(start_time, duration_min, PolarCoordinateViewSize, PolarCoordinateViewSize);
		// Recorded so that toggling views later knows the zoom has to be reset.
		last_image_view_mode = 1;
        Date_info_skymap.setText(image_pro_o.sttitleimageview);
        
        Main_O.send_tracker_data("SkyMap", String.format("%s %d %3.1f C%d, L%d %d (%3.3f,%3.3f)", cal_calc_o.get_string_time(start_time),
        		duration_min,(int)((java.lang.System.currentTimeMillis()- draw_start_ms)/100L)/10f, current_center_point, constellation_line,PolarCoordinateViewSize,location_longititude,location_latitude));
        
        // The time and span just drawn are passed to save_last_check_event_parameter.
        cal_calc_o.save_last_check_event_parameter(start_time,duration_min);
        
        // A new ImageView per opening; backbutton_sel drops it when the map is left.
        myImageView = new ImageView(Main_context);
        myImageView.setImageBitmap(bitmap_skymap);
        Frame_image_layout.addView(myImageView);
        // MATRIX makes the view draw through setImageMatrix, which all pan and zoom code depends
        // on.
        myImageView.setScaleType(ImageView.ScaleType.MATRIX);   //required
        
		// Placement starts from the identity matrix.
		bmp_matrix.reset();
		bmp_matrix.getValues(matrix_value);
		imageWidth = bitmap_skymap.getWidth();
		imageHeight = bitmap_skymap.getHeight();
		// Only a bitmap larger than the screen on either side is scaled down to fit; a smaller one
		// stays at 1:1 and is only centred.
		if (imageWidth > device_pixel_width || imageHeight > device_pixel_height) 
		{
			setImageFitOnView();
		}
		setCenter();
		bmp_matrix.setValues(matrix_value);
		myImageView.setImageMatrix(bmp_matrix);

        // Every touch on the image goes to myImageView_touch, which pans, zooms and updates the
        // crosshair text.
        myImageView.setOnTouchListener(new View.OnTouchListener() {
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			return myImageView_touch(v,event);
    			}
    		});
        
        // crosshair 위치의 좌표 정보 갱신
		check_cross_hair_coord_info();
		
        /************************************************************************************************************************************/

	}
	/************************************************************************************************************************************/
	// 화면 Type 이 변경된 경우 
	public void Polar_Helio_selButton_Entered()
	{
		// The previous mode is kept so executebutton_date_change_buttonEntered sees the change and
		// resets zoom and position for the new bitmap.
		last_image_view_mode = current_view_mode;
		// The modes cycle 1 → 2 → 1.
		current_view_mode++;
		if (current_view_mode == 3) current_view_mode = 1;
		
		// The view lets go of the bitmap before it is recycled, so it is never asked to draw a
		// recycled bitmap.
		myImageView.setImageBitmap(null);
		bitmap_skymap.recycle();
		bitmap_skymap = null;
		// gc asks for the freed memory back before the next large bitmap is allocated.
		java.lang.System.gc(); 
		
		executebutton_date_change_buttonEntered();
	}
	/************************************************************************************************************************************/
	public void executebutton_date_change_buttonEntered()
	{
		
		// Redraws the image for the current view mode from input_date_time, duration_min and the
		// applied location. It then refreshes the title, toggle label, panel and crosshair text,
		// and resets zoom only when the view mode changed.
		myImageView.setImageBitmap(null);
		// The bitmap may already be null when Polar_Helio_selButton_Entered released it.
		if (bitmap_skymap != null) bitmap_skymap.recycle();
		bitmap_skymap = null;
		java.lang.System.gc(); 
		
		// The drawing helper gets the settings that are currently applied, not the ones still in
		// the input fields.
		image_pro_o.init_image_process_position_value(time_offset, location_longititude, location_latitude,current_center_point,constellation_line);
		
		// From here start_time and input_date_time are the same object.
		start_time = this.input_date_time;
		// Redrawing the same view keeps the user's zoom and pan; a change of view starts from a
		// fresh fit.
		boolean matrix_reset_requied = false;
		if (current_view_mode != last_image_view_mode) matrix_reset_requied = true;
		
		draw_start_ms = java.lang.System.currentTimeMillis();   // 그림을 그리기 시작한 시간 기록
		// 이미지 생성
		if (current_view_mode == 1) 
		{	
			// Polar view: the crosshair is shown and a square bitmap is drawn at
			// PolarCoordinateViewSize.
			ImagecrosshairView.setVisibility(View.VISIBLE);
			bitmap_skymap = image_pro_o.get_image_DrawPolarCoordinate(start_time, duration_min, PolarCoordinateViewSize, PolarCoordinateViewSize);
			last_image_view_mode = 1;
			Main_O.send_tracker_data("SkyMap", String.format("%s %d %3.1f C%d, L%d %d (%3.3f,%3.3f)", cal_calc_o.get_string_time(start_time),
					duration_min,(int)((java.lang.System.currentTimeMillis()- draw_start_ms)/100L)/10f,current_center_point,constellation_line,PolarCoordinateViewSize,location_longititude,location_latitude));
		}
		if (current_view_mode == 2)    // Heliocentircity 화면 보기 좌표 중앙이 태양
		{
			
			// The planet layout has no sky coordinates, so the crosshair and its texts are hidden.
			// The bitmap is DrawHeliocentircViewSizeWidth wide and twice as tall, for example 1808
			// x 3616.
			cross_hair_info.setText("");
			crosshair_string.setText("");
			ImagecrosshairView.setVisibility(View.INVISIBLE);
			// Only this branch leaves last_image_view_mode at 2, which tells the next polar
			// drawing to reset the zoom.
			bitmap_skymap = image_pro_o.get_image_Heliocentirc(start_time, duration_min, DrawHeliocentircViewSizeWidth, DrawHeliocentircViewSizeWidth*2);
			Main_O.send_tracker_data("Planet_layout", String.format("%s-%d %3.1f  %d", cal_calc_o.get_string_time(start_time),
					duration_min,(int)((java.lang.System.currentTimeMillis()- draw_start_ms)/100L)/10f,DrawHeliocentircViewSizeWidth));
			last_image_view_mode = 2;
		}
		
		
        // Title text of the new drawing.
        Date_info_skymap.setText(image_pro_o.sttitleimageview);
        
        cal_calc_o.save_last_check_event_parameter(start_time,duration_min);
        
        // The toggle label is refreshed because current_view_mode may have just changed.
        if (lang_mode == T_English) Polar_Helio_selButton.setText(Polar_Helio_selButton_text_eng[current_view_mode]);
		else Polar_Helio_selButton.setText(Polar_Helio_selButton_text_kor[current_view_mode]);
		
		myImageView.setImageBitmap(bitmap_skymap);
		myImageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageWidth = bitmap_skymap.getWidth();
		imageHeight = bitmap_skymap.getHeight();
		
		// New view mode: the matrix is rebuilt from the identity, fitted to the screen and
		// centred.
		if (matrix_reset_requied)    // 이미지의 Zooming 된 값을 새로 지정하는 경우 행렬 설정 초기화 필요
		{
			
			// 이미지 mattrix 값 설정해주기
			bmp_matrix.reset();
			bmp_matrix.getValues(matrix_value);
			setImageFitOnView();
			setCenter();
			bmp_matrix.setValues(matrix_value);
			myImageView.setImageMatrix(bmp_matrix);
		}
		
		// Panel visibility depends on the view mode, so it is refreshed after every drawing.
		update_input_area_view();

		check_cross_hair_coord_info();
		// A second gc after drawing, to free what the drawing left behind.
		java.lang.System.gc(); 
	}
	/************************************************************************************************************************************/
    public boolean isExternalStorageWritable() 
    {
	    // True only when the external storage state equals MEDIA_MOUNTED, the state in which it
	    // can be written.
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}
	
    /**
     * Writes two files to the public Pictures directory: the shown bitmap as a JPEG and an HTML
     * month table with the month's planet events. One dialog then reports success only if every
     * step succeeded. With image_save_enable false the button does nothing.
     */
    public void saveImageButton_Entered()
    {
    	if( image_save_enable == true)
    	{
        	if(!isExternalStorageWritable())
        	{
    	        new AlertDialog.Builder( Main_context )
    		    .setTitle("저장 실패 Write Data Fail")
    		    .setMessage("외장 메모리 쓰기 기능 불가능!!!! \nExternal Memory is not avalable to write!!!!")
    		    .setPositiveButton( android.R.string.ok, null )
    		    .setCancelable( false )
    		    .create()
    		    .show();
        		
        	}else
        	{    		
        		// Starts true; any failure along the way clears it.
        		boolean return_bool=true;
        		
        		cal_calculation.date_cal picture_time;
        		picture_time=cal_calc_o.new date_cal();
        		int picture_time_sec; 
        		Calendar iCurrentCal;
        		// The save moment from the device clock goes into both file names, so saves made
        		// at different seconds get different names.
        		iCurrentCal = Calendar.getInstance();
        		picture_time.year=iCurrentCal.get(Calendar.YEAR);
        		picture_time.month=iCurrentCal.get(Calendar.MONTH)+1;
        		picture_time.day=iCurrentCal.get(Calendar.DAY_OF_MONTH);
        		picture_time.hour=iCurrentCal.get(Calendar.HOUR_OF_DAY);
        		picture_time.min=iCurrentCal.get(Calendar.MINUTE);
        		picture_time_sec=iCurrentCal.get(Calendar.SECOND);
        		// The size in the name is the polar size, or the planet-layout width in mode 2.
        		int pic_size=PolarCoordinateViewSize;
        		if(current_view_mode==2)
        		{
        			pic_size=DrawHeliocentircViewSizeWidth;
        		}
        		
        		
        		String file_name;
            	// The JPEG name holds the drawn time as year-month-day_hour.minute, the duration,
            	// the bitmap size and then the save moment down to the second.
            	File Path_Name = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES), 
            			                    String.format("/CAL20000_%04d-%02d-%02d_%02d.%02d_%d_%d__%02d_%02d_%02d-%02d.%02d.%02d.jpg",
            			                    		start_time.year,  start_time.month,  start_time.day,  start_time.hour,  start_time.min, duration_min, pic_size,
            			                    		picture_time.year,  picture_time.month,  picture_time.day,   
                    		                    picture_time.hour,  picture_time.min, picture_time_sec));
            	file_name= Path_Name.toString(); 
        		FileOutputStream f = null;
        		try {
        			// JPEG at quality 100; compress returning false also counts as a failure.
        			f = new FileOutputStream(Path_Name);
        			if (!bitmap_skymap.compress(CompressFormat.JPEG, 100, f)) return_bool=false;
        		} catch (FileNotFoundException e1) {
        			e1.printStackTrace();
        			return_bool=false;
        		}
        		// The stream is closed only if it was opened; a failed close counts as a failure.
        		if( f != null )
        		{
            	    try {
    					f.close();
    				} catch (IOException e) {
    					e.printStackTrace();
            			return_bool=false;
    				}        			
        		}
            	
            	// name_html_file
            	Path_Name = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES), 
			                    String.format("cal20000_%d_%02d__%d_%02d_%02d-%02d.%02d.%02d.html",
			                    		year,  month,
			                    		picture_time.year,  picture_time.month,  picture_time.day,   
	                    		                    picture_time.hour,  picture_time.min, picture_time_sec));  	    		
        		
            	
	            // save this html file : below is contents in html file
	    		String st_html="<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>\n\n<title>";
    	        // The HTML title and heading use the month shown in the calendar (year, month),
    	        // not the sky-map time.
    	        if(lang_mode ==T_English)
    	        {
    	        	st_html+=String.format("CAL20000  Ephemeris %d %s",year,cal_calc_o.English_month_name[month-1]);
    	        	st_html+="</title></head>\n<body><font size=6 color=black>";  
    	        	st_html+=String.format("Ephemeris %d %s",year,cal_calc_o.English_month_name[month-1]);
    	        	st_html+="</font><P>";  
    	        }else
    	        {
    	        	st_html+=String.format("진짜만세력천문도 천체력 %d년 %d월",year,month);
    	        	st_html+="</title></head>\n<body><font size=5 color=black>";  
    	        	st_html+=String.format("천체력 %d년 %d월",year,month);
    	        	st_html+="</font><P>";  
    	        }
    		    
    		    try 
    		    {
    				// Fills cal_calc_o's event results for the calendar month before the table is
    				// built, because get_html_monthtable lists them. CloneNotSupportedException is
    				// only printed.
    				cal_calc_o.check_planet_event_webview(year,month,time_offset); 	
    			} catch (CloneNotSupportedException e1)
    			{
    				e1.printStackTrace();
    			}
			    
    		    // link_enable false writes plain times, so the file uses no caldate slots.
    		    st_html+=get_html_monthtable(false); 
    		    
    	        if(lang_mode ==T_English)
    	        {
    	            // The footer records the save time and the device's Build.PRODUCT, DEVICE and
    	            // MODEL.
    	            st_html+=String.format("Output :  %s %s \n",   
    	            		cal_calc_o.get_string_time(picture_time),
    	            		    	 Build.PRODUCT+" "+Build.DEVICE +" "+Build.MODEL);
    	            st_html+="<P> <a href=http://calendar-home.example/calendar/index.cgi?lang=eng target=\"_blank\">CAL20000 Home Page : http://calendar-home.example:81/calendar/index.cgi?lang=eng</a><BR>";
    	        }else
    	        {
    	            st_html+=String.format("출력  : %s %s \n",   
    	            		cal_calc_o.get_string_time(picture_time),
    	            		    	 Build.PRODUCT+" "+Build.DEVICE +" "+Build.MODEL);
    	            st_html+="<P> <a href=http://calendar-home.example/calendar/index.cgi target=\"_blank\"> 진짜만세력 천문도  홈페이지 : http://calendar-home.example/calendar/index.cgi</a><BR>";
    	        }
    	        
        		st_html+="</body></html>";
                
	            try {
	    			// f is reused for the HTML file; the page is written as bytes of the platform
	    			// default charset.
	    			f=new FileOutputStream(Path_Name); 
	    			f.write(st_html.getBytes());
    			} catch (IOException e) {
        			return_bool=false;    			
    				e.printStackTrace();
    			}
        		if( f != null )
        		{
            	    try {
    					f.close();
    				} catch (IOException e) {
    					e.printStackTrace();
            			return_bool=false;
    				}           		
        		}
        		

        		// Either outcome is sent to the tracker and shown in a dialog that the user must
        		// dismiss.
        		if( return_bool==true )
        		{
        			Main_O.send_tracker_data("SaveImage", String.format("SaveImage %s",file_name));
    	            new AlertDialog.Builder( Main_context )
    	            .setTitle("데이터 쓰기  Write Data")
    	            .setMessage(file_name+"\n성공!\nSuccess!\n")
    	            .setPositiveButton( android.R.string.ok, null )
    	            .setCancelable( false )
    	            .create()
    	            .show();
        		}else
        		{
        			Main_O.send_tracker_data("SaveImage", String.format("SaveImage Fail %s",file_name));
            		
    	            new AlertDialog.Builder( Main_context )
    	            .setTitle("데이터 쓰기  Write Data")
    	            .setMessage(file_name+"실패!\nFail!\n")
    	            .setPositiveButton( android.R.string.ok, null )
    	            .setCancelable( false )
    	            .create()
    	            .show();	 
        		}        		
        	}//if(!isExternalStorageWritable())  
    	}//if( image_save_enable == true)  
    }
        
    /**
     * Fills the panel of planet and event toggles, shown only while the query panel is open.
     * Portrait uses nine rows: two of four planets, then seven of two events. Landscape uses six
     * rows: two of four planets, then four of up to four events, the last row holding two. Each
     * entry shows its flag as O or X.
     */
    public void create_skymap_planet_event_select(LinearLayout layout)
    {
		// The panel is emptied first; with the query panel closed it stays empty.
		Frame_text_layout_3.removeAllViews();
		if( input_area_hide==1 ) return;  // 입력 선택  Area r를 Show하지 않기 
		
		// Landscape rows are taller relative to the screen, so fewer rows are used, with more
		// entries in each.
		int loop_count=9;
		if( mode_hv==Configuration.ORIENTATION_LANDSCAPE )
		{
			loop_count=6;
			
		}
		
		
		for(int i=0 ; i < loop_count ; i++ )
		{
	    	layout_planet_event_data_line[i] = new LinearLayout(Main_context); 
	    	// Row height is 5% of the screen height in portrait and 6.5% in landscape.
	    	if( mode_hv==ORIENTATION_PORTRAIT )
		    	layout_planet_event_data_line[i].setLayoutParams(new LayoutParams( device_pixel_width, (int)(device_pixel_height*0.05) ));
	    	else
		    	layout_planet_event_data_line[i].setLayoutParams(new LayoutParams( device_pixel_width, (int)(device_pixel_height*0.065) ));
	    	layout_planet_event_data_line[i].setGravity(Gravity.LEFT);

	    	layout.addView(layout_planet_event_data_line[i]); 
	    	

	    	// Rows 0 and 1 hold the eight planets, four per row.
	    	if( i < 2 )
    	    {
    			for(int j=0 ; j<4 ; j++ )
    			{
    		    	planet_event_text[i*4+j] = new TextView(Main_context);  
    		    	planet_event_text[i*4+j].setLayoutParams(new LayoutParams( device_pixel_width/4, LayoutParams.MATCH_PARENT));
    		    	planet_event_text[i*4+j].setTextSize(m_textSize*0.8f);		
    		    	// Entries 0-7 show planets 1-8; entry 0 of planet_info_array is not offered.
    		    	String st_planet_name=cal_calc_o.planet_info_array[i*4+j+1].Name_Kor;
    		    	if(lang_mode ==T_English )
    		    	{
    		    		st_planet_name=cal_calc_o.planet_info_array[i*4+j+1].Name_Eng;	
    		    		if( mode_hv==ORIENTATION_PORTRAIT )
    	    				planet_event_text[i*4+j].setTextSize(m_textSize*0.7f);	
    		    	} 
    		    	// The suffix shows the current flag: O for on, X for off.
    		    	if (cal_calc_o.bool_Planet_name_check[i*4+j+1] ==true)
    		        {
    		    		planet_event_text[i*4+j].setText(st_planet_name+" O");
    		        }
    		    	else
    		    	{
    		    		planet_event_text[i*4+j].setText(st_planet_name+" X");
    		    	}  					    	
    		    	planet_event_text[i*4+j].setTextColor(Color.WHITE);
	    	    	layout_planet_event_data_line[i].addView(planet_event_text[i*4+j]);
	    	    	// Only ACTION_UP acts; planet_event_sel receives the touched view and finds
	    	    	// its index itself.
	    	    	planet_event_text[i*4+j].setOnTouchListener( new OnTouchListener() {
	                    public boolean onTouch( View v, MotionEvent event ) {
	                      int eventaction = event.getAction();
	                      switch ( eventaction & MotionEvent.ACTION_MASK ) {
	                      case MotionEvent.ACTION_UP: // 손을 뗐을 때
	                    	  planet_event_sel(v);
	                        break;
	                      }
	                      return true; // 터치 이벤트 처리 완료  
	                    }
	                  });
    			}  // for(int j=0 ; j<4 ; j++ )		    	
    	    }else
	    	{
    	    	// Landscape: four events per row, with text index i*4+j.
    	    	if( mode_hv!=ORIENTATION_PORTRAIT )
    	    	{
	    	    	for(int j=0 ; j<4 ; j++ )
	    			{
		    	    	int ev_txt_no=i*4+j;
		    	    	// Row 5 holds only entries 20 and 21; index 22 would run past the end of
		    	    	// planet_event_text.
		    	    	if( ev_txt_no > 21 ) break;
		    	    	planet_event_text[ev_txt_no] = new TextView(Main_context);      
		    	    	planet_event_text[ev_txt_no].setLayoutParams(new LayoutParams( device_pixel_width/4, LayoutParams.WRAP_CONTENT));
		    	    	// The last entry fills the rest of its row and is right-aligned.
		    	    	if( ev_txt_no==21 )
		    	    	{
		    	    		planet_event_text[ev_txt_no].setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		    	    	}
		    	    	planet_event_text[ev_txt_no].setTextSize(m_textSize*0.7f);		
		    	    	// The event index is the text index minus 8: row 2, column 0 is text 8 and
		    	    	// event 0.
		    	    	String st_event=Planet_event_checkbox_event_kr[i*4+j-8]; 
		    	    	if(lang_mode ==T_English  )
				    	{
				    		st_event=Planet_event_checkbox_event_eng[i*4+j-8];
				    		planet_event_text[ev_txt_no].setTextSize(m_textSize*0.5f);
				    	} 		    	    	
		    	    	
		    	    	if (cal_calc_o.bool_Planet_event_check[i*4+j-8] ==true)
		    		    {
		    		    	 planet_event_text[ev_txt_no].setText(st_event+" O");
		    		    }
		    		    else
		    		    {
		    		    	 planet_event_text[ev_txt_no].setText(st_event+" X");
		    		    }  					    	
		    	    	
		    	    	 planet_event_text[ev_txt_no].setTextColor(Color.WHITE); 
		    	    	 layout_planet_event_data_line[i].addView(planet_event_text[ev_txt_no]);
		    	    	 // Columns 1 and 2 are centred and column 3 right-aligned, so a row of
		    	    	 // four spreads across the width.
		    	    	 if( j==2 || j==1 ) planet_event_text[ev_txt_no].setGravity(Gravity.CENTER);
		    	    	 if( ev_txt_no==21 || j==3  ) planet_event_text[ev_txt_no].setGravity(Gravity.RIGHT  );
		    	    	 planet_event_text[ev_txt_no].setOnTouchListener( new OnTouchListener() {
			    	                    	public boolean onTouch( View v, MotionEvent event ) {
			    	                      int eventaction = event.getAction();
			    	                      switch ( eventaction & MotionEvent.ACTION_MASK ) {
			    	                      case MotionEvent.ACTION_UP: // 손을 뗐을 때
			    	                    	  planet_event_sel(v);
			    	                        break;
			    	                      }
			    	                      return true; // 터치 이벤트 처리 완료  
			    	                    }		    	                  }); 		    	    	
	    	    	} 		// for(int j=0 ; j<4 ; j++ )    	    	
    	    	}else
    	    	{
    	    	    	for(int j=0 ; j<2 ; j++ )
	    			    {
	    	    			// Portrait: text index i*2+4+j and event index i*2+j-4 still differ by
	    	    			// 8. Row 2 gives texts 8 and 9 for events 0 and 1, and row 8 gives
	    	    			// texts 20 and 21 for events 12 and 13.
	    	    			planet_event_text[i*2+4+j] = new TextView(Main_context);      
	    		    		planet_event_text[i*2+4+j].setLayoutParams(new LayoutParams( device_pixel_width/2, LayoutParams.MATCH_PARENT));
	    	    	    	planet_event_text[i*2+4+j].setTextSize(m_textSize*0.8f);		
	    	    	    	String st_event=Planet_event_checkbox_event_kr[i*2+j-4]; 
	    	    	    	if(lang_mode ==T_English  )
				    		{
				    			st_event=Planet_event_checkbox_event_eng[i*2+j-4];
				    			planet_event_text[i*2+4+j].setTextSize(m_textSize*0.6f);
				    		} 
	  		    	    	
	     		    		if (cal_calc_o.bool_Planet_event_check[i*2+j-4] ==true)
	     		    		{
	     		    			 planet_event_text[i*2+4+j].setText(st_event+" O");
	     		    		}
	     		    		else
	     		    		{
	     		    			 planet_event_text[i*2+4+j].setText(st_event+" X");
	     		    		}  					 		
	  		    	    	
		    		    	 planet_event_text[i*2+4+j].setTextColor(Color.WHITE); 
		    		    	 layout_planet_event_data_line[i].addView(planet_event_text[i*2+4+j]);
		    		    	 planet_event_text[i*2+4+j].setOnTouchListener( new OnTouchListener() {
		    		                        	public boolean onTouch( View v, MotionEvent event ) {
		    		                          int eventaction = event.getAction();
		    		                          switch ( eventaction & MotionEvent.ACTION_MASK ) {
		    		                          case MotionEvent.ACTION_UP: // 손을 뗐을 때
		    		                        	  planet_event_sel(v);
		    		                            break;
		    		                          }
		    		                          return true; // 터치 이벤트 처리 완료  
		    		                        }		    		                      }); 	    
	    		    }	// for(int j=0 ; j<2 ; j++ )	    	    	
    	    	}
	    	}
    	}  // for(int i=0 ; i < loop_count ; i++ )
    }	
    
	/**
	 * Finds which toggle was touched by comparing views, flips the matching flag in cal_calc_o and
	 * rebuilds the panel so the O/X text follows.
	 */
	public void planet_event_sel(View v)
	{
		Frame_text_layout_3.removeAllViews();		
		int find_index=-1;
		for( int i=0 ; i < 22 ; i++ )
		{
		// Only the 22 toggles are searched; for any other view no flag changes, but the panel is
		// still rebuilt.
		if( planet_event_text[i] == v )
		{
			find_index=i; 	
			break;
		}
		}
		if( find_index !=-1 )
		{
		// Texts 0-7 map to bool_Planet_name_check[1..8], and texts 8-21 map to
		// bool_Planet_event_check[0..13].
		if( find_index < 8 )
		{
			// Comparing with false negates the flag.
			cal_calc_o.bool_Planet_name_check[find_index+1]   = ( cal_calc_o.bool_Planet_name_check[find_index+1]  ==false );
		}else
		{
			cal_calc_o.bool_Planet_event_check[find_index-8]  = ( cal_calc_o.bool_Planet_event_check[find_index-8]  ==false );
		}
		}
		// The rebuild reads the changed flag into the O/X text.
		create_skymap_planet_event_select(Frame_text_layout_3);			
	}    

    /**
     * Builds the query panel in layout. Closed (input_area_hide 1) it is only the DATA Change
     * link. Open, it lays out cells c_no 0-11, each made of a minus or left button at
     * input_up_down[c_no*3], the field skymap_input[c_no] with its label at c_no*3+1, and a plus
     * or right button at c_no*3+2. Portrait packs three cells per row in four rows; landscape
     * packs five per row in three rows and leaves out the Line label cell.
     */
    public void create_skymap_input_area(LinearLayout layout){
        int c_no=0;
        //기존화면 삭제
        for(int i=0;i<4;i++) {
            for (int j = 0; j < 5; j++){
                if(layout_Input_data_line_cell[i][j]!=null)layout_Input_data_line_cell[i][j].removeAllViews();
            }
            if(layout_Input_data_line[i]!=null)layout_Input_data_line[i].removeAllViews();
        }
        // Old rows are emptied first because the same fields and buttons are added to new rows
        // below, and a view with a parent cannot be added again.
        layout.removeAllViews();
        isKeyboardVisible = false;
        // Closed state: only the link is shown, at the top of the area.
        if(input_area_hide==1){
            layout.setGravity(Gravity.TOP);
            Input_Data.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if(lang_mode==T_English)Input_Data.setText("DATA Change");
            else Input_Data.setText("조회설정");
            Input_Data.setGravity(Gravity.LEFT);
            Input_Data.setTextColor(m_color.m_button_blue);
            Input_Data.setTextSize(m_textSize * 0.8f);
            layout.addView(Input_Data);

            Input_Data.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                        Input_Data.setTextColor(Color.WHITE);
                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        Input_Data.setTextColor(m_color.m_button_blue);
                        Input_Data_sel(v);
                    }
                    return true;
                }
            });
        }else{
            // Open state; c_no above 11 ends the rows.
            for (int i = 0; i < 4; i++) {
                if(c_no>11)break;
                layout_Input_data_line[i]=new  LinearLayout(Main_context);
                // Row height is 6.25% of the screen height in portrait and 10% in landscape.
                if(mode_hv==ORIENTATION_PORTRAIT) layout_Input_data_line[i].setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width,(int)(device_pixel_height*0.0625)));
                else layout_Input_data_line[i].setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width,(int)(device_pixel_height*0.1)));
                layout_Input_data_line[i].setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(layout_Input_data_line[i]);
                // Three cells per row in portrait and five in landscape; c_no = i * line_condition
                // + j.
                int line_condition=3;
                if(mode_hv==Configuration.ORIENTATION_LANDSCAPE)line_condition=5;
                for (int j = 0; j < line_condition; j++){
                    c_no=i*line_condition+j;
                    if(c_no>11)break;
                    // 가로 모드에서는 9, 10, 11번 칸의 표시 순서를 바꾸고 10번은 건너뜀
                    if(mode_hv==Configuration.ORIENTATION_LANDSCAPE){
                        // So landscape row 1 ends with cell 11 (line type), row 2 holds only cell
                        // 9, and c_no 12 then ends both loops.
                        if(c_no==9)c_no=11;
                        else if(c_no==10)c_no=9;
                        else if(c_no==11)c_no=10;
                        // In landscape cell 10, the Line label, is not laid out at all.
                        if(c_no==10)continue;
                    }
                    layout_Input_data_line_cell[i][j]=new  LinearLayout(Main_context);
                    if(mode_hv==ORIENTATION_PORTRAIT) layout_Input_data_line_cell[i][j].setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width/3,LinearLayout.LayoutParams.MATCH_PARENT));
                    else{
                        // In landscape the year cell is 1/4.5 of the screen width and the others
                        // 1/5.
                        if(c_no==0)layout_Input_data_line_cell[i][j].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width/4.5),LinearLayout.LayoutParams.MATCH_PARENT));
                        else layout_Input_data_line_cell[i][j].setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width/5,LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                    layout_Input_data_line_cell[i][j].setOrientation(LinearLayout.HORIZONTAL);
                    layout_Input_data_line[i].addView(layout_Input_data_line_cell[i][j]);

                    //증감 버튼(-)
                    input_up_down[c_no*3]=new TextView(Main_context);
                    input_up_down[c_no*3].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    input_up_down[c_no*3].setGravity(Gravity.CENTER);
                    input_up_down[c_no*3].setTextSize(m_textSize*1.25f);
                    // Date and time cells (0-4) get '-', the selectors (8 and 11) get '<', cell 9
                    // gets the Current button, and the rest stay blank.
                    if(c_no<5)input_up_down[c_no*3].setText("-");
                    else if(c_no==8||c_no==11)input_up_down[c_no*3].setText("<");
                    if(c_no==9) {
                        input_up_down[c_no * 3].setTextSize(m_textSize * 0.8f);
                        if (lang_mode == T_English) {
                            input_up_down[c_no * 3].setTextSize(m_textSize * 0.6f);
                            input_up_down[c_no * 3].setText("Current ");
                        }else input_up_down[c_no*3].setText("현재  ");
                    }
                    input_up_down[c_no*3].setTextColor(m_color.m_button_blue);
                    layout_Input_data_line_cell[i][j].addView(input_up_down[c_no*3]);
                    // The listener finds its own index by searching cells 0-11, and uses it only
                    // for the press colour; Input_Data_sel receives the view itself.
                    input_up_down[c_no*3].setOnTouchListener (new View.OnTouchListener(){
                        @Override  public boolean onTouch( View v , MotionEvent event ) {
                            int found_no=-1;
                            for (int i = 0; i < 4; i++) {
                                for (int j = 0; j < 3; j++) {
                                    int c_no=i*3+j;
                                    if(v==input_up_down[c_no*3]){
                                        found_no=c_no*3;
                                        break;
                                    }
                                }
                                if(found_no!=-1)break;
                            }
                            if ( ( event.getAction() & MotionEvent.ACTION_MASK ) == MotionEvent.ACTION_DOWN ) {
                                if(found_no!=-1)input_up_down[found_no].setTextColor( Color.WHITE );
                            }

                            if ( ( event.getAction() & MotionEvent.ACTION_MASK ) == MotionEvent.ACTION_UP ) {
                                if(found_no!=-1)input_up_down[found_no].setTextColor( m_color.m_button_blue );
                                Input_Data_sel(v);
                            }
                            return true;
                        }

                    });

                    //INPUT AREA
                    if(mode_hv==ORIENTATION_PORTRAIT){
                        // Portrait field widths: month to minute 12% of the screen, duration 25%,
                        // selectors 20%, coordinates 22%, and the year 18%.
                        if(c_no==1||c_no==2||c_no==3||c_no==4) skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.12),LinearLayout.LayoutParams.MATCH_PARENT));
                        else if(c_no==5) skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.25),LinearLayout.LayoutParams.MATCH_PARENT));
                        else if(c_no==8||c_no==11) skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.2),LinearLayout.LayoutParams.MATCH_PARENT));
                        else if(c_no==6||c_no==7)skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.22),LinearLayout.LayoutParams.MATCH_PARENT));
                        else skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.18),LinearLayout.LayoutParams.MATCH_PARENT));
                    }else{
                        // Landscape widths: month to minute 8% and the others 13%.
                        if(c_no==1||c_no==2||c_no==3||c_no==4) skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.08),LinearLayout.LayoutParams.MATCH_PARENT));
                        else skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.13),LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                    // Single-line numeric fields. The year and duration accept a sign, and
                    // longitude and latitude accept a sign and decimals.
                    skymap_input[c_no].setLines(1);
                    skymap_input[c_no].setGravity(Gravity.CENTER);
                    skymap_input[c_no].setInputType(InputType.TYPE_CLASS_NUMBER);
                    if(c_no==0||c_no==5) skymap_input[c_no].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    if(c_no==6||c_no==7) {
                        skymap_input[c_no].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    }
                    // The keyboard offers a Go action; the key listener below acts on Enter
                    // key-up.
                    skymap_input[c_no].setImeOptions(EditorInfo.IME_ACTION_GO);
                    if(mode_hv==ORIENTATION_PORTRAIT)skymap_input[c_no].setTextSize(m_textSize*0.65f);
                    else skymap_input[c_no].setTextSize(m_textSize*0.52f);

                    // The fields show the pending input values, which may differ from the ones
                    // last drawn.
                    if(c_no==0) skymap_input[c_no].setText(""+input_date_time.year);
                    if(c_no==1) skymap_input[c_no].setText(""+input_date_time.month);
                    if(c_no==2) skymap_input[c_no].setText(""+input_date_time.day);
                    if(c_no==3) skymap_input[c_no].setText(""+input_date_time.hour);
                    if(c_no==4) skymap_input[c_no].setText(""+input_date_time.min);
                    if(c_no==5) skymap_input[c_no].setText(""+input_duration_min);
                    if(c_no==6) skymap_input[c_no].setText(""+in_location_longititude);
                    if(c_no==7) skymap_input[c_no].setText(""+in_location_latitude);

                    // Selector fields show a label and take no focus, so they cannot be typed
                    // into; only their arrows change them.
                    if(c_no==8){
                        if(lang_mode==T_English)skymap_input[c_no].setText(""+current_center_point_st_eng[current_center_point]);
                        else skymap_input[c_no].setText("" + current_center_point_st_kr[current_center_point]);
                        skymap_input[c_no].setFocusable(false);
                    }
                    if(c_no==11) {
                        if (lang_mode == T_English) skymap_input[c_no].setText("" + constellation_line_st_eng[constellation_line]);
                        else skymap_input[c_no].setText("" + constellation_line_st_kr[constellation_line]);
                        skymap_input[c_no].setFocusable(false);
                    }
                    skymap_input[c_no].setTextColor(Color.BLACK);
                    // Cells 9 and 10 have no field: cell 9 holds the Current and Close buttons,
                    // and cell 10 only a label.
                    if(c_no!=9&&c_no!=10)layout_Input_data_line_cell[i][j].addView(skymap_input[c_no]);

                    // Both listeners are set on every rebuild; a later setter replaces the earlier
                    // one.
                    skymap_input[c_no].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Gaining focus marks the keyboard as visible; losing focus leaves the
                            // flag as it is.
                            if(hasFocus){
                                isKeyboardVisible = true;
                            }
                            skymap_input_edit_text_onFocusChange(v, hasFocus);
                        }
                    });
                    // Only key-up is passed on, so one Enter press validates once.
                    skymap_input[c_no].setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                return skymap_input_edit_text_onKey(v, keyCode, event);
                            }
                            return false;
                        }
                    });
                    // Cell 11 gets no middle label. Cell 10's label fills its cell and is
                    // right-aligned, next to the line selector.
                    if(c_no<11) {
                        input_up_down[c_no * 3 + 1] = new TextView(Main_context);
                        if (c_no == 10){
                            input_up_down[c_no * 3 + 1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            input_up_down[c_no * 3 + 1].setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }
                        else {
                            input_up_down[c_no * 3 + 1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            input_up_down[c_no * 3 + 1].setGravity(Gravity.CENTER);
                        }
                        input_up_down[c_no * 3 + 1].setTextSize(m_textSize * 0.8f);
                        // The duration label, which is two lines tall, gets a smaller size.
                        if (c_no == 5) input_up_down[c_no * 3 + 1].setTextSize(m_textSize * 0.6f);
                        if (lang_mode == T_English){
                            input_up_down[c_no * 3 + 1].setText(editbox_explain_eng[c_no]);
                            input_up_down[c_no * 3 + 1].setTextSize(m_textSize * 0.6f);
                            if (c_no == 5) input_up_down[c_no * 3 + 1].setTextSize(m_textSize*0.45f);
                        }else input_up_down[c_no*3+1].setText(editbox_explain_kr[c_no]);
                        input_up_down[c_no*3+1].setTextColor(Color.WHITE);
                        layout_Input_data_line_cell[i][j].addView(input_up_down[c_no*3+1]);
                    }

                    //증감 버튼(+)
                    input_up_down[c_no * 3 + 2] = new TextView(Main_context);
                    input_up_down[c_no * 3 + 2].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    input_up_down[c_no * 3 + 2].setTextSize(m_textSize * 1.25f);
                    input_up_down[c_no * 3 + 2].setGravity(Gravity.CENTER);
                    // Date and time cells get '+', the selectors '>'; other cells stay blank apart
                    // from cell 9.
                    if (c_no < 5) {
                        input_up_down[c_no * 3 + 2].setText("+");
                        input_up_down[c_no * 3 + 2].setTextColor(m_color.m_button_blue);
                    }
                    else if(c_no==8||c_no==11) {
                        input_up_down[c_no * 3 + 2].setText(">");
                        input_up_down[c_no * 3 + 2].setTextColor(m_color.m_button_blue);
                    }
                    // Cell 9's second button is Close, index 29, which Input_Data_sel treats as
                    // closing the panel.
                    if(c_no==9) {
                        input_up_down[c_no * 3 + 2].setTextSize(m_textSize * 0.8f);
                        if (lang_mode == T_English){
                            input_up_down[c_no * 3 + 2].setTextSize(m_textSize * 0.6f);
                            input_up_down[c_no * 3 + 2].setText("  CLOSE");
                        }else input_up_down[c_no*3+2].setText("  닫기");
                        input_up_down[c_no*3+2].setTextColor(m_color.m_button_blue);
                    }
                    layout_Input_data_line_cell[i][j].addView(input_up_down[c_no*3+2]);
                    // Same lookup as the minus listener, over the plus and right buttons.
                    input_up_down[c_no * 3 + 2].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int found_no = -1;
                            for (int i = 0; i < 4; i++) {
                                for (int j = 0; j < 3; j++) {
                                    int c_no = i * 3 + j;
                                    if (v == input_up_down[c_no * 3 + 2]) {
                                        found_no = c_no * 3 + 2;
                                        break;
                                    }
                                }
                                if (found_no != -1) break;
                            }
                            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                                if (found_no != -1) input_up_down[found_no].setTextColor(Color.WHITE);
                            }

                            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                                if (found_no != -1) input_up_down[found_no].setTextColor(m_color.m_button_blue);
                                Input_Data_sel(v);
                            }
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Main_context has to be an Activity; the cast throws otherwise.
     */
    protected Activity getContext()
    {
        return (Activity)Main_context;
    }


    /**
     * Shows or hides panel cells for the current view and reloads every field text from the
     * pending values. The planet layout keeps date, time and duration. The polar view shows the
     * selectors, and with the zenith center point it swaps duration for longitude and latitude.
     * The event panel is rebuilt when the duration is non-zero, except for the south-pole center
     * in the polar view, where it is cleared.
     */
    public void update_input_area_view(){
        //연간 유효 DATA INPUT AREA
        if(input_area_hide==0) {
            // Planet layout: location and selectors are hidden and duration is shown.
            if (current_view_mode == 2) {
                skymap_input[5].setVisibility(View.VISIBLE);
                input_up_down[5 * 3 + 1].setVisibility(View.VISIBLE);

                skymap_input[6].setVisibility(View.INVISIBLE);
                input_up_down[6 * 3 + 1].setVisibility(View.INVISIBLE);

                skymap_input[7].setVisibility(View.INVISIBLE);
                input_up_down[7 * 3 + 1].setVisibility(View.INVISIBLE);

                skymap_input[8].setVisibility(View.INVISIBLE);
                input_up_down[8 * 3 + 2].setVisibility(View.INVISIBLE);
                input_up_down[8 * 3 ].setVisibility(View.INVISIBLE);

                skymap_input[11].setVisibility(View.INVISIBLE);
                input_up_down[11 * 3 + 2].setVisibility(View.INVISIBLE);
                input_up_down[11 * 3 ].setVisibility(View.INVISIBLE);
                input_up_down[10 * 3 + 1].setVisibility(View.INVISIBLE);
            }
            //DAILY DATA INPUT AREA
            if (current_view_mode == 1) {
                skymap_input[8].setVisibility(View.VISIBLE);
                input_up_down[8 * 3 + 2 ].setVisibility(View.VISIBLE);
                input_up_down[8 * 3 ].setVisibility(View.VISIBLE);

                skymap_input[11].setVisibility(View.VISIBLE);
                input_up_down[11 * 3 + 2 ].setVisibility(View.VISIBLE);
                input_up_down[11 * 3 ].setVisibility(View.VISIBLE);
                input_up_down[10 * 3 + 1].setVisibility(View.VISIBLE);

                // With the center at the observer's zenith (Dcurrentposition) longitude and
                // latitude are needed, so duration and the event panel are hidden. Otherwise
                // latitude's label is reused as a Center caption.
                if (current_center_point == image_pro_o.Dcurrentposition) {
                    skymap_input[6].setVisibility(View.VISIBLE);
                    input_up_down[6 * 3 + 1].setVisibility(View.VISIBLE);

                    skymap_input[7].setVisibility(View.VISIBLE);
                    input_up_down[7 * 3 + 1].setVisibility(View.VISIBLE);
                    if (lang_mode == T_English) input_up_down[7 * 3 + 1].setText(editbox_explain_eng[7]);
                    else input_up_down[7 * 3 + 1].setText(editbox_explain_kr[7]);

                    skymap_input[5].setVisibility(View.INVISIBLE);
                    input_up_down[5 * 3 + 1].setVisibility(View.INVISIBLE);
                    Frame_text_layout_3.setVisibility(View.INVISIBLE);

                    // A smaller selector text for the zenith label.
                    skymap_input[8].setTextSize(m_textSize * 0.5f);
                }
                else {
                    skymap_input[6].setVisibility(View.INVISIBLE);
                    input_up_down[6 * 3 + 1].setVisibility(View.INVISIBLE);

                    skymap_input[7].setVisibility(View.INVISIBLE);
                    if (lang_mode == T_English) input_up_down[7 * 3 + 1].setText("Center");
                    else input_up_down[7 * 3 + 1].setText("중심");

                    skymap_input[5].setVisibility(View.VISIBLE);
                    input_up_down[5 * 3 + 1].setVisibility(View.VISIBLE);
                    Frame_text_layout_3.setVisibility(View.VISIBLE);

                    skymap_input[8].setTextSize(m_textSize * 0.65f);
                }
            }

            // Fields are reloaded from the pending values after every change, so typed text that
            // was never applied is replaced.
            skymap_input[0].setText("" + input_date_time.year);
            skymap_input[1].setText("" + input_date_time.month);
            skymap_input[2].setText("" + input_date_time.day);
            skymap_input[3].setText("" + input_date_time.hour);
            skymap_input[4].setText("" + input_date_time.min);
            skymap_input[5].setText("" + input_duration_min);
            skymap_input[6].setText("" + in_location_longititude);
            skymap_input[7].setText("" + in_location_latitude);
            if (lang_mode == T_English) skymap_input[8].setText("" + current_center_point_st_eng[current_center_point]);
            else skymap_input[8].setText("" + current_center_point_st_kr[current_center_point]);

            if (lang_mode == T_English) skymap_input[11].setText("" + constellation_line_st_eng[constellation_line]);
            else skymap_input[11].setText("" + constellation_line_st_kr[constellation_line]);

            // With duration 0 the event panel is left as it is.
            if (current_center_point==1&&current_view_mode==1) Frame_text_layout_3.removeAllViews(); //남극은 별자리 적용 안됨
            else {
                if(input_duration_min!=0)create_skymap_planet_event_select(Frame_text_layout_3);
            }
        }else {
            // Closed panel: the event panel is emptied as well.
            Frame_text_layout_3.removeAllViews();
        }
    }

    /**
     * Searches the first eight fields for v and stops at the match; no state changes.
     */
    public void skymap_input_edit_text_onFocusChange(View v, boolean hasFocus) {
        for (int i=0;i<8;i++) {
            if (v == skymap_input[i]) {
                break;
            }
        }
    }

    /**
     * Enter is consumed, and the keyboard is hidden only when validation passes, so the user can
     * fix a bad field.
     */
    public boolean skymap_input_edit_text_onKey(View v, int keyCode, KeyEvent event) {
        boolean key_sel = false;
        if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
            key_sel = true;
            if (checkinputdatevalid(true)) {
                // The keyboard is hidden through the input-method service of the Activity behind
                // getContext.
                InputMethodManager imm_keyboard = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                imm_keyboard.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                isKeyboardVisible = false;
            }
        }
        return key_sel;
    }

    /**
     * Reads the eight numeric fields after removing white space. A field that does not parse keeps
     * its previous value and marks failure; values in range are stored field by field even when
     * another field fails. Only a fully valid read rewrites the fields in normal form and rebuilds
     * or clears the event panel, and with isEnter it applies duration and location and redraws.
     */
    public boolean checkinputdatevalid(boolean isEnter) {
        boolean ret_bool=true;
        int in_year;
        int in_month;
        int in_day;
        int in_hour;
        int in_min;
        int in_dur;
        float in_lon;
        float in_lat;
        try {
            // \p{Space} matches any white-space character, so '12 34' parses as 1234.
            in_year=Integer.parseInt(skymap_input[0].getText().toString().replaceAll("\\p{Space}", ""));
         } catch (NumberFormatException nfe) {
            in_year=input_date_time.year;
            ret_bool=false;
         }
        try {
            in_month=Integer.parseInt(skymap_input[1].getText().toString().replaceAll("\\p{Space}", ""));
        } catch (NumberFormatException nfe) {
            in_month=input_date_time.month;
            ret_bool=false;
        }
        try {
            in_day=Integer.parseInt(skymap_input[2].getText().toString().replaceAll("\\p{Space}", ""));
        } catch (NumberFormatException nfe) {
            in_day=input_date_time.day;
            ret_bool=false;
        }
        try {
            in_hour=Integer.parseInt(skymap_input[3].getText().toString().replaceAll("\\p{Space}", ""));
        } catch (NumberFormatException nfe) {
            in_hour=input_date_time.hour;
            ret_bool=false;
        }
        try {
            in_min=Integer.parseInt(skymap_input[4].getText().toString().replaceAll("\\p{Space}", ""));
        } catch (NumberFormatException nfe) {
            in_min=input_date_time.min;
            ret_bool=false;
        }
        try {
            in_dur=Integer.parseInt(skymap_input[5].getText().toString().replaceAll("\\p{Space}", ""));
        } catch (NumberFormatException nfe) {
            in_dur=input_duration_min;
            ret_bool=false;
        }
        try {
            in_lon=Float.parseFloat(skymap_input[6].getText().toString().replaceAll("\\p{Space}", ""));
        } catch (NumberFormatException nfe) {
            in_lon=in_location_longititude;
            ret_bool=false;
        }
        try {
            in_lat=Float.parseFloat(skymap_input[7].getText().toString().replaceAll("\\p{Space}", ""));
        } catch (NumberFormatException nfe) {
            in_lat=in_location_latitude;
            ret_bool=false;
        }
	    // Accepted ranges: years -9999 to 9999, months 1-12, days 1-31 (not checked against the
	    // month), hours 0-23 and minutes 0-59.
	    if ((in_year > -10000) && (in_year < 10000)) {
            input_date_time.year = in_year;
	    } else {
            ret_bool=false;
        }
        if ((in_month > 0) && (in_month < 13)) {
            input_date_time.month = in_month;
        } else {
            ret_bool=false;
        }
        if ((in_day > 0) && (in_day < 32)) {
            input_date_time.day = in_day;
        } else {
            ret_bool=false;
        }
        if ((in_hour > -1) && (in_hour < 24)) {
            input_date_time.hour = in_hour;
        } else {
            ret_bool=false;
        }
        if ((in_min > -1) && (in_min < 60)) {
            input_date_time.min = in_min;
        } else {
            ret_bool=false;
        }
        // Duration is clamped rather than rejected: 600000 becomes 525959 and -600000 becomes
        // -525959, and the read still counts as valid.
        if ((in_dur > -525960) && (in_dur < 525960)) {
            input_duration_min = in_dur;
        } else {
            if (in_dur < -525959) {
                input_duration_min = -525959;
            }
            if (in_dur > 525959) {
                input_duration_min = 525959;
            }
        }
       	// Longitude must lie in -180..180 and latitude in -90..90, ends included.
       	if ((in_lon >= -180.0) && (in_lon <= 180.0)) {
            in_location_longititude=in_lon;
		} else {
            ret_bool=false;
        }
       	if ((in_lat >= -90.0) && (in_lat <= 90.0)) {
            in_location_latitude=in_lat;
        } else {
            ret_bool=false;
        }
        // Valid input is written back so the fields show the parsed values, for example '007' as
        // '7'.
        if (ret_bool){
            skymap_input[0].setText(""+input_date_time.year);
            skymap_input[1].setText(""+input_date_time.month);
            skymap_input[2].setText(""+input_date_time.day);
            skymap_input[3].setText(""+input_date_time.hour);
            skymap_input[4].setText(""+input_date_time.min);
            skymap_input[5].setText(""+input_duration_min);
            skymap_input[6].setText(""+in_location_longititude);
            skymap_input[7].setText(""+in_location_latitude);
            // The event panel is only shown for a non-zero duration.
            if (input_duration_min==0) {
                Frame_text_layout_3.removeAllViews();
            } else {
                create_skymap_planet_event_select(Frame_text_layout_3);
            }
            // Enter also applies duration and location and redraws; the date was already written
            // into input_date_time above.
            if (isEnter) {
                duration_min = input_duration_min;
                location_longititude = in_location_longititude;
                location_latitude = in_location_latitude;
                executebutton_date_change_buttonEntered();
            }
        }
        return ret_bool;
    }

    /**
     * Applies the pending location from the input fields and the given duration, then redraws.
     */
    public void set_Date_info_skymap(cal_calculation.date_cal on, int duration, float Plon, float Plat) {
        location_longititude=in_location_longititude;
        location_latitude=in_location_latitude;
        if (current_view_mode==1) {
        }
        duration_min=duration;
        executebutton_date_change_buttonEntered();
    }

    /**
     * Sets the pending time to now with duration 0. When a location is known it becomes both the
     * applied and the pending location and the image is redrawn. Otherwise, in the polar view, a
     * dialog says the previous coordinates are kept.
     */
    public void get_current_time_location() {
        Calendar iCal;
        iCal = Calendar.getInstance();
        input_date_time.year=iCal.get(Calendar.YEAR);
        input_date_time.month=iCal.get(Calendar.MONTH) + 1;
        input_date_time.day=iCal.get(Calendar.DAY_OF_MONTH);
        input_date_time.hour=iCal.get(Calendar.HOUR_OF_DAY);
        input_date_time.min=iCal.get(Calendar.MINUTE);
        input_duration_min=0;
        duration_min=input_duration_min;
        // -100 in both coordinates, or location_update false, means no usable position.
        if (((latPoint == -100) && (lonPoint == -100)) || (!location_update)) {
            if (current_view_mode==1) {
                new AlertDialog.Builder(Main_context).setTitle("현재 위치 확인 실패").setMessage("현재 위치(위도,경도)를 알아내지 못했습니다. 다른 위치정보 어플(지도,GPS관련 어플)에서  현재 위치 확인이 가능한지 확인하세요.\n\n 기존의 경도와 위도를 계속 사용합니다.").setPositiveButton(android.R.string.ok,null).setCancelable(false).create().show();
            }
        } else {
            // The device position replaces both the applied and the pending location.
            location_longititude=(float)lonPoint;
            location_latitude=(float)latPoint;
            in_location_longititude=location_longititude;
            in_location_latitude=location_latitude;
            executebutton_date_change_buttonEntered();
        }
    }

    /**
     * Handler for every panel button: opens or closes the panel, runs Current, cycles the center
     * point and line type, or moves input_date_time by an arrow step. Every path except open and
     * close ends in a redraw with the new settings, and every path refreshes the panel.
     */
    public void Input_Data_sel(View v) {
        if ((v == Input_Data)) {
            // Opening: create_skymap_input_area empties every cell again before it lays the panel
            // out open.
            input_area_hide=0;
            for (int i=0;i<4;i++) {
                for (int j=0;j<3;j++) {
                    if (layout_Input_data_line_cell[i][j] !=null) {
                        layout_Input_data_line_cell[i][j].removeAllViews();
                    }
                }
                if (layout_Input_data_line[i]!=null) {
                    layout_Input_data_line[i].removeAllViews();
                }
            }
            Frame_text_layout_2.removeAllViews();
            create_skymap_input_area(Frame_text_layout_2);
        }
        // Indices: 29 is the Close button of cell 9, 27 Current, 24 and 26 the center arrows, and
        // 33 and 35 the line arrows.
        if ((v == input_up_down[29])) {
            input_area_hide=1;
            Frame_text_layout_2.removeAllViews();
            create_skymap_input_area(Frame_text_layout_2);
        }
        if ((v == input_up_down[27])) {	// 현재 시간,위치
            
            get_current_time_location();
        }
        // The center point wraps 0 → 2 going down and 2 → 0 going up.
        if ((v == input_up_down[24])) {	// 이전 중심점
            current_center_point--;
            if (current_center_point==-1) {
                current_center_point=2;
            }
        }
        if ((v == input_up_down[26])) {	// 다음 중심점
            current_center_point++;
            if (current_center_point==3) {
                current_center_point=0;
            }
        }
        // Line type wraps 3 → 0 going up and 0 → 3 going down.
        if ((v == input_up_down[35])) {	// 다음 별자리선
            constellation_line++;
            if (constellation_line == 4) {
                constellation_line=0;
            }
        }
        if ((v == input_up_down[33])) {	// 이전 별자리선
            constellation_line--;
            if (constellation_line== -1) {
                constellation_line=3;
            }
        }
        // tmin is the step in minutes passed to getdatebymin. Buttons that are not time arrows
        // leave it 0.
        int tmin=0;	// 이동할 시간(분)
        // Year steps are 525600 minutes (365 days) with 1440 more when a leap-year test on the
        // neighbouring year and the month matches.
        if ((v == input_up_down[0])) {	// 년증가
            tmin=525600;
            if ((checkleafyear(input_date_time.year-1)) && (input_date_time.month<3)) {
                tmin+=1440;
            }
            if ((checkleafyear(input_date_time.year)) && (input_date_time.month>2)) {
                tmin+=1440;
            }
        }
        if ((v == input_up_down[2])) {	// 년감소
        	tmin=-525600;
            if ((checkleafyear(input_date_time.year+1)) && (input_date_time.month>2)) {
                tmin-=1440;
            }
            if ((checkleafyear(input_date_time.year)) && (input_date_time.month<3)) {
                tmin-=1440;
            }
        }
        // Month steps are 44640, 43200 or 40320 minutes, that is 31, 30 or 28 days, with one day
        // more for a leap year's February, chosen by input_date_time.month.
        if ((v == input_up_down[3])) {	// 한달증가
            if ((input_date_time.month==1) || ((input_date_time.month==2) || ((input_date_time.month==4) || ((input_date_time.month==6) || ((input_date_time.month==8) || ((input_date_time.month==9) || (input_date_time.month==11))))))) {
                tmin=44640;
            }
            if ((input_date_time.month==5) || ((input_date_time.month==7) || ((input_date_time.month==10) || (input_date_time.month==12)))) {
                tmin=43200;
            }
            if (input_date_time.month==3) {
                tmin=40320;
                if (checkleafyear(input_date_time.year)) {
                    tmin+=1440;
                }
            }
        }
        if ((v == input_up_down[5])) {	// 한달감소
            if ((input_date_time.month==1) || ((input_date_time.month==3) || ((input_date_time.month==5) || ((input_date_time.month==7) || ((input_date_time.month==8) || ((input_date_time.month==10) || (input_date_time.month==12))))))) {
                tmin=-44640;
            }
            if ((input_date_time.month==4) || ((input_date_time.month==6) || ((input_date_time.month==9) || (input_date_time.month==11)))) {
                tmin=-43200;
            }
            if (input_date_time.month==2) {
                tmin=-40320;
                if (checkleafyear(input_date_time.year)) {
                    tmin-=1440;
                }
            }
        }
        // Day, hour and minute steps are 1440, 60 and 1 minutes.
        if ((v == input_up_down[6])) {	// 1일증가
            tmin=1440;
        }
        if ((v == input_up_down[8])) {	// 1일감소
            tmin=-1440;
        }
        if ((v == input_up_down[9])) {	// 1시간증가
            tmin=60;
        }
        if ((v == input_up_down[11])) {	// 1시간감소
            tmin=-60;
        }
        if ((v == input_up_down[12])) {	// 1분증가
            tmin=1;
        }
        if ((v == input_up_down[14])) {	// 1분감소
            tmin=-1;
        }
        // A result year of -10000 or 10000 is pulled back to -9999 or 9999, so the year field
        // stays inside what checkinputdatevalid accepts.
        cal_calculation.date_cal date_temp=cal_calc_o.getdatebymin(tmin, input_date_time);
        if (date_temp.year==-10000) {
            date_temp.year=-9999;
        }
        if (date_temp.year==10000) {
            date_temp.year=9999;
        }
        input_date_time=date_temp;
        // Any duration typed earlier is applied together with the time change.
        duration_min=input_duration_min;
        // Opening and Close do not redraw, and Close also hides the soft keyboard; every other
        // button redraws.
        if ((v == Input_Data) || (v == input_up_down[29])) {
            if (v == input_up_down[29]) {
                InputMethodManager imm_keyboard = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                imm_keyboard.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                isKeyboardVisible = false;
            }
        } else {
            executebutton_date_change_buttonEntered();
        }
        // The panel texts and visibility follow the new state.
        update_input_area_view();
    }

    /**
     * Gregorian leap rule: divisible by 4, except centuries not divisible by 400. 1900 → false,
     * 2000 → true, 2024 → true. Java's % keeps the sign, so -4 counts as a leap year.
     */
    public boolean checkleafyear(int in_year) {
        int leap_year=0;
        if (in_year%4==0) {
            if (in_year%100==0) {
                if (in_year%400==0) {
                    leap_year=1;
                }
            } else {
                leap_year=1;
            }
        }
        if (leap_year==1) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Back from any screen. A day or information page returns to the calendar or, when a caldate
     * link set webviewrequestno, to the sky map at that slot's time. On the map an open panel is
     * closed first; with the panel closed, both bitmaps and views are released and the calendar is
     * rebuilt.
     */
    public void backbutton_sel() {
        if (web_info_enabled){
            web_info_enabled=false;
            Frame_image_layout.removeAllViews();
            Frame_text_area.removeAllViews();
            Skymap_main_Frame.removeAllViews();
            m_targetLayout.removeAllViews();
            // No pending slot: initCalendar rebuilds the calendar, since web_info_enabled is now
            // false.
            if (webviewrequestno==-1){
                initCalendar();
            } else {
                create_image_view();
                // The save button is hidden when saving is not allowed, as on the Title_text2
                // path.
                if (!image_save_enable) {
                    saveImageButton.setVisibility(View.INVISIBLE);
                } else {
                    saveImageButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // An open panel is closed rather than leaving the map.
            if (input_area_hide==0) {
                for (int i=0;i<4;i++) {
                    for (int j=0;j<5;j++) {
                        if (layout_Input_data_line_cell[i][j] !=null) {
                            layout_Input_data_line_cell[i][j].removeAllViews();
                        }
                    }
                    if (layout_Input_data_line[i]!=null) {
                        layout_Input_data_line[i].removeAllViews();
                    }
                }
                // The panel is rebuilt closed.
                input_area_hide=1;
                create_skymap_input_area(Frame_text_layout_2);
                // The event panel is rebuilt with input_area_hide 1, which leaves it empty.
                create_skymap_planet_event_select(Frame_text_layout_3);
            } else {
                Frame_text_layout_6.removeAllViews();
                Frame_text_layout_5.removeAllViews();
                Frame_text_layout_4.removeAllViews();
                Frame_text_layout_3.removeAllViews();
                Frame_text_layout_2.removeAllViews();
                Frame_text_layout_1.removeAllViews();
                Frame_image_layout.removeAllViews();
                Frame_text_area.removeAllViews();
                Skymap_main_Frame.removeAllViews();
                m_targetLayout.removeAllViews();
                // Bitmaps are recycled and references dropped before leaving the map, so their
                // memory can be reclaimed.
                bitmap_skymap.recycle();
                bitmap_skymap=null;
                myImageView.setImageBitmap(null);
                myImageView=null;
                bitmap_crosshair.recycle();
                bitmap_crosshair=null;
                ImagecrosshairView.setImageBitmap(null);
                ImagecrosshairView=null;
                // current_view_mode 0 makes initCalendar build the month calendar.
                current_view_mode=0;
                web_info_enabled=false;
                initCalendar();
            }
        }
    }

/**
 * Pans with one finger and zooms with two by editing bmp_matrix; changeMatrixValue then clamps and
 * applies the result. Returns true to keep receiving the gesture.
 */
public boolean myImageView_touch(View v, MotionEvent event) {
    ImageView view = (ImageView) v;

    switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            // Drag start: the matrix and finger are remembered, and each move applies the whole
            // offset since then to that snapshot.
            bmp_moveMatrix.set(bmp_matrix);
            start_pointf.set(event.getX(), event.getY());
            mode = DRAG;
            break;

        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {
                bmp_matrix.set(bmp_moveMatrix);
                bmp_matrix.postTranslate(event.getX() - start_pointf.x, event.getY() - start_pointf.y);
            } else if (mode == ZOOM) {
                // Pinch: spacings of 10 px or less are ignored, and the scale is the ratio to the
                // spacing at the start.
                float newDist = spacing(event);
                if (newDist > 10f) {
                    bmp_matrix.set(bmp_moveMatrix);
                    float scale = (newDist / oldDist);
                    // Integer division: zooming in stops once the scaled width is at least 9 times
                    // the bitmap width, for example 36000 / 4000 = 9. Zooming out is not limited
                    // here.
                    if ((scaledImageWidth / imageWidth) > 8 && scale > 1) {
                        scale = 1.0f;
                    }
                    bmp_matrix.postScale(scale, scale, mid_pointf.x, mid_pointf.y);
                }
            }
            break;

        case MotionEvent.ACTION_UP:
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            // A second finger within 20 px of the first does not start a pinch.
            oldDist = spacing(event);
            if (oldDist > 20f) {
                bmp_moveMatrix.set(bmp_matrix);
                midPoint(mid_pointf, event);
                mode = ZOOM;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            // Lifting any extra finger ends both zoom and drag until the next ACTION_DOWN.
            mode = NONE;
            break;
    }

    // Every event is clamped and applied, even one that changed nothing.
    changeMatrixValue(bmp_matrix,view);

    // Only the polar view has coordinates under the crosshair.
    if (current_view_mode==1) {
        check_cross_hair_coord_info();
    }

    return true;
}

    /**
     * Sets a uniform scale so that one side of the bitmap fills the screen. The polar view fits
     * its width in portrait and its height in landscape; the planet layout does the reverse. A
     * 1080 px portrait screen and a 4000 px map give 1080/4000 = 0.27, and scaledImageWidth
     * becomes 1080.
     */
    private void setImageFitOnView() {
        final int WIDTH = 0;
        final int HEIGHT = 1;
        int fit = HEIGHT;

        // Height is the default fit.
        if (mode_hv==ORIENTATION_PORTRAIT) {
            fit = WIDTH;
            if (current_view_mode==2) {
                fit = HEIGHT;
            }
        } else {
            fit = HEIGHT;
            if (current_view_mode==2) {
                fit = WIDTH;
            }
        }
        if (fit == WIDTH) {
            matrix_value[Matrix.MSCALE_X] = device_pixel_width / (float) imageWidth;
            matrix_value[Matrix.MSCALE_Y] = matrix_value[Matrix.MSCALE_X];
        } else if (fit == HEIGHT) {
            matrix_value[Matrix.MSCALE_Y] = device_pixel_height / (float) imageHeight;
            matrix_value[Matrix.MSCALE_X] = matrix_value[Matrix.MSCALE_Y];
        }
        // Sizes at the new scale, for the centring and clamps that follow.
        scaledImageWidth = (int) (imageWidth * matrix_value[Matrix.MSCALE_X]);
        scaledImageHeight = (int) (imageHeight * matrix_value[Matrix.MSCALE_Y]);
    }

    /**
     * Centres the image on each axis where its scaled size is smaller than the screen, and leaves
     * the translation alone on larger axes. A 2340 px tall screen and a 1080 px tall image give
     * MTRANS_Y = 1170 - 540 = 630.
     */
    private void setCenter() {
        scaledImageWidth = (int) (imageWidth * matrix_value[Matrix.MSCALE_X]);
        scaledImageHeight = (int) (imageHeight * matrix_value[Matrix.MSCALE_Y]);
        if (scaledImageWidth < device_pixel_width) {
            matrix_value[Matrix.MTRANS_X] = (device_pixel_width / 2) - (scaledImageWidth / 2);
        }
        if (scaledImageHeight < device_pixel_height) {
            matrix_value[Matrix.MTRANS_Y] = (device_pixel_height / 2) - (scaledImageHeight / 2);
        }
    }

    /**
     * Rebuilds the matrix from the stored zoom and sky position, the inverse of
     * check_cross_hair_coord_info. With scale s and offset a from the map centre, point a lands at
     * the screen centre. For s = 0.5, width 1080, image 4000 and a = 100: 540 - 2000*0.5 - 100*0.5
     * = -510.
     */
    private void setlast_scale_xy() {
        matrix_value[Matrix.MSCALE_X] = last_scale;
        matrix_value[Matrix.MSCALE_Y] = last_scale;
        scaledImageWidth = (int) (imageWidth * matrix_value[Matrix.MSCALE_X]);
        scaledImageHeight = (int) (imageHeight * matrix_value[Matrix.MSCALE_Y]);
        matrix_value[Matrix.MTRANS_X] = ((device_pixel_width / 2) - imageWidth / 2 * matrix_value[Matrix.MSCALE_X])-(last_ab_x*matrix_value[Matrix.MSCALE_X]);
        matrix_value[Matrix.MTRANS_Y] = ((device_pixel_height / 2)-imageHeight / 2 * matrix_value[Matrix.MSCALE_Y])-(last_ab_y*matrix_value[Matrix.MSCALE_Y]);
    }
  
  /**
   * Forces the values a gesture produced into range before applying them. Translation is clamped
   * so the image does not leave a gap at its edges, and scale is capped at 16. A bitmap that fits
   * the screen may not shrink below 1:1, and a larger one is refitted once it shrinks below the
   * screen on its fitted side. The final scale is kept in last_scale, and setCenter recentres any
   * axis narrower than the screen.
   */
  private void changeMatrixValue(Matrix matrix_org,ImageView imageView)
  {
      // 제일 아래로 내려가는 경우를 방지한다.
      //실제 매트릭스에서 배율값과 이동값을 구해냄
      matrix_org.getValues(matrix_value);
      // For a 1080 px screen and a scaled width of 4320, MTRANS_X is held between 1080 - 4320 =
      // -3240 and 0.
      if (matrix_value[Matrix.MTRANS_X] < device_pixel_width-scaledImageWidth ) matrix_value[Matrix.MTRANS_X] = device_pixel_width-scaledImageWidth;     
      if (matrix_value[Matrix.MTRANS_Y] < device_pixel_height-scaledImageHeight ) matrix_value[Matrix.MTRANS_Y] = device_pixel_height-scaledImageHeight;
      //////////////// 제일 윗쪽 영역으로 들어가는 것을 방지한다. //////////////
      if (matrix_value[Matrix.MTRANS_X] > 0 ) matrix_value[Matrix.MTRANS_X]=0.0f;
      // A positive offset would leave a gap on the left or top, so it is set to 0.
      if (matrix_value[Matrix.MTRANS_Y] > 0 ) matrix_value[Matrix.MTRANS_Y]=0.0f;
      
      // X와 Y 편집배율이 16을 초과한는 경우
      if ((matrix_value[Matrix.MSCALE_X] > 16.0f) || (matrix_value[Matrix.MSCALE_Y] > 16.0f))
      {
        matrix_value[Matrix.MSCALE_X] = 16.0f;
        matrix_value[Matrix.MSCALE_Y] = 16.0f;        
      }
      if ( (imageWidth <= device_pixel_width) && (imageHeight <= device_pixel_height)) // 원본 이미지가 작은 경우 최소 1배 와 최대 16배 확대로 제한한다.
      {
        // 최소 1배 확대로 제한한다.
        if (matrix_value[Matrix.MSCALE_X] < 1.0f) matrix_value[Matrix.MSCALE_X] = 1.0f;
        if (matrix_value[Matrix.MSCALE_Y] < 1.0f) matrix_value[Matrix.MSCALE_Y] = 1.0f;        
      }
      else
      { // 이경우 스캔된게 대부분 화면보다 큰 경우 먼저 원래 전체 영역이 전체화면에 나오도록 1배가 되게 한다.
        // Which side is checked follows the side setImageFitOnView fits for this orientation and
        // view.
        if (mode_hv==ORIENTATION_PORTRAIT)
        {
          if (current_view_mode==1)
          {  // 가로가 넘 짧은 경우에는 기본 1배 즉 가로크기가 가장 크게 보이도록 한다.
            if (scaledImageWidth < device_pixel_width ) setImageFitOnView();
          }
          else
          {  // 세로가 넘 짧은 경우에는 기본 1배 즉 세로 크기가 가장 세로사이즈로 크게 보이도록 한다.
            if (scaledImageHeight < device_pixel_height ) setImageFitOnView();
          }
        }
        else
        {
          if (current_view_mode==1)
          { // 세로가 넘 짧으면 전체 세로 꽉차게 가장 크게 보이도록 한하. 기본 1배 한다.
            if (scaledImageHeight < device_pixel_height ) setImageFitOnView();
          }
          else
          { // 세로가 넘 짧은 경우에는 기본 1배 즉 세로 크기가 가장 세로사이즈로 크게 보이도록 한다.
            if (scaledImageWidth < device_pixel_width ) setImageFitOnView();
          }
        }
      }
      // Kept for setlast_scale_xy, which restores the zoom after a rebuild.
      last_scale=matrix_value[Matrix.MSCALE_Y];
      // setCenter runs after the clamps, so an image narrower than the screen ends up centred
      // whatever the gesture did.
      setCenter(); // 중앙에 오도록 하여주기 위하여 좌표를 구해야만 한다
      
      //보정된 배율 및 위치를 다시 적용
      matrix_org.setValues(matrix_value);
      imageView.setImageMatrix(matrix_org);            
  }
  
  /** Determine the space between the first two fingers */
  private float spacing(MotionEvent event) {
     // Only pointers 0 and 1 are read; further fingers do not change the distance.
     float x = event.getX(0) - event.getX(1);
     float y = event.getY(0) - event.getY(1);
     return (float)Math.sqrt(x * x + y * y);
  }

  /** Calculate the mid point of the first two fingers */
  private void midPoint(PointF point, MotionEvent event) {
     // The midpoint is the average of the two pointer positions, the pivot for postScale.
     float x = event.getX(0) + event.getX(1);
     float y = event.getY(0) + event.getY(1);
     point.set(x / 2, y / 2);
  }
  /**
   * Works out which sky point is under the screen centre and shows its RA and DEC, along with the
   * details of any star, event or body found there.
   */
  public void check_cross_hair_coord_info()
  {
    if (current_view_mode==1)
    {
      // Converts the screen centre to bitmap pixels and then to an offset from the map centre.
      // Screen 1080, scale 0.27, MTRANS_X 0 and size 4000 give 540/0.27 - 0 - 2000 = 0, the exact
      // middle of the map.
      float absolute_x = device_pixel_width/2/matrix_value[Matrix.MSCALE_X] - matrix_value[Matrix.MTRANS_X]/matrix_value[Matrix.MSCALE_X] -PolarCoordinateViewSize/2;
      float absolute_y = device_pixel_height/2/matrix_value[Matrix.MSCALE_Y] - matrix_value[Matrix.MTRANS_Y]/matrix_value[Matrix.MSCALE_Y] -PolarCoordinateViewSize/2;
      // Kept so that setlast_scale_xy can put the same point back under the crosshair.
      last_ab_x=absolute_x;
      last_ab_y=absolute_y;
      // The radius passed is half the bitmap, the distance at which get_RADec_from_XY gives
      // declination -90.
      image_process.pixel_coord_RADEC fixed_RD=get_RADec_from_XY(absolute_x,absolute_y,PolarCoordinateViewSize/2);
      position_star_planet_check(fixed_RD,absolute_x,absolute_y);// 항성 행성을 찾아서 화면에 출력....
      /////////////////////////////////////////////////////////////////////////  
      crosshair_string.setText("");
      // DEC is 90 - 180·d/r, so it stays above -100 up to d = 190/180 of the radius, slightly past
      // the map edge. Beyond that no coordinates are shown.
      if ((fixed_RD.DEC<100.0)&&(fixed_RD.DEC>-100.0))
      {
        crosshair_string.setText(String.format("%s,%s\n",cal_calc_o.get_string_lonhms_degree((float)fixed_RD.RA),cal_calc_o.get_string_latdms_degree((float)fixed_RD.DEC)));
      }
    }
  }
  
	/**
	 * Finds what lies under the crosshair and writes it to cross_hair_info: first the brightest
	 * catalog star within 3 px, then a computed planet event within 0.5°, then one of nine bodies
	 * within 0.3°. Each later find replaces the earlier text, so a body wins over an event and an
	 * event over a star; with none found, the text is cleared.
	 */
	public void position_star_planet_check(image_process.pixel_coord_RADEC fixed_RD, float coord_x,float coord_y)
	{
    String otxt="";
	  // Starting at 10 admits only stars with a magnitude below 10. A smaller magnitude is
	  // brighter, so it replaces the current pick.
	  double star_mag=10.0;
    int star_no=0;
    int constel_name_no;
    
    // 실제적으로 현재 손가락이 가리키는 좌표를 중심으로 하여서 검사가 필요하다. 
    image_process.pixel_coord_RADEC curStar_RADEC = image_pro_o.new pixel_coord_RADEC();
    image_process.pixel_coord_RADEC foundStar_RADEC = image_pro_o.new pixel_coord_RADEC();
    cal_calculation.LambdaBeta_from_RADEC curStar_LambdaBeta = cal_calc_o.new LambdaBeta_from_RADEC();
    curStar_LambdaBeta.Lambda=0.0;
    curStar_LambdaBeta.Beta=0.0;
    
    
    // coord_x and coord_y are offsets from the map centre, so adding half the size gives bitmap
    // pixels, the space star_xy is compared in.
    for (int i=0;i<cal_calc_o.star_catalog_count;i++)
    {
      // A star counts when it lies within 3 px on both axes.
      if ((Math.abs((PolarCoordinateViewSize/2+coord_x)-cal_calc_o.star_xy[i][0])<3.0)&&
          (Math.abs((PolarCoordinateViewSize/2+coord_y)-cal_calc_o.star_xy[i][1])<3.0))
      {
        // 가장밝은 것만 남겨야 함.
        if (star_mag>cal_calc_o.star_catalog_array[i].visual_mag)
        {
          star_no=i;
          star_mag=cal_calc_o.star_catalog_array[i].visual_mag;
          curStar_RADEC=image_pro_o.get_star_lon_lat(star_no,true); 
        }
      }
    }
    // star_no 0 stands for 'no star found'.
    if (star_no!=0) // 별이 잡혔으면...
    {
      foundStar_RADEC=image_pro_o.get_star_lon_lat(star_no,false);
      // 89 marks 'no constellation matched' among the 88 names searched.
      constel_name_no= 89; // 별자리
      for (int i=0;i<88;i++)
      {
        if (cal_calc_o.star_catalog_array[star_no].Constellation.equals(cal_calc_o.constell_name_array[i].NAME))
        {
          constel_name_no=i;
          break;
        }
      }
      String Constel_name_found="";
      // The constellation line appears only when the star's Constellation code equals one of the
      // names.
      if (constel_name_no!=89) Constel_name_found=String.format("%s %s자리",cal_calc_o.constell_name_array[constel_name_no].NAME_ENG,cal_calc_o.constell_name_array[constel_name_no].NAME_KOR);
      
      String st_eastern="";
      // Stars with su28_number 0 get no Eastern line; a total of 1 leaves out the star's number
      // within its group.
      if (cal_calc_o.star_catalog_array[star_no].su28_number!=0)
      {
        if (cal_calc_o.star_catalog_array[star_no].su28_star_total!=1)
        {
          st_eastern=String.format("%s%d %s%d/%d %s %s",cal_calc_o.st_name_3_28[cal_calc_o.star_catalog_array[star_no].su28_number],cal_calc_o.star_catalog_array[star_no].su28_order,cal_calc_o.star_catalog_array[star_no].Name_Group,cal_calc_o.star_catalog_array[star_no].su28_star_no,cal_calc_o.star_catalog_array[star_no].su28_star_total,cal_calc_o.star_catalog_array[star_no].Name_Kor,cal_calc_o.star_catalog_array[star_no].Name_China);
        }
        else
        {
          st_eastern=String.format("%s%d %s %s %s",cal_calc_o.st_name_3_28[cal_calc_o.star_catalog_array[star_no].su28_number],cal_calc_o.star_catalog_array[star_no].su28_order,cal_calc_o.star_catalog_array[star_no].Name_Group,cal_calc_o.star_catalog_array[star_no].Name_Kor,cal_calc_o.star_catalog_array[star_no].Name_China);
        }
      }
      // Ecliptic coordinates are computed from the apparent RA and DEC with
      // cal_calc_o.g_earth_ecl.
      curStar_LambdaBeta=cal_calc_o.get_LamdaBeta_from_RADEC(curStar_RADEC.RA,curStar_RADEC.DEC,cal_calc_o.g_earth_ecl);
      otxt=String.format("NO=%d MAG=%1.2f %s %s\n2000.0 %s %s\n%s %s %s\n%s %s\n%s\n%s %s\n%s %s\n\n\n",
          star_no,cal_calc_o.star_catalog_array[star_no].visual_mag,cal_calc_o.star_catalog_array[star_no].Constellation,cal_calc_o.star_catalog_array[star_no].Constellation_name,
          cal_calc_o.get_string_lonhms_degree((float)foundStar_RADEC.RA),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
          cal_calc_o.get_string_lonhms_degree((float)curStar_RADEC.RA),cal_calc_o.get_string_latdms_degree((float)curStar_RADEC.DEC),st_current,
          cal_calc_o.get_string_Lambda_beta(curStar_LambdaBeta.Lambda,curStar_LambdaBeta.Beta),
          st_eastern,
          cal_calc_o.star_catalog_array[star_no].Name_Star_location,
          cal_calc_o.star_catalog_array[star_no].Name_old,cal_calc_o.star_catalog_array[star_no].Name_Eng,
          Constel_name_found);       
          
    }
    //////////////////////////////////
    //////////// 커서 근처의 실시간으로 발생하는 행성간의 이벤트를 체크한다 /////
    int planet_no,event_no=-1;
    double RA,DEC; // 이벤트 발생 위치
    double newRA,newDEC; // 이벤트 터치 위치
    double newRA2,newDEC2; // 이벤트 터치 위치2
    
    // Events are checked in order, and the first whose either body lies within 0.5° in both RA and
    // DEC is taken.
    for (int i=0;i<cal_calc_o.event_result_count;i++)
    {
      // Each event stores positions for several bodies; the ones used are the entries of its first
      // and second body.
      planet_no=cal_calc_o.planet_event_result_planet1[i];
      RA=(cal_calc_o.planet_event_result_position[i][planet_no].RA);
      DEC=(cal_calc_o.planet_event_result_position[i][planet_no].DEC);
      newRA=RA;
      newDEC=DEC;
      planet_no=cal_calc_o.planet_event_result_planet2[i];
      RA=(cal_calc_o.planet_event_result_position[i][planet_no].RA);
      DEC=(cal_calc_o.planet_event_result_position[i][planet_no].DEC);
      newRA2=RA;
      newDEC2=DEC;
      // 아래와 같이 0.5정도 영역이면 선택할 수 있도록 처리가 필요하다
      if (((Math.abs(fixed_RD.RA-newRA)<0.5)&&(Math.abs(fixed_RD.DEC-newDEC)<0.5))||
          ((Math.abs(fixed_RD.RA-newRA2)<0.5)&&(Math.abs(fixed_RD.DEC-newDEC2)<0.5)))
      {
        event_no=i;
        break;
      }          
    }
    // Names default to Korean and switch to English for T_English.
    String st_planet_name1="";
    String st_planet_name2="";
    // The event text lists its time, kind, both bodies' positions and their ecliptic differences.
    if (event_no!=-1)
    {
      planet_no=cal_calc_o.planet_event_result_planet1[event_no];
      int planet_no2=cal_calc_o.planet_event_result_planet2[event_no];
      st_planet_name1=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet1[event_no]].Name_Kor;
      st_planet_name2=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet2[event_no]].Name_Kor;
      if (lang_mode==T_English)
      {
        st_planet_name1=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet1[event_no]].Name_Eng;
        st_planet_name2=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet2[event_no]].Name_Eng;
      }
      otxt=String.format("%s %s %s %s\n%s %s %s\n%s %s\n%s %s %s\n%s %s\nΔλ=%3.3f˚ Δβ=%2.3f˚\n\n\n\n",
          cal_calc_o.get_string_time_local(cal_calc_o.planet_event_result_position[event_no][0].time,time_offset),cal_calc_o.get_Planet_event_string(event_no),st_planet_name1,st_planet_name2,
          st_planet_name1,cal_calc_o.get_string_lonhms_degree((float)cal_calc_o.planet_event_result_position[event_no][planet_no].RA),cal_calc_o.get_string_latdms_degree((float)cal_calc_o.planet_event_result_position[event_no][planet_no].DEC),st_planet_name1,cal_calc_o.get_string_Lambda_beta(cal_calc_o.planet_event_result_position[event_no][planet_no].RAMDA,cal_calc_o.planet_event_result_position[event_no][planet_no].BETA),
          st_planet_name2,cal_calc_o.get_string_lonhms_degree((float)cal_calc_o.planet_event_result_position[event_no][planet_no2].RA),cal_calc_o.get_string_latdms_degree((float)cal_calc_o.planet_event_result_position[event_no][planet_no2].DEC),st_planet_name2,cal_calc_o.get_string_Lambda_beta(cal_calc_o.planet_event_result_position[event_no][planet_no2].RAMDA,cal_calc_o.planet_event_result_position[event_no][planet_no2].BETA),
          cal_calc_o.planet_event_result_position[event_no][planet_no].RAMDA-cal_calc_o.planet_event_result_position[event_no][planet_no2].RAMDA,cal_calc_o.planet_event_result_position[event_no][planet_no].BETA-cal_calc_o.planet_event_result_position[event_no][planet_no2].BETA);       
    }
    //////////// 커서 근처의 행성(해, 달 포함)을 찾는다 //////////
    planet_no=-1;
    // Column 1 of planet_position is used for each of the nine bodies; the first within 0.3° in
    // both coordinates wins.
    for (int i=0;i<9;i++)
    {
      RA=(cal_calc_o.planet_position[i][1].RA);
      DEC=(cal_calc_o.planet_position[i][1].DEC);
      newRA=RA;
      newDEC=DEC;
      if ((Math.abs(fixed_RD.RA-newRA)<0.3)&&(Math.abs(fixed_RD.DEC-newDEC)<0.3))
      {
        planet_no=i;
        foundStar_RADEC.RA=RA;
        foundStar_RADEC.DEC=DEC;
        break;
      }          
    }
    // A body match overrides both star and event text.
    if (planet_no!=-1)
    {
      curStar_LambdaBeta=cal_calc_o.get_LamdaBeta_from_RADEC(foundStar_RADEC.RA,foundStar_RADEC.DEC,cal_calc_o.g_earth_ecl);
      String st_planet_name=cal_calc_o.planet_info_array[planet_no].Name_Kor;
      String st_aux;
      if (lang_mode==T_English)
      {
        st_planet_name=cal_calc_o.planet_info_array[planet_no].Name_Eng;
      }
      // Case 1 adds the lunar date, elongation and a distance in km, case 0 a distance in AU, and
      // the default case elongations and distances in AU.
      switch (planet_no)
      {
        case 1: // 달
          // The lunar date and moon age are taken for image_pro_o.cross_hair_time.
          String st_lunar_date=cal_calc_o.get_lunar_date_moon_age(image_pro_o.cross_hair_time,true);
          st_aux=String.format("태양이각=%3.3f˚ 지구까지 거리=%6.2fkm",cal_calc_o.planet_position[planet_no][1].elongation_moon,cal_calc_o.planet_position[planet_no][1].planet_distance);
          if (lang_mode==T_English)
          {
            st_aux=String.format("Sun Elong=%3.3f˚ Earth dist=%6.2fkm",cal_calc_o.planet_position[planet_no][1].elongation_moon,cal_calc_o.planet_position[planet_no][1].planet_distance);
          }
          
          // The first coordinate line subtracts image_pro_o.Precession_dRA from the RA and is
          // labelled 2000.0; the second shows the RA as computed.
          otxt=String.format("%s %s\n2000.0 %s %s\n%s %s %s\n%s %s\n%s\n%s\n\n\n\n",
              st_planet_name,
              cal_calc_o.get_string_time_local(image_pro_o.cross_hair_time,time_offset),
              cal_calc_o.get_string_lonhms_degree((float)(foundStar_RADEC.RA-image_pro_o.Precession_dRA)),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_lonhms_degree((float)foundStar_RADEC.RA),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_Lambda_beta(curStar_LambdaBeta.Lambda,curStar_LambdaBeta.Beta),
              st_lunar_date,
              st_aux);
          break;
        case 0:
          st_aux=String.format("지구까지 거리=%2.10fAU",cal_calc_o.planet_position[planet_no][1].planet_radius);
          if (lang_mode==T_English)
          {
            st_aux=String.format("Distance to Earth=%2.10fAU",cal_calc_o.planet_position[planet_no][1].planet_radius);
          }          
          otxt=String.format("%s %s\n2000.0 %s %s\n%s %s %s\n%s %s\n%s\n\n\n\n",
              st_planet_name,
              cal_calc_o.get_string_time_local(image_pro_o.cross_hair_time,time_offset),
              cal_calc_o.get_string_lonhms_degree((float)(foundStar_RADEC.RA-image_pro_o.Precession_dRA)),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_lonhms_degree((float)foundStar_RADEC.RA),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_Lambda_beta(curStar_LambdaBeta.Lambda,curStar_LambdaBeta.Beta),
              st_aux);
          break;
        default:
          st_aux=String.format("태양이각=%3.3f˚ 태양까지 거리=%2.5fAU\n 지구까지 거리=%2.5fAU, 달이각=%3.3f˚",cal_calc_o.planet_position[planet_no][1].elongation,cal_calc_o.planet_position[planet_no][1].planet_radius,cal_calc_o.planet_position[planet_no][1].planet_distance,cal_calc_o.planet_position[planet_no][1].elongation_moon);
          if (lang_mode==T_English)
          {
            st_aux=String.format("Sun Elong=%3.3f˚ Sun Dist=%2.5fAU\n Earth Dist=%2.5fAU, Moon Elong=%3.3f˚",cal_calc_o.planet_position[planet_no][1].elongation,cal_calc_o.planet_position[planet_no][1].planet_radius,cal_calc_o.planet_position[planet_no][1].planet_distance,cal_calc_o.planet_position[planet_no][1].elongation_moon);
          }
          
          otxt=String.format("%s %s\n2000.0 %s %s\n%s %s %s\n%s %s\n%s\n\n\n\n",
              st_planet_name,
              cal_calc_o.get_string_time_local(image_pro_o.cross_hair_time,time_offset),
              cal_calc_o.get_string_lonhms_degree((float)(foundStar_RADEC.RA-image_pro_o.Precession_dRA)),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_lonhms_degree((float)foundStar_RADEC.RA),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_Lambda_beta(curStar_LambdaBeta.Lambda,curStar_LambdaBeta.Beta),
              st_aux);
          break;
      }
    }
    // Empty when nothing was found, which clears the previous description.
    cross_hair_info.setText(otxt);
	} 
		
		/**
		 * Maps a point in the polar star-map view, measured from its centre, to RA/DEC in degrees.
		 * A distance of view_radius from the centre spans 180 degrees of declination; with
		 * view_radius 600, distances 0, 300 and 600 give DEC 90, 0 and -90.
		 */
		public image_process.pixel_coord_RADEC get_RADec_from_XY(float x, float y, float view_radius)
		{
			image_process.pixel_coord_RADEC pixel_RD =image_pro_o.new pixel_coord_RADEC();;
			// Distance from the centre in bitmap pixels.
			double dist = Math.sqrt(x*x + y* y);

			pixel_RD.DEC = ((dist*180)/view_radius-90)*(-1);
			// atan2(y, x) gives the direction of the point in degrees. Shifted by ref_shift_lon
			// and 180 and normalised by degreelow, it becomes RA.
			double coord_RA_rad=Math.atan2(y,x);
			double coord_RA = 180*coord_RA_rad/Math.PI;
			pixel_RD.RA = cal_calc_o.degreelow(coord_RA-image_pro_o.ref_shift_lon-180);

			// For the south-pole chart the result is mirrored: DEC changes sign and RA becomes 180
			// - RA.
			if( image_pro_o.current_center_point == image_pro_o.Dsouththpole){
				pixel_RD.DEC = -1 * pixel_RD.DEC;
				pixel_RD.RA  = cal_calc_o.degreelow(-1 * pixel_RD.RA + 180);
			}else if(image_pro_o.current_center_point == image_pro_o.Dcurrentposition){
				image_process.pixel_coord_RADEC from_RD, new_RD;

				from_RD = image_pro_o.new pixel_coord_RADEC();

				from_RD.RA = pixel_RD.RA + image_pro_o.ref_shift_lon -90; 
				from_RD.DEC = pixel_RD.DEC;
				new_RD = image_pro_o.get_RADec_moved(from_RD,0,90-image_pro_o.current_ceilingRADEC.DEC);
				pixel_RD.RA = cal_calc_o.degreelow(new_RD.RA + image_pro_o.current_ceilingRADEC.RA -180);
				pixel_RD.DEC = new_RD.DEC;
			}
			return pixel_RD;
		}

	/**
	 * Creates the month grid: seven rows of up to seven FrameLayout cells, each with six stacked
	 * TextViews, plus the header widgets and the sky-map input views; then it attaches them all.
	 * Cell width is a seventh of the screen, and cell height is 4/29 of the screen height in
	 * portrait and 4/32 in landscape, so 2340 px gives 322.
	 */
	public void createViewItem()	{

		// Width and height are kept in fields because setLayoutParams and the cell margins below
		// depend on them.
		m_cWidth = m_targetLayout.getResources().getDisplayMetrics().widthPixels /7;

		// Portrait uses a larger share of the height because the cells carry more stacked text.
		if(mode_hv == ORIENTATION_PORTRAIT) {
			m_cHeight = (bottom_layout.getResources().getDisplayMetrics().heightPixels * 4)/29;
		}
		else {
			m_cHeight = (bottom_layout.getResources().getDisplayMetrics().heightPixels * 4)/32;
		}
		
		if(lang_mode == T_English)  Title_text1.setText("CAL20000");
		else Title_text1.setText("진짜만세력");
		Title_text1.setTextColor(Color.WHITE);

		if(lang_mode == T_English)  Title_text2.setText("STARMAP");
		else Title_text2.setText("천문도"); 
		Title_text2.setTextColor(m_color.m_button_blue);
		// Releasing the STARMAP title opens the polar sky map and shows or hides the save button
		// by image_save_enable.
		Title_text2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN) Title_text2.setTextColor(Color.WHITE);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Title_text2.setTextColor(m_color.m_button_blue);
					create_image_view();
					if(image_save_enable == false) saveImageButton.setVisibility(View.INVISIBLE);
					else saveImageButton.setVisibility(View.VISIBLE);
				}
				return true;
			}
		});

		Title_Year_month_text.setTextColor(Color.WHITE);
		
		// New fields on each build; removeallview_main detached the old ones.
		year_month[0] = new EditText(Main_context);
		year_month[1] = new EditText(Main_context);

		year_month[0].setLines(1);
		year_month[1].setLines(1);
		// The year may be signed; the month may not.
		year_month[0].setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
		year_month[1].setInputType(InputType.TYPE_CLASS_NUMBER);
		year_month[0].setText(""+year);
		year_month[1].setText(""+month);

		bottom_layout.setOrientation(LinearLayout.VERTICAL);
		
		// Each row has a separator line above it and a horizontal layout holding the cells.
		for(int r=0;r<7;r++){
			m_hLine[r] = new LinearLayout(Main_context);				// Line 별 Layout Object 생성
			m_hlinelayout[r] = new LinearLayout(Main_context);			// Line용 Layout Object 생성
			m_hlinelayout[r].setOrientation(LinearLayout.HORIZONTAL);	// Line용 Layout 방향 지정
			m_hlinelayout[r].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));	
			
			for(int c=0; c<7;c++){
				int cell_no = r*7 + c;
				// Cells 45-47 are skipped; row 6 column 2 (cell 44) holds Last_line_info instead
				// and gets a wider layout in setLayoutParams.
				if((cell_no>44) && (cell_no<48)) continue;
				
				m_vLine[r][c] = new LinearLayout(Main_context);
				// A vertical separator goes only before cells numbered below 45.
				if(cell_no<45)	m_hlinelayout[r].addView(m_vLine[r][c]);	// 45개만 Line표시
				
				// The cell is a FrameLayout, so its texts overlap and are placed by margins alone.
				m_vcell_btn[r][c] = new FrameLayout(Main_context);
				m_hlinelayout[r].addView(m_vcell_btn[r][c]);

				// Portrait margins: day at the top left; solar term to the right at 3/5 of the
				// width; sexagenary day, kimoon and lunar date lower down at 1.8, 3.1 and 4.2 of
				// 5.5 cell heights.
				if(mode_hv == ORIENTATION_PORTRAIT){			// portrait day cell layout
					for(int i=0; i<6; i++){
						m_daydatacell[r][c][i]=new TextView(Main_context);
						FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,Gravity.NO_GRAVITY);
						if(i==TYPE_Day_sday){
							param.setMargins(0, 0, 0, 0);} 				// 양력 day
						if(i==TYPE_Day_lunar){
							param.topMargin = (int)(m_cHeight * 4.2/5.5);}			// 음력 day
						if(i==TYPE_Day_s60_ku){
							param.setMargins(0, (int)(m_cHeight * 1.8/5.5),0,0);}		// 간지
						if(i==TYPE_Day_kimoon){
							param.setMargins(0, (int)(m_cHeight * 3.1/5.5),0,0);}		// 기문
						if(i==TYPE_Day_julgi){
							param.setMargins(m_cWidth*3/5,0,0,0);}					// 절기
						m_daydatacell[r][c][i].setLayoutParams(param); 	// Parameter를 Layout에 적용
					}
				}else{											//  landscape day cell layout

					// Landscape margins: day top left; sexagenary day and kimoon in a middle
					// column at 1.6/5 of the width; term at 4/5; lunar date at 2/3.5 of the
					// height.
					for(int i=0;i<6;i++){
						m_daydatacell[r][c][i]=new TextView(Main_context);
						FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,Gravity.NO_GRAVITY);
						if(i==TYPE_Day_sday){
							param.setMargins(0, 0, 0, 0);
						}
						if(i==TYPE_Day_julgi){
							param.setMargins(m_cWidth * 4/5,0,0,0);
						}
						if(i==TYPE_Day_lunar){
							param.topMargin=(int)(m_cHeight*2/3.5);
						}
						if(i==TYPE_Day_s60_ku){
							param.setMargins((int)(m_cWidth * 1.6/5),0,0,0);
						}
						if(i==TYPE_Day_kimoon){
							param.setMargins((int)(m_cWidth * 1.6/5), (int)(m_cHeight * 1.1/3),0,0);
						}
						m_daydatacell[r][c][i].setLayoutParams(param);
					}
				}
			}
		}
		
		// The query panel's views are created here once, then re-parented by
		// create_skymap_input_area on every rebuild.
		for(int i=0; i<12; i++) skymap_input[i] = new EditText(Main_context);
		for(int i=0; i<3*12; i++) 	input_up_down[i] = new TextView(Main_context);
		for(int i=0; i<22; i++)	planet_event_text[i]=new TextView(Main_context);
		
		// Views are attached only after all of them exist.
		createviewitem_addview();
	}

	/**
	 * Attaches header and grid to the target layout in screen order and marks the calendar as the
	 * current view.
	 */
	public void createviewitem_addview(){
		
		m_targetLayout.addView(up_layout);
		m_targetLayout.addView(bottom_layout);
		
		up_layout.addView(up_title_layout);
		up_title_layout.addView(Title_text1);
		up_title_layout.addView(Title_text2);
 		
		up_layout.addView(year_month[0]);
		up_layout.addView(year_month[1]);
		up_layout.addView(Title_Year_month_text);

		for(int i=0; i<7; i++){
			bottom_layout.addView(m_hLine[i]);
			bottom_layout.addView(m_hlinelayout[i]);
			for(int c=0; c<7;c++){
				int cell_no = i*7 + c;
				if((cell_no>44) && (cell_no<48)) continue;
				// Texts are added at explicit indices 0-5, so the stacking order follows the
				// TYPE_Day_ indices.
				for(int k=0; k<6; k++)	m_vcell_btn[i][c].addView(m_daydatacell[i][c][k],k);
			}
		}
		 // Cell 44 (row 6, column 2) holds the month's term and moon summary.
		 m_vcell_btn[6][2].addView(Last_line_info);
		// Switching to the calendar records mode 0, which initCalendar and backbutton_sel rely on.
		current_view_mode = 0;
	}

	/**
	 * Applies orientation, gravity, sizes and colours to the header and grid, and attaches the
	 * year and month field listeners.
	 */
	public void setLayoutParams()		{
		m_targetLayout.setGravity(Gravity.CENTER_VERTICAL);
		m_targetLayout.setOrientation(LinearLayout.VERTICAL);
		up_layout.setOrientation(LinearLayout.HORIZONTAL);
		up_layout.setGravity(Gravity.BOTTOM);
		up_title_layout.setOrientation(LinearLayout.VERTICAL);
		up_title_layout.setGravity( Gravity.BOTTOM);
		
		// In landscape the two title texts sit side by side instead of stacked.
		if(mode_hv ==  Configuration.ORIENTATION_LANDSCAPE){
			up_title_layout.setOrientation(LinearLayout.HORIZONTAL);
			up_title_layout.setGravity( Gravity.TOP);
		}
		if(mode_hv == ORIENTATION_PORTRAIT){
			// Header height is 3/5 of a cell in portrait and 8/10 in landscape.
			up_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,( m_cHeight)*3/5));
		}
		else{
			up_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,( m_cHeight)*8/10));
		}
		
		up_title_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		
		Title_text1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		Title_text2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

		// Year box 20% of the screen width, month box 12.5%.
		year_month[0].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width * 0.2),LayoutParams.MATCH_PARENT));
		year_month[1].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width * 0.125),LayoutParams.MATCH_PARENT));
		
		Title_Year_month_text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
		Title_text1.setGravity(Gravity.CENTER_VERTICAL);
		Title_text2.setGravity(Gravity.CENTER_VERTICAL);

		year_month[0].setGravity(Gravity.CENTER_VERTICAL);
		year_month[1].setGravity(Gravity.CENTER_VERTICAL);
		Title_Year_month_text.setGravity(Gravity.CENTER_VERTICAL);
		
		// Listeners are attached on every build because the fields are new each time.
		setControl_btn_etext_click();

		bottom_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		bottom_layout.setGravity(Gravity.BOTTOM);

		// Row separators are m_lineSize tall and span the width.
		for(int i=0; i<7; i++) {				// 7 line 그리기
			m_hLine[i].setBackgroundColor(m_color.m_lineColor);
			m_hLine[i].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,m_lineSize)); 

			for(int c=0; c<7;c++){
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT) ; 
				int cell_no = i*7 + c;
				if((cell_no>44) && (cell_no<48)) continue;
				// The weekday row is a quarter of a cell high in portrait and two fifths in
				// landscape: a 322 px cell gives 80 or 128.
				if(i==0) {
					param.height = m_cHeight/4;
					if(mode_hv != ORIENTATION_PORTRAIT) param.height = m_cHeight * 2/5;
				}
				else param.height = m_cHeight;
				
				param.width=m_cWidth;
				// Cells numbered above 43 are four cells wide.
				if(cell_no>43) param.width = m_cWidth*4;		
				else param.width=m_cWidth;	
				m_vLine[i][c].setBackgroundColor(m_color.m_lineColor);
				m_vLine[i][c].setLayoutParams(new LinearLayout.LayoutParams(m_lineSize,LayoutParams.MATCH_PARENT)); 
				m_vcell_btn[i][c].setLayoutParams(param);
				// Cell colour comes from ColorParam here; setContentext later sets the day cells
				// to white.
				m_vcell_btn[i][c].setBackgroundColor(m_color.m_cellColor);
			}
		}
	}

	 
	/**
	 * Both fields refresh the month when they lose focus or receive Enter.
	 */
	public void setControl_btn_etext_click(){
		year_month[0].setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				editfocuschanged(hasFocus);
			}
		});

		year_month[1].setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				editfocuschanged(hasFocus);
			}
		});
		
		year_month[0].setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The check ignores the action, so one press refreshes on both ACTION_DOWN and
				// ACTION_UP. Returning false lets the field still handle the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER) editfocuschanged(false);
				return false;
			}
		});
		
		year_month[1].setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) editfocuschanged(false);
				return false;
			}
		});
	}

	/**
	 * Only losing focus refreshes; gaining it does nothing.
	 */
	public void editfocuschanged(boolean hasFocus){
		if( hasFocus == false) {
			setContentext();
		}
	}
	/**
	 * Decrements the year; preMonth relies on this when wrapping.
	 */
	public void preYear() {
		int i;

		// An empty or non-numeric field counts as the year last shown.
		try { i = Integer.parseInt(year_month[0].getText().toString().replaceAll("\\p{Space}", "")); } catch (NumberFormatException e) { i = last_year; }
		i--;
		year_month[0].setText(""+i);
		setContentext();
	}

	/**
	 * An unreadable year counts as last_year; the year is raised by one and the month redrawn.
	 */
	public void nextYear() {
		int i;

		try { i = Integer.parseInt(year_month[0].getText().toString().replaceAll("\\p{Space}", "")); } catch (NumberFormatException e) { i = last_year; }
		i++;
		year_month[0].setText(""+i);
		setContentext();
	}

	public void preMonth() {
		int i;

		try { i = Integer.parseInt(year_month[1].getText().toString().replaceAll("\\p{Space}","")); } catch (NumberFormatException e) { i = last_month; }
		i--;
		// Going back from month 1 gives 12 of the previous year. setContentext then runs twice,
		// once inside preYear with the old month still shown.
		if(i<1){i=12;preYear();}
		year_month[1].setText(""+i);
		setContentext();
	}

	/**
	 * December + 1 wraps to January and advances the year first, so setContentext runs twice.
	 */
	public void nextMonth() {
		int i;

		try { i = Integer.parseInt(year_month[1].getText().toString().replaceAll("\\p{Space}", "")); } catch (NumberFormatException e) { i = last_month; }
		i++;
		// nextYear runs before the month field changes, so its redraw still shows December of the
		// new year.
		if(i>12){i=1;nextYear();}
		year_month[1].setText(""+i);
		setContentext();	
	}
	/**
	 * Handles codes typed into the year field in place of a year, matched by three fixed prefixes.
	 * The first, followed by a number, offers a dialog to change PolarCoordinateViewSize. The
	 * second turns saving on, and the third restores defaults for saving, GPS, language, location
	 * and size. For those two the fields change before the dialog shows, and the dialog only
	 * decides whether preferences are saved.
	 */
	public void decode_year_input_st(String st){
		int new_view_size;

		// The characters after the five-character prefix are read as the new size.
		if(st.startsWith("01019")){
			String in_st = st.substring(5,st.length());
			int input_number = 0;
			try{
				// A number that does not parse stays 0.
				input_number = Integer.parseInt(in_st);
			}
			catch(NumberFormatException e)
			{
			}
			new_view_size =input_number; 
			// Only numbers above 1200, or 0, bring up the dialog; 1 to 1200 are ignored. Accepting
			// 0 sets the size to 0, which initCalendar then replaces with the heap-based choice.
			if(input_number > 1200 || input_number ==0)
			{
					new AlertDialog
					.Builder(Main_context)
					.setTitle("천문도 해상도 변경")
					.setMessage("기존 해상도(" + PolarCoordinateViewSize + "x" + PolarCoordinateViewSize + ")를\n 새로 입력된 해상도(" + in_st + "x" + in_st
							+ ")로 바꿀까요?")
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {  
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The listener reads new_view_size, which is assigned only
									// once, so it can be captured by the inner class.
									PolarCoordinateViewSize = new_view_size;
									Main_O.save_preference_data();
								}
							}
							).setNegativeButton(android.R.string.no, null)
							.setCancelable(false)
							.create()
							.show();
			}
		}

		// The flag is set at once; the dialog only chooses whether to save it.
		if(st.startsWith("690903")) { super_save_enable = true;
		new AlertDialog
		.Builder(Main_context)
		.setTitle("Save 기능 항상 활성화")
		.setMessage("기능 항상 활성화")
		.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {  
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Main_O.save_preference_data();
					} 
				} ).setNegativeButton(android.R.string.no, null)
				.setCancelable(false)
				.create()
				.show();
		}
		// Defaults are restored at once, before the user answers.
		if(st.startsWith("690904")) {
			super_save_enable = false;
			bl_GPS_use = false;
			// -1 matches neither language constant; every language test in this class compares
			// with T_English, so Korean text is shown.
			lang_mode = -1; 
			location_longititude = 127.02399f;
			location_latitude = 37.634724f;
			PolarCoordinateViewSize = 0;

			new AlertDialog
			.Builder(Main_context)
			.setTitle("Save 기능 항상 비활성화")
			.setMessage("기능 항상 비활성화")
			.setPositiveButton(android.R.string.yes,
					new DialogInterface.OnClickListener() {  
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Main_O.save_preference_data();
						} 
					} ).setNegativeButton(android.R.string.no, null)
					.setCancelable(false)
					.create()
					.show();
		}
	}
	
	/**
	 * Reads and clamps the year and month fields and lets cal_calc_o compute that month, then
	 * fills the whole grid. That covers the title with the year and month stem-branches, the term
	 * and moon summary in cell 44, and for each day the date, lunar date, sexagenary day, kimoon
	 * or Julian date and solar term, with holiday and eclipse colours. It also installs the tap
	 * and swipe listener on each cell.
	 */
	public void setContentext() 
	{
		Title_text1.setTextSize(m_textSize * 0.8f);
		Title_text2.setTextSize(m_textSize * 0.8f);
		Title_Year_month_text.setTextSize(m_textSize * 0.7f);

		// Smaller field text in landscape, where the header is shorter.
		if (mode_hv == ORIENTATION_PORTRAIT){
			year_month[0].setTextSize(m_textSize * 0.8f);
			year_month[1].setTextSize(m_textSize * 0.8f);
		}
		else{
			year_month[0].setTextSize(m_textSize * 0.65f);
			year_month[1].setTextSize(m_textSize * 0.65f);
		}
		String year_input_st = year_month[0].getText().toString();
		year_input_st=year_input_st.replaceAll("\\p{Space}", "");
		// A code is not a year: after decoding it, the field shows the last year again.
		if (year_input_st.length() > 5)
		{
			decode_year_input_st(year_input_st);
			year=last_year;
			year_month[0].setText("" + year);
		}
		
		// If either field does not parse, both values fall back to the last month shown.
		try
		{
			year=Integer.parseInt(year_month[0].getText().toString().replaceAll("\\p{Space}", ""));
			month=Integer.parseInt(year_month[1].getText().toString().replaceAll("\\p{Space}", ""));
			
		}
		catch(NumberFormatException e)
		{
			year=last_year;
			month=last_month;
			year_month[0].setText("" + year);
			year_month[1].setText("" + month);
		}

		// Years are held in -9999..10000; going below jumps to January -9999, and going above to
		// December 10000.
		if(year < -9999){
			year = -9999;
			month = 1;
		}
		
		if(year > 10000)
		{
			year = 10000;
			month = 12;
		}
		
		// An out-of-range month keeps the previous month.
		if (month < 1 || month>12) month = last_month;

		year_month[0].setText("" + year);
		year_month[1].setText("" + month);

		
		
		// Redrawing the same month first restores the cached title, and a new month is reported to
		// the tracker; both paths rebuild the title below.
		if ((year == last_year) && (month == last_month))
		{
			Title_Year_month_text.setText("");
			Title_Year_month_text.append(sp_year_month_text);			
		}
		else
		{
			Main_O.send_tracker_data("Month", String.format("Month %d-%d", year, month));
		}
		// Stored before the calculation, so a later unreadable field falls back to this month.
		last_year = year;
		last_month = month;		

		// cal_calculation_create must run before any day_value, smonth_info or lmonth_info read
		// below, since all of them describe the month passed here.
		cal_calc_o.cal_calculation_create(year, month);

		Last_line_info.setTextColor(Color.BLACK);

		// The summary starts with the entry-term label, then the term name and time.
		Last_line_info.setText("入氣:");

		SpannableStringBuilder sp_txt = new SpannableStringBuilder("");
		sp_txt.append(cal_calc_o.monthst[cal_calc_o.smonth_info[1].ingi.name]);
		// Spans 0-2 colour the first two characters of the term name with that term's colours.
		sp_txt.setSpan(new ForegroundColorSpan(cal_calc_o.month_color[cal_calc_o.smonth_info[1].ingi.name]), 0, 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp_txt.setSpan(new BackgroundColorSpan(cal_calc_o.month_bgcolor[cal_calc_o.smonth_info[1].ingi.name]), 0, 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Last_line_info.append(sp_txt);
		sp_txt.clear();
		
		cal_calculation.date_cal date_temp;

		// The term time is shifted by 540 + time_offset minutes through getdatebymin before its
		// month, day, hour and minute are printed.
		date_temp = cal_calc_o.getdatebymin(540 + time_offset, cal_calc_o.smonth_info[1].ingi.date);
		String Last_line_info_st = date_temp.month + "月 " + date_temp.day
				+ "日 " + date_temp.hour + "時 " + date_temp.min + "分 ";
		// Portrait breaks the summary into shorter lines.
		if (mode_hv == ORIENTATION_PORTRAIT) {
			Last_line_info_st += "\n";
		}
		Last_line_info_st += "中氣:";
		Last_line_info.append(Last_line_info_st);

		sp_txt.append(cal_calc_o.monthst[cal_calc_o.smonth_info[1].mingi.name]);
		sp_txt.setSpan(new ForegroundColorSpan(cal_calc_o.month_color[cal_calc_o.smonth_info[1].mingi.name]), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp_txt.setSpan(new BackgroundColorSpan(cal_calc_o.month_bgcolor[cal_calc_o.smonth_info[1].mingi.name]), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Last_line_info.append(sp_txt);
		sp_txt.clear();
		
		date_temp = cal_calc_o.getdatebymin(540 + time_offset,
				cal_calc_o.smonth_info[1].mingi.date);
		Last_line_info_st = date_temp.month + "月 " + date_temp.day + "日 "
				+ date_temp.hour + "時 " + date_temp.min + "分 \n";
		Last_line_info.append(Last_line_info_st);

		// The year and month stem-branches are read from row 18 of day_value.
		String tst = cal_calc_o.ganji[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Year]];
		tst += "年";
		
		// Nine-star characters are added only for 1880 to 2055, which also moves the month
		// stem-branch spans below.
		if ((year>1879) && (year <2056) )
		{
			tst += cal_calc_o.kusung[cal_calc_o.smonth_info[1].ku_year][0];
		}
		tst += " ";
		tst += cal_calc_o.ganji[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month]];
		tst += "月";
		
		if ((year>1879) && (year <2056) )
		{
			tst += cal_calc_o.kusung[cal_calc_o.smonth_info[1].ku_month][0];
			

			sp_year_month_text.clear();
			sp_year_month_text.append(tst);
			
			// With the nine-star characters the title runs stem, branch, year mark, star, space,
			// stem, branch, month mark, star, so the stars sit at 3 and 8 and the month stem and
			// branch at 5 and 6. Without them the month pair moves to 4 and 5. These offsets
			// assume ganji entries are two characters long.
			sp_year_month_text.setSpan(new ForegroundColorSpan(cal_calc_o.kusung_color[cal_calc_o.smonth_info[1].ku_year]), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp_year_month_text.setSpan(new BackgroundColorSpan(cal_calc_o.kusung_bg_color[cal_calc_o.smonth_info[1].ku_year]), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp_year_month_text.setSpan(new ForegroundColorSpan(cal_calc_o.kusung_color[cal_calc_o.smonth_info[1].ku_month]), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp_year_month_text.setSpan(new BackgroundColorSpan(cal_calc_o.kusung_bg_color[cal_calc_o.smonth_info[1].ku_month]), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
		}
		else
		{
			sp_year_month_text.clear();
			sp_year_month_text.append(tst);

		}
		
		
		// Stem colour comes from the sexagenary index mod 10 and branch colour from the index mod
		// 12: index 17 gives stem 7 and branch 5.
		sp_year_month_text.setSpan(new ForegroundColorSpan(cal_calc_o.gan_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Year] % 10]), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp_year_month_text.setSpan(new BackgroundColorSpan(cal_calc_o.gan_bg_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Year] % 10]), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp_year_month_text.setSpan(new ForegroundColorSpan(cal_calc_o.ji_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Year] % 12]), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp_year_month_text.setSpan(new BackgroundColorSpan(cal_calc_o.ji_bg_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Year] % 12]), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		if ((year>1879) && (year <2056) )
		{
			sp_year_month_text.setSpan(new ForegroundColorSpan(cal_calc_o.gan_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 10]), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp_year_month_text.setSpan(new BackgroundColorSpan(cal_calc_o.gan_bg_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 10]), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp_year_month_text.setSpan(new ForegroundColorSpan(cal_calc_o.ji_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 12]), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
			sp_year_month_text.setSpan(new BackgroundColorSpan(cal_calc_o.ji_bg_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 12]), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		else
		{
		
			sp_year_month_text.setSpan(new ForegroundColorSpan(cal_calc_o.gan_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 10]), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp_year_month_text.setSpan(new BackgroundColorSpan(cal_calc_o.gan_bg_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 10]), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp_year_month_text.setSpan(new ForegroundColorSpan(cal_calc_o.ji_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 12]), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
			sp_year_month_text.setSpan(new BackgroundColorSpan(cal_calc_o.ji_bg_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 12]), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// Cleared first, then set from the rebuilt spans.
		Title_Year_month_text.setText("");
		Title_Year_month_text.setText(sp_year_month_text);

		// day counts the dates written so far; date_set turns on at the first day's column and off
		// after the last day.
		day = 0;
		boolean date_set = false;

		// Row 0 holds weekday names, Sunday in red and Saturday in blue.
		for (int i = 0; i < 7; i++) 
		{
			m_daydatacell[0][i][TYPE_Day_sday].setTextColor(Color.BLACK); // 일
			if (i == 0) m_daydatacell[0][i][TYPE_Day_sday].setTextColor(Color.RED); // 일 
			if (i == 6) m_daydatacell[0][i][TYPE_Day_sday].setTextColor(Color.BLUE); // 일

			if (lang_mode==T_English)
			{
				m_daydatacell[0][i][TYPE_Day_sday].setText(cal_calc_o.weekday_eng[i]);
			}
			else
			{
				m_daydatacell[0][i][TYPE_Day_sday].setText(cal_calc_o.weekday_kor[i]);
			}
			
			// Landscape headers use a smaller size to fit the shorter row.
			if (mode_hv != ORIENTATION_PORTRAIT) {
				m_daydatacell[0][i][TYPE_Day_sday].setTextSize(m_textSize * 0.65f); // 일요일크기
			}
			m_daydatacell[0][i][TYPE_Day_sday].setGravity(Gravity.TOP);
		}

		// Rows 1-6 hold the dates.
		for (int j = 1; j < 7; j++) 
		{
			for (int i = 0; i < 7; i++) 
			{
				int Day_CellNo = j * 7 + i;
				// Cells 45-47 do not exist and are skipped.
				if (((Day_CellNo <= 44) || (Day_CellNo >= 48))) {
					m_daydatacell[j][i][TYPE_Day_sday].setTextSize(m_textSize * 1.0f); // 달력날짜
					m_daydatacell[j][i][TYPE_Day_lunar].setTextSize(m_textSize * 0.65f); // 음력 날짜
					m_daydatacell[j][i][TYPE_Day_s60_ku].setTextSize(m_textSize * 0.60f); // 세세력 구성
					m_daydatacell[j][i][TYPE_Day_kimoon].setTextSize(m_textSize * 0.60f);
					m_daydatacell[j][i][TYPE_Day_julgi].setTextSize(m_textSize * 0.60f);
					Last_line_info.setTextSize(m_textSize * 0.6f); // 안내창

					// Dates begin at row 1, in the column of day 1's weekday: weekday 3 puts day 1
					// in row 1, column 3.
					if ((day == 0) && (cal_calc_o.day_value[0][cal_calc_o.TYPE_Weekday] == i)) {
						date_set = true;
					}

					// Only cells that hold a date get the date texts; the others are cleared or
					// become the Info cell below.
					if (date_set) {
						day++;
						// 그레고리력 날짜
						m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.BLACK);		

						m_daydatacell[j][i][TYPE_Day_sday].setText("" + day);

						if (i == 0)	m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.RED);
						if (i == 6)	m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.BLUE);
						
						// The first of January is marked red.
						if ((day == 1) && (month == 1)) {							
							m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.RED);							
						}
						
						
						// 세세력 60단위 구성
						m_daydatacell[j][i][TYPE_Day_s60_ku].setTextColor(Color.BLACK);
						m_daydatacell[j][i][TYPE_Day_s60_ku].setBackgroundColor(Color.WHITE);
						
						// The day's stem-branch, plus its nine-star character between 1880 and
						// 2055, coloured with the same mod-10 and mod-12 rule as the title.
						tst = cal_calc_o.ganji[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S60_Day]];
						
						
						
						if ((year>1879) && (year <2056) )
						{
							tst += cal_calc_o.kusung[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_gusung]][0];
						}
						
						// The spans index into this text, so the nine-star character at position 2
						// exists only inside the 1880-2055 range.
						SpannableStringBuilder sp_txt1 = new SpannableStringBuilder(tst);

						if ((year>1879) && (year <2056) )
						{
							sp_txt1.setSpan(new ForegroundColorSpan(cal_calc_o.kusung_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_gusung]]), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							sp_txt1.setSpan(new BackgroundColorSpan(cal_calc_o.kusung_bg_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_gusung]]), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
						}
						
						
						
						sp_txt1.setSpan(new ForegroundColorSpan(cal_calc_o.gan_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S60_Day] % 10]), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						sp_txt1.setSpan(new BackgroundColorSpan(cal_calc_o.gan_bg_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S60_Day] % 10]), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						sp_txt1.setSpan(new ForegroundColorSpan(cal_calc_o.ji_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S60_Day] % 12]), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						sp_txt1.setSpan(new BackgroundColorSpan(cal_calc_o.ji_bg_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S60_Day] % 12]), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						m_daydatacell[j][i][TYPE_Day_s60_ku].setText(sp_txt1);						

						
						// Plain lunar month.day in blue, possibly replaced below.
						m_daydatacell[j][i][TYPE_Day_lunar].setTextColor(Color.BLUE);
						m_daydatacell[j][i][TYPE_Day_lunar].setText(
								cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Month] + "." + 
								cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day]);

						// The lunation this day belongs to, for its new-moon and full-moon data.
						cal_calculation.moon_info lunar_info = cal_calc_o.lmonth_info[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_L_Month_Value]];

						// Lunar day 1, the first of the solar month and the day of this lunation's
						// full moon get extra text; other days keep the plain lunar date.
						if ((cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] == 1) || (day == 1)
								|| ((day == lunar_info.moon_full.date.day)                                                   //음력 15일
										&& (month == lunar_info.moon_full.date.month))) 
						{

							cal_calculation.date_cal date_temp1;
							if ((cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] == 1) || (day == 1)) 
							{
								tst = "";
								
								
								// Leap lunar months get a prefix before the month.day text.
								if (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_yun_leaf] == 1) tst = "閏";
								tst += "" + cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Month] + "."
								 + cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] ;

								// eclipse 0 writes the plain lunar date, 1 adds the eclipse mark
								// in full colour, and any other value adds it dimmed through an
								// HTML font tag. The mark is added only on lunar day 1, not on a
								// day 1 that only opens the solar month.
								if (lunar_info.moon_new.eclipse == 0)
								{
									m_daydatacell[j][i][TYPE_Day_lunar].setText(tst);
								}
								else if (lunar_info.moon_new.eclipse == 1)
								{
									if (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] == 1)
									{
										tst += "日蝕 ";
										if (mode_hv == ORIENTATION_PORTRAIT)
										{
											m_daydatacell[j][i][TYPE_Day_lunar].setTextSize(m_textSize * 0.4f);
										}	
									}
									m_daydatacell[j][i][TYPE_Day_lunar].setText(tst);
								}
								else{
									if (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] == 1)
									{
										tst += "<font color=0xcccccc>日蝕</font>";
										if (mode_hv == ORIENTATION_PORTRAIT)
										{
											m_daydatacell[j][i][TYPE_Day_lunar].setTextSize(m_textSize * 0.4f);
										}	
									}
									m_daydatacell[j][i][TYPE_Day_lunar].setText(Html.fromHtml(tst));
								}

								// The new-moon time goes into the summary only when it falls in
								// this month and on lunar day 1.
								if ((lunar_info.moon_new.date.month == month)
										&& (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] == 1)) 
								{
									date_temp1 = cal_calc_o.getdatebymin(540 + time_offset, lunar_info.moon_new.date);
									Last_line_info_st = "合朔:" + date_temp1.month + "月 " + date_temp1.day + "日 " + date_temp1.hour
											+ "時 " + date_temp1.min + "分"
											+ lunar_info.moon_new.distance_rate;
									Last_line_info.append(Last_line_info_st);
									sp_txt1 = new SpannableStringBuilder("");	
									{
										// |ip| below 15.3 appends the first eclipse note in
										// m_eclipse, below 18.5 the second in m_eclipse_available;
										// larger values append nothing.
										if (Math.abs(lunar_info.moon_new.ip) < 15.3) {
											sp_txt1.append(" 日蝕 ");
											sp_txt1.setSpan(new ForegroundColorSpan(m_color.m_eclipse), 0, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											Last_line_info.append(sp_txt1);
										}
										else
											if (Math.abs(lunar_info.moon_new.ip) < 18.5) {										
												sp_txt1.append(" 日蝕可能");
												sp_txt1.setSpan(new ForegroundColorSpan(m_color.m_eclipse_available), 0, 5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												Last_line_info.append(sp_txt1);
											}
									}
								}
							}
							// Full-moon day: |ip| below 9.5 gives the full mark, below 12.2 a
							// dimmed one, otherwise none.
							if ((day == lunar_info.moon_full.date.day) && (month == lunar_info.moon_full.date.month)) 
							{
								tst = "" + cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] + "望 ";

								// Portrait shrinks the lunar text when the eclipse mark makes it
								// longer.
								if (Math.abs(lunar_info.moon_full.ip) < 9.5)
								{
									tst += "月蝕";
									if (mode_hv == ORIENTATION_PORTRAIT)
									{
										m_daydatacell[j][i][TYPE_Day_lunar].setTextSize(m_textSize * 0.45f);
									}	
									
									
									m_daydatacell[j][i][TYPE_Day_lunar].setText(tst);									
									
								} 
								else
									if (Math.abs(lunar_info.moon_full.ip) < 12.2) 
									{
										tst += "<font color=0xcccccc>月蝕</font>";
										if (mode_hv == ORIENTATION_PORTRAIT)
										{
											m_daydatacell[j][i][TYPE_Day_lunar].setTextSize(m_textSize * 0.45f);
										}	
										m_daydatacell[j][i][TYPE_Day_lunar].setText(Html.fromHtml(tst));
									}
									else
									{
										m_daydatacell[j][i][TYPE_Day_lunar].setText(tst);
									}

								// The full-moon time joins the summary only when it falls in the
								// month shown.
								if (lunar_info.moon_full.date.month == month)
								{
									// 해당월만 적용
									if (mode_hv == ORIENTATION_PORTRAIT && (day>14))
									{
										// In portrait a full moon after the 14th starts a new
										// summary line.
										Last_line_info.append("\n");
									}
									
									date_temp1 = cal_calc_o.getdatebymin(540 + time_offset, lunar_info.moon_full.date);

									
									
									Last_line_info_st = " 望  :" + date_temp1.month + "月 "+ date_temp1.day + "日 " + date_temp1.hour + "時 " + date_temp1.min
											+ "分"
											+ lunar_info.moon_full.distance_rate;
									Last_line_info.append(Last_line_info_st);
									sp_txt1 = new SpannableStringBuilder("");
									// Full moons use the 9.5 and 12.2 thresholds with the same
									// colours as the new-moon notes.
									if (Math.abs(lunar_info.moon_full.ip) < 9.5)
									{
										sp_txt1.append(" 月蝕  ");
										sp_txt1.setSpan(new ForegroundColorSpan(m_color.m_eclipse), 0, 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										Last_line_info.append(sp_txt1);
									}
									else
									 if (Math.abs(lunar_info.moon_full.ip) < 12.2)
										{									
										 sp_txt1.append(" 月蝕可能  ");
										 sp_txt1.setSpan(new ForegroundColorSpan(m_color.m_eclipse_available), 0, 5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										 Last_line_info.append(sp_txt1);
									}
									Last_line_info.append("\n");
								}
							}
						}
						// 설정달력에 따른 음력 무료공휴일 음력설날
						if (((cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Month] == 1)
									&& (1 == cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day])
									&& (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_yun_leaf] == 0))) 
						{
							// Lunar holidays: a non-leap 1.1 gets label 0 appended, 4.8 gets label
							// 1 with the text replaced, and 8.15 gets label 2. Each also turns the
							// date red.
							m_daydatacell[j][i][TYPE_Day_lunar].setTextColor(Color.RED);
							m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.RED);

							if (lang_mode==T_English)
							{							
								m_daydatacell[j][i][TYPE_Day_lunar].setText(m_daydatacell[j][i][TYPE_Day_lunar].getText()+ cal_calc_o.st_lunar_freeday_eng[0]);
							}
							else
							{
								m_daydatacell[j][i][TYPE_Day_lunar].setText(m_daydatacell[j][i][TYPE_Day_lunar].getText()+ cal_calc_o.st_lunar_freeday_kr[0]);
							}

							m_daydatacell[j][i][TYPE_Day_lunar].setTextSize(m_textSize * 0.55f);
						}
						// 음력 부처님오신날
						if (((cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Month] == 4)
									&& (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_yun_leaf] != 1)
									&& (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] == 8))) 
						{
							m_daydatacell[j][i][TYPE_Day_lunar].setTextColor(Color.RED);
							m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.RED);
							if (lang_mode==T_English)
							{														
								m_daydatacell[j][i][TYPE_Day_lunar].setText("4.8"+ cal_calc_o.st_lunar_freeday_eng[1]);
							}
							else
							{
								m_daydatacell[j][i][TYPE_Day_lunar].setText("4.8"+ cal_calc_o.st_lunar_freeday_kr[1]);
							}
							m_daydatacell[j][i][TYPE_Day_lunar].setTextSize(m_textSize * 0.45f);
						}
						// 음력 추석
						if ((cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Month] == 8)
								&& (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_yun_leaf] != 1)
								&& (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] == 15)) 
						{
							m_daydatacell[j][i][TYPE_Day_lunar].setTextColor(Color.RED);
							m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.RED);
							if (lang_mode==T_English)
							{														
								m_daydatacell[j][i][TYPE_Day_lunar].setText(m_daydatacell[j][i][TYPE_Day_lunar].getText() + cal_calc_o.st_lunar_freeday_eng[2]);
							}
							else
							{
								m_daydatacell[j][i][TYPE_Day_lunar].setText(m_daydatacell[j][i][TYPE_Day_lunar].getText() + cal_calc_o.st_lunar_freeday_kr[2]);
							}
							m_daydatacell[j][i][TYPE_Day_lunar].setTextSize(m_textSize * 0.55f);
						}

						// Magenta is used for solar terms and for Easter.
						m_daydatacell[j][i][TYPE_Day_julgi].setTextColor(Color.rgb(255, 0, 255)); // 절기, 부활절
						tst = "";
						// The entry term and the middle term show their names on their own day.
						if (day == cal_calc_o.smonth_info[1].ingi.date.day) {
							tst = cal_calc_o.monthst_kor[cal_calc_o.smonth_info[1].ingi.name];
						} else
							if (day == cal_calc_o.smonth_info[1].mingi.date.day) 
							{
								tst = cal_calc_o.monthst_kor[cal_calc_o.smonth_info[1].mingi.name];
							}

						// Easter appends label 3 when it falls in this month.
						if ((day == cal_calc_o.easter_day) && (month == cal_calc_o.easter_month)) 
						{
							if (lang_mode==T_English)
							{														
								tst += cal_calc_o.st_lunar_freeday_eng[3];
							}
							else
							{
								tst += cal_calc_o.st_lunar_freeday_kr[3];
							}
						}
						m_daydatacell[j][i][TYPE_Day_julgi].setText(tst);

						// Between 1880 and 2055 the fourth text shows the kimoon sign and number.
						// Outside that range, days whose Julian day number is from 0 to 2299160
						// show their Julian-calendar month and day instead, and other days show
						// nothing.
						if ((year>1879) && (year <2056) ) // 역법 표시지원
						{
						tst = "";
						
						tst += cal_calc_o.kimoon_PN[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_plus_minus]];
						
						// The kimoon_kuk value is lowered by one before it indexes kusung.
						tst += cal_calc_o.kusung[cal_calc_o.kimoon_kuk[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_julgi]][cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_3orig]] - 1][0];
						
						tst += "局 ";
						m_daydatacell[j][i][TYPE_Day_kimoon].setText(tst);
						m_daydatacell[j][i][TYPE_Day_kimoon].setTextColor(Color.BLACK);
						
						// Green marks days whose TYPE_kimoon_julgi_pre_need flag is 1.
						if (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_julgi_pre_need] == 1) m_daydatacell[j][i][TYPE_Day_kimoon].setTextColor(Color.GREEN);
						
						
						}
						else
						{
							m_daydatacell[j][i][TYPE_Day_kimoon].setText("");
							// The Julian date uses a smaller text so it fits the cell.
							if ((2299161 > cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Julian_Date]) && (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Julian_Date] > -1) )
							{
								cal_calculation.date_cal dat = cal_calc_o.getjuliandate_from_julianday(cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Julian_Date]);
								
								// 율리우스력 날짜
								m_daydatacell[j][i][TYPE_Day_kimoon].setTextColor(Color.BLACK);
								m_daydatacell[j][i][TYPE_Day_kimoon].setTextSize(m_textSize * 0.4f);
								m_daydatacell[j][i][TYPE_Day_kimoon].setText("" + dat.month + "." + dat.day);
							}
						}
						
					} 
					else 
					{
						// The last cell of the grid, row 6 column 6, is the Info button; tapping
						// it opens the general information page.
						if ((j == 6) && (i == 6))  //안내창 
						{
							if (lang_mode==T_English)
							{
								m_daydatacell[j][i][TYPE_Day_sday].setText("Info");
							} 
							else
							{
								m_daydatacell[j][i][TYPE_Day_sday].setText("안내");
							}
							m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.BLUE);
							if (mode_hv == ORIENTATION_PORTRAIT)
							{
								m_daydatacell[j][i][TYPE_Day_sday].setTextSize(m_textSize);
							}
							else
							{
								m_daydatacell[j][i][TYPE_Day_sday].setTextSize(m_textSize * 0.8f);
							}							
						} 
						else if (Day_CellNo < 44)	// 달력시작전까지는 비우고
						{
							m_daydatacell[j][i][TYPE_Day_sday].setText("");
							m_daydatacell[j][i][TYPE_Day_lunar].setText("");
							m_daydatacell[j][i][TYPE_Day_s60_ku].setText("");
							m_daydatacell[j][i][TYPE_Day_kimoon].setText("");
							m_daydatacell[j][i][TYPE_Day_julgi].setText("");
						}
					}
	
					// Final copies for the listener: the day count at this cell, its position, and
					// whether it held a date when it was filled.
					final int f_day = day;
					final int f_line = j;
					final int f_cell = i;
					final boolean f_date_set = date_set;
	
					// Cells must be clickable to receive the full touch sequence.
					m_vcell_btn[j][i].setClickable(true);					
					
					m_vcell_btn[j][i].setBackgroundColor(Color.WHITE);
					
					// A new listener replaces the old one each time the month is drawn, so it
					// always sees the current fields.
					m_vcell_btn[j][i].setOnTouchListener(new View.OnTouchListener(){
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// ACTION_DOWN records where the finger started and tints the day
							// number yellow as press feedback.
							if(event.getAction() == MotionEvent.ACTION_DOWN) 
							{
								event_sx =  event.getX();
								event_sy =  event.getY();
								m_daydatacell[f_line][f_cell][TYPE_Day_sday].setTextColor(Color.YELLOW);
							}
							
							if(event.getAction() == MotionEvent.ACTION_UP)
							{
								float end_x = event.getX();
								float end_y = event.getY();
								
								float dx_m =event_sx -end_x;
								float dy_m =event_sy -end_y;
							
								// A move under 30 px on both axes counts as a tap. Anything larger
								// is a swipe along its dominant axis. Swiping left (start minus
								// end > 0) goes to the next month, swiping right to the previous
								// one, swiping up to the next year and swiping down to the
								// previous one.
								if((Math.abs(dx_m)<30f) && (Math.abs(dy_m)<30f))
								{
									m_daydatacell[f_line][f_cell][TYPE_Day_sday].setTextColor(Color.BLACK);
									if (f_date_set == true)
										cell_touched_event(year, month, f_day);
									// The Info cell opens the information page through month 0.
									if ((f_line==6)&&(f_cell==6)) 
										cell_touched_event(year,0,0);
								}
								else															
								{
									if (Math.abs(dx_m)>Math.abs(dy_m))
									{
										if (dx_m>0){
											nextMonth();
										}
										else{
											preMonth();
										}
									}
									else
									{
										if (dy_m>0){
											nextYear();
										}
										else{
											preYear();
										}
										
									}
								}
							}
							return true;
						}
					});
					
					// After the last day of the month, later cells stay without dates.
					if (day == cal_calc_o.month_lastday)
					{ 
						date_set = false;
					}
					
				}
			}
		}

	}

	/**
	 * Builds the month view as an HTML table: a weekday header row, then 6 rows of 7 cells read
	 * from m_daydatacell[1..6]. It needs cal_calc_o already filled for this month, and it leaves
	 * the field day at the last day written.
	 */
	public String get_html_monthtable(boolean link_enable)
	{

		// Set when the first day's column is reached and cleared after the last day, as in
		// setContentext.
		boolean date_set=false;

		String ret_st="<table border=1 cellspacing=1 cellpadding=0 style=border-collapse:collapse>\n";

		ret_st+="<tr>\n";

		// The shared day field is reused as the running date.
		day=0;

		for(int i=0;i<7;i++)
		{
			ret_st+="<td>\n";

			if (i==0) ret_st+="<font color=red>";
			else if (i==6)ret_st+="<font color=blue>";
			else ret_st+="<font color=black>";

			if(lang_mode==T_English)
				ret_st+=cal_calc_o.weekday_eng[i];
			else ret_st+=cal_calc_o.weekday_kor[i];
			ret_st+="</font>";

			ret_st+="</td>\n";

		}

		ret_st+="</tr>\n";
		for(int j=1;j<7;j++)
		{
			ret_st+="<tr>\n";

			for(int i=0;i<7;i++)
			{
				ret_st+="<td  style=text-align:left;vertical-align:top;padding:0 >\n";

				// Same starting rule as the grid: dates begin at the column of day 1's weekday.
				if(day==0)
				{
					if(cal_calc_o.day_value[0][cal_calc_o.TYPE_Weekday]==i)
					{
						date_set=true;
					}
				}
				// Cells before the first day and after the last one stay empty. The year and month
				// label goes in the first cell if the month does not start on Sunday, and also in
				// the last cell of row 5 if that cell is empty.
				if ((j==1)&&(i==0)&&(date_set==false)||
						((date_set==false)&&(j==5)&&(i==6)))
				{
					ret_st+="<font size=5 color=blue>";
					ret_st+=String.valueOf(year);

					if(lang_mode==T_English)
					{
						ret_st+="<br>";ret_st+=cal_calc_o.English_month_name[month-1];
					}
					else
					{
						ret_st+="년<br>";ret_st+=month;ret_st+="월";
					}
					ret_st+="</font>";

				}

				if(date_set==true)
				{

					day++;

					ret_st+="<font color=black>";
					// Each date cell starts with the 28-mansion name for that day.
					ret_st+=cal_calc_o.s28day[cal_calc_o.day_value[(day-1)][cal_calc_o.TYPE_28su_day]];
					ret_st+="</font>";


					// lunar_hol picks the holiday label: 0 for lunar 1.1, 1 for 4.8 and 2 for
					// 8.15, all non-leap, and 3 for Easter, which wins when both match.
					int lunar_hol=-1;

					if(
							(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_yun_leaf]==0)&&
							(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Month]==1)&&
							(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Day]==1))
						lunar_hol = 0;
					if(
							(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_yun_leaf]==0)&&
							(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Month]==4)&&
							(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Day]==8))
						lunar_hol = 1;

					if(
							(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_yun_leaf]==0)&&
							(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Month]==8)&&
							(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Day]==15))
						lunar_hol = 2;

					if((day==cal_calc_o.easter_day)&&(month==cal_calc_o.easter_month))
					{
						lunar_hol = 3;
					}

					// Sundays and holidays are red, Saturdays blue and other dates black.
					if (!(i==0)&&(lunar_hol==-1))
					{
						if(i==6) ret_st+="<font size=5 color=blue>";
						else ret_st+="<font size=5 color=black>";
					}
					else	ret_st+="<font size=5 color=red>";
					// Dates and lunar texts are copied from the grid TextViews, so setContentext
					// must have filled them for the same month.
					ret_st+=m_daydatacell[j][i][TYPE_Day_sday].getText();		//sday
					ret_st+="</font>";

					// The lunar text is red for the three lunar holidays and blue otherwise,
					// Easter included.
					if ((lunar_hol!=-1)&&!((day==cal_calc_o.easter_day)&&(month==cal_calc_o.easter_month)))
						ret_st+="<font color=red>";
					else	ret_st+="<font color=blue>";

					// For lunar 4.8 only the date is printed, since the label follows separately.
					if(lunar_hol==1) ret_st+="4.8";
					else	ret_st+=m_daydatacell[j][i][TYPE_Day_lunar].getText();		//lunar

					ret_st+="</font>";
					ret_st+="<br>";

					ret_st+="<font color=black>";
					ret_st+=m_daydatacell[j][i][TYPE_Day_s60_ku].getText();		//60ku
					ret_st+="</font>";
					ret_st+=" &nbsp ";

					ret_st+="<font color=black>";
					ret_st+=m_daydatacell[j][i][TYPE_Day_kimoon].getText();		//kimoon
					ret_st+="</font>";
					ret_st+="<br>";

					if (lunar_hol!=-1)
					{

						if (lang_mode==T_English) ret_st+="<font color=red>"+cal_calc_o.st_lunar_freeday_eng[lunar_hol]+"</font><br>";
						else ret_st+="<font color=red>"+cal_calc_o.st_lunar_freeday_kr[lunar_hol]+"</font><br>";
					}

					// Every event result is checked against this cell; it is listed when its day,
					// after the time shift, equals this day.
					for(int k=0;k<cal_calc_o.event_result_count;k++)
					{
						// Event time shifted by time_offset + 540 minutes before its day, hour and
						// minute are read.
						cal_calculation.date_cal date_temp=cal_calc_o.getdatebymin(time_offset+540, cal_calc_o.planet_event_result_position[k][0].time);

						if(date_temp.day==day)
						{

							if(link_enable)
							{
								// Each link stores the local event time less half its length (10 → 5
								// minutes) under index webviewcount, which goes into
								// "caldate:NNN". webviewcount is never reset here, and it must
								// stay below webviewevent_cap.
								webviewtime_length[webviewcount]=10;
								webviewtime[webviewcount]=cal_calc_o.getdatebymin(
										webviewtime_length[webviewcount]/2, date_temp);

								ret_st+=String.format( "<font color=black><a href=caldate:%03d>%02d:%02d</a> %s",
										webviewcount, date_temp.hour,date_temp.min, cal_calc_o.get_Planet_event_string(k) );
								webviewcount++;
							}
							else ret_st+=String.format( "<font color=blue>%02d:%02d %s",
									date_temp.hour,date_temp.min, cal_calc_o.get_Planet_event_string(k) );
							if(lang_mode==T_English) ret_st+=" "+cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet1[k]].Name_Eng;
							else ret_st+=" "+cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet1[k]].Name_Kor;

							// Solar-term events add the ecliptic longitude of the first body.
							if(cal_calc_o.planet_event_result[k]==cal_calc_o.en_sun_julgi)
							{
								if(lang_mode==T_English) ret_st+=String.format(" λ=%2.3f˚",
										cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet1[k]].RAMDA);
								else ret_st+=String.format("<br>황경=%2.3f˚",
										cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet1[k]].RAMDA);
							}

							// English pages add an eclipse tag to new and full moons. The node
							// angle is folded into -180..180 (350 becomes -10); then |angle| below
							// 15.3 or 18.5 gives types 1 or 2 for a new moon, below 9.5 or 12.2
							// types 3 or 4 for a full moon, and 0 otherwise.
							if(((cal_calc_o.planet_event_result[k]==cal_calc_o.en_new_moon)||(cal_calc_o.planet_event_result[k]==cal_calc_o.en_full_moon))&&(lang_mode==T_English))
							{

								double noderamda=cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet1[k]].moon_data.moon_node;
								if(noderamda>180) noderamda=noderamda-360;

								int st_no=0;

								if(cal_calc_o.planet_event_result[k]==cal_calc_o.en_new_moon)
								{

									if(Math.abs(noderamda)<15.3)st_no=1;
									else if(Math.abs(noderamda)<18.5)st_no=2;
								}
								else
								{
									if(Math.abs(noderamda)<9.5)st_no=3;

									else if(Math.abs(noderamda)<12.2)st_no=4;

								}

								ret_st+=" <font color=red>"+cal_calc_o.St_moon_eclipse_type_eng[st_no]+"</font>";
							}

							// Greatest elongations add the longitude difference between the two
							// bodies, east as first minus second and west the reverse, normalised
							// by degreelow.
							if(cal_calc_o.planet_event_result[k]==cal_calc_o.en_great_elong_east)
							{
								ret_st+=String.format("<br>%2.3f˚",
										cal_calc_o.degreelow(cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet1[k]].RAMDA
												-cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet2[k]].RAMDA));
							}

							if(cal_calc_o.planet_event_result[k]==cal_calc_o.en_great_elong_west)
							{
								ret_st+=String.format("<br>%2.3f˚",
										cal_calc_o.degreelow(cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet2[k]].RAMDA
												-cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet1[k]].RAMDA));
							}


							// Planet conjunctions also name the second body.
							if(cal_calc_o.planet_event_result[k]==cal_calc_o.en_planet_conjunction)
							{
								if(lang_mode==T_English) ret_st+=" "+cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet2[k]].Name_Eng;
								else ret_st+=" "+cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet2[k]].Name_Kor;
							}


							// Conjunction kinds add the latitude difference, first body minus
							// second.
							if((cal_calc_o.planet_event_result[k]==cal_calc_o.en_planet_conjunction)
									||(cal_calc_o.planet_event_result[k]==cal_calc_o.en_inferior_conjuinction)
									||(cal_calc_o.planet_event_result[k]==cal_calc_o.en_superior_conjunction)
									||(cal_calc_o.planet_event_result[k]==cal_calc_o.en_conjunction))
							{

								if(lang_mode==T_English) ret_st+=" dβ=";
								else ret_st+="<br>황위차이=";

								ret_st+=String.format("%2.3f˚",cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet1[k]].BETA-
										cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet2[k]].BETA) ;

							}

							ret_st+="</font>";
							ret_st+="<p>";

						}
					}

					// After the last day, later cells stay empty.
					if(day==cal_calc_o.month_lastday) date_set=false;
				}

				ret_st+="</td>\n";

			}
			ret_st+="</tr>\n";
		}

		ret_st+="</table>\n";

		return ret_st;


	}

	/**
	 * Writes a text file of lunar events for one year to the root of external storage, one
	 * '|'-separated line per event, and reports the result in a dialog. Negative years are written
	 * as CAL20000_N<abs year>.txt, so -500 gives CAL20000_N500.txt.
	 */
	public void write_sdcard(int year)
	{
		boolean write_sdcard_result;
		String result_string="";
		cal_calculation.date_cal date_temp;
		FileOutputStream fos = null;
		File file;

		cal_calculation.moon_info lunar_info;
		write_sdcard_result = true;
		// The storage path is known only when the state is MEDIA_MOUNTED.
		String ess = Environment.getExternalStorageState();
		String sdcardpath = null;
		if( ess.equals(Environment.MEDIA_MOUNTED) ) {
			File pathObj = Environment.getExternalStorageDirectory();
			sdcardpath = pathObj.getAbsolutePath();
			result_string += "SD Card stored in " + sdcardpath + " \n";
		} else {
			write_sdcard_result = false;
			result_string += "SD Card is not ready! \n";
		}
		// Positive years and year 0 use the plain name; negative years are renamed with N below.
		file = new File(sdcardpath + "/CAL20000_" +   Math.abs(year) + ".txt");

		    String st_string;
		    if(year < 0)
			    file = new File(sdcardpath + "/CAL20000_N" +  Math.abs(year) + ".txt");
		    result_string+="\n Write File Name="+file.getPath() +"\n";
		    // The scan starts at the Julian day of month 2, day 3 of the year.
		    int  start_jd =  cal_calc_o.getjulianday(year,2,3);

		    // It covers 365 days from there.
		    int  end_jd = start_jd + 365;
	    int jday;
 // msg starts as the header. At the first new lunation it gets a newline and is written, and after
 // each event line it is reset, so each later lunation starts with a blank line.
 String msg="|This file is created by CAL20000 Android on " + TimeStringFormat.format(System.currentTimeMillis())
	 + ". The Character code is UTF-8. Field is seperated by \'|\'.\n";
	 try {
		fos = new FileOutputStream(file);

		// Julian day of the last lunation written; 0 lets the first one through.
		int previous_jd = 0;
		// sample the year every 25 days and write each new lunation once
		for(jday =start_jd; jday< end_jd; jday+=25)
		{
			// Each sample date finds the lunation that contains it.
			date_temp =  cal_calc_o.getjuliandate_from_julianday(jday);
			lunar_info=cal_calc_o.getlunarfirst(date_temp.year, date_temp.month, date_temp.day);
			int current_new_moon_jd = cal_calc_o.getjulianday( lunar_info.moon_datefix_array[0].date.year, lunar_info.moon_datefix_array[0].date.month, lunar_info.moon_datefix_array[0].date.day);
			// Sampling every 25 days can land in the same lunation twice; comparing new-moon
			// Julian days writes each lunation once.
			if(current_new_moon_jd != previous_jd)
			{
				previous_jd = current_new_moon_jd;
				msg+="\n";

				fos.write(msg.getBytes());
				for(int j=0;j<lunar_info.moon_datefix_array_count;j++)
				{
				// Eclipse type text follows lang_mode; the remark column uses St_moon_remark_type
				// in both languages.
				String eclipse_type= cal_calc_o.St_moon_eclipse_type_kor[lunar_info.moon_datefix_array[j].eclipse];
				if( lang_mode == T_English )
					eclipse_type= cal_calc_o.St_moon_eclipse_type_eng[lunar_info.moon_datefix_array[j].eclipse];
				// The line holds the remark, date and time, moon age, Julian day, distance, node
				// angle, eclipse type and the Sun's and Moon's longitudes.
				msg = String.format("|%20s|"+"%d.%d.%d.%d.%d|moon_age=%2.5f|JD=%7.5f|distance(rate)=%dkm(%d)|ip=%3.3f|%s|日黃經(Sun_lat)=%3.4f|月黃經(Moon_lat)=%3.4f|",
							cal_calc_o.St_moon_remark_type[lunar_info.moon_datefix_array[j].remark],
							lunar_info.moon_datefix_array[j].date.year,
							lunar_info.moon_datefix_array[j].date.month,
							lunar_info.moon_datefix_array[j].date.day ,
							lunar_info.moon_datefix_array[j].date.hour,
							lunar_info.moon_datefix_array[j].date.min,
							lunar_info.moon_datefix_array[j].moon_age,
							lunar_info.moon_datefix_array[j].julian_day,
							lunar_info.moon_datefix_array[j].distance,
							lunar_info.moon_datefix_array[j].distance_rate,
							lunar_info.moon_datefix_array[j].ip,
							eclipse_type,
							lunar_info.moon_datefix_array[j].solor_lat,
							lunar_info.moon_datefix_array[j].lunar_lat
								);


					// Then the lunar date of the event day, its month length and leap flag.
					cal_calculation.lunar_month lunar_month1;
					lunar_month1= cal_calc_o.solortolunar(lunar_info.moon_datefix_array[j].date.year,
							 lunar_info.moon_datefix_array[j].date.month,
							 lunar_info.moon_datefix_array[j].date.day );

					st_string=String.format(" %d.%d.%d|",
							 lunar_month1.lyear,
							 lunar_month1.lmonth,
							 lunar_month1.lday);
					msg+=st_string;
						if( lunar_month1.largemonth == true )
							msg+="大月(30)|";
						else
							msg+="小月(29)|";

						if( lunar_month1.yun_leaf == true )
							msg+="閏月(intercalary)|";
						else
							msg+="平月(normal)|";

				// Then the year, month, day and hour stem-branches of the event moment.
				cal_calculation.so24_8letter so24_8letter1;

				so24_8letter1= cal_calc_o.sydtoso24yd(
						 lunar_info.moon_datefix_array[j].date.year,
						 lunar_info.moon_datefix_array[j].date.month,
						 lunar_info.moon_datefix_array[j].date.day,
						 lunar_info.moon_datefix_array[j].date.hour,
						 lunar_info.moon_datefix_array[j].date.min);

				st_string= " " + cal_calc_o.ganji[ so24_8letter1.so24year] +"年 "+
						 cal_calc_o.ganji[ so24_8letter1.so24month] + "月 "+
						 cal_calc_o.ganji[ so24_8letter1.so24day] + "日 "+
						 cal_calc_o.ganji[ so24_8letter1.so24hour] + "時|";
				msg+=st_string;

						// New-moon and full-moon rows also get both solar terms of that solar
						// month, with times, stem-branches, Julian day and solar longitude.
						if (lunar_info.moon_datefix_array[j].remark == cal_calc_o.T_remark_date_interpol_moon_full  ||
							lunar_info.moon_datefix_array[j].remark == cal_calc_o.T_remark_date_interpol_moon_new   ||
							lunar_info.moon_datefix_array[j].remark == cal_calc_o.T_remark_date_interpol_moon_next_new )
						{
							cal_calculation.so24term_month sol24term_month;
							sol24term_month =  cal_calc_o.SolortoSo24(lunar_info.moon_datefix_array[j].date);
							st_string=cal_calc_o.monthst[sol24term_month.ingi.name ] +"(" + cal_calc_o.monthst_eng[sol24term_month.ingi.name ] +")|" ;
							st_string+=String.format(" %d.%d.%d.%d.%d|",
									sol24term_month.ingi.date.year,
									sol24term_month.ingi.date.month,
									sol24term_month.ingi.date.day,
									sol24term_month.ingi.date.hour,
									sol24term_month.ingi.date.min);
							msg+=st_string;
							so24_8letter1= cal_calc_o.sydtoso24yd(
										 sol24term_month.ingi.date.year,
										 sol24term_month.ingi.date.month,
										 sol24term_month.ingi.date.day,
										 sol24term_month.ingi.date.hour,
										 sol24term_month.ingi.date.min);

							st_string= " " + cal_calc_o.ganji[ so24_8letter1.so24year] +"年 "+
									 cal_calc_o.ganji[ so24_8letter1.so24month] + "月 "+
									 cal_calc_o.ganji[ so24_8letter1.so24day] + "日 "+
									 cal_calc_o.ganji[ so24_8letter1.so24hour] + "時|";
							msg+=st_string;



							st_string=String.format("JD=%7.5f|日黃經(Sun_lat)=%3.4f|", cal_calc_o.getjuliandate_point( sol24term_month.ingi.date) ,
									cal_calc_o.get_solar_lat(sol24term_month.ingi.date));
							msg+=st_string;


				st_string=cal_calc_o.monthst[sol24term_month.mingi.name ] +"(" + cal_calc_o.monthst_eng[sol24term_month.mingi.name] +")|";
							st_string+=String.format(" %d.%d.%d.%d.%d|",
									sol24term_month.mingi.date.year ,
									sol24term_month.mingi.date.month ,
									sol24term_month.mingi.date.day ,
									sol24term_month.mingi.date.hour ,
									sol24term_month.mingi.date.min);
							msg+=st_string;
									so24_8letter1= cal_calc_o.sydtoso24yd(
												 sol24term_month.mingi.date.year,
												 sol24term_month.mingi.date.month,
												 sol24term_month.mingi.date.day,
												 sol24term_month.mingi.date.hour,
												 sol24term_month.mingi.date.min);

									st_string= " " + cal_calc_o.ganji[ so24_8letter1.so24year] +"年 "+
											 cal_calc_o.ganji[ so24_8letter1.so24month] + "月 "+
											 cal_calc_o.ganji[ so24_8letter1.so24day] + "日 "+
											 cal_calc_o.ganji[ so24_8letter1.so24hour] + "時 |";
									msg+=st_string;


									st_string=String.format("JD=%7.5f|日黃經(Sun_lat)=%3.4f|", cal_calc_o.getjuliandate_point( sol24term_month.mingi.date) ,
											cal_calc_o.get_solar_lat(sol24term_month.mingi.date));
									msg+=st_string;

						}
								// Each event line is written as soon as it is complete.
								msg=msg+"\n";
								fos.write(msg.getBytes());
								msg="";
				}
			}

		}
			    // The stream is closed here on success; after an IOException it is closed in the
			    // handler.
			    fos.close();
		} catch (FileNotFoundException e1) {
			write_sdcard_result = false;
			result_string += "파일 생성 실패! \nWrite Error! File can not be created\n";
		} catch (IOException e) {
			write_sdcard_result = false;
			result_string += "파일 쓰기 실패! \nWrite Error! File can not be written\n";
			try { fos.close(); } catch (IOException e2) { }
		}
		// The dialog shows the path and any error text.
		if  (write_sdcard_result)
			new AlertDialog.Builder(Main_context).setTitle("데이터 쓰기  Write Data")
				.setMessage(result_string  + "\n성공!\nSuccess!\n")
				.setPositiveButton(android.R.string.ok, null)
				.setCancelable(false)
				.create().show();
		else
			new AlertDialog.Builder(Main_context).setTitle("데이터 쓰기  Write Data")
				.setMessage("실패!\nFail!\n"+result_string)
				.setPositiveButton(android.R.string.ok, null)
				.setCancelable(false)
				.create().show();
	}

	/**
	 * Opens the WebView page for a date, or the general information page when month or day is 0.
	 * The arguments are kept so initCalendar can rebuild the page after a rotation. The frame is
	 * rebuilt with a Back button, and for a day page the month's planet events are recomputed
	 * before set_info_text builds the HTML.
	 */
	public void cell_touched_event(int yyyy, int MM, int dd)
	{
		draw_start_ms = System.currentTimeMillis();
		weblastyyyy = yyyy;
		weblastMM = MM;
		weblastdd = dd;
		// Any pending caldate request is dropped; only a link on the new page sets one.
		webviewrequestno = -1;
		// month or day of 0 means general information instead of a single day
		info_mode = false;
		// Month or day 0 selects the general information page.
		if( MM == 0 || dd == 0 )
			info_mode = true;
		web_info_enabled = true;

		// The calendar grid is detached before its area is reused.
		removeallview_main();
		if( Skymap_main_Frame != null) {
			
			Frame_image_layout.removeAllViews();
			Frame_text_area.removeAllViews();
			Skymap_main_Frame.removeAllViews();
			m_targetLayout.removeAllViews();
		}
		// New top frame holding the page area and, at the bottom, the Back button.
		Skymap_main_Frame = new FrameLayout(Main_context);
		Skymap_main_Frame.setLayoutParams(
			new FrameLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT ) );
		m_targetLayout.addView(Skymap_main_Frame);

		Frame_image_layout .setLayoutParams(
			new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT ) );
		Skymap_main_Frame.addView(Frame_image_layout);

		Frame_text_area .setLayoutParams(
			new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT ) );
		Frame_text_area.setGravity(Gravity.BOTTOM);
		Skymap_main_Frame.addView(Frame_text_area);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		BackButton.setLayoutParams(params);
		BackButton.setText("Back");
		BackButton.setTextColor(m_color.m_button_blue);
		BackButton.setTextSize(m_textSize*(float)0.8);
		Frame_text_area.addView(BackButton);


		BackButton.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if( (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
					BackButton.setTextColor(Color.WHITE);
				}
				if( (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					BackButton.setTextColor(m_color.m_button_blue);
						backbutton_sel();
					}
					return true;
				}
			});

		// Only a day page needs the month's events.
		if (!info_mode) {
			try {
				// Event results are reset before check_planet_event_webview fills them for yyyy
				// and MM.
				cal_calc_o.event_result_count = 0;
				cal_calc_o.event_result_count_over = false;
				cal_calc_o.check_planet_event_webview(yyyy, MM, time_offset);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}

		// The constructor creates the WebView inside the image area; set_info_text then fills it.
		info_text_Webview  calweb = new info_text_Webview(Frame_image_layout);
		calweb.set_info_text(yyyy,MM, dd);
	}

	/**
	 * Builds the hour table of a day page: twelve two-hour rows, each with a caldate link to its
	 * start, an end time, the hour's stem-branch, a nine-star cell between 1880 and 2055, and the
	 * luck-cycle cells from get_daeun_st.
	 */
	public String day_detail_info(int year, int month, int day)
	{
		String ret = "\n\n";
		cal_calculation.date_cal date_temp;
		// hour_ganji_group (0..4) picks the stem group for the hour names:
		// ganji[hour_ganji_group*12 + i]. For example hour_ganji_group=2, i=0 gives ganji[24].
		int kusung_gabja = cal_calc_o.day_value[day-1][cal_calc_o.TYPE_gabja_day_gu];
		int hour_ganji_group = cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Day] % 5;
		// day_ji_group, the sexagenary day mod 3, picks the first hour's nine-star index: 0, 3 or
		// 6 counting forward, or 8, 5 or 2 for the reversed groups.
		int day_ji_group = cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Day] % 3;
		int kusung_start;
		// starting nine-star index; these day groups run the sequence backwards
		if( kusung_gabja >= 3 && kusung_gabja != 6 ) {
			if( day_ji_group == 0 )
				kusung_start = 8;
			else if( day_ji_group == 1 )
				kusung_start = 5;
			else
				kusung_start = 2;
		} else if( day_ji_group == 0 )
			kusung_start = 0;
		else if( day_ji_group == 1 )
			kusung_start = 3;
		else
			kusung_start = 6;

		// the nine-star column is only shown for 1880..2055
		if( year > 1879 && year < 2056 )
			ret += "<p><P>時干支  九星 大運  情報 \n <table border=1 cellspacing=1 cellpadding=0 style=border-collapse:collapse>\n";
		else
			ret += "<p><P>時干支  大運  情報 \n <table border=1 cellspacing=1 cellpadding=0 style=border-collapse:collapse>\n";

		// Rows 0-11 pair with hour stem-branches hour_ganji_group*12 + i.
		for(int i=0; i<12; i++)
		{
			// si_hour is the row's start in minutes from midnight, less 30: row 0 is -30, row 1 is
			// 90 and row 11 is 1290.
			int si_hour = i*2*60 - 30;
			int kusung_no;
			// Forward groups count up and wrap 9 → 0; reversed groups count down and wrap -1 → 8.
			// Starting reversed at 8, rows 0-2 give 8, 7 and 6.
			if( kusung_gabja >= 3 && kusung_gabja != 6 ) {
				kusung_no = kusung_start - i;
				if( kusung_no < 0 )
					kusung_no += 9;
			} else {
				kusung_no = kusung_start + i;
				if( kusung_no > 8 )
					kusung_no -= 9;
			}
			ret += "<tr><td rowspan=2>";
			// getdatebymin receives the negated sum of time_offset, 540 and si_hour, counted from
			// the day at 00:00.
			date_temp = cal_calc_o.getdatebymin((time_offset + 540 + si_hour) * -1, year, month, day, 0, 0);
			// Hour links carry span 0, a single moment; the slot stores that time passed again
			// through getdatebymin with time_offset + 540.
			webviewtime_length[webviewcount] = 0;
			webviewtime[webviewcount] = cal_calc_o.getdatebymin(time_offset + 540, date_temp);
			ret += String.format("%02d日 <br><a href=caldate:%02d>%02d:%d</a><br>",
					date_temp.day, webviewcount, date_temp.hour, date_temp.min);
			webviewcount++;
			// The row's end is computed the same way, 120 minutes further.
			date_temp = cal_calc_o.getdatebymin((time_offset + 540 + si_hour + 120) * -1, year, month, day, 0, 0);
			ret += String.format("&nbsp-%02d:%d<br> %s時 ",
					date_temp.hour, date_temp.min, cal_calc_o.ganji[hour_ganji_group*12 + i]);
			// The nine-star column, like its header, exists only for 1880 to 2055.
			if( year > 1879 && year < 2056 ) {
				ret += "<td rowspan=2>";
				ret += cal_calc_o.kusing_html_table[kusung_no];
				ret += "</td>";
			}
			ret += "<td rowspan=2>";
			// The last cells of the row come from get_daeun_st for row i.
			ret += " " + get_daeun_st(year, month, day, i);
			ret += "\n\n";
		}
		return ret + "</table><p> <p> <p> <p> \n\n";
	}
	
	/**
	 * Owns the WebView for information and day pages. The constructor creates it at screen size
	 * inside the given layout, set_info_text builds and loads the HTML, and the nested client
	 * handles the page's links.
	 */
	public class info_text_Webview {
		LinearLayout m_layout;
		String st_day;
		String st_Info_kor;
		String st_Info_eng;
		public info_text_Webview(LinearLayout layout) {
			m_layout = layout;

			// The WebView is stored on the outer object as info_text, so each new page replaces
			// the previous reference.
			cal20000.this.info_text = new WebView(cal20000.this.Main_context);
			cal20000.this.info_text.setWebViewClient(new myWebViewClient());
			cal20000.this.info_text.setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width, device_pixel_height));
			// Focus goes to the WebView so the page can be scrolled at once.
			cal20000.this.info_text.requestFocus(View.FOCUS_DOWN);	
			m_layout.addView(cal20000.this.info_text);

		}

		
		 
		 /**
		  * Builds both general information pages, Korean and English, on every call; when month
		  * and day are non-zero it also builds a day page for that date. The day page restarts
		  * webviewcount and fills caldate slots for term, lunar, event and hour links. Which page
		  * is loaded depends on info_mode and lang_mode.
		  */
		 public void set_info_text(int year, int month, int day) 
			{

		        // Reports the date, language and time since cell_touched_event started, in seconds
		        // with one decimal.
		        Main_O.send_tracker_data("Day_Info",String.format("%d-%d-%d Language=%d %3.1f",year, month, day,lang_mode,(int)((System.currentTimeMillis()-draw_start_ms)/100)/10.0F));


				String str,str_info,str_info_e;
				// A viewport width of 800 px, with wide viewport and zoom enabled for day pages,
				// lays the page out at that width and lets the user zoom.
				String HTML_HEAD="<html>\n<meta http-equiv=content-type content=text/html; charset=UTF-8;><meta name=\"viewport\" content=\"width=800px\">\n<head>";
				String HTML_END = "<p> <p> <p> <p> <p>.</body></html>";

				HTML_HEAD+="\n<style type=\"text/css\">";
				HTML_HEAD+="body { font-size:14px; }\n";
				HTML_HEAD+="</style>";	
				HTML_HEAD+="</head>\n<body>";
				str_info=HTML_HEAD;
				str_info += "<a href=CAL:eng_info>Information for English(영어 안내)</a><P>\n";
				str_info += "진짜만세력 "+Version+" 안내 <P>\n" ;
				str_info += "유효기간 : -9,999年~10,000年(이만年)<P>\n";
				str_info += "행성현상 궤적 조회기간 : +-525949분(1년)<P>\n";
				str_info += "이 프로그램은  순수 국산 태음태양력, 천체력, 천문도 소프트웨어입니다.<P>";
				str_info += "해,달,행성의 정확한 위치를 분단위로 계산해서 메인 달력화면, 날짜정보화면 및 천문도상에 표시합니다.<P>";

				str_info += "특징<br>";
				str_info += "태음태양력, 그레고리력, 율리우스적일, 율리우스력, 이슬람력, 유대력 , 일진, 구성, 기문, 24절기, 합삭(일식)/망(월식)/상현/하현/근지점/원지점/승교점/강교점/일식/월식 정보, 28수,부활절<br>";
				str_info += "해,달,행성의 궤적과 특정현상-합(내합/외합),충,최대이각(동/서),구(동/서),근일,원일,승황교점,강황교점,행성(달포함)간의 합";
				str_info += "행성배치도, 북극,남극,관측자천정 주심의 천문도에 우리별자리와 서양별자리 정보 표시<br>";
				str_info += "모든 계산은 실시간으로 계산됩니다. 미리계산된 데이터는 전혀 사용하지 않습니다.";

				str_info += "\n<P>사용법 : ";
				str_info += "<BR> 1. 날짜칸의  누르면 그날의 자세한 사항이 나옵니다.";
				str_info += "\n<BR> 2. 날짜칸을 상하좌우로 드래그하면 년과 월이 바뀝니다.";
				str_info += "\n<BR> 3. 천문도나 행성배치도를 보려면 화면상단 욑쪽의 파란색 '천문도'를 터치하세요.";
				str_info += "\n<BR> 4. 천문도상에서 유효기간내의 원하는 시각이나 시각과 기간을 지정하면 해당시점의 천문/행성의 위치/궤적을 보여줍니다.";
				str_info += "\n<BR> 5. 조회기간이 0이 아니면 계산시간과 화면이 복잡해지는것을 방지하기 위해 행성과 형성현상을 선택(O/X)할수 있습니다.";
				str_info += "\n<BR> 6. 조회기간이 1년일때, 최근년도의 모든행성궤적과 행성현상을 계산하는데 약 30초정도 걸립니다. 약간의 인내심을 가지고 기다리세요. 이 시간동안 이정도의 정보를 계산하는 프로그램은 전세계에 진짜만세력천문도뿐입니다.";
				str_info += "\n<BR> 7. 제발 <a href=http://manse.example/calendar/index.cgi target=\"_blank\">진짜만세력 안내</a>를 한번만이라도 읽어주세요. 이 만세력에 대해 여러분들께서 궁금해 하는 내용의 거의 모든것이 있습니다.";

				str_info += "\n<P>만든사람 : 홍길동 ";
				str_info += "\n<P>만든날짜 : " + madeDate ;
				str_info += "\n          (음력 4月 14日, 甲午年 己巳月 癸未日)";

				str_info += "\n<P>만세력 홈페이지 : " ;
				str_info += "\n<br><a href=http://manse.example/calendar/index.cgi target=\"_blank\">";
				str_info += " http://manse.example/calendar/index.cgi</a>(Korean)<BR>";
				str_info += "\n<br>Email :" + "<a href=mailto:author@manse.example>" + " author@manse.example</a><BR>";
				str_info += "\n(메일 보내실때는 메일 제목에 '만세력' 문구를 꼭  넣으세요.)";
			
				 
				str_info += "<P>\n";
				
				str_info += "VM Heap Mem Size="+Runtime.getRuntime().maxMemory()/(1024*1024)+"MByte<P>";
				
				// The GPS link text names the current setting; following it flips bl_GPS_use.
				if(bl_GPS_use==false)
					str_info += "<a href=cal:set_gps>GPS 사용안함  - 현재 위치 확인에 GPS를 사용을 사용하도록 설정</a><P> ";
				else
					str_info += "<a href=cal:set_gps>GPS 사용 - 현재 위치 확인에 GPS를 사용하지 않도록 설정</a><P> ";
				
								
				str_info_e=HTML_HEAD;				
				str_info_e += "<a href=CAL:kor_info>한글 안내(Information for Korean)</a><P>\n";				
				str_info_e += "Cal20000 STARMAP "+Version+" <P>";
				

				str_info_e += "\n\nEffective Year : -9,999~10,000(20,000)<P>";
				str_info_e += "\n\nInquir period for Planets trace and event : +-525949min(1 year)<P>";
				str_info_e += "\nThis is Korean(include Chinese) lunisolar calendar,  Ephemeris and skymap software.<P>";				
				str_info_e += "\nThis application calculate high accurate Sun, Moon and Planets's postion as minute scale and show the result on Month/Day table and Skymap based on Yale Bright Star Catalog 5th.<P>";
				


				str_info_e += "\nFeature :<br>";
				str_info_e += "\nThe lunisolar, the Gregorian, the Julian day/date, the Islamic/Hebrew month, the sexagenary cycle(干支, 日辰), the 24 solar terms, the 28 mansion,  Easter date, the calendar for 九星/奇門遁甲(Korean traditional math)<br>";				
				str_info_e += "Sun,Moon,Planets position, trace, event information such as new moon/full moon(with eclipse occur), first/last quarter, Apogee/Perigee, Ascending/Descending node for Moon orbit,<br>";				
				str_info_e += "Stationary(start/finish retrograde), ";
				str_info_e += "Conuinction(inferior/superior), Opposition, Greatest elongation(East/West), Quadrature(East/West), Perihelion, Aphelion, Ascending/Descending ecliptic and Planets(Moon) conjunction for planets orbit.<br>";
				str_info_e += "Planets lay-out, North,South,The zenith of observer centered Skymap with Korean/Western constellation information.<BR>";
				str_info_e += "Every calculation is made by realtime. There is no precalculated table at all";				

				str_info_e += "\n\n<P>Usage : ";
				str_info_e += "\n<br>1. Touch date cell on main month table then detailed information of the day is shown.";
				str_info_e += "\n<br>2. Drag for changing year/month on main table";
				str_info_e += "\n<br>3. To see skymap, touch upper/left blue 'STARMAP' text on the month table then large resolution bitmap image is displayed. you can make zoom/move the image";
				str_info_e += "\n<br>4. On the skymap, you can assign a specific time or time with period.";
				str_info_e += "\n<br>5. if period is assigned(is not equal to 0min), planets trace and events in the period are calculated and displayed on the skymap. You can select enable(O) or disable(X) each planet and event to process for save calculation time and mess of display";
				str_info_e += "\n<br>6. On the current year,  The total process time for every planets trace and every events for one year is belower the 30sec. please wait with some patient when inqury a year.(This waiting time is very fast and by fully optimize algorithm. and your device may be slow.)";
				str_info_e += "\n<br>7. Please read CAL20000SKY Guide on <a href=http://manse.example/calendar/index.cgi?lang=eng target=\"_blank\">Webpage</a> more detailed information";
				
				 
				str_info_e += "\n\n<P>Author : GILDONG HONG";
				str_info_e += "\n<BR>Date of Author :" + madeDate;
				str_info_e += "\n<BR>          (lunar 4.14, 甲午年 己巳月 癸未日)";

				str_info_e += "\n<P>Web in English : " ;
				str_info_e += "\n<br><a href=http://manse.example/calendar/index.cgi?lang=eng target=\"_blank\">";
				str_info_e +=" http://manse.example:81/calendar/index.cgi?lang=eng</a><BR>";
				str_info_e += "\n<P>Email : " + "<a href=mailto:author@manse.example>" + " author@manse.example</a> <br>(Email Subject must include 'Cal20000' for excluding spam mails)";
				
				str_info_e += "<P>\n";
				
				str_info_e += "VM Heap Mem Size="+Runtime.getRuntime().maxMemory()/(1024*1024)+"MByte<P>";
				
				if(bl_GPS_use==false)
					str_info_e += "<a href=cal:set_gps>GPS disabled - Enable GPS for detecting current location</a><P> ";
				else
					str_info_e += "<a href=cal:set_gps>GPS enabled - disable GPS for detecting current location</a><P> ";
				
				
				// Both pages get the same closing text.
				str_info+=HTML_END;
				
				str_info_e+=HTML_END;

				st_Info_kor=str_info;
				st_Info_eng=str_info_e;
				

				// The day page is built only for a real date.
				if (month != 0 && day != 0) 					
				{
					
				// Slot numbering restarts for each day page.
				webviewcount=0;
				info_text.getSettings().setBuiltInZoomControls(true);
				info_text.getSettings().setUseWideViewPort(true);
				
				// lunar_info is the lunation that day_value assigns to this day.
				cal_calculation.moon_info lunar_info = cal_calc_o.lmonth_info[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_L_Month_Value]];

				str = "<html>\n<head>\n<meta http-equiv=content-type content=text/html; charset=UTF-8/>\n<meta name=\"viewport\" content=\"width=800px\"/>\n";
				str += "\n<style type=\"text/css\">";
				str += "body { font-size:10px; }\n";
				str += "table { font-size:10px; }\n";
				str += "</style>";
				str += "<title>...</title></head>\n<body>";
				str += "진짜만세력 " + Version + " 안내<P>\n";
				str += "양력(陽曆,Solar) ";
				str += year + "年 ";
				str += month + "月 ";
				str += day + "日 ";
				
				if(lang_mode == T_English)
					str+=cal_calc_o.weekday_Full[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Weekday]];
				else
					str += cal_calc_o.weekday_kor[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Weekday]];
				
				// The day's stem-branch and its 28-mansion name follow the weekday.
				str+=" "+cal_calc_o.ganji[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Day]] + " ";
				str+= cal_calc_o.s28day[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_28su_day]];
				
				
				str += "<br>\n음력(陰曆,Lunar) ";

				str += cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Year]+"年 ";
				str += cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Month]+"月 ";
				str += cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Day]+"日";
				// Leap and long or short month flags follow the lunar date.
				if( cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_yun_leaf]==1)
					str +=" 閏(intercalary)";
				if(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_largemonth]==1)
					str += "大月(30日)";
				else
					str += "小月(29日)";

				str += "<br>\n단기(檀紀 ,Korea Era)";
				// Era years are the lunar year plus 2333 and plus 544.
				str += cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Year]+2333;
				str += "年  <br>불기(佛紀,Buddha Era) ";
				str += cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Year]+544;
				str += "年";
				
				// Islamic month numbers are shown one higher than stored. A negative year prints
				// its absolute value with BH, and a non-negative one prints year + 1 with AH.
				if(lunar_info.islamic_year<0)
				{
					str += "<br>\nIslamic Month: "+Math.abs(lunar_info.islamic_year)+"BH."+(lunar_info.islamic_month+1)+"( "+cal_calc_o.islamic_month_name[lunar_info.islamic_month]+" )";
				}
				else
					str +="<br>\nIslamic Month: "+(lunar_info.islamic_year+1)+"AH."+(lunar_info.islamic_month+1)+"( "+cal_calc_o.islamic_month_name[lunar_info.islamic_month]+" )";
				
						// Hebrew year and month name from the lunation data.
						str +="<br>\nHebrew Month: "+lunar_info.jewish_year+" "+cal_calc_o.Hebrew_month_name[lunar_info.jewish_month];
				
				// The Julian day number is printed with a fixed .000 suffix.
				str += "<P>\nJulian Day: "
						+ cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date]
						+ ".000";
				// The Julian day number is converted back to a date and passed through
				// getdatebymin with 0 minutes.
				cal_calculation.date_cal date_temp = cal_calc_o.getdatebymin(0, cal_calc_o.getjuliandate_from_julianday(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date]));
				// Julian day numbers from 0 to 2299160 are also shown as a Julian-calendar date.
				if(2299161 > cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date] && cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date]>-1)
				{
					// Year 0 and below print as abs(year) + 1 B.C., so year 0 is 1 B.C.
					if(date_temp.year>0)
					{
						str+="<BR>Julian Date A.D. ";
						str+=date_temp.year;
					}
					else
					{
						str+="<BR>Julian Date B.C. ";
						str+=(Math.abs(date_temp.year)+1);
					}
					str+= "年"; str+= date_temp.month; str+= "月"; str+= date_temp.day; str+= "日";
					
					str+=		"<br> GMT:";
					str+= date_temp.hour;
					str+= "時";
					str+= date_temp.min;
					str+= "分";
					
					date_temp = cal_calc_o.getdatebymin(time_offset, cal_calc_o.getjuliandate_from_julianday(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date]));
					str+=		"日 <br> Local:";
					str+= date_temp.hour;
					str+= "時";
					str+= date_temp.min;
					str+= "分";
					// The offset label flips the sign of time_offset: -540 prints (GMT+9H) and 300
					// prints (GMT-5H).
					if(time_offset<0)
						str+="(GMT+"+(time_offset*-1)/60+"H)";
					else
						str+="(GMT"+(time_offset*-1)/60+"H)";
					str+="<BR>\n";
				}
				else
				{
					str+= "<br>=GMT:";
					str+= date_temp.month;
					str+= "月";
					str+= date_temp.day;
					str+= "日";
					str+= date_temp.hour;
					str+= "時";
					str+= date_temp.min;
					str+= "分";
					date_temp = cal_calc_o.getdatebymin(time_offset, cal_calc_o.getjuliandate_from_julianday(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date]));
					str+= "<br>=Local:";
					str+= date_temp.month;
					str+= "月";
					str+= date_temp.day;
					str+= "日";
					str+= date_temp.hour;
					str+= "時";
					str+= date_temp.min;
					str+= "分";
					if(time_offset<0)
						str+="(GMT+"+(time_offset*-1)/60+"H)";
					else
						str+="(GMT"+(time_offset*-1)/60+"H)";
					str+="\n<BR>";
				}
				// Moon age is this day's Julian day number minus the Julian day of the lunation's
				// first entry.
				str+="=월령(月齡,Moon Age) : "+String.format("%2.4f<P>",(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date]-lunar_info.moon_datefix_array[0].julian_day));

				if(cal_calc_o.easter_month==month) {
					str+="\uf966活節(Easter Date) "+month+"月 "+cal_calc_o.easter_day+"日<P>";
				}

				String syear_kusung=cal_calc_o.ganji[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Year]] + "年 ";	
				syear_kusung+=cal_calc_o.ganji[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Month]] + "月 ";
				syear_kusung+=cal_calc_o.ganji[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Day]] + "日";
				str+="\n"+syear_kusung;
				
				
				// 九星 and 奇門 are produced only for years 1880 to 2055. The 九星 table repeated on
				// the day page (info_mode false) uses the same range.
				if(year > 1879 && year < 2056)
				{
					
					String st_temp = "<P>\n"+
							"九星 "+
							cal_calc_o.kusung[cal_calc_o.smonth_info[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S_Month_Value]].ku_year][0]+
							cal_calc_o.kusung[cal_calc_o.smonth_info[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S_Month_Value]].ku_year][1]+
							"年 "+
							cal_calc_o.kusung[cal_calc_o.smonth_info[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S_Month_Value]].ku_month][0]+
							cal_calc_o.kusung[cal_calc_o.smonth_info[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S_Month_Value]].ku_month][1]+
							"月 ("+cal_calc_o.kusung_gabja[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_gabja_day_gu]]+")"+
							cal_calc_o.kusung[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_gusung]][0]+
							cal_calc_o.kusung[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_gusung]][1]+
							"日";
					str+="\n"+st_temp;
					syear_kusung+="\n"+st_temp;					
					
					str+="<br>\n"+"奇門 ";
					if(cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_julgi_pre_need]==1)
					{
						str+="節氣前 "+cal_calc_o.monthst[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_julgi_pre]]+cal_calc_o.kimoon_3one[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_3orig]]+
						cal_calc_o.kimoon_PN[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_plus_minus_pre]]+
						cal_calc_o.kusung[cal_calc_o.kimoon_kuk[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_julgi_pre]][cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_3orig]]-1][0]
						+"局  節氣後 ";
					}
					if(cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_leap]==1)
					{
						str+="閏";
					}
					
					str+=cal_calc_o.monthst[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_julgi]]+cal_calc_o.kimoon_3one[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_3orig]]+
							cal_calc_o.kimoon_PN[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_plus_minus]]+
							cal_calc_o.kusung[cal_calc_o.kimoon_kuk[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_julgi]][cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_3orig]]-1][0]
					+"局 ";
				}
				

				cal_calculation.so24term_month smonth_info = cal_calc_o.smonth_info[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S_Month_Value]];

				str+= "\n<P><pre>절기: "+cal_calc_o.monthst[smonth_info.ingi.name]+"("+cal_calc_o.monthst_eng[smonth_info.ingi.name]+")";
				
				date_temp = cal_calc_o.getdatebymin(time_offset+540,smonth_info.ingi.date);	
				
				// time span opened by the caldate:NN link
				webviewtime_length[webviewcount]=40;
				// The stored link time starts half of its span, 20 minutes for a span of 40, before
				// the term.
				webviewtime[webviewcount]=cal_calc_o.getdatebymin(webviewtime_length[webviewcount]/2, date_temp);
				str+=String.format("<a href=caldate:%02d>",webviewcount);
				str+=cal_calc_o.get_string_time_local(smonth_info.ingi.date,time_offset)+"</a>(JD=";
				str+=cal_calc_o.getjuliandate_point(smonth_info.ingi.date)+") ";
				str+=cal_calc_o.get_string_celestial_longitude(0,smonth_info.ingi.solar_latitude);
				webviewcount++;
				
				str+= "\n<P>중기: "+cal_calc_o.monthst[smonth_info.mingi.name]+"("+cal_calc_o.monthst_eng[smonth_info.mingi.name]+")";
				
				date_temp = cal_calc_o.getdatebymin(time_offset+540,smonth_info.mingi.date);	

				webviewtime_length[webviewcount]=40;
				webviewtime[webviewcount]=cal_calc_o.getdatebymin(webviewtime_length[webviewcount]/2, date_temp);				
				str+=String.format("<a href=caldate:%02d>",webviewcount);
				str+=cal_calc_o.get_string_time_local(smonth_info.mingi.date,time_offset)+"</a>(JD=";
				str+=cal_calc_o.getjuliandate_point(smonth_info.mingi.date)+") ";
				str+=cal_calc_o.get_string_celestial_longitude(0,smonth_info.mingi.solar_latitude);
				
				webviewcount++;

				if(lang_mode == T_English)
					str += "</pre><p>Moon Orbit Information\n <table border=1 cellspacing=1 cellpadding=0 style=border-collapse:collapse>\n";				
				else
					str += "</pre><p>달  궤도 정보  \n <table border=1 cellspacing=1 cellpadding=0 style=border-collapse:collapse>\n";

				str+= "\n<tr><td></td><td>Local Time</td><td></td><tr>";	
				
				
				for (int j = 0; j < lunar_info.moon_datefix_array_count; j++) {					
					if(lang_mode == T_English)
						str += "\n<td><pre><P>"+cal_calc_o.St_moon_remark_type_eng[lunar_info.moon_datefix_array[j].remark]+" </pre></td>";
					else
						str += "\n<td><pre><P>"+cal_calc_o.St_moon_remark_type_kor[lunar_info.moon_datefix_array[j].remark]+" </pre></td>";
					
					date_temp = cal_calc_o.getdatebymin(time_offset+540,lunar_info.moon_datefix_array[j].date);
					
					webviewtime_length[webviewcount]=10;
					webviewtime[webviewcount]=cal_calc_o.getdatebymin(webviewtime_length[webviewcount]/2, date_temp);
							
					// The last event gets two consecutive slots. The first holds its own time with
					// a 10-minute span. The second starts at the event and spans dif_min minutes,
					// the first event's time less this one's, so it reaches back to the first
					// event. That is why webviewcount is advanced both here and after the format.
					if (j + 1 == lunar_info.moon_datefix_array_count)
					{
						int dif_min=(int)(cal_calc_o.getminbytime(lunar_info.moon_datefix_array[0].date,lunar_info.moon_datefix_array[j].date));	
						
						webviewcount++;
						
						webviewtime_length[webviewcount]=dif_min;
						webviewtime[webviewcount]=cal_calc_o.getdatebymin(time_offset+540, lunar_info.moon_datefix_array[j].date);
						
						str+=String.format("<td><pre><a href=caldate:%02d>%s</a><p><a href=caldate:%02d>%s</a></pre></td><td></pre>Age=%2.4f, %dkm(%d)<br> JD=%7.4f<br>",
							webviewcount-1,cal_calc_o.get_string_time(date_temp),webviewcount,dif_min,
							lunar_info.moon_datefix_array[j].moon_age,
							lunar_info.moon_datefix_array[j].distance,
							lunar_info.moon_datefix_array[j].distance_rate,
							lunar_info.moon_datefix_array[j].julian_day);
					}
					else
					{
						str+=String.format("<td><pre><a href=caldate:%02d>%s</a></pre></td><td></pre>Age=%2.4f, %dkm(%d)<br> JD=%7.4f<br>",webviewcount,cal_calc_o.get_string_time(date_temp),
							lunar_info.moon_datefix_array[j].moon_age,
							lunar_info.moon_datefix_array[j].distance,
							lunar_info.moon_datefix_array[j].distance_rate,
							lunar_info.moon_datefix_array[j].julian_day);
					}
					
					webviewcount++;
					str += cal_calc_o.get_string_celestial_longitude(0,lunar_info.moon_datefix_array[j].solor_lat)+"<br>\n";
					str += cal_calc_o.get_string_celestial_longitude(1,lunar_info.moon_datefix_array[j].lunar_lat)+"<br>\n";
					
					if(lunar_info.moon_datefix_array[j].remark==cal_calc_o.T_remark_date_interpol_moon_new ||
					lunar_info.moon_datefix_array[j].remark==cal_calc_o.T_remark_date_interpol_moon_full || 
					lunar_info.moon_datefix_array[j].remark==cal_calc_o.T_remark_date_interpol_moon_next_new)
					{
						if(lang_mode == T_English)
							str+=String.format("Node Degree=%3.3f",lunar_info.moon_datefix_array[j].ip);
						else
							str+=String.format("교점이각=%3.3f",lunar_info.moon_datefix_array[j].ip);
							
						
						if(lunar_info.moon_datefix_array[j].eclipse !=0)
						{
							
							String stmon_e=cal_calc_o.St_moon_eclipse_type_kor[lunar_info.moon_datefix_array[j].eclipse];
														
							if(lang_mode==T_English)
								stmon_e=cal_calc_o.St_moon_eclipse_type_eng[lunar_info.moon_datefix_array[j].eclipse];
							
							
							str+="<br><font color=red>"+stmon_e+"</font>\n";
							
							if(lunar_info.moon_datefix_array[j].date.year > -2000 && lunar_info.moon_datefix_array[j].date.year<3001)
							{
								String data100;
								if(date_temp.year<1)
								{
									int year100=(date_temp.year/100-1)*100;
									
									data100=String.format("-%04d-%04d",(year100+1)*-1,year100+100);
								}
								else
								{
									int year100=((date_temp.year-1))/100*100;					
									
									data100=String.format("%04d-%04d",year100+1,year100+100);
								}
								
								date_temp = cal_calc_o.getdatebymin(540,lunar_info.moon_datefix_array[j].date);					
								if(2299161 > lunar_info.moon_datefix_array[j].julian_day)
									date_temp=cal_calc_o.getjuliandate_from_julianday(lunar_info.moon_datefix_array[j].julian_day);
								
								if(lunar_info.moon_datefix_array[j].eclipse < 3 ) 
								{
									str+=String.format("\n<br>NASA Eclipse Site %04d-%02d-%02d %02d:%02d" +
										"<br><a href=http://eclipse.gsfc.nasa.gov/SEsearch/SEdata.php?Ecl=%04d%02d%02d>Data</a> ",						
									date_temp.year,
									date_temp.month,
									date_temp.day,
									date_temp.hour,
									date_temp.min,
									date_temp.year,
									date_temp.month,
									date_temp.day
									);
									
									
									str+=String.format("\n&nbsp &nbsp &nbsp <a href=http://eclipse.gsfc.nasa.gov/SEsearch/SEsearchmap.php?Ecl=%04d%02d%02d>Google Map</a> ",
											date_temp.year,									
											date_temp.month,
											date_temp.day
											);									
									
									str+=String.format("\n &nbsp &nbsp &nbsp <a href=http://eclipse.gsfc.nasa.gov/5MCSEmap/%s/%d-%02d-%02d.gif>MAP</a> ",
											data100,date_temp.year,date_temp.month,date_temp.day);
									
									date_temp=cal_calc_o.getdatebymin(1440, date_temp);
									
									if(2299161 > lunar_info.moon_datefix_array[j].julian_day || date_temp.hour<2)
									{
										str+=String.format("\n<br>Auxiliary Data<br>" +
											" - Previous Day %04d-%02d-%02d <a href=http://eclipse.gsfc.nasa.gov/SEsearch/SEdata.php?Ecl=%04d%02d%02d>Data</a> "
											,date_temp.year,									
											date_temp.month,
											date_temp.day,
											date_temp.year,									
											date_temp.month,
											date_temp.day);
										
										str+=String.format("\n<a href=http://eclipse.gsfc.nasa.gov/SEsearch/SEsearchmap.php?Ecl=%04d%02d%02d>Google Map</a> ",
												date_temp.year,									
												date_temp.month,
												date_temp.day
												);
											
										
										str+=String.format("\n <a href=http://eclipse.gsfc.nasa.gov/5MCSEmap/%s/%d-%02d-%02d.gif>MAP</a> ",
												data100,date_temp.year,date_temp.month,date_temp.day);
									}
									
									date_temp=cal_calc_o.getdatebymin(-1440*2, date_temp);
									
									if(2299161 > lunar_info.moon_datefix_array[j].julian_day || date_temp.hour<2)
									{
										str+=String.format("\n<br>Auxiliary Data<br>" +
												" - Next Day %04d-%02d-%02d <a href=http://eclipse.gsfc.nasa.gov/SEsearch/SEdata.php?Ecl=%04d%02d%02d>Data</a> "
												,date_temp.year,									
												date_temp.month,
												date_temp.day,
												date_temp.year,									
												date_temp.month,
												date_temp.day);
											
										
										str+=String.format("\n<a href=http://eclipse.gsfc.nasa.gov/SEsearch/SEsearchmap.php?Ecl=%04d%02d%02d>Google Map</a> ",
												date_temp.year,									
												date_temp.month,
												date_temp.day
												);
											
										
										str+=String.format("\n <a href=http://eclipse.gsfc.nasa.gov/5MCSEmap/%s/%d-%02d-%02d.gif>MAP</a> ",
												data100,date_temp.year,date_temp.month,date_temp.day);
									}
									
									
																		
									str+="\n<BR><a href=http://eclipse.gsfc.nasa.gov/SEcat5/SE"+data100+".html>NASA Solar Eclipse Catalog Page "+data100+"</a>";
								}
								else
								{									
									str+=String.format("\n<br> NASA MAP %04d-%02d-%02d %02d:%02d" +
										" <a href=http://eclipse.gsfc.nasa.gov/5MCLEmap/%s/LE%04d-%02d-%02dT.gif>Total?</a> " +
										" <a href=http://eclipse.gsfc.nasa.gov/5MCLEmap/%s/LE%04d-%02d-%02dP.gif>Partial?</a> " +
										" <a href=http://eclipse.gsfc.nasa.gov/5MCLEmap/%s/LE%04d-%02d-%02dN.gif>Penumbral?</a>",
										date_temp.year,
										date_temp.month,
										date_temp.day,
										date_temp.hour,
										date_temp.min,
										data100,
										date_temp.year,
										date_temp.month,
										date_temp.day,
										data100,
										date_temp.year,
										date_temp.month,
										date_temp.day,
										data100,
										date_temp.year,
										date_temp.month,
										date_temp.day									
										);
									
									date_temp=cal_calc_o.getdatebymin(1440, date_temp);
									
									if(2299161 > lunar_info.moon_datefix_array[j].julian_day || date_temp.hour<2)
									{
										str+=String.format("\n<br>Auxiliary Data:<br>Previous Day - %04d-%02d-%02d " +
												"<a href=http://eclipse.gsfc.nasa.gov/5MCLEmap/%s/LE%04d-%02d-%02dT.gif>Total?</a> " +
												" <a href=http://eclipse.gsfc.nasa.gov/5MCLEmap/%s/LE%04d-%02d-%02dP.gif>Partial?</a> " +
												" <a href=http://eclipse.gsfc.nasa.gov/5MCLEmap/%s/LE%04d-%02d-%02dN.gif>Penumbral?</a>",
											date_temp.year,
											date_temp.month,
											date_temp.day,
											data100,
											date_temp.year,
											date_temp.month,
											date_temp.day,
											data100,
											date_temp.year,
											date_temp.month,
											date_temp.day,
											data100,
											date_temp.year,
											date_temp.month,
											date_temp.day										
											);
									}
									
									date_temp=cal_calc_o.getdatebymin(-1440*2, date_temp);
									
									str+=String.format("\n<br>Auxiliary Data:<br>Next Day - %04d-%02d-%02d " +
											"<a href=http://eclipse.gsfc.nasa.gov/5MCLEmap/%s/LE%04d-%02d-%02dT.gif>Total?</a> " +
											" <a href=http://eclipse.gsfc.nasa.gov/5MCLEmap/%s/LE%04d-%02d-%02dP.gif>Partial?</a> " +
											" <a href=http://eclipse.gsfc.nasa.gov/5MCLEmap/%s/LE%04d-%02d-%02dN.gif>Penumbral?</a>",
										date_temp.year,
										date_temp.month,
										date_temp.day,
										data100,
										date_temp.year,
										date_temp.month,
										date_temp.day,
										data100,
										date_temp.year,
										date_temp.month,
										date_temp.day,
										data100,
										date_temp.year,
										date_temp.month,
										date_temp.day										
										);
									
									str+="\n<BR><a href=http://eclipse.gsfc.nasa.gov/LEcat5/LE"+data100+".html>NASA Lunar Eclipse Catalog Page "+data100+"</a>";
									
								}
							}
							
						}
					}
					str+="</pre></td>";
					str += "</tr>";
				}
				str+="</table>\n";
				
				str+="\n ";
				
				
				String stmonth;
				if(lang_mode == T_English)
					stmonth ="<p>Planet Event\n";
				else
					stmonth ="<p>이달의 행성 현상\n";
				
				stmonth +="<table border=1 cellspacing=1 cellpadding=0 style=border-collapse:collapse>\n";

				
				for(int i=0;i<cal_calc_o.event_result_count;i++)
				{
					if(!(cal_calc_o.planet_event_result[i]==cal_calc_o.en_sun_julgi || cal_calc_o.planet_event_result_planet1[i]==1))
					{
						
						date_temp = cal_calc_o.getdatebymin(time_offset+540,cal_calc_o.planet_event_result_position[i][0].time);
						
						webviewtime_length[webviewcount]=10;
						webviewtime[webviewcount]=cal_calc_o.getdatebymin(webviewtime_length[webviewcount]/2, date_temp);
						
						
						cal_calculation.lunar_month lun_month = cal_calc_o.solortolunar(cal_calc_o.planet_event_result_position[i][0].time.year, cal_calc_o.planet_event_result_position[i][0].time.month, cal_calc_o.planet_event_result_position[i][0].time.day);
						
						String lunar_day_st;
						
						lunar_day_st=String.format("陰%d月%d日",lun_month.lmonth,lun_month.lday);
						if(lun_month.yun_leaf)
							lunar_day_st=String.format("陰閏%d月%d日",lun_month.lmonth,lun_month.lday);							
						
						
						stmonth+=String.format("\n<tr><td><P>%s</td><td>%s</td><td>%s</td><td><a href=caldate:%02d>%s</a></td><td>%s JD=%7.3f",
								cal_calc_o.get_Planet_event_string(i),
								cal_calc_o.get_string_celestial_longitude(cal_calc_o.planet_event_result_planet1[i], cal_calc_o.planet_event_result_position[i][cal_calc_o.planet_event_result_planet1[i]].RAMDA),
								cal_calc_o.get_string_celestial_longitude(cal_calc_o.planet_event_result_planet2[i], cal_calc_o.planet_event_result_position[i][cal_calc_o.planet_event_result_planet2[i]].RAMDA),
								webviewcount,cal_calc_o.get_string_time_local(cal_calc_o.planet_event_result_position[i][0].time,time_offset),								
								lunar_day_st,
								cal_calc_o.getjuliandate_point(cal_calc_o.planet_event_result_position[i][0].time)
								);
						
						stmonth+=String.format("<br> dλ=%3.3f %s",cal_calc_o.planet_event_result_position[i][cal_calc_o.planet_event_result_planet1[i]].RAMDA - cal_calc_o.planet_event_result_position[i][cal_calc_o.planet_event_result_planet2[i]].RAMDA,cal_calc_o.get_Planet_event_string_2nd(i));
						
						
						stmonth+="</td></tr>\n";

						webviewcount++;

					}
				}
				
				
				
				stmonth+="</table>\n";
				str+=stmonth;
				str+="\n <p> <br>";			
				str += get_html_monthtable(true);
				
				if(info_mode==false)
				{
					str+=String.format("<P>\n\n%d年 %d月 %d日<BR>\n",year,month,day);
					str+=syear_kusung;
					if(year > 1879 && year < 2056)
					{
						str+="<table border=1 cellspacing=1 cellpadding=0 style=border-collapse:collapse>\n";
						
						str+="<tr><td>年</td><td>月</td><td>日 ";
						str+= cal_calc_o.kusung_gabja[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_gabja_day_gu]];
						str+="</td>\n<tr>";
						
						str+="<td>";
						str+=cal_calc_o.kusing_html_table[cal_calc_o.smonth_info[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S_Month_Value]].ku_year];
						str+="<br>&nbsp ";
						str+="</td><td>";
						str+=cal_calc_o.kusing_html_table[cal_calc_o.smonth_info[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S_Month_Value]].ku_month];
						str+="<br>&nbsp ";
						str+="</td><td>";
						str+=cal_calc_o.kusing_html_table[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_gusung]];
						str+="<br>&nbsp";
						str+="</td>";
						str+="</table><P>";
					}
					str+=day_detail_info(year,month,day);
				}

				st_day=str;
				}
				else
				{
					info_text.getSettings().setBuiltInZoomControls(true);
				}
							
				

				if(info_mode==true)
				{
					if(lang_mode == T_English)
						info_text.loadDataWithBaseURL(null,st_Info_eng,"text/html","utf-8",null);
					else
						info_text.loadDataWithBaseURL(null,st_Info_kor,"text/html","utf-8",null);
				}
				else
				{
					st_day+="<br> <br> <br> <br> <br> <br>진짜만세력<br> <br> <br> </body></html>";
					info_text.loadDataWithBaseURL(null,st_day,"text/html","utf-8",null);
				}
				
			}
        
        
        // Handles the info page's links: "CAL"/"cal" commands are run in-app, other URLs open externally.
        private class myWebViewClient extends WebViewClient {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                
                //------------------------------------------------------------------
                if (url.startsWith("CAL") || url.startsWith("cal"))
                {
                	if(url.equalsIgnoreCase("CAL:eng_info"))
                	{
                		lang_mode=T_English;
                		view.loadDataWithBaseURL(null, st_Info_eng,"text/html", "utf-8", null);
                		Main_O.save_preference_data();
                	}
                	if(url.equalsIgnoreCase("CAL:kor_info"))
                	{
                		lang_mode=T_Korean;                	
                    	view.loadDataWithBaseURL(null, st_Info_kor,"text/html", "utf-8", null);
                    	Main_O.save_preference_data();
                	}
                	if(url.equalsIgnoreCase("cal:set_gps"))
                	{
                		bl_GPS_use = !bl_GPS_use;
                		
       					set_info_text(2000,0,0);
       					
                    	if(lang_mode==T_English)
                    	{                        			
                        	view.loadDataWithBaseURL(null, st_Info_eng,"text/html", "utf-8", null);
                        }
                        else
                        {
                        	view.loadDataWithBaseURL(null, st_Info_kor,"text/html", "utf-8", null);
                        }
                    	
                		Main_O.save_preference_data();
						Main_O.loadGps();

                	}
                	
                	if(url.startsWith("caldate:"))
                	{
                		String st_no = url.substring("caldate:".length(),url.length());
                		int no = -1;
                		try 
                		{
                			no = Integer.parseInt(st_no);
                		}
                		catch (NumberFormatException e) 
                		{
                			no = -1;
                		}
                		webviewrequestno = no;
                		
                		backbutton_sel();
                	}
                	
                    if(url.equalsIgnoreCase("CAL:write_sdCard"))
                    {
                    	write_sdcard(year);
                    	ret = true;
                    }                    
                }
                else
                {
                    Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    Main_context.startActivity(intent);
                    ret = true;
                }
                
                //------------------------------------------------------------------
                return ret; 
            }



        	public void onPageFinished(WebView view, String url)
        	{
              	super.onPageFinished(view, url);
        	    
        	    info_text.loadUrl(
        	            "javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        	}
            
        }
	}
    public String get_daeun_st(int year, int month, int day, int hour){

    	String str_read ="";

    	//	 우선 절입시간 얻기.
    	int mann_women;

    	cal_calculation.so24term_month check_month_term = cal_calc_o.smonth_info[1];
    	cal_calculation.date_cal temp_date=cal_calc_o.get_start_time_siju(check_month_term.ingi.date);

    	long total_birth_min = cal_calc_o.getminbytime(year, month, day,hour*2,0,
    			temp_date.year, temp_date.month, temp_date.day, temp_date.hour, temp_date.min);

    	total_birth_min = total_birth_min - 30;

    	// 이번 달 절입 이전이면 이전 달 절기를 기준으로 한다.
    	if (total_birth_min  < 0){
    		check_month_term = cal_calc_o.smonth_info[0];

    		temp_date=cal_calc_o.get_start_time_siju(check_month_term.ingi.date);

    		total_birth_min = cal_calc_o.getminbytime(year, month, day,hour*2,0,
    				temp_date.year, temp_date.month, temp_date.day, temp_date.hour, temp_date.min);
    		total_birth_min = total_birth_min - 30;
    	} 

		// 여기서  daeun 을 계산한다.
	    long total_torship = cal_calc_o.getminbytime(cal_calc_o.get_start_time_siju(check_month_term.outgi.date),
	    		cal_calc_o.get_start_time_siju(check_month_term.ingi.date));

	    mann_women = check_month_term.mingi.date.year % 2; // yang:양 =남자
	    if (check_month_term.mingi.name == 23)
	    	mann_women= (check_month_term.mingi.date.year-1) % 2;
	    if (mann_women == -1) mann_women = 1;
	    
	    // 2시간 단위로 환산
	    long birth_periods = total_birth_min/120;
	    long term_periods = total_torship/120;

	    // 지장계산 
	    long tj = 30*birth_periods/term_periods;
	    long tjs = (check_month_term.mingi.date.month-2);
	    if (tjs  <0) 	tjs = tjs+12;
	    tjs=tjs%3;

	    int tmon = check_month_term.mingi.date.month-2;
	    if (tmon < 0) tmon = tmon+ 12;
	    String st_jijang;
	    if (tjs == 0){
	    	if (tj < 7)
	    		st_jijang = cal_calc_o.jijang[tmon][0];
	    	else if (tj< 14)
	    		st_jijang = cal_calc_o.jijang[tmon][1];
	    	else	st_jijang = cal_calc_o.jijang[tmon][2];	
	    }else if (tjs ==1){
	    	if(tj < 10)
	    		st_jijang = cal_calc_o.jijang[tmon][0];
	    	else st_jijang = cal_calc_o.jijang[tmon][1];		
	    }else {
	    	if(tj<9)
	    		st_jijang = cal_calc_o.jijang[tmon][0];
	    	else if (tj < 12)
	    		st_jijang = cal_calc_o.jijang[tmon][1];
	    	else st_jijang = cal_calc_o.jijang[tmon][2];
	    }
	    str_read += "司令 "+ st_jijang +"<br>\n";
	    str_read += " " + birth_periods + "/"+term_periods;
	    if (birth_periods == 0){
	    	if (month == 2)
	    		str_read += "<br><font color=red><a href=CAL:write_sdCard>節入時</a></font>\n";
	    	else
	    		str_read += "<br><font color=red>節入時</font>\n"; 
	    }

	    str_read+="</td><td>";  //현재
		// 10년에 1운으로 계산
	    long un = (10*birth_periods/term_periods)+1;
	    
    	cal_calculation.date_cal now_day = cal_calc_o.getdatebymin(-1*(birth_periods)*5259490/term_periods+30,
    			year,month,day,hour*2,0);
	    
    	now_day= cal_calc_o.get_start_time_siju(now_day);    	
    	cal_calculation.so24_8letter so24_8letter1 = cal_calc_o.sydtoso24yd(year, month, day, hour*2+1,29);
    	if (mann_women == 1)
    		str_read += "男 ";
    	else str_read += "\uf981 ";
    	int st_i = so24_8letter1.so24month-1;
    	if (st_i == -1) st_i = 59;
    	str_read +=String.format("逆 %2d運 %s <br>\n", un, cal_calc_o.ganji[st_i]);
	    // 현재
    	str_read += cal_calc_o.get_string_time_local(now_day,time_offset); //대운,소운,세운
	    
	    str_read+="</td></tr><tr><td>";  // 다음 
    	// With birth_periods 180 of term_periods 360, the reverse count is 6 and the forward
    	// count is 5.
    	un = (10) - 10*birth_periods/term_periods;
    	
    	now_day = cal_calc_o.getdatebymin(-1*(term_periods-birth_periods)*5259490/term_periods-30,
    			year,month,day,hour*2,0);
    	
    	now_day= cal_calc_o.get_start_time_siju(now_day);
    	if (mann_women == 0)
    		str_read+="男 ";
    	else str_read += "\uf981 ";
    	st_i = so24_8letter1.so24month+1;
    	if (st_i == 60) st_i = 0;
    	str_read +=String.format("順 %2d運 %s <br>", un, cal_calc_o.ganji[st_i]);

    	str_read += cal_calc_o.get_string_time_local(now_day,time_offset); //대운,소운,세운
    	
    	str_read  += "</td></tr>";
    	return str_read;
    }
    //////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////


} // end of class
