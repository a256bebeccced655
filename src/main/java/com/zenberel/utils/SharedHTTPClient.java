/*
 * Static helpers that send HTTP requests through the Apache HttpClient API. Each request gets its
 * own client from getSharedClient, which sets 10-second connect and read timeouts and a pooled
 * connection manager for http and https. executePost and executeGet log their parameters when
 * logging is enabled, send the request, and return the response, or null if anything throws.
 * downloadBitmap uses executeGet and decodes a 2xx body into a Bitmap.
 */
package com.zenberel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class SharedHTTPClient {
	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private SharedHTTPClient() {
	}

    /**
     * Builds a new client on every call rather than caching one, so the 5-connection cap and the
     * two scheme registrations apply only to that one client's manager.
     */
    public static HttpClient getSharedClient() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);

		ConnManagerParams.setMaxTotalConnections(httpParams, 5);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		// ThreadSafeClientConnManager lets the returned client be used from several threads at
		// once.
		ClientConnectionManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		return new DefaultHttpClient(cm, httpParams);
    }

    public static HttpResponse executePost(String url, List<? extends NameValuePair> postParameters) {
    	// The joined name=value string is only for logging and is not URL-encoded; with null
    	// parameters it stays empty.
    	if (Log.LOG_ENABLED) {
    		StringBuilder params = new StringBuilder();
    		if (postParameters != null) {
    			for (NameValuePair nvp : postParameters) {
    				if (params.length()!=0) {
    					params.append('&');
    				}
    				params.append(nvp.getName());
    				params.append('=');
    				params.append(nvp.getValue());    				
    			}
    		}
    		Log.d("Executing post request with url: "+url+ " with params: " + params.toString());
    	}

    	HttpResponse response=null;
		try {
			HttpPost request = new HttpPost(url);

            // Parameters go in a UTF-8 form body; with null or empty parameters the POST is sent
            // with no entity.
            if (postParameters != null && postParameters.size() > 0) {
                UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters, HTTP.UTF_8);
                request.setEntity(formEntity);
            }

            HttpClient httpClient = SharedHTTPClient.getSharedClient();
			response = httpClient.execute(request);
		} catch (Exception e) {
			if (Log.LOG_ENABLED) Log.e("Failed to perform post http request for url: "+url);
			if (Log.LOG_ENABLED) e.printStackTrace();
		}
		return response;
	}

	public static HttpResponse executeGet(String url, List<NameValuePair> queryParameters) {
        if (Log.LOG_ENABLED) {
            StringBuilder params = new StringBuilder();
            if (queryParameters != null) {
                for (NameValuePair nvp : queryParameters) {
                    if (params.length() != 0) {
                        params.append('&');
                    }
                    params.append(nvp.getName());
                    params.append('=');
                    params.append(nvp.getValue());
                }
            }
            Log.d("Executing get request with url: " + url + " with params: " + params.toString());
        }

        // Appends the query to the url as given, so a url that already has a '?' gets a second
        // one. For example, [a=1, b="x y"] on /p gives /p?a=1&b=x+y, because values are
        // form-encoded with the platform default charset and names are appended raw.
        if (queryParameters != null && queryParameters.size() > 0) {
            StringBuilder sb = new StringBuilder(64);
            sb.append(url);
            sb.append('?');
            boolean first = true;

            for (NameValuePair nvp : queryParameters) {
                if (!first) {
                    sb.append("&");
                }
                first = false;
                sb.append(nvp.getName());
                sb.append("=");
                sb.append(URLEncoder.encode(nvp.getValue()));
            }

            url = sb.toString();
        }

        HttpResponse response = null;
        try {
            HttpGet request = new HttpGet(url);

            HttpClient httpClient = SharedHTTPClient.getSharedClient();
            response = httpClient.execute(request);
        } catch (Exception e) {
            if (Log.LOG_ENABLED) Log.e("Failed to perform get http request for url: "+url);
            if (Log.LOG_ENABLED) e.printStackTrace();
        }
        return response;
    }

    public static Bitmap downloadBitmap(String url) {
		Log.d("Downloading bitmap from "+url);
		HttpResponse response = SharedHTTPClient.executeGet(url, null);
		
		// Returns null for a failed request or any status outside 200..299, such as 304 or 404,
		// before touching the entity.
		if (response==null || response.getStatusLine().getStatusCode()<200 || response.getStatusLine().getStatusCode()>=300)
			return null;

		try {
			// A body that is not a decodable image makes decodeStream return null, and that null
			// is passed through. setDensity marks a decoded bitmap as default density (160 dpi),
			// so it is scaled like a default-density resource.
			Bitmap result = BitmapFactory.decodeStream(response.getEntity().getContent());
			if (result!=null)
				result.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			return result;
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
		// Reached only when reading the entity threw; those errors are swallowed and become a null
		// result.
		return null;		
	}

}
