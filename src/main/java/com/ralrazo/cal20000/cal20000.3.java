package com.ralrazo.cal20000;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Calendar;

/**
 * Activity that shows either a polar-coordinate sky map (mode 1) or a heliocentric planet layout
 * (mode 2) as one zoomable bitmap, with text and controls laid over it.
 */
public class cal20000 extends Activity{

	int current_view_mode; // 1 : Polar Coordinate 화면, 2 : Heliocentric 화면
	int last_image_view_mode;
	int constellation_line;  // 별자리 선을 표시하는 정도에 대한 값을 저장
	
	public cal_calculation cal_calc_o;
	image_process image_pro_o;
	
	public int current_center_point;
	int time_offset;
	int PolarCoordinateViewSize;
	int DrawHeliocentircViewSizeWidth;
	
	int device_pixel_width;
	int device_pixel_height;
	
	int year;
	int month;
	int day;
	
	int lang_mode;
	/**
	 * Any lang_mode other than this value selects the Korean texts.
	 */
	int T_English = 1;
	
	float location_latitude;
	float location_longititude;
	float in_location_latitude;
	float in_location_longititude;
	
	int duration_min;
	int input_duration_min;
	int input_area_hide;
	
	cal_calculation.date_cal start_time;
	cal_calculation.date_cal input_date_time;
	
	/**
	 * Indexed by webviewrequestno; -1 there means no pending request, so the entry is never read.
	 */
	cal_calculation.date_cal[] webviewtime = new cal_calculation.date_cal[webviewevent_cap];
	int[] webviewtime_length;
	int webviewrequestno;
	
	/**
	 * Index 0 is an unused placeholder so current_view_mode (1 or 2) can index these arrays
	 * directly; each label names the view the button switches to, e.g. mode 1 shows "Planet
	 * Layout".
	 */
	String[] Polar_Helio_selButton_text_kor = {"", "행성배치도", "천문도"};
	String[] Polar_Helio_selButton_text_eng = {"", "Planet Layout", "STARMAP"};
	
	LinearLayout m_targetLayout;
	
    FrameLayout  Skymap_main_Frame;    // 전체 View가 담기는 가장 큰 FrameLayout

    TextView      Date_info_skymap;

    LinearLayout  Frame_image_layout; // layout for image
    ImageView     myImageView;
    Bitmap        bitmap_skymap;

    // Frame Layout
    LinearLayout  Frame_text_area;

    
   LinearLayout  Frame_text_layout_1;
   TextView      Title_text_skymap;
   TextView      Polar_Helio_selButton;
   TextView      saveImageButton;
   
   LinearLayout  Frame_text_layout_2;
   
   
   LinearLayout   Frame_text_layout_3;
 
   LinearLayout   Frame_text_layout_4;
   ImageView      ImagecrosshairView;
   Bitmap         bitmap_crosshair;
   
   LinearLayout   Frame_text_layout_5;
   TextView       crosshair_string;
   
   LinearLayout   Frame_text_layout_6;
   TextView       cross_hair_info;
   
   
   TextView      BackButton;
   
   
    float m_textSize;
    Context Main_context;
    Main Main_O;
    
    long draw_start_sec;  // 그림을 그리기 시작한 시간 기록 (ms)
    
    // 이미지 확대, 축소를 위한 내용
    private Matrix bmp_matrix= new Matrix();
    /**
     * Holds the nine values of bmp_matrix's 3x3 matrix while it is adjusted.
     */
    private float[]  matrix_value = new float[9];
    
    private int   imageWidth, imageHeight;
    
    ColorParam m_color;
    
