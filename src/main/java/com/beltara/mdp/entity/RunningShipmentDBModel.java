/*
 * Maps one row of the RunningShipment table: a shipment code, a customer shipment code, a first
 * pickup date kept as text, an enterprise code and a distance, keyed by an id the ORM generates.
 * An instance is either built empty and filled through the setters, or built with the
 * five-argument constructor. The id has no setter and gets its value only from the ORM. equals and
 * hashCode walk the same six columns in the same order, so equal objects always produce the same
 * hash.
 */
package com.beltara.mdp.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "RunningShipment")
public class RunningShipmentDBModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until the ORM inserts or loads the row, so a newly built instance and the same row
     * read back differ by id once an id has been assigned.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int runningShipmentId;

    @DatabaseField(columnName = "shipmentCode")
    private String shipmentCode;

    @DatabaseField(columnName = "customerShipmentCode")
    private String customerShipmentCode;

    /**
     * Stored as a plain string, so equality and hashing treat two spellings of the same date as
     * different values.
     */
    @DatabaseField(columnName = "firstPickupDate")
    private String firstPickupDate;

    @DatabaseField(columnName = "enterpriseCode")
    private String enterpriseCode;

    /**
     * A double column: equality uses Double.compare and hashing uses its bit pattern.
     */
    @DatabaseField(columnName = "distance")
    private double distance;

    /**
     * Lets the ORM create an instance before filling its columns from a row.
     */
    public RunningShipmentDBModel() {}

    /**
     * Leaves the id at 0 for the ORM to assign, and stores every argument as passed, nulls
     * included.
     */
    public RunningShipmentDBModel(String shipmentCode, String customerShipmentCode, String firstPickupDate,
            String enterpriseCode, double distance) {
        this.shipmentCode = shipmentCode;
        this.customerShipmentCode = customerShipmentCode;
        this.firstPickupDate = firstPickupDate;
        this.enterpriseCode = enterpriseCode;
        this.distance = distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setShipmentCode(String shipmentCode) {
        this.shipmentCode = shipmentCode;
    }

    public void setCustomerShipmentCode(String customerShipmentCode) {
        this.customerShipmentCode = customerShipmentCode;
    }

    public void setFirstPickupDate(String firstPickupDate) {
        this.firstPickupDate = firstPickupDate;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public int getRunningShipmentId() {
        return runningShipmentId;
    }

    public String getShipmentCode() {
        return shipmentCode;
    }

    public String getCustomerShipmentCode() {
        return customerShipmentCode;
    }

    public String getFirstPickupDate() {
        return firstPickupDate;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public double getDistance() {
        return distance;
    }

    protected boolean canEqual(Object o) {
        return o instanceof RunningShipmentDBModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RunningShipmentDBModel)) {
            return false;
        }
        RunningShipmentDBModel other = (RunningShipmentDBModel) o;
        // The check runs from the other side too, so a subclass that rejects this class cannot be
        // equal in either direction.
        if (!other.canEqual(this)) {
            return false;
        }
        // The id is checked first; each string column after it treats two nulls as equal and a
        // null against a non-null as unequal.
        if (getRunningShipmentId() != other.getRunningShipmentId()) {
            return false;
        }
        String code = getShipmentCode();
        String otherCode = other.getShipmentCode();
        if (code == null ? otherCode != null : !code.equals(otherCode)) {
            return false;
        }
        String customerCode = getCustomerShipmentCode();
        String otherCustomerCode = other.getCustomerShipmentCode();
        if (customerCode == null ? otherCustomerCode != null : !customerCode.equals(otherCustomerCode)) {
            return false;
        }
        String pickupDate = getFirstPickupDate();
        String otherPickupDate = other.getFirstPickupDate();
        // Compares the pickup date text exactly; no parsing or normalising takes place.
        if (pickupDate == null ? otherPickupDate != null : !pickupDate.equals(otherPickupDate)) {
            return false;
        }
        String enterprise = getEnterpriseCode();
        String otherEnterprise = other.getEnterpriseCode();
        if (enterprise == null ? otherEnterprise != null : !enterprise.equals(otherEnterprise)) {
            return false;
        }
        // Double.compare makes NaN equal NaN and keeps 0.0 apart from -0.0, consistent with the
        // bit-pattern hash.
        return Double.compare(getDistance(), other.getDistance()) == 0;
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        // Each step multiplies by 59 and adds the next column, using 43 for a null string; with id
        // 0 and all strings null the running values are 59, 3524, 207959, 12269624 and 723907859,
        // and the final multiply for distance exceeds the int range and wraps, as Java int
        // arithmetic does.
        result = result * prime + getRunningShipmentId();
        String code = getShipmentCode();
        result = result * prime + (code == null ? 43 : code.hashCode());
        String customerCode = getCustomerShipmentCode();
        result = result * prime + (customerCode == null ? 43 : customerCode.hashCode());
        String pickupDate = getFirstPickupDate();
        result = result * prime + (pickupDate == null ? 43 : pickupDate.hashCode());
        String enterprise = getEnterpriseCode();
        result = result * prime + (enterprise == null ? 43 : enterprise.hashCode());
        long distanceBits = Double.doubleToLongBits(getDistance());
        // XORs the upper 32 bits of the distance bit pattern into the lower 32, so a distance of
        // 0.0 adds 0.
        result = result * prime + (int) (distanceBits ^ (distanceBits >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "RunningShipmentDBModel(id=" + getRunningShipmentId() + ", shipmentCode=" + getShipmentCode()
                + ", customerShipmentCode=" + getCustomerShipmentCode() + ", firstPickupDate=" + getFirstPickupDate()
                + ", enterpriseCode=" + getEnterpriseCode() + ", distance=" + getDistance() + ")";
    }
}
