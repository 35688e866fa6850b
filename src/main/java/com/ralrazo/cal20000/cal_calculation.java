package com.ralrazo.cal20000;

/**
 * The app's own calculation class: time, calendar, sun, moon, planets, events and stars.
 * Every date it takes or returns is Korean standard time (UTC+9).
 */
public class cal_calculation {

	/**
	 * Owning object: its lang_mode is compared with T_English to choose Korean or English text,
	 * and its Main_context opens the star-data assets.
	 */
	cal20000 cal_2000_o;

	/**
	 * Field initializers and the instance initializer block run before this body, so the name,
	 * colour and distance arrays copied here are already filled. cal_2000_o is stored first
	 * because load_star_data reads the assets through it; an I/O error there ends construction
	 * with a RuntimeException.
	 */
	public cal_calculation(cal20000 cal_2000_o) {
		this.cal_2000_o = cal_2000_o;
		// Nine bodies in the order every planet array here uses: 0 Sun, 1 Moon, then Mercury to
		// Neptune as 2 to 8. Each body gets a current-position slot and three sample slots for the
		// event search.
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

	// ==== time and text ====

	public class date_cal {
		/**
		 * A moment in UTC+9 on the proleptic Gregorian calendar; get_date_by_total_min produces
		 * month 1..12, hour 0..23 and min 0..59.
		 */
		public int year, month, day, hour, min;
	}

	public class radec_from_RamdaBeta {
		/**
		 * Equatorial coordinates in degrees; get_RADec_from_RamdaBeta returns ra in 0..360 and dec
		 * in -90..90.
		 */
		public double ra, dec;
	}

	public class LambdaBeta_from_RADEC {
		/**
		 * Ecliptic longitude in 0..360 and latitude in -90..90, both in degrees.
		 */
		public double Lambda, Beta;
	}

	/**
	 * Index 0 is Sunday, matching the TYPE_Weekday value floorMod(jdn + 1, 7).
	 */
	String[] weekday_kor = {"일", "월", "화", "수", "목", "금", "토"};
	String[] weekday_eng = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
	String[] weekday_Full = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
	String[] English_month_name = {"January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December"};
	/**
	 * The ten stems; gan_color and gan_bg_color use the same index, as ji_color and ji_bg_color do
	 * for the twelve branches below.
	 */
	String[] gan = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	String[] ji = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	/**
	 * Sixty-day cycle names built in the initializer below; index 0 is 甲子, and every pillar value
	 * here indexes this array.
	 */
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
	/**
	 * Indexed by TYPE_28su_day, which is floorMod(jdn + 11, 28).
	 */
	String[] s28day = {"角", "亢", "氐", "房", "心", "尾", "箕", "斗", "牛", "女", "虛", "危", "室", "壁",
			"奎", "婁", "胃", "昴", "畢", "觜", "參", "井", "鬼", "柳", "星", "張", "翼", "軫"};
	/**
	 * The same 28 names with an empty entry at index 0, so a 1-based su28_number from
	 * load_star_data indexes it directly.
	 */
	String[] st_name_3_28 = {"", "角", "亢", "氐", "房", "心", "尾", "箕", "斗", "牛", "女", "虛", "危", "室", "壁",
			"奎", "婁", "胃", "昴", "畢", "觜", "參", "井", "鬼", "柳", "星", "張", "翼", "軫"};
	/**
	 * Index n is the term at which the Sun's apparent longitude is (315 + 15 n) mod 360, the
	 * numbering get_term_jd and so24term.name use: 0 立春 at 315°, 3 春分 at 0°, 9 夏至 at 90°, 21 冬至 at
	 * 270°.
	 */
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
	/**
	 * Nine-star names indexed 0..8, the values ku_year, ku_month and TYPE_gusung hold;
	 * kusung_color and kusung_bg_color follow the same order.
	 */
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
	/**
	 * One HTML 3 by 3 table for each star index 0..8, built once in the initializer.
	 */
	String[] kusing_html_table = new String[9];
	/**
	 * Indexed by TYPE_kimoon_plus_minus, which is 0 from 冬至 to before 夏至.
	 */
	String[] kimoon_PN = {"陽遁", "陰遁"};
	/**
	 * Indexed by TYPE_kimoon_3orig.
	 */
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
	/**
	 * Remark codes of a moon_datefix; they index the St_moon_remark_type arrays, while
	 * getlunarfirst orders the entries by time, not by code.
	 */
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
	/**
	 * Indexed by moon_datefix.eclipse: 0 none, 1 and 2 set only at a new moon, 3 and 4 only at a
	 * full moon.
	 */
	String[] St_moon_eclipse_type_kor = {"", "일식", "일식 가능", "월식", "월식 가능"};
	String[] St_moon_eclipse_type_eng = {"", "Solar eclipse", "Solar eclipse possible", "Lunar eclipse",
			"Lunar eclipse possible"};
	/**
	 * Indexed by moon_info.islamic_month, 0..11.
	 */
	String[] islamic_month_name = {"Muharram", "Safar", "Rabi' al-awwal", "Rabi' al-thani", "Jumada al-awwal",
			"Jumada al-thani", "Rajab", "Sha'ban", "Ramadan", "Shawwal", "Dhu al-Qi'dah", "Dhu al-Hijjah"};
	// civil order from Tishri; 5 and 6 are Adar I and II of a leap year, 5 the Adar of a common year
	String[] Hebrew_month_name = {"Tishri", "Heshvan", "Kislev", "Tevet", "Shevat", "Adar I", "Adar II",
			"Nisan", "Iyar", "Sivan", "Tammuz", "Av", "Elul"};
	/**
	 * Index 0 Sun, 1 Moon, 2..8 Mercury to Neptune, the body numbering of all the position arrays.
	 */
	String[] planet_name_kor = {"태양", "달", "수성", "금성", "화성", "목성", "토성", "천왕성", "해왕성"};
	String[] planet_name_eng = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter", "Saturn", "Uranus", "Neptune"};
	int[] planet_color = {0xffff4040, 0xffffff80, 0xffc0c0c0, 0xffffe0a0, 0xffff8040, 0xffffc080,
			0xffe0c060, 0xff80ffff, 0xff6080ff};
	// AU from the Sun; index 0 holds the Earth's, index 1 the Moon's mean distance from the Earth
	double[] planet_mean_distance = {1.0, 0.00257, 0.387098, 0.723332, 1.523679, 5.2026, 9.5549, 19.2184,
			30.1104};

	{
		// 60 is the least common multiple of 10 and 12, so i % 10 and i % 12 pair each stem with
		// each branch of the same parity exactly once: index 10 gives 甲戌, index 59 gives 癸亥.
		for (int i = 0; i < 60; i++)
			ganji[i] = gan[i % 10] + ji[i % 12];
		// Even indexes are 節 and odd ones 中氣, as in monthst.
		for (int i = 0; i < 24; i++) {
			month_color[i] = (i % 2 == 0) ? 0xffffffff : 0xff000000;
			month_bgcolor[i] = (i % 2 == 0) ? 0xff0050c0 : 0xffffd700;
		}
		// 洛書 square of the year, month, day or hour star n, shown at its centre
		int[][] square = {{4, 9, 2}, {3, 5, 7}, {8, 1, 6}};
		// For star n the centre cell (square value 5) shows kusung[n], and every other cell shifts
		// by the same offset; with n = 0 the top-left 4 gives k = 8 (九紫) and the top-middle 9
		// gives k = 4 (五黃).
		for (int n = 0; n < 9; n++) {
			String st = "<table border=1 cellspacing=0 cellpadding=1 style=border-collapse:collapse>";
			for (int r = 0; r < 3; r++) {
				st += "<tr>";
				for (int c = 0; c < 3; c++) {
					// Java's % keeps the sign of a negative left side, so adding 9 and taking % 9
					// again maps -1 to 8 before it is used as an index.
					int k = ((square[r][c] - 5 + n) % 9 + 9) % 9;
					// The mask drops the alpha byte so %06x prints only the six RGB hex digits.
					st += String.format("<td bgcolor=#%06x><font color=#%06x>%s</font></td>",
							kusung_bg_color[k] & 0xffffff, kusung_color[k] & 0xffffff, kusung[k][0]);
				}
				st += "</tr>";
			}
			kusing_html_table[n] = st + "</table>";
		}
	}

	/**
	 * Reduces any angle to 0 <= x < 360; Java's % returns a negative remainder for negative x, so
	 * -30 becomes 330 through the added turn.
	 */
	public double degreelow(double x) {
		x = x % 360.0;
		if (x < 0) x += 360.0;
		return x;
	}

	/**
	 * Julian day number of a proleptic Gregorian date, right for negative years too because every
	 * division is floorDiv. Worked for 2000-01-01: a = 1, y = 6799, m = 10, then 1 + 306 + 2481635
	 * + 1699 - 67 + 16 - 32045 = 2451545.
	 */
	public int getjulianday(int year, int month, int day) {
		// a is 1 for January and February, which moves them to months 10 and 11 of the previous
		// year so that the leap day falls at the end of the counted year.
		long a = Math.floorDiv(14 - month, 12);
		long y = year + 4800 - a;
		long m = month + 12 * a - 3;
		return (int) (day + Math.floorDiv(153 * m + 2, 5) + 365 * y + Math.floorDiv(y, 4)
				- Math.floorDiv(y, 100) + Math.floorDiv(y, 400) - 32045);
	}

	// minutes since JD 0 at the day's 0:00 in its own time base
	long get_total_min(int year, int month, int day, int hour, int min) {
		// The JDN serves only as a day counter here, so the result stays in whatever time base the
		// date is in; subtracting two such counts gives a difference in minutes.
		return (long) getjulianday(year, month, day) * 1440 + hour * 60L + min;
	}

	date_cal get_date_by_total_min(long total) {
		// Inverse of getjulianday after the day and minute split; floorDiv keeps rest in 0..1439
		// for negative totals, and the later steps undo the March-based month count. Example:
		// 2451545 * 1440 + 750 gives 2000-01-01 12:30.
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

	/**
	 * With min 0 it returns a new date_cal equal to d, which callers here use to copy a date.
	 */
	public date_cal getdatebymin(long min, date_cal d) {
		return getdatebymin(min, d.year, d.month, d.day, d.hour, d.min);
	}

	/**
	 * Returns the moment min minutes before the given one, so a negative min moves forward:
	 * getdatebymin(-30, ...) is thirty minutes later.
	 */
	public date_cal getdatebymin(long min, int year, int month, int day, int hour, int minute) {
		return get_date_by_total_min(get_total_min(year, month, day, hour, minute) - min);
	}

	/**
	 * Minutes from b to a, a minus b: positive when a is later.
	 */
	public long getminbytime(date_cal a, date_cal b) {
		return getminbytime(a.year, a.month, a.day, a.hour, a.min, b.year, b.month, b.day, b.hour, b.min);
	}

	public long getminbytime(int year1, int month1, int day1, int hour1, int min1,
			int year2, int month2, int day2, int hour2, int min2) {
		return get_total_min(year1, month1, day1, hour1, min1) - get_total_min(year2, month2, day2, hour2, min2);
	}

	public double getjuliandate_point(date_cal d) {
		// Julian date in UT of a UTC+9 moment: the JDN minus 0.5 is midnight of that date, and 540
		// minutes come off for the nine-hour offset. Example: 2000-01-01 09:00 gives 2451544.5,
		// which is 0h UT.
		return getjulianday(d.year, d.month, d.day) - 0.5 + (d.hour * 60 + d.min - 540) / 1440.0;
	}

	// UTC+9 date of a Julian date (UT), proleptic Gregorian, rounded to the minute
	date_cal get_date_from_jd(double jd) {
		// Adding 0.5 turns the noon-based Julian date into days from midnight, and the 540 added
		// minutes move UT to UTC+9; 2451544.5 gives 2000-01-01 09:00.
		return get_date_by_total_min(Math.round((jd + 0.5) * 1440.0) + 540);
	}

	/**
	 * Unlike get_date_from_jd it adds no offset, so the date is in the time base of jd itself.
	 * Days from JDN 2299161 on stay Gregorian; for earlier days the year, month and day are
	 * replaced by the Julian-calendar date while hour and minute stay.
	 */
	public date_cal getjuliandate_from_julianday(double jd) {
		long total = Math.round((jd + 0.5) * 1440.0);
		long z = Math.floorDiv(total, 1440);
		date_cal ret = get_date_by_total_min(total);
		// The same March-based inversion as get_date_by_total_min without the century correction,
		// which yields the Julian calendar.
		if (z < 2299161) {
			// Julian calendar
			long c = z + 32082;
			long d = Math.floorDiv(4 * c + 3, 1461);
			long e = c - Math.floorDiv(1461 * d, 4);
			long m = Math.floorDiv(5 * e + 2, 153);
			ret.day = (int) (e - Math.floorDiv(153 * m + 2, 5) + 1);
			ret.month = (int) (m + 3 - 12 * Math.floorDiv(m, 10));
			ret.year = (int) (d - 4800 + Math.floorDiv(m, 10));
		}
		return ret;
	}

	public date_cal get_start_time_siju(date_cal d) {
		long total = get_total_min(d.year, d.month, d.day, d.hour, d.min);
		// Two-hour periods start at 23:30, 1:30, 3:30 and so on; shifting by 30 minutes, flooring
		// to 120 and shifting back finds the start. Example: 14:10 is minute 850 of its day,
		// floor(880 / 120) * 120 - 30 = 810, which is 13:30; 0:10 gives -30, 23:30 of the day
		// before.
		return get_date_by_total_min(Math.floorDiv(total + 30, 120) * 120 - 30);
	}

	public String get_string_time(date_cal d) {
		return String.format("%04d-%02d-%02d %02d:%02d", d.year, d.month, d.day, d.hour, d.min);
	}

	public String get_string_time_local(date_cal d, int time_offset) {
		// Subtracting 540 minutes turns UTC+9 into UTC, and subtracting time_offset more gives
		// local time for an offset in minutes west of UTC; an offset of -540 returns the UTC+9
		// time unchanged.
		return get_string_time(getdatebymin(540 + time_offset, d));
	}

	public String get_string_lonhms_degree(float degree) {
		// Degrees become hours at 15° an hour, then hours and minutes are truncated and seconds
		// kept to one decimal: 123.456° gives h = 8.2304, printed 08h13m49.4s.
		double h = degreelow(degree) / 15.0;
		int hh = (int) h;
		int mm = (int) ((h - hh) * 60);
		double ss = ((h - hh) * 60 - mm) * 60;
		return String.format("%02dh%02dm%04.1fs", hh, mm, ss);
	}

	public String get_string_latdms_degree(float degree) {
		// The sign is printed on its own and the parts come from the absolute value, so -0.5 gives
		// -00°30'00.0".
		double a = Math.abs(degree);
		int dd = (int) a;
		int mm = (int) ((a - dd) * 60);
		double ss = ((a - dd) * 60 - mm) * 60;
		return String.format("%s%02d°%02d'%04.1f\"", degree < 0 ? "-" : "+", dd, mm, ss);
	}

	public String get_string_latdms_degree_short(float degree) {
		double a = Math.abs(degree);
		int dd = (int) a;
		// Minutes are rounded here, so a carry can occur: 12.995° rounds to 60 minutes and is
		// shown as 13°00'.
		int mm = (int) Math.round((a - dd) * 60);
		if (mm == 60) { dd++; mm = 0; }
		return String.format("%s%d°%02d'", degree < 0 ? "-" : "", dd, mm);
	}

	public String get_string_Lambda_beta(double lambda, double beta) {
		// The longitude is reduced to 0..360; the latitude is printed as given.
		return String.format("λ=%3.4f° β=%3.4f°", degreelow(lambda), beta);
	}

	public String get_string_celestial_longitude(int body, double longitude) {
		// The body index follows planet_name_eng and planet_name_kor, 0 Sun and 1 Moon.
		if (cal_2000_o.lang_mode == cal_2000_o.T_English)
			return String.format("%s longitude=%3.4f°", planet_name_eng[body], degreelow(longitude));
		return String.format("%s 황경=%3.4f°", planet_name_kor[body], degreelow(longitude));
	}

	public radec_from_RamdaBeta get_RADec_from_RamdaBeta(double lambda, double beta, double ecl) {
		// Rotation from ecliptic to equator by the obliquity ecl; atan2 puts ra in the right
		// quadrant. Example: lambda 90, beta 0, ecl 23.44 gives ra 90 and dec 23.44.
		double l = Math.toRadians(lambda), b = Math.toRadians(beta), e = Math.toRadians(ecl);
		radec_from_RamdaBeta ret = new radec_from_RamdaBeta();
		ret.ra = degreelow(Math.toDegrees(Math.atan2(Math.sin(l) * Math.cos(e) - Math.tan(b) * Math.sin(e), Math.cos(l))));
		ret.dec = Math.toDegrees(Math.asin(Math.sin(b) * Math.cos(e) + Math.cos(b) * Math.sin(e) * Math.sin(l)));
		return ret;
	}

	public LambdaBeta_from_RADEC get_LamdaBeta_from_RADEC(double ra, double dec, double ecl) {
		// The inverse of get_RADec_from_RamdaBeta, with the signs of the obliquity terms reversed.
		double a = Math.toRadians(ra), d = Math.toRadians(dec), e = Math.toRadians(ecl);
		LambdaBeta_from_RADEC ret = new LambdaBeta_from_RADEC();
		ret.Lambda = degreelow(Math.toDegrees(Math.atan2(Math.sin(a) * Math.cos(e) + Math.tan(d) * Math.sin(e), Math.cos(a))));
		ret.Beta = Math.toDegrees(Math.asin(Math.sin(d) * Math.cos(e) - Math.cos(d) * Math.sin(e) * Math.sin(a)));
		return ret;
	}

	// ==== calendar ====

	public class planet_position {
		/**
		 * The Sun's apparent longitude and the true obliquity, mean plus nutation, both in
		 * degrees, as sun_position fills them.
		 */
		public double planet_lon, earth_ecl;
	}

	public class moon_datefix {
		/**
		 * The event's UTC+9 date, rounded to the minute.
		 */
		public date_cal date;
		/**
		 * julian_day is the event in UT; moon_age is days since the lunation's new moon; ip is
		 * get_moon_node_angle; solor_lat and lunar_lat hold the apparent ecliptic longitudes of
		 * the Sun and the Moon.
		 */
		public double moon_age, julian_day, ip, solor_lat, lunar_lat;
		/**
		 * distance is in km; eclipse indexes St_moon_eclipse_type_kor and _eng; remark is one of
		 * the T_remark_date_interpol_moon_ codes.
		 */
		public int distance, distance_rate, eclipse, remark;
	}

	public class moon_info {
		/**
		 * The lunation's events in time order; getlunarfirst keeps at most eleven besides the
		 * closing next new moon, so twelve slots suffice.
		 */
		public moon_datefix[] moon_datefix_array = new moon_datefix[12];
		public int moon_datefix_array_count;
		public moon_datefix moon_new, moon_full;
		/**
		 * islamic_month is 0..11 and jewish_month indexes Hebrew_month_name.
		 */
		public int islamic_year, islamic_month, jewish_year, jewish_month;
	}

	public class lunar_month {
		/**
		 * lmonth is 1..12 and lday counts from 1; lyear is the year that starts at the lunar new
		 * year.
		 */
		public int lyear, lmonth, lday;
		/**
		 * largemonth is true for a 30-day month, yun_leaf for a leap month.
		 */
		public boolean largemonth, yun_leaf;
	}

	public class so24_8letter {
		/**
		 * Each pillar is an index 0..59 into ganji.
		 */
		public int so24year, so24month, so24day, so24hour;
	}

	public class so24term {
		/**
		 * Term number 0..23, as in monthst.
		 */
		public int name;
		public date_cal date;
		/**
		 * The Sun's apparent longitude at the found term, within the iteration's tolerance of (315
		 * + 15 name) mod 360.
		 */
		public double solar_latitude;
	}

	public class so24term_month {
		/**
		 * ingi is the 節 that opens the solar month, mingi its 中氣, outgi the 節 that opens the next
		 * month.
		 */
		public so24term ingi, mingi, outgi;
		/**
		 * Year and month nine-star indexes 0..8 into kusung.
		 */
		public int ku_year, ku_month;
	}

	/**
	 * Column indexes into each row of day_value.
	 */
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
	/**
	 * Row length of day_value, so it must stay one past the last column.
	 */
	int TYPE_count = 22;

	/**
	 * One row per day of the month, filled by cal_calculation_create for days 1..month_lastday;
	 * later rows keep what an earlier month left there.
	 */
	int[][] day_value = new int[31][TYPE_count];
	int month_lastday;
	/**
	 * Easter of the year of the last cal_calculation_create, whatever month was asked; zero when
	 * the computed Easter is not in that year.
	 */
	int easter_day, easter_month;
	/**
	 * The previous, current and next solar months around the month being built.
	 */
	so24term_month[] smonth_info = new so24term_month[3];
	/**
	 * Lunations met by the month in order; a day's TYPE_L_Month_Value indexes this array.
	 */
	moon_info[] lmonth_info = new moon_info[3];

	// ΔT = TT - UT in days (Espenak & Meeus 2006 polynomials; -20 + 32 u^2 outside them)
	double get_delta_t(double jd) {
		// y is the decimal year and each branch a polynomial in its own time variable, in seconds.
		// Example: jd 2451544.5 gives y ≈ 2000 in the 1986..2005 branch, so about 63.86 s.
		double y = 2000.0 + (jd - 2451544.5) / 365.2425, t, u = (y - 1820.0) / 100.0, dt;
		if (y < -500 || y >= 2150) dt = -20 + 32 * u * u;
		else if (y < 500) { t = y / 100.0;
			dt = 10583.6 + t * (-1014.41 + t * (33.78311 + t * (-5.952053 + t * (-0.1798452 + t * (0.022174192 + t * 0.0090316521)))));
		} else if (y < 1600) { t = (y - 1000) / 100.0;
			dt = 1574.2 + t * (-556.01 + t * (71.23472 + t * (0.319781 + t * (-0.8503463 + t * (-0.005050998 + t * 0.0083572073)))));
		} else if (y < 1700) { t = y - 1600; dt = 120 + t * (-0.9808 + t * (-0.01532 + t / 7129.0));
		} else if (y < 1800) { t = y - 1700; dt = 8.83 + t * (0.1603 + t * (-0.0059285 + t * (0.00013336 - t / 1174000.0)));
		} else if (y < 1860) { t = y - 1800;
			dt = 13.72 + t * (-0.332447 + t * (0.0068612 + t * (0.0041116 + t * (-0.00037436 + t * (0.0000121272 + t * (-0.0000001699 + t * 0.000000000875))))));
		} else if (y < 1900) { t = y - 1860; dt = 7.62 + t * (0.5737 + t * (-0.251754 + t * (0.01680668 + t * (-0.0004473624 + t / 233174.0))));
		} else if (y < 1920) { t = y - 1900; dt = -2.79 + t * (1.494119 + t * (-0.0598939 + t * (0.0061966 - t * 0.000197)));
		} else if (y < 1941) { t = y - 1920; dt = 21.20 + t * (0.84493 + t * (-0.076100 + t * 0.0020936));
		} else if (y < 1961) { t = y - 1950; dt = 29.07 + t * (0.407 + t * (-1 / 233.0 + t / 2547.0));
		} else if (y < 1986) { t = y - 1975; dt = 45.45 + t * (1.067 + t * (-1 / 260.0 - t / 718.0));
		} else if (y < 2005) { t = y - 2000;
			dt = 63.86 + t * (0.3345 + t * (-0.060374 + t * (0.0017275 + t * (0.000651814 + t * 0.00002373599))));
		} else if (y < 2050) { t = y - 2000; dt = 62.92 + t * (0.32217 + t * 0.005589);
		} else dt = -20 + 32 * u * u - 0.5628 * (2150 - y);
		// Seconds to days, so the result can be added straight to a JD.
		return dt / 86400.0;
	}

	// Nutation (IAU 1980, Meeus table 22.A): D, M, M', F, Ω multipliers, Δψ (A + B T), Δε (C + D T) in 0.0001"
	static final int[][] nutation_arg = {{0,0,0,0,1},{-2,0,0,2,2},{0,0,0,2,2},{0,0,0,0,2},{0,1,0,0,0},{0,0,1,0,0},
		{-2,1,0,2,2},{0,0,0,2,1},{0,0,1,2,2},{-2,-1,0,2,2},{-2,0,1,0,0},{-2,0,0,2,1},{0,0,-1,2,2},{2,0,0,0,0},
		{0,0,1,0,1},{2,0,-1,2,2},{0,0,-1,0,1},{0,0,1,2,1},{-2,0,2,0,0},{0,0,-2,2,1},{2,0,0,2,2},{0,0,2,2,2},
		{0,0,2,0,0},{-2,0,1,2,2},{0,0,0,2,0},{-2,0,0,2,0},{0,0,-1,2,1},{0,2,0,0,0},{2,0,-1,0,1},{-2,2,0,2,2},
		{0,1,0,0,1},{-2,0,1,0,1},{0,-1,0,0,1},{0,0,2,-2,0},{2,0,-1,2,1},{2,0,1,2,2},{0,1,0,2,2},{-2,1,1,0,0},
		{0,-1,0,2,2},{2,0,0,2,1},{2,0,1,0,0},{-2,0,2,2,2},{-2,0,1,2,1},{2,0,-2,0,1},{2,0,0,0,1},{0,-1,1,0,0},
		{-2,-1,0,2,1},{-2,0,0,0,1},{0,0,2,2,1},{-2,0,2,0,1},{-2,1,0,2,1},{0,0,1,-2,0},{-1,0,1,0,0},{-2,1,0,0,0},
		{1,0,0,0,0},{0,0,1,2,0},{0,0,-2,2,2},{-1,-1,1,0,0},{0,1,1,0,0},{0,-1,1,2,2},{2,-1,-1,2,2},{0,0,3,2,2},
		{2,-1,0,2,2}};
	static final double[][] nutation_coef = {{-171996,-174.2,92025,8.9},{-13187,-1.6,5736,-3.1},{-2274,-0.2,977,-0.5},
		{2062,0.2,-895,0.5},{1426,-3.4,54,-0.1},{712,0.1,-7,0},{-517,1.2,224,-0.6},{-386,-0.4,200,0},{-301,0,129,-0.1},
		{217,-0.5,-95,0.3},{-158,0,0,0},{129,0.1,-70,0},{123,0,-53,0},{63,0,0,0},{63,0.1,-33,0},{-59,0,26,0},
		{-58,-0.1,32,0},{-51,0,27,0},{48,0,0,0},{46,0,-24,0},{-38,0,16,0},{-31,0,13,0},{29,0,0,0},{29,0,-12,0},
		{26,0,0,0},{-22,0,0,0},{21,0,-10,0},{17,-0.1,0,0},{16,0,-8,0},{-16,0.1,7,0},{-15,0,9,0},{-13,0,7,0},
		{-12,0,6,0},{11,0,0,0},{-10,0,5,0},{-8,0,3,0},{7,0,-3,0},{-7,0,0,0},{-7,0,3,0},{-7,0,3,0},{6,0,0,0},
		{6,0,-3,0},{6,0,-3,0},{-6,0,3,0},{-6,0,3,0},{5,0,0,0},{-5,0,3,0},{-5,0,3,0},{-5,0,3,0},{4,0,0,0},{4,0,0,0},
		{4,0,0,0},{-4,0,0,0},{-4,0,0,0},{-4,0,0,0},{3,0,0,0},{-3,0,0,0},{-3,0,0,0},{-3,0,0,0},{-3,0,0,0},{-3,0,0,0},
		{-3,0,0,0},{-3,0,0,0}};

	// {Δψ, Δε} in degrees at a JDE
	double[] get_nutation(double jde) {
		// t is Julian centuries from J2000.0 in TT.
		double t = (jde - 2451545.0) / 36525.0, r = Math.PI / 180.0, dpsi = 0, deps = 0, a;
		// Mean elongation D, the Sun's anomaly M, the Moon's anomaly M', the argument of latitude
		// F and the node Ω, in degrees.
		double[] arg = {297.85036 + t * (445267.111480 + t * (-0.0019142 + t / 189474.0)),
			357.52772 + t * (35999.050340 + t * (-0.0001603 - t / 300000.0)),
			134.96298 + t * (477198.867398 + t * (0.0086972 + t / 56250.0)),
			93.27191 + t * (483202.017538 + t * (-0.0036825 + t / 327270.0)),
			125.04452 + t * (-1934.136261 + t * (0.0020708 + t / 450000.0))};
		for (int i = 0; i < nutation_arg.length; i++) {
			a = 0;
			for (int j = 0; j < 5; j++) a += nutation_arg[i][j] * arg[j];
			// Reduced to 0..360 before conversion to keep the sine argument small.
			a = degreelow(a) * r;
			dpsi += (nutation_coef[i][0] + nutation_coef[i][1] * t) * Math.sin(a);
			deps += (nutation_coef[i][2] + nutation_coef[i][3] * t) * Math.cos(a);
		}
		// 36,000,000 = 10,000 × 3600 turns units of 0.0001" into degrees.
		return new double[] {dpsi / 36000000.0, deps / 36000000.0};
	}

	// mean obliquity of the ecliptic in degrees (Laskar, Meeus 22.3)
	double get_mean_obliquity(double jde) {
		// u counts units of 10,000 Julian years.
		double u = (jde - 2451545.0) / 3652500.0;
		double[] c = {84381.448, -4680.93, -1.55, 1999.25, -51.38, -249.67, -39.05, 7.12, 27.87, 5.79, 2.45};
		double s = 0;
		// Horner's rule from the highest power down; s is in arcseconds.
		for (int i = 10; i >= 0; i--) s = s * u + c[i];
		// At J2000 u is 0, so the result is 84381.448" / 3600 = 23.4392911°.
		return s / 3600.0;
	}

	// VSOP87 Earth, truncated (Meeus Appendix III): rows of A, B, C, terms A cos(B + C τ), in 1e-8
	static final double[][][] vsop_earth_l = {
		{{175347046,0,0},{3341656,4.6692568,6283.07585},{34894,4.6261,12566.1517},{3497,2.7441,5753.3849},
		{3418,2.8289,3.5231},{3136,3.6277,77713.7715},{2676,4.4181,7860.4194},{2343,6.1352,3930.2097},
		{1324,0.7425,11506.7698},{1273,2.0371,529.691},{1199,1.1096,1577.3435},{990,5.233,5884.927},
		{902,2.045,26.298},{857,3.508,398.149},{780,1.179,5223.694},{753,2.533,5507.553},{505,4.583,18849.228},
		{492,4.205,775.523},{357,2.92,0.067},{317,5.849,11790.629},{284,1.899,796.298},{271,0.315,10977.079},
		{243,0.345,5486.778},{206,4.806,2544.314},{205,1.869,5573.143},{202,2.458,6069.777},{156,0.833,213.299},
		{132,3.411,2942.463},{126,1.083,20.775},{115,0.645,0.98},{103,0.636,4694.003},{102,0.976,15720.839},
		{102,4.267,7.114},{99,6.21,2146.17},{98,0.68,155.42},{86,5.98,161000.69},{85,1.3,6275.96},
		{85,3.67,71430.7},{80,1.81,17260.15},{79,3.04,12036.46},{75,1.76,5088.63},{74,3.5,3154.69},
		{74,4.68,801.82},{70,0.83,9437.76},{62,3.98,8827.39},{61,1.82,7084.9},{57,2.78,6286.6},{56,4.39,14143.5},
		{56,3.47,6279.55},{52,0.19,12139.55},{52,1.33,1748.02},{51,0.28,5856.48},{49,0.49,1194.45},
		{41,5.37,8429.24},{41,2.4,19651.05},{39,6.17,10447.39},{37,6.04,10213.29},{37,2.57,1059.38},
		{36,1.71,2352.87},{36,1.78,6812.77},{33,0.59,17789.85},{30,0.44,83996.85},{30,2.74,1349.87},{25,3.16,4690.48}},
		{{628331966747.0,0,0},{206059,2.678235,6283.07585},{4303,2.6351,12566.1517},{425,1.59,3.523},
		{119,5.796,26.298},{109,2.966,1577.344},{93,2.59,18849.23},{72,1.14,529.69},{68,1.87,398.15},
		{67,4.41,5507.55},{59,2.89,5223.69},{56,2.17,155.42},{45,0.4,796.3},{36,0.47,775.52},{29,2.65,7.11},
		{21,5.34,0.98},{19,1.85,5486.78},{19,4.97,213.3},{17,2.99,6275.96},{16,0.03,2544.31},{16,1.43,2146.17},
		{15,1.21,10977.08},{12,2.83,1748.02},{12,3.26,5088.63},{12,5.27,1194.45},{12,2.08,4694},{11,0.77,553.57},
		{10,1.3,6286.6},{10,4.24,1349.87},{9,2.7,242.73},{9,5.64,951.72},{8,5.3,2352.87},{6,2.65,9437.76},
		{6,4.67,4690.48}},
		{{52919,0,0},{8720,1.0721,6283.0758},{309,0.867,12566.152},{27,0.05,3.52},{16,5.19,26.3},{16,3.68,155.42},
		{10,0.76,18849.23},{9,2.06,77713.77},{7,0.83,775.52},{5,4.66,1577.34},{4,1.03,7.11},{4,3.44,5573.14},
		{3,5.14,796.3},{3,6.05,5507.55},{3,1.19,242.73},{3,6.12,529.69},{3,0.31,398.15},{3,2.28,553.57},
		{2,4.38,5223.69},{2,3.75,0.98}},
		{{289,5.844,6283.076},{35,0,0},{17,5.49,12566.15},{3,5.2,155.42},{1,4.72,3.52},{1,5.3,18849.23},{1,5.97,242.73}},
		{{114,3.142,0},{8,4.13,6283.08},{1,3.84,12566.15}},
		{{1,3.14,0}}};
	static final double[][][] vsop_earth_b = {
		{{280,3.199,84334.662},{102,5.422,5507.553},{80,3.88,5223.69},{44,3.7,2352.87},{32,4,1577.34}},
		{{9,3.9,5507.55},{6,1.73,5223.69}}};
	static final double[][][] vsop_earth_r = {
		{{100013989,0,0},{1670700,3.0984635,6283.07585},{13956,3.05525,12566.1517},{3084,5.1985,77713.7715},
		{1628,1.1739,5753.3849},{1576,2.8469,7860.4194},{925,5.453,11506.77},{542,4.564,3930.21},{472,3.661,5884.927},
		{346,0.964,5507.553},{329,5.9,5223.694},{307,0.299,5573.143},{243,4.273,11790.629},{212,5.847,1577.344},
		{186,5.022,10977.079},{175,3.012,18849.228},{110,5.055,5486.778},{98,0.89,6069.78},{86,5.69,15720.84},
		{86,1.27,161000.69},{65,0.27,17260.15},{63,0.92,529.69},{57,2.01,83996.85},{56,5.24,71430.7},
		{49,3.25,2544.31},{47,2.58,775.52},{45,5.54,9437.76},{43,6.01,6275.96},{39,5.36,4694},{38,2.39,8827.39},
		{37,0.83,19651.05},{37,4.9,12139.55},{36,1.67,12036.46},{35,1.84,2942.46},{33,0.24,7084.9},
		{32,0.18,5088.63},{32,1.78,398.15},{28,1.21,6286.6},{28,1.9,6279.55},{26,4.59,10447.39}},
		{{103019,1.10749,6283.07585},{1721,1.0644,12566.1517},{702,3.142,0},{32,1.02,18849.23},{31,2.84,5507.55},
		{25,1.32,5223.69},{18,1.42,1577.34},{10,5.91,10977.08},{9,1.42,6275.96},{9,0.27,5486.78}},
		{{4359,5.7846,6283.0758},{124,5.579,12566.152},{12,3.14,0},{9,3.63,77713.77},{6,1.87,5573.14},{3,5.47,18849}},
		{{145,4.273,6283.076},{7,3.92,12566.15}},
		{{4,2.56,6283.08}}};

	/**
	 * Series i is multiplied by tau to the power i, with p carrying the power; the sum is in units
	 * of 1e-8, so dividing gives radians for the longitude and latitude tables and AU for the
	 * radius table. At tau = 0 only constant terms count: 175347046 gives 1.75347046 rad.
	 */
	double vsop_sum(double[][][] series, double tau) {
		double s = 0, p = 1;
		for (int i = 0; i < series.length; i++, p *= tau) {
			double a = 0;
			for (double[] c : series[i]) a += c[0] * Math.cos(c[1] + c[2] * tau);
			s += a * p;
		}
		return s / 1e8;
	}

	// the Sun: {apparent ecliptic longitude of date, latitude (deg), Earth-Sun distance (AU)} at a JDE
	double[] get_sun_apparent(double jde) {
		// tau is Julian millennia and t Julian centuries from J2000.
		double tau = (jde - 2451545.0) / 365250.0, t = tau * 10, r = Math.PI / 180.0;
		// The series give the Earth's heliocentric place; adding 180° and negating the latitude
		// turn it into the Sun's geocentric place.
		double lon = vsop_sum(vsop_earth_l, tau) / r + 180.0, lat = -vsop_sum(vsop_earth_b, tau) / r;
		// lp is the corrected longitude used by the small frame conversion in the next two lines.
		double dist = vsop_sum(vsop_earth_r, tau), lp = (lon - 1.397 * t - 0.00031 * t * t) * r;
		lat += 0.03916 / 3600.0 * (Math.cos(lp) - Math.sin(lp));
		// The frame shift in longitude, nutation in longitude, and aberration of -20.4898"/R,
		// about -0.00569° at R = 1 AU.
		lon += -0.09033 / 3600.0 + get_nutation(jde)[0] - 20.4898 / 3600.0 / dist;
		return new double[] {degreelow(lon), lat, dist};
	}

	// ELP-2000/82 truncated (Meeus tables 47.A, 47.B): D, M, M', F multipliers, Σl (1e-6 deg), Σr (m)
	static final int[][] moon_lr = {{0,0,1,0,6288774,-20905355},{2,0,-1,0,1274027,-3699111},{2,0,0,0,658314,-2955968},
		{0,0,2,0,213618,-569925},{0,1,0,0,-185116,48888},{0,0,0,2,-114332,-3149},{2,0,-2,0,58793,246158},
		{2,-1,-1,0,57066,-152138},{2,0,1,0,53322,-170733},{2,-1,0,0,45758,-204586},{0,1,-1,0,-40923,-129620},
		{1,0,0,0,-34720,108743},{0,1,1,0,-30383,104755},{2,0,0,-2,15327,10321},{0,0,1,2,-12528,0},
		{0,0,1,-2,10980,79661},{4,0,-1,0,10675,-34782},{0,0,3,0,10034,-23210},{4,0,-2,0,8548,-21636},
		{2,1,-1,0,-7888,24208},{2,1,0,0,-6766,30824},{1,0,-1,0,-5163,-8379},{1,1,0,0,4987,-16675},
		{2,-1,1,0,4036,-12831},{2,0,2,0,3994,-10445},{4,0,0,0,3861,-11650},{2,0,-3,0,3665,14403},
		{0,1,-2,0,-2689,-7003},{2,0,-1,2,-2602,0},{2,-1,-2,0,2390,10056},{1,0,1,0,-2348,6322},
		{2,-2,0,0,2236,-9884},{0,1,2,0,-2120,5751},{0,2,0,0,-2069,0},{2,-2,-1,0,2048,-4950},
		{2,0,1,-2,-1773,4130},{2,0,0,2,-1595,0},{4,-1,-1,0,1215,-3958},{0,0,2,2,-1110,0},{3,0,-1,0,-892,3258},
		{2,1,1,0,-810,2616},{4,-1,-2,0,759,-1897},{0,2,-1,0,-713,-2117},{2,2,-1,0,-700,2354},{2,1,-2,0,691,0},
		{2,-1,0,-2,596,0},{4,0,1,0,549,-1423},{0,0,4,0,537,-1117},{4,-1,0,0,520,-1571},{1,0,-2,0,-487,-1739},
		{2,1,0,-2,-399,0},{0,0,2,-2,-381,-4421},{1,1,1,0,351,0},{3,0,-2,0,-340,0},{4,0,-3,0,330,0},
		{2,-1,2,0,327,0},{0,2,1,0,-323,1165},{1,1,-1,0,299,0},{2,0,3,0,294,0},{2,0,-1,-2,0,8752}};
	static final int[][] moon_b = {{0,0,0,1,5128122},{0,0,1,1,280602},{0,0,1,-1,277693},{2,0,0,-1,173237},
		{2,0,-1,1,55413},{2,0,-1,-1,46271},{2,0,0,1,32573},{0,0,2,1,17198},{2,0,1,-1,9266},{0,0,2,-1,8822},
		{2,-1,0,-1,8216},{2,0,-2,-1,4324},{2,0,1,1,4200},{2,1,0,-1,-3359},{2,-1,-1,1,2463},{2,-1,0,1,2211},
		{2,-1,-1,-1,2065},{0,1,-1,-1,-1870},{4,0,-1,-1,1828},{0,1,0,1,-1794},{0,0,0,3,-1749},{0,1,-1,1,-1565},
		{1,0,0,1,-1491},{0,1,1,1,-1475},{0,1,1,-1,-1410},{0,1,0,-1,-1344},{1,0,0,-1,-1335},{0,0,3,1,1107},
		{4,0,0,-1,1021},{4,0,-1,1,833},{0,0,1,-3,777},{4,0,-2,1,671},{2,0,0,-3,607},{2,0,2,-1,596},
		{2,-1,1,-1,491},{2,0,-2,1,-451},{0,0,3,-1,439},{2,0,2,1,422},{2,0,-3,-1,421},{2,1,-1,1,-366},
		{2,1,0,1,-351},{4,0,0,1,331},{2,-1,1,1,315},{2,-2,0,-1,302},{0,0,1,3,-283},{2,1,1,-1,-229},
		{1,1,0,-1,223},{1,1,0,1,223},{0,1,-2,-1,-220},{2,1,-1,-1,-220},{1,0,1,1,-185},{2,-1,-2,-1,181},
		{0,1,2,1,-177},{4,0,-2,-1,176},{4,-1,-1,-1,166},{1,0,1,-1,-164},{4,0,1,-1,132},{1,0,-1,-1,-119},
		{4,-1,0,-1,115},{2,-2,0,1,107}};

	// the Moon: {apparent ecliptic longitude of date, latitude (deg), distance (km)} at a JDE
	double[] get_moon_apparent(double jde) {
		// Julian centuries from J2000 in TT; lp is the Moon's mean longitude in degrees.
		double t = (jde - 2451545.0) / 36525.0, r = Math.PI / 180.0;
		double lp = 218.3164477 + t * (481267.88123421 + t * (-0.0015786 + t * (1 / 538841.0 - t / 65194000.0)));
		// D, M, M' and F in degrees, the arguments of both term tables.
		double[] arg = {297.8501921 + t * (445267.1114034 + t * (-0.0018819 + t * (1 / 545868.0 - t / 113065000.0))),
			357.5291092 + t * (35999.0502909 + t * (-0.0001536 + t / 24490000.0)),
			134.9633964 + t * (477198.8675055 + t * (0.0087414 + t * (1 / 69699.0 - t / 14712000.0))),
			93.2720950 + t * (483202.0175233 + t * (-0.0036539 + t * (-1 / 3526000.0 + t / 863310000.0)))};
		// e scales the terms that carry the Sun's anomaly by the Earth's decreasing orbital
		// eccentricity.
		double e = 1 - t * (0.002516 + t * 0.0000074), sl = 0, sr = 0, sb = 0, a, f;
		for (int[] c : moon_lr) {
			a = degreelow(c[0] * arg[0] + c[1] * arg[1] + c[2] * arg[2] + c[3] * arg[3]) * r;
			// A term with M once is multiplied by e, one with M twice by e squared.
			f = Math.abs(c[1]) == 1 ? e : (Math.abs(c[1]) == 2 ? e * e : 1);
			sl += c[4] * f * Math.sin(a);
			sr += c[5] * f * Math.cos(a);
		}
		for (int[] c : moon_b) {
			a = degreelow(c[0] * arg[0] + c[1] * arg[1] + c[2] * arg[2] + c[3] * arg[3]) * r;
			f = Math.abs(c[1]) == 1 ? e : (Math.abs(c[1]) == 2 ? e * e : 1);
			sb += c[4] * f * Math.sin(a);
		}
		// The extra arguments a1, a2 and a3 and the terms with the mean longitude add corrections
		// that the two tables leave out.
		double a1 = (119.75 + 131.849 * t) * r, a2 = (53.09 + 479264.290 * t) * r, a3 = (313.45 + 481266.484 * t) * r;
		double lpr = degreelow(lp) * r, fr = degreelow(arg[3]) * r, mpr = degreelow(arg[2]) * r;
		sl += 3958 * Math.sin(a1) + 1962 * Math.sin(lpr - fr) + 318 * Math.sin(a2);
		sb += -2235 * Math.sin(lpr) + 382 * Math.sin(a3) + 175 * Math.sin(a1 - fr) + 175 * Math.sin(a1 + fr)
			+ 127 * Math.sin(lpr - mpr) - 115 * Math.sin(lpr + mpr);
		// Nutation is added to the longitude; the latitude sum is in 1e-6 degrees, and the
		// distance sum in metres around the mean 385000.56 km.
		return new double[] {degreelow(lp + sl / 1e6 + get_nutation(jde)[0]), sb / 1e6, 385000.56 + sr / 1000.0};
	}

	// signed angle (deg) of the Moon from the nearer node of its orbit along the orbit, 0 at the node
	double get_moon_node_angle(double jde) {
		double t = (jde - 2451545.0) / 36525.0, r = Math.PI / 180.0;
		double d = (297.8501921 + 445267.1114034 * t) * r, m = (357.5291092 + 35999.0502909 * t) * r;
		double mp = (134.9633964 + 477198.8675055 * t) * r, f = (93.2720950 + 483202.0175233 * t) * r;
		// The true node: mean longitude of the ascending node plus its five largest periodic
		// terms, in degrees.
		double node = 125.0445479 - 1934.1362891 * t + 0.0020754 * t * t - 1.4979 * Math.sin(2 * (d - f))
			- 0.1500 * Math.sin(m) - 0.1226 * Math.sin(2 * d) + 0.1176 * Math.sin(2 * f) - 0.0801 * Math.sin(2 * (mp - f));
		double[] moon = get_moon_apparent(jde);
		// Nutation is taken out so the Moon's longitude is on the same mean equinox as the node; x
		// is the ecliptic longitude measured from the ascending node.
		double x = (moon[0] - get_nutation(jde)[0] - node) * r;
		// The ecliptic difference is turned into an angle along the orbit, tilted 5.145° to the
		// ecliptic: u is 0 at the ascending node and 180 at the descending one.
		double u = degreelow(Math.atan2(Math.sin(x), Math.cos(x) * Math.cos(5.145 * r)) / r);
		// u is folded into -90..90 about the nearer node: 300 gives -60, before the ascending
		// node; 100 gives -80, before the descending node; 200 gives 20, after it.
		if (u > 270) u -= 360;
		else if (u > 90) u -= 180;
		return u;
	}

	// the Sun's apparent longitude at a JD (UT)
	double get_sun_lon(double jd) {
		// jd is UT; adding ΔT gives the TT the series need.
		return get_sun_apparent(jd + get_delta_t(jd))[0];
	}

	// the Moon's elongation from the Sun (0..360) at a JD (UT)
	double get_moon_elongation(double jd) {
		double jde = jd + get_delta_t(jd);
		return degreelow(get_moon_apparent(jde)[0] - get_sun_apparent(jde)[0]);
	}

	// JD (UT) when the Sun's apparent longitude is (315 + 15 n) mod 360, within half a year of jd
	double get_term_jd(double jd, int n) {
		// Each step moves jd by the remaining angle at the mean solar rate, 365.2422 / 360 ≈
		// 1.0146 days per degree; the true rate differs by a few percent, so a few steps reach
		// 1e-7°, and 30 is only a cap.
		for (int i = 0; i < 30; i++) {
			// The difference is wrapped to -180..180, so the iteration goes to the nearest time
			// the target is reached, within half a year.
			double d = degreelow(315 + 15 * n - get_sun_lon(jd) + 180) - 180;
			jd += d * 365.2422 / 360.0;
			if (Math.abs(d) < 1e-7) break;
		}
		return jd;
	}

	// JD (UT) when the Moon's elongation is phase (0 new, 90, 180 full, 270), within half a lunation of jd
	double get_moon_phase_jd(double jd, double phase) {
		// As get_term_jd but at the mean lunation, 29.530589 / 360 ≈ 0.082 days per degree of
		// elongation; the wrap keeps the target within half a lunation.
		for (int i = 0; i < 30; i++) {
			double d = degreelow(phase - get_moon_elongation(jd) + 180) - 180;
			jd += d * 29.530589 / 360.0;
			if (Math.abs(d) < 1e-6) break;
		}
		return jd;
	}

	// Julian day number of the UTC+9 day holding a JD (UT), rounded to the minute as get_date_from_jd
	int get_kst_day(double jd) {
		// Example: jd 2451544.5, 0h UT, gives 2451545 × 1440 + 540 minutes and so JDN 2451545.
		return (int) Math.floorDiv(Math.round((jd + 0.5) * 1440.0) + 540, 1440L);
	}

	// JD (UT) of the new moon on or before the UTC+9 day jdn
	double get_new_moon_jd(int jdn) {
		// The UTC+9 day jdn ends at jdn + 0.125 in UT, so the search starts at the end of that
		// day.
		double jd = jdn + 0.125;
		// Steps back by the current elongation at the mean rate to land near the last new moon,
		// then refines it.
		jd = get_moon_phase_jd(jd - get_moon_elongation(jd) * 29.530589 / 360.0, 0);
		// The refinement can land on a later day when the elongation is near 0 or 360, and then
		// the lunation before is the one wanted.
		if (get_kst_day(jd) > jdn) jd = get_moon_phase_jd(jd - 29.530589, 0);
		return jd;
	}

	so24term get_so24term(double jd, int n) {
		so24term t = new so24term();
		// n % 24 lets the 節 after 大寒, n = 24, be named 立春.
		t.name = n % 24;
		jd = get_term_jd(jd, t.name);
		t.date = get_date_from_jd(jd);
		t.solar_latitude = get_sun_lon(jd);
		return t;
	}

	// solar month k (0 寅月 from 立春 .. 11 丑月 from 小寒) of the solar year y
	so24term_month get_so24_month(int y, int k) {
		// 立春 falls near 4 February and each solar month is about 30.44 days, so jd is a first
		// guess near the 節 of month k; the 中氣 and the next 節 are guessed 15.2 and 30.4 days on.
		double jd = getjulianday(y, 2, 4) + 30.44 * k;
		so24term_month sm = new so24term_month();
		sm.ingi = get_so24term(jd, 2 * k);
		sm.mingi = get_so24term(jd + 15.2, 2 * k + 1);
		sm.outgi = get_so24term(jd + 30.4, 2 * k + 2);
		// The year star falls by one each year: y = 2017 gives 0 (一白), 2018 gives 8 (九紫).
		sm.ku_year = Math.floorMod(2017 - y, 9);
		// floorMod(y - 4, 12) is the year's branch with 子 as 0, and % 3 sorts the branches into
		// three groups.
		int b = Math.floorMod(y - 4, 12) % 3;
		// The 寅月 star is 7, 4 or 1 by that group and falls by one each month: y = 2020 (子, b = 0)
		// gives 7 for k = 0 and 6 for k = 1.
		sm.ku_month = Math.floorMod((b == 0 ? 7 : (b == 1 ? 4 : 1)) - k, 9);
		return sm;
	}

	// solar year (changing at 立春) of a solar month
	int get_so24_year(so24term_month sm) {
		// ingi names are even, so only 小寒 (22) opens a month in the next calendar year; from
		// January to May it belongs to the previous solar year, so 小寒 on 5 January 2021 gives
		// 2020.
		return sm.ingi.date.year - ((sm.ingi.name == 22 && sm.ingi.date.month < 6) ? 1 : 0);
	}

	// sexagenary month of a solar month: 寅月 of a 甲 or 己 year is 丙寅
	int get_so24_month_ganji(so24term_month sm) {
		// Example: year 2024 gives floorMod(2020, 5) = 0, so 寅月 is index 2, 丙寅; year 2025 gives
		// 14, 戊寅; each later month adds one.
		return (Math.floorMod(get_so24_year(sm) - 4, 5) * 12 + 2 + sm.ingi.name / 2) % 60;
	}

	public planet_position sun_position(int year, int month, int day, int hour, int min) {
		date_cal d = new date_cal();
		d.year = year;
		d.month = month;
		d.day = day;
		d.hour = hour;
		d.min = min;
		// UTC+9 to UT, then UT to TT.
		double jd = getjuliandate_point(d), jde = jd + get_delta_t(jd);
		planet_position p = new planet_position();
		p.planet_lon = get_sun_apparent(jde)[0];
		p.earth_ecl = get_mean_obliquity(jde) + get_nutation(jde)[1];
		return p;
	}

	// the Sun's apparent ecliptic longitude at that moment
	public double get_solar_lat(date_cal d) {
		return get_sun_lon(getjuliandate_point(d));
	}

	// apparent minus mean solar time in minutes (Meeus 28.3)
	public int get_equation_of_time(date_cal d) {
		// t is in Julian millennia here, as the mean longitude l0 expects.
		double jd = getjuliandate_point(d), jde = jd + get_delta_t(jd), t = (jde - 2451545.0) / 365250.0;
		double l0 = 280.4664567 + t * (360007.6982779 + t * (0.03032028 + t * (1 / 49931.0 - t * (1 / 15300.0 + t / 2000000.0))));
		double[] sun = get_sun_apparent(jde), nut = get_nutation(jde);
		double eps = get_mean_obliquity(jde) + nut[1];
		double ra = get_RADec_from_RamdaBeta(sun[0], sun[1], eps).ra;
		// Mean longitude less the aberration constant, less the right ascension, plus nutation
		// projected on the equator, wrapped to -180..180 degrees.
		double e = degreelow(l0 - 0.0057183 - ra + nut[0] * Math.cos(Math.toRadians(eps)) + 180) - 180;
		// Four minutes of time per degree: 1.5° gives 6 minutes.
		return (int) Math.round(e * 4);
	}

	// the solar month (its 節, 中氣 and the next 節) holding that moment; a term counts from its minute as shown
	public so24term_month SolortoSo24(date_cal d) {
		// (λ - 315) / 30 gives the solar month: λ = 320 gives 0 (寅月) and λ = 10 gives 1, because
		// 卯月 runs from 345° to 15°. Half a minute is added so that a moment in the minute a term
		// is shown at already counts in the new month.
		int k = (int) (degreelow(get_sun_lon(getjuliandate_point(d) + 0.5 / 1440) - 315) / 30);
		// The 子 and 丑 months (k 10 and 11) still running early in a calendar year belong to the
		// previous solar year.
		return get_so24_month(d.year - ((d.month < 6 && k >= 10) ? 1 : 0), k);
	}

	moon_datefix get_moon_datefix(double jd, double new_moon_jd, int remark) {
		double jde = jd + get_delta_t(jd);
		double[] moon = get_moon_apparent(jde);
		moon_datefix m = new moon_datefix();
		m.date = get_date_from_jd(jd);
		m.julian_day = jd;
		// Days since the lunation's new moon, fractional.
		m.moon_age = jd - new_moon_jd;
		m.distance = (int) Math.round(moon[2]);
		// Example: 384,400 km gives 100 and 363,000 km gives 94.
		m.distance_rate = (int) Math.round(moon[2] / 3844.0);
		m.ip = get_moon_node_angle(jde);
		m.solor_lat = get_sun_apparent(jde)[0];
		m.lunar_lat = moon[0];
		m.remark = remark;
		// Limits on the distance from the nearer node along the orbit: at a new moon under 15.3°
		// gives 1 and under 18.5° gives 2; at a full moon under 9.5° gives 3 and under 12.2° gives
		// 4; other remarks keep 0.
		double a = Math.abs(m.ip);
		if (remark == T_remark_date_interpol_moon_new || remark == T_remark_date_interpol_moon_next_new)
			m.eclipse = a < 15.3 ? 1 : (a < 18.5 ? 2 : 0);
		else if (remark == T_remark_date_interpol_moon_full)
			m.eclipse = a < 9.5 ? 3 : (a < 12.2 ? 4 : 0);
		return m;
	}

	// the Moon's distance (km, sign 1) or its negative (sign -1) at a JD (UT)
	double get_moon_distance(double jd, int sign) {
		// The sign lets a single minimising search find both perigee (sign 1) and apogee (sign
		// -1).
		return sign * get_moon_apparent(jd + get_delta_t(jd))[2];
	}

	// the lunation holding that day: its new moon, quarters, full moon, perigee, apogee, nodes and the next new moon
	public moon_info getlunarfirst(int year, int month, int day) {
		moon_info mi = new moon_info();
		// nm is the new moon on or before that day and next the following one; events are kept
		// from nm up to before next.
		double nm = get_new_moon_jd(getjulianday(year, month, day)), next = get_moon_phase_jd(nm + 29.530589, 0);
		double[] t = new double[12];
		int[] r = new int[12];
		int[] phase = {T_remark_date_interpol_moon_new, T_remark_date_interpol_moon_first_quarter,
				T_remark_date_interpol_moon_full, T_remark_date_interpol_moon_last_quarter};
		int n = 0;
		for (int i = 0; i < 4; i++) {
			// Quarter guesses step a quarter of a mean lunation, 7.3826 days, towards elongations
			// 90, 180 and 270.
			t[n] = i == 0 ? nm : get_moon_phase_jd(nm + 7.3826 * i, 90 * i);
			r[n++] = phase[i];
		}
		// Half-day samples, and g ≈ 0.618 for the golden-section search.
		double step = 0.5, g = (Math.sqrt(5) - 1) / 2;
		double[] dist = new double[3], lat = new double[2];
		// Sampling starts a day before nm so that an apsis or node just after nm can still be
		// bracketed; the last sample is under half a day past next.
		for (double s = nm - 2 * step; s < next + step; s += step) {
			double[] moon = get_moon_apparent(s + get_delta_t(s));
			dist[0] = dist[1];
			dist[1] = dist[2];
			dist[2] = moon[2];
			lat[0] = lat[1];
			lat[1] = moon[1];
			double e;
			int sign = 0;
			// The guard waits until three real distances are held, since the first two passes
			// still carry zeros; dist[1] is the sample half a day back, and a local minimum there
			// is a perigee, a maximum an apogee.
			if (s > nm - step && dist[1] < dist[0] && dist[1] <= dist[2]) sign = 1;
			if (s > nm - step && dist[1] > dist[0] && dist[1] >= dist[2]) sign = -1;
			if (sign != 0) {
				// Golden-section search over the day around the middle sample, minimising sign
				// times distance, down to 1e-5 day, under a second.
				double a = s - 2 * step, b = s, c = b - g * (b - a), d = a + g * (b - a);
				double fc = get_moon_distance(c, sign), fd = get_moon_distance(d, sign);
				while (b - a > 1e-5) {
					if (fc < fd) {
						b = d;
						d = c;
						fd = fc;
						c = b - g * (b - a);
						fc = get_moon_distance(c, sign);
					} else {
						a = c;
						c = d;
						fc = fd;
						d = a + g * (b - a);
						fd = get_moon_distance(d, sign);
					}
				}
				e = (a + b) / 2;
				// n < 11 leaves a slot for the next new moon added after the loop.
				if (e >= nm && e < next && n < 11) {
					t[n] = e;
					r[n++] = sign == 1 ? T_remark_date_interpol_moon_perigee : T_remark_date_interpol_moon_apogee;
				}
			}
			// A change of latitude sign between the last two samples is a node crossing; negative
			// to positive is the ascending node.
			if (s > nm - 2 * step && (lat[0] < 0) != (lat[1] < 0)) {
				double a = s - step, b = s;
				while (b - a > 1e-5) {
					double c = (a + b) / 2;
					// Bisection keeps a on the same latitude sign as the earlier sample.
					if ((get_moon_apparent(c + get_delta_t(c))[1] < 0) == (lat[0] < 0)) a = c;
					else b = c;
				}
				e = (a + b) / 2;
				if (e >= nm && e < next && n < 11) {
					t[n] = e;
					r[n++] = lat[0] < 0 ? T_remark_date_interpol_moon_ascending_node : T_remark_date_interpol_moon_descending_node;
				}
			}
		}
		// The next new moon closes the list.
		t[n] = next;
		r[n++] = T_remark_date_interpol_moon_next_new;
		// Insertion sort by time, moving the remark codes with their times; it is stable and every
		// kept time is at or after nm, so slot 0 stays the new moon.
		for (int i = 1; i < n; i++)
			for (int j = i; j > 0 && t[j] < t[j - 1]; j--) {
				double x = t[j];
				t[j] = t[j - 1];
				t[j - 1] = x;
				int y = r[j];
				r[j] = r[j - 1];
				r[j - 1] = y;
			}
		for (int i = 0; i < n; i++) {
			mi.moon_datefix_array[i] = get_moon_datefix(t[i], nm, r[i]);
			// moon_full is the entry carrying the full-moon remark.
			if (r[i] == T_remark_date_interpol_moon_full) mi.moon_full = mi.moon_datefix_array[i];
		}
		mi.moon_datefix_array_count = n;
		mi.moon_new = mi.moon_datefix_array[0];
		// Islamic (arithmetical, civil epoch) and Hebrew months of the full moon's day
		int jdn = get_kst_day(mi.moon_full.julian_day);
		// Day count from the arithmetical Islamic epoch, the same origin islamic_year_start uses,
		// where year 1 starts at 0.
		long days = jdn - 1948440L;
		// First guess of the year from a mean year of 10631 / 30 days; the two loops below correct
		// it by whole years.
		long y = Math.floorDiv(30 * days + 10646, 10631);
		while (islamic_year_start(y + 1) <= days) y++;
		while (islamic_year_start(y) > days) y--;
		mi.islamic_year = (int) (y - 1);
		// Months alternate 30 and 29 days, 59 days a pair, so twice the day of the year over 59
		// gives the month: day 29 gives 0, day 30 gives 1, day 59 gives 2. The cap stops day 354
		// of a 355-day year from giving 12.
		mi.islamic_month = (int) Math.min(11, ((days - islamic_year_start(y)) * 2) / 59);
		// R.D. day number, with JDN 1721426 as day 1.
		long rd = jdn - 1721425L;
		// First guess of the Hebrew year from a mean year of 35975351 / 98496 days, corrected by
		// the loops below.
		y = Math.floorDiv((rd + 1373427L) * 98496, 35975351) + 1;
		while (hebrew_new_year(y + 1) <= rd) y++;
		while (hebrew_new_year(y) > rd) y--;
		long start = hebrew_new_year(y), length = hebrew_new_year(y + 1) - start;
		// True for years 3, 6, 8, 11, 14, 17 and 19 of each 19-year cycle.
		boolean leap = Math.floorMod(7 * y + 1, 19) < 7;
		int m = 0;
		// Walks the months from Tishri, adding each length to start until the day falls inside; m
		// stays 12 (Elul) when no earlier month holds it.
		for (; m < 12; m++) {
			if (m == 6 && !leap) continue;
			int l = (m % 2 == 0) ? 30 : 29;
			// A year of 355 or 385 days has a 30-day Heshvan and one of 353 or 383 days a 29-day
			// Kislev, told apart by the last digit of the length.
			if (m == 1 && length % 10 == 5) l = 30;
			if (m == 2 && length % 10 == 3) l = 29;
			// In a leap year index 5 is a 30-day Adar I; in a common year it is the single 29-day
			// Adar and index 6 is skipped.
			if (m == 5) l = leap ? 30 : 29;
			if (m == 6) l = 29;
			if (m > 6) l = (m % 2 == 1) ? 30 : 29;
			if (rd < start + l) break;
			start += l;
		}
		mi.jewish_year = (int) y;
		mi.jewish_month = m;
		return mi;
	}

	// days from 1 Muharram 1 AH to 1 Muharram of year y
	long islamic_year_start(long y) {
		// Each year has 354 days and eleven in every thirty get one more; floorDiv(3 + 11 y, 30)
		// counts those before year y. Year 3 gives 709 because year 2 has 355 days.
		return 354 * (y - 1) + Math.floorDiv(3 + 11 * y, 30);
	}

	// days of the Hebrew calendar before year y, before the year-length corrections
	long hebrew_elapsed_days(long y) {
		// Months before year y in a cycle of 235 months per 19 years; each month adds 29 days and
		// 13753 parts, with 25920 parts to a day.
		long months = Math.floorDiv(235 * y - 234, 19), parts = 12084 + 13753 * months;
		long day = 29 * months + Math.floorDiv(parts, 25920);
		// The count moves one day later when 3 (day + 1) mod 7 is below 3.
		return Math.floorMod(3 * (day + 1), 7) < 3 ? day + 1 : day;
	}

	// R.D. day number of 1 Tishri of the Hebrew year y
	long hebrew_new_year(long y) {
		long ny0 = hebrew_elapsed_days(y - 1), ny1 = hebrew_elapsed_days(y), ny2 = hebrew_elapsed_days(y + 1);
		// Further postponements from the year lengths: +2 when the year would have 356 days, +1
		// when the previous year would have 382; -1373427 puts the count onto R.D. numbers.
		return -1373427 + ny1 + (ny2 - ny1 == 356 ? 2 : (ny1 - ny0 == 382 ? 1 : 0));
	}

	// first day of the lunar month holding the 冬至 of the year y
	int get_month11_day(int y) {
		// 冬至 is term 21; it is searched from 21 December, its UTC+9 day taken, then the first day
		// of the lunar month on or before that day.
		return get_kst_day(get_new_moon_jd(get_kst_day(get_term_jd(getjulianday(y, 12, 21), 21))));
	}

	// the last interval between two 11th months asked for, and its leap month (months after the first 11th, 0 none)
	int lunar_a11 = 1, lunar_b11 = 0, lunar_leap;

	public lunar_month solortolunar(int year, int month, int day) {
		int jdn = getjulianday(year, month, day);
		double nm = get_new_moon_jd(jdn);
		int start = get_kst_day(nm);
		// The cached interval [lunar_a11, lunar_b11) runs between the first days of two
		// consecutive 11th months; the initial 1 and 0 force a rebuild on the first call, as does
		// any month start outside it.
		if (start < lunar_a11 || start >= lunar_b11) {
			int y = get_date_from_jd(nm).year, b = get_month11_day(y);
			// Picks the interval holding start: from the previous 11th month when start is before
			// this year's, otherwise up to next year's.
			lunar_a11 = start < b ? get_month11_day(y - 1) : b;
			lunar_b11 = start < b ? b : get_month11_day(y + 1);
			lunar_leap = 0;
			// Twelve mean lunations between 11th months make an ordinary year; thirteen mean one
			// month is a leap month.
			if (Math.round((lunar_b11 - lunar_a11) / 29.530589) == 13) {
				// the first month without a 中氣 is the leap month
				double m = get_new_moon_jd(lunar_a11), z = get_term_jd(lunar_a11 + 15, 21);
				// z follows the 中氣, the odd term numbers 21, 23, 1, 3 and so on, from the 冬至
				// inside the first 11th month; for each later month i the next 中氣 on or after its
				// first day is found, and if that falls on or after the next month's first day
				// month i has none.
				for (int i = 1, zn = 21; i < 13 && lunar_leap == 0; i++) {
					m = get_moon_phase_jd(m + 29.530589, 0);
					int s = get_kst_day(m), e = get_kst_day(get_moon_phase_jd(m + 29.530589, 0));
					while (get_kst_day(z) < s) {
						zn = (zn + 2) % 24;
						z = get_term_jd(z + 30.44, zn);
					}
					if (get_kst_day(z) >= e) lunar_leap = i;
				}
			}
		}
		lunar_month lm = new lunar_month();
		// Lunations since the first 11th month by mean length: 0 is the 11th month, 1 the 12th, 2
		// the 1st.
		int k = (int) Math.round((start - lunar_a11) / 29.530589);
		lm.yun_leaf = lunar_leap > 0 && k == lunar_leap;
		// The leap month and every month after it take the number of the month before.
		if (lunar_leap > 0 && k >= lunar_leap) k--;
		// (k + 10) % 12 + 1 maps 0 to 11, 1 to 12 and 2 to 1.
		lm.lmonth = (k + 10) % 12 + 1;
		// Months from the 1st on belong to the year after that of the 11th month.
		lm.lyear = get_date_from_jd(lunar_a11).year + (k >= 2 ? 1 : 0);
		lm.lday = jdn - start + 1;
		// A month is large when the next new moon's day comes 30 days after its first day.
		lm.largemonth = get_kst_day(get_moon_phase_jd(nm + 29.530589, 0)) - start == 30;
		return lm;
	}

	// the four pillars of that moment; a day's 子時 begins at 23:30 of the day before
	public so24_8letter sydtoso24yd(int year, int month, int day, int hour, int min) {
		// A copy of the given moment, which the shift below replaces rather than alters.
		date_cal d = getdatebymin(0, year, month, day, hour, min);
		so24term_month sm = SolortoSo24(d);
		so24_8letter s = new so24_8letter();
		s.so24year = Math.floorMod(get_so24_year(sm) - 4, 60);
		s.so24month = get_so24_month_ganji(sm);
		// Thirty minutes later, so from 23:30 the next day's day and hour pillars apply.
		d = getdatebymin(-30, d);
		// 2451545, 2000-01-01, is day 54, 戊午, of the cycle.
		s.so24day = Math.floorMod(getjulianday(d.year, d.month, d.day) - 2451545 + 54, 60);
		// The first hour of a day with stem index s starts at 12 × (s mod 5), 甲子 for 甲 and 己 days,
		// and each 120 shifted minutes add one: a 甲子 day at 01:40 shifts to 02:10 and gives 1, 乙丑.
		s.so24hour = (s.so24day % 5 * 12 + (d.hour * 60 + d.min) / 120) % 60;
		return s;
	}

	// lunar date and moon age of that moment, the long form with the year
	public String get_lunar_date_moon_age(date_cal d, boolean long_form) {
		lunar_month lm = solortolunar(d.year, d.month, d.day);
		// get_new_moon_jd works by UTC+9 day, so its new moon can fall later on the same day than
		// the moment.
		double jd = getjuliandate_point(d), nm = get_new_moon_jd(getjulianday(d.year, d.month, d.day));
		// In that case the lunation before holds the moment, and the age counts from its new moon.
		if (nm > jd) nm = get_moon_phase_jd(nm - 29.530589, 0);
		double age = jd - nm;
		String leap = lm.yun_leaf ? (cal_2000_o.lang_mode == cal_2000_o.T_English ? "L" : "閏") : "";
		// Short form, e.g. "(閏4.14 13.2)" for day 14 of a leap fourth month at age 13.2 in Korean
		// mode.
		if (!long_form) return String.format("(%s%d.%d %.1f)", leap, lm.lmonth, lm.lday, age);
		if (cal_2000_o.lang_mode == cal_2000_o.T_English)
			return String.format("Lunar %d.%s%d.%d Moon age %.2f", lm.lyear, leap, lm.lmonth, lm.lday, age);
		return String.format("陰曆 %d年 %s%d月 %d日 月齡 %.2f", lm.lyear, leap, lm.lmonth, lm.lday, age);
	}

	// Easter Sunday of the year as a proleptic Gregorian date {month, day}: Julian computus before 1583
	int[] get_easter(int year) {
		int month, day;
		// Gregorian computus for years after 1582, returning {year, month, day}; 2024 gives h = 4,
		// l = 5, m = 0, so month 3 and day 31.
		if (year > 1582) {
			int a = year % 19, b = year / 100, c = year % 100, d = b / 4, e = b % 4, f = (b + 8) / 25, g = (b - f + 1) / 3;
			int h = (19 * a + b - d - g + 15) % 30, i = c / 4, k = c % 4, l = (32 + 2 * e + 2 * i - h - k) % 7;
			int m = (a + 11 * h + 22 * l) / 451;
			month = (h + l - 7 * m + 114) / 31;
			day = (h + l - 7 * m + 114) % 31 + 1;
			return new int[] {year, month, day};
		}
		// Julian computus; month and day are still on the Julian calendar here.
		int a = Math.floorMod(year, 4), b = Math.floorMod(year, 7), c = Math.floorMod(year, 19);
		int d = (19 * c + 15) % 30, e = Math.floorMod(2 * a + 4 * b - d + 34, 7);
		month = (d + e + 114) / 31;
		day = (d + e + 114) % 31 + 1;
		// Julian calendar date to its day number, then to the proleptic Gregorian date
		long y = year + 4800 - (14 - month) / 12, mm = month + 12 * ((14 - month) / 12) - 3;
		// JDN of that Julian-calendar date, whose constant is -32083 instead of -32045, read back
		// as a Gregorian date by get_date_from_jd, which returns the day of an integral JDN.
		date_cal g = get_date_from_jd(day + (153 * mm + 2) / 5 + 365 * y + Math.floorDiv(y, 4) - 32083);
		return new int[] {g.year, g.month, g.day};
	}

	public void cal_calculation_create(int year, int month) {
		int first = getjulianday(year, month, 1);
		// Days in the month as the difference of two JDNs, so February of a leap year gives 29.
		month_lastday = getjulianday(month == 12 ? year + 1 : year, month % 12 + 1, 1) - first;
		int[] easter = get_easter(year);
		easter_month = easter[0] == year ? easter[1] : 0;
		easter_day = easter[0] == year ? easter[2] : 0;
		// smonth_info[1] is the solar month whose 節 falls in this month
		date_cal d = getdatebymin(0, year, month, 1, 0, 0);
		// Solar month and solar year at 0:00 on the first of the month, as in SolortoSo24.
		int k = (int) (degreelow(get_solar_lat(d) - 315) / 30), y = year - ((month < 6 && k >= 10) ? 1 : 0);
		so24term_month sm = get_so24_month(y, k);
		// When the next 節 falls inside this month, that next solar month becomes the middle one.
		if (sm.outgi.date.year == year && sm.outgi.date.month == month) k++;
		// floorDiv and floorMod carry k - 1 = -1 to month 11 of the year before and k + 1 = 12 to
		// month 0 of the year after.
		smonth_info[0] = get_so24_month(y + Math.floorDiv(k - 1, 12), Math.floorMod(k - 1, 12));
		smonth_info[1] = get_so24_month(y + Math.floorDiv(k, 12), Math.floorMod(k, 12));
		smonth_info[2] = get_so24_month(y + Math.floorDiv(k + 1, 12), Math.floorMod(k + 1, 12));
		// the terms in force: ingi and mingi of the three solar months and the last outgi
		so24term[] terms = {smonth_info[0].ingi, smonth_info[0].mingi, smonth_info[1].ingi, smonth_info[1].mingi,
				smonth_info[2].ingi, smonth_info[2].mingi, smonth_info[2].outgi};
		// 甲子 days nearest 夏至 and 冬至 from the year before: day nine-star switches
		int[] term_day = new int[4], gabja_day = new int[4];
		for (int i = 0; i < 4; i++) {
			// i = 0 and 2 are 夏至 (term 9, searched from 21 June), i = 1 and 3 冬至 (term 21, from 21
			// December), of the year before and of this year, in time order.
			term_day[i] = get_kst_day(get_term_jd(getjulianday(year - 1 + i / 2, 6 + 6 * (i % 2), 21), 9 + 12 * (i % 2)));
			// Sexagenary index of the term's day, 0 for 甲子.
			int g = Math.floorMod(term_day[i] - 2451545 + 54, 60);
			// Back to the preceding 甲子, or forward to the next when that is nearer: g = 40 gives
			// the 甲子 20 days after the term.
			gabja_day[i] = term_day[i] - g + (g >= 30 ? 60 : 0);
		}
		// li indexes lmonth_info; lunar_next is the first day of the following lunation and
		// lunar_start the first day of the current one.
		int li = -1, lunar_next = 0, lunar_start = 0;
		lunar_month lm = null;
		for (int day = 1; day <= month_lastday; day++) {
			int jdn = first + day - 1, g = Math.floorMod(jdn - 2451545 + 54, 60);
			int[] v = day_value[day - 1];
			// JDN 2451545, a Saturday, gives 6, SAT.
			v[TYPE_Weekday] = Math.floorMod(jdn + 1, 7);
			v[TYPE_Julian_Date] = jdn;
			v[TYPE_S60_Day] = g;
			// Example: JDN 2451545 gives 16, 胃.
			v[TYPE_28su_day] = Math.floorMod(jdn + 11, 28);
			v[TYPE_S_Month_Value] = 0;
			// The latest of the two later 節 days on or before this day picks smonth_info 1 or 2;
			// index 0 when neither has come.
			for (int i = 1; i < 3; i++)
				if (jdn >= getjulianday(smonth_info[i].ingi.date.year, smonth_info[i].ingi.date.month, smonth_info[i].ingi.date.day))
					v[TYPE_S_Month_Value] = i;
			v[TYPE_S60_Year] = Math.floorMod(get_so24_year(smonth_info[v[TYPE_S_Month_Value]]) - 4, 60);
			v[TYPE_S60_Month] = get_so24_month_ganji(smonth_info[v[TYPE_S_Month_Value]]);
			// A new lunation is fetched on the first day and whenever the day reaches the next new
			// moon's day; two new moons are over 29 days apart, so a month of at most 31 days
			// meets at most three lunations, which lmonth_info holds.
			if (li < 0 || jdn >= lunar_next) {
				lmonth_info[++li] = getlunarfirst(year, month, day);
				lm = solortolunar(year, month, day);
				lunar_start = jdn - lm.lday + 1;
				// The last sorted entry of a lunation is its next new moon.
				lunar_next = get_kst_day(lmonth_info[li].moon_datefix_array[lmonth_info[li].moon_datefix_array_count - 1].julian_day);
			}
			v[TYPE_L_Month_Value] = li;
			v[TYPE_Lunar_Year] = lm.lyear;
			v[TYPE_Lunar_Month] = lm.lmonth;
			// Counted from the lunation's first day instead of calling solortolunar for every day.
			v[TYPE_Lunar_Day] = jdn - lunar_start + 1;
			v[TYPE_Lunar_yun_leaf] = lm.yun_leaf ? 1 : 0;
			v[TYPE_Lunar_largemonth] = lm.largemonth ? 1 : 0;
			// day nine-star: up from 一白 after the 甲子 day nearest 冬至, down from 九紫 after the one nearest 夏至
			int s = 0;
			while (s < 3 && gabja_day[s + 1] <= jdn) s++;
			// s is the last 甲子 switch on or before the day: odd s follow 冬至 (陽遁), even s follow 夏至
			// (陰遁); n counts days since it.
			int n = jdn - gabja_day[s];
			// 陽遁 runs 0, 1, 2 and on up from 一白, 陰遁 8, 7, 6 and on down from 九紫, each in a cycle
			// of nine.
			v[TYPE_gusung] = s % 2 == 1 ? n % 9 : 8 - n % 9;
			// n / 60 % 3 picks 上, 中 or 下元 by sixty-day cycle, moved to 3..5 in 陰遁.
			v[TYPE_gabja_day_gu] = n / 60 % 3 + (s % 2 == 1 ? 0 : 3);
			// Between the next solstice and its 甲子 the day is marked 6 (冬至 陽遁) or 7 (夏至 陰遁) while
			// the star keeps its old direction.
			if (s < 3 && term_day[s + 1] <= jdn) v[TYPE_gabja_day_gu] = s % 2 == 1 ? 7 : 6;
			// kimoon: 陽遁 from 冬至 to 夏至, 局 by the term in force and the 元 of the day's 符頭 (甲 or 己 day)
			int t = 0;
			while (t < 6 && getjulianday(terms[t + 1].date.year, terms[t + 1].date.month, terms[t + 1].date.day) <= jdn) t++;
			// terms are in time order, so t is the last term whose day is on or before this one.
			int julgi = terms[t].name;
			// 1 on the day a term begins; the term before it is then kept in
			// TYPE_kimoon_julgi_pre.
			v[TYPE_kimoon_julgi_pre_need] = getjulianday(terms[t].date.year, terms[t].date.month, terms[t].date.day) == jdn ? 1 : 0;
			v[TYPE_kimoon_julgi] = julgi;
			v[TYPE_kimoon_julgi_pre] = v[TYPE_kimoon_julgi_pre_need] == 1 ? (julgi + 23) % 24 : julgi;
			// 0 (陽遁) for terms 21, 22, 23 and 0..8, from 冬至 to before 夏至; 1 (陰遁) otherwise.
			v[TYPE_kimoon_plus_minus] = (julgi >= 21 || julgi < 9) ? 0 : 1;
			v[TYPE_kimoon_plus_minus_pre] = (v[TYPE_kimoon_julgi_pre] >= 21 || v[TYPE_kimoon_julgi_pre] < 9) ? 0 : 1;
			// g - g % 5 is the day's 符頭, the last 甲 or 己 day; its branch mod 3 is 0 for 子午卯酉, 2
			// for 寅申巳亥 and 1 for 辰戌丑未.
			int b = (g - g % 5) % 12 % 3;
			// These give 上元 (0), 中元 (1) and 下元 (2). Example: g = 17 has 符頭 15, branch 3 (卯), so
			// 上元.
			v[TYPE_kimoon_3orig] = b == 0 ? 0 : (b == 2 ? 1 : 2);
			v[TYPE_kimoon_leap] = 0;
		}
	}

	// ==== planets and events ====

	public class planet_info {
		public String Name_Kor, Name_Eng;
		public int color;
		/**
		 * Copied from planet_mean_distance by the constructor.
		 */
		public double mean_distance;
	}

	public class moon_data_class {
		/**
		 * Signed angle from the nearer lunar node, set only in the Moon's entry.
		 */
		public double moon_node;
	}

	public class calc_planet_position implements Cloneable {
		/**
		 * RA, DEC, RAMDA and BETA are apparent geocentric coordinates in degrees. planet_x,
		 * planet_y, planet_lat and planet_radius describe the heliocentric vector; for the Sun it
		 * is the geocentric Sun vector, so planet_radius is the Earth-Sun distance.
		 * planet_distance is from the Earth in AU, except the Moon's in km.
		 */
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
			// getdatebymin with 0 makes a new date_cal, so the copy does not share time with the
			// original.
			c.time = getdatebymin(0, time);
			c.moon_data.moon_node = moon_data.moon_node;
			return c;
		}
	}

	/**
	 * One entry per body, filled by the constructor.
	 */
	planet_info[] planet_info_array = new planet_info[9];
	/**
	 * Positions from the last get_calc_current_planet_position call; each call replaces the
	 * objects.
	 */
	calc_planet_position[] calc_planet_position_array = new calc_planet_position[9];
	/**
	 * Event-search samples: [i][0] the current sample, [i][1] the next, [i][prev_1] the previous.
	 */
	calc_planet_position[][] planet_position = new calc_planet_position[9][3];
	int prev_1 = 2;
	/**
	 * True obliquity from the last position calculation.
	 */
	double g_earth_ecl;

	/**
	 * Per-body and per-flag switches; planet_event_allowed needs the event's flag and both bodies
	 * switched on.
	 */
	boolean[] bool_Planet_name_check = {true, true, true, true, true, true, true, true, true};
	boolean[] bool_Planet_event_check = {true, true, true, true, true, true, true, true, true, true, true,
			true, true, true};
	/**
	 * event_result_count and event_result_count_over are what readers see; event_found_count and
	 * event_found_over are the working values.
	 */
	int event_result_count;
	boolean event_result_count_over;
	/**
	 * When set, the next execute_cal_calculation_check_planet_event clears the found events.
	 */
	boolean check_planet_event_init_requrie;
	/**
	 * Up to 400 events: code, first and second body, and deep copies of all nine positions at the
	 * event.
	 */
	int[] planet_event_result = new int[400];
	int[] planet_event_result_planet1 = new int[400];
	int[] planet_event_result_planet2 = new int[400];
	calc_planet_position[][] planet_event_result_position = new calc_planet_position[400][9];
	/**
	 * Event codes; they index planet_event_name_kor, planet_event_name_eng and planet_event_flag.
	 */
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
	/**
	 * Start, span and switches of the last saved search; null means none is saved.
	 */
	date_cal last_check_time;
	int last_check_duration;
	/**
	 * Nine body switches followed by fourteen event switches.
	 */
	boolean[] last_check_flags = new boolean[23];

	/**
	 * Wraps to -180 <= x < 180: 190 gives -170.
	 */
	double wrap180(double x) { return degreelow(x + 180.0) - 180.0; }

	// heliocentric x, y, z (AU) of a planet (row of the element tables) at a JDE, on the mean ecliptic
	// and equinox of date
	double[] get_planet_heliocentric(int row, double jde) {
		// t is Julian centuries from J2000 in TT.
		double t = (jde - 2451545.0) / 36525.0, r = Math.PI / 180.0;
		// The first table for 1800 to 2050, t from -2 to 0.5; the second elsewhere.
		boolean near = t >= -2.0 && t <= 0.5;
		double[] el = near ? planet_elements_1800[row] : planet_elements_3000[row];
		double a = el[0] + el[6] * t, e = el[1] + el[7] * t, inc = (el[2] + el[8] * t) * r;
		// Every element grows linearly in t; the mean anomaly is the mean longitude less the
		// longitude of perihelion.
		double peri = el[4] + el[10] * t, node = el[5] + el[11] * t, m = el[3] + el[9] * t - peri;
		// Outside 1800-2050, Jupiter to Neptune, rows 4 to 7, get the extra mean-anomaly terms.
		if (!near && row >= 4) {
			double[] c = planet_elements_3000_bcsf[row - 4];
			m += c[0] * t * t + c[1] * Math.cos(c[3] * t * r) + c[2] * Math.sin(c[3] * t * r);
		}
		m = wrap180(m) * r;
		// Newton's method on Kepler's equation E - e sin E = M from the guess M + e sin M, until a
		// step is under 1e-12 rad or after 30 steps.
		double ea = m + e * Math.sin(m), de = 1;
		for (int i = 0; i < 30 && Math.abs(de) > 1e-12; i++) {
			de = (m - ea + e * Math.sin(ea)) / (1 - e * Math.cos(ea));
			ea += de;
		}
		// Position in the orbital plane, x axis towards perihelion.
		double xp = a * (Math.cos(ea) - e), yp = a * Math.sqrt(1 - e * e) * Math.sin(ea);
		double w = (peri - node) * r, o = node * r, cw = Math.cos(w), sw = Math.sin(w), co = Math.cos(o), so = Math.sin(o);
		double ci = Math.cos(inc), si = Math.sin(inc);
		// Rotation by the argument of perihelion, the inclination and the node onto the J2000
		// ecliptic.
		double x = (cw * co - sw * so * ci) * xp - (sw * co + cw * so * ci) * yp;
		double y = (cw * so + sw * co * ci) * xp + (cw * co * ci - sw * so) * yp;
		double z = sw * si * xp + cw * si * yp;
		// precession of the ecliptic from J2000 to the date (Meeus, Astronomical Algorithms 21.5-21.7)
		double s = r / 3600.0, eta = (47.0029 - 0.03302 * t + 0.000060 * t * t) * t * s;
		double pi = 174.876384 * r - (869.8089 - 0.03536 * t) * t * s, p = (5029.0966 + 1.11113 * t - 0.000006 * t * t) * t * s;
		// The vector goes to spherical form so the ecliptic precession can act on longitude and
		// latitude.
		double rad = Math.sqrt(x * x + y * y + z * z), lon = Math.atan2(y, x), lat = Math.asin(z / rad);
		double pa = Math.cos(eta) * Math.cos(lat) * Math.sin(pi - lon) - Math.sin(eta) * Math.sin(lat);
		double pb = Math.cos(lat) * Math.cos(pi - lon);
		lat = Math.asin(Math.cos(eta) * Math.sin(lat) + Math.sin(eta) * Math.cos(lat) * Math.sin(pi - lon));
		// p is the general precession in longitude; pi and eta place the ecliptic of date against
		// the J2000 one.
		lon = p + pi - Math.atan2(pa, pb);
		// Back to rectangular x, y, z with the same length.
		return new double[] {rad * Math.cos(lat) * Math.cos(lon), rad * Math.cos(lat) * Math.sin(lon), rad * Math.sin(lat)};
	}

	// angle (deg) between two directions given as ecliptic longitude and latitude (deg)
	double get_angle_between(double l1, double b1, double l2, double b2) {
		double r = Math.PI / 180.0, dl = (l1 - l2) * r;
		double x = Math.cos(b1 * r) * Math.sin(dl), y = Math.cos(b2 * r) * Math.sin(b1 * r) - Math.sin(b2 * r) * Math.cos(b1 * r) * Math.cos(dl);
		// The atan2 form stays accurate for very small and near-180° separations, where an
		// arc-cosine loses precision; equal directions give 0.
		return Math.atan2(Math.sqrt(x * x + y * y), Math.sin(b1 * r) * Math.sin(b2 * r) + Math.cos(b1 * r) * Math.cos(b2 * r) * Math.cos(dl)) / r;
	}

	// fills calc_planet_position_array (0 Sun .. 8 Neptune) and g_earth_ecl for a UTC+9 moment
	public void get_calc_current_planet_position(date_cal date) {
		// date is UTC+9; jde is TT.
		double jd = getjuliandate_point(date), jde = jd + get_delta_t(jd), r = Math.PI / 180.0;
		double[] nut = get_nutation(jde), sun = get_sun_apparent(jde), moon = get_moon_apparent(jde);
		g_earth_ecl = get_mean_obliquity(jde) + nut[1];
		// the Earth's heliocentric place of date: the Sun's, turned round, without nutation and aberration
		double ls = (sun[0] - nut[0] + 20.4898 / 3600.0 / sun[2]) * r, bs = sun[1] * r;
		// The Earth's heliocentric vector from the Sun's geometric place: nutation taken out,
		// aberration added back, direction reversed.
		double[] earth = {-sun[2] * Math.cos(bs) * Math.cos(ls), -sun[2] * Math.cos(bs) * Math.sin(ls), -sun[2] * Math.sin(bs)};
		for (int i = 0; i < 9; i++) {
			calc_planet_position p = new calc_planet_position();
			double[] h = new double[3], g = new double[3];
			if (i == 0) {
				p.RAMDA = sun[0];
				p.BETA = sun[1];
				p.planet_distance = sun[2];
				// The Sun's vector from the Earth, the negative of the Earth's heliocentric
				// vector.
				for (int j = 0; j < 3; j++) h[j] = -earth[j];
			} else if (i == 1) {
				p.RAMDA = moon[0];
				p.BETA = moon[1];
				p.planet_distance = moon[2];
				// km to AU; the Moon's geometric geocentric place added to the Earth's vector
				// gives the Moon's heliocentric vector.
				double lm = (moon[0] - nut[0]) * r, bm = moon[1] * r, d = moon[2] / 149597870.7;
				h = new double[] {earth[0] + d * Math.cos(bm) * Math.cos(lm), earth[1] + d * Math.cos(bm) * Math.sin(lm), earth[2] + d * Math.sin(bm)};
				p.moon_data.moon_node = get_moon_node_angle(jde);
			} else {
				// Body index to element-table row: 2 and 3 to rows 0 and 1, 4..8 to rows 3..7; row
				// 2, the Earth-Moon barycentre, is not used here.
				int row = i < 4 ? i - 2 : i - 1;
				h = get_planet_heliocentric(row, jde);
				double[] hl = h;
				// Light time at 0.0057755183 days per AU: the planet is recomputed twice at the
				// time its light left, and the third pass only gives the final direction and
				// distance.
				for (int k = 0; k < 3; k++) {	// light time
					for (int j = 0; j < 3; j++) g[j] = hl[j] - earth[j];
					p.planet_distance = Math.sqrt(g[0] * g[0] + g[1] * g[1] + g[2] * g[2]);
					if (k < 2) hl = get_planet_heliocentric(row, jde - 0.0057755183 * p.planet_distance);
				}
				// kappa is the aberration constant, 20.49552", in degrees.
				double lon = Math.atan2(g[1], g[0]), lat = Math.asin(g[2] / p.planet_distance), kappa = 20.49552 / 3600.0;
				// annual aberration and nutation in longitude
				p.RAMDA = degreelow(lon / r - kappa * Math.cos(ls - lon) / Math.cos(lat) + nut[0]);
				// The latitude aberration uses the Sun's geometric longitude ls, as the longitude
				// term does.
				p.BETA = lat / r - kappa * Math.sin(ls - lon) * Math.sin(lat);
			}
			p.planet_x = h[0];
			p.planet_y = h[1];
			// For the Sun and Moon these come from the vectors set above, for planets from the
			// geometric heliocentric place at jde.
			p.planet_radius = Math.sqrt(h[0] * h[0] + h[1] * h[1] + h[2] * h[2]);
			p.planet_lat = Math.asin(h[2] / p.planet_radius) / r;
			radec_from_RamdaBeta q = get_RADec_from_RamdaBeta(p.RAMDA, p.BETA, g_earth_ecl);
			p.RA = q.ra;
			p.DEC = q.dec;
			p.time = getdatebymin(0, date);
			calc_planet_position_array[i] = p;
		}
		// Elongations need the Sun's and Moon's final places, so they come in a second pass; the
		// Moon's elongation_moon takes its elongation from the Sun.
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
		// wrap180 keeps the difference in -180..180 so a passage through zero shows as a sign
		// change; with p1 == p2 arg is compared with the body's own longitude.
		if (kind == 0) return wrap180(a.RAMDA - (p1 == p2 ? 0 : pos[p2].RAMDA) - arg);
		// Geocentric latitude for the Moon, heliocentric for the others.
		if (kind == 1) return p1 == 1 ? a.BETA : a.planet_lat;
		if (kind == 2) return a.elongation;
		// The Moon's distance from the Earth in km, the others' from the Sun in AU; for the Sun's
		// entry this is the Earth-Sun distance.
		if (kind == 3) return p1 == 1 ? a.planet_distance : a.planet_radius;
		return wrap180(a.RAMDA - arg);
	}

	double get_event_value_at(int kind, int p1, int p2, double arg, date_cal base, long min) {
		// Recomputes every position at base plus min minutes, replacing calc_planet_position_array
		// and g_earth_ecl.
		get_calc_current_planet_position(getdatebymin(-min, base));
		return get_event_value(kind, p1, p2, arg, calc_planet_position_array);
	}

	boolean planet_event_allowed(int ev, int p1, int p2) {
		// A negative code marks an event that is never reported; planet_event_flag maps a code to
		// its switch.
		return ev >= 0 && bool_Planet_event_check[planet_event_flag[ev]] && bool_Planet_name_check[p1] && bool_Planet_name_check[p2];
	}

	// an event where the value changes sign between the samples b and c, refined by bisection to the
	// minute; ev_up when it rises through zero, ev_down when it falls
	void check_event_crossing(int ev_up, int ev_down, int kind, int p1, int p2, double arg, calc_planet_position[] b, calc_planet_position[] c) {
		double vb = get_event_value(kind, p1, p2, arg, b), vc = get_event_value(kind, p1, p2, arg, c);
		// The direction of change picks the event: rising latitude is the ascending node.
		int ev = vc > vb ? ev_up : ev_down;
		// No sign change means no crossing, and a jump over 90° is the ±180° wrap, not a passage
		// through zero.
		if ((vb < 0) == (vc < 0) || Math.abs(vb - vc) > 90 || !planet_event_allowed(ev, p1, p2)) return;
		// Minutes from sample b to sample c.
		long lo = 0, hi = getminbytime(c[0].time, b[0].time);
		double vlo = vb, vhi = vc;
		// Bisection to one minute, lo keeping b's sign and hi c's.
		while (hi - lo > 1) {
			long mid = (lo + hi) / 2;
			double v = get_event_value_at(kind, p1, p2, arg, b[0].time, mid);
			if ((v < 0) == (vb < 0)) { lo = mid; vlo = v; } else { hi = mid; vhi = v; }
		}
		// The endpoint with the smaller absolute value is taken as the event minute.
		add_planet_event(ev, p1, p2, getdatebymin(Math.abs(vlo) < Math.abs(vhi) ? -lo : -hi, b[0].time));
	}

	// an event where the value has its greatest (ev_max) or least (ev_min) value about the middle
	// sample b of a, b, c, refined by ternary search to the minute
	void check_event_extremum(int ev_max, int ev_min, int kind, int p1, int p2, double arg,
			calc_planet_position[] a, calc_planet_position[] b, calc_planet_position[] c) {
		// Skipped while a and b are the same sample, as in the first window of a search.
		if (getminbytime(b[0].time, a[0].time) <= 0) return;
		double va = get_event_value(kind, p1, p2, arg, a), vb = get_event_value(kind, p1, p2, arg, b), vc = get_event_value(kind, p1, p2, arg, c);
		// s is 1 for a local maximum at b, -1 for a minimum, 0 for neither; a tie with c counts, a
		// tie with a does not.
		double s = (vb > va && vc <= vb) ? 1 : ((vb < va && vc >= vb) ? -1 : 0);
		int ev = s > 0 ? ev_max : ev_min;
		if (s == 0 || !planet_event_allowed(ev, p1, p2)) return;
		// The search runs over the whole a..c span, two sample steps.
		long lo = 0, hi = getminbytime(c[0].time, a[0].time), best = lo;
		// Ternary search on s times the value until at most three whole minutes remain, which the
		// loop below checks one by one.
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
		// Beyond 400 events the event is dropped and both overflow flags are set.
		if (event_found_count >= planet_event_result.length) {
			event_result_count_over = event_found_over = true;
			return;
		}
		// Positions at the event's moment; their time field, kept by clone, is what the sort and
		// the month filter read.
		get_calc_current_planet_position(time);
		int k = event_found_count++;
		planet_event_result[k] = ev;
		planet_event_result_planet1[k] = p1;
		planet_event_result_planet2[k] = p2;
		// Deep copies, because calc_planet_position_array is replaced by the next calculation.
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
		// a, b and c are the previous, current and next samples of each body.
		calc_planet_position[] a = new calc_planet_position[9], b = new calc_planet_position[9], c = new calc_planet_position[9];
		for (int i = 0; i < 9; i++) {
			a[i] = planet_position[i][prev_1];
			b[i] = planet_position[i][0];
			c[i] = planet_position[i][1];
		}
		// The refinements below recompute positions and change g_earth_ecl, so its value is
		// restored at the end.
		double g_earth_ecl0 = g_earth_ecl;
		// A solar term is a multiple of 15° of the Sun's longitude; when b and c lie in different
		// 15° bands the boundary that starts c's band is searched.
		int term = (int) Math.floor(c[0].RAMDA / 15.0);
		if (term != (int) Math.floor(b[0].RAMDA / 15.0))
			check_event_crossing(en_sun_julgi, en_sun_julgi, 0, 0, 0, term * 15.0, b, c);
		// The Sun's entry at an extremum of its distance from the Earth: a maximum is coded as
		// apogee, a minimum as perigee.
		check_event_extremum(en_apogee, en_perigee, 3, 0, 0, 0, a, b, c);
		for (int i = 1; i < 9; i++) {
			// The Moon and Mars onwards can stand opposite the Sun; Mercury and Venus cannot.
			boolean outer = i == 1 || i > 3;
			int conj = i == 1 ? en_new_moon : en_conjunction;
			// For Mercury and Venus a conjunction nearer than the Sun is inferior, a farther one
			// superior.
			if (!outer) conj = c[i].planet_distance < c[0].planet_distance ? en_inferior_conjuinction : en_superior_conjunction;
			check_event_crossing(conj, conj, 0, i, 0, 0, b, c);
			// For the Moon 180, 90 and -90 are full moon and the quarters; for a planet,
			// opposition and the quadratures.
			if (outer) {
				check_event_crossing(i == 1 ? en_full_moon : en_opposition, i == 1 ? en_full_moon : en_opposition, 0, i, 0, 180, b, c);
				check_event_crossing(i == 1 ? en_first_quarter : en_east_quadrature, i == 1 ? en_first_quarter : en_east_quadrature, 0, i, 0, 90, b, c);
				check_event_crossing(i == 1 ? en_last_quarter : en_west_quadrature, i == 1 ? en_last_quarter : en_west_quadrature, 0, i, 0, -90, b, c);
			} else
				check_event_extremum(wrap180(b[i].RAMDA - b[0].RAMDA) > 0 ? en_great_elong_east : en_great_elong_west, -1, 2, i, 0, 0, a, b, c);
			// Stationary points are extrema of longitude, measured from b's own longitude so the
			// values stay near zero: a maximum starts retrograde motion, a minimum ends it; the
			// Moon is left out.
			if (i > 1) check_event_extremum(en_stationary_start, en_stationary_end, 4, i, i, b[i].RAMDA, a, b, c);
			// Latitude through zero: heliocentric for planets, geocentric for the Moon.
			check_event_crossing(en_ascending_node, en_descending_node, 1, i, i, 0, b, c);
			check_event_extremum(en_apogee, en_perigee, 3, i, i, 0, a, b, c);
			// Each pair of bodies from the Moon on, once, with j < i.
			for (int j = 1; j < i; j++) check_event_crossing(en_planet_conjunction, en_planet_conjunction, 0, i, j, 0, b, c);
		}
		g_earth_ecl = g_earth_ecl0;
	}

	// the number of events found, sorted in time order
	public int get_check_planet_event_result() {
		// Insertion sort by event time, moving all four arrays together; it is stable, so events
		// of the same minute keep their found order.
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
		// The start and span must match the saved search exactly, to the minute.
		boolean same = last_check_time != null && duration == last_check_duration && getminbytime(start, last_check_time) == 0;
		// Flags 0..8 are body switches, 9..22 event switches.
		for (int i = 0; i < 23; i++) same &= last_check_flags[i] == (i < 9 ? bool_Planet_name_check[i] : bool_Planet_event_check[i - 9]);
		return same;
	}

	public void save_last_check_event_parameter(date_cal start, int duration) {
		// A copy, so later changes to start leave the saved value alone.
		last_check_time = getdatebymin(0, start);
		last_check_duration = duration;
		for (int i = 0; i < 23; i++) last_check_flags[i] = i < 9 ? bool_Planet_name_check[i] : bool_Planet_event_check[i - 9];
	}

	// every event of a month of local time (time_offset minutes west of UTC), moon phases and solar
	// terms included, into the result arrays
	public void check_planet_event_webview(int year, int month, int time_offset) throws CloneNotSupportedException {
		// Local 00:00 of the first day turned into UTC+9: adding the offset west gives UTC and 540
		// more gives UTC+9, so offset 0 gives 09:00.
		date_cal start = getdatebymin(-(time_offset + 540), year, month, 1, 0, 0);
		date_cal end = getdatebymin(-(time_offset + 540), month == 12 ? year + 1 : year, month % 12 + 1, 1, 0, 0);
		// The caller's switches are saved, then all switches are turned on for this search.
		boolean[] names = bool_Planet_name_check.clone(), events = bool_Planet_event_check.clone();
		calc_planet_position[][] pos = new calc_planet_position[9][];
		// Copies of the slot arrays; sampling below writes into the originals, which these copies
		// replace at the end.
		for (int i = 0; i < 9; i++) pos[i] = planet_position[i].clone();
		java.util.Arrays.fill(bool_Planet_name_check, true);
		java.util.Arrays.fill(bool_Planet_event_check, true);
		double g_earth_ecl0 = g_earth_ecl;
		long span = getminbytime(end, start);
		check_planet_event_init_requrie = true;
		// Samples every 480 minutes from eight hours before start to eight hours after end, so
		// events near either edge lie between two samples.
		for (long m = -480; m <= span + 480; m += 480) {
			get_calc_current_planet_position(getdatebymin(-m, start));
			for (int i = 0; i < 9; i++) {
				planet_position[i][1] = calc_planet_position_array[i];
				// The first sample, before start, fills every slot; at m = 0 the previous and
				// current samples are still the same, a window check_event_extremum skips.
				if (m < 0) planet_position[i][0] = planet_position[i][prev_1] = calc_planet_position_array[i];
			}
			if (m >= 0) execute_cal_calculation_check_planet_event(0);
			// Shifts the samples: current becomes previous and next becomes current.
			for (int i = 0; i < 9; i++) {
				planet_position[i][prev_1] = planet_position[i][0];
				planet_position[i][0] = planet_position[i][1];
			}
		}
		// Nothing was searched if the reset flag is still set.
		int n = check_planet_event_init_requrie ? 0 : get_check_planet_event_result(), k = 0;
		for (int j = 0; j < n; j++) {
			date_cal t = planet_event_result_position[j][0].time;
			// Keeps only events in [start, end), moving them down in time order.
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
		// Clears the saved parameters, so is_same_to_last_check is false until the next save.
		last_check_time = null;
	}

	/**
	 * Indexed by event code; codes 5 and 19 share the name 합.
	 */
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
			// Longitude plus 45 over 15, rounded, gives the term number: 315° gives 0 (立春) and 0°
			// gives 3 (春分).
			int n = (int) Math.round(degreelow(planet_event_result_position[k][0].RAMDA + 45.0) / 15.0) % 24;
			return eng ? monthst_eng[n] : monthst_kor[n];
		}
		if (p1 > 1 && (ev == en_perigee || ev == en_apogee))
			return eng ? (ev == en_perigee ? "Perihelion" : "Aphelion") : (ev == en_perigee ? "근일점" : "원일점");
		// Other events, and the apsides of the Sun's and Moon's entries, take the table name.
		return eng ? planet_event_name_eng[ev] : planet_event_name_kor[ev];
	}

