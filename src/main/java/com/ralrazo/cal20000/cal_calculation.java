package com.ralrazo.cal20000;

/**
 * The app's own calculation class: time, calendar, sun, moon, planets, events and stars.
 * Every date it takes or returns is Korean standard time (UTC+9).
 */
public class cal_calculation {

	cal20000 cal_2000_o;

	public cal_calculation(cal20000 cal_2000_o) {
		this.cal_2000_o = cal_2000_o;
		for (int i = 0; i < 9; i++) {
			planet_info_array[i] = new planet_info();
			planet_info_array[i].Name_Kor = planet_name_kor[i];
			planet_info_array[i].Name_Eng = planet_name_eng[i];
			planet_info_array[i].color = planet_color[i];
			planet_info_array[i].mean_distance = planet_mean_distance[i];
			calc_planet_position_array[i] = new calc_planet_position();
			for (int j = 0; j < 3; j++)
				planet_position[i][j] = new calc_planet_position();
		}
		for (int i = 0; i < 3; i++)
			smonth_info[i] = new so24term_month();
		load_star_data();
	}

	// ==== time and text (issue 2) ====

	public class date_cal {
		public int year, month, day, hour, min;
	}

	public class radec_from_RamdaBeta {
		public double ra, dec;
	}

	public class LambdaBeta_from_RADEC {
		public double Lambda, Beta;
	}

