/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): the records
 * that the host hands to the plug-in, with those the user selected.
 */
package com.norridex.cumulus.ui;

import java.util.List;

import com.norridex.cumulus.Record;

public class RecordCollection {

	private final List records;
	private final List selectedRecords;

	public RecordCollection(List records, List selectedRecords) {
		this.records = records;
		this.selectedRecords = selectedRecords;
	}

	public int countRecords() {
		return records.size();
	}

	public Record getRecord(int index) {
		return (Record) records.get(index);
	}

	public RecordCollection getSelectedRecords() {
		return new RecordCollection(selectedRecords, selectedRecords);
	}
}
