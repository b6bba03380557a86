/*
 * Robolectric tests of the ticket screen reached through FindTravel. They cover the price shown
 * for a route and travel type, how that price follows changes to the type and To spinners, the SMS
 * text sent on Buy and the waiting state after it, and the zone counts CTRdatabase reports. Prices
 * and SMS texts are read back from views and from Robolectric's shadow SmsManager.
 */
package apka.SMSBillet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class BuyTicketTest {

	private static String price(BuyTicket buy) {
		return ((TextView) buy.findViewById(R.id.tV_price)).getText().toString();
	}

	private static TextSmsParams buy(BuyTicket buy) {
		buy.findViewById(R.id.btn_buy_travel).performClick();
		// Reads the last message recorded by the shadow SmsManager; nothing is actually sent.
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void showsPriceForPreselectedTravelAndRecalculatesOnTypeAndCity() {
		BuyTicket buy = FindTravelTest.buyTicket("Aalborg", "Hjørring", 0);
		assertEquals("Aalborg", ((Spinner) buy.findViewById(R.id.spinner_from)).getSelectedItem());
		assertEquals("Hjørring", ((Spinner) buy.findViewById(R.id.spinner_to)).getSelectedItem());
		assertEquals("54", price(buy));
		((Spinner) buy.findViewById(R.id.spinnerTypeBuy)).setSelection(1);
		// The spinner's selection listener is delivered through the main looper, so the price is
		// recalculated only after idling it.
		ShadowLooper.idleMainLooper();
		assertEquals("72", price(buy));
		((Spinner) buy.findViewById(R.id.spinner_to)).setSelection(5);
		ShadowLooper.idleMainLooper();
		assertEquals("99", price(buy));
	}

	@Test
	public void buySendsZoneAndZonesToNtAndWaits() {
		BuyTicket buy = FindTravelTest.buyTicket("Aalborg", "Hjørring", 0);
		TextSmsParams sms = buy(buy);
		assertEquals("60502442", sms.getDestinationAddress());
		assertEquals("1 6", sms.getText());
		assertEquals("Afventer svar fra NT", ((TextView) buy.findViewById(R.id.tV_Confirm_Waiting_for_sms)).getText().toString());
		assertEquals(View.VISIBLE, buy.findViewById(R.id.progress_confirm_waiting_for_sms).getVisibility());
	}

	@Test
	public void eachTypeHasItsPriceAndSmsSuffix() {
		// Row type-1 holds the price and SMS text for that type. The two numbers stay the same for
		// every type and only the suffix differs. Types 2 and 3 cost 27 and type 4 costs 36, half
		// of type 1's 72.
		String[][] expected = { { "72", "3 6 N" }, { "27", "3 6 B" }, { "27", "3 6 P" }, { "36", "3 6 PN" } };
		for (int type = 1; type <= 4; type++) {
			BuyTicket buy = FindTravelTest.buyTicket("Hjørring", "Aalborg", type);
			assertEquals(expected[type - 1][0], price(buy));
			assertEquals(expected[type - 1][1], buy(buy).getText());
		}
	}

	@Test
	public void zonesAreTwoWithinAZoneAndTheSameBothWays() {
		// Sets up FindTravel before CTRdatabase is opened on the same application context, as the
		// other tests do by going through FindTravel.
		Robolectric.buildActivity(FindTravel.class).setup();
		CTRdatabase db = new CTRdatabase(RuntimeEnvironment.getApplication());
		assertEquals(2, db.getZonesBetween("Aalborg", "Nørresundby"));
		// Hobro to Thisted and back must give the same count, so the order of the two cities does
		// not change the result.
		assertEquals(8, db.getZonesBetween("Hobro", "Thisted"));
		assertEquals(8, db.getZonesBetween("Thisted", "Hobro"));
	}
}
