package com.syvavex.base.authorization;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.Log;
import com.zenberel.utils.SharedHTTPClient;

import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches a captcha key and image off the UI thread, then swaps the image in for the failure
 * label.
 */
final class CaptchaLoadTask extends AsyncTask {
  final SignupActivity activity;

  CaptchaLoadTask(SignupActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object[] param) {
    // Runs on the background thread, so loadCaptcha must not touch any views.
    return loadCaptcha();
  }

  @Override
  protected void onPostExecute(Object result) {
    showCaptcha((Bitmap) result);
  }

  private Bitmap loadCaptcha() {
    Bitmap bitmap = null;
    try {
      BasicNameValuePair nameValuePair = SyvaVexApi.getCaptcha();
      // The pair's name is kept as the activity's captchaKey, which RegisterTask later sends as
      // "key". It is written before the download, so it stays set even if the image fails.
      activity.captchaKey = nameValuePair.getName();
      String imageUrl = nameValuePair.getValue();
      bitmap = SharedHTTPClient.downloadBitmap(imageUrl);
    } catch (Exception exception) {
      if (Log.LOG_ENABLED) {
        Log.e("Cannot downlaod captcha");
        exception.printStackTrace();
      }
      bitmap = null;
    }
    return bitmap;
  }

  private void showCaptcha(Bitmap bitmap) {
    super.onPostExecute(bitmap);
    // A null bitmap (failed load) shows the label and hides the image view. The two views are
    // never both visible.
    if (bitmap != null) {
      activity.captchaFailedLabel.setVisibility(View.INVISIBLE);
      activity.captchaImage.setVisibility(View.VISIBLE);
      activity.captchaImage.setImageBitmap(bitmap);
    } else {
      activity.captchaFailedLabel.setVisibility(View.VISIBLE);
      activity.captchaImage.setVisibility(View.INVISIBLE);
    }
  }

}
