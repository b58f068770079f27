/*
 * Maps one row of the Config table onto a serializable object: a string key and a string value,
 * plus an id that the ORM generates. Only the value has a setter. The key therefore stays as it
 * was given to the constructor or as it was loaded from the table. equals, hashCode and toString
 * all read the same three columns through the getters.
 */
package com.beltara.mdp.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Config")
public class ConfigDBModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the ORM when the row is inserted and stays 0 until then, so two unsaved
     * instances compare by key and value alone.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int configId;
    @DatabaseField(columnName = "key")
    private String configKey;
    @DatabaseField(columnName = "value")
    private String configValue;

    public ConfigDBModel(String configKey, String configValue) {
        this.configKey = configKey;
        this.configValue = configValue;
    }

    /**
     * Lets the ORM create an empty instance and then fill its columns from a row.
     */
    public ConfigDBModel() {}

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public int getConfigId() {
        return configId;
    }

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    protected boolean canEqual(Object o) {
        return o instanceof ConfigDBModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ConfigDBModel)) {
            return false;
        }
        ConfigDBModel other = (ConfigDBModel) o;
        // Asks the other object as well, so a subclass whose canEqual rejects this class makes
        // equality fail in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getConfigId() != other.getConfigId()) {
            return false;
        }
        String key = getConfigKey();
        String otherKey = other.getConfigKey();
        // Two null keys count as equal; a null key against a non-null key does not.
        if (key == null ? otherKey != null : !key.equals(otherKey)) {
            return false;
        }
        String value = getConfigValue();
        String otherValue = other.getConfigValue();
        return value == null ? otherValue == null : value.equals(otherValue);
    }

    @Override
    public int hashCode() {
        // Folds id, key and value in that order, using 43 for a null string; with id 0 and both
        // strings null this gives 59, then 59*59+43=3524, then 3524*59+43=207959.
        final int prime = 59;
        int result = 1;
        result = result * prime + getConfigId();
        String key = getConfigKey();
        result = result * prime + (key == null ? 43 : key.hashCode());
        String value = getConfigValue();
        result = result * prime + (value == null ? 43 : value.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ConfigDBModel(id=" + getConfigId() + ", key=" + getConfigKey() + ", value=" + getConfigValue() + ")";
    }
}