	// the detail of event k: the separation of a conjunction, the distance at an apsis or a solar
	// term, else the elongation from the Sun
	public String get_Planet_event_string_2nd(int k) {
		int ev = planet_event_result[k], p1 = planet_event_result_planet1[k], p2 = planet_event_result_planet2[k];
		boolean eng = cal_2000_o.lang_mode == cal_2000_o.T_English;
		// The two bodies' positions stored at the event's moment.
		calc_planet_position a = planet_event_result_position[k][p1], b = planet_event_result_position[k][p2];
		if (ev == en_conjunction || ev == en_superior_conjunction || ev == en_inferior_conjuinction || ev == en_new_moon || ev == en_planet_conjunction)
			return String.format(eng ? "Sep=%.3f˚" : "각거리=%.3f˚", get_angle_between(a.RAMDA, a.BETA, b.RAMDA, b.BETA));
		if (p1 == 1 && (ev == en_perigee || ev == en_apogee))
			return String.format(eng ? "Earth dist=%.0fkm" : "지구까지 거리=%.0fkm", a.planet_distance);
		if (ev == en_perigee || ev == en_apogee || ev == en_sun_julgi)
			return String.format(eng ? "Sun dist=%.6fAU" : "태양까지 거리=%.6fAU", a.planet_radius);
		// The remaining events report the first body's elongation from the Sun in degrees.
		return String.format(eng ? "Sun Elong=%.3f˚" : "태양이각=%.3f˚", a.elongation);
	}

