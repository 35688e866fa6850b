package com.ralrazo.cal20000;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds and refreshes the sky-map query input area of twelve cells: year, month, day, hour,
 * minute, duration, longitude, latitude, center point, current/close, line caption and line type.
 * They are laid out three per row in portrait (mode_hv 1) or five per row in landscape (mode_hv
 * 2).
 */
public class cal20000 extends Activity {
    int constellation_line; //0: 없음 / 1: 동양 / 2: 동서양 / 3: 서양
    public int current_center_point; //0: 북극 / 1: 남극 / 2: 현재천정
    int current_view_mode;
    int day;
    int device_pixel_height;
    int device_pixel_width;
    float in_location_latitude;
    float in_location_longititude;
    int input_area_hide;
    int input_duration_min;
    int lang_mode;
    int mode_hv;
    int month;
    int year;
    int T_English = 1;
    String[] current_center_point_st_kr = {"북극","남극","현재천정"};
    String[] current_center_point_st_eng= {"North","South","Zenith"};
    String[] constellation_line_st_kr = {"없음","동양","동서양","서양"};
    String[] constellation_line_st_eng= {"NONE","KOREAN","BOTH","WESTERN"};
    String[] editbox_explain_kr= {"년","월","일","시","분","기간\n(분)","경도","위도","","","별자리선"}; //조회설정시 에딧 박스: 설명
    String[] editbox_explain_eng= {"Year","Month","Day","Hour","Min","Period\n(Min)","Longi.","Lat.","","","Line"}; //조회설정시 에딧 박스: 설명
    Context Main_context;
    float m_textSize;
    LinearLayout Frame_text_layout_3;
    EditText[] skymap_input;
    TextView[] input_up_down; //증감 버튼
    TextView Input_Data;
    LinearLayout[] layout_Input_data_line;
    LinearLayout[][] layout_Input_data_line_cell;
    ColorParam m_color;
    cal_calculation.date_cal input_date_time;
    boolean isKeyboardVisible;