    /************************************************************************************************************************************/
	public void create_image_view()
	{
		// Builds the whole sky map screen from scratch, always starting in polar mode with no
		// zoom, and draws the first image; a pending web view request overrides the start time and
		// duration.
		removeallview_main();
		
		current_view_mode = 1; // Polar Coordinate 화면 보기
		duration_min = 0;
		
		// start_time refers to the same date_cal object, so the field writes below also change
		// that object.
		start_time = cal_calc_o.smonth_info[1].mingi.date;
		
		Calendar iCurrentCal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence +1; the current day and time replace the stored ones
		// only when the stored year and month are the current ones.
		if (iCurrentCal.get(Calendar.YEAR) == start_time.year && iCurrentCal.get(Calendar.MONTH)+1 == start_time.month)
		{
			start_time.day = iCurrentCal.get(Calendar.DAY_OF_MONTH);
			start_time.hour = iCurrentCal.get(Calendar.HOUR_OF_DAY);
			start_time.min  = iCurrentCal.get(Calendar.MINUTE);
		}
		
		
		// A pending request wins over the date above and is reset to -1 so it is used only once.
		if (webviewrequestno != -1) 
		{
			start_time = webviewtime[webviewrequestno];
			duration_min = webviewtime_length[webviewrequestno];
			webviewrequestno = -1;
		}
		
		current_center_point = 0;
		constellation_line = 0;
		
        // 전체 Layout을 만든다.
        Skymap_main_Frame = new FrameLayout(Main_context);

        FrameLayout.LayoutParams Frame_main_layoutParams_temp = 
        	new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        Skymap_main_Frame.setLayoutParams(Frame_main_layoutParams_temp);
        m_targetLayout.addView(Skymap_main_Frame);
        
        // 맨 아래층 Image Layout 만들기
        LinearLayout.LayoutParams Frame_image_layout_layoutParams_temp = 
        	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        Frame_image_layout.setLayoutParams(Frame_image_layout_layoutParams_temp);
        // FrameLayout draws its children in the order they are added, so the image goes first and
        // stays at the bottom.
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
        Title_text_skymap.setTextColor(0xffffffff);  // 글씨 색을 흰색으로 변경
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
    			// Masking drops the pointer index bits so DOWN and UP are still recognised in
    			// multi-touch events; returning true keeps the UP event coming to this listener.
    			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN){
    				Polar_Helio_selButton.setTextColor(0xffffffff);  // 글씨 색을 흰색으로 변경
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
    				saveImageButton.setTextColor(0xffffffff);  // 글씨 색을 흰색으로 변경
    			}

    			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
    				saveImageButton.setTextColor(m_color.m_button_blue);  // 흰색 글씨를 다시 파란색으로 변경
    				saveImageButton_Entered();
    			}
    			return true;
    			}
    		});
        
        
        // 날짜 정보 표시
        LinearLayout.LayoutParams Frame_text_layout_2_layoutParams_temp = 
        	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Date_info_skymap.setLayoutParams(Frame_text_layout_2_layoutParams_temp);
        Date_info_skymap.setGravity(Gravity.CENTER_VERTICAL);
        Date_info_skymap.setTextColor(0xffffffff);  // 글씨 색을 흰색으로 변경
        Date_info_skymap.setTextSize(m_textSize*0.65f);
        Frame_text_area.addView(Date_info_skymap);
        
        // 2nd Layout _  입력창 영역
        LinearLayout.LayoutParams Frame_text_layout_3_layoutParams_temp = 
        	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        Frame_text_layout_2.setLayoutParams(Frame_text_layout_3_layoutParams_temp);
        Frame_text_area.addView(Frame_text_layout_2);
        Frame_text_layout_2.setGravity(Gravity.CENTER_VERTICAL);
        Frame_text_layout_2.setOrientation(Frame_text_layout_2.VERTICAL);
        
        // 3rd Layout _  남은 공간을 채우는 영역
        LinearLayout.LayoutParams Frame_text_layout_4_layoutParams_temp = 
	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	    
	    Frame_text_layout_3.setLayoutParams(Frame_text_layout_4_layoutParams_temp);
	    Frame_text_area.addView(Frame_text_layout_3);
	    Frame_text_layout_3.setGravity(Gravity.CENTER_VERTICAL);
	    Frame_text_layout_3.setOrientation(Frame_text_layout_3.VERTICAL);
	    
	    // 4th Layout _  crosshair 가 놓이는 곳
	    LinearLayout.LayoutParams Frame_text_layout_5_layoutParams_temp = 
	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    Frame_text_layout_4.setLayoutParams(Frame_text_layout_5_layoutParams_temp);
	    Frame_text_layout_4.setGravity(Gravity.CENTER);
	    
	    // Crosshair 이미지 역할 만들기
	    LinearLayout.LayoutParams crosshair_align_layoutParams_temp = 
		        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    crosshair_align_layoutParams_temp.gravity = Gravity.CENTER;
	    
		ImagecrosshairView = new ImageView(Main_context);
		ImagecrosshairView.setLayoutParams( crosshair_align_layoutParams_temp );
		
		bitmap_crosshair = image_pro_o.get_image_crosshair(25);
	    ImagecrosshairView.setImageBitmap(bitmap_crosshair);
	    Frame_text_layout_4.addView(ImagecrosshairView);
	    
	    // 5th Layout _  crosshair 가 커서 위치 값을 표시하는 곳 설정
	    LinearLayout.LayoutParams Frame_text_layout_6_layoutParams_temp = 
	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    Frame_text_layout_5.setLayoutParams(Frame_text_layout_6_layoutParams_temp);
		Frame_text_layout_5.setGravity(Gravity.CENTER);
	    
		LinearLayout.LayoutParams crosshair_string_layoutParams_temp = 
		        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		crosshair_string_layoutParams_temp.gravity = Gravity.BOTTOM;
		crosshair_string.setLayoutParams( crosshair_string_layoutParams_temp );
		crosshair_string.setText( "");
		crosshair_string.setTextSize(m_textSize*0.8f);
		crosshair_string.setTextColor(0xffffffff);  // 글씨 색을 흰색으로 변경
	    Frame_text_layout_5.addView(crosshair_string);
	    
	    // 6th Layout _  Cursor 가 지나가는 정보 놓기
	    LinearLayout.LayoutParams Frame_text_layout_7_layoutParams_temp = 
	        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	    Frame_text_layout_6.setLayoutParams(Frame_text_layout_7_layoutParams_temp);
	    Frame_text_layout_6.setGravity(Gravity.LEFT);
	    
		LinearLayout.LayoutParams cross_hair_info_layoutParams_temp = 
		        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cross_hair_info_layoutParams_temp.gravity = Gravity.BOTTOM;
		cross_hair_info.setLayoutParams( cross_hair_info_layoutParams_temp );
		cross_hair_info.setText( "");
		cross_hair_info.setTextSize(m_textSize*0.75f);
		cross_hair_info.setTextColor(0xffffffff);  // 글씨 색을 흰색으로 변경
	    Frame_text_layout_6.addView(cross_hair_info);
        
        // Added after the text area, so these full-size layers are drawn above it and centre the
        // crosshair on the visible image.
        Skymap_main_Frame.addView(Frame_text_layout_4);
        Skymap_main_Frame.addView(Frame_text_layout_5);
        Skymap_main_Frame.addView(Frame_text_layout_6);
        
        // 입력창 초기값 설정
        input_area_hide = 1;

        // The input fields start from the values being drawn; input_date_time shares the
        // start_time object.
        input_date_time = start_time;
        input_duration_min = duration_min;
        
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
    				BackButton.setTextColor(0xffffffff);  // 글씨 색을 흰색으로 변경
    			}

    			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
    				BackButton.setTextColor(m_color.m_button_blue);  // 흰색 글씨를 다시 파란색으로 변경
    				backbutton_sel();
    			}
    			return true;
    			}
    		});
        
        
        // Skymap 값 초기화
		ImagecrosshairView.setVisibility(0);
		// Position values are set before drawing; the same call runs before every redraw.
		image_pro_o.init_image_process_position_value(time_offset, location_longititude, location_latitude, 
				current_center_point, constellation_line);
        
		draw_start_sec = java.lang.System.currentTimeMillis();     // 그림을 그리기 시작한 시간 기록
        
		bitmap_skymap = image_pro_o.get_image_DrawPolarCoordinate(start_time, duration_min, PolarCoordinateViewSize, PolarCoordinateViewSize);
		last_image_view_mode = 1;
        Date_info_skymap.setText(image_pro_o.sttitleimageview);
        
        // The elapsed draw time is reported in tenths of a second: 1234 ms gives 1234/100 = 12,
        // then 12/10f = 1.2.
        Main_O.send_tracker_data("SkyMap", String.format("%s %d %3.1f C%d, L%d %d (%3.3f,%3.3f)", cal_calc_o.get_string_time(start_time),
        		duration_min,(int)((java.lang.System.currentTimeMillis()- draw_start_sec)/100L)/10f, current_center_point, constellation_line,PolarCoordinateViewSize,location_longititude,location_latitude));
        
        cal_calc_o.save_last_check_event_parameter(start_time,duration_min);
        
        myImageView = new ImageView(Main_context);
        myImageView.setImageBitmap(bitmap_skymap);
        Frame_image_layout.addView(myImageView);
        // setImageMatrix only takes effect with the MATRIX scale type.
        myImageView.setScaleType(ImageView.ScaleType.MATRIX);   //required
        
		// The matrix is copied into matrix_value, adjusted by the calls below, and written back
		// with setValues before it is applied to the view.
		bmp_matrix.getValues(matrix_value);
		imageWidth = bitmap_skymap.getWidth();
		imageHeight = bitmap_skymap.getHeight();
		// The image is shrunk only when it exceeds the screen in either direction; a smaller one
		// keeps its size and is only centred.
		if (imageWidth > device_pixel_width || imageHeight > device_pixel_height) 
		{
			setImageFitOnView();
		}
		setCenter();
		bmp_matrix.setValues(matrix_value);
		myImageView.setImageMatrix(bmp_matrix);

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
		// Cycles 1 -> 2 -> 1; last_image_view_mode keeps the old mode so the redraw sees a change
		// and resets the zoom.
		last_image_view_mode = current_view_mode;
		current_view_mode++;
		if (current_view_mode == 3) current_view_mode = 1;
		
		// The view lets go of the bitmap before it is recycled, as drawing a recycled bitmap
		// throws.
		myImageView.setImageBitmap(null);
		// bitmap_skymap is set to null here, so the redraw below skips a second recycle.
		bitmap_skymap.recycle();
		bitmap_skymap = null;
		java.lang.System.gc(); 
		
		executebutton_date_change_buttonEntered();
	}
	/************************************************************************************************************************************/
	public void executebutton_date_change_buttonEntered()
	{
		
		// Redraws the image for input_date_time in the current view mode. Zoom and pan are kept
		// unless the mode changed; the header label and input area are refreshed.
		myImageView.setImageBitmap(null);
		if (bitmap_skymap != null) bitmap_skymap.recycle();
		bitmap_skymap = null;
		java.lang.System.gc(); 
		
		image_pro_o.init_image_process_position_value(time_offset, location_longititude, location_latitude,current_center_point,constellation_line);
		
		start_time = this.input_date_time;
		// A date change in the same mode keeps the user's zoom and pan; only a mode change resets
		// them.
		boolean matrix_reset_requied = false;
		if (current_view_mode != last_image_view_mode) matrix_reset_requied = true;
		
		draw_start_sec = java.lang.System.currentTimeMillis();   // 그림을 그리기 시작한 시간 기록
		// 이미지 생성
		if (current_view_mode == 1) 
		{	
			ImagecrosshairView.setVisibility(0);
			bitmap_skymap = image_pro_o.get_image_DrawPolarCoordinate(start_time, duration_min, PolarCoordinateViewSize, PolarCoordinateViewSize);
			last_image_view_mode = 1;
			Main_O.send_tracker_data("SkyMap", String.format("%s %d %3.1f C%d, L%d %d (%3.3f,%3.3f)", cal_calc_o.get_string_time(start_time),
					duration_min,(int)((java.lang.System.currentTimeMillis()- draw_start_sec)/100L)/10f,current_center_point,constellation_line,PolarCoordinateViewSize,location_longititude,location_latitude));
		}
		// current_view_mode must be 1 or 2 here; any other value leaves bitmap_skymap null for the
		// lines below.
		if (current_view_mode == 2)    // Heliocentircity 화면 보기 좌표 중앙이 태양
		{
			
			// The crosshair is not used on the planet layout, so its texts are cleared and the
			// image is hidden. It keeps its layout space.
			cross_hair_info.setText("");
			crosshair_string.setText("");
			ImagecrosshairView.setVisibility(4);
			// The planet layout bitmap is twice as tall as it is wide.
			bitmap_skymap = image_pro_o.get_image_Heliocentirc(start_time, duration_min, DrawHeliocentircViewSizeWidth, DrawHeliocentircViewSizeWidth*2);
			Main_O.send_tracker_data("Planet_layout", String.format("%s-%d %3.1f  %d", cal_calc_o.get_string_time(start_time),
					duration_min,(int)((java.lang.System.currentTimeMillis()- draw_start_sec)/100L)/10f,DrawHeliocentircViewSizeWidth));
			last_image_view_mode = 2;
		}
		
		
        Date_info_skymap.setText(image_pro_o.sttitleimageview);
        
        cal_calc_o.save_last_check_event_parameter(start_time,duration_min);
        
        // Updated after the mode change so the label names the view the next press switches to.
        if (lang_mode == T_English) Polar_Helio_selButton.setText(Polar_Helio_selButton_text_eng[current_view_mode]);
		else Polar_Helio_selButton.setText(Polar_Helio_selButton_text_kor[current_view_mode]);
		
		myImageView.setImageBitmap(bitmap_skymap);
		myImageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageWidth = bitmap_skymap.getWidth();
		imageHeight = bitmap_skymap.getHeight();
		
		if (matrix_reset_requied)    // 이미지의 Zooming 된 값을 새로 지정하는 경우 행렬 설정 초기화 필요
		{
			
			// 이미지 mattrix 값 설정해주기
			bmp_matrix.reset();
			// After a reset the image is always fitted to the view, unlike create_image_view,
			// which fits only oversized images.
			bmp_matrix.getValues(matrix_value);
			setImageFitOnView();
			setCenter();
			bmp_matrix.setValues(matrix_value);
			myImageView.setImageMatrix(bmp_matrix);
		}
		
		update_input_area_view();

		check_cross_hair_coord_info();
		java.lang.System.gc(); 
	}
	/************************************************************************************************************************************/
    public boolean isExternalStorageWritable() 
    {
	    // True only for a fully mounted volume; a read-only mount or missing storage gives false.
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}
	
	
}
