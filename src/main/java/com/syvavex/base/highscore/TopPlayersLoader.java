/*
 * Downloads the top-players page in the background. doInBackground runs loadPages off the UI
 * thread; loadPages fetches the HTML, cuts it into table fragments stored in the activity's pages
 * array and reports success as a Boolean. onPostExecute, on the UI thread, then either configures
 * the WebView and shows the first fragment or shows an error box, and it dismisses the progress
 * dialog in both cases.
 */
package com.syvavex.base.highscore;

import android.os.AsyncTask;
import android.webkit.WebView;

import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds2;
import com.zenberel.utils.Log;
import com.zenberel.utils.MessageBox;
import com.zenberel.utils.SharedHTTPClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

final class TopPlayersLoader extends AsyncTask
{
	final TopPlayersActivity activity;
	
	TopPlayersLoader(TopPlayersActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object[] nothing)
	{
		return loadPages();
	}
	
    @Override
    protected final void onPostExecute(Object param)
    {
        // loadPages returns only true or false, never null, so the cast and the unboxing in the if
        // hold.
        Boolean result = (Boolean) param;
    	super.onPostExecute(result);
    	if (result)
    	{
	        this.activity.webView = (WebView)this.activity.findViewById(IdResources.top_players_web_view);
	        this.activity.webView.setWebViewClient(new TopPlayersWebViewClient(this.activity));
	        
	        // With JavaScript off, the wide viewport and overview mode start the page zoomed out
	        // to fit the screen, and the zoom controls let the user enlarge it.
	        this.activity.webView.getSettings().setJavaScriptEnabled(false);
	        this.activity.webView.getSettings().setLoadWithOverviewMode(true);
	        this.activity.webView.getSettings().setUseWideViewPort(true);
	        this.activity.webView.getSettings().setSupportZoom(true);
	        this.activity.webView.getSettings().setBuiltInZoomControls(true);

	        this.activity.webView.loadDataWithBaseURL("http://www.boardhall.example/", this.activity.pages[0], "text/html", "UTF-8", null);
	    }
        else
    	{
    		MessageBox.show(this.activity, this.activity.getString(ResourceIds2.top_players_error_title), this.activity.getString(ResourceIds2.top_players_error_message));
    	}
    	this.activity.progressDialog.dismiss();
    }
    
    /**
     * Any exception, from the request or from a malformed page, is caught and logged and gives
     * false; a status other than 200 also gives false.
     */
    private Boolean loadPages()
    {
		try
		{
			HttpResponse response = SharedHTTPClient.executeGet(TopPlayersActivity.TOP_PLAYERS_URL, null);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK)
			{
				StringBuilder stringBuilder = new StringBuilder();
				InputStream contentStream = response.getEntity().getContent();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(contentStream));
				String line = null;
				try
				{
					// readLine drops line breaks, so the joined HTML has no newlines between
					// source lines.
					while ((line = bufferedReader.readLine()) != null)
					{
						stringBuilder.append(line);
					}
				}
				finally
				{
					bufferedReader.close();
					contentStream.close();
				}
				final String html = stringBuilder.toString();
				// The two replacements reduce a link such as javascript:OpenW('target',300,40) to
				// just target, so the WebView can follow it with JavaScript disabled.
				String fixed1 = html.replaceAll("',300,40\\)", ""); 
				String fixed2 = fixed1.replaceAll("javascript:OpenW\\('", "");
		        int pageIndex=0;
		        int loc = -1;
				do	
				{
					// Each search starts one character past the previous match, so every
					// occurrence of this exact opening tag is visited in order.
					loc = fixed2.indexOf("<table border=\"1\" leftmargin=\"20\" align=center>", loc+1);
					if (loc != -1)
					{
						// The slice stops before </table>, so fragments lack the closing tag; a
						// missing </table> makes substring throw and the load fail.
						int endLoc = fixed2.indexOf("</table>", loc+1);
						String tab = fixed2.substring(loc, endLoc);
						String tab2 = tab.replaceAll("<BR>", "");
						int captionLoc = tab2.indexOf("<caption");
						if(captionLoc>=0)
						{
							// build new table from part before caption and after closing caption 
							this.activity.pages[pageIndex] = tab2.substring(0, captionLoc);
							int endCaptionLoc = tab2.indexOf("</caption");
							// </caption> is 10 characters long, so this resumes right after the
							// closing caption tag and drops the whole caption element.
							this.activity.pages[pageIndex] += tab2.substring(endCaptionLoc+10);
						}
						else
						{
							this.activity.pages[pageIndex] = tab2;
						}
						// pages has three slots, so a fourth matching table throws inside the try
						// and the method returns false.
						pageIndex++;
					}
				} while(loc != -1);
				// Returns true even when no table matched; pages then keeps its earlier contents.
				return true;
			}
		}
		catch (Exception e)
		{
			if (Log.LOG_ENABLED)
			{
				Log.e("Cannot download top players");
				e.printStackTrace();
			}
		}					
		return false;
    }
    private void showResult(Boolean bool)
    {
    	super.onPostExecute(bool);
    	if (bool)
    	{
	        this.activity.webView = (WebView)this.activity.findViewById(IdResources.top_players_web_view);
	        this.activity.webView.setWebViewClient(new TopPlayersWebViewClient(this.activity));
	        
	        this.activity.webView.getSettings().setJavaScriptEnabled(false);
	        this.activity.webView.getSettings().setLoadWithOverviewMode(true);
	        this.activity.webView.getSettings().setUseWideViewPort(true);
	        this.activity.webView.getSettings().setSupportZoom(true);
	        this.activity.webView.getSettings().setBuiltInZoomControls(true);

	        this.activity.webView.loadDataWithBaseURL("http://www.boardhall.example/", this.activity.pages[0], "text/html", "UTF-8", null);
	    }
        else
    	{
    		MessageBox.show(this.activity, this.activity.getString(ResourceIds2.top_players_error_title), this.activity.getString(ResourceIds2.top_players_error_message));
    	}
    	this.activity.progressDialog.dismiss();
    }
}
