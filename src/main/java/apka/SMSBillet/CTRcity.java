/*
 * Loads city rows (name, zone number and id) from CTRdatabase into City objects and offers them as
 * name arrays and as name-to-index lookups. The list is read from the cursor once per instance and
 * cached in citiesArray, so each new CTRcity reads the database again on its first call.
 */
package apka.SMSBillet;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CTRcity {
	boolean isCitiesLoaded = false;
	Context context;
	CTRdatabase ctrDb;
	private List<City> cityList;
	List<City> citiesArray;
	
	public CTRcity(Context context) {
		this.context=context;
		ctrDb = new CTRdatabase(context);
		citiesArray = new ArrayList<City>();
	}
	
	/**
	 * On first use this walks the cursor, which CTRdatabase.getCities has already moved to its
	 * first row, adding one City per row. It then closes the cursor and marks the cache as loaded.
	 */
	private List<City> getCityList() {

		Cursor c;
		if(!isCitiesLoaded) {
		c=ctrDb.getCities();
		for(int i = 0; i < c.getCount(); i++)
        {
            String name = c.getString(c.getColumnIndex("City"));
        	int zone = c.getInt(c.getColumnIndex("ZoneNumber"));
        	int id = c.getInt(c.getColumnIndex("_id"));
            City city = new City(name, zone, id);
            citiesArray.add(city);
            c.moveToNext();
        }
		c.close();
		isCitiesLoaded = true;
		return citiesArray;
		} else {
			return citiesArray;
		}
	}
	
	
	public String[] getCities() {
		List<City> objectList = getCityList();
		
		String[] citiesArray = new String[objectList.size()];
		for (int i = 0; i < objectList.size(); i++) {
			citiesArray[i] = objectList.get(i).getName();
		}
		return citiesArray;
	}
	
	public String[] getCitiesSorted() {
		return sortArray(getCities());
	}
	
	/**
	 * Arrays.asList is backed by the array, so sorting the list sorts stringArray in place, and
	 * the same array is returned.
	 */
	public String[] sortArray(String[] stringArray) {
		List<String> asList = Arrays.asList(stringArray);
		Collections.sort(asList);
		return stringArray;

	}
	
	
	/**
	 * Linear search for the first exact match. It returns that index, or -1 when the name is
	 * absent.
	 */
	public int getIdForCity(String cityString, String[] stringArray) {
		int result = -1;
		boolean found = false;
		
		for(int i=0; i < stringArray.length && !found; i++) {
			cityString.trim();
			if(cityString.equals(stringArray[i])) {
				result = i;
				found = true;
			}
		}
		
		return result;

	}

    

    }
