/*
 * Holds a game's setup as Gson fills it from the backend reply. When a field is missing from the
 * reply, the defaults stay in place: empty lists and Game.NONE. Only shopItem starts out null.
 */
package com.alvira.datingapp.network.response.model;

import com.alvira.datingapp.storage.model.ShopItem;
import com.alvira.datingapp.storage.model.enums.Game;

import java.util.ArrayList;
import java.util.List;

/** What a game shows: its symbols (slot machines) or its sectors (wheel), and the item it is played as. */
public class GameData {
    /**
     * The ids of the symbols or sectors to draw, in the order received.
     */
    private List<Integer> imageIds = new ArrayList<>();
    private ShopItem shopItem;
    /**
     * Stays NONE until the reply names a game.
     */
    private Game game = Game.NONE;
    /**
     * The possible wins, one GameWinData each, such as the wheel's sectors.
     */
    private List<GameWinData> items = new ArrayList<>();

    public List<Integer> getImageIds() { return imageIds; }
    public void setImageIds(List<Integer> imageIds) { this.imageIds = imageIds; }
    public ShopItem getShopItem() { return shopItem; }
    public void setShopItem(ShopItem shopItem) { this.shopItem = shopItem; }
    public Game getGame() { return game; }
    public void setGame(Game game) { this.game = game; }
    public List<GameWinData> getItems() { return items; }
    public void setItems(List<GameWinData> items) { this.items = items; }
}
