/*
 * Shows an incoming message's sender and body, taken from the "From" and "Message" extras of the
 * starting intent, and lets the user answer it. Pressing confirm sends "JA" to the same fixed
 * number that BuyTicket orders from. It also adds a spinning progress bar to the button row while
 * the reply is pending.
 */
package apka.SMSBillet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ConfirmTicket extends Activity {

	// Widgets on screen
	private Button btnConfirm = null;
	private String sFrom = null;
	private String sMessage = null;
	private TextView tVMessage = null;
	private TextView tVFrom = null;

	// Layouts
	private LinearLayout buttonLL = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are bound first because loadLastActivity and setListeners both use the fields
		// that initiateViews fills.
		setContentView(R.layout.confirm_ticket);

		initiateViews();
		loadLastActivity();
		setListeners();
	}

	private void setListeners() {
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button is disabled on the first click, so it adds one progress bar to the
				// button row and sends one "JA" reply.
				v.setEnabled(false);
				addProgressBar();
				// Send JA sms
				sendSMS("60502442", "JA");
			}
		});
	}

	private void addProgressBar() {
		// The progress bar is created at click time and appended to the end of the button row.
		ProgressBar progressBar = new ProgressBar(getApplicationContext());
		buttonLL.addView(progressBar);
		progressBar.bringToFront();
		progressBar.isIndeterminate();
	}

	private void sendSMS(String phoneNumber, String message) {
		Intent mIntent = new Intent(this, ConfirmTicket.class);
		@SuppressWarnings("unused")
		PendingIntent mPI = PendingIntent.getActivity(this, 0, mIntent, 0);
		SMSManager smsManager = SMSManager.getInstance();
		smsManager.sendSMS(phoneNumber, message, null);
	}

	private void loadLastActivity() {
		// Get sender details from previous intent!!
		Intent i = getIntent();
		// A missing extra passes null to setText, which leaves the text view empty.
		sFrom = i.getStringExtra("From");
		tVFrom.setText(sFrom);

		// Get actual sms body
		sMessage = i.getStringExtra("Message");
		tVMessage.setText(sMessage);
	}

	public void initiateViews() {
		tVFrom = (TextView) findViewById(R.id.confirm_from);
		tVMessage = (TextView) findViewById(R.id.confirm_message);
		btnConfirm = (Button) findViewById(R.id.btn_buy_travel);

		buttonLL = (LinearLayout) findViewById(R.id.ll_Confirm_btn);
	}

}
