package Raaf.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Export isi database ke file XML
 */
public class DbAssistant {
	private SQLiteDatabase _db;
	private String _path;

	public DbAssistant(Context ctx, SQLiteDatabase db, String path){
		_db = db;
		_path = path;
	}

	/**
	 * Method untuk menulis semua tabel, tiap baris dengan nama dan nilai kolomnya, ke file XML di _path
	 * @return true bila file selesai ditulis; bila gagal, file yang terpotong dihapus
	 */
	public Boolean exportData(){
		Boolean retval = false;
		// Lists every table in sqlite_master, system tables included, so those are exported too.
		Cursor tables = _db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(_path);
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(os, "UTF-8");
			xml.startDocument("UTF-8", true);
			xml.startTag(null, "database");
			while (tables.moveToNext()) {
				String tableName = tables.getString(0);
				xml.startTag(null, "table").attribute(null, "name", tableName);
				Cursor rows = _db.rawQuery("SELECT * FROM " + tableName, null);
				while (rows.moveToNext()) {
					xml.startTag(null, "row");
					for (int i = 0; i < rows.getColumnCount(); i++) {
						xml.startTag(null, "col").attribute(null, "name", rows.getColumnName(i));
						// String.valueOf turns an SQL NULL into the text "null", so it reads the
						// same as a stored "null".
						xml.text(String.valueOf(rows.getString(i)));
						xml.endTag(null, "col");
					}
					xml.endTag(null, "row");
				}
				rows.close();
				xml.endTag(null, "table");
			}
			xml.endTag(null, "database");
			xml.endDocument();
			os.close();
			retval = true;
		} catch (IOException e) {
			e.printStackTrace();
			// A non-null stream means the file was opened and may hold a cut-off export, so it is
			// removed.
			if (os != null)
				new File(_path).delete();
		}
		// The table cursor is closed on success and on an IOException alike.
		tables.close();
		return retval;
	}
}
