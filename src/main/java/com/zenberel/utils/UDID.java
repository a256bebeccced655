/*
 * Returns one identifier string per installation, created on first use and stored in a file named
 * INSTALLATION in the app's files directory. The value comes from ANDROID_ID when it is usable,
 * otherwise from the telephony device ID, otherwise from a random UUID. A source ID is hashed into
 * a name-based UUID and prefixed with the name of its source. Later calls return the cached copy,
 * and later launches read the file back.
 */
package com.zenberel.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.syvavex.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class UDID {
	private static final String INSTALLATION = "INSTALLATION";

	private static String sID = null;

	/**
	 * Synchronized so two threads cannot both write the file on first use; any failure is rethrown
	 * as an unchecked exception.
	 */
	public synchronized static String id() {
		if (sID == null) {
			File installation = new File(BaseApplication.getInstance().getFilesDir(), INSTALLATION);
			try {
				if (!installation.exists()) {
					writeInstallationFile(installation);
				}
				sID = readInstallationFile(installation);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return sID;
	}

	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation) throws IOException {
		String udid = null;

		try {
			String androidId = Settings.Secure.getString( BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID );
			// An empty ANDROID_ID, or one equal to the excluded constant, falls through to the
			// device ID.
			if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
				UUID uuid = UUID.nameUUIDFromBytes (androidId.getBytes("utf8"));
				udid = "androidid|" + uuid.toString();
			} else {
				TelephonyManager tManager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);			
				String deviceId = tManager.getDeviceId();
				if (null != deviceId) {
					UUID uuid = UUID.nameUUIDFromBytes (deviceId.getBytes("utf8"));
					udid = "androidimei|" + uuid.toString();				
				}
			}
		} catch (Exception e) {
		}

		// If reading the IDs threw, or no ID was found, a random UUID is used instead.
		if (null == udid) {
			udid = "androidguid|"+ UUID.randomUUID().toString();
		}

		Log.d("UDID", "Device udid is "+udid);

		FileOutputStream out = new FileOutputStream(installation);
		out.write(udid.getBytes());
		out.close();
	}
}
