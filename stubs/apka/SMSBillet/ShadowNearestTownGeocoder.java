package apka.SMSBillet;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the phone's geocoding service, which can't be had here: a Robolectric shadow of
 * Geocoder whose getFromLocation answers with the town nearest to the given coordinates, out of a
 * small table of towns in North Jutland, and with no address when no town is near (as at sea).
 * Registered in robolectric.properties.
 */
@Implements(Geocoder.class)
public class ShadowNearestTownGeocoder {
	private static final Object[][] TOWNS = {
		{ "Aalborg", 57.048, 9.919 }, { "Nørresundby", 57.059, 9.922 },
		{ "Brønderslev", 57.270, 9.941 }, { "Hjørring", 57.464, 9.982 },
		{ "Frederikshavn", 57.441, 10.537 }, { "Skagen", 57.720, 10.584 },
		{ "Hobro", 56.639, 9.791 }, { "Thisted", 56.955, 8.694 } };

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		Object[] nearest = TOWNS[0];
		for (Object[] town : TOWNS) {
			if (distance(town, latitude, longitude) < distance(nearest, latitude, longitude)) {
				nearest = town;
			}
		}
		List<Address> addresses = new ArrayList<Address>();
		if (distance(nearest, latitude, longitude) > 0.25) {
			return addresses;
		}
		Address address = new Address(Locale.getDefault());
		address.setLocality((String) nearest[0]);
		address.setLatitude((Double) nearest[1]);
		address.setLongitude((Double) nearest[2]);
		addresses.add(address);
		return addresses;
	}

	private static double distance(Object[] town, double latitude, double longitude) {
		double dLat = (Double) town[1] - latitude;
		double dLon = ((Double) town[2] - longitude) * Math.cos(Math.toRadians(latitude));
		return dLat * dLat + dLon * dLon;
	}
}
