/*
 * Runs inserts, updates, deletes and queries on an SQLite database made by DbHelper, taking column
 * names, values and key flags from a DbCommand. Write methods call open, run one statement and
 * call close, while query methods open the database and return a Cursor without closing it. open
 * builds a new DbAssistant on _path each time. Key parameters form the WHERE clause: integer keys
 * are written in as parsed numbers, and other keys are bound as ? arguments.
 */
package Raaf.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Koneksi Database
 */
public class DbConnector {
	private DbHelper dbOpenHelper;
	private SQLiteDatabase database;
	private DbAssistant dbAssistant;
	private Context _ctx;
	/**
	 * Export file handed to DbAssistant; it starts as dbname.xml inside a dbname folder on
	 * external storage and is replaced by ExportDb.
	 */
	private String _path;
	
	/**
	 * Creates that folder when it is absent; the database file itself is made only when open first
	 * asks the helper for a writable database.
	 */
	public DbConnector(Context context,String dbname,DbTable[] tables,int DbVer){
		dbOpenHelper = new DbHelper(context,dbname,tables,null,DbVer);
		_ctx = context;
		_path = Environment.getExternalStorageDirectory().getPath()+"/"+dbname+"/"+dbname+".xml";
		File dir = new File(Environment.getExternalStorageDirectory().getPath()+"/"+dbname);
		if(!dir.exists()){
			dir.mkdirs();
		}					
	}
	
	/**
	 * The path is stored before open because open passes _path into the new DbAssistant.
	 */
	public Boolean ExportDb(String path){
		_path = path;
		open();
		Boolean retval = dbAssistant.exportData();
		close();
		return retval;
	}
	
	public void open() throws SQLException {
		database = dbOpenHelper.getWritableDatabase();
		dbAssistant = new DbAssistant(_ctx,database,_path);
	}
	
	public void close() {
		if (database != null)
			database.close();
	}
	
	/**
	 * Skips null values and ignores the key flag. Example: name 'Ali' as string and age '30' as
	 * integer give {name=Ali, age=30}, with age held as an Integer. insert gives the new row id or
	 * -1, so true means a row was added.
	 */
	public Boolean dataInsert(String TableName,DbCommand cmd){
		List<DbParam> params = cmd.getParams();
        ContentValues newCon = new ContentValues();
        Boolean retval=false;
        try
        {
            for (int i = 0; i < params.size(); i++)
            {
            	if(params.get(i).getValue()!=null){
            		switch (params.get(i).getDatatype()) {
					case string:						
					case datetime:
						 newCon.put(params.get(i).getFieldName(),params.get(i).getValue().toString());
						break;
					case integer:
						newCon.put(params.get(i).getFieldName(),Integer.valueOf(params.get(i).getValue().toString()));
					default:
						break;
					}
            	}
            }
            open();
            retval = database.insert(TableName, null,newCon)>0;
            close();
        }
        catch (SQLException e)
        {
        	e.printStackTrace(); 
        }
        
    return retval;
	}
	
