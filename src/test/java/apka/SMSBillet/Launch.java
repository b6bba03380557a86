/*
 * Starts the app as the launcher would, under Robolectric: it looks up the launch intent, builds
 * that activity through its full setup, and prints the title followed by a text walk of the
 * content view. print recurses depth-first through view groups and prints one line per text field,
 * text view or adapter view. items joins adapter entries with commas.
 */
package apka.SMSBillet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the phone's part under Robolectric. Asks the package manager for the app's
 * launch intent, starts that activity and prints what its screen shows.
 * Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// The app leaves its database connections open; keeps the leak reports off the screen.
		CloseGuard.setEnabled(false);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Class.forName loads the launch component by name, and asSubclass throws
		// ClassCastException if it is not an Activity.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("== " + activity.getTitle() + " ==");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// AutoCompleteTextView must be tested before TextView, which it extends, and AdapterView
		// before ViewGroup. A spinner's children are therefore never walked, and views of any
		// other kind, such as progress bars, print nothing.
		if (view instanceof AutoCompleteTextView) {
			AutoCompleteTextView field = (AutoCompleteTextView) view;
			System.out.println("[" + field.getHint() + ": " + field.getText() + "] suggests " + items(field.getAdapter()));
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Buttons land here too, since they are TextViews. Empty text prints the hint in
			// brackets instead, so an unfilled field shows [hint] and a label shows (text).
			System.out.println(text.getText().length() > 0 ? "(" + text.getText() + ")" : "[" + text.getHint() + "]");
		} else if (view instanceof AdapterView) {
			System.out.println("choice of " + items(((AdapterView<?>) view).getAdapter()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static String items(Adapter adapter) {
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.append(i == 0 ? "" : ", ").append(adapter.getItem(i));
		}
		return items.toString();
	}
}
