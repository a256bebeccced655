/*
 * Registers a new account in the background from the signup form and reports the server's answer.
 * onPreExecute shows a progress dialog, and register builds the request from the form fields and
 * the captcha key. handleResult, called from onPostExecute, dismisses the dialog, clears the
 * activity's signupTask and maps the result code to an error message or a success dialog.
 * Cancelling also dismisses the dialog and clears signupTask.
 */
package com.syvavex.base.authorization;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;

import com.syvavex.base.GameProvider;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.Log;
import com.zenberel.utils.MessageBox;
import com.zenberel.utils.UDID;

import java.util.HashMap;
import java.util.Map;

final class RegisterTask extends AsyncTask {
  ProgressDialog progressDialog;
  final SignupActivity activity;

  RegisterTask(SignupActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return register();
  }

  @Override
  protected void onPostExecute(Object result) {
    handleResult((Map) result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = ProgressDialog.show(
        activity,
        activity.getString(ResourceIds2.pleaseWaitTitle),
        activity.getString(ResourceIds2.loadingMessage));
  }

  @Override
  protected void onCancelled() {
    super.onCancelled();
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    activity.signupTask = null;
  }

  private Map register() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("key", activity.captchaKey);
    map.put("newusr", activity.nameField.getText().toString());
    map.put("recommender", activity.referralField.getText().toString());
    map.put("password", activity.passwordField.getText().toString());
    map.put("yob", activity.birthYearButton.getText().toString());
    map.put("code", activity.captchaAnswerField.getText().toString());
    map.put("app", GameProvider.getInstance().getGameName());
    map.put("game_id", Integer.toString(GameProvider.getInstance().getGameId()));
    map.put("udid", UDID.id());
    Map response;
    try {
      // The session id and user name are cleared before the call and stay cleared whatever the
      // outcome.
      SyvaVexApi.setSessionId(null);
      SyvaVexApi.setUserName(null);
      response = SyvaVexApi.request("register", map);
    } catch (Exception exception) {
      if (Log.LOG_ENABLED) {
        Log.e("Failed to register");
        exception.printStackTrace();
      }
      response = new HashMap();
      response.put("code", "11");
      response.put("descr", activity.getString(ResourceIds2.registerErrorMessage));
    }
    return response;
  }

  private void handleResult(Map registerResult) {
    super.onPostExecute(registerResult);
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    activity.signupTask = null;
    int code;
    // A null result counts as code 99, which lands in the generic error message.
    if (registerResult == null) {
      code = 99;
    } else {
      String codeString = (String) registerResult.get("code");
      code = Integer.parseInt(codeString);
    }
    // Any positive code is an error, and zero or a negative code means success. Codes 30, 26, 29
    // and 28 get their own messages, and every other positive code falls through to the generic
    // one.
    if (code > 0) {
      switch (code) {
        case 30:
          MessageBox.show(activity, ResourceIds2.errorTitle,
              ResourceIds2.registerError30Message);
          return;

        case 26:
          // A taken name, such as "bob", is shown both in the dialog and in red on the status
          // label, and focus goes back to the name field for another try.
          String userName = activity.nameField.getText().toString();
          String modifiedMessage = String.format(
              activity.getString(ResourceIds2.nameTakenMessage), userName);
          MessageBox.show(activity, ResourceIds2.errorTitle,
              modifiedMessage);
          String textString = String.format(
              activity.getString(ResourceIds2.nameTakenStatus), userName);
          activity.statusLabel.setText(textString);
          activity.statusLabel.setTextColor(Color.RED);
          activity.nameField.requestFocus();
          return;

        case 29:
          MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.registerError29Message);
          return;

        case 28:
          MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.registerError28Message);
          return;
        }
      MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.registerErrorMessage);
    } else {
      // Success waits for the user to press OK, which starts a login with the form's name and
      // password.
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setCancelable(false);
      builder.setPositiveButton(ResourceIds2.okButton,
          new RegisterDialogClickListener(this)).setMessage(ResourceIds2.registerSuccessMessage)
          .setTitle(ResourceIds2.registerSuccessTitle).create().show();
    }
  }
}