	public Boolean dataUpdate(String TableName,String key, ContentValues editCon){
		Boolean retval=false;
		try{  
			open();			
			retval =  database.update(TableName, editCon, key, null)>0;
			close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		 return retval;
	 }	
	
	/**
	 * Example: id as integer key ' 7', code as string key 'A1' and name 'Budi' give the clause
	 * id=7 and code=? with argument A1 and values {name=Budi}. Every exception, including a
	 * non-numeric integer key, is printed and false is returned.
	 */
	public Boolean dataUpdate(String TableName,DbCommand cmd){
		Boolean retval=false;
		List<DbParam> params = cmd.getParams();
		ContentValues editCon = new ContentValues();
		String key="";
		List<String> keyArgs = new ArrayList<String>();
		Boolean notFirst =  false;
		try{
			for (int i = 0; i < params.size(); i++)
	        {				
				if(params.get(i).getKey()){
					if (notFirst){
						key = key + " and ";
					}
					switch (params.get(i).getDatatype()) {					
					case integer:
						key = key + params.get(i).getFieldName()+"="+integerLiteral(params.get(i).getValue());
						break;
	
					default:
						// non-integer key values are bound as arguments
						key = key + params.get(i).getFieldName()+"=?";
						keyArgs.add(params.get(i).getValue().toString());
					}
					notFirst = true;
				}else if(params.get(i).getValue()!=null){
					
					switch (params.get(i).getDatatype()) {
						case string:
							
						case datetime:
							editCon.put(params.get(i).getFieldName(),params.get(i).getValue().toString());
							break;
						case integer:
							editCon.put(params.get(i).getFieldName(),Integer.valueOf(params.get(i).getValue().toString()));
						default:
							break;
						}
				}
						
			}			
			open();
			retval =  database.update(TableName, editCon, key, keyArgs.toArray(new String[0]))>0;
			close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	/**
	 * Builds the same kind of clause as dataUpdate but catches nothing, so a bad integer key or an
	 * SQL error reaches the caller; String.valueOf turns a null key value into the text null.
	 */
	public Boolean dataDelete(String TableName, DbCommand cmd){
		List<DbParam> params = cmd.getParams();
		String key="";
		List<String> keyArgs = new ArrayList<String>();
		for (int i = 0; i < params.size(); i++)
        {				
			if(params.get(i).getKey()){
				if (key.length() > 0){
					key = key + " and ";
				}
				if (params.get(i).getDatatype() == DbParam.data_type.integer){
					key = key + params.get(i).getFieldName()+"="+integerLiteral(params.get(i).getValue());
				} else {
					key = key + params.get(i).getFieldName()+"=?";
					keyArgs.add(String.valueOf(params.get(i).getValue()));
				}
			}
		}
		open();
		Boolean retval = database.delete(TableName,key,keyArgs.toArray(new String[0]))>0;
		close();
		return retval;
	}
	
	/**
	 * Parsing through Long lets only a whole number into the SQL text: ' 42 ' becomes 42, while
	 * '4a' or null throws NumberFormatException.
	 */
	private static String integerLiteral(Object value){
		return String.valueOf(Long.parseLong(String.valueOf(value).trim()));
	}
	
	public Boolean dataDelete(String TableName, String key){
		
		open();
		Boolean retval = database.delete(TableName,key,null)>0;
		close();
		return retval;
	}
	
	/**
	 * A null clause deletes every row; the result is true only if some row was removed.
	 */
	public Boolean dataDeleteAll(String TableName){
		open();
		Boolean retval = database.delete(TableName,null,null)>0; 
		close();
		return retval;
	}
	
	
	/**
	 * The database stays open because the returned Cursor reads from it; null comes back when the
	 * query throws SQLException.
	 */
	public Cursor getTable(String TableName, DbCommand cmd, String GroupBy, String Order){
		List<DbParam> params = cmd.getParams();
        String[] columns = new String[params.size()];
        for (int i = 0; i < params.size(); i++)
        {
            columns[i] = params.get(i).getFieldName();
        }
        Cursor cursor = null;
        try
        {   open();
            cursor = database.query(TableName, columns, null, null, GroupBy, null, Order);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return cursor;
		
	}
	
	
	
	 /**
	  * Example: fields a and b, table T, WhereArg x>1 and Order a give SELECT a,b FROM T WHERE x>1
	  * ORDER BY a; each null part is left out and the others go in as written.
	  */
	 public Cursor getRawTable(String TableName, DbCommand cmd, String GroupBy, String Order, String WhereArg)
     {
         List<DbParam> params = cmd.getParams();
         String sql = "SELECT ";
         for (int i = 0; i < params.size(); i++)
         {
             sql = sql + params.get(i).getFieldName() + ",";
         }
         // Drops the comma after the last field name.
         sql = sql.substring(0,sql.length() - 1);
         sql = sql + " FROM " + TableName;
         if (WhereArg != null)
         {
             sql = sql + " WHERE " + WhereArg;
         }
         if (GroupBy != null)
         {
             sql = sql + " GROUP BY " + GroupBy;
         }
         if (Order != null)
         {
             sql = sql + " ORDER BY " + Order;
         }

         Cursor cursor = null;
         try
         {
        	 open();
             cursor = database.rawQuery(sql, null);
         }
         catch (SQLException e)
         {
        	 e.printStackTrace(); 
         }
		return cursor;

     }
	
	 public Cursor getRawTable(String sql,String[] selectionArgs)
     {
		
         Cursor cursor = null;
         try
         {
        	 open();
             cursor = database.rawQuery(sql, selectionArgs);
         }
         catch (SQLException e){
        	 e.printStackTrace(); 
         }
		return cursor;
     }
	 
	 /**
	  * An integer DataType writes the parsed number into the clause, as kode=5; any other type
	  * binds Value instead, as kode=? with argument B2.
	  */
	 public Cursor getRow(String TableName,String ID,String Value,DbParam.data_type DataType){
		 open();
		 String s;
		 String[] args = null;
		 if (DataType == DbParam.data_type.integer){
			 s =  integerLiteral(Value);
		 } else {
			 s =  "?";
			 args = new String[]{String.valueOf(Value)};
		 }
		 return database.query(TableName, null, ID + "=" + s  , args, null, null, null);
		 
	 }
	 
	
	
				
}
