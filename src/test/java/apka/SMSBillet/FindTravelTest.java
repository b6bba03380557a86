/*
 * Robolectric tests of the search screen: the city suggestions and travel types shown on start,
 * the intent Find starts for BuyTicket with trimmed From and To, the toast for a blank field, and
 * filling From from the current position. Each instance builds its own FindTravel in its field
 * initialisers, so every test and every buyTicket call starts from a fresh screen. find drives the
 * screen as a user would and returns the started intent, or null when nothing was started.
 */
package apka.SMSBillet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindTravelTest {

	private final FindTravel activity = Robolectric.buildActivity(FindTravel.class).setup().get();
	private final AutoCompleteTextView from = activity.findViewById(R.id.actv_from);
	private final AutoCompleteTextView to = activity.findViewById(R.id.actv_to);

	private Intent find(String fromText, String toText, int type) {
		from.setText(fromText);
		to.setText(toText);
		((Spinner) activity.findViewById(R.id.spinnerType)).setSelection(type);
		activity.findViewById(R.id.btnFindTravel).performClick();
		// Robolectric removes the intent it returns, so a later call sees only starts made after
		// this one.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Opens BuyTicket the way the user does: From, To and a type in FindTravel, then Find. */
	static BuyTicket buyTicket(String from, String to, int type) {
		// A new test instance is made only to get a fresh FindTravel and its find helper;
		// BuyTicket is then built from the intent that Find produced.
		BuyTicket buy = Robolectric.buildActivity(BuyTicket.class, new FindTravelTest().find(from, to, type))
				.setup().get();
		// Runs work that BuyTicket posted to the main looper during setup, so views read
		// afterwards show their final state.
		shadowOf(Looper.getMainLooper()).idle();
		return buy;
	}

	/** Find with From at the current position: waits until the GPS task opens BuyTicket or empties From. */
	private Intent findFromPosition() throws InterruptedException {
		// From keeps its current text, so Find sees whatever the position button put there.
		Intent intent = find(from.getText().toString(), "Skagen", 0);
		// Polls at most 400 times at 50 ms, about 20 seconds, and stops early once an intent
		// appears or From has been emptied. Each pass idles the main looper so that results posted
		// from another thread get handled.
		for (int i = 0; intent == null && from.getText().length() > 0 && i < 400; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		return intent;
	}

	@Test
	public void startSuggestsCitiesFromTheCopiedDatabaseAndOffersFiveTypes() {
		assertEquals(8, from.getAdapter().getCount());
		assertEquals("Aalborg", from.getAdapter().getItem(0));
		assertEquals("Thisted", to.getAdapter().getItem(7));
		Spinner type = activity.findViewById(R.id.spinnerType);
		assertEquals(5, type.getAdapter().getCount());
		assertEquals("Pensionist nat", type.getAdapter().getItem(4).toString());
	}

	@Test
	public void findOpensBuyTicketWithTrimmedFieldsAndType() {
		Intent intent = find(" Aalborg ", "Hjørring ", 2);
		assertEquals(BuyTicket.class.getName(), intent.getComponent().getClassName());
		assertEquals("Aalborg", intent.getStringExtra(FindTravel.FROM));
		assertEquals("Hjørring", intent.getStringExtra(FindTravel.TO));
		assertEquals(2, intent.getIntExtra(FindTravel.TYPE, -1));
	}

	@Test
	public void blankFieldShowsToastAndOpensNothing() {
		assertNull(find("Aalborg", "   ", 0));
		assertEquals("Husk at udfylde både fra og til!", ShadowToast.getTextOfLatestToast());
		assertNull(find("", "Skagen", 0));
	}

	@Test
	public void currentPositionBecomesTheNearestTown() throws InterruptedException {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		// At 57.46, 9.99 the Hjørring entry of the test geocoder's table is nearest: its squared
		// distance, about 0.00003, is far under the 0.25 cut-off.
		fix.setLatitude(57.46);
		fix.setLongitude(9.99);
		activity.findViewById(R.id.btnFindGps).performClick();
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		assertEquals("Nuværende position", from.getText().toString());

		Intent intent = findFromPosition();
		assertEquals("Hjørring", from.getText().toString());
		assertEquals("Hjørring", intent.getStringExtra(FindTravel.FROM));
	}

	@Test
	public void positionWithNoTownAsksForFromAndOpensNothing() throws InterruptedException {
		activity.findViewById(R.id.btnFindGps).performClick();
		// No fix is simulated here; the test expects From to end up empty, no activity started and
		// the blank-field toast shown.
		assertNull(findFromPosition());
		assertEquals("", from.getText().toString());
		assertEquals("Husk at udfylde både fra og til!", ShadowToast.getTextOfLatestToast());
	}
}
