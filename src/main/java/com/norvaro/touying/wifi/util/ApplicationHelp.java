/*
 * Application subclass that, at startup, creates the static device and URL lists shared across the
 * app, keeps the application context for static access, and configures the global image loader.
 * getPerNextUrl steps through C_URLS with a wrapping index held in C_URLS_index.
 */
package com.norvaro.touying.wifi.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jupnp.model.meta.Device;

public class ApplicationHelp extends Application{
	
    public static List<Device> C_DEVICES;
    public static List<Map<String, String>> C_URLS;
    public static int C_URLS_index = 0;
    public static Context mcontext;

 
    @Override
    public void onCreate() {
        super.onCreate();
        // The lists and mcontext stay null until this runs, so the static getters only work after
        // the application has started.
        InitVariable();
        initImageLoader(getApplicationContext());
 
    }
    /**
     * 初始化数据
     */
    public void InitVariable(){
        mcontext = getApplicationContext();
        C_DEVICES = new ArrayList<Device>();
        C_URLS = new ArrayList<Map<String, String>>();
    }
    
    public static Context getAppContext() {
        return mcontext;
    }
 
    public static Resources getAppResources() {
        return mcontext.getResources();
    }
    public static void initImageLoader(Context context) {
		 ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		 .threadPriority(Thread.NORM_PRIORITY - 2)
		 .denyCacheImageMultipleSizesInMemory()
		 .diskCacheFileNameGenerator(new Md5FileNameGenerator())
		 .tasksProcessingOrder(QueueProcessingType.LIFO)
		 .writeDebugLogs()
		 .build();
		 // Initialize ImageLoader with configuration.
		 ImageLoader.getInstance().init(config);
	}
    

    /**
     * 获取下一个的地址
     * @return Map，列表为空时返回 null
     */
    public static  Map<String, String> getPerNextUrl(int num){
    	// An empty list returns null and leaves the index unchanged.
    	if(C_URLS.size()<=0){
    		return null;
    	}
    	C_URLS_index+=num;
    	// Any step past either end resets to 0. With 3 entries, index 2 plus 1 gives 3 and wraps
    	// to 0, and index 0 minus 1 gives -1, which also becomes 0 rather than the last entry.
    	if(C_URLS_index >=C_URLS.size() || C_URLS_index<0 ){
    		C_URLS_index = 0;
    	}
    	
    	return C_URLS.get(C_URLS_index);
    }

}
