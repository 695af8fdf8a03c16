/*
 * Data access contract for the Theme and Offer tables. Theme rows can be listed, found by name,
 * inserted, updated, deleted or cleared, and Offer rows can be inserted, listed or cleared.
 */
package com.brivera.fashion.database.RoomDB;

import com.brivera.fashion.model.config.Offer;

import java.util.List;

public interface ThemeDao {

    List<Theme> getAll();

    /**
     * themeName is the Theme primary key, so at most one row can match.
     */
    Theme findByName(String themeName);

    void insertAll(Theme... theme);

    void delete(Theme theme);

    void update(Theme theme);

    void deleteTable();

    /******************OFFER*******/

    void insertAllOffer(Offer... offer);

    List<Offer> getAllOffers();

    void deleteOfferTable();


}
