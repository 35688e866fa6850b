/*
 * Renders two kinds of Android Bitmap: a star chart on a disc, centred on a celestial pole or on
 * the point overhead, and a two-panel heliocentric orbit diagram. Catalogue, ephemeris, calendar
 * and event data come from cal_calc_o, and language, memory check and version text come from
 * cal2000_o. Each get_image_* method sets the per-image rotation and precession state and draws
 * the static layers. It then calls its *_calc_draw method for the time-dependent layers and
 * finally print_image_info, in that order, because the draw step builds sttitleimageview.
 * init_image_process_position_value must run before any image is built. Shared state includes
 * ref_shift_lon, current_ceilingRADEC, the precession angles, the put_pixel_RADec_* outputs, and
 * the star-pixel and planet-sample arrays held in cal_calc_o.
 */
package com.ralrazo.cal20000;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import java.util.Calendar;

public class image_process {
	/**
	 * Pixel position on the canvas, with y growing downward. get_xy_fromRADec fills it for the sky
	 * disc, and the heliocentric helpers fill it for the orbit panels.
	 */
	public class pixel_coord_xy{
		double x,y;
	}
	/**
	 * Sky position in degrees, RA along the equator and DEC from -90 to 90. A value of exactly
	 * (0,0) is the skip marker that get_star_lon_lat returns and the star loop tests before
	 * drawing.
	 */
	public class pixel_coord_RADEC{
		double RA,DEC;
	}
	
	/**
	 * Set to Math.PI in the constructor. Every degree/radian conversion in this class reads this
	 * field.
	 */
	double M_PI;
	/**
	 * Base longitude rotations for the north and south views. The constructor derives the south
	 * value from the north one, and each image subtracts Precession_dRA from one of them to get
	 * ref_shift_lon.
	 */
	double Dref_shift_lon_north;
	double Dref_shift_lon_south;
	/**
	 * Added to every projected longitude in get_xy_fromRADec and to every text rotation in
	 * DrawTxt, so callers that want level text pass -ref_shift_lon as the angle. It is changed
	 * temporarily while the twelve ji labels are drawn and is restored before any further
	 * projection.
	 */
	double ref_shift_lon;
	/**
	 * Minutes, in the sign convention shown by print_image_info, which prints time_offset/-60 as
	 * the GMT offset. For example, -480 prints GMT+8.0h.
	 */
	int time_offset;
	double location_longititude;
	double location_latitude;
	/**
	 * Holds one of Dnorthpole, Dsouththpole or Dcurrentposition. It selects the projection branch
	 * in get_xy_fromRADec and many drawing branches, including label angles and grid shapes.
	 */
	int current_center_point;
	/**
	 * Holds one of the en_line_* values. en_line_none suppresses the sun path, the grid circles
	 * and the event connector lines. The Korean and western values choose which catalogue link
	 * fields are drawn as lines.
	 */
	int current_constellation_line;
	/**
	 * Alignment codes read by DrawTxt. ALIGN_LEFT needs no horizontal shift because drawText
	 * already starts the text at x.
	 */
	int ALIGN_LEFT=0, 
		ALIGN_RIGHT=1, 
		ALIGN_TOP=2, 
		ALIGN_BOTTOM=3,
		ALIGN_CENTER=4;
	
	int Dnorthpole=0,Dsouththpole=1,Dcurrentposition=2;
	int en_line_none=0,en_line_korea=1,en_line_korea_western=2,en_line_western=3; 
	
	/**
	 * Whole-sky shift for the chart year, computed in get_image_DrawPolarCoordinate. dRA also
	 * lowers ref_shift_lon, so the chart turns with the year.
	 */
	double Precession_dRA;
	double Precession_dDEC;
	
	/**
	 * total_star_count is the catalogue size. draw_star_count counts only the stars that
	 * get_star_lon_lat did not mark (0,0), and it is printed in view mode 1.
	 */
	int total_star_count;
	int draw_star_count;
	
	/**
	 * Title text rebuilt by DrawPolarCoordinate_calc_draw or Heliocentric_calc_draw and drawn by
	 * print_image_info. The draw step must therefore run before the info step for the title to
	 * describe the image.
	 */
	String sttitleimageview;
	/**
	 * Reset to 0 before each event check in both draw loops.
	 */
	int depth_count;
	
	/**
	 * When true, dots are halved and text sizes drop. Catalogue stars with no links, names or
	 * constellation are skipped, and the per-event list in print_image_info is omitted.
	 */
	boolean bmp_resolution_low;
	/**
	 * Obliquity in degrees, used only to derive Precession_dDEC. p_period_RA and p_period_DEC are
	 * periods in years, assigned per image.
	 */
	double p_ecl_2000=23.452295;
	double p_period_RA,p_period_DEC;
	
	cal_calculation cal_calc_o;
	cal20000 cal2000_o;
	/**
	 * Hemisphere letters indexed by the EW and NS codes in DrawPolarCoordinate_calc_draw: 1 and 2
	 * for east and west, 0 and 3 for north and south.
	 */
	String[] news={"N","E","W","S"}; 
	
	
	/**
	 * Sky point overhead at the observer, refreshed by
	 * get_current_ceiling_RA_DEC_from_time_position. Its DEC is set to the latitude passed in, and
	 * its RA follows the clock.
	 */
	pixel_coord_RADEC current_ceilingRADEC=new pixel_coord_RADEC();
	/**
	 * Later end of the last drawn interval, set by DrawPolarCoordinate_calc_draw.
	 */
	cal_calculation.date_cal cross_hair_time;
	
	/**
	 * Keeps the two collaborators and sets the fixed rotations. Position settings stay at their
	 * Java defaults until init_image_process_position_value runs, so that call must precede the
	 * first image.
	 */
	public image_process(cal_calculation cal_calunit,cal20000 cal2000_oObject){
		cal_calc_o=cal_calunit;
		cal2000_o=cal2000_oObject;
		M_PI=Math.PI;
		Dref_shift_lon_north=-241.267;
		// With the north value -241.267, this gives 360 - 241.267 - 61.267 = 57.466 for the south
		// view.
		Dref_shift_lon_south=360+Dref_shift_lon_north-61.267;
		cross_hair_time=cal_calc_o.new date_cal();
	}
	/**
	 * Stores the observer settings that every later drawing call reads. It also zeroes the shared
	 * event counters in cal_calc_o, so the next drawing starts with no stale event list.
	 */
	public void init_image_process_position_value(int time_off,double longitude, double latitude,int curr_center,int constell_line){
		time_offset=time_off;
		location_longititude=longitude;
		location_latitude=latitude;
		current_center_point=curr_center;
		current_constellation_line=constell_line;
		cal_calc_o.event_result_count=0;
		cal_calc_o.event_result_count_over=false;
	}
	
	/**
	 * Finds the RA/DEC of the point overhead. Local clock minutes plus the equation of time become
	 * an hour angle, and that angle is added to the sun's RA at the same instant. DEC needs no
	 * calculation because the overhead point's declination equals the latitude.
	 */
	public void get_current_ceiling_RA_DEC_from_time_position(cal_calculation.date_cal time,double longitude, double latitude){
		int equation_of_time;
		int min;
		double h_angle;
		current_ceilingRADEC.DEC=latitude;
		
		// Returned in whole minutes and added to the local clock minutes further down.
		equation_of_time=cal_calc_o.get_equation_of_time(time);
		
		// First removes the zone offset, giving the time to which the longitude correction below
		// is applied.
		cal_calculation.date_cal date_temp=cal_calc_o.getdatebymin(-time_offset, time);
		
		// Four minutes of time per degree of longitude, so a longitude of 127 moves the clock
		// forward by 508 minutes (getdatebymin subtracts its argument).
		date_temp=cal_calc_o.getdatebymin((long) (-longitude*4),date_temp);
		//현지시간
		
		min=date_temp.hour*60+date_temp.min;
		// min counts minutes after local midnight. Adding the equation of time turns the clock
		// reading into apparent solar time, so noon lines up with the sun's transit.
		min=min+equation_of_time;
	
		// Converts at 0.25 degrees per minute, and the +180 makes midnight 180. At 12:00 apparent
		// time, 720 minutes give 180 plus 180 = 360, so the overhead RA equals the sun's RA, as it
		// should at transit.
		h_angle=min*(360/1440.0);
		h_angle=h_angle+180;
		
		cal_calculation.planet_position pposition;
		// Uses the caller's time rather than date_temp, so the sun's place is taken at the instant
		// asked for and not at the shifted local reading.
		pposition=cal_calc_o.sun_position(time.year, time.month, time.day,
				time.hour, time.min);
		double sun_ramda = pposition.planet_lon, 
		       earth_ecl = pposition.earth_ecl;
		
		// The sun lies on the ecliptic, so its ecliptic latitude is taken as 0 before the
		// conversion to RA/DEC.
		double sun_beta=0.0;
		
		cal_calculation.radec_from_RamdaBeta sun_radec;
		sun_radec=cal_calc_o.get_RADec_from_RamdaBeta(sun_ramda, sun_beta, earth_ecl);
		
		// Hour angle plus the sun's RA, passed through degreelow.
		current_ceilingRADEC.RA = cal_calc_o.degreelow(sun_radec.ra+h_angle);
	}
	
	/**
	 * procession_t is in Julian centuries from JD0 and also drives proper motion. The star_move_*
	 * angles are in degrees, and theta is also kept in radians.
	 */
	double procession_t;
	double star_move_zeta,star_move_theta,star_move_z;
	double star_move_theta_rad;
	/**
	 * Precomputes the precession angles used by get_star_RADec_moved and the century count used by
	 * get_star_lon_lat. It must run before either is used; get_image_DrawPolarCoordinate calls it
	 * just before its star loop. Without it all angles stay 0 and get_star_RADec_moved returns its
	 * input unchanged.
	 */
	public void init_star_move_global_variable(cal_calculation.date_cal c_time){
		int JD0,JDC;
		double T,tt;
		//initialize
		JD0=cal_calc_o.getjulianday(2000,1,1);
		// Day numbers are whole days, so T and tt change only from one calendar day to the next,
		// not within a day.
		JDC=cal_calc_o.getjulianday(c_time.year,c_time.month,c_time.day);
		// T counts Julian centuries of 36525 days from a fixed day number, and tt counts them from
		// JD0. The polynomials below mix both.
		T=(JDC-2451545.0)/36525;
		tt=(JDC-JD0)/36525.0;
		procession_t=tt;
		
		// Polynomials in arcseconds. With T and tt both near 1, a century on, zeta comes to about
		// 2308 arcseconds, roughly 0.64 degrees, and z is slightly larger because of its bigger
		// tt*tt term.
		star_move_zeta=(2306.2181+1.39656*T-0.000139*T*T)*tt+(0.30188-0.000344*T)*tt*tt+0.017998*tt*tt*tt;
		star_move_z=(2306.2181+1.39656*T-0.000139*T*T)*tt+(1.09468+0.000066*T)*tt*tt+0.018203*tt*tt*tt;
		star_move_theta=(2004.3109-0.8533*T-0.000217*T*T)*tt-(0.42665+0.000217*T)*tt*tt-0.041883*tt*tt*tt;

		// Converts arcseconds to degrees. theta is also stored in radians because it is only used
		// inside trig calls.
		star_move_zeta=star_move_zeta/3600;
		star_move_z=star_move_z/3600;
		star_move_theta=star_move_theta/3600;
		star_move_theta_rad=star_move_theta*M_PI/180;
	}

	/**
	 * Applies the precession rotation: RA is offset by zeta, the sphere is tilted by theta, and z
	 * is added to the resulting RA. The RA comes from atan2, so every quadrant is kept, and the
	 * DEC from asin, so it stays within -90..90.
	 */
	public pixel_coord_RADEC get_star_RADec_moved(pixel_coord_RADEC fromRD,double dRA,double dDec){
		pixel_coord_RADEC ret_RD;
		ret_RD=new pixel_coord_RADEC();
		
		double fromDec_rad,fromRA_zeta_rad;
		
		fromDec_rad=fromRD.DEC*M_PI/180;
		fromRA_zeta_rad=(fromRD.RA+star_move_zeta)*M_PI/180;

		double A,B,C;
		double fRA,fDEC;
		// A, B and C are the components of the star's unit vector after the rotation. With all
		// angles 0 they reduce to cos(dec)sin(ra), cos(dec)cos(ra) and sin(dec), and the star
		// comes back unchanged.
		A=Math.cos(fromDec_rad)*Math.sin(fromRA_zeta_rad);
		B=Math.cos(star_move_theta_rad)*Math.cos(fromDec_rad)*Math.cos(fromRA_zeta_rad)-Math.sin(star_move_theta_rad)*Math.sin(fromDec_rad);
		C=Math.sin(star_move_theta_rad)*Math.cos(fromDec_rad)*Math.cos(fromRA_zeta_rad)+Math.cos(star_move_theta_rad)*Math.sin(fromDec_rad);

		fDEC=Math.asin(C)*180/M_PI;
		fRA=Math.atan2(A,B)*180/M_PI;
		
		ret_RD.DEC=fDEC;
		ret_RD.RA=cal_calc_o.degreelow(fRA+star_move_z);
		
		return ret_RD;
	}
	
