package com.ralrazo.cal20000;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

public class cal20000 extends Activity {
    ColorParam m_color;
    FrameLayout Skymap_main_Frame;
    LinearLayout Frame_text_area, Frame_text_layout_1, Frame_text_layout_2, Frame_text_layout_3, Frame_text_layout_4, Frame_text_layout_5, Frame_text_layout_6;
    LinearLayout Frame_image_layout;
    TextView Title_text_skymap, Polar_Helio_selButton, saveImageButton, Date_info_skymap, BackButton;
    TextView crosshair_string, cross_hair_info;
    ImageView ImagecrosshairView, myImageView;
    int lang_mode = 0;
    float m_textSize;
    int T_English = 1;
    int current_view_mode = 0;
    // rotation과 영향을 받는 변수들
    int device_pixel_height, device_pixel_width, mode_hv;
    int PolarCoordinateViewSize;
    int PolarCoordinateViewSize_96M, PolarCoordinateViewSize_64M, PolarCoordinateViewSize_32M;
    int DrawHeliocentircViewSizeWidth;
    Bitmap bitmap_skymap, bitmap_crosshair;
    String[] Polar_Helio_selButton_text_kor    = {"", "행성배치도", "천문도" };
    String[] Polar_Helio_selButton_text_eng    = {"", "Planet Layout", "STARMAP" };
    image_process image_pro_o;
    boolean super_save_enable, image_save_enable;
    boolean web_info_enabled;
    int weblastyyyy, weblastMM, weblastdd;
    Context Main_context;
    
    // ************ image 확대용 ***************
    private Matrix bmp_matrix = new Matrix();
    private float[] matrix_value =  new float[9];
    private int imageWidth;
    private int imageHeight;
    
    int input_area_hide;
    
    EditText[] year_month;                                                // year, month;
    LinearLayout[] layout_Input_data_line;
    LinearLayout[][] layout_Input_data_line_cell;
    FrameLayout[][] m_vcell_btn;
    
