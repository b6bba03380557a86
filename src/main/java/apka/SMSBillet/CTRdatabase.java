package apka.SMSBillet;

import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;

public class CTRdatabase {
	private Context context;
	private boolean isCitiesLoaded = false;
	private static HashMap<Integer, String> cityIdMap;
	private CTRcity ctrCity;
	
   public CTRdatabase(Context context) {
	   this.context=context;
   }
   
   
   public Cursor getCities() {
	   
	   // Creating a database for instance...
       DataBaseHelper myDbHelper = new DataBaseHelper(context);
       // Tries to open it
       myDbHelper.openDataBase();
       
       // A new cursor starts before row one. moveToFirst is needed because callers read a row
       // before calling moveToNext.
       Cursor c = myDbHelper.getAllCities();
       //Sets the cursor position to the first position. For some reason I
       // need this here.
       c.moveToFirst();
       return c;
   }
   
   public HashMap<Integer, String> getCityIdMap() {
   	
   	//Querying the cursor
   	Cursor c = getCities();
   	
   	// Instantiating the HashMap
   	cityIdMap = new HashMap<Integer, String>();
   	
   	for(int i = 0; i < c.getCount(); i++) {
           cityIdMap.put(
           		c.getInt(c.getColumnIndex("ZoneNumber")),
           		c.getString(c.getColumnIndex("City"))
           		);
           c.moveToNext();
    
       }
   	c.close();
   	
   	return cityIdMap;
   }
   
   public int getCityId(String city) {
	   
	   DataBaseHelper myDbHelper = new DataBaseHelper(context);
       myDbHelper.openDataBase();
       Cursor c = myDbHelper.getCityID(city.trim());
       c.moveToFirst();
       // Returns the ZoneNumber column of the first matching row, not the row _id.
       int zoneNumber = c.getInt(c.getColumnIndex("ZoneNumber"));
       c.close();
       myDbHelper.close();
       return zoneNumber;
   }
   
   
   
   /*
    * Get the zonedifference between cities, from and to.
    */
   public int getZonesBetween(String cityFrom, String cityTo) {
	   DataBaseHelper myDbHelper = new DataBaseHelper(context);
       myDbHelper.openDataBase();
       
       // Get the zonenumber for cityFrom, in order to address the correct colum.
       int cityFromNumber= getCityId(cityFrom);
       
       Cursor c = myDbHelper.getZonesBetween(cityFromNumber, getCityId(cityTo));
       c.moveToFirst();
       // The column is named after the From zone number. Example: from zone 5 reads column "z5".
       int zones = c.getInt(c.getColumnIndex("z"+cityFromNumber));
       c.close();
       myDbHelper.close();
       return zones;
   }
	
   
  
}
