package com.ralrazo.cal20000;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class cal20000 extends Activity
{
	Context Main_context;

	Main Main_O;
	
	LinearLayout m_targetLayout;						// 화면 기준 Layout
	LinearLayout up_layout;						// 달력 제목 부분 레이아웃
	LinearLayout	up_title_layout;
	TextView		Title_text1;
	TextView		Title_text2;
	TextView			Last_line_info;							// 제일 아래 설명 부분
	EditText[] 	year_month; 				// 년도, 월 입력 부분
	TextView 		Title_Year_month_text; 					// 년, 월 표시
	TextView 		saveImageButton;
	LinearLayout 		bottom_layout; 							// 달력 일경 부문의 Layout
	
	LinearLayout[] 		m_hLine;  				// 7번 수평 라인 정의.
	LinearLayout[][] 	m_vLine; 			// 수직 라인 정의.
	FrameLayout[][] 	m_vcell_btn;  			// Cell button
	TextView[][][] 	m_daydatacell;  
	LinearLayout[] 		m_hlinelayout; 			// 수평 line별 수직 라인용.
	

	int 				device_pixel_width;
	int 				m_cWidth;							// Cell Width
	int 				m_cHeight;							// Cell height
	int 				m_lineSize = 1;
	int 				T_English = 1;

	/* *************** cell 내 데이타 순서 ***************** */
	int ORIENTATION_PORTRAIT = 1;
	int mode_hv;
	int TYPE_Day_sday = 0;
	int TYPE_Day_lunar = 1;
	int TYPE_Day_s60_ku = 2;
	int TYPE_Day_kimoon = 3;
	int TYPE_Day_julgi = 4;
	int PolarCoordinateViewSize;
	int year;
	int month;

	float location_latitude;
	float location_longititude;
	Boolean bl_GPS_use;
	boolean image_save_enable; 
	boolean super_save_enable;
	
	int lang_mode;
	
	int current_view_mode;
	
	EditText[]skymap_input;
	TextView[]input_up_down;
	TextView[] planet_event_text;

		ColorParam m_color;
		
		image_process image_pro_o;
		public cal_calculation cal_calc_o;
		
		/**
		 * Maps a point in the polar star-map view, measured from its centre, to RA/DEC in degrees.
		 * A radius equal to PolarCoordinateViewSize spans 180 degrees of declination; with size
		 * 600, distances 0, 300 and 600 give DEC 90, 0 and -90.
		 */
		public image_process.pixel_coord_RADEC get_RADec_from_XY(float x, float y, float PolarCoordinateViewSize)
		{
			image_process.pixel_coord_RADEC pixel_RD =image_pro_o.new pixel_coord_RADEC();;
			double dist = Math.sqrt((double)(x*x + y* y));

			pixel_RD.DEC = ((dist*180)/PolarCoordinateViewSize-90)*(-1);
			// atan2 covers all four quadrants, so the angle runs from -180 to 180 degrees before
			// the shift.
			double coord_RA_rad=Math.atan2(y,x);
			double coord_RA = 180*coord_RA_rad/Math.PI;
			pixel_RD.RA = cal_calc_o.degreelow(coord_RA-image_pro_o.ref_shift_lon-180);

			// When the view is centred on the south pole, the declination sign flips and RA is
			// mirrored, because the map is drawn from the opposite pole.
			if( image_pro_o.current_center_point == image_pro_o.Dsouththpole){
				pixel_RD.DEC = -1 * pixel_RD.DEC;
				pixel_RD.RA  = cal_calc_o.degreelow(-1 * pixel_RD.RA + 180);
			}else if(image_pro_o.current_center_point == image_pro_o.Dcurrentposition){
				image_process.pixel_coord_RADEC from_RD, new_RD;

				from_RD = image_pro_o.new pixel_coord_RADEC();
				new_RD  = image_pro_o.new pixel_coord_RADEC();

				// When centred on the current position, the point is rotated back by the ceiling's
				// co-declination, then shifted by the ceiling's RA.
				from_RD.RA = pixel_RD.RA + image_pro_o.ref_shift_lon -90; 
				from_RD.DEC = pixel_RD.DEC;
				new_RD = image_pro_o.get_RADec_moved(from_RD,0,90-image_pro_o.current_ceilingRADEC.DEC);
				pixel_RD.RA = cal_calc_o.degreelow(new_RD.RA + image_pro_o.current_ceilingRADEC.RA -180);
				pixel_RD.DEC = new_RD.DEC;
			}
			return pixel_RD;
		}

	public void createViewItem()	{

		// Multiply before dividing in integer math to keep precision; 1920 px tall gives 1920*4/29
		// = 264 in portrait and 1920*4/32 = 240 in landscape. Width 1080 gives 1080/7 = 154.
		m_cWidth = ((int)m_targetLayout.getResources().getDisplayMetrics().widthPixels) /7;

		if(mode_hv == ORIENTATION_PORTRAIT) {
			m_cHeight = ((int)bottom_layout.getResources().getDisplayMetrics().heightPixels * 4)/29;
		}
		else {
			m_cHeight = ((int)bottom_layout.getResources().getDisplayMetrics().heightPixels * 4)/32;
		}
		
		if(lang_mode == T_English)  Title_text1.setText("CAL20000");
		else Title_text1.setText("진짜만세력");
		Title_text1.setTextColor(Color.WHITE);

		if(lang_mode == T_English)  Title_text2.setText("STARMAP");
		else Title_text2.setText("천문도"); 
		Title_text2.setTextColor(m_color.m_button_blue);
		// Returning true consumes ACTION_DOWN, so this listener also receives the matching
		// ACTION_UP that opens the image view.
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
		
		year_month[0] = new EditText(Main_context);
		year_month[1] = new EditText(Main_context);

		year_month[0].setLines(1);
		year_month[1].setLines(1);
		// Only the year field accepts a sign, so negative years can be typed.
		year_month[0].setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED);
		year_month[1].setInputType(InputType.TYPE_CLASS_NUMBER);
		year_month[0].setText(""+year);
		year_month[1].setText(""+month);

		bottom_layout.setOrientation(LinearLayout.VERTICAL);
		
		for(int r=0;r<7;r++){
			m_hLine[r] = new LinearLayout(Main_context);				// Line 별 Layout Object 생성
			m_hlinelayout[r] = new LinearLayout(Main_context);			// Line용 Layout Object 생성
			m_hlinelayout[r].setOrientation(LinearLayout.HORIZONTAL);	// Line용 Layout 방향 지정
			m_hlinelayout[r].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));	
			
			for(int c=0; c<7;c++){
				int cell_no = r*7 + c;
				// Cell numbers 45 to 47 get no views at all. Every other cell must get m_vLine,
				// m_vcell_btn and six day TextViews, because setLayoutParams and
				// createviewitem_addview touch each of them.
				if((cell_no>44) && (cell_no<48)) continue;
				
				m_vLine[r][c] = new LinearLayout(Main_context);
				// Cell 48 gets a cell view but its vertical line is never added to the layout.
				if(cell_no<45)	m_hlinelayout[r].addView(m_vLine[r][c]);	// 45개만 Line표시
				
				m_vcell_btn[r][c] = new FrameLayout(Main_context);
				m_hlinelayout[r].addView(m_vcell_btn[r][c]);

				if(mode_hv == ORIENTATION_PORTRAIT){			// portrait day cell layout
					// Index 5 has no TYPE_ constant and keeps zero margins. With m_cHeight 264,
					// the lunar, s60_ku and kimoon top margins are 201, 86 and 148, and the julgi
					// left margin for width 154 is 92.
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
							// m_cHeight*2 is integer math, then divided by 3.5 in double; 240
							// gives 137.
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
		
		// Requires skymap_input, input_up_down and planet_event_text to hold at least 12, 36 and
		// 22 slots.
		for(int i=0; i<12; i++) skymap_input[i] = new EditText(Main_context);
		for(int i=0; i<3*12; i++) 	input_up_down[i] = new TextView(Main_context);
		for(int i=0; i<22; i++)	planet_event_text[i]=new TextView(Main_context);
		
		createviewitem_addview();
	}

	public void createviewitem_addview(){
		
		// The title bar is added above the grid. In each row the horizontal line is added before
		// the row, so the line separates it from the row above.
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
				// Adding by index keeps the day fields stacked in TYPE_ order inside the
				// FrameLayout.
				for(int k=0; k<6; k++)	m_vcell_btn[i][c].addView(m_daydatacell[i][c][k],k);
			}
		}
		 // Cell 44 is widened to four cells in setLayoutParams, so this text spans from column 2
		 // across.
		 m_vcell_btn[6][2].addView(Last_line_info);
		current_view_mode = 0;
	}

	/**
	 * Uses m_cHeight and m_cWidth, so createViewItem must run first.
	 */
	public void setLayoutParams()		{
		m_targetLayout.setGravity(Gravity.CENTER_VERTICAL);
		m_targetLayout.setOrientation(LinearLayout.VERTICAL);
		up_layout.setOrientation(LinearLayout.HORIZONTAL);
		up_layout.setGravity(Gravity.BOTTOM);
		up_title_layout.setOrientation(LinearLayout.VERTICAL);
		up_title_layout.setGravity( Gravity.BOTTOM);
		
		// mode_hv is compared with the platform constants; ORIENTATION_PORTRAIT here equals
		// Configuration.ORIENTATION_PORTRAIT.
		if(mode_hv ==  Configuration.ORIENTATION_LANDSCAPE){
			up_title_layout.setOrientation(LinearLayout.HORIZONTAL);
			up_title_layout.setGravity( Gravity.TOP);
		}
		if(mode_hv == ORIENTATION_PORTRAIT){
			up_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,( m_cHeight)*3/5));
		}
		else{
			up_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,( m_cHeight)*8/10));
		}
		
		up_title_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		
		Title_text1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		Title_text2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));

		year_month[0].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width * 0.2),LayoutParams.MATCH_PARENT));
		year_month[1].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width * 0.125),LayoutParams.MATCH_PARENT));
		
		Title_Year_month_text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
		Title_text1.setGravity(Gravity.CENTER_VERTICAL);
		Title_text2.setGravity(Gravity.CENTER_VERTICAL);

		year_month[0].setGravity(Gravity.CENTER_VERTICAL);
		year_month[1].setGravity(Gravity.CENTER_VERTICAL);
		Title_Year_month_text.setGravity(Gravity.CENTER_VERTICAL);
		
		setControl_btn_etext_click();

		bottom_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		bottom_layout.setGravity(Gravity.BOTTOM);

		for(int i=0; i<7; i++) {				// 7 line 그리기
			m_hLine[i].setBackgroundColor(m_color.m_lineColor);
			m_hLine[i].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,m_lineSize)); 

			for(int c=0; c<7;c++){
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT) ; 
				int cell_no = i*7 + c;
				if((cell_no>44) && (cell_no<48)) continue;
				// The first row is the short weekday header. It is a quarter of a cell high in
				// portrait and two fifths in landscape, so 264 gives 66.
				if(i==0) {
					param.height = m_cHeight/4;
					if(mode_hv != ORIENTATION_PORTRAIT) param.height = m_cHeight * 2/5;
				}
				else param.height = m_cHeight;
				
				param.width=m_cWidth;
				// Cells 44 and 48 are four cells wide.
				if(cell_no>43) param.width = m_cWidth*4;		
				else param.width=m_cWidth;	
				m_vLine[i][c].setBackgroundColor(m_color.m_lineColor);
				m_vLine[i][c].setLayoutParams(new LinearLayout.LayoutParams(m_lineSize,LayoutParams.MATCH_PARENT)); 
				m_vcell_btn[i][c].setLayoutParams(param);
				m_vcell_btn[i][c].setBackgroundColor(m_color.m_cellColor);
			}
		}
	}

	 
	public void setControl_btn_etext_click(){
		year_month[0].setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				editfocuschanged(arg1);
			}
		});

		year_month[1].setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				editfocuschanged(arg1);
			}
		});
		
		year_month[0].setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 66 is KeyEvent.KEYCODE_ENTER. The check ignores the action, so one press
				// refreshes on both ACTION_DOWN and ACTION_UP. Returning false lets the field
				// still handle the key.
				int KEYCODE_ENTER = 66;
				if (keyCode == KEYCODE_ENTER) editfocuschanged(false);
				return false;
			}
		});
		
		year_month[1].setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				int KEYCODE_ENTER = 66;
				if (keyCode == KEYCODE_ENTER) editfocuschanged(false);
				return false;
			}
		});
	}

	/**
	 * Refreshes only when focus leaves a field, or when Enter calls it with false.
	 */
	public void editfocuschanged(boolean arg1){
		if( arg1 == false) {
			setContentext();
		}
	}
	/**
	 * Decrements the year despite the name; preMonth relies on this when wrapping.
	 */
	public void nextYear() {
		int i;

		// parseInt throws NumberFormatException if the text is empty or non-numeric after
		// whitespace is removed.
		i = Integer.parseInt(year_month[0].getText().toString().replaceAll("\\p{SPACE}", ""));		i--;
		year_month[0].setText(""+i);
		setContentext();
	}

	/**
	 * Increments the year; nextMonth relies on this when wrapping.
	 */
	public void preYear() {
		int i;

		i = Integer.parseInt(year_month[0].getText().toString().replaceAll("\\p{SPACE}", ""));
		i++;
		year_month[0].setText(""+i);
		setContentext();
	}

	public void preMonth() {
		int i;

		i = Integer.parseInt(year_month[1].getText().toString().replaceAll("\\p{SPACE}",""));
		i--;
		// Going back from month 1 gives 12 of the previous year. setContentext then runs twice,
		// once inside nextYear with the old month still shown.
		if(i<1){i=12;nextYear();}
		year_month[1].setText(""+i);
		setContentext();
	}

	public void nextMonth() {
		int i;

		i = Integer.parseInt(year_month[1].getText().toString().replaceAll("\\p{SPACE}", ""));
		i++;
		// Going past 12 gives month 1 of the next year, again refreshing twice.
		if(i>12){i=1;preYear();}
		year_month[1].setText(""+i);
		setContentext();	
	}
	/**
	 * The three prefixes are checked independently. Settings from the second and third take effect
	 * at once; answering no only skips saving them.
	 */
	public void decode_year_input_st(String st){
		int Number;

		if(st.startsWith("01019")){
			String in_st = st.substring(5,st.length());
			int input_number = 0;
			try{
				// Non-numeric text leaves input_number at 0.
				input_number = Integer.parseInt(in_st);
			}
			catch(NumberFormatException e)
			{
			}
			Number =input_number; 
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
								public void onClick(DialogInterface arg0, int arg1) {
									// The listener reads Number, which is assigned only once, so
									// it can be captured by the inner class.
									PolarCoordinateViewSize = Number;
									Main_O.save_preference_data();
								}
							}
							).setNegativeButton(android.R.string.no, null)
							.setCancelable(false)
							.create()
							.show();
			}
		}

		if(st.startsWith("690903")) { super_save_enable = true;
		// Not cancelable, so only the yes or no buttons close the dialog.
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
		if(st.startsWith("690904")) {
			super_save_enable = false;
			bl_GPS_use = false;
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
}
