package com.ralrazo.cal20000;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class cal20000 extends Activity {

	WebView info_text;
	int lang_mode;
	int year;
	int T_Korean = 0;
	int T_English = 1;
	Context Main_context;
	Main Main_O;
	Boolean bl_GPS_use;

	int webviewrequestno;

	public class info_text_Webview{
        String st_Info_kor;
        String st_Info_eng;
        
        
        // Handles the info page's links: "CAL"/"cal" commands are run in-app, other URLs open externally.
        private class myWebViewClient extends WebViewClient {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                
                //------------------------------------------------------------------
                if (url.startsWith("CAL") || url.startsWith("cal"))
                {
                	if(url.equalsIgnoreCase("CAL:eng_info"))
                	{
                		lang_mode=T_English;
                		view.loadDataWithBaseURL(null, st_Info_eng,"text/html", "utf-8", null);
                		// The mode is set before saving, so the saved preferences hold the new
                		// language.
                		Main_O.save_preference_data();
                	}
                	if(url.equalsIgnoreCase("CAL:kor_info"))
                	{
                		lang_mode=T_Korean;                	
                    	view.loadDataWithBaseURL(null, st_Info_kor,"text/html", "utf-8", null);
                    	Main_O.save_preference_data();
                	}
                	if(url.equalsIgnoreCase("cal:set_gps"))
                	{
                		// set_info_text runs after the toggle and before either page is reloaded,
                		// so it sees the new flag value.
                		bl_GPS_use = !bl_GPS_use;
                		
       					set_info_text((int)2000,(int)0,0);
       					
                    	// Any lang_mode other than T_English shows the Korean page.
                    	if(lang_mode==T_English)
                    	{                        			
                        	view.loadDataWithBaseURL(null, st_Info_eng,"text/html", "utf-8", null);
                        }
                        else
                        {
                        	view.loadDataWithBaseURL(null, st_Info_kor,"text/html", "utf-8", null);
                        }
                    	
                		Main_O.save_preference_data();
						Main_O.loadGps();

                	}
                	
                	// "caldate:" links also begin with "cal", so they are handled inside this
                	// branch; the "caldate:" check itself is case-sensitive.
                	if(url.startsWith("caldate:"))
                	{
                		String st_no = new String();
                		st_no = url.substring("caldate:".length(),url.length());
                		int no = -1;
                		try 
                		{
                			no = Integer.parseInt(st_no);
                		}
                		catch (NumberFormatException e) 
                		{
                			no = -1;
                		}
                		// A suffix that does not parse as an int is stored as -1, e.g.
                		// "caldate:12" gives 12 and "caldate:x" gives -1.
                		webviewrequestno = no;
                		
                		backbutton_sel();
                	}
                	
                    if(url.equalsIgnoreCase("CAL:write_sdCard"))
                    {
                    	write_sdcard(year);
                    	ret = true;
                    }                    
                }
                else
                {
                    // Non-command links open in an external viewer; returning true stops the
                    // WebView loading them itself.
                    Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    Main_context.startActivity(intent);
                    ret = true;
                }
                
                //------------------------------------------------------------------
                return ret; 
            }



        	public void onPageFinished(WebView view, String url)
        	{
              	super.onPageFinished(view, url);
        	    
        	    // This runs after every finished page and calls a JavaScript interface that must
        	    // be registered as "HTMLOUT".
        	    info_text.loadUrl(
        	            "javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        	}
            
        }

	}
}
