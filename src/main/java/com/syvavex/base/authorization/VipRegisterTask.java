/*
 * Submits the VIP signup form in the background and reports the outcome. onPreExecute shows a
 * progress dialog, register gathers the form into a request to the server, and onPostExecute
 * dismisses the dialog and turns the result code into a message or a success dialog. A failed
 * request returns null, which onPostExecute treats like a missing code.
 */
package com.syvavex.base.authorization;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;
import com.syvavex.base.manageaccount.AddressOptions;
import com.syvavex.base.manageaccount.ManageAccountActivity;
import com.zenberel.utils.MessageBox;

import java.util.HashMap;
import java.util.Map;

final class VipRegisterTask extends AsyncTask {
  private ProgressDialog progressDialog;
  final VipSignupActivity activity;

  VipRegisterTask(VipSignupActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object[] param) {
    return register();
  }

  @Override
  protected void onPostExecute(Object result) {
    super.onPostExecute((Map) result);
    // The dialog is the one created in onPreExecute, which must have run first.
    progressDialog.dismiss();
    int code;
    // A null result, or one without "code", is read as 99, which gets the generic error message.
    if (result != null && ((Map) result).get("code") != null) {
      code = Integer.parseInt((String) ((Map) result).get("code"));
    } else {
      code = 99;
    }
    // Only code 0 counts as success; the non-cancelable dialog's OK starts a login through
    // VipRegisterSuccessListener.
    if (code == 0) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setCancelable(false);
      builder.setPositiveButton(ResourceIds2.okButton, new VipRegisterSuccessListener(
          this)).setMessage(ResourceIds2.vipSuccessMessage).setTitle(
          ResourceIds2.vipSuccessTitle).create().show();
    } else {
      // Codes 38 and 33 have their own messages; every other nonzero code, 99 included, shows the
      // generic one.
      switch (code) {
        case 38:
          MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.vipError38Message);
          return;

        case 33:
          MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.vipError33Message);
          return;

        default:
          MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.vipErrorMessage);
          break;
      }
    }
  }

  /**
   * Call before starting new task, starts the progress dialog
   */
  @Override
  protected void onPreExecute() {
    super.onPreExecute();

    progressDialog = ProgressDialog.show(
        activity,
        activity.getString(ResourceIds2.loadingMessage),
        null);
  }

  private Map register() {
    // The country sent is the code AddressOptions gives for the button's displayed name, not the
    // name itself.
    String country = AddressOptions.getCountryCode(activity.countryButton.getText().toString());
    // -1 is sent when the button text matches no question. The loop does not stop at a match, so
    // the last matching entry wins.
    int questionId = -1;
    // find the id of the chosen secret question
    for (int index = 0; index < ManageAccountActivity.SECRET_QUESTIONS.length; index++) {
      if (ManageAccountActivity.SECRET_QUESTIONS[index].compareTo(
          activity.questionButton.getText().toString()) == 0) {
        // The sent id is the QUESTION_IDS value at the matching index, not the index itself.
        questionId = ManageAccountActivity.QUESTION_IDS[index];
      }
    }

    Map parametersMap = new HashMap();
    parametersMap.put("first_name", activity.firstNameField.getText().toString());
    parametersMap.put("last_name", activity.lastNameField.getText().toString());
    // Only the first character of whatever the gender button shows is sent.
    parametersMap.put("gender", activity.genderButton.getText().toString().substring(0, 1));
    parametersMap.put("country", country);
    parametersMap.put("city", activity.cityField.getText().toString());
    parametersMap.put("address", activity.streetField.getText().toString());
    // State and province are both sent whichever country was chosen, even though only one of their
    // sections is visible.
    parametersMap.put("state", activity.stateButton.getText().toString());
    parametersMap.put("province", activity.provinceField.getText().toString());
    parametersMap.put("zip", activity.zipField.getText().toString());
    parametersMap.put("email", activity.emailField.getText().toString());
    parametersMap.put("question", Integer.toString(questionId));
    parametersMap.put("answer", activity.answerField.getText().toString());
    // terms is always sent as "1".
    parametersMap.put("terms", Integer.toString(1));

    // Any exception yields null rather than an error map.
    try {
      return SyvaVexApi.request("vip_register", parametersMap);
    } catch (Exception exception) {
      return null;
    }
  }

  private void handleResult(Map map) {
    super.onPostExecute(map);
    progressDialog.dismiss();
    int code;
    if (map != null && map.get("code") != null) {
      code = Integer.parseInt((String) map.get("code"));
    } else {
      code = 99;
    }
    if (code == 0) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setCancelable(false);
      builder.setPositiveButton(ResourceIds2.okButton, new VipRegisterSuccessListener(
          this)).setMessage(ResourceIds2.vipSuccessMessage).setTitle(
          ResourceIds2.vipSuccessTitle).create().show();
    } else {
      switch (code) {
        case 38:
          MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.vipError38Message);
          return;

        case 33:
          MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.vipError33Message);
          return;

        default:
          MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.vipErrorMessage);
          break;
      }
    }
  }
}
