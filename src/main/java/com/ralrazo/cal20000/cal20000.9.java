package com.ralrazo.cal20000;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class cal20000 extends Activity 
{
	int T_English = 1;
	
	int ORIENTATION_PORTRAIT = 1;
	
	int lang_mode;
	
	ColorParam m_color;
	
	Main Main_O;
	
	int mode_hv;
	

	EditText[] year_month;

	TextView Title_Year_month_text;
	TextView Title_text1;
	TextView Title_text2;

	public cal_calculation cal_calc_o;
	
	/**
	 * Indexed as [row][column][TYPE_Day_*]. Row 0 is the weekday header and the types run from 0
	 * to 4.
	 */
	TextView[][][] m_daydatacell; // 기본 달력 일 + 음력 + 음력추가 + 세세력
 
	int TYPE_Day_sday = 0;
	int TYPE_Day_lunar = 1;
	int TYPE_Day_s60_ku = 2;
	int TYPE_Day_kimoon = 3;
	int TYPE_Day_julgi = 4;
	
	FrameLayout[][] m_vcell_btn;

	TextView Last_line_info;

	
	float m_textSize;
	
	int year; // 달력 년
	int month; // 달력 월
	int time_offset;
	
	int day; // 달력 일
	
	/**
	 * Both start at 0 and act as the fallback for unparsable or out-of-range input.
	 */
	int last_year = 0;
	int last_month = 0;
	
	/**
	 * Cached title text, reused when the same month is shown again.
	 */
	SpannableStringBuilder sp_year_month_text = new SpannableStringBuilder("");
	
	float event_sx;
	float event_sy;
	
	public void setContentext() 
	{
		cal_calc_o.new moon_info();
		
		Title_text1.setTextSize(m_textSize * 0.8f);
		Title_text2.setTextSize(m_textSize * 0.8f);
		Title_Year_month_text.setTextSize(m_textSize * 0.7f);

		if (mode_hv == ORIENTATION_PORTRAIT){
			year_month[0].setTextSize(m_textSize * 0.8f);
			year_month[1].setTextSize(m_textSize * 0.8f);
		}
		else{
			year_month[0].setTextSize(m_textSize * 0.65f);
			year_month[1].setTextSize(m_textSize * 0.65f);
		}
		String year_input_st = year_month[0].getText().toString();
		year_input_st=year_input_st.replaceAll("\\p{SPACE}", "");
		// After decoding, the year is read back from last_year, so the decode step is expected to
		// leave its result there.
		if (year_input_st.length() > 5)
		{
			decode_year_input_st(year_input_st);
			year=last_year;
			year_month[0].setText("" + year);
		}
		
		try
		{
			year=Integer.parseInt(year_month[0].getText().toString().replaceAll("\\p{SPACE}", ""));
			month=Integer.parseInt(year_month[1].getText().toString().replaceAll("\\p{SPACE}", ""));
			
		}
		catch(NumberFormatException e)
		{
			// If parsing fails, the previously shown month is kept and both fields are rewritten
			// with it.
			year=last_year;
			month=last_month;
			year_month[0].setText("" + year);
			year_month[1].setText("" + month);
		}

		// The range is clamped to January -9999 through December 10000. Month is pinned as well,
		// so the clamp lands exactly on the range ends.
		if(year < -9999){
			year = -9999;
			month = 1;
		}
		
		if(year > 10000)
		{
			year = 10000;
			month = 12;
		}
		
		// An out-of-range month falls back to the previously shown month instead of being clamped.
		if (month < 1 || month>12) month = last_month;

		year_month[0].setText("" + year);
		year_month[1].setText("" + month);

		
		
		// This check must run before last_year/last_month are overwritten below. For an unchanged
		// month the cached title is shown first and the tracker is not called; the tracker fires
		// only when the month changes.
		if ((year == last_year) && (month == last_month))
		{
			Title_Year_month_text.setText("");
			Title_Year_month_text.append(sp_year_month_text);			
		}
		else
		{
			Main_O.send_tracker_data("Month", String.format("Month %d-%d", Integer.valueOf(year), Integer.valueOf(month)));
		}
		last_year = year;
		last_month = month;		

		// Everything below reads cal_calc_o tables, so they must be recomputed for the new year
		// and month before any text is built.
		cal_calc_o.cal_calculation_create(year, month);
		cal_calc_o.new date_cal();

		Last_line_info.setTextColor(Color.BLACK);

		Last_line_info.setText("入氣:");

		SpannableStringBuilder sp_txt = new SpannableStringBuilder("");
		sp_txt.append(cal_calc_o.monthst[cal_calc_o.smonth_info[1].ingi.name]);
		// Spans 0 to 2 colour the first two characters of the term name.
		sp_txt.setSpan(new ForegroundColorSpan(cal_calc_o.month_color[cal_calc_o.smonth_info[1].ingi.name]), 0, 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp_txt.setSpan(new BackgroundColorSpan(cal_calc_o.month_bgcolor[cal_calc_o.smonth_info[1].ingi.name]), 0, 2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Last_line_info.append(sp_txt);
		sp_txt.clear();
		
		cal_calculation.date_cal date_temp;

		// 540 minutes is 9 hours. The term instant is shifted by that plus time_offset minutes
		// before being split into month, day, hour and minute.
		date_temp = cal_calc_o.getdatebymin(540 + time_offset, cal_calc_o.smonth_info[1].ingi.date);
		String Last_line_info_st = date_temp.month + "月 " + date_temp.day
				+ "日 " + date_temp.hour + "時 " + date_temp.min + "分 ";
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

		// Year and month ganji for the title are taken from day index 18, the 19th of the month.
		String tst = cal_calc_o.ganji[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Year]];
		tst += "年";
		
		// Kusung characters are only shown for 1880 to 2055. This changes the title length, and
		// with it the span offsets below.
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
			
			// These offsets assume two-character ganji entries and one-character kusung entries.
			// With kusung the title reads year stem/branch at 0-1, 年 at 2, kusung at 3, a space at
			// 4, month stem/branch at 5-6, 月 at 7 and kusung at 8.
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
		
		
		// A 60-cycle value gives its stem colour index by % 10 and its branch colour index by %
		// 12. For example, 25 gives stem 5 and branch 1.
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
		
			// Without kusung the title is one character shorter before the month: 年 at 2, the
			// space at 3, month stem/branch at 4-5, 月 at 6. So the month spans shift left by one
			// compared with the branch above.
			sp_year_month_text.setSpan(new ForegroundColorSpan(cal_calc_o.gan_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 10]), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp_year_month_text.setSpan(new BackgroundColorSpan(cal_calc_o.gan_bg_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 10]), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp_year_month_text.setSpan(new ForegroundColorSpan(cal_calc_o.ji_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 12]), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);			
			sp_year_month_text.setSpan(new BackgroundColorSpan(cal_calc_o.ji_bg_color[cal_calc_o.day_value[18][cal_calc_o.TYPE_S60_Month] % 12]), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		Title_Year_month_text.setText("");
		Title_Year_month_text.setText(sp_year_month_text);

		day = 0;
		boolean date_set = false;

		// Row 0 is the weekday header. Column 0 is red and column 6 blue, matching the day colours
		// in the grid.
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
			
			if (mode_hv != ORIENTATION_PORTRAIT) {
				m_daydatacell[0][i][TYPE_Day_sday].setTextSize(m_textSize * 0.65f); // 일요일크기
			}
			m_daydatacell[0][i][TYPE_Day_sday].setGravity(Gravity.TOP);
		}

		for (int j = 1; j < 7; j++) 
		{
			for (int i = 0; i < 7; i++) 
			{
				int Day_CellNo = j * 7 + i;
				// Day_CellNo runs from 7 to 48 over rows 1 to 6. Cells 45 to 47 are skipped
				// entirely and get no text or listener, and cell 48 is the info button. No month
				// needs them: a 31-day month starting on Saturday begins at cell 13 and ends at
				// cell 43.
				if (((Day_CellNo <= 44) || (Day_CellNo >= 48))) {
					m_daydatacell[j][i][TYPE_Day_sday].setTextSize(m_textSize * 1.0f); // 달력날짜
					m_daydatacell[j][i][TYPE_Day_lunar].setTextSize(m_textSize * 0.65f); // 음력 날짜
					m_daydatacell[j][i][TYPE_Day_s60_ku].setTextSize(m_textSize * 0.60f); // 세세력 구성
					m_daydatacell[j][i][TYPE_Day_kimoon].setTextSize(m_textSize * 0.60f);
					m_daydatacell[j][i][TYPE_Day_julgi].setTextSize(m_textSize * 0.60f);
					Last_line_info.setTextSize(m_textSize * 0.6f); // 안내창

					// Counting starts at the first cell whose column equals the weekday of day 1
					// (day_value[0]).
					if ((day == 0) && (cal_calc_o.day_value[0][cal_calc_o.TYPE_Weekday] == i)) {
						date_set = true;
					}

					if (date_set) {
						day++;
						// 그레고리력 날짜
						m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.BLACK);		

						m_daydatacell[j][i][TYPE_Day_sday].setText("" + day);

						if (i == 0)	m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.RED);
						if (i == 6)	m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.BLUE);
						
						if ((day == 1) && (month == 1)) {							
							m_daydatacell[j][i][TYPE_Day_sday].setTextColor(Color.RED);							
						}
						
						
						// 세세력 60단위 구성
						m_daydatacell[j][i][TYPE_Day_s60_ku].setTextColor(Color.BLACK);
						m_daydatacell[j][i][TYPE_Day_s60_ku].setBackgroundColor(Color.WHITE);
						
						// day is 1-based while day_value is 0-based, hence day - 1.
						tst = cal_calc_o.ganji[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S60_Day]];
						
						
						
						if ((year>1879) && (year <2056) )
						{
							tst += cal_calc_o.kusung[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_gusung]][0];
						}
						
						SpannableStringBuilder sp_txt1 = new SpannableStringBuilder(tst);

						if ((year>1879) && (year <2056) )
						{
							tst += cal_calc_o.kusung[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_gusung]][0];
							// Position 2 is the kusung character that follows the two ganji
							// characters.
							sp_txt1.setSpan(new ForegroundColorSpan(cal_calc_o.kusung_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_gusung]]), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							sp_txt1.setSpan(new BackgroundColorSpan(cal_calc_o.kusung_bg_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_gusung]]), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
						}
						
						
						
						sp_txt1.setSpan(new ForegroundColorSpan(cal_calc_o.gan_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S60_Day] % 10]), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						sp_txt1.setSpan(new BackgroundColorSpan(cal_calc_o.gan_bg_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S60_Day] % 10]), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						sp_txt1.setSpan(new ForegroundColorSpan(cal_calc_o.ji_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S60_Day] % 12]), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						sp_txt1.setSpan(new BackgroundColorSpan(cal_calc_o.ji_bg_color[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_S60_Day] % 12]), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						m_daydatacell[j][i][TYPE_Day_s60_ku].setText(sp_txt1);						

						
						m_daydatacell[j][i][TYPE_Day_lunar].setTextColor(Color.BLUE);
						m_daydatacell[j][i][TYPE_Day_lunar].setText(
								cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Month] + "." + 
								cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day]);

						cal_calculation.moon_info lunar_info = cal_calc_o.lmonth_info[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_L_Month_Value]];

						// A cell gets a detailed lunar label on lunar day 1, on the first day of
						// the month, or on this month's full-moon day.
						if ((cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] == 1) || (day == 1)
								|| ((day == lunar_info.moon_full.date.day)                                                   //음력 15일
										&& (month == lunar_info.moon_full.date.month))) 
						{

							cal_calculation.date_cal date_temp1;
							if ((cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] == 1) || (day == 1)) 
							{
								tst = "";
								
								
								if (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_yun_leaf] == 1) tst = "閏";
								tst += "" + cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Month] + "."
								 + cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] ;

								// eclipse 0 shows plain text and 1 adds 日蝕 in normal colour. Any
								// other value adds it greyed through Html. The mark is only added
								// on lunar day 1, not when the cell was chosen just for being the
								// 1st.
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

								// The new-moon time is appended to the info line only when the new
								// moon falls in the shown month on lunar day 1, so it is never
								// listed twice.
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
										// The limits are tested in order, so below 15.3 counts as
										// an eclipse and 15.3 to below 18.5 as possible. Span 0-3
										// covers " 日蝕" and 0-5 covers " 日蝕可能".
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
							if ((day == lunar_info.moon_full.date.day) && (month == lunar_info.moon_full.date.month)) 
							{
								tst = "" + cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Lunar_Day] + "望 ";

								// Lunar eclipse limits: below 9.5 is marked, 9.5 to below 12.2 is
								// greyed, otherwise no mark.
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

								// Full-moon details go to the info line only when the full moon
								// falls in the shown month.
								if (lunar_info.moon_full.date.month == month)
								{
									// 해당월만 적용
									if (mode_hv == ORIENTATION_PORTRAIT && (day>14))
									{
										Last_line_info_st += "\n";								
										Last_line_info.append("\n");
									}
									
									date_temp1 = cal_calc_o.getdatebymin(540 + time_offset, lunar_info.moon_full.date);

									
									
									Last_line_info_st = " 望  :" + date_temp1.month + "月 "+ date_temp1.day + "日 " + date_temp1.hour + "時 " + date_temp1.min
											+ "分"
											+ lunar_info.moon_full.distance_rate;
									Last_line_info.append(Last_line_info_st);
									sp_txt1 = new SpannableStringBuilder("");
									// Span 0-3 covers " 月蝕" and 0-5 covers " 月蝕可能".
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
								// Unlike the other holidays, this replaces the lunar text with a
								// fixed "4.8" plus the name.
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

						m_daydatacell[j][i][TYPE_Day_julgi].setTextColor(Color.rgb(255, 0, 255)); // 절기, 부활절
						tst = "";
						// If both terms fall on the same day, ingi wins because of the else.
						if (day == cal_calc_o.smonth_info[1].ingi.date.day) {
							tst = cal_calc_o.monthst_kor[cal_calc_o.smonth_info[1].ingi.name];
						} else
							if (day == cal_calc_o.smonth_info[1].mingi.date.day) 
							{
								tst = cal_calc_o.monthst_kor[cal_calc_o.smonth_info[1].mingi.name];
							}

						// Easter is appended after any term name, so both can appear in one cell.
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

						if ((year>1879) && (year <2056) ) // 역법 표시지원
						{
						tst = "";
						
						tst += cal_calc_o.kimoon_PN[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_plus_minus]];
						
						// kimoon_kuk values are 1-based, so 1 is subtracted to index kusung.
						tst += cal_calc_o.kusung[cal_calc_o.kimoon_kuk[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_julgi]][cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_3orig]] - 1][0];
						
						tst += "局 ";
						m_daydatacell[j][i][TYPE_Day_kimoon].setText(tst);
						m_daydatacell[j][i][TYPE_Day_kimoon].setTextColor(Color.BLACK);
						
						// Green marks days whose kimoon_julgi_pre_need flag is 1.
						if (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_kimoon_julgi_pre_need] == 1) m_daydatacell[j][i][TYPE_Day_kimoon].setTextColor(Color.GREEN);
						
						
						}
						else
						{
							m_daydatacell[j][i][TYPE_Day_kimoon].setText("");
							// Outside the supported range, a Julian-calendar date is shown for
							// Julian Day values 0 through 2299160. 2299161 is the first day of the
							// Gregorian calendar.
							if ((2299161 > cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Julian_Date]) && (cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_Julian_Date] > -1) )
							{
								
								cal_calc_o.new date_cal();
									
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
						// Cell (6,6) is always the info button. A tap on it calls
						// cell_touched_event with month and day 0.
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
	
					// The listener needs final copies because j, i, day and date_set keep changing
					// as the loop goes on. year and month are fields, so a touch reads their
					// values at touch time, not at build time.
					final int f_day = day;
					final int f_line = j;
					final int f_cell = i;
					final boolean f_date_set = date_set;

					final int line_touch = j;
					final int cell_touch = i;
	
					// Each redraw installs a fresh listener, replacing the one bound to the
					// previous month.
					m_vcell_btn[j][i].setClickable(true);					
					
					m_vcell_btn[line_touch][cell_touch].setBackgroundColor(Color.WHITE);
					
					m_vcell_btn[j][i].setOnTouchListener(new View.OnTouchListener(){
						
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							event.getAction();
							// The start point goes into shared fields, so only one gesture at a
							// time is measured across all cells.
							if(event.getAction() == MotionEvent.ACTION_DOWN) 
							{
								event_sx =  event.getX();
								event_sy =  event.getY();
								m_daydatacell[line_touch][cell_touch][TYPE_Day_sday].setTextColor(Color.YELLOW);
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
								// one, swiping up to the previous year and swiping down to the
								// next year.
								if((Math.abs(dx_m)<30f) && (Math.abs(dy_m)<30f))
								{
									m_daydatacell[line_touch][cell_touch][TYPE_Day_sday].setTextColor(Color.BLACK);
									if (f_date_set == true)
										cell_touched_event(year, month, f_day);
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
											preYear();
										}
										else{
											nextYear();
										}
										
									}
								}
							}
							// Returning true consumes ACTION_DOWN, which is what lets this view
							// receive the matching ACTION_UP.
							return true;
						}
					});
					
					// Clearing date_set after the last day sends the remaining cells to the
					// empty-cell branch. day stays at month_lastday, so those cells capture it
					// together with f_date_set false.
					if (day == cal_calc_o.month_lastday)
					{ 
						date_set = false;
					}
					
				}
			}
		}

	}
}
