/*
 * Exercises DbConnector against a Robolectric SQLite database. Each test starts from a connector
 * that declares an auto-increment "notes" table and a keyed "people" table, seeded with three
 * people whose ids 1 to 3 follow their initials. DbCommand builders describe a row as named, typed
 * params with a key flag. The tests insert, query, update and delete rows by key or by where
 * clause, create tables, and export to XML, and they check each result by reading rows back
 * through the rows helper.
 */
package Raaf.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbConnectorTest {
	DbConnector db;
	/**
	 * A note with null values, used only for its column names and types when tables are declared
	 * and queried.
	 */
	DbCommand noteFields = note(null, null);

	static DbTable table(String name, DbCommand fields, Boolean autoIncrement) {
		DbTable t = new DbTable();
		t.setTableName(name);
		t.setFields(fields);
		t.setAutoIncrement(autoIncrement);
		return t;
	}

	static DbCommand note(String title, Integer count) {
		DbCommand cmd = new DbCommand();
		cmd.AddParam("title", title, false, DbParam.data_type.string);
		cmd.AddParam("count", count, false, DbParam.data_type.integer);
		return cmd;
	}

	static DbCommand person(Integer id, String name) {
		DbCommand cmd = new DbCommand();
		// The id param is flagged as key, so updates and deletes built from person() match rows on
		// id.
		cmd.AddParam("id", id, true, DbParam.data_type.integer);
		cmd.AddParam("name", name, false, DbParam.data_type.string);
		return cmd;
	}

	/** The first column of each row, joined by commas; the cursor is closed. */
	static String rows(Cursor c) {
		StringBuilder sb = new StringBuilder();
		// A comma goes in only once the builder holds text, so an empty cursor gives "" and one
		// row gives no separator.
		while (c.moveToNext())
			sb.append(sb.length() > 0 ? "," : "").append(c.getString(0));
		c.close();
		return sb.toString();
	}

	@Before
	public void setUp() {
		db = new DbConnector(RuntimeEnvironment.getApplication(), "test.db", new DbTable[] {
				table("notes", noteFields, true), table("people", person(null, null), false) }, 1);
		for (String name : new String[] { "Ann", "Bob", "Cid" })
			assertTrue(db.dataInsert("people", person(name.charAt(0) - 'A' + 1, name)));
	}

	@Test
	public void insertsAndReadsBack() {
		assertTrue(db.dataInsert("notes", note("a", 1)));
		assertTrue(db.dataInsert("notes", note("b", 2)));
		// Ordering by title descending puts "b" before "a".
		assertEquals("b,a", rows(db.getTable("notes", noteFields, null, "title DESC")));
		// Of the two notes only count 2 passes "count > 1", so the result is just "b".
		assertEquals("b", rows(db.getRawTable("notes", noteFields, null, "count", "count > 1")));
		assertEquals("1", rows(db.getRawTable("SELECT count FROM notes WHERE title=?", new String[] { "a" })));
		// Both checks read a row's first column: the second note's _id is 2, and the row named Cid
		// has id 3.
		assertEquals("2", rows(db.getRow("notes", "_id", "2", DbParam.data_type.integer)));
		assertEquals("3", rows(db.getRow("people", "name", "Cid", DbParam.data_type.string)));
	}

	@Test
	public void updatesByKeyFieldsAndByWhereClause() {
		// person(1, "Dan") updates by its key field, so the row with id 1 is renamed.
		assertTrue(db.dataUpdate("people", person(1, "Dan")));
		ContentValues values = new ContentValues();
		values.put("name", "Eve");
		assertTrue(db.dataUpdate("people", "id=2", values));
		assertEquals("Dan,Eve,Cid", rows(db.getRawTable("SELECT name FROM people ORDER BY id", null)));
		assertTrue(db.dataInsert("notes", note("a", 1)));
		DbCommand retitle = note("c", null);
		// Adding _id as a key makes this update target note 1, while count stays null in the
		// command.
		retitle.AddParam("_id", 1, true, DbParam.data_type.integer);
		assertTrue("a null value leaves its column as it is", db.dataUpdate("notes", retitle));
		// "c1" shows that the title changed and the count of 1 was kept.
		assertEquals("c1", rows(db.getRawTable("SELECT title || count FROM notes", null)));
	}

	@Test
	public void deletesByKeyFieldsWhereClauseAndAll() {
		// person(1, null) deletes by key, which removes Ann.
		assertTrue(db.dataDelete("people", person(1, null)));
		assertTrue(db.dataDelete("people", "name='Bob'"));
		assertEquals("Cid", rows(db.getRawTable("SELECT name FROM people", null)));
		assertTrue(db.dataDeleteAll("people"));
		assertEquals("", rows(db.getRawTable("SELECT name FROM people", null)));
	}

	@Test
	public void createsTablesWithoutKeysAndRetriesAFailedCreate() {
		DbCommand order = new DbCommand();
		// The field is named "order", a reserved SQL word. The test expects the insert into that
		// table to fail, and expects a later connector on the same file and version to create both
		// of its tables.
		order.AddParam("order", "a", false, DbParam.data_type.string);
		Context ctx = RuntimeEnvironment.getApplication();
		assertFalse(new DbConnector(ctx, "shop.db", new DbTable[] { table("orders", order, true) }, 1).dataInsert("orders", order));
		DbConnector shop = new DbConnector(ctx, "shop.db",
				new DbTable[] { table("orders", noteFields, true), table("tags", noteFields, false) }, 1);
		assertTrue(shop.dataInsert("orders", note("a", 1)));
		assertTrue(shop.dataInsert("tags", note("a", 1)));
	}

	@Test
	public void exportsToTheGivenPath() throws Exception {
		File xml = new File(RuntimeEnvironment.getApplication().getCacheDir(), "export.xml");
		assertTrue(db.ExportDb(xml.getPath()));
		String text = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
		assertTrue(text, text.contains("<table name=\"people\">"));
		assertTrue(text, text.contains("<col name=\"name\">Bob</col>"));
		// The export file exists as a file, so a path beneath it cannot be opened and the export
		// must return false.
		assertFalse("a path under a file cannot be written", db.ExportDb(new File(xml, "export.xml").getPath()));
	}
}
