/*
 * Stand-in of the host program's API (the asset catalog, not served anywhere): a record of a
 * catalog with its file reference, name fields and categories, in memory.
 */
package com.norridex.cumulus;

import java.io.File;
import java.io.FileNotFoundException;

public class Record {

	private final CatalogCollection catalogCollection;
	private final Fields fields = new Fields();
	private final Categories categories = new Categories(null);
	private File savedFile;
	private File file;

	/**
	 * A null file makes a record with no reference; a null name one with no name fields.
	 */
	public Record(CatalogCollection catalogCollection, File file, String name) {
		this.catalogCollection = catalogCollection;
		this.savedFile = this.file = file;
		if (name != null) {
			fields.values.put(GUID.UID_REC_RECORD_NAME, name);
			fields.values.put(GUID.UID_REC_ASSET_NAME, name);
		}
	}

	public CatalogCollection getCatalogCollection() {
		return catalogCollection;
	}

	/**
	 * The saved reference.
	 */
	public AssetReference getAssetReference() throws CumulusException {
		if (savedFile == null) {
			throw new CumulusException("The record has no asset reference");
		}
		return new AssetReference(savedFile);
	}

	public void setAssetReference(File file) throws FileNotFoundException {
		if (!file.exists()) {
			throw new FileNotFoundException(file.getPath());
		}
		this.file = file;
	}

	/**
	 * Makes the record's changes the saved state.
	 */
	public void save() throws CumulusException {
		savedFile = file;
	}

	/**
	 * The host reads the file's data again here; the stand-in keeps no such data.
	 */
	public void updateAssetReference() throws CumulusException {
	}

	public Categories getCategories() {
		return categories;
	}

	public Fields getFields() {
		return fields;
	}
}
