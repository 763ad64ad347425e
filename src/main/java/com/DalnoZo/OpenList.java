/*
 * Lists a name for each line in Globals.APNListToChooseFrom and opens APNView with the chosen line
 * as the "apnresult" extra. Names are taken with the same SplitAPNSettings parsing APNView uses.
 * Text filtering is on, so a tapped row's position can differ from its place in the full list, and
 * the click handler maps it back before looking up the line.
 */
package com.DalnoZo;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class OpenList extends ListActivity{

	Activity callingActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		callingActivity = this;
	    List<String> apnsByCarrierNames = new ArrayList<String>();
    	
	    // Globals.APNListToChooseFrom must already be filled; this iterates it directly.
	    for (String apnline : Globals.APNListToChooseFrom)
	    {
	    	String[] m_aAPNsettings = Globals.SplitAPNSettings(apnline);
			for (int i = 0; i < m_aAPNsettings.length; i++)
			{
				String[] val = m_aAPNsettings[i].split("=");
				String setting = val[0].trim();
				// A key without a value gives an empty name.
				String value = val.length > 1 ? val[1].trim() : "";
				if (setting.equals("name"))
				{
					apnsByCarrierNames.add(value);
					// Only the first name key of a line is used, and the rest of that line is not
					// scanned.
					break;
				}
			}
	    }
	    setListAdapter(new ArrayAdapter<String>(this, R.layout.list_item, apnsByCarrierNames));
	    ListView lv = getListView();
	    // Typing filters the shown rows, which changes the positions passed to the click handler.
	    lv.setTextFilterEnabled(true);
	    
	    
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view,
	            int position, long id) {
	        	
	        	Intent i = new Intent(callingActivity, APNView.class);
	        	// The tapped name is found, as the same object, in the full name list, whose indices
	        	// match the line list, so a filtered list still opens the entry that was tapped.
	        	Object tappedName = parent.getItemAtPosition(position);
	        	int thisId = 0;
	        	// The comparison is by reference, so two lines with equal names still resolve to
	        	// their own index.
	        	while (apnsByCarrierNames.get(thisId) != tappedName)
	        	{
	        		thisId++;
	        	}
	        	// The same index in the raw list gives the full line for APNView to parse.
	        	String apnSettingsStringToSend = Globals.APNListToChooseFrom.get(thisId);
	        	i.putExtra("apnresult", apnSettingsStringToSend);
	        	callingActivity.startActivity(i);
	        }
	      });

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
