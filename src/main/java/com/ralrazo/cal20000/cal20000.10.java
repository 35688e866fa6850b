package com.ralrazo.cal20000;

import android.app.Activity;
import android.widget.TextView;

public class cal20000 extends Activity {
	 
	 
	 int day, month, year;


	 
	 int time_offset;


	public cal_calculation cal_calc_o;


	int lang_mode;
	int T_English =1;

	int TYPE_Day_sday=0,TYPE_Day_lunar=1,TYPE_Day_s60_ku=2,TYPE_Day_kimoon=3;


	int					webviewcount;
	cal_calculation.date_cal[] webviewtime=new cal_calculation.date_cal[webviewevent_cap];
	int[] webviewtime_length;

	// [line][cell][TYPE_Day_*] text cells of the month view
	TextView[][][] m_daydatacell;

	/**
	 * Builds the month view as an HTML table: a weekday header row, then 5 rows of 7 cells read
	 * from m_daydatacell[1..5]. It needs cal_calc_o already filled for this month, and it leaves
	 * the field day at the last day written.
	 */
	public String get_html_monthtable(boolean link_enable)
	{

		boolean date_set=false;

		String ret_st="<table border=1 cellspacing=1 cellpadding=0 style=border-collapse:collapse>\n";

		ret_st+="<tr>\n";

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
		for(int j=1;j<6;j++)
		{
			ret_st+="<tr>\n";

			for(int i=0;i<7;i++)
			{
				ret_st+="<td  style=text-align:left;vertical-align:top;padding:0 >\n";

				// While day is 0, writing starts at the column that matches the weekday of day 1.
				if(day==0)
				{
					if(cal_calc_o.day_value[0][cal_calc_o.TYPE_Weekday]==i)
					{
						date_set=true;
					}
				}
				// Cells before the first day and after the last one stay empty. The year and month
				// label goes in the first cell if the month does not start on Sunday, otherwise in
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
					ret_st+=cal_calc_o.s28day[cal_calc_o.day_value[(day-1)][cal_calc_o.TYPE_28su_day]];
					ret_st+="</font>";


					int lunar_hol=-1;

					// lunar_hol is 0, 1 or 2 for lunar 1/1, 4/8 and 8/15 in a non-leap month, and
					// 3 for Easter. Easter is checked last, so it wins. The value indexes
					// st_lunar_freeday_*, which therefore needs at least 4 entries.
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

					// The day number is red on Sunday or on any holiday, and blue on Saturday.
					if (!(i==0)&&(lunar_hol==-1))
					{
						if(i==6) ret_st+="<font size=5 color=blue>";
						else ret_st+="<font size=5 color=black>";
					}
					else	ret_st+="<font size=5 color=red>";
					ret_st+=m_daydatacell[j][i][TYPE_Day_sday].getText();		//sday
					ret_st+="</font>";

					// The lunar date turns red for lunar holidays only. On Easter it stays blue.
					if ((lunar_hol!=-1)&&!((day==cal_calc_o.easter_day)&&(month==cal_calc_o.easter_month)))
						ret_st+="<font color=red>";
					else	ret_st+="<font color=blue>";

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

					for(int k=0;k<cal_calc_o.event_result_count;k++)
					{
						cal_calculation.date_cal date_temp=cal_calc_o.new date_cal();
						// Event minutes are shifted by time_offset plus 540 minutes (9 h). Events
						// are then matched on day of month only.
						date_temp=cal_calc_o.getdatebymin(time_offset+540, cal_calc_o.planet_event_result_position[k][0].time);

						if(date_temp.day==day)
						{

							if(link_enable)
							{
								// Each link stores the event time plus half its length (10 → 5
								// minutes) under index webviewcount, which goes into
								// "caldate:NNN". webviewcount is never reset here, and it must
								// stay below webviewevent_cap.
								webviewtime_length[webviewcount]=10;
								webviewtime[webviewcount]=cal_calc_o.getdatebymin(
										time_offset+540 + webviewtime_length[webviewcount]/2, date_temp);

								ret_st+=String.format( "<font color=black><a href=caldate:%03d>%02d:%02d</a> %s",
										webviewcount, date_temp.hour,date_temp.min, cal_calc_o.get_Planet_event_string(k) );
								webviewcount++;
							}
							else ret_st+=String.format( "<font color=blue>%02d:%02d %s",
									date_temp.hour,date_temp.min, cal_calc_o.get_Planet_event_string(k) );
							if(lang_mode==T_English) ret_st+=" "+cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet1[k]].Name_Eng;
							else ret_st+=" "+cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet1[k]].Name_Kor;

							if(cal_calc_o.planet_event_result[k]==cal_calc_o.en_sun_julgi)
							{
								if(lang_mode==T_English) ret_st+=String.format(" λ=%2.3f˚",
										cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet1[k]].RAMDA);
								else ret_st+=String.format("<br>황경=%2.3f˚",
										cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet1[k]].RAMDA);
							}

							if(((cal_calc_o.planet_event_result[k]==cal_calc_o.en_new_moon)||(cal_calc_o.planet_event_result[k]==cal_calc_o.en_full_moon))&&(lang_mode==T_English))
							{

								double noderamda=cal_calc_o.planet_event_result_position[k][cal_calc_o.planet_event_result_planet1[k]].moon_data.moon_node;
								// This folds the node longitude into -180..180, so 350 becomes
								// -10. A new moon at |-10| < 15.3 gives st_no 1. Values beyond
								// every limit give 0.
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

							// East elongation is planet1 minus planet2 longitude. West elongation
							// below is the reverse.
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


							if(cal_calc_o.planet_event_result[k]==cal_calc_o.en_planet_conjunction)
							{
								if(lang_mode==T_English) ret_st+=" "+cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet2[k]].Name_Eng;
								else ret_st+=" "+cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet2[k]].Name_Kor;
							}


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

					// After month_lastday no more days are written, which leaves the trailing
					// cells empty.
					if(day==cal_calc_o.month_lastday) date_set=false;
				}

				ret_st+="</td>\n";

			}
			ret_st+="</tr>\n";
		}

		ret_st+="</table>\n";

		return ret_st;


	}


}
