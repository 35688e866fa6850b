package com.ralrazo.cal20000;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Calendar;

public class cal20000 extends Activity {

	/* 이하 글로벌 변수 */
    TextView saveImageButton;
    TextView input_up_down[];
    TextView Input_Data;
    
    LinearLayout Frame_text_layout_1;
    LinearLayout Frame_text_layout_2;
    LinearLayout Frame_text_layout_3;
    LinearLayout Frame_text_layout_4;
    LinearLayout Frame_text_layout_5;
    LinearLayout Frame_text_layout_6;
    LinearLayout Frame_image_layout;
    LinearLayout Frame_text_area;
    FrameLayout Skymap_main_Frame;
    LinearLayout []layout_Input_data_line;
    LinearLayout []layout_Input_data_line_cell[];
    Context Main_context;
    LinearLayout m_targetLayout;
    EditText []skymap_input;
    
    cal_calculation.date_cal input_date_time;
    public cal_calculation cal_calc_o;
    int input_area_hide;
    public int current_center_point;
    boolean isKeyboardVisible;
    int device_pixel_width;
    int device_pixel_height;
    int constellation_line;

	// Locate&Time 정보
	int webviewrequestno;
	double latPoint;
	double lonPoint;
	boolean location_update;

    ImageView ImagecrosshairView;
	Bitmap bitmap_crosshair;
    
    int duration_min;
    float in_location_longititude;
    float in_location_latitude;
    int input_duration_min;

    int mode_hv;

    private Matrix bmp_matrix = new Matrix();
    private Matrix bmp_moveMatrix = new Matrix();
    private int mode = 0;	// 0: 없음, 1: 이동, 2: 확대/축소
    private PointF start_pointf = new PointF();
    private PointF mid_pointf = new PointF();
    private float oldDist = 1f;
    private float[] matrix_value = new float[9];
    private int imageWidth;
    private int imageHeight;
    private int scaledImageWidth;
    private int scaledImageHeight;
    float last_ab_x;
    float last_ab_y;
    float last_scale;
    ImageView myImageView;
    Bitmap bitmap_skymap;

    public void skymap_input_edit_text_setOnFocusChangeListener(View v, boolean hasFocus) {
        for (int i=0;i<8;i++) {
            if (v == skymap_input[i]) {
                break;
            }
        }
    }

    /**
     * KeyEvent code 66 is Enter. It is consumed, and the keyboard is hidden only when validation
     * passes, so the user can fix a bad field.
     */
    public boolean skymap_input_edit_text_setOnKeyListener(View v, int keyCode, KeyEvent event) {
        boolean key_sel = false;
        if ((keyCode == 66)) {
            key_sel = true;
            boolean input_error;
            if (checkinputdatevalid(true)) {
                input_error = false;
            } else {
                input_error = true;
            }
            if (!input_error) {
                InputMethodManager imm_keyboard = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                imm_keyboard.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                isKeyboardVisible = false;
            }
        }
        return key_sel;
    }

