/*
 * Collects the From and To cities and a ticket type, then opens BuyTicket with them as intent
 * extras. On creation it sets up the app's database and fills a type spinner and two auto-complete
 * fields with city names. From can hold a typed city or the placeholder "Nuværende position",
 * which the GPS button sets. With the placeholder, a background task turns the device location
 * into a locality name through the Geocoder before moving on. The location listener and that task
 * share the latitude and longitude fields that getGeo reads.
 */
package apka.SMSBillet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/*
 * This activity finds information that the user submits. It must not be blank.
 */
public class FindTravel extends Activity {
	
	/**
	 * The last submitted values, stored by saveInfo just before BuyTicket is started.
	 */
	protected static String from = null;
	protected static String to = null;
	protected static int type = 0;
	
	/**
	 * Intent extra keys that BuyTicket reads back.
	 */
	protected static final String FROM = "FROM";
	protected static final String TO = "TO";
	protected static final String TYPE = "TYPE";	
	
	/**
	 * Set by isFieldsEmpty when a field is blank, and shown in a toast afterwards.
	 */
	protected static String sErrorMsg = null;
	
	private Button bFindTravel;
	private Spinner spType;
	private AutoCompleteTextView tvFrom;
	private AutoCompleteTextView tvTo;
	private LocationManager mlocManager;
	private MyLocationListener mlocListener;
	private double longitude = 0;
	private double latitude = 0;	
	/**
	 * Built with this before onCreate. Its constructor only stores the context, and the database
	 * is first read in populateDataAdapters.
	 */
	private CTRcity ctrCity = new CTRcity(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_travel);		
		