	// ==== stars ====

	public class star_catalog {
		public double RA, DEC, pmRA, pmDE, visual_mag;
		/**
		 * su28_number is 1..28 for a star whose asterism lies in a lunar-mansion region, 0
		 * otherwise; su28_star_no and su28_star_total are its number and the asterism's star
		 * count.
		 */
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

	/**
	 * Indexed by catalogue number; numbers without a row in stars.txt keep empty records.
	 */
	star_catalog[] star_catalog_array = new star_catalog[0];
	int star_catalog_count;
	float[][] star_xy = new float[0][2];
	float[] star_xy_angle = new float[0];
	double[] star_xy_lon = new double[0];
	/**
	 * Catalogue numbers of the determinative stars, from the first 28 rows of mansions.txt.
	 */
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
			// constellations.txt columns: abbreviation, RA, DEC, English name, Korean name; column
			// 5 becomes each star's Constellation_name.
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
			// The array size comes from the last row's number, so stars.txt must end with its
			// highest number.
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
				// Linear scan of the constellation rows for each star; the last matching row wins.
				for (String[] c : cons)
					if (c[0].equals(f[6])) s.Constellation_name = c[5];
				// field() gives "" for missing columns, since String.split drops trailing empty
				// fields.
				if (field(f, 7).length() > 0) s.Name_old = f[7] + " " + f[6];
				s.LineA = int_field(f, 8);
				s.LineB = int_field(f, 9);
				s.Line_toNumber = int_field(f, 10);
				s.Line2_toNumber = int_field(f, 11);
				s.Name_Eng = field(f, 14);
				s.Name_Kor = field(f, 15);
				// A star without an asterism keeps the names from columns 14 and 15 and no mansion
				// data.
				if (field(f, 12).length() == 0) continue;
				// its asterism: region 1..28 is a lunar mansion; a negative number is an added star (增)
				String[] a = asterisms.get(Integer.parseInt(f[12]));
				// asterisms.txt columns: region (1-based row of mansions.txt), order, star total,
				// group name, Korean name, Chinese name.
				int region = Integer.parseInt(a[0]), total = Integer.parseInt(a[2]), no = int_field(f, 13);
				if (region <= 28) s.su28_number = region;
				s.su28_order = Integer.parseInt(a[1]);
				s.su28_star_no = Math.abs(no);
				// An added star counts alone.
				s.su28_star_total = no < 0 ? 1 : total;
				s.Name_Group = a[3];
				s.Name_Star_location = regions.get(region - 1)[2];
				// An added star is named "name 증 n" and "name增n"; the sole star of an asterism
				// takes the bare name; any other star gets its number, so number 3 gives "name 3"
				// and "name三".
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
				// First 28 rows of mansions.txt: determinative star number, degree text, location
				// name.
				star_28su_no[i] = Integer.parseInt(regions.get(i)[0]);
				star_catalog_array[star_28su_no[i]].Name_Chine_Degree = regions.get(i)[1];
			}
			// Screen positions and angles are only allocated here, one per catalogue entry.
			star_xy = new float[star_catalog_count][2];
			star_xy_angle = new float[star_catalog_count];
			star_xy_lon = new double[star_catalog_count];