    /**
     * Reads the eight input fields in order: year, month, day, hour, minute, duration, longitude,
     * latitude. Spaces are stripped before parsing. An unparsable field falls back to the current
     * value and makes the result false. Each field in range is stored at once, even if another
     * field fails. The fields are rewritten and the sky map redrawn only when all of them pass.
     */
    public boolean checkinputdatevalid(boolean isEnter) {
        boolean ret_bool=true;
        int in_year;
        int in_month;
        int in_day;
        int in_hour;
        int in_min;
        int in_dur;
        float in_lon;
        float in_lat;
        try {
            in_year=Integer.parseInt(skymap_input[0].getText().toString().replaceAll("\\p{SPACE}", ""));
         } catch (NumberFormatException nfe) {
            in_year=input_date_time.year;
            ret_bool=false;
         }
        try {
            in_month=Integer.parseInt(skymap_input[1].getText().toString().replaceAll("\\p{SPACE}", ""));
        } catch (NumberFormatException nfe) {
            in_month=input_date_time.month;
            ret_bool=false;
        }
        try {
            in_day=Integer.parseInt(skymap_input[2].getText().toString().replaceAll("\\p{SPACE}", ""));
        } catch (NumberFormatException nfe) {
            in_day=input_date_time.day;
            ret_bool=false;
        }
        try {
            in_hour=Integer.parseInt(skymap_input[3].getText().toString().replaceAll("\\p{SPACE}", ""));
        } catch (NumberFormatException nfe) {
            in_hour=input_date_time.hour;
            ret_bool=false;
        }
        try {
            in_min=Integer.parseInt(skymap_input[4].getText().toString().replaceAll("\\p{SPACE}", ""));
        } catch (NumberFormatException nfe) {
            in_min=input_date_time.min;
            ret_bool=false;
        }
        try {
            in_dur=Integer.parseInt(skymap_input[5].getText().toString().replaceAll("\\p{SPACE}", ""));
        } catch (NumberFormatException nfe) {
            in_dur=input_duration_min;
            ret_bool=false;
        }
        try {
            in_lon=Float.parseFloat(skymap_input[6].getText().toString().replaceAll("\\p{SPACE}", ""));
        } catch (NumberFormatException nfe) {
            in_lon=in_location_longititude;
            ret_bool=false;
        }
        try {
            in_lat=Float.parseFloat(skymap_input[7].getText().toString().replaceAll("\\p{SPACE}", ""));
        } catch (NumberFormatException nfe) {
            in_lat=in_location_latitude;
            ret_bool=false;
        }
	    // Valid years are -9999..9999. This matches the clamp applied after stepping the date in
	    // Input_Data_sel.
	    if ((in_year > -10000) && (in_year < 10000)) {
            input_date_time.year = in_year;
	    } else {
            ret_bool=false;
        }
        if ((in_month > 0) && (in_month < 13)) {
            input_date_time.month = in_month;
        } else {
            ret_bool=false;
        }
        // The day is only checked against 1..31, not against the length of the month.
        if ((in_day > 0) && (in_day < 32)) {
            input_date_time.day = in_day;
        } else {
            ret_bool=false;
        }
        if ((in_hour > -1) && (in_hour < 24)) {
            input_date_time.hour = in_hour;
        } else {
            ret_bool=false;
        }
        if ((in_min > -1) && (in_min < 60)) {
            input_date_time.min = in_min;
        } else {
            ret_bool=false;
        }
        // The duration is never rejected. It is clamped to ±525959 minutes, one below 365.25 days
        // × 1440 = 525960.
        if ((in_dur > -525960) && (in_dur < 525960)) {
            input_duration_min = in_dur;
        } else {
            if (in_dur < -525959) {
                input_duration_min = -525959;
            }
            if (in_dur > 525959) {
                input_duration_min = 525959;
            }
        }
       	if ((in_lon >= -180.0) && (in_lon <= 180.0)) {
            in_location_longititude=in_lon;
		} else {
            ret_bool=false;
        }
       	if ((in_lat >= -90.0) && (in_lat <= 90.0)) {
            in_location_latitude=in_lat;
        } else {
            ret_bool=false;
        }
        if (ret_bool){
            skymap_input[0].setText(""+input_date_time.year);
            skymap_input[1].setText(""+input_date_time.month);
            skymap_input[2].setText(""+input_date_time.day);
            skymap_input[3].setText(""+input_date_time.hour);
            skymap_input[4].setText(""+input_date_time.min);
            skymap_input[5].setText(""+input_duration_min);
            skymap_input[6].setText(""+in_location_longititude);
            skymap_input[7].setText(""+in_location_latitude);
            // A zero duration has no time span, so the planet/event selector is removed.
            if (input_duration_min==0) {
                Frame_text_layout_3.removeAllViews();
            } else {
                create_skymap_planet_event_select(Frame_text_layout_3);
            }
            // Only Enter commits the values to duration_min and the location and triggers a
            // recompute. Other callers just validate and store the fields.
            if (isEnter) {
                duration_min = input_duration_min;
                location_longititude = in_location_longititude;
                location_latitude = in_location_latitude;
                executebutton_date_change_buttonEntered();
            }
        }
        return ret_bool;
    }