		// The database is set up before the adapters are filled, because getCities reads city rows
		// from it.
		copyDb();
		initiateViews();		
		populateDataAdapters();
		setListeners();
		tvTo.requestFocus();
	}	
	
	private void copyDb() {
		// Creating a database for instance...
		DataBaseHelper myDbHelper = new DataBaseHelper(this);

		// Creates the database (actually copies it).
		try {
			myDbHelper.createDataBase();
		} catch (IOException e) {
			// A failed copy becomes an unchecked Error, which aborts onCreate.
			throw new Error("Unable to create database");
		}
		try {
			// Tries to open it
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {

			throw sqle;
		}
		myDbHelper.close();

	}

	public void populateDataAdapters() {
		

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.types, android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spType.setAdapter(adapter);
        
		// One adapter serves both fields, so To and From suggest the same names in database order.
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, ctrCity.getCities());
		
		tvTo.setAdapter(adapter2);
		tvFrom.setAdapter(adapter2);
	}

	public void setListeners() {
		bFindTravel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// There are three outcomes. Both fields filled with the placeholder in From starts
				// the GPS lookup. Any other filled-in pair goes straight to BuyTicket. A blank
				// field shows the message that isFieldsEmpty has just set.
				if (isFieldsEmpty() == false && tvFrom.getText().toString().equals("Nuværende position")) {
					GetGpsSignal getGpsSignal = new GetGpsSignal();
					getGpsSignal.execute();
					
				}else if (isFieldsEmpty() == false && tvFrom.getText().equals("Nuværende position") == false){
					startNextIntent();
				} else {
					Toast.makeText(getBaseContext(), sErrorMsg, Toast.LENGTH_LONG).show();					
				}
			}
		});
		
		findViewById(R.id.btnFindGps).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Asks for fresh network fixes, which MyLocationListener takes in.
				mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				mlocListener = new MyLocationListener();
				// A minimum time and distance of 0 ask for each update the network provider
				// delivers.
				mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mlocListener);
				// The placeholder text is the marker the Find button checks to choose the GPS
				// path.
				tvFrom.setText("Nuværende position");
			}
		});
		
		tvTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				final InputMethodManager imm = (InputMethodManager) getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard once a destination is picked from the suggestions.
					imm.hideSoftInputFromWindow(tvTo.getWindowToken(), 0);
				}
			});
	}

	/**
	 * Saves the information that the user gave us to global variables
	 */
	public void saveInfo() {
			// The values are trimmed because BuyTicket matches these names against the city list
			// with exact string equality.
			from = tvFrom.getText().toString().trim();
			to = tvTo.getText().toString().trim();
			type = spType.getSelectedItemPosition();
	}	
	
	public void initiateViews() {
		bFindTravel = (Button) findViewById(R.id.btnFindTravel);
		tvFrom = (AutoCompleteTextView) findViewById(R.id.actv_from);
		tvTo = (AutoCompleteTextView) findViewById(R.id.actv_to);
		spType = (Spinner) findViewById(R.id.spinnerType);
	}

	public boolean checkForError() {
		boolean error = false;
		if (isFieldsEmpty()){
			error = true;
		} 
		return error;
	}	

	/**
	 * Returns true if the fields are empty and also specifies it
	 */
	public boolean isFieldsEmpty() {
		boolean empty = false;
		if (tvFrom.getText().toString().trim().length() == 0
				|| tvTo.getText().toString().trim().length() == 0) {
			empty = true;
			sErrorMsg = "Husk at udfylde både fra og til!";
		} 
		return empty;
	}
	
	private void getLocation() {
		mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Seeds the coordinates from the last cached network fix. Without one, the previous values
		// stay, and those start at 0, 0.
		Location loc = mlocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (loc != null) {
			latitude = loc.getLatitude();
			longitude = loc.getLongitude();
		}
		
	}
	
	/**
	 * Geocoder.getFromLocation can throw IOException, and every caller catches it.
	 */
	private List getGeo() throws IOException {
		  Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		  // Asks for at most one address and logs the locality of the first, if there is one.
		  List<Address> list = geocoder.getFromLocation(
		    latitude, longitude, 1);
		  if (list != null && !list.isEmpty()) {
			  Log.i("Thread", String.valueOf(list.get(0).getLocality()));
		  }
		  return list;
	}
	
	private List<Address> suggestCity() throws IOException {
		return getGeo();
	}
	
	/**
	 * Runs on the main thread and overwrites the shared coordinates with each new fix. A lookup
	 * already looping in GetGpsSignal uses the newer position on its next try.
	 */
	public class MyLocationListener implements LocationListener 
	{

		public void onLocationChanged(Location loc)
		{
			longitude = loc.getLongitude();
			latitude = loc.getLatitude();
			
			try {
				// Both calls geocode the same coordinates. Their results are discarded here, and
				// getGeo only logs them.
				getGeo();
				suggestCity();
			} catch (IOException e) {
				e.printStackTrace();
			}	
			
		}

		public void onProviderDisabled(String provider) {
			Toast.makeText(getApplicationContext(), "No signal available", Toast.LENGTH_SHORT).show();
		}

		public void onProviderEnabled(String provider) {
			Toast.makeText(getApplicationContext(), "Signal available", Toast.LENGTH_SHORT).show();
		}		

		public void onStatusChanged(String provider, int status, Bundle extras) 
		{		
			
		}		

	}
	
	private void startNextIntent() {
		saveInfo();
		Intent intent = new Intent(getApplicationContext(), BuyTicket.class); 
		intent.putExtra(FROM, from);
		intent.putExtra(TO, to);
		intent.putExtra(TYPE, type);
		startActivity(intent); 
	}
	
	/**
	 * Shows a progress dialog, resolves the locality in the background, then fills From and
	 * continues on the UI thread.
	 */
	private class GetGpsSignal extends AsyncTask<String, String, String> {
	    private final ProgressDialog pleaseWaitDialog = new ProgressDialog(FindTravel.this);
		
	    @Override
	    protected void onPreExecute() {
	        pleaseWaitDialog.setMessage("Finder GPS position...");
	        pleaseWaitDialog.setTitle("SMS billet");
	        pleaseWaitDialog.show();
	    }

		@Override
		protected String doInBackground(String... params) {
			// The last known fix gives a starting position before any listener update arrives.
			getLocation();
			
			// Retry the geocoder lookup up to 50 times, 250 ms apart
			String result = "";
			int i = 0;

			while(result.equals("") && i<50) {
				try {
					List<Address> addresses = suggestCity();
					// A try counts only when the first address has a locality. Since the sleep
					// still runs after a hit, the loop ends after one more 250 ms pause. The
					// longest wait is 50 × 250 ms, about 12.5 seconds of sleep.
					if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
						result = addresses.get(0).getLocality();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}

					try {
							Thread.sleep(250);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					i++;
			}
			return result;
			
		}

	    @Override
	    protected void onPostExecute(String result) {
	    	// Runs on the UI thread. The found locality replaces the placeholder text before the
	    	// next activity starts. With none found, From is left empty and the user is told to fill
	    	// it in, as Find does.
	    	tvFrom.setText(result);
	    	
	        if (pleaseWaitDialog.isShowing()){
	            pleaseWaitDialog.dismiss();
	        }
	        if (isFieldsEmpty()) {
	        	Toast.makeText(getBaseContext(), sErrorMsg, Toast.LENGTH_LONG).show();
	        } else {
	        	startNextIntent();
	        }
	    }
	}
	
}
