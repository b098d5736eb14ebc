/*
 * Plain holder carrying only a country's string id.
 */
package model;

public class CountryItem {
	public String id;

	public CountryItem() {
	}
}