    LinearLayout m_targetLayout, up_title_layout, up_layout, bottom_layout;
    String st_current;
    
    
    public void initCalendar() {
    	
    	
    	// Reset on every call, so the rule below can only turn saving on for sizes up to 3000.
    	image_save_enable = super_save_enable;
    	st_current = "현재";
    	if (lang_mode == T_English) st_current = "Current";
    		
        // The size is chosen once from the heap limit and kept on later calls: above 80 MiB uses
        // the 96M size, above 48 MiB the 64M size, otherwise the 32M size.
        if (PolarCoordinateViewSize == 0) {
            long vm_heap_size = Runtime.getRuntime().maxMemory();
            if (vm_heap_size > (80 * 1024 * 1024)) PolarCoordinateViewSize = PolarCoordinateViewSize_96M;
            else if (vm_heap_size > (48 * 1024 * 1024)) PolarCoordinateViewSize = PolarCoordinateViewSize_64M;
            else PolarCoordinateViewSize = PolarCoordinateViewSize_32M;
            if (PolarCoordinateViewSize > 4000) PolarCoordinateViewSize = 4000; // 4000 이상은 적용하지 않음.
        }

        image_pro_o.bmp_resolution_low = false;
        if (PolarCoordinateViewSize < 2650) image_pro_o.bmp_resolution_low = true;

        if (PolarCoordinateViewSize < 3001) image_save_enable = true;

        // sqrt(size*size/2)
        DrawHeliocentircViewSizeWidth = (int)Math.sqrt(PolarCoordinateViewSize * PolarCoordinateViewSize/2);

        // Scales to 0.04 * 16 = 0.64 of the side and rounds down to a multiple of 16; for size
        // 4000 the side is 2828, and (int)(2828 * 0.04) = 113 gives 113 * 16 = 1808.
        DrawHeliocentircViewSizeWidth = (int)(DrawHeliocentircViewSizeWidth * 0.04f) * 16;
        device_pixel_width = m_targetLayout.getResources().getDisplayMetrics().widthPixels;
        device_pixel_height = m_targetLayout.getResources().getDisplayMetrics().heightPixels;
        mode_hv = Main_context.getResources().getConfiguration().orientation;

        // A pending web date goes straight to the cell handler and skips both view builds.
        if (web_info_enabled == true)  cell_touched_event(weblastyyyy,weblastMM,weblastdd);
        else	if (current_view_mode == 0) {        // 달력모드
            // A non-null first field means the calendar views were built before and must be
            // removed first.
            if (year_month[0] != null) removeallview_main();        						// 이전 view 삭제
            	createViewItem();                    										// View Item Create
            	setLayoutParams();                    										// LayoutParam 설정
            	setContentext();                    										// 내용 설정
            }
            else {    
            	// Input rows are cleared only while they are shown (value 0); the 4 x 5 cells are
            	// emptied before their row layouts.
            	if (input_area_hide == 0){
            		for(int i = 0; i < 4; i++){
            			for(int j = 0; j < 5; j++){
            				if (layout_Input_data_line_cell[i][j] != null)  layout_Input_data_line_cell[i][j].removeAllViews();
                }
                if (layout_Input_data_line[i] != null)  layout_Input_data_line[i].removeAllViews();
            }
        }

        // Empty the inner layouts first, then their parents, so every reused view is detached
        // before it is added again; addView throws if the child still has a parent.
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
 
        // A new frame is created on each call; the old one was detached from m_targetLayout above.
        Skymap_main_Frame = new FrameLayout(Main_context);
        Skymap_main_Frame.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        m_targetLayout.addView(Skymap_main_Frame);

        Frame_image_layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        Skymap_main_Frame.addView(Frame_image_layout);

        Frame_text_area.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
        Skymap_main_Frame.addView(Frame_text_area);
        Frame_text_area.setGravity(Gravity.CENTER_VERTICAL);
        Frame_text_area.setOrientation(LinearLayout.VERTICAL);

        Frame_text_layout_1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        Frame_text_layout_1.setGravity(Gravity.TOP);
        Frame_text_area.addView(Frame_text_layout_1);
        Frame_text_layout_1.setOrientation(LinearLayout.HORIZONTAL);

        // Title, mode button and save button each take one third of the screen width.
        Title_text_skymap.setLayoutParams(new LinearLayout.LayoutParams(device_pixel_width/3, LayoutParams.FILL_PARENT));
        Title_text_skymap.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        if (lang_mode == T_English) Title_text_skymap.setText("CAL20000");
        else Title_text_skymap.setText("진짜만세력");
        Title_text_skymap.setTextColor(0xffffffff);
        Title_text_skymap.setTextSize(m_textSize * 0.8f);
        Frame_text_layout_1.addView(Title_text_skymap);

        Polar_Helio_selButton.setLayoutParams(new LinearLayout.LayoutParams((device_pixel_width/3), LayoutParams.FILL_PARENT));
        if (lang_mode == T_English) Polar_Helio_selButton.setText(Polar_Helio_selButton_text_eng[current_view_mode]);
        else Polar_Helio_selButton.setText(Polar_Helio_selButton_text_kor[current_view_mode]);
        Polar_Helio_selButton.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        
        Polar_Helio_selButton.setTextColor(m_color.m_button_blue);
        Polar_Helio_selButton.setTextSize(m_textSize * 0.8f);
        Frame_text_layout_1.addView(Polar_Helio_selButton);
        Polar_Helio_selButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent arg) {
                // ACTION_MASK drops the pointer index bits so multi-touch events still match;
                // returning true consumes DOWN, which is needed to receive the matching UP.
                if ((arg.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_DOWN) Polar_Helio_selButton.setTextColor(0xffffffff);
                if ((arg.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_UP) {
                	Polar_Helio_selButton.setTextColor(m_color.m_button_blue);
                    Polar_Helio_selButton_Entered();
                }
                return true;
            }
        });

        saveImageButton.setLayoutParams(new LinearLayout.LayoutParams((device_pixel_width/3), LayoutParams.FILL_PARENT));
        saveImageButton.setText("SaveImage");
        saveImageButton.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        
        saveImageButton.setTextColor(m_color.m_button_blue);
        saveImageButton.setTextSize(m_textSize * 0.8f);
        Frame_text_layout_1.addView(saveImageButton);
        saveImageButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent arg) {
                if ((arg.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_DOWN) saveImageButton.setTextColor(0xffffffff);
                if ((arg.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_UP) {
                    saveImageButton.setTextColor(m_color.m_button_blue);
                    saveImageButton_Entered();
                }
                return true;
            }
        });

        Date_info_skymap.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        Date_info_skymap.setGravity(Gravity.CENTER_VERTICAL);
        Date_info_skymap.setTextColor(0xffffffff);
        Date_info_skymap.setTextSize(m_textSize * 0.65f);
        Frame_text_area.addView(Date_info_skymap);

        Frame_text_layout_2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        Frame_text_area.addView(Frame_text_layout_2);
        Frame_text_layout_2.setGravity(Gravity.CENTER_VERTICAL);
        Frame_text_layout_2.setOrientation(LinearLayout.VERTICAL);

        // Weight 1 lets this layout take the spare height, which pushes the Back button to the
        // bottom.
        Frame_text_layout_3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        Frame_text_area.addView(Frame_text_layout_3);
        Frame_text_layout_3.setGravity(Gravity.CENTER_VERTICAL);
        Frame_text_layout_3.setOrientation(LinearLayout.VERTICAL);

