/*
 * Holds the search settings of a user: gender, age range, and a place given as city, country code
 * and coordinates. The copy constructor lets an edit work on a separate object, and setFromAddress
 * fills the place from a geocoder result.
 */
package com.alvira.datingapp.storage.model;

import android.location.Address;

import com.alvira.datingapp.storage.model.enums.Gender;

/** The search filter of a user: whom to show, of which age, around which city. */
public class Filter {
    /**
     * Defaults until something else is set: women aged 18 to 99, no place, coordinates 0.0.
     */
    private Gender gender = Gender.FEMALE;
    private int minAge = 18;
    private int maxAge = 99;
    private String city = "";
    private String country = "";
    private double latitude;
    private double longitude;

    public Filter() {
    }

    /**
     * Copies every field. All are strings, numbers or enum constants, so the copy shares nothing
     * that can change under the original.
     */
    public Filter(Filter other) {
        gender = other.gender;
        minAge = other.minAge;
        maxAge = other.maxAge;
        city = other.city;
        country = other.country;
        latitude = other.latitude;
        longitude = other.longitude;
    }

    public Gender getGender() { return gender; }
    public void setGender(Gender gender) { this.gender = gender; }
    public int getMinAge() { return minAge; }
    public void setMinAge(int minAge) { this.minAge = minAge; }
    public int getMaxAge() { return maxAge; }
    public void setMaxAge(int maxAge) { this.maxAge = maxAge; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    public void setFromAddress(Address address) {
        setFromAddress(address, false);
    }

    /** Takes city, country and position from a geocoded address. */
    public void setFromAddress(Address address, boolean auto) {
        // A missing locality or country code becomes an empty string, so city and country never
        // turn null here.
        city = address.getLocality() != null ? address.getLocality() : "";
        country = address.getCountryCode() != null ? address.getCountryCode() : "";
        // Coordinates are only overwritten when the address has them; otherwise the old position
        // stays, even though the city changed.
        if (address.hasLatitude()) latitude = address.getLatitude();
        if (address.hasLongitude()) longitude = address.getLongitude();
    }
}
