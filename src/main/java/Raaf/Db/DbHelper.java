/*
 * Creates the tables described by a DbTable array when the database is first made. On any version
 * change it drops each of those tables and builds them again, so stored rows are lost on upgrade.
 */
package Raaf.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	Context ctx;
	DbTable[] tables; 
		public DbHelper(Context context, String name,DbTable[] Tables,
               SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			ctx = context;
			tables = Tables;			
		}

	@Override
	public void onCreate(SQLiteDatabase db) {	
		
		for (int i = 0; i < tables.length; i++) {				
			db.execSQL(CreateTable(tables[i].getTableName(),tables[i].getFields(),tables[i].getAutoIncrement()));
		}
	}
	
	/**
	 * With AutoIncrement an _id column leads and the fields get no type. Otherwise types come from
	 * getField and key fields gather into a PRIMARY KEY clause. Example: key id as integer and
	 * name as string give CREATE TABLE t ( id integer ,name, PRIMARY KEY (id) );. With no key
	 * field, trimming the last character removes the opening bracket, so the else branch closes
	 * the column list instead.
	 */
	private String CreateTable(String TableName,DbCommand cmd,Boolean AutoIncrement){
		String StrSql = "CREATE TABLE " + TableName + " ( ";
		String key    = " PRIMARY KEY (";
		
		if (AutoIncrement){
			StrSql = StrSql + "_id integer primary key autoincrement,";
		} 
		
		for (DbParam par : cmd.getParams()) {
			if (AutoIncrement){
				StrSql = StrSql + par.getFieldName() + ",";
			}else{
				if(par.getKey()){
					key = key + par.getFieldName() + ",";
				}
				StrSql = StrSql + par.getFieldName() + getField(par.getDatatype()) +",";				
			}
		}
		
		key = key.substring(0, key.length() - 1);
		key = key + ")";
		
		if (!AutoIncrement && key.contains("(")){
			StrSql += key + " );";
		}else{
			StrSql = StrSql.substring(0, StrSql.length()-1);
			StrSql += ")";
		}
		
		return StrSql;
	}
	
	/**
	 * String fields get no type name.
	 */
	private String getField(DbParam.data_type dtp){
		String s = "";
		switch (dtp) {
		case string:
			break;
		case datetime:
			s = " datetime ";
			break;
		case integer:
			s = " integer ";
			break;
		default:
			break;			
		}
		return s;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (int i = 0; i < tables.length; i++) {
			db.execSQL("DROP TABLE IF EXISTS " + tables[i].getTableName());			
		}
		onCreate(db);
	}
	
	
}
