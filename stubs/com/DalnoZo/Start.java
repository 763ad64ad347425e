package com.DalnoZo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The app's start. Robolectric stands in for the phone: the SIM comes from the system properties
 * sim (MCC and MNC, e.g. 310260) and simname (its operator name), the APN table from
 * TelephonyProvider. It starts DalnoZoActivity and prints the screen; then, for each text in the
 * property taps (comma-separated), it taps the open dialog's button, the list row or the view that
 * shows that text, follows an activity that the tap starts, and prints the screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	Activity screen;

	@Test
	public void start() throws Exception {
		ShadowTelephonyManager sim = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
		sim.setSimOperator(System.getProperty("sim", ""));
		sim.setSimOperatorName(System.getProperty("simname", ""));
		TelephonyProvider table = Robolectric.setupContentProvider(TelephonyProvider.class, "telephony");
		screen = Robolectric.buildActivity(DalnoZoActivity.class).setup().get();
		print();
		for (String text : System.getProperty("taps", "").split(",")) {
			if (text.length() > 0) {
				System.out.println("> tap " + text);
				tap(text);
				print();
			}
		}
		System.out.println("APN table: " + table.rows + ", preferred APN: " + table.preferredApnId);
	}

	void tap(String text) throws Exception {
		Dialog dialog = openDialog();
		View target = find(dialog != null ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView(), text);
		if (target == null) {
			System.out.println("nothing shows " + text);
		}
		else if (target.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) target.getParent();
			int position = list.getPositionForView(target);
			list.performItemClick(target, position, list.getItemIdAtPosition(position));
		}
		else {
			target.performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(screen).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			Class<? extends Activity> activity = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(activity, next).setup().get();
		}
		else if (next != null) {
			System.out.println("started: " + next.getAction());
		}
	}

	View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	Dialog openDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	void print() {
		System.out.println("== " + screen.getClass().getSimpleName());
		printTexts(screen.findViewById(android.R.id.content));
		Dialog dialog = openDialog();
		if (dialog != null) {
			ShadowAlertDialog shown = shadowOf((AlertDialog) dialog);
			System.out.println("-- dialog: " + shown.getTitle());
			if (shown.getMessage().length() > 0) {
				System.out.println(shown.getMessage());
			}
			else {
				printTexts(shown.getView());
			}
			printTexts((View) ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getParent());
		}
	}

	void printTexts(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
			String text = ((TextView) view).getText().toString();
			System.out.println(view instanceof Button ? "[" + text + "]" : text);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
