/*
 * Maps one row of the Token table: for an enterprise code it holds a token string, an expiry date
 * and a refresh token string, keyed by an id the ORM generates. The enterprise code is set only by
 * the four-argument constructor or by loading a row. The token, expiry date and refresh token have
 * setters, so an instance can take new values for them while keeping its enterprise code. equals
 * and hashCode cover all five columns in the order they are declared.
 */
package com.beltara.mdp.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "Token")
public class TokenDBModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until the ORM inserts or loads the row; equals compares it before any other column.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int tokenId;
    @DatabaseField(columnName = "enterpriseCode")
    private String enterpriseCode;
    @DatabaseField(columnName = "token")
    private String token;
    /**
     * A mutable java.util.Date, returned by getExpiryDate as the same object, so changing the
     * returned Date changes this instance's expiry, equality and hash.
     */
    @DatabaseField(columnName = "expiryDate")
    private Date expiryDate;
    @DatabaseField(columnName = "refreshToken")
    private String refreshToken;

    /**
     * Leaves the id at 0 for the ORM to assign, and stores the arguments as given, nulls included.
     */
    public TokenDBModel(String enterpriseCode, String token, Date expiryDate, String refreshToken) {
        this.enterpriseCode = enterpriseCode;
        this.token = token;
        this.expiryDate = expiryDate;
        this.refreshToken = refreshToken;
    }

    /**
     * Lets the ORM create an instance before filling its columns from a row.
     */
    public TokenDBModel() {}

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getTokenId() {
        return tokenId;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public String getToken() {
        return token;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    protected boolean canEqual(Object o) {
        return o instanceof TokenDBModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TokenDBModel)) {
            return false;
        }
        TokenDBModel other = (TokenDBModel) o;
        // Also asks the other object, so a subclass overriding canEqual can refuse equality in
        // both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getTokenId() != other.getTokenId()) {
            return false;
        }
        String enterprise = getEnterpriseCode();
        String otherEnterprise = other.getEnterpriseCode();
        if (enterprise == null ? otherEnterprise != null : !enterprise.equals(otherEnterprise)) {
            return false;
        }
        String tokenValue = getToken();
        String otherToken = other.getToken();
        if (tokenValue == null ? otherToken != null : !tokenValue.equals(otherToken)) {
            return false;
        }
        Date expiry = getExpiryDate();
        Date otherExpiry = other.getExpiryDate();
        // Date.equals compares millisecond instants, so two expiries at the same moment match even
        // when they are separate objects.
        if (expiry == null ? otherExpiry != null : !expiry.equals(otherExpiry)) {
            return false;
        }
        String refresh = getRefreshToken();
        String otherRefresh = other.getRefreshToken();
        // The last column decides the result directly, and two null refresh tokens count as equal.
        return refresh == null ? otherRefresh == null : refresh.equals(otherRefresh);
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        // Multiplies by 59 and adds each column in turn, using 43 for a null; the expiry
        // contributes Date.hashCode, which depends only on its millisecond value.
        result = result * prime + getTokenId();
        String enterprise = getEnterpriseCode();
        result = result * prime + (enterprise == null ? 43 : enterprise.hashCode());
        String tokenValue = getToken();
        result = result * prime + (tokenValue == null ? 43 : tokenValue.hashCode());
        Date expiry = getExpiryDate();
        result = result * prime + (expiry == null ? 43 : expiry.hashCode());
        String refresh = getRefreshToken();
        result = result * prime + (refresh == null ? 43 : refresh.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all five columns in declaration order, printing null fields as "null".
        return "TokenDBModel(id=" + getTokenId() + ", enterpriseCode=" + getEnterpriseCode() + ", token=" + getToken()
                + ", expiryDate=" + getExpiryDate() + ", refreshToken=" + getRefreshToken() + ")";
    }
}
