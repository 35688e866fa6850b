package com.ralrazo.cal20000;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

public class cal20000 extends Activity {
  private float[] matrix_value = new float[9];

  private int imageWidth;
  private int imageHeight;
  private int scaledImageWidth;
  private int scaledImageHeight;
  int device_pixel_width,device_pixel_height;
  int current_view_mode;
	int time_offset;
	int PolarCoordinateViewSize;
  int mode_hv; // 모니터의 가로 세로 모드에 따라 1 또는 0이 된다.

  float last_scale; /// 마지막 확대 크기

  // 3개 영역의 산출데이터를 출력하도록 하고 최신 시간 기준값도 가지고 있다.
	public cal_calculation cal_calc_o;
  image_process image_pro_o; // 별, 행성, 실시간 이벤트 Class
  TextView cross_hair_info;
  TextView crosshair_string;
  int lang_mode; // 언어 모드
  int T_English=1;
  String st_current;
  
  private void changeMatrixValue(Matrix matrix_org,ImageView imageView)
  {
      // 제일 아래로 내려가는 경우를 방지한다.
      //실제 매트릭스에서 배율값과 이동값을 구해냄
      matrix_org.getValues(matrix_value);
      // Keeps the right and bottom edges from moving inside the screen. The lowest allowed offset
      // is screen size minus scaled size, e.g. 1080 - 4000 = -2920.
      if (matrix_value[Matrix.MTRANS_X] < device_pixel_width-scaledImageWidth ) matrix_value[Matrix.MTRANS_X] = device_pixel_width-scaledImageWidth;     
      if (matrix_value[Matrix.MTRANS_Y] < device_pixel_height-scaledImageHeight ) matrix_value[Matrix.MTRANS_Y] = device_pixel_height-scaledImageHeight;
      //////////////// 제일 윗쪽 영역으로 들어가는 것을 방지한다. //////////////
      if (matrix_value[Matrix.MTRANS_X] > 0 ) matrix_value[Matrix.MTRANS_X]=0.0f;
      if (matrix_value[Matrix.MTRANS_Y] > 0 ) matrix_value[Matrix.MTRANS_Y]=0.0f;
      
      // X와 Y 편집배율이 16을 초과한는 경우
      if ((matrix_value[Matrix.MSCALE_X] > 16.0f) || (matrix_value[Matrix.MSCALE_Y] > 16.0f))
      {
        // If either axis goes over 16, both axes are set to 16, which also makes the scale uniform
        // again.
        matrix_value[Matrix.MSCALE_X] = 16.0f;
        matrix_value[Matrix.MSCALE_Y] = 16.0f;        
      }
      // An image that already fits on screen only gets a lower limit of 1 on each axis.
      if ( (imageWidth <= device_pixel_width) && (imageHeight <= device_pixel_height)) // 원본 이미지가 작은 경우 최소 1배 와 최대 16배 확대로 제한한다.
      {
        // 최소 1배 확대로 제한한다.
        if (matrix_value[Matrix.MSCALE_X] < 1.0f) matrix_value[Matrix.MSCALE_X] = 1.0f;
        if (matrix_value[Matrix.MSCALE_Y] < 1.0f) matrix_value[Matrix.MSCALE_Y] = 1.0f;        
      }
      else
      { // 이경우 스캔된게 대부분 화면보다 큰 경우 먼저 원래 전체 영역이 전체화면에 나오도록 1배가 되게 한다.
        // Which dimension decides a reset to the fitted view depends on mode_hv and
        // current_view_mode. The test uses the stored scaled sizes, not the scale just clamped.
        if (mode_hv==1)
        {
          if (current_view_mode==1)
          {  // 가로가 넘 짧은 경우에는 기본 1배 즉 가로크기가 가장 크게 보이도록 한다.
            if (scaledImageWidth < device_pixel_width ) setImageFitOnView();
          }
          else
          {  // 가로가 넘 짧은 경우에는 기본 1배 즉 세로 크기가 가장 세로사이즈로 크게 보이도록 한다.
            if (scaledImageHeight < device_pixel_height ) setImageFitOnView();
          }
        }
        else
        {
          if (current_view_mode==1)
          { // 세로가 넘 짧으면 전체 세로 꽉차게 가장 크게 보이도록 한하. 기본 1배 한다.
            if (scaledImageHeight < device_pixel_height ) setImageFitOnView();
          }
          else
          { // 세로가 넘 짧은 경우에는 기본 1배 즉 세로 크기가 가장 세로사이즈로 크게 보이도록 한다.
            if (scaledImageWidth < device_pixel_width ) setImageFitOnView();
          }
        }
      }
      // Records the Y scale after all clamping. The values are written back only after setCenter
      // has run.
      last_scale=matrix_value[Matrix.MSCALE_Y];
      setCenter(); // 중앙에 오도록 하여주기 위하여 좌표를 구해야만 한다
      
      //보정된 배율 및 위치를 다시 적용
      matrix_org.setValues(matrix_value);
      imageView.setImageMatrix(matrix_org);            
  }
  
