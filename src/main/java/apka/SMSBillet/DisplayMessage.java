/*
 * Displays the sender and body of a message from the "From" and "Message" extras of the starting
 * intent. A close button finishes the activity. It follows the same setup order as ConfirmTicket
 * but sends nothing back.
 */
package apka.SMSBillet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DisplayMessage extends Activity{

	// Widgets on screen
    private Button btnConfirm = null;
    private String sFrom = null;
    private String sMessage = null;
    private TextView tVMessage = null;
    private TextView tVFrom = null;
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_ticket);
    
        initiateViews();
        loadLastActivity();
        setListeners();
    }
    
    private void setListeners() {
    	btnConfirm.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// Closing only finishes this activity, returning to the one below it on the back
    			// stack.
    			finish();
    		}
    	});
    }
    
 
    private void loadLastActivity() {
        //Get sender details from previous intent!!
        Intent i = getIntent();        
        sFrom = i.getStringExtra("From");
        tVFrom.setText(sFrom);
        
        // Get actual sms body
        sMessage = i.getStringExtra("Message");
        tVMessage.setText(sMessage);
    }
 
    /**
     * This must run before loadLastActivity and setListeners, which use these fields.
     */
    public void initiateViews() {
        tVFrom = (TextView) findViewById(R.id.display_from);
        tVMessage = (TextView) findViewById(R.id.display_message);      
        btnConfirm = (Button) findViewById(R.id.btn_close_display);
        
    }
}
