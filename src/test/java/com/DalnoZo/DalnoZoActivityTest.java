/*
 * Robolectric tests of the start screen. The SIM operator code and name are set on the shadow
 * TelephonyManager, and the screen then shows them and looks up matching APNs. Depending on the
 * number of matches, a lookup shows a dialog, opens APNView directly, or lists the carriers in
 * OpenList. Globals.APNListToChooseFrom is static and lives across tests, so some checks read it
 * after a lookup and one test checks that a leftover list does not change a later result.
 */
package com.DalnoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DalnoZoActivityTest {

	static DalnoZoActivity start(String sim, String name) {
		// The SIM values must be set before the activity is built, because they are already shown
		// once setup() returns.
		ShadowTelephonyManager phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
		phone.setSimOperator(sim);
		phone.setSimOperatorName(name);
		return Robolectric.buildActivity(DalnoZoActivity.class).setup().get();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Only valid when the click shows a dialog; for a single match it starts an activity instead,
	 * and the dialog read here would be an older one.
	 */
	static ShadowAlertDialog lookForSettings(DalnoZoActivity activity) {
		activity.findViewById(R.id.btnCheckSettings).performClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	static Intent pressOk(DalnoZoActivity activity) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the button before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsTheSimAndTheGoProDialog() {
		DalnoZoActivity activity = start("310260", "T-Mobile");
		assertEquals("T-Mobile", text(activity, R.id.simcarrier));
		// "310260" splits into the MCC "310" and the MNC "260".
		assertEquals("310", text(activity, R.id.simcountrycode));
		assertEquals("260", text(activity, R.id.simcarriercode));
		assertEquals("United States", text(activity, R.id.simcountryname));
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Go pro", dialog.getTitle().toString());
		// The dialog's view is a TextView carrying exactly one link.
		assertEquals(1, ((TextView) dialog.getView()).getUrls().length);
	}

	@Test
	public void shortSimOperatorShowsTheNoSimDialogAndFindsNoApn() {
		// Two digits are too short to hold an MCC and an MNC.
		DalnoZoActivity activity = start("31", "");
		assertEquals("No SIM", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("No APN found", lookForSettings(activity).getTitle().toString());
	}

	@Test
	public void oneMatchOpensTheApnView() {
		DalnoZoActivity activity = start("310260", "T-Mobile");
		// With one match, no dialog is shown and the click goes straight to APNView.
		activity.findViewById(R.id.btnCheckSettings).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(APNView.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("apnresult").contains("mcc=\"310\" mnc=\"260\""));
	}

	@Test
	public void leadingZeroIsAddedOrDroppedWithoutChangingTheSimCode() {
		// The five-digit code splits into MCC "310" and MNC "26", which is matched against the
		// list's "026".
		DalnoZoActivity activity = start("31026", "T-Mobile");
		activity.findViewById(R.id.btnCheckSettings).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("apnresult").contains("mnc=\"026\""));

		activity = start("262001", "Telekom");
		ShadowAlertDialog dialog = lookForSettings(activity);
		// With a six-digit code whose matches are listed, the message still quotes the code as the
		// SIM gave it, and two entries are offered.
		assertTrue(dialog.getMessage().toString().contains("SIM code 262001."));
		assertEquals(2, Globals.APNListToChooseFrom.size());
	}

	@Test
	public void severalMatchesAreListedAndTheTappedOneOpens() throws Exception {
		DalnoZoActivity activity = start("23410", "O2");
		ShadowAlertDialog dialog = lookForSettings(activity);
		assertEquals("More than one carrier", dialog.getTitle().toString());
		assertTrue(dialog.getMessage().toString().contains("SIM code 23410. Please select the carrier name for SIM operator \"O2\""));
		Intent list = pressOk(activity);
		assertEquals(OpenList.class.getName(), list.getComponent().getClassName());

		// OpenList is built from the intent the OK button started, so it lists what the lookup
		// found.
		OpenList openList = Robolectric.buildActivity(OpenList.class, list).setup().get();
		ListView listView = openList.getListView();
		assertEquals("O2 Contract", listView.getItemAtPosition(0));
		assertEquals("O2 Prepay", listView.getItemAtPosition(1));
		listView.performItemClick(null, 1, listView.getItemIdAtPosition(1));
		Intent apn = shadowOf(openList).getNextStartedActivity();
		assertEquals(APNView.class.getName(), apn.getComponent().getClassName());
		assertTrue(apn.getStringExtra("apnresult").contains("carrier=\"O2 Prepay\""));

		// Filtering runs off the main thread and posts its result, so the loop sleeps and idles up
		// to 100 times until one row is left.
		listView.setFilterText("prepay");
		for (int i = 0; i < 100 && listView.getCount() != 1; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After filtering, position 0 is the Prepay row, so the click must map the filtered
		// position to the right entry.
		listView.performItemClick(null, 0, listView.getItemIdAtPosition(0));
		assertTrue(shadowOf(openList).getNextStartedActivity().getStringExtra("apnresult").contains("carrier=\"O2 Prepay\""));
	}

	@Test
	public void severalMatchesInChineseGetTheChineseMessage() {
		Locale locale = Locale.getDefault();
		// The default locale is JVM-wide, so it is restored in finally to keep other tests in
		// English.
		Locale.setDefault(Locale.CHINESE);
		try {
			ShadowAlertDialog dialog = lookForSettings(start("23410", "O2"));
			assertTrue(dialog.getMessage().toString().startsWith("为您的SIM卡代码 23410已找到多于一家电信公司"));
		}
		finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void operatorNameMatchesInTheCountryOpenTheList() {
		// No entry matches the full code 26206, but two entries in the same country match the
		// operator name "Telekom".
		DalnoZoActivity activity = start("26206", "Telekom");
		assertEquals("No exact match", lookForSettings(activity).getTitle().toString());
		assertEquals(2, Globals.APNListToChooseFrom.size());
		assertEquals(OpenList.class.getName(), pressOk(activity).getComponent().getClassName());
	}

	@Test
	public void noMatchShowsNoApnFoundEvenAfterAnEarlierListWasFound() {
		// This lookup leaves a carrier list in the static Globals field.
		lookForSettings(start("23410", "O2"));
		DalnoZoActivity activity = start("26207", "");
		// An empty operator name is shown as "N/A".
		assertEquals("N/A", text(activity, R.id.simcarrier));
		// The earlier list must not be reused when the new code has no match.
		assertEquals("No APN found", lookForSettings(activity).getTitle().toString());
	}

	@Test
	public void browseShowsTheProOnlyDialog() {
		DalnoZoActivity activity = start("310260", "T-Mobile");
		activity.findViewById(R.id.btnBrowse).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Pro version only", dialog.getTitle().toString());
		assertEquals(1, ((TextView) dialog.getView()).getUrls().length);
	}
}
