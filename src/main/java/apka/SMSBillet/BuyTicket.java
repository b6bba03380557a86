/*
 * Lets the user pick a start city, a destination city and a ticket type, shows the fare, and sends
 * the ticket order as an SMS. onCreate binds the views, fills the type spinner from a resource and
 * both city spinners from the city list, attaches listeners, then preselects the From, To and type
 * passed in by FindTravel. Each selection change looks up the zone count between the two cities
 * through CTRdatabase and uses it to index a fare table. Buying sends the From zone number, the
 * zone count and a type suffix to a fixed number and then shows a waiting indicator.
 */
package apka.SMSBillet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

public class BuyTicket extends Activity {

	/**
	 * Fare tables indexed by zone count from 0 to 26, so any zone count outside that range throws
	 * ArrayIndexOutOfBoundsException in calcPrice.
	 */
	int ticketAdult[] = new int[]{0,0,18,27,36,45,54,63,72,81,90,99,108,117,126,135,144,153,162,171,180,189,198,207,216,225,234};
	int ticketChild[] = new int[]{0,0,9,18,18,27,27,36,36,45,45,54,54,63,63,72,72,81,81,90,90,99,99,108,108,117,117};
	int ticketRetired[] = new int[]{0,0,9,18,18,27,27,36,36,45,45,54,54,63,63,72,72,81,81,90,90,99,99,108,108,117,117};
	
	Spinner spFrom = null;
	Spinner spTo = null;
	Spinner spType = null;
	TextView tVZones = null;
	TextView tVPrice = null;
	
	// Ventende på SMS screen
	TextView tVWaitingForSMS = null;
	ProgressBar pbWaitingForSMS = null;
	
	Button bFindTravel;

	Button btnBuyBack = null;
	Button btnBuyTicket = null;
	
