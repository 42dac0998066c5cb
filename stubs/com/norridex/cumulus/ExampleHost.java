/*
 * Stand-in of the host program (not served anywhere): builds an in-memory catalog with one
 * record per file named on the command line, selects them all and calls the plug-in. When the
 * wizard has closed, prints each record's saved reference and its categories.
 */
package com.norridex.cumulus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.norridex.cumulus.ejp.ChangeAssetReference.ChangeAssetReference;
import com.norridex.cumulus.ui.RecordCollection;
import com.norridex.cumulus.utils.PlatformUtils;

public class ExampleHost {

	public static void main(String[] args) throws CumulusException {
		CatalogCollection catalogCollection = new CatalogCollection();
		catalogCollection.getCategoryTree().newCategory("$Categories");
		List records = new ArrayList();
		for (int i = 0; i < args.length; i++) {
			File file = new File(args[i]);
			records.add(new Record(catalogCollection, file, file.getName()));
		}

		ChangeAssetReference.run(new RecordCollection(records, records));

		for (int i = 0; i < records.size(); i++) {
			Record record = (Record) records.get(i);
			String reference = record.getAssetReference().getPart(GUID.UID_AS_MAC_FILE).getDisplayString();
			System.out.println(PlatformUtils.getPOSIXPath(reference) + " " + record.getCategories());
		}
		System.exit(0);
	}
}