	String[] weekday_kor = {"일", "월", "화", "수", "목", "금", "토"};
	String[] weekday_eng = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
	String[] weekday_Full = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	String[] English_month_name = {"January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December"};
	String[] gan = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	String[] ji = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	String[] ganji = new String[60];
	// five elements: wood green, fire red, earth yellow, metal white, water black
	int[] gan_color = {0xffffffff, 0xffffffff, 0xffffffff, 0xffffffff, 0xff000000, 0xff000000,
			0xff000000, 0xff000000, 0xffffffff, 0xffffffff};
	int[] gan_bg_color = {0xff008000, 0xff008000, 0xffc00000, 0xffc00000, 0xffffd700, 0xffffd700,
			0xffe0e0e0, 0xffe0e0e0, 0xff000000, 0xff000000};
	int[] ji_color = {0xffffffff, 0xff000000, 0xffffffff, 0xffffffff, 0xff000000, 0xffffffff,
			0xffffffff, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xffffffff};
	int[] ji_bg_color = {0xff000000, 0xffffd700, 0xff008000, 0xff008000, 0xffffd700, 0xffc00000,
			0xffc00000, 0xffffd700, 0xffe0e0e0, 0xffe0e0e0, 0xffffd700, 0xff000000};
	String[] s28day = {"角", "亢", "氐", "房", "心", "尾", "箕", "斗", "牛", "女", "虛", "危", "室", "壁",
			"奎", "婁", "胃", "昴", "畢", "觜", "參", "井", "鬼", "柳", "星", "張", "翼", "軫"};
	String[] st_name_3_28 = {"", "角", "亢", "氐", "房", "心", "尾", "箕", "斗", "牛", "女", "虛", "危", "室", "壁",
			"奎", "婁", "胃", "昴", "畢", "觜", "參", "井", "鬼", "柳", "星", "張", "翼", "軫"};
	String[] monthst = {"立春", "雨水", "驚蟄", "春分", "淸明", "穀雨", "立夏", "小滿", "芒種", "夏至", "小暑", "大暑",
			"立秋", "處暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒"};
	String[] monthst_kor = {"입춘", "우수", "경칩", "춘분", "청명", "곡우", "입하", "소만", "망종", "하지", "소서", "대서",
			"입추", "처서", "백로", "추분", "한로", "상강", "입동", "소설", "대설", "동지", "소한", "대한"};
	String[] monthst_eng = {"Beginning of Spring", "Rain Water", "Awakening of Insects", "Vernal Equinox",
			"Clear and Bright", "Grain Rain", "Beginning of Summer", "Grain Full", "Grain in Ear",
			"Summer Solstice", "Minor Heat", "Major Heat", "Beginning of Autumn", "End of Heat", "White Dew",
			"Autumnal Equinox", "Cold Dew", "Frost Descent", "Beginning of Winter", "Minor Snow", "Major Snow",
			"Winter Solstice", "Minor Cold", "Major Cold"};
	// 節 (even index) and 中氣 (odd index) get their own colours
	int[] month_color = new int[24];
	int[] month_bgcolor = new int[24];
	String[][] kusung = {{"一", "白"}, {"二", "黑"}, {"三", "碧"}, {"四", "綠"}, {"五", "黃"}, {"六", "白"},
			{"七", "赤"}, {"八", "白"}, {"九", "紫"}};
	int[] kusung_color = {0xff000000, 0xffffffff, 0xffffffff, 0xffffffff, 0xff000000, 0xff000000,
			0xffffffff, 0xff000000, 0xffffffff};
	int[] kusung_bg_color = {0xffffffff, 0xff000000, 0xff0050c0, 0xff008000, 0xffffd700, 0xffe0e0e0,
			0xffc00000, 0xfff0f0f0, 0xff800080};
	// Day nine-star periods: 0..2 陽遁 (up from the 甲子 day nearest 冬至), 3..5 陰遁 (down from the
	// 甲子 day nearest 夏至), 6 from 冬至 to that 甲子 day, 7 from 夏至 to that 甲子 day. The hour
	// stars run up in 0..2 and 6.
	String[] kusung_gabja = {"陽遁 上元", "陽遁 中元", "陽遁 下元", "陰遁 上元", "陰遁 中元", "陰遁 下元",
			"冬至 陽遁", "夏至 陰遁"};
	String[] kusing_html_table = new String[9];
	String[] kimoon_PN = {"陽遁", "陰遁"};
	String[] kimoon_3one = {"上元", "中元", "下元"};
	// 局 of the 上, 中 and 下元 for each solar term, index as monthst
	int[][] kimoon_kuk = {{8, 5, 2}, {9, 6, 3}, {1, 7, 4}, {3, 9, 6}, {4, 1, 7}, {5, 2, 8}, {4, 1, 7},
			{5, 2, 8}, {6, 3, 9}, {9, 3, 6}, {8, 2, 5}, {7, 1, 4}, {2, 5, 8}, {1, 4, 7}, {9, 3, 6},
			{7, 1, 4}, {6, 9, 3}, {5, 8, 2}, {6, 9, 3}, {5, 8, 2}, {4, 7, 1}, {1, 7, 4}, {2, 8, 5},
			{3, 9, 6}};
	// hidden stems (地藏干) of the month branches, month 0 = 寅月
	String[][] jijang = {{"戊", "丙", "甲"}, {"甲", "乙", ""}, {"乙", "癸", "戊"}, {"戊", "庚", "丙"},
			{"丙", "丁", ""}, {"丁", "乙", "己"}, {"戊", "壬", "庚"}, {"庚", "辛", ""}, {"辛", "丁", "戊"},
			{"戊", "甲", "壬"}, {"壬", "癸", ""}, {"癸", "辛", "己"}};
	String[] st_lunar_freeday_kr = {"설날", "석가탄신일", "추석", "부활절"};
	String[] st_lunar_freeday_eng = {"New Year", "Buddha's Birthday", "Chuseok", "Easter"};
	int T_remark_date_interpol_moon_new = 0;
	int T_remark_date_interpol_moon_first_quarter = 1;
	int T_remark_date_interpol_moon_full = 2;
	int T_remark_date_interpol_moon_last_quarter = 3;
	int T_remark_date_interpol_moon_perigee = 4;
	int T_remark_date_interpol_moon_apogee = 5;
	int T_remark_date_interpol_moon_ascending_node = 6;
	int T_remark_date_interpol_moon_descending_node = 7;
	int T_remark_date_interpol_moon_next_new = 8;
	String[] St_moon_remark_type = {"朔", "上弦", "望", "下弦", "近地點", "遠地點", "昇交點", "降交點", "次朔"};
	String[] St_moon_remark_type_kor = {"삭", "상현", "망", "하현", "근지점", "원지점", "승교점", "강교점", "다음 삭"};
	String[] St_moon_remark_type_eng = {"New Moon", "First Quarter", "Full Moon", "Last Quarter", "Perigee",
			"Apogee", "Ascending Node", "Descending Node", "Next New Moon"};
	String[] St_moon_eclipse_type_kor = {"", "일식", "일식 가능", "월식", "월식 가능"};
	String[] St_moon_eclipse_type_eng = {"", "Solar eclipse", "Solar eclipse possible", "Lunar eclipse",
			"Lunar eclipse possible"};
	String[] islamic_month_name = {"Muharram", "Safar", "Rabi' al-awwal", "Rabi' al-thani", "Jumada al-awwal",
			"Jumada al-thani", "Rajab", "Sha'ban", "Ramadan", "Shawwal", "Dhu al-Qi'dah", "Dhu al-Hijjah"};
	// civil order from Tishri; 12 is Adar II of a leap year
	String[] Hebrew_month_name = {"Tishri", "Heshvan", "Kislev", "Tevet", "Shevat", "Adar I", "Adar II",
			"Nisan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
	String[] planet_name_kor = {"태양", "달", "수성", "금성", "화성", "목성", "토성", "천왕성", "해왕성"};
	String[] planet_name_eng = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter", "Saturn", "Uranus", "Neptune"};
	int[] planet_color = {0xffff4040, 0xffffff80, 0xffc0c0c0, 0xffffe0a0, 0xffff8040, 0xffffc080,
			0xffe0c060, 0xff80ffff, 0xff6080ff};
	// AU from the Sun; index 0 holds the Earth's, index 1 the Moon's mean distance from the Earth
	double[] planet_mean_distance = {1.0, 0.00257, 0.387098, 0.723332, 1.523679, 5.2026, 9.5549, 19.2184,
			30.1104};

	{
		for (int i = 0; i < 60; i++)
			ganji[i] = gan[i % 10] + ji[i % 12];
		for (int i = 0; i < 24; i++) {
			month_color[i] = (i % 2 == 0) ? 0xffffffff : 0xff000000;
			month_bgcolor[i] = (i % 2 == 0) ? 0xff0050c0 : 0xffffd700;
		}
		// 洛書 square of the year, month, day or hour star n, shown at its centre
		int[][] square = {{4, 9, 2}, {3, 5, 7}, {8, 1, 6}};
		for (int n = 0; n < 9; n++) {
			String st = "<table border=1 cellspacing=0 cellpadding=1 style=border-collapse:collapse>";
			for (int r = 0; r < 3; r++) {
				st += "<tr>";
				for (int c = 0; c < 3; c++) {
					int k = ((square[r][c] - 5 + n) % 9 + 9) % 9;
					st += String.format("<td bgcolor=#%06x><font color=#%06x>%s</font></td>",
							kusung_bg_color[k] & 0xffffff, kusung_color[k] & 0xffffff, kusung[k][0]);
				}
				st += "</tr>";
			}
			kusing_html_table[n] = st + "</table>";
		}
	}

	public double degreelow(double x) {
		x = x % 360.0;
		if (x < 0) x += 360.0;
		return x;
	}

	public int getjulianday(int year, int month, int day) {
		long a = Math.floorDiv(14 - month, 12);
		long y = year + 4800 - a;
		long m = month + 12 * a - 3;
		return (int) (day + Math.floorDiv(153 * m + 2, 5) + 365 * y + Math.floorDiv(y, 4)
				- Math.floorDiv(y, 100) + Math.floorDiv(y, 400) - 32045);
	}

	// minutes since JD 0 at the day's 0:00 in its own time base
	long get_total_min(int year, int month, int day, int hour, int min) {
		return (long) getjulianday(year, month, day) * 1440 + hour * 60L + min;
	}

	date_cal get_date_by_total_min(long total) {
		long jdn = Math.floorDiv(total, 1440);
		long rest = total - jdn * 1440;
		long a = jdn + 32044;
		long b = Math.floorDiv(4 * a + 3, 146097);
		long c = a - Math.floorDiv(146097 * b, 4);
		long d = Math.floorDiv(4 * c + 3, 1461);
		long e = c - Math.floorDiv(1461 * d, 4);
		long m = Math.floorDiv(5 * e + 2, 153);
		date_cal ret = new date_cal();
		ret.day = (int) (e - Math.floorDiv(153 * m + 2, 5) + 1);
		ret.month = (int) (m + 3 - 12 * Math.floorDiv(m, 10));
		ret.year = (int) (100 * b + d - 4800 + Math.floorDiv(m, 10));
		ret.hour = (int) (rest / 60);
		ret.min = (int) (rest % 60);
		return ret;
	}

	public date_cal getdatebymin(long min, date_cal d) {
		return getdatebymin(min, d.year, d.month, d.day, d.hour, d.min);
	}

	public date_cal getdatebymin(long min, int year, int month, int day, int hour, int minute) {
		return get_date_by_total_min(get_total_min(year, month, day, hour, minute) - min);
	}

	public long getminbytime(date_cal a, date_cal b) {
		return getminbytime(a.year, a.month, a.day, a.hour, a.min, b.year, b.month, b.day, b.hour, b.min);
	}

	public long getminbytime(int year1, int month1, int day1, int hour1, int min1,
			int year2, int month2, int day2, int hour2, int min2) {
		return get_total_min(year1, month1, day1, hour1, min1) - get_total_min(year2, month2, day2, hour2, min2);
	}

	public double getjuliandate_point(date_cal d) {
		return getjulianday(d.year, d.month, d.day) - 0.5 + (d.hour * 60 + d.min - 540) / 1440.0;
	}

	// UTC+9 date of a Julian date (UT), proleptic Gregorian, rounded to the minute
	date_cal get_date_from_jd(double jd) {
		return get_date_by_total_min(Math.round((jd + 0.5) * 1440.0) + 540);
	}

	public date_cal getjuliandate_from_julianday(double jd) {
		double z = Math.floor(jd + 0.5);
		double f = jd + 0.5 - z;
		double a = z;
		if (z >= 2299161) {
			double alpha = Math.floor((z - 1867216.25) / 36524.25);
			a = z + 1 + alpha - Math.floor(alpha / 4);
		}
		double b = a + 1524;
		double c = Math.floor((b - 122.1) / 365.25);
		double d = Math.floor(365.25 * c);
		double e = Math.floor((b - d) / 30.6001);
		date_cal ret = new date_cal();
		ret.day = (int) (b - d - Math.floor(30.6001 * e));
		ret.month = (int) (e < 14 ? e - 1 : e - 13);
		ret.year = (int) (ret.month > 2 ? c - 4716 : c - 4715);
		int minutes = (int) Math.round(f * 1440.0);
		if (minutes >= 1440) minutes = 1439;
		ret.hour = minutes / 60;
		ret.min = minutes % 60;
		return ret;
	}

	public date_cal get_start_time_siju(date_cal d) {
		long total = get_total_min(d.year, d.month, d.day, d.hour, d.min);
		return get_date_by_total_min(Math.floorDiv(total + 30, 120) * 120 - 30);
	}

	public String get_string_time(date_cal d) {
		return String.format("%04d-%02d-%02d %02d:%02d", d.year, d.month, d.day, d.hour, d.min);
	}

	public String get_string_time_local(date_cal d, int time_offset) {
		return get_string_time(getdatebymin(540 + time_offset, d));
	}

	public String get_string_lonhms_degree(float degree) {
		double h = degreelow(degree) / 15.0;
		int hh = (int) h;
		int mm = (int) ((h - hh) * 60);
		double ss = ((h - hh) * 60 - mm) * 60;
		return String.format("%02dh%02dm%04.1fs", hh, mm, ss);
	}

	public String get_string_latdms_degree(float degree) {
		double a = Math.abs(degree);
		int dd = (int) a;
		int mm = (int) ((a - dd) * 60);
		double ss = ((a - dd) * 60 - mm) * 60;
		return String.format("%s%02d°%02d'%04.1f\"", degree < 0 ? "-" : "+", dd, mm, ss);
	}

	public String get_string_latdms_degree_short(float degree) {
		double a = Math.abs(degree);
		int dd = (int) a;
		int mm = (int) Math.round((a - dd) * 60);
		if (mm == 60) { dd++; mm = 0; }
		return String.format("%s%d°%02d'", degree < 0 ? "-" : "", dd, mm);
	}

	public String get_string_Lambda_beta(double lambda, double beta) {
		return String.format("λ=%3.4f° β=%3.4f°", degreelow(lambda), beta);
	}

	public String get_string_celestial_longitude(int body, double longitude) {
		if (cal_2000_o.lang_mode == cal_2000_o.T_English)
			return String.format("%s longitude=%3.4f°", planet_name_eng[body], degreelow(longitude));
		return String.format("%s 황경=%3.4f°", planet_name_kor[body], degreelow(longitude));
	}

	public radec_from_RamdaBeta get_RADec_from_RamdaBeta(double lambda, double beta, double ecl) {
		double l = Math.toRadians(lambda), b = Math.toRadians(beta), e = Math.toRadians(ecl);
		radec_from_RamdaBeta ret = new radec_from_RamdaBeta();
		ret.ra = degreelow(Math.toDegrees(Math.atan2(Math.sin(l) * Math.cos(e) - Math.tan(b) * Math.sin(e), Math.cos(l))));
		ret.dec = Math.toDegrees(Math.asin(Math.sin(b) * Math.cos(e) + Math.cos(b) * Math.sin(e) * Math.sin(l)));
		return ret;
	}

	public LambdaBeta_from_RADEC get_LamdaBeta_from_RADEC(double ra, double dec, double ecl) {
		double a = Math.toRadians(ra), d = Math.toRadians(dec), e = Math.toRadians(ecl);
		LambdaBeta_from_RADEC ret = new LambdaBeta_from_RADEC();
		ret.Lambda = degreelow(Math.toDegrees(Math.atan2(Math.sin(a) * Math.cos(e) + Math.tan(d) * Math.sin(e), Math.cos(a))));
		ret.Beta = Math.toDegrees(Math.asin(Math.sin(d) * Math.cos(e) - Math.cos(d) * Math.sin(e) * Math.sin(a)));
		return ret;
	}

	// ==== calendar (issue 3) ====

	public class planet_position {
		public double planet_lon, earth_ecl;
	}

	public class moon_datefix {
		public date_cal date;
		public double moon_age, julian_day, ip, solor_lat, lunar_lat;
		public int distance, distance_rate, eclipse, remark;
	}

	public class moon_info {
		public moon_datefix[] moon_datefix_array = new moon_datefix[12];
		public int moon_datefix_array_count;
		public moon_datefix moon_new, moon_full;
		public int islamic_year, islamic_month, jewish_year, jewish_month;
	}

	public class lunar_month {
		public int lyear, lmonth, lday;
		public boolean largemonth, yun_leaf;
	}

	public class so24_8letter {
		public int so24year, so24month, so24day, so24hour;
	}

	public class so24term {
		public int name;
		public date_cal date;
		public double solar_latitude;
	}

	public class so24term_month {
		public so24term ingi, mingi, outgi;
		public int ku_year, ku_month;
	}

	int TYPE_Weekday = 0;
	int TYPE_S60_Year = 1;
	int TYPE_S60_Month = 2;
	int TYPE_S60_Day = 3;
	int TYPE_gusung = 4;
	int TYPE_Lunar_Year = 5;
	int TYPE_Lunar_Month = 6;
	int TYPE_Lunar_Day = 7;
	int TYPE_Lunar_yun_leaf = 8;
	int TYPE_Lunar_largemonth = 9;
	int TYPE_L_Month_Value = 10;
	int TYPE_S_Month_Value = 11;
	int TYPE_Julian_Date = 12;
	int TYPE_28su_day = 13;
	int TYPE_gabja_day_gu = 14;
	int TYPE_kimoon_plus_minus = 15;
	int TYPE_kimoon_plus_minus_pre = 16;
	int TYPE_kimoon_julgi = 17;
	int TYPE_kimoon_julgi_pre = 18;
	int TYPE_kimoon_julgi_pre_need = 19;
	int TYPE_kimoon_3orig = 20;
	int TYPE_kimoon_leap = 21;
	int TYPE_count = 22;

	int[][] day_value = new int[31][TYPE_count];
	int month_lastday;
	int easter_day, easter_month;
	so24term_month[] smonth_info = new so24term_month[3];
	moon_info[] lmonth_info = new moon_info[3];

	// ΔT in days for a Julian date (UT)
	double get_delta_t(double jd) {
		return 0;
	}

	// {Δψ, Δε} in degrees
	double[] get_nutation(double jde) {
		return new double[2];
	}

	double get_mean_obliquity(double jde) {
		return 0;
	}

	// {apparent ecliptic longitude of date, latitude (degrees), Earth-Sun distance (AU)}
	double[] get_sun_apparent(double jde) {
		return new double[3];
	}

	// {apparent ecliptic longitude of date, latitude (degrees), distance (km)}
	double[] get_moon_apparent(double jde) {
		return new double[3];
	}

	// signed angle of the Moon from the nearest node of its orbit (degrees)
	double get_moon_node_angle(double jde) {
		return 0;
	}

	public planet_position sun_position(int year, int month, int day, int hour, int min) {
		return new planet_position();
	}

	public double get_solar_lat(date_cal d) {
		return 0;
	}

	public int get_equation_of_time(date_cal d) {
		return 0;
	}

	public so24term_month SolortoSo24(date_cal d) {
		return new so24term_month();
	}

	public moon_info getlunarfirst(int year, int month, int day) {
		return new moon_info();
	}

	public lunar_month solortolunar(int year, int month, int day) {
		return new lunar_month();
	}

	public so24_8letter sydtoso24yd(int year, int month, int day, int hour, int min) {
		return new so24_8letter();
	}

	public String get_lunar_date_moon_age(date_cal d, boolean long_form) {
		return "";
	}

	public void cal_calculation_create(int year, int month) {
	}

	// ==== planets and events (issue 4) ====

	public class planet_info {
		public String Name_Kor, Name_Eng;
		public int color;
		public double mean_distance;
	}

	public class moon_data_class {
		public double moon_node;
	}

	public class calc_planet_position implements Cloneable {
		public double RA, DEC, RAMDA, BETA, planet_x, planet_y, planet_lat, planet_radius, planet_distance,
				elongation, elongation_moon;
		public date_cal time = new date_cal();
		public moon_data_class moon_data = new moon_data_class();

		@Override
		public Object clone() {
			return null;
		}
	}

	planet_info[] planet_info_array = new planet_info[9];
	calc_planet_position[] calc_planet_position_array = new calc_planet_position[9];
	calc_planet_position[][] planet_position = new calc_planet_position[9][3];
	int prev_1 = 2;
	double g_earth_ecl;

	boolean[] bool_Planet_name_check = {true, true, true, true, true, true, true, true, true};
	boolean[] bool_Planet_event_check = {true, true, true, true, true, true, true, true, true, true, true,
			true, true, true};
	int event_result_count;
	boolean event_result_count_over;
	boolean check_planet_event_init_requrie;
	int[] planet_event_result = new int[0];
	int[] planet_event_result_planet1 = new int[0];
	int[] planet_event_result_planet2 = new int[0];
	calc_planet_position[][] planet_event_result_position = new calc_planet_position[0][9];
	int en_sun_julgi = 0;
	int en_new_moon = 1;
	int en_full_moon = 2;
	int en_great_elong_east = 3;
	int en_great_elong_west = 4;
	int en_conjunction = 5;
	int en_superior_conjunction = 6;
	int en_inferior_conjuinction = 7;
	int en_planet_conjunction = 19;

	public void get_calc_current_planet_position(date_cal d) {
	}

	public void execute_cal_calculation_check_planet_event(int depth) {
	}

	public int get_check_planet_event_result() {
		return event_result_count;
	}

	public boolean is_same_to_last_check(date_cal start, int duration) {
		return false;
	}

	public void save_last_check_event_parameter(date_cal start, int duration) {
	}

	public void check_planet_event_webview(int year, int month, int time_offset) throws CloneNotSupportedException {
	}

	public String get_Planet_event_string(int k) {
		return "";
	}

	public String get_Planet_event_string_2nd(int k) {
		return "";
	}

	// ==== stars (issue 5) ====

	public class star_catalog {
		public double RA, DEC, pmRA, pmDE, visual_mag;
		public int Line_toNumber, Line2_toNumber, LineA, LineB, su28_number, su28_order, su28_star_no,
				su28_star_total;
		public String Name_Kor = "", Name_China = "", Name_Eng = "", Name_Group = "", Name_Chine_Degree = "",
				Name_Star_location = "", Name_old = "", Constellation = "", Constellation_name = "";
	}

	public class constell_name {
		public double RA, DEC;
		public String NAME = "", NAME_KOR = "", NAME_ENG = "";
	}

	public class constell_boundary {
		public double RA, DEC, RAp, DECp;
	}

	star_catalog[] star_catalog_array = new star_catalog[0];
	int star_catalog_count;
	float[][] star_xy = new float[0][2];
	float[] star_xy_angle = new float[0];
	double[] star_xy_lon = new double[0];
	int[] star_28su_no = new int[28];
	constell_name[] constell_name_array = new constell_name[0];
	constell_boundary[] constell_boundary_array = new constell_boundary[0];
	int constell_boundary_count;

	// Reads the star-map assets built from the Bright Star Catalogue and Stellarium's sky cultures
	// (tab separated, '#' lines are comments): constellations.txt, mansions.txt (the 28 lunar
	// mansions, then the other regions of the traditional sky), asterisms.txt, stars.txt (by HR
	// number) and boundaries.txt (polylines, RA in hours).
	void load_star_data() {
		try {
			java.util.ArrayList<String[]> cons = read_asset_rows("constellations.txt");
			constell_name_array = new constell_name[cons.size()];
			for (int i = 0; i < cons.size(); i++) {
				String[] f = cons.get(i);
				constell_name_array[i] = new constell_name();
				constell_name_array[i].NAME = f[0];
				constell_name_array[i].RA = Double.parseDouble(f[1]);
				constell_name_array[i].DEC = Double.parseDouble(f[2]);
				constell_name_array[i].NAME_ENG = f[3];
				constell_name_array[i].NAME_KOR = f[4];
			}
			java.util.ArrayList<String[]> regions = read_asset_rows("mansions.txt");
			java.util.ArrayList<String[]> asterisms = read_asset_rows("asterisms.txt");
			java.util.ArrayList<String[]> rows = read_asset_rows("stars.txt");
			star_catalog_count = Integer.parseInt(rows.get(rows.size() - 1)[0]) + 1;
			star_catalog_array = new star_catalog[star_catalog_count];
			for (int i = 0; i < star_catalog_count; i++)
				star_catalog_array[i] = new star_catalog();
			for (String[] f : rows) {
				star_catalog s = star_catalog_array[Integer.parseInt(f[0])];
				s.RA = Double.parseDouble(f[1]);
				s.DEC = Double.parseDouble(f[2]);
				s.pmRA = Double.parseDouble(f[3]) / 1000;	// mas to arcseconds a year
				s.pmDE = Double.parseDouble(f[4]) / 1000;
				s.visual_mag = Double.parseDouble(f[5]);
				s.Constellation = f[6];
				for (String[] c : cons)
					if (c[0].equals(f[6])) s.Constellation_name = c[5];
				if (field(f, 7).length() > 0) s.Name_old = f[7] + " " + f[6];
				s.LineA = int_field(f, 8);
				s.LineB = int_field(f, 9);
				s.Line_toNumber = int_field(f, 10);
				s.Line2_toNumber = int_field(f, 11);
				s.Name_Eng = field(f, 14);
				s.Name_Kor = field(f, 15);
				if (field(f, 12).length() == 0) continue;
				// its asterism: region 1..28 is a lunar mansion; a negative number is an added star (增)
				String[] a = asterisms.get(Integer.parseInt(f[12]));
				int region = Integer.parseInt(a[0]), total = Integer.parseInt(a[2]), no = int_field(f, 13);
				if (region <= 28) s.su28_number = region;
				s.su28_order = Integer.parseInt(a[1]);
				s.su28_star_no = Math.abs(no);
				s.su28_star_total = no < 0 ? 1 : total;
				s.Name_Group = a[3];
				s.Name_Star_location = regions.get(region - 1)[2];
				if (no < 0) {
					s.Name_Kor = a[4] + " 증 " + (-no);
					s.Name_China = a[5] + "增" + chinese_number(-no);
				} else if (no == 1 && total == 1) {
					s.Name_Kor = a[4];
					s.Name_China = a[5];
				} else {
					s.Name_Kor = a[4] + " " + no;
					s.Name_China = a[5] + chinese_number(no);
				}
			}
			for (int i = 0; i < 28; i++) {
				star_28su_no[i] = Integer.parseInt(regions.get(i)[0]);
				star_catalog_array[star_28su_no[i]].Name_Chine_Degree = regions.get(i)[1];
			}
			star_xy = new float[star_catalog_count][2];
			star_xy_angle = new float[star_catalog_count];
			star_xy_lon = new double[star_catalog_count];

			java.util.ArrayList<constell_boundary> segs = new java.util.ArrayList<constell_boundary>();
			for (String[] f : read_asset_rows("boundaries.txt")) {
				String[] p = f[0].split(" ");
				for (int i = 2; i + 1 < p.length; i += 2) {
					constell_boundary b = new constell_boundary();
					b.RA = Double.parseDouble(p[i - 2]);
					b.DEC = Double.parseDouble(p[i - 1]);
					b.RAp = Double.parseDouble(p[i]);
					b.DECp = Double.parseDouble(p[i + 1]);
					segs.add(b);
				}
			}
			constell_boundary_count = segs.size();
			constell_boundary_array = segs.toArray(new constell_boundary[0]);
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	java.util.ArrayList<String[]> read_asset_rows(String name) throws java.io.IOException {
		java.util.ArrayList<String[]> rows = new java.util.ArrayList<String[]>();
		java.io.BufferedReader br = new java.io.BufferedReader(new java.io.InputStreamReader(
				cal_2000_o.Main_context.getAssets().open(name), "UTF-8"));
		String line;
		while ((line = br.readLine()) != null)
			if (line.length() > 0 && line.charAt(0) != '#') rows.add(line.split("\t"));
		br.close();
		return rows;
	}

	String field(String[] f, int i) {
		return i < f.length ? f[i] : "";
	}

	int int_field(String[] f, int i) {
		return field(f, i).length() > 0 ? Integer.parseInt(f[i]) : 0;
	}

	// 1..99 in Chinese numerals: 7 七, 10 十, 16 十六, 21 二十一
	String chinese_number(int n) {
		String d = "一二三四五六七八九";
		return (n >= 20 ? d.substring(n / 10 - 1, n / 10) : "") + (n >= 10 ? "十" : "")
				+ (n % 10 > 0 ? d.substring(n % 10 - 1, n % 10) : "");
	}
}
