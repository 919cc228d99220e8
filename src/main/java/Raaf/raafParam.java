package Raaf;

/**
 * Parameter berisi nama dan nilai
 */
public class raafParam {
	private String name;
	private Object value;

	/**
	 * Constructor untuk raafParam
	 * @param Name Nama objek
	 * @param Value Nilai objek
	 */
	public raafParam(String Name, Object Value) {
		// Value is stored as given, with no check or copy.
		this.name = Name;
		this.value = Value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
