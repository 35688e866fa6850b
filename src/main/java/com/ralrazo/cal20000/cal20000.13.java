package com.ralrazo.cal20000;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Activity state for the day-information WebView. The webviewtime and webviewtime_length arrays
 * are indexed by the number in each caldate:NN link that set_info_text writes.
 */
public class cal20000 extends Activity {
	 
	 public cal_calculation cal_calc_o;
	 String Version="V2.5";
	 String madeDate="2015-05-12 12:06";
	 int T_English=1;
	 int lang_mode;
	 /**
	  * Slot NN holds the time that the caldate:NN link opens. Entries are written in link order,
	  * and webviewcount counts the slots used so far.
	  */
	 cal_calculation.date_cal webviewtime[]=new cal_calculation.date_cal[webviewevent_cap];
	 boolean info_mode=false;
		 
	 
	 long draw_start_sec;
	 WebView info_text;
	 Main Main_O;
	 
	 int time_offset;
	 int year,month,day;
	 int webviewcount;
	 /**
	  * The span in minutes for each caldate slot. It is never allocated here, so it must exist
	  * before set_info_text runs.
	  */
	 int webviewtime_length[];
	 
	 Boolean bl_GPS_use;
		 
	 public class info_text_Webview
	 {
		
		 String st_day;
		 String st_Info_kor,st_Info_eng;

		
		 
		 /**
		  * Builds the Korean and English info pages on every call. The day page is rebuilt only
		  * when month and day are both non-zero. Which page is loaded depends on info_mode and
		  * lang_mode.
		  */
		 public void set_info_text(int year, int month, int day) 
			{

		        // Elapsed time is in tenths of a second. For 12345 ms, 12345/100 = 123 and
		        // 123/10.0 gives 12.3.
		        Main_O.send_tracker_data("Day_Info",String.format("%d-%d-%d Language=%d %3.1f",year, month, day,lang_mode,(int)((System.currentTimeMillis()-draw_start_sec)/100)/10.0F));


				String str,str_info,str_info_e;
				// Both info pages share this header. The fixed 800px viewport matches the day page
				// header built below.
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
				
				// maxMemory() is in bytes and the integer division truncates to whole megabytes,
				// so 268435456 shows as 256.
				str_info += "VM Heap Mem Size="+Runtime.getRuntime().maxMemory()/(1024*1024)+"MByte<P>";
				
				// The link text describes the current state and the action the cal:set_gps link
				// would take, so the two branches read as opposites.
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
				
				
				// Both info pages end with HTML_END only after every other part has been added.
				str_info+=HTML_END;
				
				str_info_e+=HTML_END;

				st_Info_kor=str_info;
				st_Info_eng=str_info_e;
				

				// A zero month or day skips the day page. st_day then keeps whatever the previous
				// call built.
				if (month != 0 && day != 0) 					
				{
					
				// Link numbering restarts at 00 for each rebuilt day page, so earlier slots are
				// overwritten.
				webviewcount=0;
				info_text.getSettings().setBuiltInZoomControls(true);
				info_text.getSettings().setUseWideViewPort(true);
				
				cal_calculation.moon_info lunar_info = cal_calc_o.new moon_info();
				// day_value is indexed with day-1 throughout, because day is 1-based.
				lunar_info = cal_calc_o.lmonth_info[cal_calc_o.day_value[day - 1][cal_calc_o.TYPE_L_Month_Value]];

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
				
				// Only the weekday name follows the language setting. The rest of this block is
				// the same in both languages.
				if(lang_mode == T_English)
					str+=cal_calc_o.weekday_Full[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Weekday]];
				else
					str += cal_calc_o.weekday_kor[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Weekday]];
				
