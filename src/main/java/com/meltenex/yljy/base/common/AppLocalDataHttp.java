/*
 * Sends a POST to a given URL on a background thread and passes a successful response body to a
 * callback. The request carries the device id and authorization values stored in the app_share
 * preferences when they are not empty, and it asks for gzip. postHttp joins the worker thread, so
 * it returns only after the callback has run or the request has failed. Failures are printed and
 * never reach the caller.
 */
package com.meltenex.yljy.base.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltenex.yljy.base.http.AbGzipDecompressingEntity;
import com.meltenex.yljy.base.util.AbStrUtil;
import com.meltenex.yljy.utils.HttpClientHelper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class AppLocalDataHttp {
	private OnHttpListenter httpListenter;
	private Context mContext;
	public AppLocalDataHttp(Context context,OnHttpListenter httpListenter){
		mContext = context;
		this.httpListenter = httpListenter;
	}

    public void postHttp(final String httlUrl){
    	
    	Thread thread = null;
        try {
    	    // Read on the calling thread before the worker starts; this is the same file
    	    // AbActivity opens.
    	    final SharedPreferences abSharedPreferences = mContext.getSharedPreferences("app_share", Context.MODE_MULTI_PROCESS);
            thread = new Thread(){
                @Override
                public void run() {
            		HttpClient httpClient = HttpClientHelper.getHttpClient();   
        	        HttpPost httpRequest = new HttpPost(httlUrl);      	        
		    	    String deviceid = abSharedPreferences.getString("deviceid", "");
		    	    if(!AbStrUtil.isEmpty(deviceid))
		    	    	httpRequest.addHeader("DEVICEID", deviceid);
		    	    String authorize = abSharedPreferences.getString("authorize", "");
		    	    if(!AbStrUtil.isEmpty(authorize))
		    	    	httpRequest.addHeader(Constant.AUTHORIZATION, authorize);
	            	httpRequest.addHeader("Accept-Encoding", "gzip");  
		    	    HttpResponse httpResponse = null;
		    	    try {
						httpResponse = httpClient.execute(httpRequest);
					} catch (Exception e1) {
						e1.printStackTrace();
					}  
		    	    try {
				    // Only a 200 response with a body reaches the callback; any other status, a
				    // failed execute, or a missing entity ends without any call.
				    if((httpResponse != null) && (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)){    
				        HttpEntity entity = httpResponse.getEntity();  
				        if (entity != null) {  
				            Header contentEncoding = entity.getContentEncoding();  
				            if (contentEncoding != null) {  
				                String encoding = contentEncoding.getValue();  
				                // Gzip bodies are unwrapped by AbGzipDecompressingEntity before
				                // reading, and the charset falls back to UTF-8 when the entity
				                // names none.
				                if (encoding != null && encoding.contains("gzip")) {  
				                	entity = new AbGzipDecompressingEntity(entity);  
				                }  
				            }  
				            String charset = EntityUtils.getContentCharSet(entity) == null ? "UTF-8" : EntityUtils.getContentCharSet(entity); 
				            final String strResult = new String(EntityUtils.toByteArray(entity), charset);
			                if(AppLocalDataHttp.this.httpListenter != null){
			                	// Runs on the worker thread; an exception thrown by the listener
			                	// is caught and printed by the catch below.
			                	AppLocalDataHttp.this.httpListenter.onSuccess(strResult);
			                }
				        }  
				    }
		    	    } catch (Exception e) {
						e.printStackTrace();
					} 
				    // Runs on every path after execute, ending the request and shutting down the
				    // client's connection manager.
				    httpRequest.abort();
				    httpClient.getConnectionManager().shutdown();
                }
            };
            thread.start();  
            try {
                // Joining makes the call synchronous. If the caller is interrupted, it returns
                // early while the worker may still be running.
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }
    
	/**
     * 这里定义了一个Httplistenter的接口，
     * 包含一个回调方法onSuccess(),
     * 实现此接口就可获得服务器返回的内容。
     */
    public static interface OnHttpListenter {
        /**
         * 此方法是回调方法
         */
        public void onSuccess(String strResult);
    }
}
