/*
 * Declares the sku lookup and the insert for stored coin packs, which PurchasePackDaoImpl runs
 * through Room.
 */
package app.storage.dao;

import com.alvira.datingapp.storage.model.PurchasePack;

/** The PurchasePack table: coin packs kept from the last full list the server sent. */
public interface PurchasePackDao {
    /** The newest stored pack with this sku, or null. */
    PurchasePack findBySku(String sku);

    void insert(PurchasePack pack);
}