    float location_longititude;
    float  location_latitude;
    int current_view_mode;

    public void set_Date_info_skymap(cal_calculation.date_cal on, int duration, float Plon, float Plat) {
        location_longititude=in_location_longititude;
        location_latitude=in_location_latitude;
        if (current_view_mode==1) {
        }
        duration_min=duration;
        executebutton_date_change_buttonEntered();
    }

    /**
     * Resets to the device's current time and sets the duration to 0.
     */
    public void get_current_time_location() {
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int min = 0;
        Calendar iCal;
        iCal = Calendar.getInstance();
        year = iCal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reads as 0.
        month = iCal.get(Calendar.MONTH) + 1;
        day = iCal.get(Calendar.DAY_OF_MONTH);
        hour = iCal.get(Calendar.HOUR_OF_DAY);
        min = iCal.get(Calendar.MINUTE);

        input_date_time.year=year;
        input_date_time.month=month;
        input_date_time.day=day;
        input_date_time.hour=hour;
        input_date_time.min=min;
        input_duration_min=0;
        duration_min=input_duration_min;
        // -100/-100 means no location fix, since -100 is outside the latitude range. The old
        // coordinates are kept. The warning is shown only in view mode 1.
        if (((latPoint == -100) && (lonPoint == -100)) || (!location_update)) {
            if (current_view_mode==1) {
                new AlertDialog.Builder(Main_context).setTitle("현재 위치 확인 실패").setMessage("현재 위치(위도,경도)를 알아내지 못했습니다. 다른 위치정보 어플(지도,GPS관련 어플)에서  현재 위치 확인이 가능한지 확인하세요.\n\n 기존의 경도와 위도를 계속 사용합니다.").setPositiveButton(android.R.string.ok,null).setCancelable(false).create().show();
            }
        } else {
            location_longititude=(float)lonPoint;
            location_latitude=(float)latPoint;
            in_location_longititude=location_longititude;
            in_location_latitude=location_latitude;
            executebutton_date_change_buttonEntered();
        }
    }