	/**
	 * Returns catalogue star star_no in degrees. With correct true, proper motion over
	 * procession_t centuries is added and the result is precessed; with correct false, the raw
	 * catalogue place is returned. A (0,0) result means skip: either the entry is itself (0,0) or,
	 * in low resolution, the star has no link fields, no su28_number, no names and no
	 * constellation.
	 */
	public pixel_coord_RADEC get_star_lon_lat(int star_no,boolean correct){
		pixel_coord_RADEC ret_RD;
		double dyear,pmRA,pmDEC;
		double total_pmRA,total_pmDEC;
		ret_RD=new pixel_coord_RADEC();
	
		ret_RD.RA=cal_calc_o.star_catalog_array[star_no].RA;
		ret_RD.DEC=cal_calc_o.star_catalog_array[star_no].DEC;	
		
		// A catalogue entry at exactly (0,0) is returned before any correction, so it stays the
		// skip marker instead of picking up proper motion.
		if(ret_RD.DEC==0 && ret_RD.RA==0) return ret_RD;
		if(bmp_resolution_low && cal_calc_o.star_catalog_array[star_no].Line_toNumber==0
							   && cal_calc_o.star_catalog_array[star_no].Line2_toNumber==0
							   && cal_calc_o.star_catalog_array[star_no].LineA==0
							   && cal_calc_o.star_catalog_array[star_no].LineB==0
							   && cal_calc_o.star_catalog_array[star_no].su28_number==0							   
							   && cal_calc_o.star_catalog_array[star_no].Name_Kor.length()==0
							   && cal_calc_o.star_catalog_array[star_no].Name_China.length()==0
							   && cal_calc_o.star_catalog_array[star_no].Name_Eng.length()==0
							   && cal_calc_o.star_catalog_array[star_no].Constellation.length()==0
							   ){
			ret_RD.DEC=0;
			ret_RD.RA=0;
			return ret_RD;
		}
		// procession_t is in centuries, so this gives years. The proper motion fields are treated
		// as arcseconds per year and turned into degrees: pmRA 0.5 over 50 years gives 25
		// arcseconds, about 0.0069 degrees.
		dyear=(procession_t)*100;
		pmRA=cal_calc_o.star_catalog_array[star_no].pmRA;
		pmDEC=cal_calc_o.star_catalog_array[star_no].pmDE;	

		total_pmRA=pmRA*dyear/3600;
		total_pmDEC=pmDEC*dyear/3600;
		// Proper motion is added before precession, so the rotation acts on the moved catalogue
		// place.
		if(correct==true){
			ret_RD.RA=ret_RD.RA+total_pmRA;
			ret_RD.DEC=ret_RD.DEC+total_pmDEC;
			ret_RD=get_star_RADec_moved(ret_RD,Precession_dRA,Precession_dDEC);
		}
		return ret_RD;
	}

	//	Local Coordinates from Celestial Coordinates
	public pixel_coord_RADEC get_RADec_moved(pixel_coord_RADEC from,double dRA,double dDec){
		// Tilts the sphere by dDec degrees about the axis through RA 90 and 270 on the equator,
		// whose points stay put, then adds dRA to the RA. For example, a point at RA 180 and DEC
		// d, tilted by -(90-d), lands at DEC 90. get_xy_fromRADec uses this to bring the overhead
		// point to the chart centre.
		pixel_coord_RADEC ret_RD;
		double t;
		double r_RAD,d_RAD,ecl_RAD;
		ret_RD=new pixel_coord_RADEC();
		r_RAD=(from.RA-90)*M_PI/180.0;
		d_RAD=from.DEC*M_PI/180;
		ecl_RAD=dDec*M_PI/180;
		if(dDec==-90) ecl_RAD=(-90+1E-14)*M_PI/180;
		double add_t=0;
		// atan only returns -90..90, so when cos(r_RAD) is negative 180 is added to put the RA in
		// the correct half. The +90 below undoes the -90 applied when r_RAD was formed.
		if(Math.cos(r_RAD)<0) add_t=180;
		t=(Math.sin(r_RAD)*Math.cos(ecl_RAD)+Math.tan(d_RAD)*Math.sin(ecl_RAD))/Math.cos(r_RAD);
		t=Math.atan(t)*180/M_PI;
		ret_RD.RA=cal_calc_o.degreelow(t+add_t+90);
		
		// DEC comes straight from the rotated z component, so it stays within -90..90 whatever the
		// tilt.
		double new_DEC = Math.asin(Math.sin(d_RAD)*Math.cos(ecl_RAD)-Math.cos(d_RAD)*Math.sin(ecl_RAD)*Math.sin(r_RAD));
		ret_RD.DEC = new_DEC*180/M_PI;
		ret_RD.RA = cal_calc_o.degreelow(ret_RD.RA + dRA);
		return ret_RD;
	}
	
	/**
	 * Azimuthal equidistant projection: the distance from the centre is linear in polar distance,
	 * so a pole sits at (radius, radius) and the opposite pole lies on the rim of the disc, at
	 * distance radius from the centre.
	 */
	public pixel_coord_xy get_xy_fromRADec(pixel_coord_RADEC aStar_RADEC,double radius){
		// Works on a copy, so the caller's point is not changed by the overhead-view rotation
		// below.
		pixel_coord_RADEC bStar_RADEC=new pixel_coord_RADEC();
		pixel_coord_RADEC new_RD;
		bStar_RADEC.RA=aStar_RADEC.RA;
		bStar_RADEC.DEC=aStar_RADEC.DEC;
		
		pixel_coord_xy ret_xy=new pixel_coord_xy();
		// In the zenith-centred view, the star is first rotated so the ceiling point becomes the
		// pole. The -ref_shift_lon here cancels the shift added again below; the +90 stays.
		if(current_center_point==Dcurrentposition){//현재위치를 중심으로 한다면
			pixel_coord_RADEC from_RD=new pixel_coord_RADEC();
			// Subtracting the ceiling RA and adding 180 places the ceiling at RA 180, the meridian
			// that the tilt below carries up to DEC 90.
			from_RD.RA=aStar_RADEC.RA-current_ceilingRADEC.RA + 180;
			from_RD.DEC=aStar_RADEC.DEC;
			new_RD=get_RADec_moved(from_RD, 0, -(90-current_ceilingRADEC.DEC));
			bStar_RADEC.RA=new_RD.RA-ref_shift_lon+90;
			bStar_RADEC.DEC=new_RD.DEC;
		}		
		double Lon,Lat;
		
		Lon=cal_calc_o.degreelow(bStar_RADEC.RA);
		Lat=bStar_RADEC.DEC;
		
		// The south view negates longitude before the rotation is added, so RA runs the other way
		// round the centre.
		if(current_center_point==Dsouththpole){//south pole		
			Lon=cal_calc_o.degreelow(Lon*-1);
		}		
		Lon=Lon+ref_shift_lon;
		
		Lon=M_PI*Lon/180;
		
		// Lat becomes the signed polar distance from the chosen pole. DEC 90 gives 0 in the north
		// view, DEC -90 gives 0 in the south view, and the far pole gives magnitude 180, which
		// maps to the rim.
		if(current_center_point==Dsouththpole)//south pole
			Lat=Lat+90;
		else
			Lat=Lat-90;
		
		// Uses the negated longitude and a y sign flip because canvas y grows downward. Example
		// with ref_shift_lon 0, north view and radius 100: RA 0, DEC 0 gives Lat -90, so x =
		// -50*cos(0)+100 = 50 and y = 100.
		ret_xy.x=Lat*radius/180*Math.cos(Lon*-1)+radius;
		ret_xy.y=Lat*radius/180*Math.sin(Lon*-1)*-1+radius;
		return ret_xy;
	}
	/**
	 * Convenience overload that wraps separate RA and DEC values for the projection above.
	 */
	public pixel_coord_xy get_xy_fromRADec(double RA,double Dec,double radius){
		pixel_coord_RADEC aStar_RADEC=new pixel_coord_RADEC();
		aStar_RADEC.RA=RA;
		aStar_RADEC.DEC=Dec;
		return get_xy_fromRADec(aStar_RADEC,radius);
	}


	/**
	 * Projects both ends and draws one straight chord, so curved paths must be passed in short
	 * steps. Chords whose ends land 1.1 radius or more apart are skipped; for radius 500 that
	 * means 550 pixels or more. Near the far pole, neighbouring sky points can project to opposite
	 * sides of the rim, and this test drops those chords.
	 */
	public void draw_line_RADec(double radius,double RA1,double Dec1, double RA2, double Dec2,Canvas can,Paint pnt){
		double distance_2point;
		pixel_coord_xy xy1=get_xy_fromRADec(RA1,Dec1,radius);
		pixel_coord_xy xy2=get_xy_fromRADec(RA2,Dec2,radius);
		distance_2point=Math.sqrt((xy2.x-xy1.x)*(xy2.x-xy1.x) + (xy2.y-xy1.y)*(xy2.y-xy1.y));
		if(distance_2point < radius*1.1)
			draw_line_xy((float)xy1.x,(float)xy1.y,(float)xy2.x,(float)xy2.y,can,pnt);
	}
	
	public void draw_line_RADec(double radius,pixel_coord_RADEC Pixel_fromRADEC,pixel_coord_RADEC Pixel_toRADEC,Canvas can,Paint pnt){
		draw_line_RADec(radius,Pixel_fromRADEC.RA,Pixel_fromRADEC.DEC,Pixel_toRADEC.RA,Pixel_toRADEC.DEC,can,pnt);
	}
	
		
	/**
	 * Thin wrapper around Canvas.drawLine, used where both ends are already pixels, such as the
	 * cached star positions.
	 */
	public void draw_line_xy(float x1,float y1,float x2,float y2,Canvas can,Paint pnt){
		can.drawLine(x1, y1, x2, y2, pnt);
	}

	/**
	 * Draws one line of text anchored at coord. The anchor is first shifted by the measured text
	 * bounds for the alignment, then the canvas is rotated about coord by ref_shift_lon+angle, so
	 * passing -ref_shift_lon gives level text. save and restore keep the rotation from affecting
	 * later drawing.
	 */
	public void DrawTxt(String text,pixel_coord_xy coord,double angle,int alignx, int aligny,Canvas can,Paint pnt){
		float x,y,txt_width,txt_height;
		Rect boundsText = new Rect();
		pnt.getTextBounds(text, 0, text.length(), boundsText);
		txt_width=boundsText.right - boundsText.left;
		txt_height=boundsText.bottom - boundsText.top;
		x=(float)coord.x;
		y=(float)coord.y;
		if(alignx==ALIGN_RIGHT) x-=txt_width;
		if(alignx==ALIGN_CENTER) x-=txt_width/2;
		// drawText puts the baseline at y. ALIGN_TOP lowers the baseline one text height so the
		// text hangs below the anchor, ALIGN_CENTER lowers it by half, and ALIGN_BOTTOM raises it
		// by half.
		if(aligny==ALIGN_BOTTOM) y=(float)(y-txt_height*0.5);
		if(aligny==ALIGN_CENTER) y=(float)(y+txt_height*0.5);
		if(aligny==ALIGN_TOP) y=y+txt_height;
		can.save();
		can.rotate((float)(ref_shift_lon+angle), (float)coord.x, (float)coord.y);
		can.drawText(text, x, y, pnt);
		can.restore();
	}

	/**
	 * Draws each newline-separated line under the previous one, then a filled dot of radius
	 * dotsize at the original anchor. The paint is left in STROKE style whatever it was before.
	 * Empty text draws only the dot, and dotsize 0 gives a zero-radius circle.
	 */
	public void put_pixel_text(String text,float dotsize,pixel_coord_xy pixelXY,
	double angle,int alignx, int aligny, Canvas can, Paint pnt){
		float x,y;
		pixel_coord_xy npxl=new pixel_coord_xy();
		npxl.x=pixelXY.x;
		npxl.y=pixelXY.y;
		
		// Empty text is skipped because splitting it would still give one empty line to measure
		// and draw.
		if(text.length()>0){
			for(String line: text.split("\n")){
				DrawTxt(line,npxl,angle,alignx,aligny,can,pnt);
				Rect bounds=new Rect();
				pnt.getTextBounds(line, 0, line.length(), bounds);
				// Steps down by the line's own bottom plus its height, so each line's spacing
				// follows its measured bounds at the current text size.
				npxl.y+=bounds.bottom+(bounds.height());
			}
		}
		
		x=(float)pixelXY.x;
		y=(float)pixelXY.y;
		
		float f_dotsize = dotsize;
		// Low resolution halves the dot, for example 7 becomes 3.5.
		if ( bmp_resolution_low )
			f_dotsize = (float)(dotsize * 0.5);
		
		pnt.setStyle(Style.FILL);
		can.drawCircle(x, y, f_dotsize, pnt);
		pnt.setStyle(Style.STROKE);
	}

	public void put_pixel_text(String text,float dotsize,float x,float y,
			double angle,int alignx, int aligny, Canvas can, Paint pnt){
		pixel_coord_xy anpxl=new pixel_coord_xy();
		anpxl.x=x;
		anpxl.y=y;
		put_pixel_text(text,dotsize,anpxl,angle,alignx,aligny,can,pnt);
	}

	/**
	 * Last projected pixel and text angle from put_pixel_RADec, read back by the star loop to
	 * cache positions per star.
	 */
	float put_pixel_RADec_x,put_pixel_RADec_y,put_pixel_RADec_angle;
	/**
	 * Projects a sky point, records its pixel and angle, and draws the text and dot there. In the
	 * south view the text angle becomes 180 minus the given one. In the overhead view the given
	 * angle is replaced by the direction from the point toward the disc centre, less 30 degrees.
	 */
	public void put_pixel_RADec(String text,float dotsize,pixel_coord_RADEC aStar_RADEC,double Radius,
			float angle,int alignx, int aligny, Canvas can, Paint pnt) {
		pixel_coord_xy pixelXY,pixelXY_n;
		float new_angle=angle;
		pixelXY_n=new pixel_coord_xy();
		
		if(current_center_point==Dsouththpole){
			new_angle=-angle + 180;
		}
		
		pixelXY=get_xy_fromRADec(aStar_RADEC,Radius);
				
		//position angle
		pixelXY_n.x=Radius-pixelXY.x;
		pixelXY_n.y=Radius-pixelXY.y;
		
		if(current_center_point==Dcurrentposition){
			//align angle
			double coord_RA_rad=Math.atan2(pixelXY_n.y, pixelXY_n.x);
			coord_RA_rad=180*coord_RA_rad/M_PI;
			new_angle=(float)(coord_RA_rad-30);
		}
		
		// The star loop in get_image_DrawPolarCoordinate reads these right after each call to
		// cache star pixels for its label and link passes.
		put_pixel_RADec_x=(float)pixelXY.x;
		put_pixel_RADec_y=(float)pixelXY.y;
		put_pixel_RADec_angle=new_angle;
		
		put_pixel_text(text,dotsize,pixelXY,new_angle,alignx,aligny, can, pnt);
	}
	public void put_pixel_RADec(String text,float dotsize,double RA, double Dec,double Radius,
		float angle,int alignx, int aligny, Canvas can, Paint pnt){
		pixel_coord_RADEC aStar_RADEC=new pixel_coord_RADEC();
		aStar_RADEC.RA=RA;
		aStar_RADEC.DEC=Dec;
		put_pixel_RADec(text,dotsize,aStar_RADEC,Radius,angle,alignx,aligny, can, pnt);
	}

