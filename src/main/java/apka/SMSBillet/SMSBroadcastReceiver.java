/*
 * Listens for incoming SMS broadcasts and joins the PDUs of one message into a single body. When
 * the first part comes from the fixed sender number, it opens ConfirmTicket or DisplayMessage,
 * passing the sender and the body as "From" and "Message" extras. The confirm fragment is tested
 * first, so a body that holds both fragments opens ConfirmTicket.
 */
package apka.SMSBillet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

public class SMSBroadcastReceiver extends BroadcastReceiver {
            
	private static final String TAG = "SMSBroadcastReceiver";
	private static final String SMS_RECEIVED =
		"android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Compared by exact string equality with the address of the first PDU only.
	 */
	private static final String SENDER = "1271";
	/**
	 * Fragments searched for anywhere in the joined body; which one matches decides the screen
	 * that opens.
	 */
	private static final String DISPLAY_CONTAINS = "Hilsen NT, Postboks 1359";
	private static final String CONFIRM_CONTAINS = "Er du sikker";
        
    @Override
    public void onReceive(Context context, Intent intent){
    	Log.i(TAG, intent.getAction());
        // Other actions are only logged and otherwise ignored.
        if(intent.getAction().equals(SMS_RECEIVED)){
        	Toast.makeText(context, SMS_RECEIVED+"!)", Toast.LENGTH_LONG).show();
        	Log.i(TAG, "Is in if sentence?");	
        	Bundle bundle = intent.getExtras();
        	// A broadcast without extras carries no PDUs to decode, so nothing is done.
        	if (bundle == null)
        		return;
        		Object[] pdus = (Object[]) bundle.get("pdus");
        		final SmsMessage[] messages = new SmsMessage[pdus.length];
        		String body = "";
        		for (int i = 0; i < pdus.length; i++) {
        			// Each PDU is decoded on its own, and the parts of a multi-part SMS are joined
        			// into body, which is checked and forwarded below.
        			messages[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
        			body += messages[i].getMessageBody();
        		}
                	
            	//Check if it is a SMS from NT and if so it start the new activity
            if (messages.length > -1 && messages[0].getOriginatingAddress().equals(SENDER)
            		&& body.contains(CONFIRM_CONTAINS)) {
            	Log.i(TAG, "From: " + messages[0].getDisplayOriginatingAddress() + " Wrote: " + body);
            	Intent i2 = new Intent(context.getApplicationContext(), ConfirmTicket.class);
            	i2.putExtra("From", messages[0].getDisplayOriginatingAddress());
            	i2.putExtra("Message", body);
            	// The receiver's context is not an activity, so starting an activity from it needs
            	// a new task.
            	i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	context.startActivity(i2);
            }
            else if(messages.length > -1 && messages[0].getOriginatingAddress().equals(SENDER)
            		&& body.contains(DISPLAY_CONTAINS)) {
            	Intent i2 = new Intent(context.getApplicationContext(), DisplayMessage.class);
            	i2.putExtra("From", messages[0].getDisplayOriginatingAddress());
            	i2.putExtra("Message", body);
            	i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	context.startActivity(i2);	
            }
        }
    }
}
