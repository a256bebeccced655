/*
 * Sends the address typed into the change-address screen in the background and turns the server's
 * numeric code into an outcome. Code 0 returns RESULT_OK with a refresh flag to the caller and
 * finishes the screen. Codes 13 and 15 show an invalid-address message and 14 a rejection message.
 * Any other value, including the 99 used when there is no response, shows a generic error. The
 * request's fields depend on whether the country button reads exactly "USA".
 */
package com.syvavex.base.manageaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.MessageBox;

import java.util.HashMap;
import java.util.Map;

final class ChangeAddressTask extends AsyncTask
{

    ChangeAddressTask(ChangeAddressActivity activity)
    {
        super();
        this.activity = activity;
    }

    private void onPostExecute(Map map)
    {
        super.onPostExecute(map);
        progressDialog.dismiss();
        int code;
        // 99 stands for a missing response or a response without a code
        if(map != null && map.get("code") != null)
            code = Integer.parseInt((String)map.get("code"));
        else
            code = 99;
        switch(code)
        {
        // The 99 code lands here, so a failed request (map null) ends with the generic error.
        default:
            MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.generic_error);
            break;

        case 0:
            Intent intent = new Intent(activity, ManageAccountActivity.class);
            intent.putExtra(ManageAccountActivity.EXTRA_ACTIVITY_REFRESH, true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            break;

        case 13:
        case 15:
            MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.address_change_invalid);
            break;

        case 14:
            MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.address_change_rejected);
            break;
        }
    }

    protected final Object doInBackground(Object params[])
    {
        return requestAddressChange();
    }

    protected final void onPostExecute(Object result)
    {
        onPostExecute((Map)result);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity, null, activity.getString(ResourceIds2.progress_message));
    }

    private Map requestAddressChange()
    {
        Map map = null;
        // The country code is looked up from the button's display text, not from a list position.
        String countryCode = AddressOptions.getCountryCode(activity.countryButton.getText().toString());
        HashMap<String, String> request = new HashMap<String,String>();
        request.put("country", countryCode);
        request.put("street", activity.addressField.getText().toString());
        request.put("city", activity.cityField.getText().toString());
        request.put("zip", activity.postalCodeField.getText().toString());
        // US addresses send region "us" with the state button's text. Every other country sends
        // "int" with the free-text province field, matching the views CountrySelectListener shows
        // for each case.
        if(activity.countryButton.getText().toString().equals("USA"))
        {
            request.put("region", "us");
            request.put("state", activity.stateButton.getText().toString());
        } else
        {
            request.put("region", "int");
            request.put("province", activity.provinceField.getText().toString());
        }
        // Any exception from the call leaves map null, which onPostExecute turns into code 99.
        try
        {
            map = SyvaVexApi.request("change_address", request);
        }
        catch(Exception exception)
        {
        }
        return map;
    }

    ProgressDialog progressDialog;
    final ChangeAddressActivity activity;
}
