/*
 * Broadcast receiver that reads the referrer extra, takes the utm_source value out of it and saves
 * it in private preferences.
 */
package com.syvavex.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenberel.utils.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReferralReciever extends BroadcastReceiver {
 @Override
 public void onReceive(Context context, Intent intent) {
  String referrer = intent.getStringExtra("referrer");
  if (referrer == null) {
      return;
  }
  // Captures up to the next ampersand: "utm_source=abc&utm_medium=x" stores abc.
  Pattern pattern = Pattern.compile("utm_source=([^&]+)");
  Matcher matcher = pattern.matcher(referrer);
  // With no utm_source in the referrer, nothing is written.
  if(matcher.find()) {
      String referral = matcher.group(1);
      Log.d("referral = " + referral);
      SharedPreferences settings = context.getSharedPreferences("referral.settings", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("referral", referral);
      editor.commit();
  }
 }
}