  /** Determine the space between the first two fingers */
  private float spacing(MotionEvent event) {
     // Needs at least two pointers in the event. Example: fingers at (0,0) and (3,4) give 5.
     float x = event.getX(0) - event.getX(1);
     float y = event.getY(0) - event.getY(1);
     return FloatMath.sqrt(x * x + y * y);
  }

  /** Calculate the mid point of the first two fingers */
  private void midPoint(PointF point, MotionEvent event) {
     // Example: (100,200) and (300,400) give (200,300).
     float x = event.getX(0) + event.getX(1);
     float y = event.getY(0) + event.getY(1);
     point.set(x / 2, y / 2);
  }
  
  float last_ab_x,last_ab_y;
  public void check_cross_hair_coord_info()
  {
    if (current_view_mode==1)
    {
      // Screen centre mapped into image pixels as (half screen minus translation) divided by
      // scale, then moved by half the polar view so the origin is the view centre. Both halvings
      // are integer divisions. Example: width 1080, trans -460, scale 2, view 1000 gives 270 + 230
      // - 500 = 0.
      float absolute_x = device_pixel_width/2/matrix_value[Matrix.MSCALE_X] - matrix_value[Matrix.MTRANS_X]/matrix_value[Matrix.MSCALE_X] -PolarCoordinateViewSize/2;
      float absolute_y = device_pixel_height/2/matrix_value[Matrix.MSCALE_Y] - matrix_value[Matrix.MTRANS_Y]/matrix_value[Matrix.MSCALE_Y] -PolarCoordinateViewSize/2;
      last_ab_x=absolute_x;
      last_ab_y=absolute_y;
      image_process.pixel_coord_RADEC fixed_RD;
      fixed_RD = image_pro_o.new pixel_coord_RADEC();
      fixed_RD=get_RADec_from_XY(absolute_x,absolute_y,PolarCoordinateViewSize/2);
      position_star_planet_check(fixed_RD,absolute_x,absolute_y);// 항성 행성을 찾아서 화면에 출력....
      /////////////////////////////////////////////////////////////////////////  
      crosshair_string.setText("");
      // The coordinate line is shown only when DEC lies strictly between -100 and 100; otherwise
      // it stays empty.
      if ((fixed_RD.DEC<100.0)&&(fixed_RD.DEC>-100.0))
      {
        String otxt=String.format("%s,%s\n",cal_calc_o.get_string_lonhms_degree((float)fixed_RD.RA),cal_calc_o.get_string_latdms_degree((float)fixed_RD.DEC));
        crosshair_string.setText(otxt);
      }
    }
  }
  
