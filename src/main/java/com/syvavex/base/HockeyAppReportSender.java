/*
 * Crash report sender for ACRA. It writes a plain-text header of package, version code, Android
 * version, manufacturer, model and current date, appends the stack trace, and posts the result as
 * a URL-encoded form to a crash endpoint keyed by the configured ACRA form key. buildReportText
 * produces the same text as the inline code in send.
 */
package com.syvavex.base;

import android.os.Build;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.HttpClient;

import com.zenberel.utils.SharedHTTPClient;
import org.apache.http.message.BasicNameValuePair;

public final class HockeyAppReportSender  implements ReportSender {
	private static String baseUrl = "https://rink.hockeyapp.net/api/2/apps/";
	private static String crashPath = "/crashes";
	
	public final void send(CrashReportData report) {
		Date now = new Date();
		StringBuilder header = new StringBuilder()
			.append("Package: " + report.get(ReportField.PACKAGE_NAME) + "\n")
			.append("Version: " + report.get(ReportField.APP_VERSION_CODE) + "\n")
			.append("Android: " + report.get(ReportField.ANDROID_VERSION) + "\n")
			.append("Manufacturer: " + Build.MANUFACTURER + "\n")
			.append("Model: " + report.get(ReportField.PHONE_MODEL) + "\n")
			.append("Date: " + now + "\n\n");

        String reportText = header.toString() + report.get(ReportField.STACK_TRACE);

		// The endpoint is the base URL, then the form key, then the crash path.
		String targetUrl = baseUrl + ACRA.getConfig().formKey() + crashPath;
		try {
			HttpClient httpclient = SharedHTTPClient.getSharedClient();
			HttpPost httpPost = new HttpPost(targetUrl);
			
	        // Form fields: raw holds the formatted report, userID the installation id, contact the
	        // user email, and description the user comment.
	        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
	        nvps.add(new BasicNameValuePair("raw", reportText));
	        nvps.add(new BasicNameValuePair("userID", report.get(ReportField.INSTALLATION_ID)));
	        nvps.add(new BasicNameValuePair("contact", report.get(ReportField.USER_EMAIL)));
	        nvps.add(new BasicNameValuePair("description", report.get(ReportField.USER_COMMENT)));
	        
	        // UTF-8 keeps non-ASCII text in stack traces and comments intact when encoded.
	        HttpEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
	        httpPost.setEntity(entity);
	        httpclient.execute(httpPost);
	        httpclient.getConnectionManager().shutdown();
	    }
	    catch (Exception e){
	    	// Any failure is printed and swallowed, so send never throws back into ACRA.
	    	e.printStackTrace();
	    }
	}
	
	private static String buildReportText(CrashReportData report) {
		Date now = new Date();
		StringBuilder header = new StringBuilder()
			.append("Package: " + report.get(ReportField.PACKAGE_NAME) + "\n")
			.append("Version: " + report.get(ReportField.APP_VERSION_CODE) + "\n")
			.append("Android: " + report.get(ReportField.ANDROID_VERSION) + "\n")
			.append("Manufacturer: " + Build.MANUFACTURER + "\n")
			.append("Model: " + report.get(ReportField.PHONE_MODEL) + "\n")
			.append("Date: " + now + "\n\n");

        return header.toString() + report.get(ReportField.STACK_TRACE);
	}
}