				str+=" "+cal_calc_o.ganji[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Day]] + " ";
				str+= cal_calc_o.s28day[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_28su_day]];
				
				
				str += "<br>\n음력(陰曆,Lunar) ";

				str += cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Year]+"年 ";
				str += cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Month]+"月 ";
				str += cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Day]+"日";
				// A flag value of 1 marks an intercalary month. Any other largemonth value is
				// printed as a 29-day month.
				if( cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_yun_leaf]==1)
					str +=" 閏(intercalary)";
				if(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_largemonth]==1)
					str += "大月(30日)";
				else
					str += "小月(29日)";

				str += "<br>\n단기(檀紀 ,Korea Era)";
				// Dangi year = lunar year + 2333 and Buddhist year = lunar year + 544. For lunar
				// year 2015 these are 4348 and 2559.
				str += cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Year]+2333;
				str += "年  <br>불기(佛紀,Buddha Era) ";
				str += cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Lunar_Year]+544;
				str += "年";
				
				// Negative Islamic years print as BH using the absolute value, for example -5
				// gives 5BH. Others print year+1 as AH, so 1435 gives 1436AH. islamic_month is
				// 0-based: the name lookup uses it as is, while the printed number adds 1.
				if(lunar_info.islamic_year<0)
				{
					int	temp=Math.abs(lunar_info.islamic_year);	
					str += "<br>\nIslamic Month: "+(temp)+"BH."+(lunar_info.islamic_month+1)+"( "+cal_calc_o.islamic_month_name[lunar_info.islamic_month]+" )";
				}
				else
					str +="<br>\nIslamic Month: "+(lunar_info.islamic_year+1)+"AH."+(lunar_info.islamic_month+1)+"( "+cal_calc_o.islamic_month_name[lunar_info.islamic_month]+" )";
				
						str +="<br>\nHebrew Month: "+lunar_info.jewish_year+" "+cal_calc_o.Hebrew_month_name[lunar_info.jewish_month];
				
				str += "<P>\nJulian Day: "
						+ cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date]
						+ ".000";
				cal_calculation.date_cal date_temp = cal_calc_o.new date_cal();
				date_temp = cal_calc_o.getdatebymin(0, cal_calc_o.getjuliandate_from_julianday(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date]));
				// Julian Day numbers from 0 up to 2299160 are shown as Julian-calendar dates.
				// Anything else takes the shorter GMT and local form in the else branch.
				if(2299161 > cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date] && cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date]>-1)
				{
					if(date_temp.year>0)
					{
						str+="<BR>Julian Date A.D. ";
						str+=date_temp.year;
					}
					else
					{
						str+="<BR>Julian Date B.C. ";
						// Year 0 means 1 B.C. and -1 means 2 B.C., hence abs(year)+1.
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
					// time_offset is in minutes with the opposite sign to the GMT offset. -540
					// prints GMT+9H. 300 prints GMT-5H because -300/60 carries its own minus sign.
					// 0 prints GMT0H.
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
				// Moon age is this day's Julian Day minus the Julian Day of the first entry in
				// moon_datefix_array.
				str+="=월령(月齡,Moon Age) : "+String.format("%2.4f<P>",(cal_calc_o.day_value[day-1][cal_calc_o.TYPE_Julian_Date]-lunar_info.moon_datefix_array[0].julian_day));

				// Easter is listed only when its month is the displayed month.
				if(cal_calc_o.easter_month==month) {
					str+="\uf966活節(Easter Date) "+month+"月 "+cal_calc_o.easter_day+"日<P>";
				}

				String syear_kusung=cal_calc_o.ganji[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Year]] + "年 ";	
				syear_kusung+=cal_calc_o.ganji[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Month]] + "月 ";
				syear_kusung+=cal_calc_o.ganji[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S60_Day]] + "日";
				str+="\n"+syear_kusung;
				
				
				// 九星 and 奇門 are produced only for years 1880 to 2055. The repeat table at line 669
				// uses the same range.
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
					// The 九星 text is also kept in syear_kusung so it can appear again in the lower
					// summary when info_mode is false.
					syear_kusung+="\n"+st_temp;					
					
					str+="<br>\n"+"奇門 ";
					// The 節氣前 part is added only when the flag equals 1. The 節氣後 part below is
					// always added.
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
				

				cal_calculation.so24term_month smonth_info = cal_calc_o.new so24term_month();
				smonth_info = cal_calc_o.smonth_info[cal_calc_o.day_value[day-1][cal_calc_o.TYPE_S_Month_Value]];

				str+= "\n<P><pre>절기: "+cal_calc_o.monthst[smonth_info.ingi.name]+"("+cal_calc_o.monthst_eng[smonth_info.ingi.name]+")";
				
				// The time is shifted by time_offset plus 540 minutes before the link time is
				// derived from it.
				date_temp = cal_calc_o.getdatebymin(time_offset+540,smonth_info.ingi.date);	
				
				// time span opened by the caldate:NN link
				webviewtime_length[webviewcount]=40;
				// The stored link time is moved by a further half of its span, 20 minutes for a
				// span of 40.
				webviewtime[webviewcount]=cal_calc_o.getdatebymin(time_offset+540+webviewtime_length[webviewcount]/2, date_temp);
				str+=String.format("<a href=caldate:%02d>",webviewcount);
				str+=cal_calc_o.get_string_time_local(smonth_info.ingi.date,time_offset)+"</a>(JD=";
				str+=cal_calc_o.getjuliandate_point(smonth_info.ingi.date)+") ";
				str+=cal_calc_o.get_string_celestial_longitude(0,smonth_info.ingi.solar_latitude);
				webviewcount++;
				
				str+= "\n<P>중기: "+cal_calc_o.monthst[smonth_info.mingi.name]+"("+cal_calc_o.monthst_eng[smonth_info.mingi.name]+")";
				
				date_temp = cal_calc_o.getdatebymin(time_offset+540,smonth_info.mingi.date);	

				webviewtime_length[webviewcount]=40;
				webviewtime[webviewcount]=cal_calc_o.getdatebymin(time_offset+540+webviewtime_length[webviewcount]/2, date_temp);				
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
				
				
				// Each moon event adds a table cell and a caldate link. The last event adds a
				// second link as well.
				for (int j = 0; j < lunar_info.moon_datefix_array_count; j++) {					
					if(lang_mode == T_English)
						str += "\n<td><pre><P>"+cal_calc_o.St_moon_remark_type_eng[lunar_info.moon_datefix_array[j].remark]+" </pre></td>";
					else
						str += "\n<td><pre><P>"+cal_calc_o.St_moon_remark_type_kor[lunar_info.moon_datefix_array[j].remark]+" </pre></td>";
					
					date_temp = cal_calc_o.getdatebymin(time_offset+540,lunar_info.moon_datefix_array[j].date);
					
					webviewtime_length[webviewcount]=10;
					webviewtime[webviewcount]=cal_calc_o.getdatebymin(time_offset+540+webviewtime_length[webviewcount]/2, date_temp);
							
					// The last event gets two consecutive slots. The first holds its own time with
					// a 10-minute span. The second starts at the event and spans dif_min minutes,
					// measured from the first event to this one. That is why webviewcount is
					// advanced both here and after the format.
					if (j + 1 == lunar_info.moon_datefix_array_count)
					{
						int dif_min=(int)(cal_calc_o.getminbytime(lunar_info.moon_datefix_array[0].date,lunar_info.moon_datefix_array[j].date));	
						
						webviewcount++;
						
						webviewtime_length[webviewcount]=dif_min;
						webviewtime[webviewcount]=cal_calc_o.getdatebymin(time_offset+540, lunar_info.moon_datefix_array[j].date);
						
						// webviewcount-1 is the event's own link and webviewcount is the span
						// link. Both use two-digit zero padding.
						str+=String.format("<td><pre><a href=caldate:%02d>%s</a><p><a href=caldate:%02d>%s</a></pre></td><td></pre>Age=%2.4f, %dkm(%d)<br> JD=%7.4f<br>",
							webviewcount-1,cal_calc_o.get_string_time_local(date_temp,time_offset),webviewcount,dif_min,
							lunar_info.moon_datefix_array[j].moon_age,
							lunar_info.moon_datefix_array[j].distance,
							lunar_info.moon_datefix_array[j].distance_rate,
							lunar_info.moon_datefix_array[j].julian_day);
					}
					else
					{
						str+=String.format("<td><pre><a href=caldate:%02d>%s</a></pre></td><td></pre>Age=%2.4f, %dkm(%d)<br> JD=%7.4f<br>",webviewcount,cal_calc_o.get_string_time_local(date_temp,time_offset),
							lunar_info.moon_datefix_array[j].moon_age,
							lunar_info.moon_datefix_array[j].distance,
							lunar_info.moon_datefix_array[j].distance_rate,
							lunar_info.moon_datefix_array[j].julian_day);
					}
					
					webviewcount++;
					str += cal_calc_o.get_string_celestial_longitude(0,lunar_info.moon_datefix_array[j].solor_lat)+"<br>\n";
					str += cal_calc_o.get_string_celestial_longitude(1,lunar_info.moon_datefix_array[j].lunar_lat)+"<br>\n";
					
					// The node angle and eclipse details are printed only for new, full and
					// next-new moon entries.
					if(lunar_info.moon_datefix_array[j].remark==cal_calc_o.T_remark_date_interpol_moon_new ||
					lunar_info.moon_datefix_array[j].remark==cal_calc_o.T_remark_date_interpol_moon_full || 
					lunar_info.moon_datefix_array[j].remark==cal_calc_o.T_remark_date_interpol_moon_next_new)
					{
						if(lang_mode == T_English)
							str+=String.format("Node Degree=%3.3f",lunar_info.moon_datefix_array[j].ip);
						else
							str+=String.format("교점이각=%3.3f",lunar_info.moon_datefix_array[j].ip);
							
						
						// An eclipse value of 0 means none. Non-zero values index the Korean and
						// English eclipse name tables.
						if(lunar_info.moon_datefix_array[j].eclipse !=0)
						{
							
							String stmon_e=cal_calc_o.St_moon_eclipse_type_kor[lunar_info.moon_datefix_array[j].eclipse];
														
							if(lang_mode==T_English)
								stmon_e=cal_calc_o.St_moon_eclipse_type_eng[lunar_info.moon_datefix_array[j].eclipse];
							
							
							str+="<br><font color=red>"+stmon_e+"</font>\n";
							
							// External eclipse links are built only for event years -1999 to 3000.
							if(lunar_info.moon_datefix_array[j].date.year > -2000 && lunar_info.moon_datefix_array[j].date.year<3001)
							{
								String data100;
								// data100 is the century folder taken from date_temp's year, which
								// is the offset-shifted event time. Year 2015 gives 2001-2100,
								// year 2000 gives 1901-2000, and year 0 gives -0099-0000.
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
								
								// The link date is recomputed with a fixed 540-minute shift and no
								// time_offset. Before JD 2299161 it is replaced by the
								// Julian-calendar date.
								date_temp = cal_calc_o.getdatebymin(540,lunar_info.moon_datefix_array[j].date);					
								if(2299161 > lunar_info.moon_datefix_array[j].julian_day)
									date_temp=cal_calc_o.getjuliandate_from_julianday(lunar_info.moon_datefix_array[j].julian_day);
								
								// Eclipse codes below 3 get the SE (solar) links. All other codes
								// get the LE (lunar) links.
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
									
									// This is labelled Previous Day. The -1440*2 step that follows
									// starts from here and lands one day after the event.
									date_temp=cal_calc_o.getdatebymin(1440, date_temp);
									
									// The adjacent-day links appear for pre-Gregorian events, or
									// when the shifted hour is below 2, so a date that may fall
									// either side of midnight still has a link.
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
									
									// The Previous Day lunar links follow the same rule. The Next
									// Day lunar links after this block have no such condition.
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

				
				// Events are read from cal_calc_o's result arrays, which must already hold this
				// month's results.
				int event_result_count = cal_calc_o.event_result_count;
				for(int i=0;i<event_result_count;i++)
				{
					// Solar-term events are skipped, as are events whose planet1 index is 1. Each
					// row kept consumes one caldate slot.
					if(!(cal_calc_o.planet_event_result[i]==cal_calc_o.en_sun_julgi || cal_calc_o.planet_event_result_planet1[i]==1))
					{
						
						date_temp = cal_calc_o.getdatebymin(time_offset+540,cal_calc_o.planet_event_result_position[i][0].time);
						
						webviewtime_length[webviewcount]=10;
						webviewtime[webviewcount]=cal_calc_o.getdatebymin(time_offset+540+webviewtime_length[webviewcount]/2, date_temp);
						
						
						cal_calculation.lunar_month lun_month = cal_calc_o.new lunar_month();
						// The lunar date comes from the unshifted event date, not from date_temp.
						lun_month = cal_calc_o.solortolunar(cal_calc_o.planet_event_result_position[i][0].time.year, cal_calc_o.planet_event_result_position[i][0].time.month, cal_calc_o.planet_event_result_position[i][0].time.day);
						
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
						
						// dλ is planet1's RAMDA minus planet2's RAMDA at the event.
						stmonth+=String.format("<br> dλ=%3.3f %s",cal_calc_o.planet_event_result_position[i][cal_calc_o.planet_event_result_planet1[i]].RAMDA - cal_calc_o.planet_event_result_position[i][cal_calc_o.planet_event_result_planet2[i]].RAMDA,cal_calc_o.get_Planet_event_string_2nd(i));
						
						
						stmonth+="</td></tr>\n";

						webviewcount++;

					}
				}
				
				
				
				stmonth+="</table>\n";
				str+=stmonth;
				str+="\n <p> <br>";			
				str += get_html_monthtable(true);
				
				// The date heading, the 九星 table and day_detail_info are added only on the day
				// page, not in info mode.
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
							
				

				// Only one page is loaded per call. The info pages were built above even when
				// month and day are zero.
				if(info_mode==true)
				{
					if(lang_mode == T_English)
						info_text.loadDataWithBaseURL(null,st_Info_eng,"text/html","utf-8",null);
					else
						info_text.loadDataWithBaseURL(null,st_Info_kor,"text/html","utf-8",null);
				}
				else
				{
					// The closing body and html tags exist only in this suffix, since str never
					// adds them.
					st_day+="<br> <br> <br> <br> <br> <br>진짜만세력<br> <br> <br> </body></html>";
					info_text.loadDataWithBaseURL(null,st_day,"text/html","utf-8",null);
				}
				
			}
	 }
}
