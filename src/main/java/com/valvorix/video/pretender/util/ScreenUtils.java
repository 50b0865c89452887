package com.valvorix.video.pretender.util;

import com.valvorix.video.WatchMeApplication;

public class ScreenUtils {
	
    public static int dip2px(int dpValue) {  
        final float scale = WatchMeApplication.getContext().getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5);  
    }  
  
    public static int px2dip(int pxValue) {  
        final float scale = WatchMeApplication.getContext().getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5);  
    } 

}
