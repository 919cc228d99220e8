/*
 * Checks that raafListParam keeps params in the order they were added, whether given as a
 * raafParam or as a name and a value.
 */
package Raaf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class raafListParamTest {
	@Test
	public void getGivesTheParamsAdded() {
		raafListParam list = new raafListParam();
		list.Add(new raafParam("city", "Mecca"));
		list.AddParam("zoom", 12);
		assertEquals("city", list.get(0).getName());
		assertEquals("Mecca", list.get(0).getValue());
		assertEquals("zoom", list.get(1).getName());
		assertEquals(12, list.get(1).getValue());
	}
}
