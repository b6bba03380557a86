/*
 * Application subclass that stores itself in a static field when created, so getInstance returns
 * it, and offers a static helper that sends one text through the default SmsManager.
 */
package apka.SMSBillet;

import android.app.Application;
import android.app.PendingIntent;
import android.telephony.SmsManager;

public class SMSManager extends Application {

	private static SMSManager sInstance;

	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}
	
	public static SMSManager getInstance() {
		return sInstance;
	}
	
	public static void sendSMS(String phoneNumber, String message, PendingIntent pi)
	{
		SmsManager sms = SmsManager.getDefault();
		// pi reports the send result; no delivery-report intent is passed.
		sms.sendTextMessage(phoneNumber, null, message, pi, null);
	}
}
