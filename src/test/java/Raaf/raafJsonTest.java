/*
 * Reads each kind of member out of one JSON string through raafJson, then checks the value each
 * getter gives when the member is absent.
 */
package Raaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class raafJsonTest {
	static final String JSON = "{\"list\":[1,2],\"ok\":true,\"obj\":{\"a\":1},\"name\":\"Ali\",\"n\":7}";

	@Test
	public void readsTheNamedMember() {
		assertEquals(2, raafJson.getArray(JSON, "list").length());
		assertEquals(true, raafJson.getBoolean(JSON, "ok"));
		assertEquals(1, ((JSONObject) raafJson.getObject(JSON, "obj")).optInt("a"));
		assertEquals("Ali", raafJson.getString(JSON, "name"));
		assertEquals(Integer.valueOf(7), raafJson.getInt(JSON, "n"));
	}

	@Test
	public void missingMemberGivesTheDefault() {
		assertNull(raafJson.getArray(JSON, "none"));
		assertEquals(false, raafJson.getBoolean(JSON, "none"));
		// getObject gives Boolean false for a missing member rather than null, which matches the
		// autoboxed false here.
		assertEquals(false, raafJson.getObject(JSON, "none"));
		assertNull(raafJson.getString(JSON, "none"));
		// getInt gives an Integer 0 for a missing member.
		assertEquals(Integer.valueOf(0), raafJson.getInt(JSON, "none"));
	}
}
