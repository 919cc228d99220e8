package Raaf.Db;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of field params; DbConnector and DbHelper read it in list order to build columns,
 * keys and values.
 */
public class DbCommand {
	public List<DbParam> params;
	
	/**
	 * Constructor for  DbCommand
	 */
	public DbCommand(){
		params = new ArrayList<DbParam>();
	}
	
	/**
	 * Method to Add Paramater
	 * @param fieldName Nama Field
	 * @param value Nilai field
	 * @param key field kunci ?
	 * @param datatype Data type dari field
	 */
	public void AddParam(String fieldName,Object value,Boolean key,DbParam.data_type datatype){
		params.add(new DbParam(fieldName,value,key,datatype));		
	}
	
	/**
	 * Method to Set Paramater
	 * @param pos Posisi dalam list
	 * @param fieldName Nama Field
	 * @param value Nilai field
	 * @param key field kunci ?
	 * @param datatype Data type dari field
	 */
	public void SetParam(int pos,String fieldName,Object value,Boolean key,DbParam.data_type datatype){
		// pos must be within 0..size-1, otherwise ArrayList throws.
		params.set(pos, new DbParam(fieldName,value,key,datatype));	
	}
	
	/**
	 * Method to Set Parameter's value
	 * @param fieldName Nama Field
	 * @param value Nilai field
	 */
	public void SetParam(String fieldName,Object value){
		// Updates every param with this name, and does nothing if none matches.
		for (DbParam par : params) {
			if (par.getFieldName().equals(fieldName)){
				par.setValue(value);
			}
		}
	}
	
	/**
	 * Method to get Parameter
	 * @return Return paramater
	 */
	public List<DbParam> getParams() {
		// Returns the live list, so changes made through it alter this command.
		return params;
	}
}
