/*
 * Bundles a table name, a DbCommand of fields and an autoIncrement flag behind plain accessors;
 * each starts null until its setter is called.
 */
package Raaf.Db;

public  class DbTable {

	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public DbCommand getFields() {
		return fields;
	}
	public void setFields(DbCommand fields) {
		this.fields = fields;
	}
	public Boolean getAutoIncrement() {
		return autoIncrement;
	}
	public void setAutoIncrement(Boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}
	String  tableName;
	DbCommand fields;
	Boolean autoIncrement;
}
