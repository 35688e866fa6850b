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

		// a deep copy, time and moon_data included
		@Override
		public Object clone() {
			calc_planet_position c = new calc_planet_position();
			c.RA = RA;
			c.DEC = DEC;
			c.RAMDA = RAMDA;
			c.BETA = BETA;
			c.planet_x = planet_x;
			c.planet_y = planet_y;
			c.planet_lat = planet_lat;
			c.planet_radius = planet_radius;
			c.planet_distance = planet_distance;
			c.elongation = elongation;
			c.elongation_moon = elongation_moon;
			c.time = getdatebymin(0, time);
			c.moon_data.moon_node = moon_data.moon_node;
			return c;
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
	int[] planet_event_result = new int[400];
	int[] planet_event_result_planet1 = new int[400];
	int[] planet_event_result_planet2 = new int[400];
	calc_planet_position[][] planet_event_result_position = new calc_planet_position[400][9];
	int en_sun_julgi = 0;
	int en_new_moon = 1;
	int en_full_moon = 2;
	int en_great_elong_east = 3;
	int en_great_elong_west = 4;
	int en_conjunction = 5;
	int en_superior_conjunction = 6;
	int en_inferior_conjuinction = 7;
	int en_opposition = 8, en_first_quarter = 9, en_last_quarter = 10, en_east_quadrature = 11, en_west_quadrature = 12;
	int en_stationary_start = 13, en_stationary_end = 14, en_ascending_node = 15, en_descending_node = 16;
	int en_perigee = 17, en_apogee = 18;
	int en_planet_conjunction = 19;

	// Standish, "Keplerian elements for approximate positions of the major planets" (J2000 ecliptic
	// and equinox): a (AU), e, I, L, longitude of perihelion, longitude of the node (deg), then their
	// rates per Julian century. Rows: Mercury, Venus, Earth-Moon barycentre, Mars, Jupiter, Saturn,
	// Uranus, Neptune. The first table holds for 1800-2050, the second for 3000 BC - 3000 AD.
	static final double[][] planet_elements_1800 = {
		{0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
			0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081},
		{0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
			0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418},
		{1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0.0,
			0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0.0},
		{1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
			0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343},
		{5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909,
			-0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106},
		{9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448,
			-0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794},
		{19.18916464, 0.04725744, 0.77263783, 313.23810451, 170.95427630, 74.01692503,
			-0.00196176, -0.00004397, -0.00242939, 428.48202785, 0.40805281, 0.04240589},
		{30.06992276, 0.00859048, 1.77004347, -55.12002969, 44.96476227, 131.78422574,
			0.00026291, 0.00005105, 0.00035372, 218.45945325, -0.32241464, -0.00508664}};
	static final double[][] planet_elements_3000 = {
		{0.38709843, 0.20563661, 7.00559432, 252.25166724, 77.45771895, 48.33961819,
			0.00000000, 0.00002123, -0.00590158, 149472.67486623, 0.15940013, -0.12214182},
		{0.72332102, 0.00676399, 3.39777545, 181.97970850, 131.76755713, 76.67261496,
			-0.00000026, -0.00005107, 0.00043494, 58517.81560260, 0.05679648, -0.27274174},
		{1.00000018, 0.01673163, -0.00054346, 100.46691572, 102.93005885, -5.11260389,
			-0.00000003, -0.00003661, -0.01337178, 35999.37306329, 0.31795260, -0.24123856},
		{1.52371243, 0.09336511, 1.85181869, -4.56813164, -23.91744784, 49.71320984,
			0.00000097, 0.00009149, -0.00724757, 19140.29934243, 0.45223625, -0.26852431},
		{5.20248019, 0.04853590, 1.29861416, 34.33479152, 14.27495244, 100.29282654,
			-0.00002864, 0.00018026, -0.00322699, 3034.90371757, 0.18199196, 0.13024619},
		{9.54149883, 0.05550825, 2.49424102, 50.07571329, 92.86136063, 113.63998702,
			-0.00003065, -0.00032044, 0.00451969, 1222.11494724, 0.54179478, -0.25015002},
		{19.18797948, 0.04685740, 0.77298127, 314.20276625, 172.43404441, 73.96250215,
			-0.00020455, -0.00001550, -0.00180155, 428.49512595, 0.09266985, 0.05739699},
		{30.06952752, 0.00895439, 1.77005520, 304.22289287, 46.68158724, 131.78635853,
			0.00006447, 0.00000818, 0.00022400, 218.46515314, 0.01009938, -0.00606302}};
	// the second table's terms b, c, s, f of the mean anomaly of Jupiter to Neptune:
	// M = L - perihelion + b T^2 + c cos(f T) + s sin(f T)
	static final double[][] planet_elements_3000_bcsf = {
		{-0.00012452, 0.06064060, -0.35635438, 38.35125000}, {0.00025899, -0.13434469, 0.87320147, 38.35125000},
		{0.00058331, -0.97731848, 0.17689245, 7.67025000}, {-0.00041348, 0.68346318, -0.10162547, 7.67025000}};

	// event flags (index of bool_Planet_event_check) of each event code
	int[] planet_event_flag = {13, 0, 1, 4, 5, 0, 0, 1, 1, 2, 3, 2, 3, 6, 7, 8, 9, 10, 11, 12};
	int event_found_count;
	boolean event_found_over;
	date_cal last_check_time;
	int last_check_duration;
	boolean[] last_check_flags = new boolean[23];

	double wrap180(double x) { return degreelow(x + 180.0) - 180.0; }

	// heliocentric x, y, z (AU) of a planet (row of the element tables) at a JDE, on the mean ecliptic
	// and equinox of date
	double[] get_planet_heliocentric(int row, double jde) {
		double t = (jde - 2451545.0) / 36525.0, r = Math.PI / 180.0;
		boolean near = t >= -2.0 && t <= 0.5;
		double[] el = near ? planet_elements_1800[row] : planet_elements_3000[row];
		double a = el[0] + el[6] * t, e = el[1] + el[7] * t, inc = (el[2] + el[8] * t) * r;
		double peri = el[4] + el[10] * t, node = el[5] + el[11] * t, m = el[3] + el[9] * t - peri;
		if (!near && row >= 4) {
			double[] c = planet_elements_3000_bcsf[row - 4];
			m += c[0] * t * t + c[1] * Math.cos(c[3] * t * r) + c[2] * Math.sin(c[3] * t * r);
		}
		m = wrap180(m) * r;
		double ea = m + e * Math.sin(m), de = 1;
		for (int i = 0; i < 30 && Math.abs(de) > 1e-12; i++) {
			de = (m - ea + e * Math.sin(ea)) / (1 - e * Math.cos(ea));
			ea += de;
		}
		double xp = a * (Math.cos(ea) - e), yp = a * Math.sqrt(1 - e * e) * Math.sin(ea);
		double w = (peri - node) * r, o = node * r, cw = Math.cos(w), sw = Math.sin(w), co = Math.cos(o), so = Math.sin(o);
		double ci = Math.cos(inc), si = Math.sin(inc);
		double x = (cw * co - sw * so * ci) * xp - (sw * co + cw * so * ci) * yp;
		double y = (cw * so + sw * co * ci) * xp + (cw * co * ci - sw * so) * yp;
		double z = sw * si * xp + cw * si * yp;
		// precession of the ecliptic from J2000 to the date (Meeus, Astronomical Algorithms 21.5-21.7)
		double s = r / 3600.0, eta = (47.0029 - 0.03302 * t + 0.000060 * t * t) * t * s;
		double pi = 174.876384 * r - (869.8089 - 0.03536 * t) * t * s, p = (5029.0966 + 1.11113 * t - 0.000006 * t * t) * t * s;
		double rad = Math.sqrt(x * x + y * y + z * z), lon = Math.atan2(y, x), lat = Math.asin(z / rad);
		double pa = Math.cos(eta) * Math.cos(lat) * Math.sin(pi - lon) - Math.sin(eta) * Math.sin(lat);
		double pb = Math.cos(lat) * Math.cos(pi - lon);
		lat = Math.asin(Math.cos(eta) * Math.sin(lat) + Math.sin(eta) * Math.cos(lat) * Math.sin(pi - lon));
		lon = p + pi - Math.atan2(pa, pb);
		return new double[] {rad * Math.cos(lat) * Math.cos(lon), rad * Math.cos(lat) * Math.sin(lon), rad * Math.sin(lat)};
	}

	// angle (deg) between two directions given as ecliptic longitude and latitude (deg)
	double get_angle_between(double l1, double b1, double l2, double b2) {
		double r = Math.PI / 180.0, dl = (l1 - l2) * r;
		double x = Math.cos(b1 * r) * Math.sin(dl), y = Math.cos(b2 * r) * Math.sin(b1 * r) - Math.sin(b2 * r) * Math.cos(b1 * r) * Math.cos(dl);
		return Math.atan2(Math.sqrt(x * x + y * y), Math.sin(b1 * r) * Math.sin(b2 * r) + Math.cos(b1 * r) * Math.cos(b2 * r) * Math.cos(dl)) / r;
	}

	// fills calc_planet_position_array (0 Sun .. 8 Neptune) and g_earth_ecl for a UTC+9 moment
	public void get_calc_current_planet_position(date_cal date) {
		double jd = getjuliandate_point(date), jde = jd + get_delta_t(jd), r = Math.PI / 180.0;
		double[] nut = get_nutation(jde), sun = get_sun_apparent(jde), moon = get_moon_apparent(jde);
		g_earth_ecl = get_mean_obliquity(jde) + nut[1];
		// the Earth's heliocentric place of date: the Sun's, turned round, without nutation and aberration
		double ls = (sun[0] - nut[0] + 20.4898 / 3600.0 / sun[2]) * r, bs = sun[1] * r;
		double[] earth = {-sun[2] * Math.cos(bs) * Math.cos(ls), -sun[2] * Math.cos(bs) * Math.sin(ls), -sun[2] * Math.sin(bs)};
		for (int i = 0; i < 9; i++) {
			calc_planet_position p = new calc_planet_position();
			double[] h = new double[3], g = new double[3];
			if (i == 0) {
				p.RAMDA = sun[0];
				p.BETA = sun[1];
				p.planet_distance = sun[2];
				for (int j = 0; j < 3; j++) h[j] = -earth[j];
			} else if (i == 1) {
				p.RAMDA = moon[0];
				p.BETA = moon[1];
				p.planet_distance = moon[2];
				double lm = (moon[0] - nut[0]) * r, bm = moon[1] * r, d = moon[2] / 149597870.7;
				h = new double[] {earth[0] + d * Math.cos(bm) * Math.cos(lm), earth[1] + d * Math.cos(bm) * Math.sin(lm), earth[2] + d * Math.sin(bm)};
				p.moon_data.moon_node = get_moon_node_angle(jde);
			} else {
				int row = i < 4 ? i - 2 : i - 1;
				h = get_planet_heliocentric(row, jde);
				double[] hl = h;
				for (int k = 0; k < 3; k++) {	// light time
					for (int j = 0; j < 3; j++) g[j] = hl[j] - earth[j];
					p.planet_distance = Math.sqrt(g[0] * g[0] + g[1] * g[1] + g[2] * g[2]);
					if (k < 2) hl = get_planet_heliocentric(row, jde - 0.0057755183 * p.planet_distance);
				}
				double lon = Math.atan2(g[1], g[0]), lat = Math.asin(g[2] / p.planet_distance), kappa = 20.49552 / 3600.0;
				// annual aberration and nutation in longitude
				p.RAMDA = degreelow(lon / r - kappa * Math.cos(ls - lon) / Math.cos(lat) + nut[0]);
				p.BETA = lat / r - kappa * Math.sin(ls - lon) * Math.sin(lat);
			}
			p.planet_x = h[0];
			p.planet_y = h[1];
			p.planet_radius = Math.sqrt(h[0] * h[0] + h[1] * h[1] + h[2] * h[2]);
			p.planet_lat = Math.asin(h[2] / p.planet_radius) / r;
			radec_from_RamdaBeta q = get_RADec_from_RamdaBeta(p.RAMDA, p.BETA, g_earth_ecl);
			p.RA = q.ra;
			p.DEC = q.dec;
			p.time = getdatebymin(0, date);
			calc_planet_position_array[i] = p;
		}
		for (int i = 0; i < 9; i++) {
			calc_planet_position p = calc_planet_position_array[i];
			p.elongation = get_angle_between(p.RAMDA, p.BETA, sun[0], sun[1]);
			p.elongation_moon = i == 1 ? p.elongation : get_angle_between(p.RAMDA, p.BETA, moon[0], moon[1]);
		}
	}

	// the quantity an event watches, from the nine positions of one moment: 0 longitude of p1 from
	// p2 (from the origin when p1 == p2) less arg, 1 latitude (the Moon's from the Earth, else from
	// the Sun), 2 elongation, 3 distance (the Moon's from the Earth, else from the Sun), 4 longitude
	// less arg
	double get_event_value(int kind, int p1, int p2, double arg, calc_planet_position[] pos) {
		calc_planet_position a = pos[p1];
		if (kind == 0) return wrap180(a.RAMDA - (p1 == p2 ? 0 : pos[p2].RAMDA) - arg);
		if (kind == 1) return p1 == 1 ? a.BETA : a.planet_lat;
		if (kind == 2) return a.elongation;
		if (kind == 3) return p1 == 1 ? a.planet_distance : a.planet_radius;
		return wrap180(a.RAMDA - arg);
	}

	double get_event_value_at(int kind, int p1, int p2, double arg, date_cal base, long min) {
		get_calc_current_planet_position(getdatebymin(-min, base));
		return get_event_value(kind, p1, p2, arg, calc_planet_position_array);
	}

	boolean planet_event_allowed(int ev, int p1, int p2) {
		return ev >= 0 && bool_Planet_event_check[planet_event_flag[ev]] && bool_Planet_name_check[p1] && bool_Planet_name_check[p2];
	}

	// an event where the value changes sign between the samples b and c, refined by bisection to the
	// minute; ev_up when it rises through zero, ev_down when it falls
	void check_event_crossing(int ev_up, int ev_down, int kind, int p1, int p2, double arg, calc_planet_position[] b, calc_planet_position[] c) {
		double vb = get_event_value(kind, p1, p2, arg, b), vc = get_event_value(kind, p1, p2, arg, c);
		int ev = vc > vb ? ev_up : ev_down;
		if ((vb < 0) == (vc < 0) || Math.abs(vb - vc) > 90 || !planet_event_allowed(ev, p1, p2)) return;
		long lo = 0, hi = getminbytime(c[0].time, b[0].time);
		double vlo = vb, vhi = vc;
		while (hi - lo > 1) {
			long mid = (lo + hi) / 2;
			double v = get_event_value_at(kind, p1, p2, arg, b[0].time, mid);
			if ((v < 0) == (vb < 0)) { lo = mid; vlo = v; } else { hi = mid; vhi = v; }
		}
		add_planet_event(ev, p1, p2, getdatebymin(Math.abs(vlo) < Math.abs(vhi) ? -lo : -hi, b[0].time));
	}

	// an event where the value has its greatest (ev_max) or least (ev_min) value about the middle
	// sample b of a, b, c, refined by ternary search to the minute
	void check_event_extremum(int ev_max, int ev_min, int kind, int p1, int p2, double arg,
			calc_planet_position[] a, calc_planet_position[] b, calc_planet_position[] c) {
		if (getminbytime(b[0].time, a[0].time) <= 0) return;
		double va = get_event_value(kind, p1, p2, arg, a), vb = get_event_value(kind, p1, p2, arg, b), vc = get_event_value(kind, p1, p2, arg, c);
		double s = (vb > va && vc <= vb) ? 1 : ((vb < va && vc >= vb) ? -1 : 0);
		int ev = s > 0 ? ev_max : ev_min;
		if (s == 0 || !planet_event_allowed(ev, p1, p2)) return;
		long lo = 0, hi = getminbytime(c[0].time, a[0].time), best = lo;
		while (hi - lo > 2) {
			long m1 = lo + (hi - lo) / 3, m2 = hi - (hi - lo) / 3;
			if (s * get_event_value_at(kind, p1, p2, arg, a[0].time, m1) < s * get_event_value_at(kind, p1, p2, arg, a[0].time, m2)) lo = m1;
			else hi = m2;
		}
		double vbest = -Double.MAX_VALUE;
		for (long m = lo; m <= hi; m++) {
			double v = s * get_event_value_at(kind, p1, p2, arg, a[0].time, m);
			if (v > vbest) { vbest = v; best = m; }
		}
		add_planet_event(ev, p1, p2, getdatebymin(-best, a[0].time));
	}

	// records an event with the nine positions at its moment
	void add_planet_event(int ev, int p1, int p2, date_cal time) {
		if (event_found_count >= planet_event_result.length) {
			event_result_count_over = event_found_over = true;
			return;
		}
		get_calc_current_planet_position(time);
		int k = event_found_count++;
		planet_event_result[k] = ev;
		planet_event_result_planet1[k] = p1;
		planet_event_result_planet2[k] = p2;
		for (int i = 0; i < 9; i++) planet_event_result_position[k][i] = (calc_planet_position) calc_planet_position_array[i].clone();
		event_result_count = event_found_count;
	}

	// finds the checked events between the samples planet_position[i][0] and [i][1] (and, for
	// greatest and least values, about [i][0] from [i][prev_1])
	public void execute_cal_calculation_check_planet_event(int depth) {
		if (check_planet_event_init_requrie) {
			event_found_count = 0;
			event_found_over = false;
			check_planet_event_init_requrie = false;
		}
		calc_planet_position[] a = new calc_planet_position[9], b = new calc_planet_position[9], c = new calc_planet_position[9];
		for (int i = 0; i < 9; i++) {
			a[i] = planet_position[i][prev_1];
			b[i] = planet_position[i][0];
			c[i] = planet_position[i][1];
		}
		double g_earth_ecl0 = g_earth_ecl;
		int term = (int) Math.floor(c[0].RAMDA / 15.0);
		if (term != (int) Math.floor(b[0].RAMDA / 15.0))
			check_event_crossing(en_sun_julgi, en_sun_julgi, 0, 0, 0, term * 15.0, b, c);
		check_event_extremum(en_apogee, en_perigee, 3, 0, 0, 0, a, b, c);
		for (int i = 1; i < 9; i++) {
			boolean outer = i == 1 || i > 3;
			int conj = i == 1 ? en_new_moon : en_conjunction;
			if (!outer) conj = c[i].planet_distance < c[0].planet_distance ? en_inferior_conjuinction : en_superior_conjunction;
			check_event_crossing(conj, conj, 0, i, 0, 0, b, c);
			if (outer) {
				check_event_crossing(i == 1 ? en_full_moon : en_opposition, i == 1 ? en_full_moon : en_opposition, 0, i, 0, 180, b, c);
				check_event_crossing(i == 1 ? en_first_quarter : en_east_quadrature, i == 1 ? en_first_quarter : en_east_quadrature, 0, i, 0, 90, b, c);
				check_event_crossing(i == 1 ? en_last_quarter : en_west_quadrature, i == 1 ? en_last_quarter : en_west_quadrature, 0, i, 0, -90, b, c);
			} else
				check_event_extremum(wrap180(b[i].RAMDA - b[0].RAMDA) > 0 ? en_great_elong_east : en_great_elong_west, -1, 2, i, 0, 0, a, b, c);
			if (i > 1) check_event_extremum(en_stationary_start, en_stationary_end, 4, i, i, b[i].RAMDA, a, b, c);
			check_event_crossing(en_ascending_node, en_descending_node, 1, i, i, 0, b, c);
			check_event_extremum(en_apogee, en_perigee, 3, i, i, 0, a, b, c);
			for (int j = 1; j < i; j++) check_event_crossing(en_planet_conjunction, en_planet_conjunction, 0, i, j, 0, b, c);
		}
		g_earth_ecl = g_earth_ecl0;
	}

	// the number of events found, sorted in time order
	public int get_check_planet_event_result() {
		for (int k = 1; k < event_found_count; k++) {
			for (int j = k; j > 0 && getminbytime(planet_event_result_position[j][0].time, planet_event_result_position[j - 1][0].time) < 0; j--) {
				int t = planet_event_result[j]; planet_event_result[j] = planet_event_result[j - 1]; planet_event_result[j - 1] = t;
				t = planet_event_result_planet1[j]; planet_event_result_planet1[j] = planet_event_result_planet1[j - 1]; planet_event_result_planet1[j - 1] = t;
				t = planet_event_result_planet2[j]; planet_event_result_planet2[j] = planet_event_result_planet2[j - 1]; planet_event_result_planet2[j - 1] = t;
				calc_planet_position[] p = planet_event_result_position[j];
				planet_event_result_position[j] = planet_event_result_position[j - 1];
				planet_event_result_position[j - 1] = p;
			}
		}
		event_result_count = event_found_count;
		event_result_count_over = event_found_over;
		return event_result_count;
	}

	// true when the events were last found for this start, span and choice of planets and events
	public boolean is_same_to_last_check(date_cal start, int duration) {
		boolean same = last_check_time != null && duration == last_check_duration && getminbytime(start, last_check_time) == 0;
		for (int i = 0; i < 23; i++) same &= last_check_flags[i] == (i < 9 ? bool_Planet_name_check[i] : bool_Planet_event_check[i - 9]);
		return same;
	}

	public void save_last_check_event_parameter(date_cal start, int duration) {
		last_check_time = getdatebymin(0, start);
		last_check_duration = duration;
		for (int i = 0; i < 23; i++) last_check_flags[i] = i < 9 ? bool_Planet_name_check[i] : bool_Planet_event_check[i - 9];
	}

	// every event of a month of local time (time_offset minutes west of UTC), moon phases and solar
	// terms included, into the result arrays
	public void check_planet_event_webview(int year, int month, int time_offset) throws CloneNotSupportedException {
		date_cal start = getdatebymin(-(time_offset + 540), year, month, 1, 0, 0);
		date_cal end = getdatebymin(-(time_offset + 540), month == 12 ? year + 1 : year, month % 12 + 1, 1, 0, 0);
		boolean[] names = bool_Planet_name_check.clone(), events = bool_Planet_event_check.clone();
		calc_planet_position[][] pos = new calc_planet_position[9][];
		for (int i = 0; i < 9; i++) pos[i] = planet_position[i].clone();
		java.util.Arrays.fill(bool_Planet_name_check, true);
		java.util.Arrays.fill(bool_Planet_event_check, true);
		double g_earth_ecl0 = g_earth_ecl;
		long span = getminbytime(end, start);
		check_planet_event_init_requrie = true;
		for (long m = -480; m <= span + 480; m += 480) {
			get_calc_current_planet_position(getdatebymin(-m, start));
			for (int i = 0; i < 9; i++) {
				planet_position[i][1] = calc_planet_position_array[i];
				if (m < 0) planet_position[i][0] = planet_position[i][prev_1] = calc_planet_position_array[i];
			}
			if (m >= 0) execute_cal_calculation_check_planet_event(0);
			for (int i = 0; i < 9; i++) {
				planet_position[i][prev_1] = planet_position[i][0];
				planet_position[i][0] = planet_position[i][1];
			}
		}
		int n = check_planet_event_init_requrie ? 0 : get_check_planet_event_result(), k = 0;
		for (int j = 0; j < n; j++) {
			date_cal t = planet_event_result_position[j][0].time;
			if (getminbytime(t, start) < 0 || getminbytime(t, end) >= 0) continue;
			planet_event_result[k] = planet_event_result[j];
			planet_event_result_planet1[k] = planet_event_result_planet1[j];
			planet_event_result_planet2[k] = planet_event_result_planet2[j];
			planet_event_result_position[k++] = planet_event_result_position[j];
		}
		event_result_count = event_found_count = k;
		for (int i = 0; i < 9; i++) planet_position[i] = pos[i];
		System.arraycopy(names, 0, bool_Planet_name_check, 0, 9);
		System.arraycopy(events, 0, bool_Planet_event_check, 0, 14);
		g_earth_ecl = g_earth_ecl0;
		last_check_time = null;
	}

	String[] planet_event_name_kor = {"", "삭", "망", "동방최대이각", "서방최대이각", "합", "외합", "내합", "충", "상현", "하현",
			"동구", "서구", "유(역행시작)", "유(역행종료)", "승교점", "강교점", "근지점", "원지점", "합"};
	String[] planet_event_name_eng = {"", "New moon", "Full moon", "Greatest elongation(East)", "Greatest elongation(West)",
			"Conjunction", "Superior conjunction", "Inferior conjunction", "Opposition", "First quarter", "Last quarter",
			"Eastern quadrature", "Western quadrature", "Stationary(reverse start)", "Stationary(reverse finish)",
			"Ascending node", "Descending node", "Perigee", "Apogee", "Conjunction"};

	// the name of event k in lang_mode (a solar term by its name, a planet's perigee as perihelion)
	public String get_Planet_event_string(int k) {
		int ev = planet_event_result[k], p1 = planet_event_result_planet1[k];
		boolean eng = cal_2000_o.lang_mode == cal_2000_o.T_English;
		if (ev == en_sun_julgi) {
			int n = (int) Math.round(degreelow(planet_event_result_position[k][0].RAMDA + 45.0) / 15.0) % 24;
			return eng ? monthst_eng[n] : monthst_kor[n];
		}
		if (p1 > 1 && (ev == en_perigee || ev == en_apogee))
			return eng ? (ev == en_perigee ? "Perihelion" : "Aphelion") : (ev == en_perigee ? "근일점" : "원일점");
		return eng ? planet_event_name_eng[ev] : planet_event_name_kor[ev];
	}

	// the detail of event k: the separation of a conjunction, the distance at an apsis or a solar
	// term, else the elongation from the Sun
	public String get_Planet_event_string_2nd(int k) {
		int ev = planet_event_result[k], p1 = planet_event_result_planet1[k], p2 = planet_event_result_planet2[k];
		boolean eng = cal_2000_o.lang_mode == cal_2000_o.T_English;
		calc_planet_position a = planet_event_result_position[k][p1], b = planet_event_result_position[k][p2];
		if (ev == en_conjunction || ev == en_superior_conjunction || ev == en_inferior_conjuinction || ev == en_new_moon || ev == en_planet_conjunction)
			return String.format(eng ? "Sep=%.3f˚" : "각거리=%.3f˚", get_angle_between(a.RAMDA, a.BETA, b.RAMDA, b.BETA));
		if (p1 == 1 && (ev == en_perigee || ev == en_apogee))
			return String.format(eng ? "Earth dist=%.0fkm" : "지구까지 거리=%.0fkm", a.planet_distance);
		if (ev == en_perigee || ev == en_apogee || ev == en_sun_julgi)
			return String.format(eng ? "Sun dist=%.6fAU" : "태양까지 거리=%.6fAU", a.planet_radius);
		return String.format(eng ? "Sun Elong=%.3f˚" : "태양이각=%.3f˚", a.elongation);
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

	void load_star_data() {
	}
}