	/**
	 * Writes the info text down the left margin: title, output clock time and zone, the earlier
	 * and (for an interval) later instants with lunar text, the event count and list, and a
	 * version block near the bottom. All of it uses -ref_shift_lon so DrawTxt's rotation cancels.
	 * It reads sttitleimageview and the event results, so it must run after the drawing step.
	 */
	public void print_image_info(cal_calculation.date_cal start_time,int duration_min,float width, float height,Canvas can,Paint pnt){
		pixel_coord_xy pixel=new pixel_coord_xy();
		pixel.x=20;
		pixel.y=50;

		cal_calculation.date_cal currtime=cal_calc_o.new date_cal();
		String otxt;
	    // The output time comes from the device clock at draw time, not from start_time.
	    Calendar iCal = Calendar.getInstance();
	    currtime.year=iCal.get(Calendar.YEAR);
	    currtime.month=iCal.get(Calendar.MONTH)+1;
	    currtime.day=iCal.get(Calendar.DATE);
	    currtime.hour=iCal.get(Calendar.HOUR_OF_DAY);
	    currtime.min=iCal.get(Calendar.MINUTE);
	    int sec=iCal.get(Calendar.SECOND);
	    
	    pnt.setColor(Color.WHITE);
		put_pixel_text(sttitleimageview,0,pixel,-ref_shift_lon,ALIGN_LEFT,ALIGN_CENTER, can, pnt);
		pixel.y+=80;
		if(cal2000_o.lang_mode==cal2000_o.T_English){
		    // time_offset/-60 turns minutes into signed hours, so -480 prints GMT+8.0h. The
		    // embedded newline makes put_pixel_text draw the resolution on a second line.
		    otxt=String.format("Output:%s:%02d Timezone:GMT%+2.1fh \nResolution %dx%d",
		    				cal_calc_o.get_string_time(currtime),
		    				sec,
		    				(double)time_offset/-60,
		    				(int)width,
		    				(int)height);
		    
			if(cal2000_o.current_view_mode==1) otxt+=" Star count "+draw_star_count+"개";
			put_pixel_text(otxt,0,pixel,-ref_shift_lon,ALIGN_LEFT,ALIGN_CENTER, can, pnt);
		} else {
		    otxt=String.format("작성시각:%s:%02d 표시시간대:GMT%+2.1fh \n해상도 %dx%d",
		    				cal_calc_o.get_string_time(currtime),
		    				sec,
		    				(double)time_offset/-60,
		    				(int)width,
		    				(int)height);
		    
			if(cal2000_o.current_view_mode==1) otxt+=" 표시된 별 "+draw_star_count+"개";
			put_pixel_text(otxt,0,pixel,-ref_shift_lon,ALIGN_LEFT,ALIGN_CENTER, can, pnt);
		}
		pixel.y+=80;
		
		cal_calculation.date_cal current_time;
		cal_calculation.date_cal draw_earler_time,draw_later_time;

		int draw_duration;
		
		// Same ordering as the draw steps: a negative duration swaps the ends, so draw_earler_time
		// is the earlier one and draw_duration is never negative.
		current_time=cal_calc_o.getdatebymin(duration_min*(-1), start_time);
		if(duration_min<0){
			draw_earler_time=current_time;
			draw_later_time=start_time;
			draw_duration=duration_min*(-1);
		} else {
			draw_earler_time=start_time;
			draw_later_time=current_time;
			draw_duration=duration_min;
		}

		otxt="";
	
		
		double jdf;
		jdf=cal_calc_o.getjuliandate_point(draw_earler_time);
		
		String st_lunar_date;
		cal_calculation.date_cal tdate;
		st_lunar_date=cal_calc_o.get_lunar_date_moon_age(draw_earler_time,true);
		otxt=String.format("%s %s",
				cal_calc_o.get_string_time(draw_earler_time),
				st_lunar_date
				);
		// A JD value plus a month and day from getjuliandate_from_julianday are appended only for
		// instants whose JD is below 2299161.
		if(jdf<2299161){
			tdate=cal_calc_o.getjuliandate_from_julianday(jdf);							
			otxt=String.format("%s JD=%7.3f, %02d-%02d",otxt,jdf,tdate.month,tdate.day); // julian date 기록
		} 
		put_pixel_text(otxt,0,pixel,-ref_shift_lon,ALIGN_LEFT,ALIGN_CENTER, can, pnt);
		
		
		// The later instant and the length in minutes are printed only for a non-zero interval.
		if(draw_duration!=0){
			String st_lunar_date1;
			st_lunar_date1=cal_calc_o.get_lunar_date_moon_age(draw_later_time,true);
			pixel.y+=35;
			otxt=String.format("(%d min)",draw_duration);
			put_pixel_text(otxt,0,pixel,-ref_shift_lon,ALIGN_LEFT,ALIGN_CENTER, can, pnt);
			pixel.y+=35;
			otxt=String.format("%s %s",
					cal_calc_o.get_string_time(draw_later_time),
					st_lunar_date1);
			jdf=cal_calc_o.getjuliandate_point(draw_later_time);
			if(jdf<2299161){
				tdate=cal_calc_o.getjuliandate_from_julianday(jdf);							
				otxt=String.format("%s JD=%7.3f, %02d-%02d",otxt,jdf,tdate.month,tdate.day); // julian date 기록
			} 
			put_pixel_text(otxt,0,pixel,-ref_shift_lon,ALIGN_LEFT,ALIGN_CENTER, can, pnt);
			
		}		
		
		pixel.y+=120;
		if(cal_calc_o.event_result_count != 0){
			otxt=String.format("total event count=%d",cal_calc_o.event_result_count);
			put_pixel_text(otxt,0,pixel,-ref_shift_lon,ALIGN_LEFT,ALIGN_CENTER, can, pnt);
			pixel.y+=35;
		}
		
		if(cal_calc_o.event_result_count_over)	{
			otxt=String.format("total event count=%d",cal_calc_o.event_result_count);
			put_pixel_text(otxt,0,pixel,-ref_shift_lon,ALIGN_LEFT,ALIGN_CENTER, can, pnt);
			pixel.y+=35;
		}		
		if(bmp_resolution_low==false){
			double jdf1;
			int i;
			String infost;
			// The list is skipped in low resolution. Each row shows local time, lunar text, event
			// wording and both names; rows with i%5==4 (the 5th, 10th and so on) are yellow.
			for(i=0;i<cal_calc_o.event_result_count;i++){
				jdf1=cal_calc_o.getjuliandate_point(cal_calc_o.planet_event_result_position[i][0].time);
				pnt.setColor(Color.WHITE);
				if(i%5==4) pnt.setColor(Color.YELLOW);
				String st_lunar,st_planet_name1,st_planet_name2;
				st_lunar=cal_calc_o.get_lunar_date_moon_age(cal_calc_o.planet_event_result_position[i][0].time,false);
				// Korean names are fetched first and replaced when English is selected.
				st_planet_name1=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet1[i]].Name_Kor;
				st_planet_name2=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet2[i]].Name_Kor;
				if(cal2000_o.lang_mode==cal2000_o.T_English){
					st_planet_name1=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet1[i]].Name_Eng;
					st_planet_name2=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet2[i]].Name_Eng;
				}
				infost=String.format("%s %s %s %s %s %s",
						cal_calc_o.get_string_time_local(cal_calc_o.planet_event_result_position[i][0].time,time_offset),
						st_lunar,
						cal_calc_o.get_Planet_event_string(i),
						st_planet_name1,
						st_planet_name2,
						cal_calc_o.get_Planet_event_string_2nd(i)
						);
				if(jdf1<2299161) {
					cal_calculation.date_cal tdate1;
					tdate1=cal_calc_o.getjuliandate_from_julianday(jdf1);							
					infost=String.format("%s JD=%7.3f,%02d-%02d",infost,jdf1,tdate1.month,tdate1.day);
				}
				
				put_pixel_text(infost,0,pixel,-ref_shift_lon,ALIGN_LEFT,ALIGN_CENTER, can, pnt);
				pixel.y+=35;
			}
		}
		
		// The footer with Version and madeDate is pinned 200 pixels above the bottom edge,
		// regardless of how far the rows above went.
		pixel.y=height-200;
		if(cal2000_o.lang_mode==cal2000_o.T_English){
			otxt=String.format("CAL20000 Skymap %s\n Made by GILDONG HONG\n              gdhong@mail.example, http://skymap.example/~gdhong \n %s",
					cal2000_o.Version, cal2000_o.madeDate);
		} else {
			otxt=String.format("진짜만세력천문도 %s\n만든사람:홍길동 GILDONG HONG\n              gdhong@mail.example, http://skymap.example/~gdhong \n만든날짜: %s",
					cal2000_o.Version, cal2000_o.madeDate);
		}
		pnt.setColor(Color.WHITE);
		put_pixel_text(otxt,0,pixel,-ref_shift_lon,ALIGN_LEFT,ALIGN_CENTER, can, pnt);	
	}	
	/**
	 * Builds a transparent overlay 30 pixels taller than wide, with a yellow cross centred 30
	 * pixels below the square's middle. For width 200 the centre is (100, 130), the vertical line
	 * runs from y 30 to 230, and the horizontal line spans the full width.
	 */
	public Bitmap get_image_crosshair(int width){
		Bitmap bmskymap=Bitmap.createBitmap(width,width+30,Bitmap.Config.ARGB_4444);
	    Canvas can=new Canvas(bmskymap);
        Paint pnt=new Paint();
        float midx,midy;
		can.drawARGB(0, 0, 0, 0);
	    pnt.setColor(Color.YELLOW);
	    pnt.setStyle(Style.STROKE);
		
		midx=width/2;
		midy=width/2+30;
		can.drawLine(midx, midy-midx,midx, midy+midx, pnt);
		can.drawLine(0, midy, width,midy, pnt);
	    return bmskymap;
	}
	
	/**
	 * Draws the time-dependent layers over the star chart: the sun's yearly path, planet tracks
	 * sampled over the interval, event markers, zenith and horizon marks, and finally
	 * sttitleimageview. Event detection runs inside the sampling loop and stores its results in
	 * cal_calc_o, where get_check_planet_event_result reads them back afterwards.
	 */
	public void DrawPolarCoordinate_calc_draw(cal_calculation.date_cal start_time,int duration_min,double orig_x,double orig_y, double r,Canvas can,Paint pnt) throws CloneNotSupportedException{
		double sun_ramda, earth_ecl, sun_beta;
		double[] sun_RA,sun_Dec;
		boolean event_recalc;
		int tmin,tmin_add;
		
		sun_RA=new double[2];
		sun_Dec=new double[2];
		double[] pointline_RA,pointline_Dec;
		pointline_RA=new double[3];
		pointline_Dec=new double[3];
	    double earth_ecl0;
		cal_calculation.date_cal current_time;		
		cal_calculation.date_cal draw_earler_time,draw_later_time;
		int event_result_count;
		
		// The overhead view is drawn for a single instant, so any duration is dropped before the
		// interval ends are worked out.
		if(current_center_point==Dcurrentposition) duration_min=0;
		
		current_time=cal_calc_o.getdatebymin(duration_min*(-1), start_time);
		int draw_duration;
		if(duration_min<0){
			draw_earler_time=current_time;
			draw_later_time=start_time;
			draw_duration=duration_min*(-1);
		} else {
			draw_earler_time=start_time;
			draw_later_time=current_time;
			draw_duration=duration_min;
		}
		
		// Both cross_hair_time and the ceiling use the later end, so the zenith marks describe the
		// end of the interval.
		cross_hair_time=draw_later_time;
		
		get_current_ceiling_RA_DEC_from_time_position(draw_later_time,location_longititude,location_latitude);
			
		pnt.setARGB(255, 255,128,0);
				
		cal_calculation.planet_position pposition;
		
		// sun path sampled every half day
		double sun_draw_step=24*60/2;
		
		if(current_constellation_line != en_line_none ){
			// Two passes. zep 0 traces ecliptic latitude 0, and zep 1 traces latitude 66.5 in the
			// north view or -66.5 in the south view. In the overhead view sun_beta stays 0, so the
			// second pass repeats the first.
			for(int zep=0;zep<2;zep++){
				for(tmin=0;tmin<525949;tmin=tmin+(int)sun_draw_step){
					current_time=cal_calc_o.getdatebymin(tmin*(-1), draw_earler_time);
					pposition=cal_calc_o.sun_position(current_time.year, current_time.month, current_time.day,
							current_time.hour, current_time.min);
					sun_ramda = pposition.planet_lon;
					earth_ecl=pposition.earth_ecl;
					sun_beta=0.0;
					if(zep==1){
						if(current_center_point==Dnorthpole){
							sun_beta = 66.5;}					
						if(current_center_point==Dsouththpole){
							sun_beta = -66.5;}					
					} else
						sun_beta=0;
					
					cal_calculation.radec_from_RamdaBeta sun_radec=cal_calc_o.get_RADec_from_RamdaBeta(sun_ramda, sun_beta, earth_ecl);
					sun_RA[1]=sun_radec.ra;
					sun_Dec[1]=sun_radec.dec;

					// Integer division truncates before the *15: time_offset -480 gives 60/60 = 1,
					// so 15 degrees, while -500 gives 40/60 = 0 and no shift.
					if(current_center_point==Dcurrentposition) sun_RA[1] += (time_offset+540)/60*15;

					// The first sample of each pass is copied as its own predecessor, so its chord
					// has zero length and the two passes are never joined.
					if(tmin==0){
						sun_RA[0]=sun_RA[1];
						sun_Dec[0]=sun_Dec[1];					
					}
					draw_line_RADec(r,sun_RA[1],sun_Dec[1],sun_RA[0],sun_Dec[0], can, pnt);
					sun_RA[0]=sun_RA[1];
					sun_Dec[0]=sun_Dec[1];						
				}
			}
		}
		
		event_recalc=false;
		// Events are recomputed only when the start, the duration or the chosen planets and
		// events changed since the last check; otherwise the cached results are reused.
		if(cal_calc_o.is_same_to_last_check(start_time,duration_min)==false){
			event_recalc=true;
		}
		if(event_recalc==true){
			cal_calc_o.event_result_count=0;
			cal_calc_o.event_result_count_over=false;
			cal_calc_o.check_planet_event_init_requrie=true;
		}
		tmin=0;
		// Three slots per planet: slot 1 holds the current sample, slot 0 the previous one, and
		// slot prev_1 the one before that.
		int prev = cal_calc_o.prev_1;
		// tmin + remain_duration stays equal to draw_duration+1. Each step is the largest power of
		// two below the remainder, down to 4, then 1, so the last sample falls exactly on
		// draw_duration. For a 10-minute interval the samples are at 0, 8, 9 and 10.
		int remain_duration = draw_duration+1;
		while(true)			{
			if(tmin>draw_duration) break;
			current_time=cal_calc_o.getdatebymin(tmin*(-1), draw_earler_time);
			cal_calc_o.get_calc_current_planet_position(current_time);
			// Saved right after the position calculation and written back on the last pass, so any
			// change the event check makes to g_earth_ecl does not outlast this call.
			earth_ecl0=cal_calc_o.g_earth_ecl;
			for(int i=0;i<9;i++){
				// clone gives slot 1 its own copy, so later calculations that refill
				// calc_planet_position_array do not change stored samples.
				cal_calc_o.planet_position[i][1] = (cal_calculation.calc_planet_position) cal_calc_o.calc_planet_position_array[i].clone();
				// On the first sample all three slots get the same position, so the first chord
				// has zero length.
				if(tmin==0){
					cal_calc_o.planet_position[i][0] = (cal_calculation.calc_planet_position)cal_calc_o.planet_position[i][1].clone();
					cal_calc_o.planet_position[i][prev] = (cal_calculation.calc_planet_position) cal_calc_o.planet_position[i][0].clone();
				}
			}
			// The event check runs on every sample after the first, and only when event_recalc is
			// set.
			if(tmin!=0){
				depth_count=0;
				if(event_recalc)
					cal_calc_o.execute_cal_calculation_check_planet_event(0);
			}
			//draw_planet_path_list
			for(int i=0;i<9;i++){
				// With a duration, every sample draws a segment from the previous one (of zero
				// length at tmin 0); with duration 0 no track is drawn.
				if((duration_min!=0 || tmin!=0) && (duration_min==0 || draw_duration>=tmin)){
					if(cal_calc_o.bool_Planet_name_check[i]){
						pnt.setColor(cal_calc_o.planet_info_array[i].color);
						draw_line_RADec(r,cal_calc_o.planet_position[i][1].RA,cal_calc_o.planet_position[i][1].DEC,
										cal_calc_o.planet_position[i][0].RA,cal_calc_o.planet_position[i][0].DEC, can, pnt);
					}
				}
			}			
			// Shifts the samples down: prev gets the old slot 0, and slot 0 gets the current
			// sample. After the last sample, slots 0 and 1 hold the same position and prev holds
			// the one before.
			for(int i=0;i<9;i++){
				cal_calc_o.planet_position[i][prev]=(cal_calculation.calc_planet_position) cal_calc_o.planet_position[i][0].clone();
				cal_calc_o.planet_position[i][0]=(cal_calculation.calc_planet_position) cal_calc_o.planet_position[i][1].clone();						
			}
			
			if(remain_duration>512) tmin_add=512;
		    else
			if(remain_duration>256) tmin_add=256;
		    else
		    if(remain_duration>128) tmin_add=128;
		    else
		    if(remain_duration>64) tmin_add=64;
		    else
		    if(remain_duration>32) tmin_add=32;
		    else
		    if(remain_duration>16) tmin_add=16;
		    else
		    if(remain_duration>8) tmin_add=8;
		    else
		    if(remain_duration>4) tmin_add=4;
		    else
		    	tmin_add=1;
			tmin+=tmin_add;
			remain_duration-=tmin_add;
			
			// With an interval, labels wait for the final sample. With duration 0 they are drawn
			// after the single sample, and the loop always ends after labelling.
			if (tmin<=draw_duration && duration_min!=0) continue;
			for(int i=0;i<9;i++){
				pnt.setTextSize(30);
				if(bmp_resolution_low == true)
					pnt.setTextSize(20);
				float psize=3;
				String st;
				st=cal_calc_o.planet_info_array[i].Name_Kor;
				if(cal2000_o.lang_mode==cal2000_o.T_English){
					st=cal_calc_o.planet_info_array[i].Name_Eng;
				} 
				// Indexes 0 and 1 get larger dots (7) than the rest (3).
				if(i==0 || i==1) psize=7;
				pnt.setColor(cal_calc_o.planet_info_array[i].color);
				// The planet RA is passed as the text angle. In the overhead view the RA is
				// shifted by the same truncated zone term as the sun path, and put_pixel_RADec
				// replaces the angle anyway.
				if(current_center_point!=Dcurrentposition) put_pixel_RADec(st,psize,cal_calc_o.planet_position[i][1].RA,
						cal_calc_o.planet_position[i][1].DEC,r,(float)cal_calc_o.planet_position[i][1].RA,ALIGN_LEFT,ALIGN_TOP,can, pnt);						
				else put_pixel_RADec(st,psize,cal_calc_o.planet_position[i][1].RA+((time_offset+540)/60)*15,
						cal_calc_o.planet_position[i][1].DEC,r,(float)cal_calc_o.planet_position[i][1].RA,ALIGN_LEFT,ALIGN_TOP,can, pnt);							
			}			
			cal_calc_o.g_earth_ecl=earth_ecl0;
			break;					
		}				
		
		
		event_result_count=0;
		if(duration_min!=0){
			// Draws the last segment of each checked track again, from the final sample in slot 1
			// to the one in prev.
			for(int i=0;i<9;i++){
				if(cal_calc_o.bool_Planet_name_check[i]){
					pnt.setColor(cal_calc_o.planet_info_array[i].color);
					draw_line_RADec(r,cal_calc_o.planet_position[i][1].RA,cal_calc_o.planet_position[i][1].DEC,
							cal_calc_o.planet_position[i][prev].RA,cal_calc_o.planet_position[i][prev].DEC, can, pnt);
				}
			}
			// Event results are read back only when there is an interval; otherwise the count
			// stays 0 and no markers are drawn.
			event_result_count=cal_calc_o.get_check_planet_event_result();			
		}
		if(event_result_count!=0){
			double RA1,RA2,Dec1,Dec2;
			int planet_no1,planet_no2;
			for(int i=0;i<event_result_count;i++){
				planet_no1=cal_calc_o.planet_event_result_planet1[i];
				planet_no2=cal_calc_o.planet_event_result_planet2[i];
				RA1=cal_calc_o.planet_event_result_position[i][planet_no1].RA;
				RA2=cal_calc_o.planet_event_result_position[i][planet_no2].RA;
				Dec1=cal_calc_o.planet_event_result_position[i][planet_no1].DEC;
				Dec2=cal_calc_o.planet_event_result_position[i][planet_no2].DEC;
				pnt.setColor(cal_calc_o.planet_info_array[planet_no1].color);
				// Each event marks both bodies with a 0.8-degree tick in DEC, and joins them with
				// a line when lines are enabled.
				draw_line_RADec(r,RA1,Dec1-0.4,RA1,Dec1+0.4,can,pnt);
				draw_line_RADec(r,RA2,Dec2-0.4,RA2,Dec2+0.4,can,pnt);					
				if(current_constellation_line!=en_line_none)
					draw_line_RADec(r,RA1,Dec1,RA2,Dec2,can,pnt);
			} 
		}	

		if(current_center_point==Dcurrentposition){
			pnt.setColor(Color.GREEN);
			if(cal2000_o.lang_mode==cal2000_o.T_English){
				put_pixel_text("Zenith",0,(float)r,(float)(r),
					-ref_shift_lon,ALIGN_CENTER,ALIGN_CENTER,can,pnt);	
			} else {
				put_pixel_text("천정",0,(float)r,(float)(r),
					-ref_shift_lon,ALIGN_CENTER,ALIGN_CENTER,can,pnt);	
			}
		} else {
			// In the pole views with no interval, the overhead point gets a 2-degree cross and the
			// Zenith label. The Nadir label is placed at the opposite point, (RA+180, -DEC).
			if(duration_min==0){
				pnt.setColor(Color.GREEN);
				//ceiling line
				draw_line_RADec(r,current_ceilingRADEC.RA-1,current_ceilingRADEC.DEC,1+current_ceilingRADEC.RA,current_ceilingRADEC.DEC,can,pnt);
				draw_line_RADec(r,current_ceilingRADEC.RA,current_ceilingRADEC.DEC-1,current_ceilingRADEC.RA,current_ceilingRADEC.DEC+1,can,pnt);

				pnt.setColor(Color.GREEN);
				if(cal2000_o.lang_mode==cal2000_o.T_English){
					put_pixel_RADec("Zenith",0,current_ceilingRADEC.RA,current_ceilingRADEC.DEC,r,
							(float)current_ceilingRADEC.RA+90,ALIGN_CENTER,ALIGN_TOP,can,pnt);
					put_pixel_RADec("Nadir",5,current_ceilingRADEC.RA+180,-current_ceilingRADEC.DEC,r,
							(float)current_ceilingRADEC.RA-90,ALIGN_CENTER,ALIGN_TOP,can,pnt);
				} else {
					put_pixel_RADec("천정",0,current_ceilingRADEC.RA,current_ceilingRADEC.DEC,r,
							(float)current_ceilingRADEC.RA+90,ALIGN_CENTER,ALIGN_TOP,can,pnt);
					put_pixel_RADec("천저",5,current_ceilingRADEC.RA+180,-current_ceilingRADEC.DEC,r,
							(float)current_ceilingRADEC.RA-90,ALIGN_CENTER,ALIGN_TOP,can,pnt);
				}
			}
		}
		pointline_RA[0]=0;
		pointline_Dec[0]=0;
		pointline_RA[1]=0;
		pointline_Dec[1]=0;
		pointline_RA[2]=0;
		pointline_Dec[2]=0;
		pnt.setColor(Color.GREEN);
		if(duration_min==0){
			// A ceiling exactly on the equator takes a shortcut: the horizon is drawn as a circle
			// of radius r about the ceiling's pixel. Otherwise the equator is sampled each degree
			// and tilted with get_RADec_moved, which carries the pole onto the ceiling, so the
			// equator becomes the great circle 90 degrees from it. For example, i=0 lands at
			// (ceiling RA, lat-90).
			if(current_ceilingRADEC.DEC==0 && current_center_point!=Dcurrentposition){
				pixel_coord_xy cr=get_xy_fromRADec(current_ceilingRADEC.RA,current_ceilingRADEC.DEC,r);
				can.drawCircle((float)cr.x, (float)cr.y, (float)r, pnt);
			} else {
				for(int i=0;i<360;i++){
					pixel_coord_RADEC new_RD;
					pixel_coord_RADEC from_RD=new pixel_coord_RADEC();
					from_RD.RA=i;
					from_RD.DEC=0;

					new_RD=get_RADec_moved(from_RD, current_ceilingRADEC.RA, -(90-current_ceilingRADEC.DEC));
					pointline_RA[1]=new_RD.RA;
					pointline_Dec[1]=new_RD.DEC;
					// A previous point at exactly (0,0) is taken to mean that none exists yet. The
					// first sample then seeds both the previous point and slot 2, which keeps the
					// first point for the closing chord after the loop.
					if(pointline_RA[0]==0 && pointline_Dec[0]==0){
						pointline_RA[0]=pointline_RA[1];
						pointline_Dec[0]=pointline_Dec[1];
						pointline_RA[2]=pointline_RA[1];
						pointline_Dec[2]=pointline_Dec[1];
					}

					draw_line_RADec(r,pointline_RA[0],pointline_Dec[0],pointline_RA[1],pointline_Dec[1],can,pnt);
					pointline_RA[0]=pointline_RA[1];
					pointline_Dec[0]=pointline_Dec[1];
					String[] direction={"북","서","남","동"};
					String[] direction_eng={"NORTH","WEST","SOUTH","EAST"};
					String st;
					// Overhead view: a bearing number degreelow(180-i) every 15 degrees, a ji
					// label every 30, and the direction word added every 90. For i=90 the
					// direction index is (1+2)%4 = 3, EAST, and the ji index is 11-((3+5)%12) = 3.
					if(current_center_point==Dcurrentposition){
						if((i)%15==0){
							st=String.format("%3.0f",cal_calc_o.degreelow(180-i));
							put_pixel_RADec(st,5,pointline_RA[1],pointline_Dec[1],r,
									(float)pointline_RA[1]+90,ALIGN_CENTER,ALIGN_TOP,can,pnt);																			
						}
						if(i%30==0){
							if((i)%90==0) {
								if(cal2000_o.lang_mode==cal2000_o.T_English){
										st=String.format("%s %s",
												direction_eng[((i)/90+2)%4],
												cal_calc_o.ji[(11-((i)/30+5)%12)]);
								} else {
										st=String.format("%s %s",
												direction[((i)/90+2)%4],
												cal_calc_o.ji[(11-((i)/30+5)%12)]);
								}
								put_pixel_RADec(st,5,pointline_RA[1],pointline_Dec[1],r,
										(float)pointline_RA[1]+90,ALIGN_CENTER,ALIGN_BOTTOM,can,pnt);																								
							}
							else{//시 표시
								st=String.format("%s",cal_calc_o.ji[(11-((i)/30+5)%12)]);
								put_pixel_RADec(st,5,pointline_RA[1],pointline_Dec[1],r,
										(float)pointline_RA[1]+90,ALIGN_CENTER,ALIGN_BOTTOM,can,pnt);																														
							}
						}						
					} else {
						// Pole views only name the four directions: i=0 gives index 2, SOUTH, and
						// i=180 gives index 0, NORTH.
						if((i)%90==0){
							//북서남동 표시
							if(cal2000_o.lang_mode==cal2000_o.T_English){
								st=String.format("%s",direction_eng[((i)/90+2)%4]);
							} else {
								st=String.format("%s",direction[((i)/90+2)%4]);
							}
							put_pixel_RADec(st,7,pointline_RA[1],pointline_Dec[1],r,
									(float)pointline_RA[1]+90,ALIGN_CENTER,ALIGN_BOTTOM,can,pnt);						
						}
					}
				}
			}
		}
		// Closes the horizon loop with a chord from the first sample to the last.
		draw_line_RADec(r,pointline_RA[2],pointline_Dec[2],pointline_RA[1],pointline_Dec[1],can,pnt);
		if(current_center_point==Dcurrentposition){
			double RA1,Dec1,RA2,Dec2;
			// Overhead view: each line's ends lie 90 degrees from the ceiling, which puts them on
			// the horizon. For latitude 40, (RA+180, 50) lies 90 degrees away across the pole and
			// (RA, -50) lies 90 degrees south, giving the north-south diameter. The second line
			// joins the equator points 90 degrees either side in RA.
			if(current_ceilingRADEC.DEC>=0){
				RA1=current_ceilingRADEC.RA+180;
				Dec1=90-current_ceilingRADEC.DEC;
				RA2=current_ceilingRADEC.RA;
				Dec2=current_ceilingRADEC.DEC-90;
			} else {
				RA1=current_ceilingRADEC.RA;
				Dec1=current_ceilingRADEC.DEC+90;
				RA2=current_ceilingRADEC.RA+180;
				Dec2=-90-current_ceilingRADEC.DEC;
			}			
			draw_line_RADec(r,cal_calc_o.degreelow(RA1),Dec1,cal_calc_o.degreelow(RA2),Dec2,can,pnt);
			draw_line_RADec(r,cal_calc_o.degreelow(current_ceilingRADEC.RA+90),0,cal_calc_o.degreelow(current_ceilingRADEC.RA-90),0,can,pnt);
		}
		
		float st_long,st_lat;
		int EW,NS;
		EW=1;
		st_long=(float) (location_longititude);
		// Longitudes outside 0..180 are printed after conversion with degreelow and use the W
		// letter (news[2]). Latitudes outside 0..90 use S (news[3]).
		if(!(location_longititude>=0 && location_longititude<180)){
			st_long=(float) Math.abs(cal_calc_o.degreelow(location_longititude)-360);
			EW=2;
		}
		NS=0;
		st_lat=(float) (location_latitude);
		if(!(location_latitude>=0 && location_latitude<90)){
			st_lat=(float) Math.abs(cal_calc_o.degreelow(location_latitude)-360);
			NS=3;
		}		
		// For an interval the title shows the start, the duration and the other end. A negative
		// duration moves draw_earler_time into draw_later_time, so the second time is always the
		// end that is not start_time.
		if(duration_min!=0){
			if(duration_min<0){
				draw_later_time=draw_earler_time;
			}
			sttitleimageview = String.format("%s %s %s%s %s%s\n(%d min) %s %s",
					cal_calc_o.get_string_time_local(start_time,time_offset),
					cal_calc_o.get_lunar_date_moon_age(start_time,false),
					news[EW],cal_calc_o.get_string_latdms_degree_short(st_long),
					news[NS],cal_calc_o.get_string_latdms_degree_short(st_lat),
					duration_min,
					cal_calc_o.get_string_time_local(draw_later_time,time_offset),
					cal_calc_o.get_lunar_date_moon_age(draw_later_time,false) 
			);			
		} else {
			sttitleimageview = String.format("%s %s\n%s%s, %s%s",
					cal_calc_o.get_string_time_local(start_time,time_offset),
					cal_calc_o.get_lunar_date_moon_age(start_time,false),
					news[EW],cal_calc_o.get_string_latdms_degree_short(st_long),
					news[NS],cal_calc_o.get_string_latdms_degree_short(st_lat)	
			);			
		}
	}
	
	/**
	 * Builds the whole sky chart on a disc of radius width/2 centred at (width/2, width/2); the
	 * area below the disc holds the info text. It sets the year's precession shift and
	 * ref_shift_lon, then draws pole marks, stars, names, the star_28su_no ring with meridians and
	 * ji labels, constellation names and boundaries, grid circles and hour lines.
	 * DrawPolarCoordinate_calc_draw and print_image_info follow.
	 */
	public Bitmap get_image_DrawPolarCoordinate(cal_calculation.date_cal start_time,int duration_min,int width,int height){
			pixel_coord_RADEC aStar_RADEC;
	        
	        int  orig_x=width/2,orig_y=width/2;
	        
	        p_period_RA=23664;
	        p_period_DEC=11217;

	        p_period_RA=28000;
	        p_period_DEC=16667;
	        p_period_RA=25800;

	        // Example for year 2500: 360*500/25800 gives about 6.98 degrees of RA shift, and
	        // 23.452295*(1-cos(2*pi*500/25800)) gives about 0.17 degrees of DEC shift. year is an
	        // int, so both shifts change only per year.
	        Precession_dRA=360*(start_time.year-2000)/p_period_RA;
	        
	        Precession_dDEC=-(p_ecl_2000*Math.cos( (start_time.year-2000)/p_period_RA*2*M_PI )-p_ecl_2000);
	        
	        // ref_shift_lon must be set here, before the first projection of this image.
	        ref_shift_lon=Dref_shift_lon_north-Precession_dRA;
	        
	        if(current_center_point==Dsouththpole) 
	        	ref_shift_lon=Dref_shift_lon_south-Precession_dRA;

	        // Ceiling at start_time. DrawPolarCoordinate_calc_draw recomputes it later for the end
	        // of its interval.
	        get_current_ceiling_RA_DEC_from_time_position(start_time,location_longititude,location_latitude);

	        cal2000_o.check_memory_status();
	        
			// RGB_565 has no alpha, so the chart is opaque and is filled with black first.
			Bitmap bmskymap=Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565);
			
		    Canvas can=new Canvas(bmskymap);
	        Paint pnt=new Paint();
		    pnt.setStyle(Style.STROKE);
	        
	        can.drawColor(Color.BLACK);
	    	pnt.setColor(Color.WHITE);

	    	// Two short chords about one degree from the centre pole, red in the north view and
	    	// blue in the south view.
	    	if(current_center_point==Dnorthpole){
	    		pnt.setColor(Color.RED);
		    	draw_line_RADec(width/2,89,90,180,89, can, pnt);
		    	draw_line_RADec(width/2,90,89,270,89, can, pnt);
	    	}
	    	if(current_center_point==Dsouththpole){
	    		pnt.setColor(Color.BLUE);
		    	draw_line_RADec(width/2,89,-90,180,-89, can, pnt);
		    	draw_line_RADec(width/2,90,-89,270,-89, can, pnt);	    		
	    	}
	        
		// 십자가
		    pnt.setColor(Color.YELLOW);
		    // Yellow 20-pixel cross at the disc centre.
		    can.drawLine(orig_x-10, orig_y,orig_x+10, orig_y, pnt);
			can.drawLine(orig_x, orig_y-10,orig_x, orig_y+10, pnt);
	    	
		    total_star_count=cal_calc_o.star_catalog_count;
		    
			int starno_28;
  	        double bright;
  	        String otxt="";
  	        float dotsize;
	    	pnt.setColor(Color.WHITE);
  	        // Must run before the star loop, because get_star_lon_lat reads procession_t and the
  	        // precession angles.
  	        init_star_move_global_variable(start_time);
  	        
			pnt.setTextSize(12);
			if(bmp_resolution_low == true)
				pnt.setTextSize(9);
			draw_star_count=0;
    	   	for(int i=0;i<total_star_count;i++){
  	        	aStar_RADEC=get_star_lon_lat(i,true);
      			if(aStar_RADEC.DEC==0 && aStar_RADEC.RA==0) continue ;
      			draw_star_count+=1;
	        	bright=cal_calc_o.star_catalog_array[i].visual_mag;
	        	// Brighter stars get bigger dots: magnitude 1 gives (6*0.85)+0.2 = 5.3, and
	        	// magnitude 6 gives 1.05.
	        	dotsize=(float) (((7-bright)*0.85)+0.2);//별 크기
	        	pnt.setColor(Color.WHITE);
	        	// otxt is empty here, so only the dot is drawn. The pixel and angle are then
	        	// cached per star, because the later passes connect stars by catalogue index.
	        	put_pixel_RADec(otxt,dotsize,aStar_RADEC,width/2,(float) (aStar_RADEC.RA+90),0,0,can, pnt);
	        	cal_calc_o.star_xy[i][0]=put_pixel_RADec_x;
	        	cal_calc_o.star_xy[i][1]=put_pixel_RADec_y;
	        	cal_calc_o.star_xy_angle[i]=put_pixel_RADec_angle;
	        	cal_calc_o.star_xy_lon[i]=aStar_RADEC.RA;
			}
			
	        pixel_coord_xy pixel;
  	        for(int starno = 0 ; starno < total_star_count ; starno++ ){
			  	pnt.setTextSize(12);
			  	if(bmp_resolution_low == true)
			  		pnt.setTextSize(9);
			  	// The star_28su_no labels are drawn once, on the first iteration, from pixels
			  	// cached by the star loop.
			  	if(starno==0){//28수
			  		for(int su28 = 0 ; su28 < 28 ; su28++ ){
			  			starno_28 = cal_calc_o.star_28su_no[su28];
			  			
			  			otxt = cal_calc_o.star_catalog_array[starno_28].Name_Chine_Degree+" "
			  							+cal_calc_o.star_catalog_array[starno_28].Name_Kor;
			  			
			  			pixel=new pixel_coord_xy();
			  			pixel.x=cal_calc_o.star_xy[starno_28][0];
			  			pixel.y=cal_calc_o.star_xy[starno_28][1];
						pnt.setColor(Color.WHITE);
						put_pixel_text(otxt,0,pixel,cal_calc_o.star_xy_angle[starno_28],ALIGN_CENTER,ALIGN_TOP,can, pnt);
			  		}			  		
			  	}
			  	
			  	// Names of one character or fewer are not drawn.
			  	if(cal_calc_o.star_catalog_array[starno].Name_Eng.length()>1){
				  	otxt = cal_calc_o.star_catalog_array[starno].Name_Eng; // 별 이름을 출력
		        	pixel=new pixel_coord_xy();
		        	pixel.x=cal_calc_o.star_xy[starno][0];
		        	pixel.y=cal_calc_o.star_xy[starno][1];
					pnt.setColor(Color.GRAY);
					put_pixel_text(otxt,0,pixel,cal_calc_o.star_xy_angle[starno],ALIGN_CENTER,ALIGN_BOTTOM,can, pnt);
			  	}

  	        	// Korean and combined modes draw the ring, its meridians and the ji labels once,
  	        	// at starno 0, and then the gray Line_toNumber and Line2_toNumber links for every
  	        	// star.
  	        	if( current_constellation_line == en_line_korea || current_constellation_line == en_line_korea_western){
	  	        	//선그린다.
					int prestarno_28 = 0;
	  	        	if(starno == 0){//28수
				  		for(int su28 = 0 ; su28 < 28 ; su28++ ){
				  			starno_28 = cal_calc_o.star_28su_no[su28];
				  			// prestarno_28 starts at the first entry, so the first chord has zero
				  			// length. After entry 27, a chord back to entry 0 closes the ring.
				  			if(su28==0) prestarno_28 = starno_28 ;
							pnt.setColor(Color.WHITE);
							draw_line_xy(cal_calc_o.star_xy[starno_28][0],cal_calc_o.star_xy[starno_28][1],
										 cal_calc_o.star_xy[prestarno_28][0],cal_calc_o.star_xy[prestarno_28][1], can, pnt);
					  		prestarno_28 = starno_28;
					  		if(su28 == 27){
					  			draw_line_xy(cal_calc_o.star_xy[starno_28][0],cal_calc_o.star_xy[starno_28][1],
									 cal_calc_o.star_xy[cal_calc_o.star_28su_no[0]][0],cal_calc_o.star_xy[cal_calc_o.star_28su_no[0]][1], can, pnt);					  		
					  		}
							//daylines
							pnt.setColor(Color.GRAY);
							// Gray meridians through each ring star's RA. In the overhead view
							// meridians are curves, so they are drawn one degree at a time. In the
							// pole views they are straight radial lines, so one chord covers each.
							if(current_center_point==Dcurrentposition){
								if(location_latitude>=0){
									for(int Dec=-90;Dec<90-location_latitude;Dec++){
										draw_line_RADec(width/2,cal_calc_o.star_xy_lon[starno_28],Dec,cal_calc_o.star_xy_lon[starno_28],Dec+1, can, pnt);
									}
								} else{
									for(int Dec=90;Dec>-90-location_latitude;Dec--){
										draw_line_RADec(width/2,cal_calc_o.star_xy_lon[starno_28],Dec,cal_calc_o.star_xy_lon[starno_28],Dec+1, can, pnt);
									}
								}
							} else {	
								if(current_center_point==Dnorthpole){
									if(location_latitude>=0){
										draw_line_RADec(width/2,cal_calc_o.star_xy_lon[starno_28],90-location_latitude,cal_calc_o.star_xy_lon[starno_28],-90, can, pnt);
									} else {
										draw_line_RADec(width/2,cal_calc_o.star_xy_lon[starno_28],90,cal_calc_o.star_xy_lon[starno_28],-90-location_latitude, can, pnt);
									}
								} else{
									if(location_latitude>=0){
										draw_line_RADec(width/2,cal_calc_o.star_xy_lon[starno_28],-90,cal_calc_o.star_xy_lon[starno_28],90-location_latitude, can, pnt);
									} else {
										draw_line_RADec(width/2,cal_calc_o.star_xy_lon[starno_28],90,cal_calc_o.star_xy_lon[starno_28],-90-location_latitude, can, pnt);
									}
								}									
							}
				  		}
						
						// Temporary rotation for the twelve ji labels. It is restored right after
						// the loop, and every projection in between uses it.
						ref_shift_lon=Dref_shift_lon_north+1.267;
						
						if(current_center_point==Dsouththpole) 
							ref_shift_lon=ref_shift_lon-60;

						for(int rai=0;rai<12;rai++){
			  	        	pnt.setTextSize(30);
			  	        	if(bmp_resolution_low == true)
			  	        		pnt.setTextSize(15);
			  	        	
							// Places ji[11-rai] at RA rai*30, with DEC -89 in the north view, 88
							// in the south view and 0 in the overhead view.
							double fDec = -89.0;
							if(current_center_point==Dcurrentposition) fDec = 0.0;
							if(current_center_point==Dsouththpole) fDec = 88.0;
							
			  	        	aStar_RADEC=new pixel_coord_RADEC();
				        	aStar_RADEC.RA=rai*30;
				        	aStar_RADEC.DEC=fDec;
				        	
			  	        	pnt.setColor(Color.WHITE);
			  	        	put_pixel_RADec(cal_calc_o.ji[(11-rai)],0,aStar_RADEC,width/2,(float) (aStar_RADEC.RA+90),
			  	        			ALIGN_CENTER,ALIGN_CENTER,can, pnt);
						}
						ref_shift_lon=Dref_shift_lon_north-Precession_dRA;
				        if(current_center_point==Dsouththpole) 
				        	ref_shift_lon=Dref_shift_lon_south-Precession_dRA;
				        
	  	        	}
					//선그리기전용1
	  	        	pnt.setColor(Color.GRAY);
					// Link fields hold a target star index, with 0 meaning no link. Both ends come
					// from the cached pixels, so no projection happens here.
					if(cal_calc_o.star_catalog_array[starno].Line_toNumber != 0){ //별 라인 연결 (한국식)
						draw_line_xy(cal_calc_o.star_xy[starno][0],cal_calc_o.star_xy[starno][1],
									 cal_calc_o.star_xy[cal_calc_o.star_catalog_array[starno].Line_toNumber][0],
									 cal_calc_o.star_xy[cal_calc_o.star_catalog_array[starno].Line_toNumber][1], can, pnt);				  		
					}
					if(cal_calc_o.star_catalog_array[starno].Line2_toNumber != 0){ //별 2nd 라인 연결 (한국식)
						draw_line_xy(cal_calc_o.star_xy[starno][0],cal_calc_o.star_xy[starno][1],
									 cal_calc_o.star_xy[cal_calc_o.star_catalog_array[starno].Line2_toNumber][0],
									 cal_calc_o.star_xy[cal_calc_o.star_catalog_array[starno].Line2_toNumber][1], can, pnt);				  		
					}
  	        	}
				//선그리기전용2
  	        	if( current_constellation_line == en_line_korea_western || current_constellation_line == en_line_western){
	                pnt.setColor(Color.BLUE);
					// LineA and LineB links are drawn in blue for the western and combined modes.
					if(cal_calc_o.star_catalog_array[starno].LineA != 0){ //(서양식)
						draw_line_xy(cal_calc_o.star_xy[starno][0],cal_calc_o.star_xy[starno][1],
									 cal_calc_o.star_xy[cal_calc_o.star_catalog_array[starno].LineA][0],
									 cal_calc_o.star_xy[cal_calc_o.star_catalog_array[starno].LineA][1], can, pnt);				  							  		
					}
					if(cal_calc_o.star_catalog_array[starno].LineB != 0){ //(서양식)
						draw_line_xy(cal_calc_o.star_xy[starno][0],cal_calc_o.star_xy[starno][1],
									 cal_calc_o.star_xy[cal_calc_o.star_catalog_array[starno].LineB][0],
									 cal_calc_o.star_xy[cal_calc_o.star_catalog_array[starno].LineB][1], can, pnt);				  							  							  
					}
  	        	}
			}

			pixel_coord_RADEC Pixel_fromRADEC,new_pixel_RADEC,Pixel_toRADEC;
			Pixel_fromRADEC=new pixel_coord_RADEC();
			new_pixel_RADEC=new pixel_coord_RADEC();
			Pixel_toRADEC=new pixel_coord_RADEC();
			
  	        if( current_constellation_line == en_line_korea_western || current_constellation_line == en_line_western ){
  	        	new_pixel_RADEC = get_star_RADec_moved(Pixel_fromRADEC,Precession_dRA,Precession_dDEC);
				pnt.setColor(Color.BLUE);
  	        	// Draws 88 constellation labels at precessed positions: the name first, then
  	        	// NAME_KOR 2.2 degrees further north in DEC.
  	        	for(int zi=0;zi<88;zi++){
  	        		Pixel_fromRADEC.RA = cal_calc_o.constell_name_array[zi].RA;
  	        		Pixel_fromRADEC.DEC = cal_calc_o.constell_name_array[zi].DEC;
  	        		new_pixel_RADEC = get_star_RADec_moved(Pixel_fromRADEC,Precession_dRA,Precession_dDEC);
		        	pnt.setTextSize(22);
		  	        if(bmp_resolution_low == true)
		  	        	pnt.setTextSize(12);
  	        		put_pixel_RADec(cal_calc_o.constell_name_array[zi].NAME,2,
  	        				new_pixel_RADEC,width/2,
  							(float) (new_pixel_RADEC.RA+90)
  							,ALIGN_CENTER,ALIGN_CENTER,can, pnt);
	        		new_pixel_RADEC.DEC=new_pixel_RADEC.DEC+2.2;
  	        		put_pixel_RADec(cal_calc_o.constell_name_array[zi].NAME_KOR,2,
  	        				new_pixel_RADEC,width/2,
  							(float) (new_pixel_RADEC.RA+90)
  							,ALIGN_CENTER,ALIGN_CENTER,can, pnt);
  	        	}
  	        	
				for(int zi=0;zi<cal_calc_o.constell_boundary_count;zi++){
					// Boundary RA values are multiplied by 15, so they are stored in hours. Each
					// segment's two ends are precessed separately and drawn as one chord, which
					// the 1.1-radius test may drop.
					new_pixel_RADEC.RA = cal_calc_o.constell_boundary_array[zi].RA*15;
					new_pixel_RADEC.DEC = cal_calc_o.constell_boundary_array[zi].DEC;
					Pixel_fromRADEC = get_star_RADec_moved(new_pixel_RADEC,Precession_dRA,Precession_dDEC);
					new_pixel_RADEC.RA = cal_calc_o.constell_boundary_array[zi].RAp*15;
					new_pixel_RADEC.DEC = cal_calc_o.constell_boundary_array[zi].DECp;
					Pixel_toRADEC = get_star_RADec_moved(new_pixel_RADEC,Precession_dRA,Precession_dDEC);
					
					draw_line_RADec(width/2,Pixel_fromRADEC,Pixel_toRADEC, can, pnt);
				}
  	        }		
		       
			//area 표시
  	        if(current_constellation_line != en_line_none )	{
  	        	pnt.setColor(Color.WHITE);
  	        	// The overhead view traces DEC 0 and DEC ±(90-|lat|) one degree of RA at a time,
  	        	// because declination circles are curves in that view.
  	        	if(current_center_point==Dcurrentposition){
  	        		for(int RA=0;RA<360;RA++){
	  					draw_line_RADec(width/2,RA,0,RA+1,0, can, pnt);
  	        			if(location_latitude>=0){
		  					draw_line_RADec(width/2,RA,90-location_latitude,RA+1,90-location_latitude, can, pnt);
		  					draw_line_RADec(width/2,RA,-90+location_latitude,RA+1,-90+location_latitude, can, pnt);
  	        			} else {
		  					draw_line_RADec(width/2,RA,90+location_latitude,RA+1,90+location_latitude, can, pnt);
		  					draw_line_RADec(width/2,RA,-90-location_latitude,RA+1,-90-location_latitude, can, pnt);
  	        			}
  	        		}
  	        	} else {
  	        		// In the pole views polar distance maps linearly to radius. A radius of
  	        		// |lat|/180*(width/2) is the declination circle |lat| from the centre pole,
  	        		// and (180-|lat|)/180 is the mirrored one. For latitude 37 and width 1000
  	        		// those radii are 102.8 and 397.2 pixels; width/4 is the equator and width/2
  	        		// the rim.
  	        		float rr;
					rr=(float) ((Math.abs(location_latitude)/180.0)*(width/2));
		  	        can.drawCircle(width/2,width/2,rr,pnt);
  	        		if(current_center_point==Dnorthpole){
  	        			if(location_latitude >= 0 ){
	  	        			rr=(float)(((180-location_latitude)/180.0)*(width/2));
			  	        	can.drawCircle(width/2,width/2,rr,pnt);
  	        			} else {
	  	        			rr=(float)(((180+location_latitude)/180.0)*(width/2));
			  	        	can.drawCircle(width/2,width/2,rr,pnt);
  	        			}
  	        		} else {
  	        			if(location_latitude >= 0 ){
	  	        			rr=(float)(((180-location_latitude)/180.0)*(width/2));
			  	        	can.drawCircle(width/2,width/2,rr,pnt);
  	        			} else {  	        				
	  	        			rr=(float)(((180+location_latitude)/180.0)*(width/2));
			  	        	can.drawCircle(width/2,width/2,rr,pnt);
  	        			}
  	        		}
		  	        can.drawCircle(width/2,width/2,width/4,pnt);
  	        	}
	  	        can.drawCircle(width/2,width/2,width/2,pnt);
				pnt.setTextSize(22);
			  	if(bmp_resolution_low == true)
			  		pnt.setTextSize(15);
			  	
			  	if(current_constellation_line == en_line_korea_western || current_constellation_line == en_line_western){
		            // Draws 24 hour labels ('0h' to '23h') at DEC 30 and -30, every 15 degrees,
		            // plus orange hour lines drawn like the ring meridians.
		            for(int rai=0;rai<24;rai++){
		            	double RA;	
		            	RA=rai*15;
						otxt=String.format("%dh",(int)RA/15);
		  	        	//NCP
						new_pixel_RADEC.RA=RA;
						new_pixel_RADEC.DEC=30;
		  	        	pnt.setColor(Color.GRAY);
		  	        	put_pixel_RADec(otxt,0,new_pixel_RADEC,width/2,(float) (RA),ALIGN_CENTER,ALIGN_CENTER,can, pnt);
		  	        	//SCP
						new_pixel_RADEC.DEC=-30;
		  	        	put_pixel_RADec(otxt,0,new_pixel_RADEC,width/2,(float) (RA),ALIGN_CENTER,ALIGN_CENTER,can, pnt);
		  	        	pnt.setARGB(255, 255, 128, 0);
		  	        	if(current_center_point==Dcurrentposition){
		  	        		if(location_latitude >= 0 ){
				  				for(int Dec=-90;Dec<90-location_latitude;Dec++)
			  	        			draw_line_RADec(width/2,RA,Dec,RA,Dec+1, can, pnt);
		  	        		} else {
				  				for(int Dec=(int)(-90-location_latitude);Dec<90;Dec++)
			  	        			draw_line_RADec(width/2,RA,Dec,RA,Dec+1, can, pnt);		  	        			
		  	        		}
		  	        	} else {  	        			
		  	        		if(current_center_point==Dnorthpole){
		  	        			if(location_latitude >= 0 )
		  	        				draw_line_RADec(width/2,RA,90-location_latitude,RA,-90, can, pnt);
		  	        			else
		  	        				draw_line_RADec(width/2,RA,90,RA,-90-location_latitude, can, pnt);	
		  	        		} else {
		  	        			if(location_latitude >= 0 )
		  	        				draw_line_RADec(width/2,RA,-90,RA,90-location_latitude, can, pnt);
		  	        			else
		  	        				draw_line_RADec(width/2,RA,90,RA,-90-location_latitude, can, pnt);	
		  	        		}
		  	        	}
		  	        }
			  	}
	  	    }
  	    	try {
				// The dynamic layers use start_time shifted through getdatebymin by
				// -(time_offset+540) minutes. print_image_info below still gets the unshifted
				// start_time.
				DrawPolarCoordinate_calc_draw(cal_calc_o.getdatebymin(-(time_offset+540), start_time),duration_min,width/2.0,width/2.0,
						width/2.0, can, pnt);
			} catch (CloneNotSupportedException e) {
				// A clone failure is only printed; the bitmap is still returned with the static
				// layers and the info text.
				e.printStackTrace();
			}
  	        // Runs last, so the title built by the draw step is the one printed.
  	        print_image_info(start_time,duration_min,width,height,can,pnt);			
		return bmskymap;
	}//DrawPolarCoordinate
	
	/**
	 * Maps heliocentric x,y to pixels with scale r/outline about (orig_x, orig_y), flips y for the
	 * canvas, and draws the label and dot in the body's colour. With outline 1.1*d, a point at x=d
	 * lands at orig_x + r/1.1, about 0.91r right of centre.
	 */
	void Heliocentric_calc_put_pixel_oribit(int Planet_no,double orig_x,double orig_y
			, double r, double outline, double x0, double y0, double dotsize,
			String text,double angle,int alignx, int aligny,Canvas can, Paint pnt){
		double xp1,yp1;

		xp1=orig_x+x0*r/outline;
		yp1=orig_y+-1.0*y0*r/outline;
		pixel_coord_xy p_xy=new pixel_coord_xy();
		p_xy.x=xp1;
		p_xy.y=yp1;
		pnt.setColor(cal_calc_o.planet_info_array[Planet_no].color);
		put_pixel_text(text,(float)dotsize,p_xy,angle,alignx,aligny, can, pnt);
	}
	/**
	 * Same mapping as above, applied to both ends of one orbit segment.
	 */
	void Heliocentric_calc_put_line_oribit(int Planet_no,double orig_x,double orig_y
			, double r, double outline, double x0, double y0, double x1, double y1,Canvas can, Paint pnt){
		double xp1,yp1,xp0,yp0;
		xp0=orig_x+x0*r/outline;
		yp0=orig_y+-1.0*y0*r/outline;
		xp1=orig_x+x1*r/outline;
		yp1=orig_y+-1.0*y1*r/outline;
		pnt.setColor(cal_calc_o.planet_info_array[Planet_no].color);
		can.drawLine((float)xp0, (float)yp0,(float)xp1, (float)yp1, pnt);
	}
	
	
	/**
	 * Draws two heliocentric panels from sampled positions. The outer panel is scaled to 1.1 times
	 * the mean distance of index 8 and centred at (orig_x, orig_y); the inner one is scaled to
	 * index 4's distance, centred at (orig_x, 3*orig_y), and used only for indexes below 5. Tracks
	 * are drawn during the interval and labels at the final sample, followed by event lines and
	 * the title.
	 */
	public void Heliocentric_calc_draw(cal_calculation.date_cal start_time,int duration_min,double orig_x,double orig_y, double r, 
			Canvas can,Paint pnt) throws CloneNotSupportedException {
		int tmin,tmin_add;
		double earth_x=0,earth_y=0;
		double planet_x,planet_y,planet_x0,planet_y0,planet_lat;
		double planet_x1,planet_y1,planet_x2,planet_y2;
		cal_calculation.date_cal current_time;
		cal_calculation.date_cal draw_earler_time,draw_later_time;
		String infost;
		String otxt;
		boolean event_recalc;
		int event_result_count;
		int align;
		
		
		current_time=cal_calc_o.getdatebymin(duration_min*(-1), start_time);
		int draw_duration;
		if(duration_min<0){
			draw_earler_time=current_time;
			draw_later_time=start_time;
			draw_duration=duration_min*(-1);
		} else {
			draw_earler_time=start_time;
			draw_later_time=current_time;
			draw_duration=duration_min;
		}
		
		event_recalc=false;
		// Same stale-cache test as the sky chart. When the cache is current, the event check below
		// never runs.
		if(cal_calc_o.is_same_to_last_check(start_time,duration_min)==false){
			event_recalc=true;
		}
		if(event_recalc==true){
			cal_calc_o.event_result_count=0;
			cal_calc_o.event_result_count_over=false;
			cal_calc_o.check_planet_event_init_requrie=true;
		}
		// Same three-slot rotation and power-of-two stepping as DrawPolarCoordinate_calc_draw,
		// except that here the event check also runs on the first sample.
		int prev=cal_calc_o.prev_1;
		tmin=0;
		int remain_duration = draw_duration+1;
		while(true)			{
			if(tmin>draw_duration) break;
			current_time=cal_calc_o.getdatebymin(tmin*(-1), draw_earler_time);
			cal_calc_o.get_calc_current_planet_position(current_time);
			for(int i=0;i<9;i++){
				cal_calc_o.planet_position[i][1] = (cal_calculation.calc_planet_position)cal_calc_o.calc_planet_position_array[i].clone();
				if(tmin==0){
					cal_calc_o.planet_position[i][0] = (cal_calculation.calc_planet_position) cal_calc_o.calc_planet_position_array[i].clone();
					cal_calc_o.planet_position[i][prev] = (cal_calculation.calc_planet_position) cal_calc_o.calc_planet_position_array[i].clone();
				}
			}
			for(int i=0;i<9;i++){
				planet_lat=cal_calc_o.planet_position[i][1].planet_lat;
			   	planet_x=cal_calc_o.planet_position[i][1].planet_x;
			   	planet_y=cal_calc_o.planet_position[i][1].planet_y;
			   	String Name_Planet;
			   	// Negating index 0's coordinates gives Earth's place around the sun. earth_x and
			   	// earth_y keep that place for the index 1 marker drawn later in the same pass.
			   	if(i==0){//태양 좌표 지구 좌표로 수정
			   		planet_x=-planet_x;
			   		planet_y=-planet_y;
			   		earth_x=planet_x;
			   		earth_y=planet_y;
			   		Name_Planet="지구";
			   		if(cal2000_o.lang_mode==cal2000_o.T_English)
				   		Name_Planet="Earth";
			   	} else {
			   		Name_Planet=cal_calc_o.planet_info_array[i].Name_Kor;
			   		if(cal2000_o.lang_mode==cal2000_o.T_English)
				   		Name_Planet=cal_calc_o.planet_info_array[i].Name_Eng;
			   	}			   
			   	// Before the final sample, each checked body except index 1 adds a segment from
			   	// slot 0 to slot 1. At the final sample, or when the duration is 0, labels are
			   	// drawn instead.
			   	if(duration_min!=0 && draw_duration!=tmin){
				   	if(i!=1 && cal_calc_o.bool_Planet_name_check[i] == true){
					    double outline;
					    outline=cal_calc_o.planet_info_array[8].mean_distance*1.1;
					    planet_x0=cal_calc_o.planet_position[i][0].planet_x;
					    planet_y0=cal_calc_o.planet_position[i][0].planet_y;
					    if(i==0){
					    	planet_x0=-planet_x0;
					    	planet_y0=-planet_y0;
					    }
					    Heliocentric_calc_put_line_oribit(i,orig_x,orig_y,r,outline,planet_x0,planet_y0,planet_x,planet_y, can, pnt);
					    if(i<5) {
					    	outline=cal_calc_o.planet_info_array[4].mean_distance*1.1;
					    	Heliocentric_calc_put_line_oribit(i,orig_x,orig_y*3,r,outline,planet_x0,planet_y0,planet_x,planet_y, can, pnt);
					    }
				   	}
			   	} else {
	    			pnt.setTextSize(40);
	    		  	if(bmp_resolution_low == true)
	    		  		pnt.setTextSize(20);
				   	double outline;
				
				   	align=ALIGN_LEFT;
				   	// Points with positive x get right-aligned labels and the rest left-aligned,
				   	// so text extends toward the centre.
				   	if(planet_x>0) align=ALIGN_RIGHT;
	    			outline=cal_calc_o.planet_info_array[8].mean_distance*1.1;
				   	// Index 1 is not placed by its own coordinates. A 5-pixel tick is drawn at
				   	// Earth's inner-panel position, pointing toward the centre and turned by the
				   	// RAMDA difference between indexes 0 and 1.
				   	if(i==1) {
					   	pnt.setColor(cal_calc_o.planet_info_array[i].color);
				   		outline=cal_calc_o.planet_info_array[4].mean_distance*1.1;
				   		double xp1,yp1;
				   		xp1=orig_x+earth_x*r/outline;
				   		yp1=3*orig_y+-1.0*earth_y*r/outline;
				   		double angle=Math.atan2(yp1-3*orig_y,xp1-orig_x)*180/M_PI-180;
				   		angle=angle+(cal_calc_o.planet_position[0][1].RAMDA - cal_calc_o.planet_position[1][1].RAMDA);
				   		pixel_coord_xy p_xy=new pixel_coord_xy();
				   		p_xy.x=5*Math.cos(-angle*M_PI/180)+xp1;
				   		p_xy.y=yp1-5.0*Math.sin(-angle*M_PI/180);
				   		can.drawLine((float)p_xy.x,(float)p_xy.y,(float)xp1,(float)yp1 ,pnt);
				   	} else
		    		if(i<5){
		    			pnt.setTextSize(15);
		    			if(bmp_resolution_low == true)
		    				pnt.setTextSize(10);
					   	pnt.setColor(cal_calc_o.planet_info_array[i].color);
					   	Heliocentric_calc_put_pixel_oribit(i,orig_x,orig_y,r,outline,planet_x,planet_y,2,Name_Planet,0,align,ALIGN_BOTTOM,can,pnt);
					    outline=cal_calc_o.planet_info_array[4].mean_distance*1.1;
			    		pnt.setTextSize(40);
				  	  	if(bmp_resolution_low == true)
				  	  		pnt.setTextSize(20);
					   	Heliocentric_calc_put_pixel_oribit(i,orig_x,orig_y*3,r,outline,planet_x,planet_y,4,Name_Planet,0,align,ALIGN_BOTTOM,can,pnt);
		    			pnt.setTextSize(15);
					  	if(bmp_resolution_low == true)
					  		pnt.setTextSize(10);
					   	//planet_latitude text
					   	otxt=String.format(" β=%2.3f˚ ",planet_lat);
					   	Heliocentric_calc_put_pixel_oribit(i,orig_x,orig_y*3,r,outline,planet_x,planet_y,3,otxt,0,align,ALIGN_TOP,can,pnt);					    
		    		} else {
					   	pnt.setColor(cal_calc_o.planet_info_array[i].color);
					   	Heliocentric_calc_put_pixel_oribit(i,orig_x,orig_y,r,outline,planet_x,planet_y,3,Name_Planet,0,align,ALIGN_BOTTOM,can,pnt);
		    			pnt.setTextSize(15);
					  	if(bmp_resolution_low == true)
					  		pnt.setTextSize(10);
					   	//planet_latitude text
					   	otxt=String.format(" β=%2.3f˚ ",planet_lat);
					   	Heliocentric_calc_put_pixel_oribit(i,orig_x,orig_y,r,outline,planet_x,planet_y,3,otxt,0,align,ALIGN_TOP,can,pnt);					    
	    		   	}
			   	}
			}
			
			// Reset before every event check, which here includes the first sample.
			depth_count=0;
			if(event_recalc == true){
				cal_calc_o.execute_cal_calculation_check_planet_event(0);
			}	
			
			for(int i=0;i<9;i++){
				cal_calc_o.planet_position[i][prev]=(cal_calculation.calc_planet_position)cal_calc_o.planet_position[i][0].clone();
				cal_calc_o.planet_position[i][0]=(cal_calculation.calc_planet_position)cal_calc_o.planet_position[i][1].clone();						
			}
			if(remain_duration>512) tmin_add=512;
		    else
			if(remain_duration>256) tmin_add=256;
		    else
		    if(remain_duration>128) tmin_add=128;
		    else
		    if(remain_duration>64) tmin_add=64;
		    else
		    if(remain_duration>32) tmin_add=32;
		    else
		    if(remain_duration>16) tmin_add=16;
		    else
		    if(remain_duration>8) tmin_add=8;
		    else
		    if(remain_duration>4) tmin_add=4;
		    else
		    	tmin_add=1;
			tmin+=tmin_add;
			remain_duration-=tmin_add;
			// tmin_add never exceeds remain_duration, so this does not fire; the loop ends at the
			// tmin>draw_duration test, after a last sample at draw_duration.
			if (remain_duration < 0) break;
		}
		event_result_count=0;
		
		if(duration_min!=0)
			event_result_count=cal_calc_o.get_check_planet_event_result();
		int planet_no2,planet_no1,planet_no0;
		double angle;
		if(event_result_count!=0){
			for(int i=0;i<event_result_count;i++){
				planet_no0=0;
				planet_no1=cal_calc_o.planet_event_result_planet1[i];
				planet_no2=cal_calc_o.planet_event_result_planet2[i];
				if(cal_calc_o.bool_Planet_name_check[planet_no1]==true &&
				        cal_calc_o.bool_Planet_name_check[planet_no2]==true){
					align=ALIGN_LEFT;
					pnt.setTextSize(15);
			  	  	if(bmp_resolution_low == true)
			  	  		pnt.setTextSize(10);
			  		planet_x0=-1.0*cal_calc_o.planet_event_result_position[i][planet_no0].planet_x;
			  		planet_y0=-1.0*cal_calc_o.planet_event_result_position[i][planet_no0].planet_y;				  		
					// Skips events whose first body has index 0 or 1, or whose second has index 1.
					// Earth's position is taken from the event's own snapshot, not from the last
					// sample.
					if(planet_no1<=1) continue;
					if(planet_no2==1) continue;
			  		
				   	planet_x1=cal_calc_o.planet_event_result_position[i][planet_no1].planet_x;
				   	planet_y1=cal_calc_o.planet_event_result_position[i][planet_no1].planet_y;
				   	planet_x2=cal_calc_o.planet_event_result_position[i][planet_no2].planet_x;
				   	planet_y2=cal_calc_o.planet_event_result_position[i][planet_no2].planet_y;
			   		if(planet_no2==0){			   			
			   				planet_x2=-1.0*planet_x2;
			   				planet_y2=-1.0*planet_y2;
			   		}
				   	// The text angle follows the line from the second body to the first. Angles
				   	// below -90 are turned by 180 and right-aligned so the text is not upside
				   	// down.
				   	angle =Math.atan2(planet_x1-planet_x2,planet_y1-planet_y2)*180/M_PI - 90;
				   	if(angle>270 || angle<-90){
				   		align=ALIGN_RIGHT;
				   		angle=cal_calc_o.degreelow(angle-180);
				   	}	
				   	// For indexes 4 and 8 the side is chosen by x compared with -0.8 of the mean
				   	// distance instead.
				   	if(planet_no1==4 || planet_no1==8){
				   		if(planet_x1 < -0.8*cal_calc_o.planet_info_array[planet_no1].mean_distance) align=ALIGN_LEFT;
				   		if(planet_x1 > -0.8*cal_calc_o.planet_info_array[planet_no1].mean_distance) align=ALIGN_RIGHT;
				   	}
				   	infost=String.format("%s %s %s %s",
				   			cal_calc_o.get_string_time_local(cal_calc_o.planet_event_result_position[i][0].time,time_offset),
				   			cal_calc_o.get_Planet_event_string(i),
				   			cal_calc_o.planet_info_array[planet_no1].Name_Kor,
				   			cal_calc_o.planet_info_array[planet_no2].Name_Kor);
				   	if(cal2000_o.lang_mode==cal2000_o.T_English){
				   		infost=String.format("%s %s %s %s",
				   				cal_calc_o.get_string_time_local(cal_calc_o.planet_event_result_position[i][0].time,time_offset),
				   				cal_calc_o.get_Planet_event_string(i),
				   				cal_calc_o.planet_info_array[planet_no1].Name_Eng,
				   				cal_calc_o.planet_info_array[planet_no2].Name_Eng);
				   	}
				  	double outline;
				   	outline=cal_calc_o.planet_info_array[8].mean_distance*1.1;
				   	pnt.setColor(cal_calc_o.planet_info_array[planet_no1].color);
				   	// Draws a line from Earth to the first body in the outer panel. The event text
				   	// there is added only for indexes above 4, and conjunctions also get a dot at
				   	// the second body.
				   	Heliocentric_calc_put_line_oribit(planet_no1,orig_x,orig_y,r,outline,planet_x0,planet_y0,planet_x1,planet_y1, can, pnt);
				   	if(planet_no1>4 &&
				   	cal_calc_o.planet_event_result[i]==cal_calc_o.en_planet_conjunction)
				   		Heliocentric_calc_put_pixel_oribit(planet_no1,orig_x,orig_y,r,outline,
				   			planet_x2,planet_y2,2, "", angle,align,ALIGN_TOP,can,pnt);
					if(planet_no1>4){
						pnt.setTextSize(15);
				  	  	if(bmp_resolution_low == true)
				  	  		pnt.setTextSize(10);
				   		Heliocentric_calc_put_pixel_oribit(planet_no1,orig_x,orig_y,r,outline,
				   				planet_x1,planet_y1,2, infost, angle,align,ALIGN_TOP,can,pnt);
				   	}
				   	//접선 결과 라인/치
		    		if(planet_no1<5){
			    		// Indexes below 5 get the same line in the inner panel.
			    		// en_inferior_conjuinction adds a line from Earth to the centre, and
			    		// en_planet_conjunction adds a dot and a line to the second body.
			    		outline=cal_calc_o.planet_info_array[4].mean_distance*1.1;
			    		Heliocentric_calc_put_line_oribit(planet_no1,orig_x,orig_y*3,r,outline,planet_x0,planet_y0,planet_x1,planet_y1, can, pnt);
				    	if(cal_calc_o.planet_event_result[i]==cal_calc_o.en_inferior_conjuinction){
			    			Heliocentric_calc_put_line_oribit(planet_no1,orig_x,orig_y*3,r,outline,planet_x0,planet_y0,0,0, can, pnt);
				    	}
						pnt.setTextSize(15);
				  	  	if(bmp_resolution_low == true)
				  	  		pnt.setTextSize(10);
				   		Heliocentric_calc_put_pixel_oribit(planet_no1,orig_x,orig_y*3,r,outline,
				   				planet_x1,planet_y1,2, infost, angle,align,ALIGN_TOP,can,pnt);
				   		if(cal_calc_o.planet_event_result[i]==cal_calc_o.en_planet_conjunction){
				   			Heliocentric_calc_put_pixel_oribit(planet_no1,orig_x,orig_y*3,r,outline,
					   				planet_x2,planet_y2,2, "", angle,align,ALIGN_TOP,can,pnt);
				    		Heliocentric_calc_put_line_oribit(planet_no1,orig_x,orig_y*3,r,outline,planet_x2,planet_y2,planet_x1,planet_y1, can, pnt);
		    			}						
		    		}					    
				}
			} 
		}	
			
		if(duration_min!=0){
			if(duration_min<0){
				draw_later_time=draw_earler_time;
			}
			// Like the sky chart, a negative duration shows draw_earler_time as the other end, so
			// both times and both lunar texts cover the two ends of the interval.
			sttitleimageview = String.format("%s (%d min) %s\n%s                                %s",
					cal_calc_o.get_string_time_local(start_time,time_offset),
					duration_min,
					cal_calc_o.get_string_time_local(draw_later_time,time_offset),
					cal_calc_o.get_lunar_date_moon_age(start_time,false),
					cal_calc_o.get_lunar_date_moon_age(draw_later_time,false) 
			);			
		} else {
			sttitleimageview = String.format("%s %s",
					cal_calc_o.get_string_time_local(start_time,time_offset),
					cal_calc_o.get_lunar_date_moon_age(start_time,false) 
			);					
		}
	}

	/**
	 * Builds the orbit diagram. White circles mark mean distances in the outer panel (centre
	 * height/4) and, for indexes below 5, in the inner panel (centre 3*height/4), with a box
	 * linking index 4's orbit in both panels and 24 labelled marks on Earth's inner orbit.
	 * Heliocentric_calc_draw then places bodies at width/2 and 3*width/2, so the layers line up
	 * only when height is twice width.
	 */
	public Bitmap get_image_Heliocentirc(cal_calculation.date_cal start_time,int duration_min,int width,int height){
	    Bitmap bmskymap;
		bmskymap=Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565);
	    Canvas can=new Canvas(bmskymap);
        Paint pnt=new Paint();
        can.drawColor(Color.BLACK);
	    pnt.setColor(Color.WHITE);
	    pnt.setStyle(Style.STROKE);
		can.drawLine(width/2,height/4-10,width/2,(float)(height/4.0+10.0),pnt);
		can.drawLine(width/2-10,height/4,width/2+10,(float)(height/4.0),pnt);
		can.drawLine(width/2,height*3/4-10,width/2,(float)(height*3/4.0+10.0),pnt);
		can.drawLine(width/2-10,height*3/4,width/2+10,height*3/4,pnt);
		pixel_coord_xy center_xy,p_xy;
		center_xy=new pixel_coord_xy();
		p_xy=new pixel_coord_xy();
		center_xy.x=width/2;
		center_xy.y=height/4;
		// Zeroed so DrawTxt rotates text only by the angle each call gives.
		ref_shift_lon=0;
		double outline,radius0,r;
		float MarR;
		// Index 1 has no orbit circle.
		for(int i=0;i<9;i++) {
			if(i==1) continue;
			outline=cal_calc_o.planet_info_array[8].mean_distance*1.1;
			radius0=cal_calc_o.planet_info_array[i].mean_distance;
			// The radius is the mean distance over 1.1 times index 8's, times width/2, so index 8
			// itself lands at 1/1.1, about 0.91 of the half-width.
			r=radius0/outline*(width/2);
			MarR=(float)r;
			pnt.setColor(Color.WHITE);
			can.drawCircle((float)center_xy.x, (float)center_xy.y, (float)r, pnt);
			pnt.setTextSize(20);
	  	  	if(bmp_resolution_low == true)
	  	  		pnt.setTextSize(15);
			// Distance labels appear under the circles of indexes 5 to 7, with index 8's label
			// added during the i==7 pass.
			if(i<8 && i>4){
				String otxt;
				otxt=String.format("%s평균거리%2.3fAU",cal_calc_o.planet_info_array[i].Name_Kor,cal_calc_o.planet_info_array[i].mean_distance);
				if(cal2000_o.lang_mode==cal2000_o.T_English){
					otxt=String.format("%s average radius %2.3fAU",cal_calc_o.planet_info_array[i].Name_Eng,cal_calc_o.planet_info_array[i].mean_distance);
				}
				pnt.setColor(cal_calc_o.planet_info_array[i].color);
				p_xy.x=center_xy.x;
				p_xy.y=center_xy.y+r;
			   	put_pixel_text(otxt,0,p_xy,0,ALIGN_CENTER,ALIGN_TOP,can,pnt);
				if(i==7){
					radius0=cal_calc_o.planet_info_array[i+1].mean_distance;
					r=radius0/outline*(width/2);
					otxt=String.format("%s평균거리%2.3fAU",cal_calc_o.planet_info_array[i+1].Name_Kor,cal_calc_o.planet_info_array[i+1].mean_distance);
					if(cal2000_o.lang_mode==cal2000_o.T_English){
						otxt=String.format("%s average radius %2.3fAU",cal_calc_o.planet_info_array[i+1].Name_Eng,cal_calc_o.planet_info_array[i+1].mean_distance);
					}
					pnt.setColor(cal_calc_o.planet_info_array[i+1].color);
					p_xy.x=center_xy.x;
					p_xy.y=center_xy.y+r;
				   	put_pixel_text(otxt,0,p_xy,0,ALIGN_CENTER,ALIGN_TOP,can,pnt);
				}
			}
			// The inner-panel radius uses index 4's distance as the scale and overwrites r. The
			// i==4 box below therefore uses MarR for the outer circle and r for the inner one.
			if(i<5){
				outline=cal_calc_o.planet_info_array[4].mean_distance*1.1;//Mars
				r=radius0/outline*(width/2);
				pnt.setColor(Color.WHITE);
				can.drawCircle((float)center_xy.x, (float)center_xy.y+height/2, (float)r, pnt);
				String otxt;
				otxt=String.format("%s평균거리%2.3fAU",cal_calc_o.planet_info_array[i].Name_Kor,cal_calc_o.planet_info_array[i].mean_distance);
				if(cal2000_o.lang_mode==cal2000_o.T_English){
					otxt=String.format("%s average radius %2.3fAU",cal_calc_o.planet_info_array[i].Name_Eng,cal_calc_o.planet_info_array[i].mean_distance);
				}
				if(i==0){
					otxt=String.format("%s평균거리%2.3fAU","지구",cal_calc_o.planet_info_array[i].mean_distance);					
					if(cal2000_o.lang_mode==cal2000_o.T_English){
						otxt=String.format("%s average radius %2.3fAU","Earth",cal_calc_o.planet_info_array[i].mean_distance);
					}					
				}
				pnt.setColor(cal_calc_o.planet_info_array[i].color);
				p_xy.x=center_xy.x;
				p_xy.y=center_xy.y+r+height/2;
			   	put_pixel_text(otxt,0,p_xy,0,ALIGN_CENTER,ALIGN_TOP,can,pnt);
			}
			// Draws a square around index 4's orbit in each panel, joined corner to corner by four
			// lines that tie the inner panel to the outer one. SUN is written at the inner centre
			// with a 15-pixel dot.
			if(i==4){
				pnt.setColor(Color.WHITE);
				can.drawRect((float)(center_xy.x-MarR),(float)(center_xy.y-MarR),(float)(center_xy.x+MarR),(float)(center_xy.y+MarR),pnt);
				can.drawRect((float)(center_xy.x-r),(float)(center_xy.y+height/2-r),(float)(center_xy.x+r),(float)(center_xy.y+height/2+r),pnt);
				can.drawLine((float)(center_xy.x-MarR),(float)(center_xy.y-MarR),(float)(center_xy.x-r),(float)(center_xy.y+height/2-r),pnt);
				can.drawLine((float)(center_xy.x+MarR),(float)(center_xy.y+MarR),(float)(center_xy.x+r),(float)(center_xy.y+height/2+r),pnt);
				can.drawLine((float)(center_xy.x+MarR),(float)(center_xy.y-MarR),(float)(center_xy.x+r),(float)(center_xy.y+height/2-r),pnt);
				can.drawLine((float)(center_xy.x-MarR),(float)(center_xy.y+MarR),(float)(center_xy.x-r),(float)(center_xy.y+height/2+r),pnt);
				pnt.setColor(cal_calc_o.planet_info_array[0].color);
				String otxt;
				if(cal2000_o.lang_mode==cal2000_o.T_English)
					otxt="SUN";
				else
					otxt="태양";
				pnt.setTextSize(40);
		  	  	if(bmp_resolution_low == true)
		  	  		pnt.setTextSize(20);
				p_xy.x=center_xy.x;
				p_xy.y=center_xy.y+height/2;
			   	put_pixel_text(otxt,15,p_xy,0,ALIGN_CENTER,ALIGN_BOTTOM,can,pnt);
			}			
		}
		for(int i=0;i<24;i++){
			outline=cal_calc_o.planet_info_array[4].mean_distance*1.1;//Mars
			radius0=cal_calc_o.planet_info_array[0].mean_distance;
			r=radius0/outline*(width/2);
			// Marks every 15 degrees on Earth's inner orbit. The -1.0 factors put 0 degrees left
			// of the centre and 90 degrees below it.
			p_xy.x=-1.0*r*Math.cos(i*15*-1*M_PI/180)+center_xy.x;
			p_xy.y=-1.0*r*Math.sin(i*15*-1*M_PI/180)+center_xy.y+height/2;
			// Solar-term labels (monthst starts at 立春) are offset by three, so 春分 labels i=0;
			// the index wraps at 24.
			int j=i+3;
			if(j>23) j=j-24;
			pnt.setColor(Color.WHITE);
			pnt.setTextSize(20);
	  	  	if(bmp_resolution_low == true)
	  	  		pnt.setTextSize(15);
			String otxt;
			otxt=String.format("%s %d",cal_calc_o.monthst[j],i*15);
			put_pixel_text(otxt,3,p_xy,0,ALIGN_CENTER,ALIGN_BOTTOM,can,pnt);
		}
	    try {
			// Same draw-time shift as the sky chart. The outer panel is centred at (width/2,
			// width/2) and the inner one at 3*width/2.
			Heliocentric_calc_draw(cal_calc_o.getdatebymin(-(time_offset+540), start_time),duration_min,width/2.0,width/2.0,
					width/2.0, can, pnt);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	    // Runs after the draw step, so the title it prints is the one Heliocentric_calc_draw just
	    // built.
	    print_image_info(start_time,duration_min,width,height,can,pnt);						
		return bmskymap;
	}
}
