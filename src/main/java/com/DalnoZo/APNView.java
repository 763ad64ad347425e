/*
 * Shows the settings of one APN line, passed in the "apnresult" extra, as text fields, and lets
 * each field be copied to the clipboard. It can also write the shown values into the telephony
 * carriers provider as a new entry. onCreate keeps the raw line, inflates the layout and fills the
 * fields through fillTextBoxesWithValues, which maps each key to a view id with getTextBoxInt.
 * Adding goes through a yes/no dialog. insertNewAPN then reads the fields back through the same
 * key-to-id map, inserts a row and marks its id as the preferred APN. Every getter and setter
 * calls findViewById, so the layout must be set before any of them runs.
 */
package com.DalnoZo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

public class APNView extends Activity {

	/**
	 * Set to this activity in onCreate, so the anonymous dialog listeners can build dialogs from
	 * it.
	 */
	Activity callingActivity;
	/**
	 * Raw APN line from the intent, used to fill the fields and later passed to insertNewAPN when
	 * the user confirms an add.
	 */
	String m_apnresult;
	DialogInterface.OnClickListener dialogOkICSListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {

		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callingActivity = this;
		
		Intent myIntent = getIntent();
		// fillTextBoxesWithValues splits this string right away, so the extra must be present.
		m_apnresult = myIntent.getStringExtra("apnresult");
		// Must come before fillTextBoxesWithValues, because filling looks up views that exist only
		// after inflation.
		setContentView(R.layout.apn_view);
		
		fillTextBoxesWithValues();
		
		// On API 15 and later this warning appears each time onCreate runs, including after a
		// recreate.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			String stringmsg = getResources().getText(R.string.msgICSWarningMsg).toString();
			AlertDialog alertDialog = new AlertDialog.Builder(callingActivity).create();
			alertDialog.setButton(getResources().getText(R.string.msgOK), Globals.dialogOkListener);
			alertDialog.setTitle(getResources().getText(R.string.msgICSWarning));
			
			alertDialog.setMessage(stringmsg);
			alertDialog.show();
		}
			
	}

	public void APNSettingsSwitch()
	{
		Intent intentAPNSettings = new Intent(Settings.ACTION_APN_SETTINGS);
		// Starts the system APN settings screen in its own task.
		intentAPNSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intentAPNSettings);
	}
	
	/**
	 * Takes a View so it matches the click-handler signature, then hands off to APNSettingsSwitch.
	 */
	public void goToAPNSettings(View v)
	{
		APNSettingsSwitch();
	}
	
	public void fillTextBoxesWithValues()
	{
		// Each entry is a "key=value" string. For example, "apn=net" fills the apn field with
		// "net".
		String[] m_aAPNsettings = Globals.SplitAPNSettings(m_apnresult);
		for (int i = 0; i < m_aAPNsettings.length; i++)
		{
			// The key is trimmed but the value is set as it stands.
			String[] val = m_aAPNsettings[i].split("=");
			String valToFill = val[0].trim();
			
			
			// Entries with no value are skipped, including "x=", because split drops trailing
			// empty strings and so gives a one-element array.
			if (val.length > 1)
				setTextBox(valToFill,val[1]);
		}
	}
	
	/**
	 * Reads the field mapped to the key. Every key insertNewAPN passes here has a mapping in
	 * getTextBoxInt.
	 */
	public String getTextBox(String valToFill)
	{
		return ((TextView) findViewById(getTextBoxInt(valToFill))).getText().toString();
	}
	
	/**
	 * Reads the field by id directly; the second argument does not change the result.
	 */
	public String getTextBox(int id, String valToFill)
	{
		return ((TextView) findViewById(id)).getText().toString();
	}
	
	/**
	 * Maps a settings key to its field's view id and returns 0 for any key not listed here, such
	 * as "protocol". Callers treat 0 as "no field".
	 */
	public int getTextBoxInt(String valToFill)
	{
		int valDone = 0;
		if (valToFill.equals("name")) 
		{
			valDone = R.id.apnnamebox;
		}
		else
		{
			if (valToFill.equals("mcc"))
			{
				valDone = R.id.mmcbox;
			}
			else if (valToFill.equals("mnc"))
			{
				valDone = R.id.mncbox;
			}
			else if (valToFill.equals("apn"))
			{
				valDone = R.id.apnbox;
			}
			else if (valToFill.equals("user"))
			{
				valDone = R.id.usernamebox;
			}
			else if (valToFill.equals("server"))
			{
				valDone = R.id.serverbox;
			}
			else if (valToFill.equals("password"))
			{
				valDone = R.id.passwordbox;
			}
			else if (valToFill.equals("proxy"))
			{
				valDone = R.id.proxybox;
			}
			else if (valToFill.equals("port"))
			{
				valDone = R.id.portbox;
			}
			else if (valToFill.equals("mmsproxy"))
			{
				valDone = R.id.mmsproxybox;
			}
			else if (valToFill.equals("mmsport"))
			{
				valDone = R.id.mmsportbox;
			}
			else if (valToFill.equals("mmsc"))
			{
				valDone = R.id.mmscbox;
			}
			else if (valToFill.equals("type"))
			{
				valDone = R.id.apntypebox;
			}
			else if (valToFill.equals("authtype"))
			{
				valDone = R.id.authtypebox;
			}
		}
		
		return valDone;
	}
	
	public void setTextBox(String valToFill, String valToSet)
	{
		int valDone = getTextBoxInt(valToFill);
		// A key with no mapped field is dropped without any message.
		if (valDone > 0)
		{	
			((TextView) findViewById(valDone)).setText(valToSet);
		}
	}
	
	/**
	 * Each getX(View) handler from here on copies the current text of one field to the clipboard.
	 */
	public void getAPNName(View v)
	{
		String apnName = ((TextView) findViewById(R.id.apnnamebox)).getText().toString();
		sendToClipBoard(apnName);
	}
	
	public void getAPN(View v)
	{
		String apn = ((TextView) findViewById(R.id.apnbox)).getText().toString();
		sendToClipBoard(apn);
	}

	public void getProxy(View v)
	{
		String proxy = ((TextView) findViewById(R.id.proxybox)).getText().toString();
		sendToClipBoard(proxy);
	}
	
	public void getPort(View v)
	{
		String port = ((TextView) findViewById(R.id.portbox)).getText().toString();
		sendToClipBoard(port);
	}
	
	public void getUsername(View v)
	{
		String username = ((TextView) findViewById(R.id.usernamebox)).getText().toString();
		sendToClipBoard(username);
	}
	
	public void getPassword(View v)
	{
		String password = ((TextView) findViewById(R.id.passwordbox)).getText().toString();
		sendToClipBoard(password);
	}
	
	public void getServer(View v)
	{
		String server = ((TextView) findViewById(R.id.serverbox)).getText().toString();
		sendToClipBoard(server);
	}

	public void getMMSC(View v)
	{
		String mmsc = ((TextView) findViewById(R.id.mmscbox)).getText().toString();
		sendToClipBoard(mmsc);
	}

	public void getMMSproxy(View v)
	{
		String mmsproxy = ((TextView) findViewById(R.id.mmsproxybox)).getText().toString();
		sendToClipBoard(mmsproxy);
	}
	
	public void getMMSport(View v)
	{
		String mmsport = ((TextView) findViewById(R.id.mmsportbox)).getText().toString();
		sendToClipBoard(mmsport);
	}
	
	public void getMMC(View v)
	{
		String mmc = ((TextView) findViewById(R.id.mmcbox)).getText().toString();
		sendToClipBoard(mmc);
	}
	
	public void getMNC(View v)
	{
		String mnc = ((TextView) findViewById(R.id.mncbox)).getText().toString();
		sendToClipBoard(mnc);
	}
	
	/**
	 * Shows a fixed explanation of the auth type setting in an OK-only dialog.
	 */
	public void viewauthtypeinfo(View v)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(callingActivity).create();
		alertDialog.setButton("OK", Globals.dialogOkListener);
		alertDialog.setTitle(getResources().getText(R.string.msgAuthTypeSettings));
		alertDialog.setMessage(getResources().getText(R.string.msgAuthTypeSettingsMsg));
		alertDialog.show();
	}
	
	public void getAPNtype(View v)
	{
		String apntype = ((TextView) findViewById(R.id.apntypebox)).getText().toString();
		sendToClipBoard(apntype);
	}
	
	/**
	 * getTextBoxInt has no key for this field, so fillTextBoxesWithValues never fills it and the
	 * copy takes whatever text the layout gives it.
	 */
	public void getAPNprotocol(View v)
	{
		String apnprotocol = ((TextView) findViewById(R.id.apnprotocolbox)).getText().toString();
		sendToClipBoard(apnprotocol);
	}
	
	
	/**
	 * Uses the older android.text.ClipboardManager; setText replaces the clipboard with plain
	 * text.
	 */
	@SuppressWarnings("deprecation")
	public void sendToClipBoard(String txt)
	{
		android.text.ClipboardManager mynewclipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		mynewclipboard.setText(txt);
	}

	/**
	 * Asks for confirmation. On yes it inserts and reports the result, opening the APN settings
	 * only on success. On no it shows a notice that nothing was changed.
	 */
	public void addAPNSettings(View v)
	{
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:

		        	AlertDialog alertDialog = new AlertDialog.Builder(callingActivity).create();
		        	alertDialog.setButton("OK", Globals.dialogOkListener);
		        	// insertNewAPN builds the row from the current field texts, not from the
		        	// string passed in.
		        	if (insertNewAPN(m_apnresult) == true)
		        	{
		        		alertDialog.setTitle(getResources().getText(R.string.msgAPNSetTitle));
		        		alertDialog.setMessage(getResources().getText(R.string.msgAPNSetMsg));
		        		alertDialog.show();
		        		// Started right after the success dialog is shown, so the settings screen
		        		// comes up over it.
		        		APNSettingsSwitch();
		        	}
		        	else
		        	{
		        		alertDialog.setTitle(getResources().getText(R.string.msgErrorAPNTitle));
		        		alertDialog.setMessage(getResources().getText(R.string.msgErrorAPNMsg));	
		        		alertDialog.show();
		        	}
		        	
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		        	AlertDialog alertnegative = new AlertDialog.Builder(callingActivity).create();
		        	alertnegative.setButton("OK", Globals.dialogOkListener);
		        	alertnegative.setTitle(getResources().getText(R.string.msgNothingDone));
		        	alertnegative.setMessage(getResources().getText(R.string.msgActioncanceled));	
		        	alertnegative.show();
		        	break;
		        }
		    }
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String stringQuestion = "";
		// ICE_CREAM_SANDWICH_MR1 is API 15. Below it a plain question is shown, and on 15 and
		// later a different confirmation text is shown.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			stringQuestion = getResources().getText(R.string.msgAddSettingsQuestion).toString();
		}
		else
		{
			stringQuestion = getResources().getText(R.string.msgICSAreYouSureAdd).toString();
		}
		builder.setMessage(stringQuestion).setPositiveButton(getResources().getText(R.string.msgYes), dialogClickListener)
		    .setNegativeButton(getResources().getText(R.string.msgNo), dialogClickListener).show();
	}
	
	/**
	 * The message is placed in a custom TextView with LinkMovementMethod so the web URLs that
	 * Linkify marks can be tapped. A plain setMessage would show them but not make them clickable.
	 */
	public void addAPNSettingsRoot(View v)
	{
    	AlertDialog alertDialog  = new AlertDialog.Builder(this).create();
    	TextView showLink = new TextView(this);  
   		final SpannableString proVersion = new SpannableString(getResources().getText(R.string.msgRootProOnly));
   		Linkify.addLinks(proVersion, Linkify.WEB_URLS);
   		showLink.setText(proVersion);
   		showLink.setMovementMethod(LinkMovementMethod.getInstance());
   		alertDialog.setTitle(getResources().getText(R.string.msgProOnlylbl));
   		alertDialog.setIcon(android.R.drawable.ic_dialog_info);
    	alertDialog.setButton(getResources().getText(R.string.msgOK), Globals.dialogOkListener);
    	alertDialog.setView(showLink);
    	alertDialog.show(); 
	}
	
	/**
	 * The key is both the field lookup and the provider column name. Empty fields are left out of
	 * the row rather than stored as empty strings.
	 */
	protected void inserValue(ContentValues cv, String ValToInsert)
	{
		String boxValue = getTextBox(ValToInsert);
        if (boxValue.equals("") == false)
        {
        	cv.put(ValToInsert, boxValue);
        }
	}
	
	/**
	 * Returns true only when the insert gives back a URI, its _id is read, and the preferred-APN
	 * update does not throw. Any exception on the way returns false.
	 */
	protected boolean insertNewAPN(String str_apn)
	{
		Uri url =Uri.parse("content://telephony/carriers");
		Uri PREFERRED_URL = Uri.parse("content://telephony/carriers/preferapn");
		
		// Stays -1 unless the inserted row's _id is read.
		short apnid = -1;
		
		ContentResolver resolver= getContentResolver();
        ContentValues values = new ContentValues();
        
        String countrycode = getTextBox("mcc");
        String carriercode = getTextBox("mnc");
        
        // The numeric column is mcc followed by mnc, so "123" and "45" give "12345". It is built
        // even when either field is empty.
        values.put("numeric", countrycode + carriercode); 
        inserValue(values,"name");
        inserValue(values,"mcc");
        inserValue(values,"mnc");
        inserValue(values,"apn");
        inserValue(values,"user");
        inserValue(values,"server");
        inserValue(values,"password");
        inserValue(values,"proxy");
        inserValue(values,"port");
        inserValue(values,"mmsproxy");
        inserValue(values,"mmsport");
        inserValue(values,"mmsc");
        inserValue(values,"authtype");
        inserValue(values,"type");
        
        try
    	{
	        Uri uri = resolver.insert(url, values);
	    	// When insert returns null nothing was added, so failure is reported.
	    	if (uri != null)
	    	{
	    		// Queries the URI returned for the new row to learn its _id.
	    		Cursor mCursor = resolver.query(uri, null, null, null, null);
	    		try
	    		{
	    			int idIndex = mCursor.getColumnIndex("_id");
	    			mCursor.moveToFirst();
	    			apnid = mCursor.getShort(idIndex);
	    		}
	    		finally
	    		{
	    			// Closes the cursor even when reading fails; that exception then reaches the
	    			// outer catch and the method returns false.
	    			mCursor.close();
	    		}
	    	}
	    	else
	    	{
	    		return false;
	    	}
        }
        catch (Exception e)
    	{
     		return false;
    	}
        
        ContentValues values2 = new ContentValues();
        values2.put("apn_id",apnid);
        try
        {
            // Points the preferred-APN entry at the new row's id, with no selection.
            resolver.update(PREFERRED_URL, values2, null, null);
        }
        catch (Exception e)
        {
        	// Returns false here even though the row from the insert above stays in the provider.
        	return false;
        }
        return true;
	}
}
