/*
 * Reads the SIM operator code, splits it into a three-digit country code and the remaining carrier
 * code, and shows both with the operator name and a country name looked up in an asset file.
 * onCreate fills the three m fields that RunAPNCheck later uses to search APN entries through
 * Globals. One match opens APNView directly. Several code matches, or matches by operator name, go
 * through a dialog to OpenList. If nothing matches, a not-found dialog appears. A promotional
 * dialog shows after a successful SIM read, and RunShowBuyProMsg shows a similar one on demand.
 */
package com.DalnoZo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DalnoZoActivity extends Activity {
	/**
	 * Codes start empty so RunAPNCheck can still build its search strings if onCreate failed
	 * before setting them.
	 */
	String mcountryCode = "";
	String mcarrierCode = "";
	String msimOperatorName;
	/**
	 * Holds this activity for the anonymous dialog listener, where this would refer to the
	 * listener instead.
	 */
	Activity mcallingActivity = null;

	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        mcallingActivity = this;

        // Any exception here, such as a SIM operator string shorter than three characters making
        // substring throw, shows the no-SIM dialog and skips the promo dialog.
        try {
        
	        TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	        
	        TextView tvsimCarrier = this.findViewById(R.id.simcarrier);
	        TextView tvsimcountrycode = this.findViewById(R.id.simcountrycode);
	        TextView tvsimcarriercode = this.findViewById(R.id.simcarriercode);
	        TextView tvsimcountryname = this.findViewById(R.id.simcountryname);
	        
	        String simOperator = telManager.getSimOperator();
	        // For example, "23415" gives country "234" and carrier "15", and "310260" gives "310"
	        // and "260".
	        mcountryCode = simOperator.substring(0,3);
	        mcarrierCode = simOperator.substring(3);
	        msimOperatorName = telManager.getSimOperatorName();
	        // An empty name becomes "N/A", which is also the name later searched for.
	        if ("".equals(msimOperatorName)){
	        	msimOperatorName = "N/A";
	        }
	        tvsimCarrier.setText(msimOperatorName);
	        tvsimcountrycode.setText(mcountryCode);
	        tvsimcarriercode.setText(mcarrierCode);
	        tvsimcountryname.setText(getCountryNameFromCode(mcountryCode));
	        
	        RunInitBuyProMsg();
        }
        catch (Exception ex) {
        	
        	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setButton("OK", Globals.dialogOkListener);
			alertDialog.setTitle(getResources().getText(R.string.msgNoSIMlbl));
			alertDialog.setMessage(getResources().getText(R.string.msgNoSIMmsg));
			alertDialog.show();
        }
    }
	
	public void RunAPNCheck(View caller) {
		String countrySearch = Globals.GetCountrySearchString(mcountryCode);
		// Builds, for example, countrySearch followed by mnc="15".
		String arg = countrySearch + " mnc=\"" + mcarrierCode + "\"";

		List<String> results = new ArrayList<String>();
		Globals.GetAPNList(getApplicationContext(), results, arg);
		
		// Also try the carrier code with or without a leading zero
		if (mcarrierCode.length() == 2){
			arg = countrySearch + " mnc=\"0" + mcarrierCode + "\"";
			Globals.GetAPNList(getApplicationContext(), results, arg);
		}
		else if ((mcarrierCode.length() == 3) && mcarrierCode.substring(0, 1).equals("0")){
			arg = countrySearch + " mnc=\"" + mcarrierCode.substring(1, 3) + "\"";
			Globals.GetAPNList(getApplicationContext(), results, arg);
		}
		
		// The same list is passed to every lookup, so this count covers all the code searches
		// together.
		if (results.size() == 1){
			Intent intent = new Intent(this, APNView.class);
			intent.putExtra("apnresult", results.get(0));
			startActivity(intent);
		}
		else{
			// Used by both the multiple-match and the name-match dialogs;
			// Globals.APNListToChooseFrom is assigned before either dialog is shown.
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which){
					Intent i = new Intent(mcallingActivity, OpenList.class);
					mcallingActivity.startActivity(i);
				}
	        };
			
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setButton(getResources().getText(R.string.msgOK), listener);
		
			if (results.size() > 0){
				// More than one result
				Globals.APNListToChooseFrom = results;
				alertDialog.setTitle(getResources().getText(R.string.msgMoreThanOne));
				String msgText = "";
				if (Locale.getDefault().getISO3Language().equals("zho")){
					msgText = "为您的SIM卡代码 " + mcountryCode + mcarrierCode + "已找到多于一家电信公司。 请选择您SIM卡运营商 \"" + msimOperatorName + "\" 的电信公司名称";
				}
				else{
					msgText = "More than one carrier has been found for SIM code " + mcountryCode + mcarrierCode + ". Please select the carrier name for SIM operator \"" + msimOperatorName + "\"";
				}
				
				alertDialog.setMessage(msgText);
				alertDialog.show();
			}
			else{// Less than one result, try looking up operator name
				// Reached only when the code searches found nothing, falling back to matching the
				// operator name within the country.
				Globals.GetAPNList(getApplicationContext(), results, countrySearch, msimOperatorName);
				if (results.size() > 0){
					// Match by operator name found
					Globals.APNListToChooseFrom = results;
					alertDialog.setTitle(getResources().getText(R.string.msgNoExactMatch));
					alertDialog.setMessage(getResources().getText(R.string.msgNoexactMatchFound));
					alertDialog.show();
				}
			}
			
			// Checked after both branches, so it fires only when the name fallback also found
			// nothing.
			if (results.size() == 0){
				// No APN Found
				AlertDialog aldlg = new AlertDialog.Builder(this).create();
				aldlg.setButton("OK", Globals.dialogOkListener);
				aldlg.setTitle(getResources().getText(R.string.msgNoAPNFound));
				aldlg.setMessage(getResources().getText(R.string.msgSorryNoAPN));
				aldlg.show();
			}
		}
		
		
	
	}
	/**
	 * Called from onCreate once the SIM fields are set; Linkify makes web addresses in the message
	 * clickable inside the custom TextView.
	 */
	public void RunInitBuyProMsg(){
		
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		TextView FreeVerb = new TextView(this);
		SpannableString s = new SpannableString(getResources().getText(R.string.msgGoPro));
		Linkify.addLinks(s, Linkify.WEB_URLS);
		FreeVerb.setText(s);
		FreeVerb.setMovementMethod(LinkMovementMethod.getInstance());
		alertDialog.setTitle(getResources().getText(R.string.msgGoProlbl));
		alertDialog.setIcon(android.R.drawable.ic_dialog_info);
		alertDialog.setButton(getResources().getText(R.string.msgOK), Globals.dialogOkListener);
		alertDialog.setView(FreeVerb);
		alertDialog.show();

	}
	
	/**
	 * Same dialog as RunInitBuyProMsg with different strings; the View parameter fits the
	 * signature Android requires for onClick handlers named in layout XML.
	 */
	public void RunShowBuyProMsg(View caller){
		
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		TextView FreeVerb = new TextView(this);
		SpannableString s = new SpannableString(getResources().getText(R.string.msgProOnly));
		Linkify.addLinks(s, Linkify.WEB_URLS);
		FreeVerb.setText(s);
		FreeVerb.setMovementMethod(LinkMovementMethod.getInstance());
		alertDialog.setTitle(getResources().getText(R.string.msgProOnlylbl));
		alertDialog.setIcon(android.R.drawable.ic_dialog_info);
		alertDialog.setButton(getResources().getText(R.string.msgOK), Globals.dialogOkListener);
		alertDialog.setView(FreeVerb);
		alertDialog.show();

	}

	/**
	 * Scans the asset line by line and takes the text from index 7 onward of the first line that
	 * contains the code anywhere; it returns "" when no line matches.
	 */
	protected String getCountryNameFromCode(String countryCode){
		String result = "";
		BufferedReader br = null;
		try { 
		   br = new BufferedReader(new InputStreamReader(this.getAssets().open("apncountrycode.txt")));
		   
		   String strLine;

		   while ((strLine = br.readLine()) != null)   {
			   if (strLine.indexOf(countryCode, 0) > -1){
				   result = strLine.substring(7);
				   break;
			   }
		   }
		}
		catch (IOException iex){
			// A read failure yields the localized error text instead of a name.
			result = getResources().getText(R.string.msgErrorCountryName).toString();
			iex.printStackTrace();
		}
		finally{
			// Closing in finally releases the asset stream whether the scan ended by a match, end
			// of file or an IOException.
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	
	/**
	 * Only delegates to the superclass; the SIM fields are not refreshed on resume.
	 */
	@Override
	protected void onResume(){
		super.onResume();
	}
}
