/*
 * Maps one row of the Location table: a position fix with longitude, latitude, altitude, speed,
 * direction, a timestamp and an interval, keyed by an id the ORM generates. Setters exist only for
 * longitude, latitude, time and interval. Altitude, speed and direction receive values only when
 * the ORM loads a row, and otherwise stay 0. equals and hashCode cover every column, comparing and
 * hashing the floating-point ones by bit pattern so the two stay consistent.
 */
package com.beltara.mdp.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "Location")
public class LocationDBModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "id")
    private int locationId;
    @DatabaseField(columnName = "longitude")
    private double longitude;
    @DatabaseField(columnName = "latitude")
    private double latitude;
    @DatabaseField(columnName = "altitude")
    private double altitude;
    @DatabaseField(columnName = "speed")
    private float speed;
    @DatabaseField(columnName = "direction")
    private float direction;
    @DatabaseField(columnName = "time")
    private Date time;
    /**
     * The column definition declares a default of 60000, but a new Java instance holds 0 until
     * setInterval is called or a row is loaded.
     */
    @DatabaseField(columnName = "interval", defaultValue = "60000")
    private int interval;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getLocationId() {
        return locationId;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public Date getTime() {
        return time;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * equals calls this on the other object, so a subclass can override it to refuse equality with
     * a plain LocationDBModel.
     */
    protected boolean canEqual(Object o) {
        return o instanceof LocationDBModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LocationDBModel)) {
            return false;
        }
        LocationDBModel other = (LocationDBModel) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // The int id is the cheapest comparison, so it is checked before the floating-point
        // columns.
        if (getLocationId() != other.getLocationId()) {
            return false;
        }
        // Double.compare is used rather than ==, so NaN matches NaN while 0.0 and -0.0 differ;
        // this matches the doubleToLongBits hashing below.
        if (Double.compare(getLongitude(), other.getLongitude()) != 0) {
            return false;
        }
        if (Double.compare(getLatitude(), other.getLatitude()) != 0) {
            return false;
        }
        if (Double.compare(getAltitude(), other.getAltitude()) != 0) {
            return false;
        }
        // Float.compare gives speed and direction the same NaN and signed-zero rules as the double
        // columns.
        if (Float.compare(getSpeed(), other.getSpeed()) != 0) {
            return false;
        }
        if (Float.compare(getDirection(), other.getDirection()) != 0) {
            return false;
        }
        Date date = getTime();
        Date otherDate = other.getTime();
        // Date.equals compares millisecond instants, and two null times also count as equal.
        if (date == null ? otherDate != null : !date.equals(otherDate)) {
            return false;
        }
        return getInterval() == other.getInterval();
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        result = result * prime + getLocationId();
        // Folds the 64-bit pattern into 32 bits by XORing the high half into the low half; for 1.0
        // the bits are 0x3FF0000000000000, which gives 0x3FF00000 (1072693248).
        long longitudeBits = Double.doubleToLongBits(getLongitude());
        result = result * prime + (int) (longitudeBits ^ (longitudeBits >>> 32));
        long latitudeBits = Double.doubleToLongBits(getLatitude());
        result = result * prime + (int) (latitudeBits ^ (latitudeBits >>> 32));
        long altitudeBits = Double.doubleToLongBits(getAltitude());
        result = result * prime + (int) (altitudeBits ^ (altitudeBits >>> 32));
        // floatToIntBits already yields 32 bits, so the float columns need no folding.
        result = result * prime + Float.floatToIntBits(getSpeed());
        result = result * prime + Float.floatToIntBits(getDirection());
        Date date = getTime();
        // A null time contributes 43, the same marker the other entities use for null fields.
        result = result * prime + (date == null ? 43 : date.hashCode());
        // Interval goes in last; the accumulated value is multiplied by 59 once more before
        // interval is added.
        result = result * prime + getInterval();
        return result;
    }

    @Override
    public String toString() {
        return "LocationDBModel(id=" + getLocationId() + ", longitude=" + getLongitude() + ", latitude=" + getLatitude()
                + ", altitude=" + getAltitude() + ", speed=" + getSpeed() + ", direction=" + getDirection()
                + ", time=" + getTime() + ", interval=" + getInterval() + ")";
    }
}