	/**
	 * Checks three things in turn: the brightest star within 3 pixels, the first planet event
	 * within 0.5, then the first planet within 0.3. Each match overwrites otxt, so a planet beats
	 * an event and an event beats a star.
	 */
	public void position_star_planet_check(image_process.pixel_coord_RADEC fixed_RD, float coord_x,float coord_y)
	{
    String otxt="";
	  // Starting at 10.0 means only stars with a smaller magnitude can be picked. Among several
	  // inside the box the brightest wins, and on a tie the first one is kept.
	  double star_mag=10.0;
    int star_no=0;
    int constel_name_no;
    
    // 실제적으로 현재 손가락이 가리키는 좌표를 중심으로 하여서 검사가 필요하다. 
    image_process.pixel_coord_RADEC curStar_RADEC = image_pro_o.new pixel_coord_RADEC();
    image_process.pixel_coord_RADEC foundStar_RADEC = image_pro_o.new pixel_coord_RADEC();
    cal_calculation.LambdaBeta_from_RADEC curStar_LambdaBeta = cal_calc_o.new LambdaBeta_from_RADEC();
    curStar_LambdaBeta.Lambda=0.0;
    curStar_LambdaBeta.Beta=0.0;
    
    
    for (int i=0;i<cal_calc_o.star_catalog_count;i++)
    {
      // A square test of 3 pixels per axis, not a circle. Adding back half the view size puts the
      // crosshair in the same frame as star_xy.
      if ((Math.abs((PolarCoordinateViewSize/2+coord_x)-cal_calc_o.star_xy[i][0])<3.0)&&
          (Math.abs((PolarCoordinateViewSize/2+coord_y)-cal_calc_o.star_xy[i][1])<3.0))
      {
        // 가장밝은 것만 남겨야 함.
        if (star_mag>cal_calc_o.star_catalog_array[i].visual_mag)
        {
          star_no=i;
          star_mag=cal_calc_o.star_catalog_array[i].visual_mag;
          curStar_RADEC=image_pro_o.get_star_lon_lat(star_no,true); 
        }
      }
    }
    if (star_no!=0) // 별이 잡혔으면...
    {
      foundStar_RADEC=image_pro_o.get_star_lon_lat(star_no,false);
      // 89 marks "no match". Only the first 88 names are searched, and the first exact match ends
      // the search.
      constel_name_no= 89; // 별자리
      for (int i=0;i<88;i++)
      {
        if (cal_calc_o.star_catalog_array[star_no].Constellation.equals(cal_calc_o.constell_name_array[i].NAME))
        {
          constel_name_no=i;
          break;
        }
      }
      String Constel_name_found="";
      if (constel_name_no!=89) Constel_name_found=String.format("%s %s자리",cal_calc_o.constell_name_array[constel_name_no].NAME_ENG,cal_calc_o.constell_name_array[constel_name_no].NAME_KOR);
      
      String st_easter="";
      if (cal_calc_o.star_catalog_array[star_no].su28_number!=0)
      {
        // With a total of 1, the "no/total" part is left out of the label.
        if (cal_calc_o.star_catalog_array[star_no].su28_star_total!=1)
        {
          st_easter=String.format("%s%d %s%d/%d %s %s",cal_calc_o.st_name_3_28[cal_calc_o.star_catalog_array[star_no].su28_number],cal_calc_o.star_catalog_array[star_no].su28_order,cal_calc_o.star_catalog_array[star_no].Name_Group,cal_calc_o.star_catalog_array[star_no].su28_star_no,cal_calc_o.star_catalog_array[star_no].su28_star_total,cal_calc_o.star_catalog_array[star_no].Name_Kor,cal_calc_o.star_catalog_array[star_no].Name_China);
        }
        else
        {
          st_easter=String.format("%s%d %s %s %s",cal_calc_o.st_name_3_28[cal_calc_o.star_catalog_array[star_no].su28_number],cal_calc_o.star_catalog_array[star_no].su28_order,cal_calc_o.star_catalog_array[star_no].Name_Group,cal_calc_o.star_catalog_array[star_no].Name_Kor,cal_calc_o.star_catalog_array[star_no].Name_China);
        }
      }
      curStar_LambdaBeta=cal_calc_o.get_LamdaBeta_from_RADEC(curStar_RADEC.RA,curStar_RADEC.DEC,cal_calc_o.g_earth_ecl);
      otxt=String.format("NO=%d MAG=%1.2f %s %s\n2000.0 %s %s\n%s %s %s\n%s %s\n%s\n%s %s\n%s %s\n\n\n",
          star_no,cal_calc_o.star_catalog_array[star_no].visual_mag,cal_calc_o.star_catalog_array[star_no].Constellation,cal_calc_o.star_catalog_array[star_no].Constellation_name,
          cal_calc_o.get_string_lonhms_degree((float)foundStar_RADEC.RA),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
          cal_calc_o.get_string_lonhms_degree((float)curStar_RADEC.RA),cal_calc_o.get_string_latdms_degree((float)curStar_RADEC.DEC),st_current,
          cal_calc_o.get_string_Lambda_beta(curStar_LambdaBeta.Lambda,curStar_LambdaBeta.Beta),
          st_easter,
          cal_calc_o.star_catalog_array[star_no].Name_Star_location,
          cal_calc_o.star_catalog_array[star_no].Name_old,cal_calc_o.star_catalog_array[star_no].Name_Eng,
          Constel_name_found);       
          
    }
    //////////////////////////////////
    //////////// 커서 근처의 실시간으로 발생하는 행성간의 이벤트를 체크한다 /////
    int planet_no,event_no=-1;
    double RA,DEC; // 이벤트 발생 위치
    double newRA,newDEC; // 이벤트 터치 위치
    double newRA2,newDEC2; // 이벤트 터치 위치2
    
    // Events are searched in result order, and the first one with either planet inside the 0.5 box
    // on both RA and DEC is taken, not the nearest.
    for (int i=0;i<cal_calc_o.event_result_count;i++)
    {
      planet_no=cal_calc_o.planet_event_result_planet1[i];
      RA=(cal_calc_o.planet_event_result_position[i][planet_no].RA);
      DEC=(cal_calc_o.planet_event_result_position[i][planet_no].DEC);
      newRA=RA;
      newDEC=DEC;
      planet_no=cal_calc_o.planet_event_result_planet2[i];
      RA=(cal_calc_o.planet_event_result_position[i][planet_no].RA);
      DEC=(cal_calc_o.planet_event_result_position[i][planet_no].DEC);
      newRA2=RA;
      newDEC2=DEC;
      // 아래와 같이 0.5정도 영역이면 선택할 수 있도록 처리가 필요하다
      if (((Math.abs(fixed_RD.RA-newRA)<0.5)&&(Math.abs(fixed_RD.DEC-newDEC)<0.5))||
          ((Math.abs(fixed_RD.RA-newRA2)<0.5)&&(Math.abs(fixed_RD.DEC-newDEC2)<0.5)))
      {
        event_no=i;
        break;
      }          
    }
    String st_planet_no1="";
    String st_planet_no2="";
    if (event_no!=-1)
    {
      // Both planet numbers index the second dimension of the event position table. The event time
      // is always read from index 0.
      planet_no=cal_calc_o.planet_event_result_planet1[event_no];
      int planet_no2=cal_calc_o.planet_event_result_planet2[event_no];
      st_planet_no1=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet1[event_no]].Name_Kor;
      st_planet_no2=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet2[event_no]].Name_Kor;
      if (lang_mode==T_English)
      {
        st_planet_no1=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet1[event_no]].Name_Eng;
        st_planet_no2=cal_calc_o.planet_info_array[cal_calc_o.planet_event_result_planet2[event_no]].Name_Eng;
      }
      otxt=String.format("%s %s %s %s\n%s %s %s\n%s %s\n%s %s %s\n%s %s\nΔλ=%3.3f˚ Δβ=%2.3f˚\n\n\n\n",
          cal_calc_o.get_string_time_local(cal_calc_o.planet_event_result_position[event_no][0].time,time_offset),cal_calc_o.get_Planet_event_string(event_no),st_planet_no1,st_planet_no2,
          st_planet_no1,cal_calc_o.get_string_lonhms_degree((float)cal_calc_o.planet_event_result_position[event_no][planet_no].RA),cal_calc_o.get_string_latdms_degree((float)cal_calc_o.planet_event_result_position[event_no][planet_no].DEC),st_planet_no1,cal_calc_o.get_string_Lambda_beta(cal_calc_o.planet_event_result_position[event_no][planet_no].RAMDA,cal_calc_o.planet_event_result_position[event_no][planet_no].BETA),
          st_planet_no2,cal_calc_o.get_string_lonhms_degree((float)cal_calc_o.planet_event_result_position[event_no][planet_no2].RA),cal_calc_o.get_string_latdms_degree((float)cal_calc_o.planet_event_result_position[event_no][planet_no2].DEC),st_planet_no2,cal_calc_o.get_string_Lambda_beta(cal_calc_o.planet_event_result_position[event_no][planet_no2].RAMDA,cal_calc_o.planet_event_result_position[event_no][planet_no2].BETA),
          cal_calc_o.planet_event_result_position[event_no][planet_no].RAMDA-cal_calc_o.planet_event_result_position[event_no][planet_no2].RAMDA,cal_calc_o.planet_event_result_position[event_no][planet_no].BETA-cal_calc_o.planet_event_result_position[event_no][planet_no2].BETA);       
    }
    //////////// 커서 근처의 행성(해, 달 포함)을 찾는다 //////////
    planet_no=-1;
    // Only the first 9 entries at column 1 are checked, and the first within 0.3 on both axes is
    // chosen, not the nearest.
    for (int i=0;i<9;i++)
    {
      RA=(cal_calc_o.planet_position[i][1].RA);
      DEC=(cal_calc_o.planet_position[i][1].DEC);
      newRA=RA;
      newDEC=DEC;
      if ((Math.abs(fixed_RD.RA-newRA)<0.3)&&(Math.abs(fixed_RD.DEC-newDEC)<0.3))
      {
        planet_no=i;
        // Reuses foundStar_RADEC, so any star position found above is overwritten by the planet's.
        foundStar_RADEC.RA=RA;
        foundStar_RADEC.DEC=DEC;
        break;
      }          
    }
    if (planet_no!=-1)
    {
      curStar_LambdaBeta=cal_calc_o.get_LamdaBeta_from_RADEC(foundStar_RADEC.RA,foundStar_RADEC.DEC,cal_calc_o.g_earth_ecl);
      String st_planet_no=cal_calc_o.planet_info_array[planet_no].Name_Kor;
      String st_aux;
      if (lang_mode==T_English)
      {
        st_planet_no=cal_calc_o.planet_info_array[planet_no].Name_Eng;
      }
      switch (planet_no)
      {
        case 1: // 달
          String st_month_name=cal_calc_o.get_lunar_date_moon_age(image_pro_o.cross_hair_time,true);
          st_aux=String.format("태양이각=%3.3f˚ 지구까지 거리=%6.2fkm",cal_calc_o.planet_position[planet_no][1].elongation_moon,cal_calc_o.planet_position[planet_no][1].planet_distance);
          if (lang_mode==T_English)
          {
            st_aux=String.format("Sun Elong=%3.3f˚ Earth dist=%6.2fkm",cal_calc_o.planet_position[planet_no][1].elongation_moon,cal_calc_o.planet_position[planet_no][1].planet_distance);
          }
          
          otxt=String.format("%s %s\n2000.0 %s %s\n%s %s %s\n%s %s\n%s\n%s\n\n\n\n",
              st_planet_no,
              cal_calc_o.get_string_time_local(image_pro_o.cross_hair_time,time_offset),
              cal_calc_o.get_string_lonhms_degree((float)(foundStar_RADEC.RA-image_pro_o.Precession_dRA)),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_lonhms_degree((float)foundStar_RADEC.RA),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_Lambda_beta(curStar_LambdaBeta.Lambda,curStar_LambdaBeta.Beta),
              st_month_name,
              st_aux);
          break;
        case 0:
          st_aux=String.format("지구까지 거리=%2.10fAU",cal_calc_o.planet_position[planet_no][1].planet_radius);
          if (lang_mode==T_English)
          {
            st_aux=String.format("Distance to Earth=%2.10fAU",cal_calc_o.planet_position[planet_no][1].planet_radius);
          }          
          otxt=String.format("%s %s\n2000.0 %s %s\n%s %s %s\n%s %s\n%s\n\n\n\n",
              st_planet_no,
              cal_calc_o.get_string_time_local(image_pro_o.cross_hair_time,time_offset),
              cal_calc_o.get_string_lonhms_degree((float)(foundStar_RADEC.RA-image_pro_o.Precession_dRA)),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_lonhms_degree((float)foundStar_RADEC.RA),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_Lambda_beta(curStar_LambdaBeta.Lambda,curStar_LambdaBeta.Beta),
              st_aux);
          break;
        default:
          st_aux=String.format("태양이각=%3.3f˚ 태양까지 거리=%2.5fAU\n 지구까지 거리=%2.5fAU, 달이각=%3.3f˚",cal_calc_o.planet_position[planet_no][1].elongation,cal_calc_o.planet_position[planet_no][1].planet_radius,cal_calc_o.planet_position[planet_no][1].planet_distance,cal_calc_o.planet_position[planet_no][1].elongation_moon);
          if (lang_mode==T_English)
          {
            st_aux=String.format("Sun Elong=%3.3f˚ Sun Dist=%2.5fAU\n Earth Dist=%2.5fAU, Moon Elong=%3.3f˚",cal_calc_o.planet_position[planet_no][1].elongation,cal_calc_o.planet_position[planet_no][1].planet_radius,cal_calc_o.planet_position[planet_no][1].planet_distance,cal_calc_o.planet_position[planet_no][1].elongation_moon);
          }
          
          otxt=String.format("%s %s\n2000.0 %s %s\n%s %s %s\n%s %s\n%s\n\n\n\n",
              st_planet_no,
              cal_calc_o.get_string_time_local(image_pro_o.cross_hair_time,time_offset),
              cal_calc_o.get_string_lonhms_degree((float)(foundStar_RADEC.RA-image_pro_o.Precession_dRA)),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_lonhms_degree((float)foundStar_RADEC.RA),cal_calc_o.get_string_latdms_degree((float)foundStar_RADEC.DEC),st_current,
              cal_calc_o.get_string_Lambda_beta(curStar_LambdaBeta.Lambda,curStar_LambdaBeta.Beta),
              st_aux);
          break;
      }
    }
    // otxt stays empty when nothing is near, which clears the info view.
    cross_hair_info.setText(otxt);
	} 
} // end of class
