package com.beltara.mdp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltara.mdp.entity.LocationDBModel;
import com.beltara.mdp.entity.RunningShipmentDBModel;
import com.beltara.mdp.entity.TokenDBModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The SDK's tables (the entity classes' @DatabaseTable/@DatabaseField names), kept in SQLite.
 */
public class MDPDatabase extends SQLiteOpenHelper {

    private static MDPDatabase instance;

    public static synchronized MDPDatabase get(Context context) {
        if (instance == null) {
            instance = new MDPDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private MDPDatabase(Context context) {
        super(context, "mdp_sdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Config (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, value TEXT)");
        db.execSQL("CREATE TABLE Location (id INTEGER PRIMARY KEY AUTOINCREMENT, longitude REAL, latitude REAL,"
                + " altitude REAL, speed REAL, direction REAL, time INTEGER, interval INTEGER DEFAULT 60000)");
        db.execSQL("CREATE TABLE RunningShipment (id INTEGER PRIMARY KEY AUTOINCREMENT, shipmentCode TEXT,"
                + " customerShipmentCode TEXT, firstPickupDate TEXT, enterpriseCode TEXT, distance REAL)");
        db.execSQL("CREATE TABLE Token (id INTEGER PRIMARY KEY AUTOINCREMENT, enterpriseCode TEXT, token TEXT,"
                + " expiryDate INTEGER, refreshToken TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The token row of an enterprise, or null. */
    public synchronized TokenDBModel findToken(String enterpriseCode) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT enterpriseCode, token, expiryDate, refreshToken FROM Token WHERE enterpriseCode = ?",
                new String[]{enterpriseCode == null ? "" : enterpriseCode})) {
            return c.moveToFirst() ? new TokenDBModel(c.getString(0), c.getString(1),
                    c.isNull(2) ? null : new Date(c.getLong(2)), c.getString(3)) : null;
        }
    }

    /** One row per enterprise: the new token replaces the old. */
    public synchronized void saveToken(TokenDBModel token) {
        String code = token.getEnterpriseCode() == null ? "" : token.getEnterpriseCode();
        SQLiteDatabase db = getWritableDatabase();
        db.delete("Token", "enterpriseCode = ?", new String[]{code});
        ContentValues values = new ContentValues();
        values.put("enterpriseCode", code);
        values.put("token", token.getToken());
        values.put("expiryDate", token.getExpiryDate() == null ? null : token.getExpiryDate().getTime());
        values.put("refreshToken", token.getRefreshToken());
        db.insert("Token", null, values);
    }

    public synchronized void addLocation(LocationDBModel location) {
        ContentValues values = new ContentValues();
        values.put("longitude", location.getLongitude());
        values.put("latitude", location.getLatitude());
        values.put("time", location.getTime() == null ? null : location.getTime().getTime());
        values.put("interval", location.getInterval());
        getWritableDatabase().insert("Location", null, values);
    }

    public synchronized List<LocationDBModel> locations() {
        List<LocationDBModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT longitude, latitude, time, interval FROM Location ORDER BY id", null)) {
            while (c.moveToNext()) {
                LocationDBModel location = new LocationDBModel();
                location.setLongitude(c.getDouble(0));
                location.setLatitude(c.getDouble(1));
                location.setTime(new Date(c.getLong(2)));
                location.setInterval(c.getInt(3));
                list.add(location);
            }
        }
        return list;
    }

    /** Deletes the oldest count positions, those that locations() read; newer ones stay. */
    public synchronized void clearLocations(int count) {
        getWritableDatabase().delete("Location", "id IN (SELECT id FROM Location ORDER BY id LIMIT CAST(? AS INTEGER))",
                new String[]{String.valueOf(count)});
    }

    public synchronized void addRunningShipment(RunningShipmentDBModel shipment) {
        ContentValues values = new ContentValues();
        values.put("shipmentCode", shipment.getShipmentCode());
        values.put("customerShipmentCode", shipment.getCustomerShipmentCode());
        values.put("firstPickupDate", shipment.getFirstPickupDate());
        values.put("enterpriseCode", shipment.getEnterpriseCode());
        values.put("distance", shipment.getDistance());
        getWritableDatabase().insert("RunningShipment", null, values);
    }

    public synchronized void removeRunningShipment(String shipmentCode) {
        getWritableDatabase().delete("RunningShipment", "shipmentCode = ?", new String[]{shipmentCode});
    }

    public synchronized int runningShipmentCount() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM RunningShipment", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
