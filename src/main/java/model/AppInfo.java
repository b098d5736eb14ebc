/*
 * Plain data holder for the app's developer and contact details.
 */
package model;

public class AppInfo {
	public String developer, email, website, phone, description;

	public AppInfo() {
	}
}
