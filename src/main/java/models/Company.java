package models;

/**
 * A company (outline) as company-detail returns it. Text fields start as "" so a screen can render
 * a company that was not (fully) loaded.
 */
public class Company {
	public String id = "", userName = "", cityName = "", imageLogo = "", email = "", name = "", website = "", phone = "",
			address = "", description = "", totalEmployees = "", operatingSince = "", facebookPage = "",
			instagramPage = "", twitterPage = "", linkedinPage = "", likes = "";
	public int alreadyLiked;

	public Company() {
	}
}