    /**
     * Handles every button in the input area. Each button that steps the date sets tmin, the shift
     * in minutes. All other buttons leave tmin at 0.
     */
    public void Input_Data_sel(View v) {
        if ((v == Input_Data)) {
            input_area_hide=0;
            for (int i=0;i<4;i++) {
                for (int j=0;j<3;j++) {
                    if (layout_Input_data_line_cell[i][j] !=null) {
                        layout_Input_data_line_cell[i][j].removeAllViews();
                    }
                }
                if (layout_Input_data_line[i]!=null) {
                    layout_Input_data_line[i].removeAllViews();
                }
            }
            Frame_text_layout_2.removeAllViews();
            create_skymap_input_area(Frame_text_layout_2);
        }
        if ((v == input_up_down[29])) {
            input_area_hide=1;
            Frame_text_layout_2.removeAllViews();
            create_skymap_input_area(Frame_text_layout_2);
        }
        if ((v == input_up_down[27])) {	// 현재 시간,위치
            
            get_current_time_location();
        }
        if ((v == input_up_down[24])) {	// 이전 중심점
            // The center point cycles through 0..2 in both directions.
            current_center_point--;
            if (current_center_point==-1) {
                current_center_point=2;
            }
        }
        if ((v == input_up_down[26])) {	// 다음 중심점
            current_center_point++;
            if (current_center_point==3) {
                current_center_point=0;
            }
        }
        if ((v == input_up_down[35])) {	// 다음 별자리선
            // Constellation line mode cycles through 0..3.
            constellation_line++;
            if (constellation_line == 4) {
                constellation_line=0;
            }
        }
        if ((v == input_up_down[33])) {	// 이전 별자리선
            constellation_line--;
            if (constellation_line== -1) {
                constellation_line=3;
            }
        }
        int tmin=0;	// 이동할 시간(분)
        if ((v == input_up_down[0])) {	// 년증가
            // 525600 is 365 × 1440 minutes. One day (1440) is added for each leap-year condition
            // that holds.
            tmin=525600;
            if ((checkleafyear(input_date_time.year-1)) && (input_date_time.month<3)) {
                tmin+=1440;
            }
            if ((checkleafyear(input_date_time.year)) && (input_date_time.month>2)) {
                tmin+=1440;
            }
        }
        if ((v == input_up_down[2])) {	// 년감소
        	tmin=-525600;
            if ((checkleafyear(input_date_time.year+1)) && (input_date_time.month>2)) {
                tmin-=1440;
            }
            if ((checkleafyear(input_date_time.year)) && (input_date_time.month<3)) {
                tmin-=1440;
            }
        }
        if ((v == input_up_down[3])) {	// 한달증가
            // The step depends on the current month: 44640 is 31 days, 43200 is 30 days, 40320 is
            // 28 days.
            if ((input_date_time.month==1) || ((input_date_time.month==2) || ((input_date_time.month==4) || ((input_date_time.month==6) || ((input_date_time.month==8) || ((input_date_time.month==9) || (input_date_time.month==11))))))) {
                tmin=44640;
            }
            if ((input_date_time.month==5) || ((input_date_time.month==7) || ((input_date_time.month==10) || (input_date_time.month==12)))) {
                tmin=43200;
            }
            if (input_date_time.month==3) {
                tmin=40320;
                if (checkleafyear(input_date_time.year)) {
                    tmin+=1440;
                }
            }
        }
        if ((v == input_up_down[5])) {	// 한달감소
            if ((input_date_time.month==1) || ((input_date_time.month==3) || ((input_date_time.month==5) || ((input_date_time.month==7) || ((input_date_time.month==8) || ((input_date_time.month==10) || (input_date_time.month==12))))))) {
                tmin=-44640;
            }
            if ((input_date_time.month==4) || ((input_date_time.month==6) || ((input_date_time.month==9) || (input_date_time.month==11)))) {
                tmin=-43200;
            }
            if (input_date_time.month==2) {
                tmin=-40320;
                if (checkleafyear(input_date_time.year)) {
                    tmin-=1440;
                }
            }
        }
        if ((v == input_up_down[6])) {	// 1일증가
            tmin=1440;
        }
        if ((v == input_up_down[8])) {	// 1일감소
            tmin=-1440;
        }
        if ((v == input_up_down[9])) {	// 1시간증가
            tmin=60;
        }
        if ((v == input_up_down[11])) {	// 1시간감소
            tmin=-60;
        }
        if ((v == input_up_down[12])) {	// 1분증가
            tmin=1;
        }
        if ((v == input_up_down[14])) {	// 1분감소
            tmin=-1;
        }
        cal_calc_o.new date_cal();
        // input_date_time is replaced by the returned object on every call, including when tmin is
        // 0.
        cal_calculation.date_cal date_temp=cal_calc_o.getdatebymin(tmin, input_date_time);
        // Brings a result that lands exactly on ±10000 back into the ±9999 range accepted by
        // checkinputdatevalid.
        if (date_temp.year==-10000) {
            date_temp.year=-9999;
        }
        if (date_temp.year==10000) {
            date_temp.year=9999;
        }
        input_date_time=date_temp;
        duration_min=input_duration_min;
        // Opening or closing the input area only redraws the panel. Every other button also
        // recomputes the map.
        if ((v == Input_Data) || (v == input_up_down[29])) {
            if (v == input_up_down[29]) {
                InputMethodManager imm_keyboard = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                imm_keyboard.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                isKeyboardVisible = false;
            }
        } else {
            executebutton_date_change_buttonEntered();
        }
        update_input_area_view();
    }

    /**
     * Gregorian rule: divisible by 4, except century years, which must be divisible by 400. Java's
     * % gives 0 for negative multiples too, so -400 counts as leap and -100 does not.
     */
    public boolean checkleafyear(int in_year) {
        int leap_year=0;
        if (in_year%4==0) {
            if (in_year%100==0) {
                if (in_year%400==0) {
                    leap_year=1;
                }
            } else {
                leap_year=1;
            }
        }
        if (leap_year==1) {
            return true;
        } else {
            return false;
        }
    }