	/**
	 * Raw city names from the FindTravel extras, which loadLastActivity matches against the city
	 * list.
	 */
	String sFrom = null;
	String sTo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_ticket);
		
		// The views must be bound before the spinners are filled and the listeners attached. The
		// listeners are in place before loadLastActivity changes the selections, so those
		// selections can drive the price shown.
		initiateViews();
		populateSpinners();
		setListeners();
		
		loadLastActivity();

	}
	
	private void setListeners() {
		// The price is recalculated whenever the type, From or To changes.
		spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				calcPrice(getZonesTo());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		// From and To share the type spinner's listener, so a change in any of the three
		// recalculates with a fresh zone lookup.
		spFrom.setOnItemSelectedListener(spType.getOnItemSelectedListener());
		spTo.setOnItemSelectedListener(spType.getOnItemSelectedListener());
		btnBuyTicket.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendSMS("60502442", composeSms(getCurrentZone(), getZonesTo()));
				setProgressBar();
			}
		});
			
		
	}

	/**
	 * Returns the ZoneNumber column for the city picked in From, through a new CTRdatabase that
	 * opens and closes its own helper.
	 */
	private int getCurrentZone(){
		CTRdatabase ctrDb = new CTRdatabase(this);
		String cityName= (String) spFrom.getSelectedItem();
		return ctrDb.getCityId(cityName); //ZoneNumber = cityID.
		
	}
	
	/**
	 * getZonesBetween turns both names into zone numbers and reads the column named "z" plus the
	 * From zone. For example, with From in zone 5 it reads column z5.
	 */
	private int getZonesTo(){
		CTRdatabase ctrDb = new CTRdatabase(this);
		String cityFrom = (String) spFrom.getSelectedItem();
		String cityTo = (String) spTo.getSelectedItem();
		return ctrDb.getZonesBetween(cityFrom, cityTo);
	}

	/**
	 * Compose sms, so it can be parsed by users mobilespecial
	 * 
	 * @param currentZone
	 * @param amountOfZones
	 * @return Korrekt sammensat SMS
	 */
	private String composeSms(int currentZone, int amountOfZones){
		// The spinner position picks the suffix. With From zone 5 and 3 zones, position 1 gives "5
		// 3 N" and position 4 gives "5 3 PN". A position outside 0..4 leaves the result null.
		int type = spType.getSelectedItemPosition();
		String composedSMS = null;
		
		switch (type) {
		case 0: // Fuld pris, ingen kommentar/bemærkninger
			composedSMS = Integer.toString(currentZone) + " " + Integer.toString(amountOfZones);
			break;
		case 1: // Nattter
			composedSMS = Integer.toString(currentZone) + " " + Integer.toString(amountOfZones) + " " + "N";
			break;
		case 2: // Cykel (uden for rush-hour)
			composedSMS = Integer.toString(currentZone) + " " + Integer.toString(amountOfZones) + " " + "B";
			break;
		case 3: // Ungdom/Pensionist
			composedSMS = Integer.toString(currentZone) + " " + Integer.toString(amountOfZones) + " " + "P";
			break;
		case 4: // Ungdom/Pensionist + nat
			composedSMS = Integer.toString(currentZone) + " " + Integer.toString(amountOfZones) + " " + "PN";
			break;			
		}
		return composedSMS;
	}
	
	private void sendSMS(String phoneNumber, String message) {
        Intent mIntent = new Intent(this, ConfirmTicket.class);
        @SuppressWarnings("unused")
		PendingIntent mPI = PendingIntent.getActivity(this, 0, mIntent, 0);
        SMSManager smsManager = SMSManager.getInstance();
        smsManager.sendSMS(phoneNumber, message, null);
    }

	/**
	 * Calculates how much the ticket costs dependent on zones and type
	 * 
	 * @param zones
	 */
	private void calcPrice(int zones){
		int price = 0;
		// The night types add the 2-zone fare from their own table. For 3 zones, position 0 costs
		// 27 and position 1 costs 27 + 18 = 45. For 4 zones, position 3 costs 18 and position 4
		// costs 18 + 9 = 27.
		int type = spType.getSelectedItemPosition();
		
		switch (type) {
		case 0: // Vanlig takst
			price = ticketAdult[zones];
			break;
		case 1: // Nat
			price = ticketAdult[zones] + ticketAdult[2];
			break;
		case 2: // Pris hvor du må medtage cykel (uden for rush-hour)
			price = ticketChild[zones];
			break;
		case 3: // Barn takst
			price = ticketRetired[zones];
			break;
		case 4: // Barn takst (nat)
			price = ticketRetired[zones] + ticketRetired[2];
			break;
		}
		tVPrice.setText(Integer.toString(price));
	}

	// Get destination details from previous intent!
	public void loadLastActivity() {
		Intent i = getIntent();
		sFrom = i.getStringExtra(FindTravel.FROM);
		sTo = i.getStringExtra(FindTravel.TO);

		// The type falls back to position 0 when the extra is missing. It maps directly to a
		// spinner position because FindTravel fills its type spinner from the same R.array.types.
		spType.setSelection(i.getIntExtra(FindTravel.TYPE, 0));

		CTRcity ctrCity = new CTRcity(this);
		String[] sCities = ctrCity.getCities(); 
		
		// Positions are indexes into getCities, which has the same order the spinner adapters were
		// built from. Names must match exactly, and a name that is not found yields -1.
		spFrom.setSelection(getIdFromCity(sFrom, sCities));
		spTo.setSelection(getIdFromCity(sTo, sCities));
		
		
	}
	
	public int getIdFromCity(String sCity, String[] stringArray) {
		CTRcity ctrCity =  new CTRcity(this);
		return ctrCity.getIdForCity(sCity, stringArray);
	}

	public void initiateViews() {
		btnBuyTicket = (Button) findViewById(R.id.btn_buy_travel);
		tVPrice = (TextView) findViewById(R.id.tV_price);
		tVZones = (TextView) findViewById(R.id.tV_zones);
		spFrom = (Spinner) findViewById(R.id.spinner_from);
		spTo = (Spinner) findViewById(R.id.spinner_to);
		spType = (Spinner) findViewById(R.id.spinnerTypeBuy);
		//Ventende på SMS
		tVWaitingForSMS = (TextView) findViewById(R.id.tV_Confirm_Waiting_for_sms);
		pbWaitingForSMS = (ProgressBar) findViewById(R.id.progress_confirm_waiting_for_sms);
	}

	
	private void setProgressBar(){
		pbWaitingForSMS.setVisibility(View.VISIBLE);
		pbWaitingForSMS.bringToFront();
		pbWaitingForSMS.isIndeterminate();
		tVWaitingForSMS.setText("Afventer svar fra NT");
	}
	
	public void populateSpinners() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.types, android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spType.setAdapter(adapter);

		CTRcity ctrCity = new CTRcity(this);
		
		// From and To get separate adapters over the same city names in database order, so spinner
		// positions equal indexes in getCities.
		ArrayAdapter<String> adapterFrom = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, ctrCity.getCities());
		
		adapterFrom.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spFrom.setAdapter(adapterFrom);
		
		ArrayAdapter<String> adapterTo = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, ctrCity.getCities());
		
		adapterTo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spTo.setAdapter(adapterTo);
	}
}
