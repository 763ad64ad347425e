package com.DalnoZo;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's APN table (authority "telephony"), which Robolectric does not have.
 * Each row inserted into carriers is kept with its own _id, a query of a row's uri returns that
 * row, and an update of carriers/preferapn keeps apn_id as the preferred APN.
 */
public class TelephonyProvider extends ContentProvider {

	final List<ContentValues> rows = new ArrayList<ContentValues>();
	Long preferredApnId;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put("_id", rows.size() + 1);
		rows.add(row);
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		ContentValues row = rows.get((int) ContentUris.parseId(uri) - 1);
		String[] columns = row.keySet().toArray(new String[0]);
		Object[] values = new Object[columns.length];
		for (int i = 0; i < columns.length; i++) {
			values[i] = row.get(columns[i]);
		}
		MatrixCursor cursor = new MatrixCursor(columns);
		cursor.addRow(values);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		preferredApnId = values.getAsLong("apn_id");
		return 1;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