    boolean web_info_enabled;
    boolean image_save_enable;
    /**
     * Back has three levels. From the web info view it returns to the image or, when
     * webviewrequestno is -1, to the calendar. With the input area open it collapses the area.
     * Otherwise it tears down the sky-map screen.
     */
    public void backbutton_sel() {
        if (web_info_enabled){
            web_info_enabled=false;
            Frame_image_layout.removeAllViews();
            Frame_text_area.removeAllViews();
            Skymap_main_Frame.removeAllViews();
            m_targetLayout.removeAllViews();
            if (webviewrequestno==-1){
                initCalendar();
            } else {
                create_image_view();
                if (!image_save_enable) {
                    saveImageButton.setVisibility(View.INVISIBLE);
                } else {
                    saveImageButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (input_area_hide==0) {
                for (int i=0;i<4;i++) {
                    for (int j=0;j<5;j++) {
                        if (layout_Input_data_line_cell[i][j] !=null) {
                            layout_Input_data_line_cell[i][j].removeAllViews();
                        }
                    }
                    if (layout_Input_data_line[i]!=null) {
                        layout_Input_data_line[i].removeAllViews();
                    }
                }
                input_area_hide=1;
                create_skymap_input_area(Frame_text_layout_2);
                create_skymap_planet_event_select(Frame_text_layout_3);
            } else {
                Frame_text_layout_6.removeAllViews();
                Frame_text_layout_5.removeAllViews();
                Frame_text_layout_4.removeAllViews();
                Frame_text_layout_3.removeAllViews();
                Frame_text_layout_2.removeAllViews();
                Frame_text_layout_1.removeAllViews();
                Frame_image_layout.removeAllViews();
                Frame_text_area.removeAllViews();
                Skymap_main_Frame.removeAllViews();
                m_targetLayout.removeAllViews();
                // Both bitmaps are recycled and their references cleared before returning to the
                // calendar. After this point, no code may touch bitmap_skymap or bitmap_crosshair
                // until they are created again.
                bitmap_skymap.recycle();
                bitmap_skymap=null;
                myImageView.setImageBitmap(null);
                myImageView=null;
                bitmap_crosshair.recycle();
                bitmap_crosshair=null;
                ImagecrosshairView.setImageBitmap(null);
                ImagecrosshairView=null;
                current_view_mode=0;
                web_info_enabled=false;
                initCalendar();
            }
        }
    }

/**
 * Pinch-zoom and drag handler for the sky image. It always returns true so the view keeps getting
 * the rest of the gesture's events.
 */
public boolean myImageView_touch(View v, MotionEvent event) {
    ImageView view = (ImageView) v;

    // ACTION_MASK strips the pointer index, so a second finger's down/up arrives as
    // ACTION_POINTER_DOWN/UP.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            bmp_moveMatrix.set(bmp_matrix);
            start_pointf.set(event.getX(), event.getY());
            mode = 1;
            break;

        case MotionEvent.ACTION_MOVE:
            if (mode == 1) {
                // Each move restarts from the matrix saved at touch-down and applies the total
                // offset from the start point, so small per-event deltas never pile up.
                bmp_matrix.set(bmp_moveMatrix);
                bmp_matrix.postTranslate(event.getX() - start_pointf.x, event.getY() - start_pointf.y);
            } else if (mode == 2) {
                float newDist = spacing(event);
                // Under 10 px apart the fingers give an unstable ratio, so the frame is skipped.
                if (newDist > 10f) {
                    bmp_matrix.set(bmp_moveMatrix);
                    float scale = (newDist / oldDist);
                    // Stops further zoom-in once the last computed scaledImageWidth is at least 9
                    // times imageWidth (integer division). Zooming out is still allowed.
                    if ((scaledImageWidth / imageWidth) > 8 && scale > 1) {
                        scale = 1.0f;
                    }
                    bmp_matrix.postScale(scale, scale, mid_pointf.x, mid_pointf.y);
                }
            }
            break;

        case MotionEvent.ACTION_UP:
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            oldDist = spacing(event);
            // Pinch mode starts only if the fingers are more than 20 px apart. This keeps oldDist
            // away from zero before it is used as a divisor.
            if (oldDist > 20f) {
                bmp_moveMatrix.set(bmp_matrix);
                midPoint(mid_pointf, event);
                mode = 2;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            // Lifting any finger ends the gesture. The finger still down does not drag until a new
            // ACTION_DOWN.
            mode = 0;
            break;
    }

    changeMatrixValue(bmp_matrix,view);

    if (current_view_mode==1) {
        check_cross_hair_coord_info();
    }

    return true;
}

    /**
     * Picks a uniform scale that fits one image axis to the screen. mode_hv chooses the axis, and
     * view mode 2 swaps the choice. Example: fitting width with a 1080 px screen and a 2160 px
     * image gives scale 0.5.
     */
    private void setImageFitOnView() {
        final int WIDTH = 0;
        final int HEIGHT = 1;
        int fit = HEIGHT;

        if (mode_hv==1) {
            fit = WIDTH;
            if (current_view_mode==2) {
                fit = HEIGHT;
            }
        } else {
            fit = HEIGHT;
            if (current_view_mode==2) {
                fit = WIDTH;
            }
        }
        if (fit == WIDTH) {
            matrix_value[Matrix.MSCALE_X] = device_pixel_width / (float) imageWidth;
            matrix_value[Matrix.MSCALE_Y] = matrix_value[Matrix.MSCALE_X];
        } else if (fit == HEIGHT) {
            matrix_value[Matrix.MSCALE_Y] = device_pixel_height / (float) imageHeight;
            matrix_value[Matrix.MSCALE_X] = matrix_value[Matrix.MSCALE_Y];
        }
        scaledImageWidth = (int) (imageWidth * matrix_value[Matrix.MSCALE_X]);
        scaledImageHeight = (int) (imageHeight * matrix_value[Matrix.MSCALE_Y]);
    }

    /**
     * Centers only along an axis where the scaled image is smaller than the screen. Example: a
     * 1080 px screen and a 540 px scaled width give a translate of 540 - 270 = 270.
     */
    private void setCenter() {
        scaledImageWidth = (int) (imageWidth * matrix_value[Matrix.MSCALE_X]);
        scaledImageHeight = (int) (imageHeight * matrix_value[Matrix.MSCALE_Y]);
        if (scaledImageWidth < device_pixel_width) {
            matrix_value[Matrix.MTRANS_X] = (device_pixel_width / 2) - (scaledImageWidth / 2);
        }
        if (scaledImageHeight < device_pixel_height) {
            matrix_value[Matrix.MTRANS_Y] = (device_pixel_height / 2) - (scaledImageHeight / 2);
        }
    }

    /**
     * Restores the previous zoom so that the image point at (last_ab_x, last_ab_y) from the image
     * center lands on the screen center. Example: a 1080 px screen, 1000 px image, scale 2 and
     * offset 100 give translate 540 - 1000 - 200 = -660. Image x 600 then maps to -660 + 1200 =
     * 540.
     */
    private void setlast_scale_xy() {
        matrix_value[Matrix.MSCALE_X] = last_scale;
        matrix_value[Matrix.MSCALE_Y] = last_scale;
        scaledImageWidth = (int) (imageWidth * matrix_value[Matrix.MSCALE_X]);
        scaledImageHeight = (int) (imageHeight * matrix_value[Matrix.MSCALE_Y]);
        matrix_value[Matrix.MTRANS_X] = ((device_pixel_width / 2) - imageWidth / 2 * matrix_value[Matrix.MSCALE_X])-(last_ab_x*matrix_value[Matrix.MSCALE_X]);
        matrix_value[Matrix.MTRANS_Y] = ((device_pixel_height / 2)-imageHeight / 2 * matrix_value[Matrix.MSCALE_Y])-(last_ab_y*matrix_value[Matrix.MSCALE_Y]);
    }
}
