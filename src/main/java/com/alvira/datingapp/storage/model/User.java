/*
 * Represents a user as the server sends it, and also the signed-in user with account data. The
 * first block maps to the user columns stored in User, Chat and RelationItem rows. The second
 * holds account, coins, filter, profile and timed features, and is not stored in those tables.
 * freeItems records free uses per shop item by item id; a private lookup feeds the methods that
 * read, set and consume those counts.
 */
package com.alvira.datingapp.storage.model;

import com.alvira.datingapp.storage.model.enums.Gender;
import com.alvira.datingapp.storage.model.enums.RelationState;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as the server sends it (Gson). The first thirteen fields are the User table's columns,
 * also stored inline in Chat and RelationItem rows; the rest is kept only in the app state.
 */
public class User {
    /**
     * Primary key in User and Chat rows; may be null until set, which RelationItem.fromUser turns
     * into an empty string.
     */
    private String id;
    private String username = "";
    private Gender gender = Gender.UNKNOWN;
    private String birthday;
    private String country;
    private String city = "";
    private String distance = "";
    /**
     * A list, while the images column is TEXT, so a type converter turns it into text when it is
     * stored.
     */
    private List<String> images = new ArrayList<>();
    private boolean isOnline;
    /**
     * relation and favorite are enums held in TEXT columns of the same name.
     */
    private RelationState relation = RelationState.NONE;
    private RelationState favorite = RelationState.NONE;
    private boolean support;
    private boolean booster;

    private String email;
    private String password;
    private String newPassword;
    private boolean hasPassword;
    private int coinsCount;
    /** Free uses per shop item: each entry's id names the item and its free field the count. */
    private ArrayList<ShopItem> freeItems = new ArrayList<>();
    private Filter filter = new Filter();
    private Profile profile = new Profile();
    /**
     * ghost, icebreaker and boosterEnd are long values defaulting to 0; booster above is the
     * stored flag, while boosterEnd is not stored.
     */
    private long ghost;
    private long icebreaker;
    private long boosterEnd;
    private boolean isRegistration;
    private int doiBonusCoins;
    /**
     * RelationItem.fromUser uses this as the relation's time.
     */
    private long timestamp;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public Gender getGender() { return gender; }
    public void setGender(Gender gender) { this.gender = gender; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public List<String> getImages() { return images; }
    public void setImages(List<String> images) { this.images = images; }
    public boolean isOnline() { return isOnline; }
    public void setOnline(boolean online) { isOnline = online; }
    public RelationState getRelation() { return relation; }
    public void setRelation(RelationState relation) { this.relation = relation; }
    public RelationState getFavorite() { return favorite; }
    public void setFavorite(RelationState favorite) { this.favorite = favorite; }
    public boolean getSupport() { return support; }
    public void setSupport(boolean support) { this.support = support; }
    public boolean getBooster() { return booster; }
    public void setBooster(boolean booster) { this.booster = booster; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getNewPassword() { return newPassword; }
    public void setNewPassword(String newPassword) { this.newPassword = newPassword; }
    public boolean getHasPassword() { return hasPassword; }
    public void setHasPassword(boolean hasPassword) { this.hasPassword = hasPassword; }
    public int getCoinsCount() { return coinsCount; }
    public void setCoinsCount(int coinsCount) { this.coinsCount = coinsCount; }
    public ArrayList<ShopItem> getFreeItems() { return freeItems; }
    public void setFreeItems(ArrayList<ShopItem> freeItems) { this.freeItems = freeItems; }
    public Filter getFilter() { return filter; }
    public void setFilter(Filter filter) { this.filter = filter; }
    public Profile getProfile() { return profile; }
    public void setProfile(Profile profile) { this.profile = profile; }
    public long getGhost() { return ghost; }
    public void setGhost(long ghost) { this.ghost = ghost; }
    public long getIcebreaker() { return icebreaker; }
    public void setIcebreaker(long icebreaker) { this.icebreaker = icebreaker; }
    public long getBoosterEnd() { return boosterEnd; }
    public void setBoosterEnd(long boosterEnd) { this.boosterEnd = boosterEnd; }
    public boolean isRegistration() { return isRegistration; }
    public void setRegistration(boolean registration) { isRegistration = registration; }
    public int getDoiBonusCoins() { return doiBonusCoins; }
    public void setDoiBonusCoins(int doiBonusCoins) { this.doiBonusCoins = doiBonusCoins; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    /**
     * Linear search by item id. A null list counts as empty, and the first entry with that id
     * wins, so a later duplicate is never read.
     */
    private ShopItem findFreeItem(ShopItem item) {
        if (freeItems != null) {
            for (ShopItem free : freeItems) {
                if (free.getId() == item.getId()) return free;
            }
        }
        return null;
    }

    /**
     * 0 when the item has no entry.
     */
    public int getFreeCount(ShopItem item) {
        ShopItem free = findFreeItem(item);
        return free == null ? 0 : free.getFree();
    }

    /**
     * Creates the list and an entry with the item's id and type when they are missing, then sets
     * the count; for example, count 3 for a new item adds one entry with free 3.
     */
    public void setFreeItemCount(ShopItem item, int count) {
        ShopItem free = findFreeItem(item);
        if (free == null) {
            free = new ShopItem();
            free.setId(item.getId());
            free.setType(item.getType());
            if (freeItems == null) freeItems = new ArrayList<>();
            freeItems.add(free);
        }
        free.setFree(count);
    }

    /** Uses one free item of this kind if there is one left. */
    public boolean consumeFreeItem(ShopItem item) {
        // With 2 left, it stores 1 and returns true; with 0, it returns false and stores nothing,
        // so this method never takes the count below zero.
        int count = getFreeCount(item);
        if (count <= 0) return false;
        setFreeItemCount(item, count - 1);
        return true;
    }
}
