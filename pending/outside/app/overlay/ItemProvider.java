package app.overlay;

import android.graphics.Rect;

import java.util.List;

import geo.GeoPoint;

/**
 * A provider of the items to display.
 */
public abstract class ItemProvider {


   /** Checks whether there is any item to display. */
   public abstract boolean hasItems();

   
   /**
    * Determines the list of items to display.
    */
   public abstract List queryItems (float scale, GeoPoint pos, Rect rect);
   
}
