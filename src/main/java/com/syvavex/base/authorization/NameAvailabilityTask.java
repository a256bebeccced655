package com.syvavex.base.authorization;

import android.graphics.Color;
import android.os.AsyncTask;

import com.syvavex.base.account.SyvaVexApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Asynchronous task that checks if a user's chosen name is available and valid.
 */
final class NameAvailabilityTask extends AsyncTask<Void, Void, Map>
{
    private final NameCheckRunnable runnable;
    private String name;

    /**
     * Creates an asynchronous task that checks if a name is available and valid.
     * @param runnable The runnable that is using this task.
     */
    NameAvailabilityTask(NameCheckRunnable runnable)
    {
        this.runnable = runnable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Map doInBackground(Void ... values)
    {
        return fetchNameAvailability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPostExecute(Map response)
    {
        super.onPostExecute(response);

        // The response always carries "code" when it comes from fetchNameAvailability's failure
        // path. A code that is not an integer string throws NumberFormatException.
        switch (Integer.parseInt((String)response.get("code")))
        {
            case 0:
                runnable.activity.statusLabel.setText(String.format(runnable.activity.getString(com.syvavex.base.ResourceIds2.name_available_format), name));
                runnable.activity.statusLabel.setTextColor(Color.argb(255, 0, 128, 0));
                break;
            default:
            	String descr = (String)response.get("descr");
            	// A description containing "Name" is replaced by the localized taken message. Any
            	// other description is shown as received.
            	if (descr.contains("Name"))
            		runnable.activity.statusLabel.setText(String.format(runnable.activity.getString(com.syvavex.base.ResourceIds2.name_taken_format), name));
            	else
            		runnable.activity.statusLabel.setText(descr);
            	runnable.activity.statusLabel.setTextColor(Color.argb(255, 255, 0, 0));
            	break;
        }

        // Clearing the reference lets NameCheckRunnable skip cancelling a task that has already
        // finished.
        runnable.activity.nameCheckTask = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();

        // The previous result is cleared while the new check is in flight.
        name = runnable.activity.nameField.getText().toString();
        runnable.activity.statusLabel.setText("");
        runnable.activity.statusLabel.setTextColor(Color.BLACK);
    }

    /**
     * Sends a request to the server to see if a user's chosen name is available.
     * @return The response from the server with info about name availability.
     */
    private Map fetchNameAvailability()
    {
        Map<String, String> request = new HashMap<String, String>();
        // The name sent is the field text read in onPreExecute. The labels above show that name.
        request.put("name", name);

        Map response = null;

        try
        {
            response = SyvaVexApi.request("is_name_available", request);
        }
        catch (Exception cause)
        {
            // A failed request becomes code 11 with a local description. It then takes the default
            // branch and is shown in red rather than throwing.
            response = new HashMap();
            response.put("code", "11");
            response.put("descr", runnable.activity.getString(com.syvavex.base.ResourceIds2.name_check_failed));
        }

        return response;
    }
    
    /**
     * Checks the response from the server to see if the chosen name is available.
     * @param response The response from the server indicating whether the chosen nickname
     * is available.
     */
    private void showNameResult(Map response)
    {
        // Same result handling and reference clearing as onPostExecute.
        super.onPostExecute(response);

        switch (Integer.parseInt((String)response.get("code")))
        {
            case 0:
                runnable.activity.statusLabel.setText(String.format(runnable.activity.getString(com.syvavex.base.ResourceIds2.name_available_format), name));
                runnable.activity.statusLabel.setTextColor(Color.argb(255, 0, 128, 0));
                break;
            default:
            	String descr = (String)response.get("descr");
            	if (descr.contains("Name"))
            		runnable.activity.statusLabel.setText(String.format(runnable.activity.getString(com.syvavex.base.ResourceIds2.name_taken_format), name));
            	else
            		runnable.activity.statusLabel.setText(descr);
            	runnable.activity.statusLabel.setTextColor(Color.argb(255, 255, 0, 0));
            	break;
        }

        runnable.activity.nameCheckTask = null;
    }
}
