package com.ralrazo.cal20000;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * webviewtime slots are filled in order by webviewcount. webviewrequestno is reset to -1 on each
 * cell touch.
 */
public class cal20000 extends Activity {
	int weblastyyyy;
	int weblastMM;
        int weblastdd;
	int webviewrequestno;
	
	int time_offset;

	Context Main_context;

	boolean web_info_enabled;
	boolean info_mode = false;

	long draw_start_sec;

	float m_textSize;

	int T_English =1;
	int lang_mode;

	LinearLayout m_targetLayout;
	LinearLayout Frame_image_layout;
	// 하단에 버튼이 표시될 레이아웃입니다.
	LinearLayout Frame_text_area;
	FrameLayout  Skymap_main_Frame;

	ColorParam m_color;

	cal_calculation.date_cal[] webviewtime = new cal_calculation.date_cal[webviewevent_cap];
	int webviewcount;
	int[] webviewtime_length;

	SimpleDateFormat TimeStringFormat = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss" );

	public cal_calculation cal_calc_o;

	TextView BackButton;

	/**
	 * Writes one year of lunar phases, starting from February 3, to external storage. Negative
	 * years get an "N" prefix in the file name. Shows a dialog with the result.
	 */
	public void write_sdcard(int year)
	{
		boolean write_sdcard_result;
		String result_string="";
		cal_calc_o.new date_cal();
		cal_calculation.date_cal date_temp;
		FileOutputStream fos;
		File file;

		cal_calculation.moon_info lunar_info;
		cal_calc_o.new moon_info();
		write_sdcard_result = true;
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
		// If storage is not mounted, write_sdcard_result is already false, so the failure dialog
		// is shown whatever happens to the file.
		file = new File(sdcardpath + "/CAL20000_" +   Math.abs(year) + ".txt");

		    String st_string;
		    if(year < 0)
			    file = new File(sdcardpath + "/CAL20000_N" +  Math.abs(year) + ".txt");
		    result_string+="\n Write File Name="+file.getPath() +"\n";
		    int  start_year = year;
		    int  start_jd =  cal_calc_o.getjulianday(start_year,2,3);

		    // The range is 365 days from start_jd. Lunations that begin near its end are still
		    // written in full.
		    int  end_jd = start_jd + 365;
	    int jday;
 String msg="|This file is created by CAL20000 Android on " + TimeStringFormat.format(System.currentTimeMillis())
	 + ". The Character code is UTF-8. Field is seperated by \'|\'.\n";
	 try {
		fos = new FileOutputStream(file);

		// Holds the new-moon day of the last group written, so a lunation hit by two samples is
		// written once.
		int previous_jd = 0;
		// sample the year every 25 days and write each new lunation once
		for(jday =start_jd; jday< end_jd; jday+=25)
		{
			date_temp =  cal_calc_o.getjuliandate_from_julianday(jday);
			int test_year = date_temp.year;
			int test_month = date_temp.month;
			int test_day = date_temp.day;
			lunar_info=cal_calc_o.getlunarfirst(test_year, test_month, test_day);
			int current_new_moon_jd = cal_calc_o.getjulianday( lunar_info.moon_datefix_array[0].date.year, lunar_info.moon_datefix_array[0].date.month, lunar_info.moon_datefix_array[0].date.day);
			if(current_new_moon_jd != previous_jd)
			{
				previous_jd = current_new_moon_jd;
				msg+="\n";

				// The first write carries the header line. Later writes get msg == "" plus "\n",
				// which leaves a blank line between lunations.
				fos.write(msg.getBytes());
				for(int j=0;j<lunar_info.moon_datefix_array_count;j++)
				{
				String eclipse_type= cal_calc_o.St_moon_eclipse_type_kor[lunar_info.moon_datefix_array[j].eclipse];
				// Korean eclipse names are the default. English is used only when lang_mode ==
				// T_English.
				if( lang_mode == T_English )
					eclipse_type= cal_calc_o.St_moon_eclipse_type_eng[lunar_info.moon_datefix_array[j].eclipse];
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


					cal_calc_o.new lunar_month();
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

				cal_calc_o.new so24_8letter();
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

						// Solar-term data is added only for interpolated full, new and next-new
						// moon rows. Each such row lists both terms, ingi and mingi.
						if (lunar_info.moon_datefix_array[j].remark == cal_calc_o.T_remark_date_interpol_moon_full  ||
							lunar_info.moon_datefix_array[j].remark == cal_calc_o.T_remark_date_interpol_moon_new   ||
							lunar_info.moon_datefix_array[j].remark == cal_calc_o.T_remark_date_interpol_moon_next_new )
						{
							cal_calc_o.new so24term_month();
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
								msg=msg+"\n";
								fos.write(msg.getBytes());
								// Cleared so that the next row, or the next lunation's "\n",
								// starts empty.
								msg="";
				}
			}

		}
			    fos.close();
		} catch (FileNotFoundException e1) {
			write_sdcard_result = false;
			result_string += "파일 생성 실패! \nWrite Error! File can not be created\n";
		} catch (IOException e) {
			write_sdcard_result = false;
			result_string += "파일 쓰기 실패! \nWrite Error! File can not be written\n";
		}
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
	 * Rebuilds the detail screen for one date. A month or day of 0 shows general information and
	 * skips the planet-event check.
	 */
	public void cell_touched_event(int yyyy, int MM, int dd)
	{
		draw_start_sec = System.currentTimeMillis();
		weblastyyyy = yyyy;
		weblastMM = MM;
		weblastdd = dd;
		webviewrequestno = -1;
		// month or day of 0 means general information instead of a single day
		info_mode = false;
		if( MM == 0 || dd == 0 )
			info_mode = true;
		web_info_enabled = true;

		// Old children must be detached first: Frame_image_layout, Frame_text_area and BackButton
		// are reused, and Android throws if a view that still has a parent is added to the new
		// frame.
		removeallview_main();
		// Null only before the first call, when there is no old frame to clear.
		if( Skymap_main_Frame != null) {
			
			Frame_image_layout.removeAllViews();
			Frame_text_area.removeAllViews();
			Skymap_main_Frame.removeAllViews();
			m_targetLayout.removeAllViews();
		}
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


		// Returning true consumes every event, so the button keeps receiving the stream and sees
		// ACTION_UP after ACTION_DOWN.
		BackButton.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				// Masking drops the pointer-index bits, so multi-touch presses still match.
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

		if (!info_mode) {
			try {
				// The counters are reset before each check so results from an earlier date do not
				// carry over.
				cal_calc_o.event_result_count = 0;
				cal_calc_o.event_result_count_over = false;
				cal_calc_o.check_planet_event_webview(yyyy, MM, time_offset);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}

		info_text_Webview  calweb = new info_text_Webview(Frame_image_layout);
		calweb.set_info_text(yyyy,MM, dd);
	}

	/**
	 * Builds HTML rows for the twelve two-hour periods of a day. day is 1-based and indexes
	 * day_value[day-1].
	 */
	public String day_detail_info(int year, int month, int day)
	{
		String ret = "\n\n";
		cal_calc_o.new date_cal();
		cal_calculation.date_cal date_temp;
		// t1 (0..4) picks the stem group for the hour names: ganji[t1*12 + i]. For example t1=2,
		// i=0 gives ganji[24].
		int kusung_gabja = cal_calc_o.day_value[day-1][cal_calc_o.TYPE_gabja_day_gu];
		int t1 = cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Day] % 5;
		int t2 = cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Day] % 3;
		int t3;
		// starting nine-star index; these day groups run the sequence backwards
		if( kusung_gabja >= 3 && kusung_gabja != 6 ) {
			if( t2 == 0 )
				t3 = 8;
			else if( t2 == 1 )
				t3 = 5;
			else
				t3 = 2;
		} else if( t2 == 0 )
			t3 = 0;
		else if( t2 == 1 )
			t3 = 3;
		else
			t3 = 6;

		// the nine-star column is only shown for 1880..2055
		if( year > 1879 && year < 2056 )
			ret += "<p><P>時干支  九星 大運  情報 \n <table border=1 cellspacing=1 cellpadding=0 style=border-collapse:collapse>\n";
		else
			ret += "<p><P>時干支  大運  情報 \n <table border=1 cellspacing=1 cellpadding=0 style=border-collapse:collapse>\n";

		for(int i=0; i<12; i++)
		{
			// Minutes from midnight, 120 per period. i=0 gives -30, i=11 gives 1290.
			int si_hour = i*2*60 - 30;
			int t4;
			if( kusung_gabja >= 3 && kusung_gabja != 6 ) {
				t4 = t3 - i;
				if( t4 < 0 )
					t4 += 9;
			} else {
				t4 = t3 + i;
				if( t4 > 8 )
					t4 -= 9;
			}
			ret += "<tr><td rowspan=2>";
			date_temp = cal_calc_o.getdatebymin((time_offset + 540 + si_hour) * -1, year, month, day, 0, 0);
			// Each row uses one slot of webviewtime, and the slot number becomes the caldate:NN
			// link target.
			webviewtime_length[webviewcount] = 0;
			webviewtime[webviewcount] = cal_calc_o.getdatebymin(time_offset + 540, date_temp);
			ret += String.format("%02d日 <br><a href=caldate:%02d>%02d:%d</a><br>",
					date_temp.day, webviewcount, date_temp.hour, date_temp.min);
			webviewcount++;
			// The end of the period is 120 minutes after its start.
			date_temp = cal_calc_o.getdatebymin((time_offset + 540 + si_hour + 120) * -1, year, month, day, 0, 0);
			ret += String.format("&nbsp-%02d:%d<br> %s時 ",
					date_temp.hour, date_temp.min, cal_calc_o.ganji[t1*12 + i]);
			if( year > 1879 && year < 2056 ) {
				ret += "<td rowspan=2>";
				ret += cal_calc_o.kusing_html_table[t4];
				ret += "</td>";
			}
			ret += "<td rowspan=2>";
			ret += " " + get_daeun_st(year, month, day, i);
			ret += "\n\n";
		}
		return ret + "</table><p> <p> <p> <p> \n\n";
	}
}
