/*
 * Robolectric tests of how the app handles incoming SMS. They build raw PDUs for one or more
 * parts, broadcast them with the SMS_RECEIVED action and check which activity, if any, gets
 * started. A confirmation prompt from the expected sender opens ConfirmTicket, a ticket opens
 * DisplayMessage with its parts joined, and any other sender or text starts nothing.
 * ConfirmTicket's button replies by SMS, and DisplayMessage's button finishes the screen.
 */
package apka.SMSBillet;

import static java.nio.charset.StandardCharsets.UTF_16BE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

	private static final String CONFIRM = "Er du sikker på at du vil købe billetten? Svar JA";
	private static final String TICKET = "Din billet 4711. Hilsen NT, Postboks 1359";

	/** Delivers an SMS as the phone does, one PDU per part; returns the activity intent it started, if any. */
	private static Intent receive(String sender, String... parts) {
		Object[] pdus = new Object[parts.length];
		for (int part = 0; part < parts.length; part++) {
			ByteArrayOutputStream pdu = new ByteArrayOutputStream();
			pdu.write(0x00);
			pdu.write(0x04);
			// The length counts sender digits, not bytes.
			pdu.write(sender.length());
			pdu.write(0x81);
			for (int i = 0; i < sender.length(); i += 2) {
				// Digits are packed two per byte with the second digit in the high nibble, and an
				// odd count pads the last high nibble with 0xF. So 1271 gives 0x21 0x17, and 12710
				// ends with 0xF0.
				int high = i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF;
				pdu.write(high << 4 | sender.charAt(i) - '0');
			}
			// The same fixed bytes follow the sender in every part.
			pdu.writeBytes(new byte[] { 0x00, 0x08, 0x62, 0x21, 0x61, 0x21, 0x00, 0x00, 0x00 });
			byte[] text = parts[part].getBytes(UTF_16BE);
			// The length byte counts UTF-16 bytes, two per character, and write keeps only the low
			// eight bits, so a part must stay under 128 characters.
			pdu.write(text.length);
			pdu.writeBytes(text);
			pdus[part] = pdu.toByteArray();
		}
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
		// The receiver runs only when the main looper is idled, so the started intent is read
		// after that.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric hands out each started intent once, so null here means this broadcast
		// started nothing.
		return shadowOf(app).getNextStartedActivity();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void confirmPromptFromNtOpensConfirmTicket() {
		Intent intent = receive("1271", CONFIRM);
		assertEquals(ConfirmTicket.class.getName(), intent.getComponent().getClassName());
		ConfirmTicket confirm = Robolectric.buildActivity(ConfirmTicket.class, intent).setup().get();
		assertEquals("1271", text(confirm, R.id.confirm_from));
		assertEquals(CONFIRM, text(confirm, R.id.confirm_message));
	}

	@Test
	public void ticketFromNtOpensDisplayMessage() {
		Intent intent = receive("1271", TICKET);
		assertEquals(DisplayMessage.class.getName(), intent.getComponent().getClassName());
		DisplayMessage display = Robolectric.buildActivity(DisplayMessage.class, intent).setup().get();
		assertEquals("1271", text(display, R.id.display_from));
		assertEquals(TICKET, text(display, R.id.display_message));

		// The same ticket split over two parts must arrive joined into one message text.
		intent = receive("1271", "Din billet 4711. ", "Hilsen NT, Postboks 1359");
		assertEquals(DisplayMessage.class.getName(), intent.getComponent().getClassName());
		assertEquals(TICKET, intent.getStringExtra("Message"));
	}

	@Test
	public void otherSenderOrTextIsIgnored() {
		// A sender that only begins with the expected number is still rejected.
		assertNull(receive("12710", CONFIRM));
		assertNull(receive("1271", "Velkommen hos NT"));
	}

	@Test
	public void confirmRepliesJaAndShowsProgress() {
		ConfirmTicket confirm = Robolectric.buildActivity(ConfirmTicket.class, receive("1271", CONFIRM)).setup().get();
		confirm.findViewById(R.id.btn_buy_travel).performClick();
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("60502442", sms.getDestinationAddress());
		assertEquals("JA", sms.getText());
		// After the reply the button row must hold two children and the buy button must be
		// disabled.
		assertEquals(2, ((LinearLayout) confirm.findViewById(R.id.ll_Confirm_btn)).getChildCount());
		assertFalse(confirm.findViewById(R.id.btn_buy_travel).isEnabled());
	}

	@Test
	public void closeButtonClosesTheTicket() {
		DisplayMessage display = Robolectric.buildActivity(DisplayMessage.class, receive("1271", TICKET)).setup().get();
		display.findViewById(R.id.btn_close_display).performClick();
		assertTrue(display.isFinishing());
	}
}
