/*
 * Plain city holder; toString returns the name so list adapters display it.
 */
package model;

public class City {
	public int id;
	public String name;
	public String countryName;

	public City() {
	}

	@Override
	public String toString() {
		return name;
	}
}