        Frame_text_layout_4.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        Frame_text_layout_4.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams affparamsLinear_11  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        affparamsLinear_11.gravity = Gravity.CENTER;
        ImagecrosshairView.setLayoutParams(affparamsLinear_11);
        ImagecrosshairView.setImageBitmap(bitmap_crosshair);
        Frame_text_layout_4.addView(ImagecrosshairView);

        Frame_text_layout_5.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        Frame_text_layout_5.setGravity(Gravity.CENTER);    // 중앙에 두기
        LinearLayout.LayoutParams affparamsLinear_22  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        affparamsLinear_22.gravity = Gravity.BOTTOM;
        crosshair_string.setLayoutParams(affparamsLinear_22);
        crosshair_string.setText("");
        crosshair_string.setTextSize(m_textSize * 0.8f);
        crosshair_string.setTextColor(0xffffffff);
        Frame_text_layout_5.addView(crosshair_string);

        Frame_text_layout_6.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        Frame_text_layout_6.setGravity(Gravity.LEFT);                        // 왼쪽에 두기
        LinearLayout.LayoutParams affparamsLinear_33  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        affparamsLinear_33.gravity = Gravity.BOTTOM;
        cross_hair_info.setLayoutParams(affparamsLinear_33);
        cross_hair_info.setText("");
        cross_hair_info.setTextSize(m_textSize * 0.7f);
        cross_hair_info.setTextColor(0xffffffff);
        Frame_text_layout_6.addView(cross_hair_info);

        // Added after the text area so the crosshair and its labels draw on top of the image and
        // the text.
        Skymap_main_Frame.addView(Frame_text_layout_4);
        Skymap_main_Frame.addView(Frame_text_layout_5);
        Skymap_main_Frame.addView(Frame_text_layout_6);

        // Marked hidden before the input area is created.
        input_area_hide = 1;
        create_skymap_input_area(Frame_text_layout_2);

        BackButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        BackButton.setText("Back");
        BackButton.setTextColor(m_color.m_button_blue);
        BackButton.setTextSize(m_textSize * 0.8f);
        Frame_text_area.addView(BackButton);
        BackButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent arg) {
            if ((arg.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_DOWN) BackButton.setTextColor(0xffffffff);
            if ((arg.getAction() & MotionEvent.ACTION_MASK) == android.view.MotionEvent.ACTION_UP) {
                BackButton.setTextColor(m_color.m_button_blue);
                backbutton_sel();
            }
            return true;
        }
        });


        ImagecrosshairView.setVisibility(View.VISIBLE);

        Date_info_skymap.setText(image_pro_o.sttitleimageview);

        myImageView.setImageBitmap(bitmap_skymap);
        
        Frame_image_layout.addView(myImageView);

        // Only with MATRIX scale type does setImageMatrix take effect.
        myImageView.setScaleType(ScaleType.MATRIX);

        // 원본 이미지의 Width, Height
        imageWidth =  bitmap_skymap.getWidth();
        imageHeight = bitmap_skymap.getHeight();

        // Start from identity and copy it into matrix_value; the helpers below edit matrix_value,
        // and it is written back into bmp_matrix afterwards.
        bmp_matrix.reset();
        bmp_matrix.getValues(matrix_value);

        // Mode 1 restores the previous zoom and pan; other modes fit the bitmap to the view and
        // center it.
        if (current_view_mode == 1) setlast_scale_xy();
        else {
            setImageFitOnView();
            setCenter();
        }

        bmp_matrix.setValues(matrix_value);
        myImageView.setImageMatrix(bmp_matrix);
        update_input_area_view();
        check_cross_hair_coord_info();
    }
}
    
    
/**
 * Clears the 7 x 7 calendar cell grid and the title, top and bottom layouts before the calendar is
 * rebuilt.
 */
public void removeallview_main() {

	    for (int py = 0; py < 7; py++) {            // py: line
	        for (int px = 0; px < 7; px++) {            // px: cell
	            int px_index = (py * 7) + (px);
	            // This holds for every index except 45, 46 and 47 (row 6, cells 3 to 5), so only
	            // those three cells keep their children.
	            if ((!(px_index > 44)) || (!(px_index < 48))) {
	                for (int i = 0; i < 6; i++) {
	                    m_vcell_btn[py][px].removeAllViews();
	                }
	            }
	        }
        
            }

        up_title_layout.removeAllViews();
        bottom_layout.removeAllViews();
        up_layout.removeAllViews();
        m_targetLayout.removeAllViews();
    }
}
