package model;

public class CountryItem {
	public String id;
	public String name;

	public CountryItem() {
	}
}
