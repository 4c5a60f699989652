/*
 * Declares Room operations on TrackDBItem rows: insert one or many, read all, delete all and
 * count.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.alvira.datingapp.storage.model.TrackDBItem;

import java.util.List;

@Dao
public interface TrackDBItemDao {
    /**
     * IGNORE skips any item whose key already exists instead of failing the whole call.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<TrackDBItem> trackDBItems);

    @Query("SELECT * FROM TrackDBItem")
    List<TrackDBItem> getAll();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(TrackDBItem trackDBItem);

    @Query("DELETE FROM TrackDBItem")
    void clear();

    @Query("SELECT COUNT(*) FROM TrackDBItem")
    int count();
}
