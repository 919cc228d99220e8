/*
 * Holds one field for a database operation: its name, value, a Boolean key flag and a data_type
 * tag of string, integer or datetime, all set together by the constructor and changeable through
 * setters.
 */
package Raaf.Db;

public  class DbParam {
	public enum data_type{
		string,
		integer,
		datetime,	
	}
	public DbParam(String FieldName,Object Value,Boolean Key,data_type Datatype){
		this.fieldName = FieldName;
		this.value = Value;
		this.key = Key;
		this.datatype = Datatype;
	}
	public Boolean getKey() {
		return key;
	}
	
	public void setKey(Boolean key) {
		this.key = key;
	}
	/**
	 * The string default lasts only until the constructor runs, which always overwrites it, even
	 * with null.
	 */
	data_type datatype = data_type.string;
	
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public Object getValue() {
		return value;
	}
	public data_type getDatatype() {
		return datatype;
	}
	public void setDatatype(data_type datatype) {
		this.datatype = datatype;
	}

	public void setValue(Object value) {
		this.value = value;
	}
	String fieldName;
	Object value;
	Boolean key;
	
}
