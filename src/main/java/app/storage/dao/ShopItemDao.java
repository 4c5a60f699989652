/*
 * Declares bulk insert, lookup by id or by type, and clearing of the stored shop catalogue items.
 */
package app.storage.dao;

import com.alvira.datingapp.storage.model.ShopItem;
import com.alvira.datingapp.storage.model.enums.ShopItemType;

import java.util.List;

public interface ShopItemDao {
    void insertAll(List<ShopItem> shopItems);

    ShopItem getItem(int id);

    List<ShopItem> getItemsByType(ShopItemType type);

    void deleteAll();
}
