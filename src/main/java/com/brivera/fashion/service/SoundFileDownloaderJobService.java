/*
 * Downloads a file named in the job's extras and writes it into the app's files directory.
 * onStartJob runs a DownloadTask on the AsyncTask thread pool. The task builds a GET
 * ByteArrayRequest with client headers on a new Volley queue and is itself the listener for
 * success and error. Both outcomes stop the queue and call jobFinished without rescheduling. The
 * service fields fileName, running and jobParams are shared between the service and the task.
 */
package com.brivera.fashion.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;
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
 * This service downloads the sound file from the url provided in the job extras and saves it to internal storage
 * 
 *
 */
public class SoundFileDownloaderJobService extends JobService {

	/**
	 * This default holds only until doInBackground replaces it with the "downloadFileName" extra.
	 */
	private String fileName="briveraAudio.mp3";
	/**
	 * While true, onStopJob reports the job as unfinished, so a job stopped by the system is
	 * rescheduled.
	 */
	private boolean running=false;
	private JobParameters jobParams;
	private DownloadTask downloadTask;
	
	@Override
	public boolean onStartJob(JobParameters params) {
		running=true;
		jobParams=params;
		
		downloadTask=new DownloadTask();
		downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,params);
				
		// This is always true here, which tells the system the work continues until jobFinished is
		// called.
		return running;
	}

	@Override
	public boolean onStopJob(JobParameters parameters) {
		boolean wasRunning = running;
		if(!downloadTask.isCancelled()){
			downloadTask.cancel(true);
		}
		// Returns the flag's value from before cancelling, so only an unfinished download asks to
		// be rescheduled.
		return wasRunning;
	}
	
	
	class DownloadTask extends AsyncTask<JobParameters, Integer, Void> implements Response.ErrorListener, Response.Listener<byte[]> {

		private RequestQueue queue;

		@Override
		protected Void doInBackground(JobParameters... jobParams) {
			try {
				JobParameters jobParameters = jobParams[0];
				String url=jobParameters.getExtras().getString("downloadUrl");
				fileName =jobParameters.getExtras().getString("downloadFileName");
		        HashMap<String, String> headerMap = new HashMap<String, String>();
		        headerMap.put("User-Agent", AppUtils.getUserAgent(getApplicationContext()));
		        headerMap.put("X-API-CLIENT", "ANDROID");
		        headerMap.put("X-APP-VERSION", AppUtils.getAppVersionName(getApplicationContext()));
				ByteArrayRequest request = new ByteArrayRequest(Request.Method.GET, url, this, this, headerMap);
				request.setRetryPolicy(new HttpRetryPolicy(32000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				// A new queue serves each download and is stopped in both listeners once its
				// single request has answered.
				queue = Volley.newRequestQueue(getApplicationContext(), new HurlStack());
				queue.add(request);

			} catch (Exception e) {
                    e.printStackTrace();
                    running = false;
                    // A failure while building the request ends the job without rescheduling; no
                    // request is queued.
                    jobFinished(SoundFileDownloaderJobService.this.jobParams, false);
			}
			return null;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
	        AppLog.error("brivera", error.getMessage());
	        running = false;
	        queue.stop();
	        jobFinished(jobParams, false);
		}

		@Override
		public void onResponse(byte[] response) {
			queue.stop();
			saveFile(response);
		}
	    	    
		/**
		 * saves the response bytes to internal storage
		 * @param response
		 */
		public void saveFile(byte[] response) {
			try {
				// If the response or the files directory is null, nothing is written and
				// jobFinished is not called.
				if (response != null && getFilesDir()!=null) {
					String pathName = getFilesDir().getPath() + "/" + fileName;					
					File file = new File(pathName);					
					String basePath = getFilesDir().getCanonicalPath() + File.separator;
					// The canonical path must stay inside the files directory; for example, a name
					// of "../x.mp3" resolves to the parent directory and is rejected.
					if(!file.getCanonicalPath().startsWith(basePath)){
						AppLog.debug("brivera", "Invalid file name in SoundFileDownloaderService");
						running = false;
						jobFinished(jobParams,false);
						return;
					}
					// An existing file is deleted and created again, so the new bytes fully
					// replace the old ones.
					if(file.exists()){
						file.delete();
					}					
					file.createNewFile();
					
					FileOutputStream outputStream = new FileOutputStream(file);
					// finally closes the stream even if the write throws; that exception then
					// reaches the catch below, which ends the job.
					try {
						outputStream.write(response);
					} finally {
						outputStream.close();
					}
					running = true;
					// jobFinished is called after a successful write. Passing false means no
					// reschedule.
					jobFinished(jobParams,false);
				}
			} catch (Exception e) {
				String excp = e.getMessage();
				if(!TextUtils.isEmpty(excp)){					
					 AppLog.debug("brivera", "Exception in SoundFileDownloaderService : " + excp);				
				}else{
					 AppLog.debug("brivera", "Exception in SoundFileDownloaderService");				
				}	
				running = false;
				jobFinished(jobParams,false);
			}
		}
	}//DownloadTask
}
