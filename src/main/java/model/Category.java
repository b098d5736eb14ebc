/*
 * Plain data holder for one category's numeric id, name and image.
 */
package model;

public class Category {
	public int id;
	public String name;
	public String image;

	public Category() {
	}
}