    /**
     * Rebuilds the input area inside layout. skymap_input, Input_Data and the arrays are reused
     * and must already be allocated. The row and cell layouts and the button and caption views are
     * created anew each time.
     */
    public void create_skymap_input_area(LinearLayout layout){
        int c_no=0;
        //기존화면 삭제
        for(int i=0;i<4;i++) {
            for (int j = 0; j < 5; j++){
                if(layout_Input_data_line_cell[i][j]!=null)layout_Input_data_line_cell[i][j].removeAllViews();
            }
            if(layout_Input_data_line[i]!=null)layout_Input_data_line[i].removeAllViews();
        }
        layout.removeAllViews();
        isKeyboardVisible = false;
        // Collapsed mode shows only the Input_Data link, and tapping it calls Input_Data_sel.
        if(input_area_hide==1){
            layout.setGravity(Gravity.TOP);
            LinearLayout.LayoutParams level_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            Input_Data.setLayoutParams(level_param);
            if(lang_mode==T_English)Input_Data.setText("DATA Change");
            else Input_Data.setText("조회설정");
            Input_Data.setGravity(Gravity.LEFT);
            Input_Data.setTextColor(m_color.m_button_blue);
            Input_Data.setTextSize((float) (m_textSize * 0.8f));
            layout.addView(Input_Data);

            Input_Data.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                        Input_Data.setTextColor(Color.WHITE);
                    }
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        Input_Data.setTextColor(m_color.m_button_blue);
                        Input_Data_sel(v);
                    }
                    // Returning true consumes ACTION_DOWN, which Android requires for the later
                    // ACTION_UP to reach this listener.
                    return true;
                }
            });
        }else{
            for (int i = 0; i < 4; i++) {
                // This check only stops anything in landscape, where c_no is already 12 after row
                // 2 breaks. c_no starts at 0, so the first row always passes.
                if(c_no>11)break;
                layout_Input_data_line[i]=new  LinearLayout(Main_context);
                // Row height is 6.25% of the screen height in portrait and 10% otherwise. For
                // example, 2400 px gives 150 px or 240 px.
                if(mode_hv==1) layout_Input_data_line[i].setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width,(int)(device_pixel_height*0.0625)));
                else layout_Input_data_line[i].setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width,(int)(device_pixel_height*0.1)));
                layout_Input_data_line[i].setOrientation(LinearLayout.HORIZONTAL);
                layout.addView(layout_Input_data_line[i]);
                int line_condition=3;
                if(mode_hv==2)line_condition=5;
                for (int j = 0; j < line_condition; j++){
                    // Each cell c_no owns three slots in input_up_down: c_no*3 is the minus or
                    // left button, c_no*3+1 the caption and c_no*3+2 the plus or right button.
                    // Cell 11 has no caption, so the highest index used is 35. For example,
                    // landscape i=1, j=2 gives cell 7.
                    c_no=i*line_condition+j;
                    if(c_no>11)break;
                    // 가로 모드에서는 9, 10, 11번 칸의 표시 순서를 바꾸고 10번은 건너뜀
                    if(mode_hv==2){
                        if(c_no==9)c_no=11;
                        else if(c_no==10)c_no=9;
                        else if(c_no==11)c_no=10;
                        if(c_no==10)continue;
                    }
                    layout_Input_data_line_cell[i][j]=new  LinearLayout(Main_context);
                    if(mode_hv==1) layout_Input_data_line_cell[i][j].setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width/3,LinearLayout.LayoutParams.MATCH_PARENT));
                    else{
                        // Cell 0 (year) is wider in landscape. On a 1080 px width it gets 240 px
                        // against 216 px for each other cell.
                        if(c_no==0)layout_Input_data_line_cell[i][j].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width/4.5),LinearLayout.LayoutParams.MATCH_PARENT));
                        else layout_Input_data_line_cell[i][j].setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width/5,LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                    layout_Input_data_line_cell[i][j].setOrientation(LinearLayout.HORIZONTAL);
                    layout_Input_data_line[i].addView(layout_Input_data_line_cell[i][j]);

                    //증감 버튼(-)
                    input_up_down[c_no*3]=new TextView(Main_context);
                    input_up_down[c_no*3].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    input_up_down[c_no*3].setGravity(Gravity.CENTER);
                    input_up_down[c_no*3].setTextSize((float) (m_textSize*1.25f));
                    if(c_no<5)input_up_down[c_no*3].setText("-");
                    else if(c_no==8||c_no==11)input_up_down[c_no*3].setText("<");
                    if(c_no==9) {
                        input_up_down[c_no * 3].setTextSize((float) (m_textSize * 0.8f));
                        if (lang_mode == T_English) {
                            input_up_down[c_no * 3].setTextSize((float) (m_textSize * 0.6f));
                            input_up_down[c_no * 3].setText("Current ");
                        }else input_up_down[c_no*3].setText("현재  ");
                    }
                    input_up_down[c_no*3].setTextColor(m_color.m_button_blue);
                    layout_Input_data_line_cell[i][j].addView(input_up_down[c_no*3]);
                    input_up_down[c_no*3].setOnTouchListener (new View.OnTouchListener(){
                        @Override  public boolean onTouch( View v , MotionEvent event ) {
                            // The search covers all twelve cells by identity with a fixed
                            // three-per-row index, whatever the orientation. If the view is not
                            // found, the colour is left alone but Input_Data_sel still runs.
                            int found_no=-1;
                            for (int i = 0; i < 4; i++) {
                                for (int j = 0; j < 3; j++) {
                                    int c_no=i*3+j;
                                    if(v==input_up_down[c_no*3]){
                                        found_no=c_no*3;
                                        break;
                                    }
                                }
                                if(found_no!=-1)break;
                            }
                            if ( ( event.getAction() & MotionEvent.ACTION_MASK ) == MotionEvent.ACTION_DOWN ) {
                                if(found_no!=-1)input_up_down[found_no].setTextColor( Color.WHITE );
                            }

                            if ( ( event.getAction() & MotionEvent.ACTION_MASK ) == MotionEvent.ACTION_UP ) {
                                if(found_no!=-1)input_up_down[found_no].setTextColor( m_color.m_button_blue );
                                Input_Data_sel(v);
                            }
                            return true;
                        }

                    });

                    //INPUT AREA
                    if(mode_hv==1){
                        if(c_no==1||c_no==2||c_no==3||c_no==4) skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.12),LinearLayout.LayoutParams.MATCH_PARENT));
                        else if(c_no==5) skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.25),LinearLayout.LayoutParams.MATCH_PARENT));
                        else if(c_no==8||c_no==11) skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.2),LinearLayout.LayoutParams.MATCH_PARENT));
                        else if(c_no==6||c_no==7)skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.22),LinearLayout.LayoutParams.MATCH_PARENT));
                        else skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.18),LinearLayout.LayoutParams.MATCH_PARENT));
                    }else{
                        if(c_no==1||c_no==2||c_no==3||c_no==4) skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.08),LinearLayout.LayoutParams.MATCH_PARENT));
                        else skymap_input[c_no].setLayoutParams(new LinearLayout.LayoutParams((int)(device_pixel_width*0.13),LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                    skymap_input[c_no].setLines(1);
                    skymap_input[c_no].setGravity(Gravity.CENTER);
                    skymap_input[c_no].setInputType(InputType.TYPE_CLASS_NUMBER);
                    // Year and duration accept a minus sign, and longitude and latitude (6, 7)
                    // also accept decimals. The rest take digits only.
                    if(c_no==0||c_no==5) skymap_input[c_no].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    if(c_no==6||c_no==7) {
                        skymap_input[c_no].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    }
                    skymap_input[c_no].setImeOptions(EditorInfo.IME_ACTION_GO);
                    if(mode_hv==1)skymap_input[c_no].setTextSize((float) ( m_textSize*0.65f));
                    else skymap_input[c_no].setTextSize((float) ( m_textSize*0.52f));

                    if(c_no==0) skymap_input[c_no].setText(""+input_date_time.year);
                    if(c_no==1) skymap_input[c_no].setText(""+input_date_time.month);
                    if(c_no==2) skymap_input[c_no].setText(""+input_date_time.day);
                    if(c_no==3) skymap_input[c_no].setText(""+input_date_time.hour);
                    if(c_no==4) skymap_input[c_no].setText(""+input_date_time.min);
                    if(c_no==5) skymap_input[c_no].setText(""+input_duration_min);
                    if(c_no==6) skymap_input[c_no].setText(""+in_location_longititude);
                    if(c_no==7) skymap_input[c_no].setText(""+in_location_latitude);

                    if(c_no==8){
                        // current_center_point must be 0 to 2 and constellation_line 0 to 3, or
                        // the array lookup throws.
                        if(lang_mode==T_English)skymap_input[c_no].setText(""+current_center_point_st_eng[current_center_point]);
                        else skymap_input[c_no].setText("" + current_center_point_st_kr[current_center_point]);
                        // Selectors 8 and 11 hold words, not numbers, and are not focusable, so
                        // they change only through the < and > buttons.
                        skymap_input[c_no].setFocusable(false);
                    }
                    if(c_no==11) {
                        if (lang_mode == T_English) skymap_input[c_no].setText("" + constellation_line_st_eng[constellation_line]);
                        else skymap_input[c_no].setText("" + constellation_line_st_kr[constellation_line]);
                        skymap_input[c_no].setFocusable(false);
                    }
                    skymap_input[c_no].setTextColor(Color.BLACK);
                    // Cells 9 and 10 get no edit box. Cell 9 shows only its Current and Close
                    // buttons, and cell 10 only its caption. Their boxes are still configured and
                    // get listeners below.
                    if(c_no!=9&&c_no!=10)layout_Input_data_line_cell[i][j].addView(skymap_input[c_no]);

                    skymap_input[c_no].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View arg0, boolean arg1) {
                            // Gaining focus marks the keyboard as visible. Nothing here clears the
                            // flag except a rebuild.
                            if(arg1){
                                isKeyboardVisible = true;
                            }
                            skymap_input_edit_text_setOnFocusChangeListener(arg0, arg1);
                        }
                    });
                    skymap_input[c_no].setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // Only key-up is forwarded, so each press is handled once. Key-down
                            // returns false to leave normal typing to the EditText.
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                return skymap_input_edit_text_setOnKeyListener(v, keyCode, event);
                            }
                            return false;
                        }
                    });
                    if(c_no<11) {
                        input_up_down[c_no * 3 + 1] = new TextView(Main_context);
                        // In portrait, cell 10's caption fills its cell and is right-aligned, so
                        // it sits against the line selector in cell 11.
                        if (c_no == 10){
                            input_up_down[c_no * 3 + 1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            input_up_down[c_no * 3 + 1].setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }
                        else {
                            input_up_down[c_no * 3 + 1].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            input_up_down[c_no * 3 + 1].setGravity(Gravity.CENTER);
                        }
                        input_up_down[c_no * 3 + 1].setTextSize((float) (m_textSize * 0.8f));
                        if (c_no == 5) input_up_down[c_no * 3 + 1].setTextSize((float) (m_textSize * 0.6f));
                        if (lang_mode == T_English){
                            input_up_down[c_no * 3 + 1].setText(editbox_explain_eng[c_no]);
                            input_up_down[c_no * 3 + 1].setTextSize((float) (m_textSize * 0.6f));
                            if (c_no == 5) input_up_down[c_no * 3 + 1].setTextSize((float) (m_textSize*0.45f));
                        }else input_up_down[c_no*3+1].setText(editbox_explain_kr[c_no]);
                        input_up_down[c_no*3+1].setTextColor(Color.WHITE);
                        layout_Input_data_line_cell[i][j].addView(input_up_down[c_no*3+1]);
                    }

                    //증감 버튼(+)
                    input_up_down[c_no * 3 + 2] = new TextView(Main_context);
                    input_up_down[c_no * 3 + 2].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    input_up_down[c_no * 3 + 2].setTextSize((float) (m_textSize * 1.25f));
                    input_up_down[c_no * 3 + 2].setGravity(Gravity.CENTER);
                    if (c_no < 5) {
                        input_up_down[c_no * 3 + 2].setText("+");
                        input_up_down[c_no * 3 + 2].setTextColor(m_color.m_button_blue);
                    }
                    else if(c_no==8||c_no==11) {
                        input_up_down[c_no * 3 + 2].setText(">");
                        input_up_down[c_no * 3 + 2].setTextColor(m_color.m_button_blue);
                    }
                    if(c_no==9) {
                        input_up_down[c_no * 3 + 2].setTextSize((float) (m_textSize * 0.8f));
                        if (lang_mode == T_English){
                            input_up_down[c_no * 3 + 2].setTextSize((float) (m_textSize * 0.6f));
                            input_up_down[c_no * 3 + 2].setText("  CLOSE");
                        }else input_up_down[c_no*3+2].setText("  닫기");
                        input_up_down[c_no*3+2].setTextColor(m_color.m_button_blue);
                    }
                    layout_Input_data_line_cell[i][j].addView(input_up_down[c_no*3+2]);
                    input_up_down[c_no * 3 + 2].setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int found_no = -1;
                            for (int i = 0; i < 4; i++) {
                                for (int j = 0; j < 3; j++) {
                                    int c_no = i * 3 + j;
                                    if (v == input_up_down[c_no * 3 + 2]) {
                                        found_no = c_no * 3 + 2;
                                        break;
                                    }
                                }
                                if (found_no != -1) break;
                            }
                            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                                if (found_no != -1) input_up_down[found_no].setTextColor(Color.WHITE);
                            }

                            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                                if (found_no != -1) input_up_down[found_no].setTextColor(m_color.m_button_blue);
                                Input_Data_sel(v);
                            }
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Throws ClassCastException if Main_context is not an Activity.
     */
    protected Activity getContext()
    {
        return (Activity)Main_context;
    }


    /**
     * Refreshes visibility and values of the cells from the last create_skymap_input_area. While
     * the area is collapsed it leaves those cells untouched. View mode 2 shows the duration and
     * hides location and both selectors. View mode 1 shows the selectors and switches the rest on
     * the center point.
     */
    public void update_input_area_view(){
        //연간 유효 DATA INPUT AREA
        if(input_area_hide==0) {
            if (current_view_mode == 2) {
                skymap_input[5].setVisibility(View.VISIBLE);
                input_up_down[5 * 3 + 1].setVisibility(View.VISIBLE);

                // INVISIBLE rather than GONE keeps each hidden box's space, so the remaining cells
                // do not shift.
                skymap_input[6].setVisibility(View.INVISIBLE);
                input_up_down[6 * 3 + 1].setVisibility(View.INVISIBLE);

                skymap_input[7].setVisibility(View.INVISIBLE);
                input_up_down[7 * 3 + 1].setVisibility(View.INVISIBLE);

                skymap_input[8].setVisibility(View.INVISIBLE);
                input_up_down[8 * 3 + 2].setVisibility(View.INVISIBLE);
                input_up_down[8 * 3 ].setVisibility(View.INVISIBLE);

                skymap_input[11].setVisibility(View.INVISIBLE);
                input_up_down[11 * 3 + 2].setVisibility(View.INVISIBLE);
                input_up_down[11 * 3 ].setVisibility(View.INVISIBLE);
                input_up_down[10 * 3 + 1].setVisibility(View.INVISIBLE);
            }
            //DAILY DATA INPUT AREA
            if (current_view_mode == 1) {
                skymap_input[8].setVisibility(View.VISIBLE);
                input_up_down[8 * 3 + 2 ].setVisibility(View.VISIBLE);
                input_up_down[8 * 3 ].setVisibility(View.VISIBLE);

                skymap_input[11].setVisibility(View.VISIBLE);
                input_up_down[11 * 3 + 2 ].setVisibility(View.VISIBLE);
                input_up_down[11 * 3 ].setVisibility(View.VISIBLE);
                input_up_down[10 * 3 + 1].setVisibility(View.VISIBLE);

                // For the zenith center (2), longitude and latitude are shown, while the duration
                // and the event frame are hidden. The center box text drops to 0.5 of the base
                // size.
                if (current_center_point == 2) {
                    skymap_input[6].setVisibility(View.VISIBLE);
                    input_up_down[6 * 3 + 1].setVisibility(View.VISIBLE);

                    skymap_input[7].setVisibility(View.VISIBLE);
                    if (lang_mode == T_English) input_up_down[7 * 3 + 1].setText(editbox_explain_eng[7]);
                    else input_up_down[7 * 3 + 1].setText(editbox_explain_kr[7]);

                    skymap_input[5].setVisibility(View.INVISIBLE);
                    input_up_down[5 * 3 + 1].setVisibility(View.INVISIBLE);
                    Frame_text_layout_3.setVisibility(View.INVISIBLE);

                    skymap_input[8].setTextSize((float) (m_textSize * 0.5f));
                }
                else {
                    skymap_input[6].setVisibility(View.INVISIBLE);
                    input_up_down[6 * 3 + 1].setVisibility(View.INVISIBLE);

                    skymap_input[7].setVisibility(View.INVISIBLE);
                    // Off zenith, cell 7's caption stays visible and is relabelled as the caption
                    // for the center selector that follows it, while its own latitude box is
                    // hidden.
                    if (lang_mode == T_English) input_up_down[7 * 3 + 1].setText("Center");
                    else input_up_down[7 * 3 + 1].setText("중심");

                    skymap_input[5].setVisibility(View.VISIBLE);
                    input_up_down[5 * 3 + 1].setVisibility(View.VISIBLE);
                    Frame_text_layout_3.setVisibility(View.VISIBLE);

                    skymap_input[8].setTextSize((float) (m_textSize * 0.65f));
                }
            }

            // Values are rewritten on every refresh, including into boxes that are currently
            // hidden.
            skymap_input[0].setText("" + input_date_time.year);
            skymap_input[1].setText("" + input_date_time.month);
            skymap_input[2].setText("" + input_date_time.day);
            skymap_input[3].setText("" + input_date_time.hour);
            skymap_input[4].setText("" + input_date_time.min);
            skymap_input[5].setText("" + input_duration_min);
            skymap_input[6].setText("" + in_location_longititude);
            skymap_input[7].setText("" + in_location_latitude);
            if (lang_mode == T_English) skymap_input[8].setText("" + current_center_point_st_eng[current_center_point]);
            else skymap_input[8].setText("" + current_center_point_st_kr[current_center_point]);

            if (lang_mode == T_English) skymap_input[11].setText("" + constellation_line_st_eng[constellation_line]);
            else skymap_input[11].setText("" + constellation_line_st_kr[constellation_line]);

            if (current_center_point==1&&current_view_mode==1) Frame_text_layout_3.removeAllViews(); //남극은 별자리 적용 안됨
            else {
                // The event selection is rebuilt only for a nonzero duration. With zero, the frame
                // keeps its previous contents.
                if(input_duration_min!=0)create_skymap_planet_event_select(Frame_text_layout_3);
            }
        }else {
            // Collapsing the area also empties the event frame.
            Frame_text_layout_3.removeAllViews();
        }
    }
}
