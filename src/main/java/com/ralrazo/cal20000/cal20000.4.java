package com.ralrazo.cal20000;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class cal20000 extends Activity {        
    
	Context Main_context;
	Main Main_O;
	
	
	public cal_calculation cal_calc_o;      

	int PolarCoordinateViewSize;
	
    // Time 
	int year;
	int month;
	int time_offset; // 그리니치 표준시을 기준으로 local 시간을 표시하기 위한 시차시간 값   
	int duration_min;
	cal_calculation.date_cal start_time;
	
	// display environment
	int device_pixel_height;
    int device_pixel_width;
    int lang_mode;		
    int T_English=1; 	// 언어 

	float m_textSize;
	int mode_hv; 			// Vertical or Horizontal display 
	int current_view_mode;
	int DrawHeliocentircViewSizeWidth;
	
	int input_area_hide;   // 입력 선택  Area r를 Show하지 않기 


	boolean image_save_enable; 	
    Bitmap bitmap_skymap; // 화면의 내용 bitmap데이터에 저장하기 
    
    
	
	
	LinearLayout Frame_text_layout_3;  // 행성과 이벤트 선택 뷰   
	LinearLayout[] layout_planet_event_data_line; // 행성과 이벤트 선택 뷰   
	TextView[] planet_event_text;	
	
    public void saveImageButton_Entered()
    {
    	// When saving is disabled, pressing the button does nothing, not even show a dialog.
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
        		// Stays true only if every open, write and close for both files succeeds; any
        		// failure switches the final dialog to the fail message.
        		boolean return_bool=true;
        		
        		cal_calculation.date_cal picture_time;
        		picture_time=cal_calc_o.new date_cal();
        		int picture_time_sec; 
        		Calendar iCurrentCal;
        		iCurrentCal = Calendar.getInstance();
        		picture_time.year=iCurrentCal.get(Calendar.YEAR);
        		// Calendar.MONTH counts from 0, so January becomes 1 here.
        		picture_time.month=iCurrentCal.get(Calendar.MONTH)+1;
        		picture_time.day=iCurrentCal.get(Calendar.DAY_OF_MONTH);
        		picture_time.hour=iCurrentCal.get(Calendar.HOUR_OF_DAY);
        		picture_time.min=iCurrentCal.get(Calendar.MINUTE);
        		picture_time_sec=iCurrentCal.get(Calendar.SECOND);
        		// The view size goes into the file name. Mode 2 uses the heliocentric width in
        		// place of the polar view size.
        		int pic_size=PolarCoordinateViewSize;
        		if(current_view_mode==2)
        		{
        			pic_size=DrawHeliocentircViewSizeWidth;
        		}
        		
        		
        		String file_name;
            	// The name carries the start time, duration, size and save time down to the
            	// second. A second save with the same settings in the same second overwrites the
            	// earlier file.
            	File Path_Name = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES), 
            			                    String.format("/CAL20000_%04d-%02d-%02d_%02d.%02d_%d_%d__%02d_%02d_%02d-%02d.%02d.%02d.jpg",
            			                    		start_time.year,  start_time.month,  start_time.day,  start_time.hour,  start_time.min, duration_min, pic_size,
            			                    		picture_time.year,  picture_time.month,  picture_time.day,   
                    		                    picture_time.hour,  picture_time.min, picture_time_sec));
            	file_name= Path_Name.toString(); 
        		// f stays null when the file cannot be opened, so close is only tried on a stream
        		// that was opened.
        		FileOutputStream f = null;
        		try {
        			f = new FileOutputStream(Path_Name);
        			bitmap_skymap.compress(CompressFormat.JPEG, 100, f);
        		} catch (FileNotFoundException e1) {
        			e1.printStackTrace();
        			return_bool=false;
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
            	
            	// name_html_file
            	Path_Name = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES), 
			                    String.format("cal20000_%d_%02d__%d_%02d_%02d-%02d.%02d.%02d.html",
			                    		year,  month,
			                    		picture_time.year,  picture_time.month,  picture_time.day,   
	                    		                    picture_time.hour,  picture_time.min, picture_time_sec));  	    		
        		
            	
	            // save this html file : below is contents in html file
	    		String st_html="<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>\n\n<title>";
    	        if(lang_mode ==T_English)
    	        {
    	        	// month is used as 1 to 12 here, so month-1 indexes the month-name array from
    	        	// 0.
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
    				// Runs with the shown year, month and offset before the month table is
    				// appended. A CloneNotSupportedException is only logged, and the HTML is still
    				// written.
    				cal_calc_o.check_planet_event_webview(year,month,time_offset); 	
    			} catch (CloneNotSupportedException e1)
    			{
    				e1.printStackTrace();
    			}
			    
    		    st_html+=get_html_monthtable(false); 
    		    
    	        if(lang_mode ==T_English)
    	        {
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
	    			f=new FileOutputStream(Path_Name); 
	    			// This uses the platform default charset, which is UTF-8 on Android and so
	    			// agrees with the charset declared in the meta tag.
	    			byte[] intArray = st_html.getBytes(); 
	    			f.write(intArray);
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
        		

        		if( return_bool==true )
        		{
        			// Both the tracker message and the dialog name only the JPEG path, not the
        			// HTML file.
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
        
    public void create_skymap_planet_event_select(LinearLayout layout)
    {
		// Cleared before the hide check, so a hidden input area leaves the panel empty.
		Frame_text_layout_3.removeAllViews();
		if( input_area_hide==1 ) return;  // 입력 선택  Area r를 Show하지 않기 
		
		// Rows 0 and 1 are planets, and the rest are events. planet_event_text must hold at least
		// 22 views and layout_planet_event_data_line at least 9 rows.
		int loop_count=9;
		if( mode_hv==2 )
		{
			loop_count=6;
			
		}
		
		
		for(int i=0 ; i < loop_count ; i++ )
		{
	    	layout_planet_event_data_line[i] = new LinearLayout(Main_context); 
	    	// Rows are 5% of screen height in mode 1 and 6.5% otherwise.
	    	if( mode_hv==1 )
		    	layout_planet_event_data_line[i].setLayoutParams(new LayoutParams( device_pixel_width, (int)((double)device_pixel_height*0.05) ));
	    	else
		    	layout_planet_event_data_line[i].setLayoutParams(new LayoutParams( device_pixel_width, (int)((double)device_pixel_height*0.065) ));
	    	layout_planet_event_data_line[i].setGravity(Gravity.LEFT);

	    	layout.addView(layout_planet_event_data_line[i]); 
	    	

	    	if( i < 2 )
    	    {
    			for(int j=0 ; j<4 ; j++ )
    			{
    		    	planet_event_text[i*4+j] = new TextView(Main_context);  
    		    	planet_event_text[i*4+j].setLayoutParams(new LayoutParams( device_pixel_width/4, LayoutParams.MATCH_PARENT));
    		    	planet_event_text[i*4+j].setTextSize(m_textSize*0.8f);		
    		    	String st_planet_no=cal_calc_o.planet_info_array[i*4+j+1].Name_Kor;
    		    	if(lang_mode ==T_English )
    		    	{
    		    		st_planet_no=cal_calc_o.planet_info_array[i*4+j+1].Name_Eng;	
    		    		if( mode_hv==1 )
    	    				planet_event_text[i*4+j].setTextSize(m_textSize*0.7f);	
    		    	} 
    		    	if (cal_calc_o.bool_Planet_name_check[i*4+j+1] ==true)
    		        {
    		    		planet_event_text[i*4+j].setText(st_planet_no+" O");
    		        }
    		    	else
    		    	{
    		    		planet_event_text[i*4+j].setText(st_planet_no+" X");
    		    	}  					    	
    		    	planet_event_text[i*4+j].setTextColor(Color.WHITE);
	    	    	layout_planet_event_data_line[i].addView(planet_event_text[i*4+j]);
	    	    	planet_event_text[i*4+j].setOnTouchListener( new OnTouchListener() {
	                    public boolean onTouch( View v, MotionEvent event ) {
	                      int eventaction = event.getAction();
	                      // Masking drops the pointer-index bits so multi-touch codes still
	                      // compare equal. Only lifting the finger toggles, and returning true
	                      // consumes the whole gesture.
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
    	    	if( mode_hv!=1 )
    	    	{
	    	    	for(int j=0 ; j<4 ; j++ )
	    			{
		    	    	// With four labels per row, the slot is i*4+j, from 8 upward. Slot 21 is
		    	    	// the last event, so row 5 holds only slots 20 and 21, and later rows stay
		    	    	// empty.
		    	    	int ev_txt_no=i*4+j;
		    	    	if( ev_txt_no > 21 ) break;
		    	    	planet_event_text[ev_txt_no] = new TextView(Main_context);      
		    	    	planet_event_text[ev_txt_no].setLayoutParams(new LayoutParams( device_pixel_width/4, LayoutParams.WRAP_CONTENT));
		    	    	// The last label takes the remaining row width and is right-aligned in
		    	    	// place of a fourth column.
		    	    	if( ev_txt_no==21 )
		    	    	{
		    	    		planet_event_text[ev_txt_no].setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		    	    	}
		    	    	planet_event_text[ev_txt_no].setTextSize(m_textSize*0.7f);		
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
	    	    			// With two labels per row, the slot is i*2+4+j. Row 2 gives slots 8
	    	    			// and 9 (events 0 and 1), and row 8 gives slots 20 and 21 (events 12
	    	    			// and 13). This is the same slot-to-event mapping as the four-column
	    	    			// layout.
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
    
	public void planet_event_sel(View v)
	{
		Frame_text_layout_3.removeAllViews();		
		int find_index=-1;
		// Scans the 8 planet slots plus 14 event slots by reference. A view that is not one of
		// them leaves find_index at -1 and toggles nothing.
		for( int i=0 ; i < 22 ; i++ )
		{
		if( planet_event_text[i] == v )
		{
			find_index=i; 	
			break;
		}
		}
		if( find_index !=-1 )
		{
		if( find_index < 8 )
		{
			// Index 0 of bool_Planet_name_check is never toggled here; text slot k for k below 8
			// maps to planet k+1, matching the labels built from planet_info_array[i*4+j+1].
			cal_calc_o.bool_Planet_name_check[find_index+1]   = ( cal_calc_o.bool_Planet_name_check[find_index+1]  ==false );
		}else
		{
			// Text slots 8 to 21 map to event flags 0 to 13 in both layouts, so slot index minus 8
			// is always the event index.
			cal_calc_o.bool_Planet_event_check[find_index-8]  = ( cal_calc_o.bool_Planet_event_check[find_index-8]  ==false );
		}
		}
		// Rebuilds the whole panel, so every label is recreated with the flags as just toggled.
		create_skymap_planet_event_select(Frame_text_layout_3);			
	}    
	
	
	
	
}
