/*
 * Robolectric tests of the APN detail screen. Each test opens a fresh APNView with the O2 Contract
 * entry from the bundled list, then checks the boxes, the copy and info buttons, and the add flow.
 * For the add flow, a TelephonyProvider (or a subclass) can be registered under the "telephony"
 * authority before the screen opens, and the test then inspects the rows it kept. The helpers
 * build on one another: open() gives the screen, box() and dialogTitle() read it, and
 * addAnswering() drives the two dialogs of the add flow.
 */
package com.DalnoZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class APNViewTest {

	/** Opens the APN screen with the bundled list's O2 Contract entry. */
	static APNView open() {
		// GetAPNList fills the given list from the bundled data for the MCC/MNC filter and carrier
		// name, and the first entry is passed to the screen as the "apnresult" extra.
		Application app = RuntimeEnvironment.getApplication();
		List<String> lines = new ArrayList<String>();
		Globals.GetAPNList(app, lines, "mcc=\"234\" mnc=\"10\"", "O2 Contract");
		Intent intent = new Intent(app, APNView.class).putExtra("apnresult", lines.get(0));
		return Robolectric.buildActivity(APNView.class, intent).setup().get();
	}

	static String box(APNView view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String dialogTitle() {
		// Reads the newest alert dialog, so it must be called after the step that should have
		// shown one.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/**
	 * Clicks add, answers the confirmation with the given button, then idles the main looper so
	 * any posted follow-up runs before the title of the next dialog is read.
	 */
	static String addAnswering(APNView view, int button) {
		view.findViewById(R.id.btnaddthesesettings).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialogTitle();
	}

	@Test
	public void showsEachValueInItsBoxThenTheWarning() {
		APNView view = open();
		assertEquals("O2 Contract", box(view, R.id.apnnamebox));
		assertEquals("234", box(view, R.id.mmcbox));
		assertEquals("10", box(view, R.id.mncbox));
		assertEquals("mobile.o2.co.uk", box(view, R.id.apnbox));
		assertEquals("o2web", box(view, R.id.usernamebox));
		assertEquals("password", box(view, R.id.passwordbox));
		assertEquals("http://mmsc.mms.o2.co.uk:8002", box(view, R.id.mmscbox));
		assertEquals("82.132.254.1", box(view, R.id.mmsproxybox));
		assertEquals("8080", box(view, R.id.mmsportbox));
		assertEquals("1", box(view, R.id.authtypebox));
		assertEquals("default,supl,mms", box(view, R.id.apntypebox));
		assertEquals("", box(view, R.id.proxybox));
		// The warning dialog is already shown once setup() returns, without any click.
		assertEquals("Android 4.0.3 or later", dialogTitle());
	}

	@Test
	public void eachCopyButtonCopiesItsBox() {
		APNView view = open();
		// Each row pairs a copy button with its box.
		int[][] buttonsAndBoxes = {{R.id.btnapnname, R.id.apnnamebox}, {R.id.btnapn, R.id.apnbox},
				{R.id.btnproxy, R.id.proxybox}, {R.id.btnport, R.id.portbox}, {R.id.btnusername, R.id.usernamebox},
				{R.id.btnpassword, R.id.passwordbox}, {R.id.btnserver, R.id.serverbox}, {R.id.btnmmsc, R.id.mmscbox},
				{R.id.btnmmsproxy, R.id.mmsproxybox}, {R.id.btnmmsport, R.id.mmsportbox}, {R.id.btnmmc, R.id.mmcbox},
				{R.id.btnmnc, R.id.mncbox}, {R.id.btnapntype, R.id.apntypebox}, {R.id.btnapnprotocol, R.id.apnprotocolbox}};
		ClipboardManager clipboard = view.getSystemService(ClipboardManager.class);
		for (int[] pair : buttonsAndBoxes) {
			((TextView) view.findViewById(pair[1])).setText("value " + pair[1]);
			view.findViewById(pair[0]).performClick();
			assertEquals("value " + pair[1], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		}
	}

	@Test
	public void authTypeButtonShowsTheInfo() {
		APNView view = open();
		view.findViewById(R.id.btnauthtype).performClick();
		assertEquals("Authentication type", dialogTitle());
	}

	@Test
	public void goToSettingsStartsTheApnSettings() {
		APNView view = open();
		view.findViewById(R.id.btngotosettings).performClick();
		assertEquals(Settings.ACTION_APN_SETTINGS, shadowOf(view).getNextStartedActivity().getAction());
	}

	@Test
	public void yesWritesTheBoxesAndMakesTheRowPreferred() {
		// Registered before the screen opens so that the add flow's insert lands in this table.
		TelephonyProvider table = Robolectric.setupContentProvider(TelephonyProvider.class, "telephony");
		APNView view = open();
		((TextView) view.findViewById(R.id.apnbox)).setText("edited.o2.co.uk");
		assertEquals("APN set", addAnswering(view, DialogInterface.BUTTON_POSITIVE));
		assertEquals(1, table.rows.size());
		ContentValues row = table.rows.get(0);
		// "23410" is the MCC box "234" followed by the MNC box "10".
		assertEquals("23410", row.getAsString("numeric"));
		// The edited text shows that the row is built from the boxes at click time, not from the
		// parsed entry.
		assertEquals("edited.o2.co.uk", row.getAsString("apn"));
		assertEquals("O2 Contract", row.getAsString("name"));
		assertEquals("1", row.getAsString("authtype"));
		// The proxy box is empty, and an empty box adds no column at all.
		assertFalse(row.containsKey("proxy"));
		// The preferred APN is set to the _id the table gave the inserted row.
		assertEquals(row.getAsLong("_id"), table.preferredApnId);
		assertEquals(Settings.ACTION_APN_SETTINGS, shadowOf(view).getNextStartedActivity().getAction());
	}

	@Test
	public void yesShowsTheErrorWhenNothingIsAdded() {
		// No provider is registered yet, so adding fails and shows Error.
		assertEquals("Error", addAnswering(open(), DialogInterface.BUTTON_POSITIVE));
		TelephonyProvider table = Robolectric.setupContentProvider(RefusingTable.class, "telephony");
		assertEquals("Error", addAnswering(open(), DialogInterface.BUTTON_POSITIVE));
		// After a failed insert, the preferred APN is never set.
		assertEquals(null, table.preferredApnId);
	}

	/** An APN table whose insert adds nothing and returns null. */
	public static class RefusingTable extends TelephonyProvider {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
	}

	@Test
	public void noDoesNothing() {
		APNView view = open();
		assertEquals("Nothing done", addAnswering(view, DialogInterface.BUTTON_NEGATIVE));
		// Answering no starts no activity, not even the APN settings.
		assertEquals(null, shadowOf(view).getNextStartedActivity());
	}

	@Test
	public void addAsRootShowsTheProOnlyDialog() {
		APNView view = open();
		view.findViewById(R.id.btnaddthesesettingsroot).performClick();
		assertEquals("Pro version only", dialogTitle());
	}
}
