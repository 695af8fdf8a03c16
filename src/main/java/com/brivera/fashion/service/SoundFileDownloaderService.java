package com.brivera.fashion.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.network.ByteArrayRequest;
import com.brivera.fashion.util.network.HttpRetryPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * This service downloads the sound file from the url provided in the request and saves it to a cache dir of the app
 * 
 *
 */
public class SoundFileDownloaderService extends Service implements Response.ErrorListener, Response.Listener<byte[]> {

	/**
	 * Holds the name of the download whose response is being saved. Each start command's
	 * response sets it to that command's own name just before saving.
	 */
	private String fileName;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With a null intent or no extras nothing is downloaded, and the service is not stopped
		// here.
		if(intent!=null && intent.getExtras()!=null){
			String url=intent.getExtras().getString("downloadUrl");
			final String name =intent.getExtras().getString("downloadFileName");
	        HashMap<String, String> headerMap = new HashMap<String, String>();
	        headerMap.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
	        headerMap.put("X-API-CLIENT", "ANDROID");
	        headerMap.put("X-APP-VERSION", AppUtils.getAppVersionName(getApplicationContext()));
			// Each start command gets its own queue, stopped once its one request has an answer.
			final RequestQueue queue = Volley.newRequestQueue(getApplicationContext(), new HurlStack());
			ByteArrayRequest request = new ByteArrayRequest(Request.Method.GET, url, response -> {
				queue.stop();
				fileName = name;
				onResponse(response);
			}, error -> {
				queue.stop();
				onErrorResponse(error);
			}, headerMap);
			request.setRetryPolicy(new HttpRetryPolicy(32000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			queue.add(request);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	
	@Override
	public void onErrorResponse(VolleyError error) {
        // The error path does not call stopSelf, so the service stays started.
        AppLog.error("brivera", error.getMessage());
	}

	@Override
	public void onResponse(byte[] response) {
		saveFile(response);
	}
	
	/**
	 * saves the response bytes to a cache dir of the app
	 * @param response
	 */
	public void saveFile(byte[] response) {
		try {
			if (response != null) {
				String pathName = getCacheDir().getAbsolutePath() + "/" + fileName;					
				File file = new File(pathName);					
				String basePath = getCacheDir().getCanonicalPath() + File.separator;
				// Keeps the write inside the cache dir. "../x" resolves outside it and is
				// rejected, and the service stops.
				if(!file.getCanonicalPath().startsWith(basePath)){
					AppLog.debug("brivera", "Invalid file name in SoundFileDownloaderService");
					stopSelf();
					return;
				}
				if(file.exists()){
					file.delete();
				}					
				file.createNewFile();
				
				FileOutputStream outputStream = new FileOutputStream(file);
				outputStream.write(response);					
				outputStream.close();					
				// stopSelf with no start id stops the service even if other start commands are
				// still waiting for their downloads.
				stopSelf();
			}
		} catch (Exception e) {
			String excp = e.getMessage();
			if(!TextUtils.isEmpty(excp)){					
				 AppLog.debug("brivera", "Exception in SoundFileDownloaderService : " + excp);				
			}else{
				 AppLog.debug("brivera", "Exception in SoundFileDownloaderService");				
			}			
			stopSelf();
		}
	}
}//SoundFileDownloaderService
