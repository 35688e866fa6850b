package com.ralrazo.cal20000;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

///////////////////////////////////////////////////////
// Main class
///////////////////////////////////////////////////////
public class cal20000 extends Activity {
	
	public class info_text_Webview {
		LinearLayout m_layout;
		String st_day;
		String st_Info_kor;
		String st_Info_eng;
		public info_text_Webview(LinearLayout layout) {
			m_layout = layout;

			// Each construction replaces the activity-wide info_text with a new view sized to the
			// device.
			cal20000.this.info_text = new WebView(cal20000.this.Main_context);
			cal20000.this.info_text.setWebViewClient(new myWebViewClient());
			cal20000.this.info_text.setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width, device_pixel_height));
			cal20000.this.info_text.requestFocus(View.FOCUS_DOWN);	
			m_layout.addView(cal20000.this.info_text);

		}
	}
    /**
     * Builds HTML table-cell text for the ruling stem and both luck-cycle directions. The result
     * begins inside an already open cell and ends with "</td></tr>", so the caller must open the
     * first row and cell. hour counts two-hour periods, and hour*2 is the clock hour.
     */
    public String get_daeun_st(int year, int month, int day, int hour){

    	String str_read ="";

    	//	 우선 절입시간 얻기.
    	int mann_women;
    	cal_calc_o.new date_cal();
    	cal_calc_o.new so24term_month();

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
	    cal_calc_o.getminbytime(check_month_term.outgi.date.year,check_month_term.outgi.date.month, 
	    		check_month_term.outgi.date.day, check_month_term.outgi.date.hour, check_month_term.outgi.date.min,
	    		check_month_term.ingi.date.year,check_month_term.ingi.date.month, 
	    		check_month_term.ingi.date.day, check_month_term.ingi.date.hour, check_month_term.ingi.date.min);

	    long total_torship = cal_calc_o.getminbytime(cal_calc_o.get_start_time_siju(check_month_term.outgi.date),
	    		cal_calc_o.get_start_time_siju(check_month_term.ingi.date));

	    mann_women = check_month_term.mingi.date.year % 2; // yang:양 =남자
	    if (check_month_term.mingi.name == 23)
	    	mann_women= (check_month_term.mingi.date.year-1) % 2;
	    // Java's % keeps the sign, so odd negative years give -1, and this folds them into 1.
	    if (mann_women == -1) mann_women = 1;
	    
	    // 2시간 단위로 환산
	    long tttt = total_birth_min/120;
	    long ttt = total_torship/120;

	    // 지장계산 
	    long tj = 30*tttt/ttt;
	    long tjs = (check_month_term.mingi.date.month-2);
	    if (tjs  <0) 	tjs = tjs+12;
	    // tjs picks one of three threshold patterns below. tmon is the same month shifted by two
	    // and wrapped into 0..11 to index jijang.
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
	    str_read += " " + tttt + "/"+ttt;
	    if (tttt == 0){
	    	if (month == 2)
	    		str_read += "<br><font color=red><a href=CAL:write_sdCard>節入時</a></font>\n";
	    	else
	    		str_read += "<br><font color=red>節入時</font>\n"; 
	    }

	    str_read+="</td><td>";  //현재
		// 10년에 1운으로 계산
	    long un = (10*tttt/ttt)+1;
	    
    	// 5,259,490 minutes is about ten years, the length of one cycle, and the reverse date
    	// moves back by the elapsed share of it.
    	cal_calculation.date_cal now_day = cal_calc_o.getdatebymin(-1*(tttt)*5259490/ttt+30,
    			year,month,day,hour*2,0);
	    
    	now_day= cal_calc_o.get_start_time_siju(now_day);    	
    	cal_calc_o.new so24_8letter();
    	cal_calculation.so24_8letter day_value = cal_calc_o.sydtoso24yd(year, month, day, hour*2+1,29);
    	if (mann_women == 1)
    		str_read += "男 ";
    	else str_read += "\uf981 ";
    	int st_i = day_value.so24month-1;
    	// Wraps around the 60-entry ganji cycle, so the reverse direction takes the previous
    	// pillar.
    	if (st_i == -1) st_i = 59;
    	str_read +=String.format("逆 %2d運 %s <br>\n", un, cal_calc_o.ganji[st_i]);
	    // 현재
    	str_read += cal_calc_o.get_string_time_local(now_day,time_offset); //대운,소운,세운
	    
	    str_read+="</td></tr><tr><td>";  // 다음 
    	// With tttt 180 of ttt 360, the reverse count is 6 and the forward count is 5.
    	un = (10) - 10*tttt/ttt;
    	
    	now_day = cal_calc_o.getdatebymin(-1*(ttt-tttt)*5259490/ttt-30,
    			year,month,day,hour*2,0);
    	
    	now_day= cal_calc_o.get_start_time_siju(now_day);
    	if (mann_women == 0)
    		str_read+="男 ";
    	else str_read += "\uf981 ";
    	st_i = day_value.so24month+1;
    	// Wraps the other way, so the forward direction takes the next pillar.
    	if (st_i == 60) st_i = 0;
    	str_read +=String.format("順 %2d運 %s <br>", un, cal_calc_o.ganji[st_i]);

    	str_read += cal_calc_o.get_string_time_local(now_day,time_offset); //대운,소운,세운
    	
    	str_read  += "</td></tr>";
    	return str_read;
    }
    //////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////

    public static class ColorParam
	{
		int m_lineColor = Color.BLACK;
		int m_cellColor = Color.WHITE;
		int m_topCellColor = 0xffcccccc;
		int m_textColor = Color.BLACK;
		int m_sundayTextColor = Color.RED;
		int m_saturdayTextColor = Color.BLUE;
		int m_topTextColor = Color.BLACK;
		int m_topSundayTextColor = Color.RED;
		int m_topSaturdatTextColor = Color.BLUE;
		int m_eclipse = Color.RED;     // 일식/월식 날자 색채 
		int m_eclipse_available = 0xff8f0000;      // 일식/월식 가능 날자 		
		int m_button_blue = 0xff4169e1;   // 기능 버턴.. 파란색.
	}
	int device_pixel_width; 
	int device_pixel_height;
	int time_offset;
	WebView info_text;
    Context Main_context;
    public cal_calculation cal_calc_o;
}
