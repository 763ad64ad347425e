/*
 * Holds state and helpers shared by the activities. These are a no-op dialog listener, the list of
 * candidate lines the chooser reads, and code that turns one "<apn ... />" line into key=value
 * strings. GetAPNList collects matching lines from the bundled apns-conf.xml asset into a caller's
 * list. OpenList iterates APNListToChooseFrom in onCreate, so it must be set before that activity
 * starts.
 */
package com.DalnoZo;

import android.content.Context;
import android.content.DialogInterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class Globals {

	/**
	 * Does nothing on click; a button using it only closes its dialog.
	 */
	static DialogInterface.OnClickListener dialogOkListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {

		}
	};
	
	/**
	 * Raw asset lines in file order. OpenList maps a tapped name back to its line by index in this
	 * list.
	 */
	static List <String> APNListToChooseFrom;
	
	protected static String[] SplitAPNSettings(String XmlSettingsRow)
	{
		// For example, <apn carrier="X" mcc="123" apn="net" /> becomes name=X, mcc=123 and
		// apn=net.
		XmlSettingsRow = FormatAPNString(XmlSettingsRow);
		return XmlSettingsRow.split("\r\n");
	}
	
	// Turns an <apn .../> line into one key=value pair per line
	protected static String FormatAPNString(String XmlSettingsRow)
	{
		XmlSettingsRow = XmlSettingsRow.replaceFirst("<apn ", "");
		XmlSettingsRow = XmlSettingsRow.replaceFirst("\" />", "");
		XmlSettingsRow = XmlSettingsRow.replaceAll("=\"", "=");
		XmlSettingsRow = XmlSettingsRow.replaceAll("\" ", "\r\n");
		// Renames every occurrence of carrier, in values as well as keys.
		XmlSettingsRow = XmlSettingsRow.replaceAll("carrier", "name");
		return XmlSettingsRow;
	}
	
	/**
	 * "123" gives mcc="123" with the quotes, matching the attribute text in the asset lines.
	 */
	protected static String GetCountrySearchString(String countryCode)
	{
		return "mcc=\"" + countryCode + "\"";
	}
	
	/**
	 * Passes the literal "" as the filter, which disables the network check below.
	 */
	public static void GetAPNList(Context m_context, List<String> apnResult, String countrySearchStr)
	{
		GetAPNList(m_context, apnResult, countrySearchStr, "");
	}

	/**
	 * Reads the asset line by line and appends, in file order, each line containing the country
	 * string and, when a filter is given, the filter. Matching is plain substring search. An error
	 * is printed and ends reading, and lines already added stay in the list.
	 */
	public static void GetAPNList(Context m_context, List<String> apnResult, String countrySearchStr, String networkFilterStr) {
		BufferedReader apnFile = null;
		try {
			InputStream instream = m_context.getAssets().open("apns-conf.xml");
			apnFile = new BufferedReader(new InputStreamReader(instream,"UTF-8"));
			String line = "";

			while ((line = apnFile.readLine()) != null)
			{
				if (line.indexOf(countrySearchStr, 0) > -1)
				{
					// The "" from the overload is the same interned literal, so the check is
					// skipped. Any other empty string still passes, because indexOf("") returns 0.
					if (networkFilterStr == "" || line.indexOf(networkFilterStr, 0) > -1) 
					{
						apnResult.add(line);
					}		
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				apnFile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