			java.util.ArrayList<constell_boundary> segs = new java.util.ArrayList<constell_boundary>();
			for (String[] f : read_asset_rows("boundaries.txt")) {
				String[] p = f[0].split(" ");
				// A row's first field is a space-separated list of RA DEC pairs, and consecutive
				// points make segments: "1 2 3 4 5 6" gives (1,2)-(3,4) and (3,4)-(5,6).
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
			// An I/O failure is rethrown unchecked, which ends the constructor.
			throw new RuntimeException(e);
		}
	}

	java.util.ArrayList<String[]> read_asset_rows(String name) throws java.io.IOException {
		java.util.ArrayList<String[]> rows = new java.util.ArrayList<String[]>();
		java.io.BufferedReader br = new java.io.BufferedReader(new java.io.InputStreamReader(
				cal_2000_o.Main_context.getAssets().open(name), "UTF-8"));
		String line;
		// Empty lines and lines starting with '#' are skipped; every other line is split on tabs.
		while ((line = br.readLine()) != null)
			if (line.length() > 0 && line.charAt(0) != '#') rows.add(line.split("\t"));
		br.close();
		return rows;
	}

	String field(String[] f, int i) {
		// An empty string for a column past the end of the row.
		return i < f.length ? f[i] : "";
	}

	int int_field(String[] f, int i) {
		// An empty or missing column reads as 0.
		return field(f, i).length() > 0 ? Integer.parseInt(f[i]) : 0;
	}

	// 1..99 in Chinese numerals: 7 七, 10 十, 16 十六, 21 二十一
	String chinese_number(int n) {
		String d = "一二三四五六七八九";
		// The tens digit appears only from 20 up, 十 from 10 up, and the units digit when non-zero:
		// 21 gives 二十一, 10 gives 十, 7 gives 七.
		return (n >= 20 ? d.substring(n / 10 - 1, n / 10) : "") + (n >= 10 ? "十" : "")
				+ (n % 10 > 0 ? d.substring(n % 10 - 1, n % 10) : "");
	}
}
