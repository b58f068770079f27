/*
 * Wraps log file contents for upload. Gson writes the driver account as "driverIdentity", the
 * extension as "FileExt" and the contents as "FileData"; the last two keys are capitalized, unlike
 * the Java field names. The one-argument constructor stores the data and fixes the extension to
 * "txt". The class has no setters, and neither constructor assigns driverIdentity.
 */
package com.beltara.mdp.request;

import com.google.gson.annotations.SerializedName;

public class UploadLogRequest  {
    @SerializedName(value = "driverIdentity")
    /** 司机注册账号 */
    private String driverIdentity;

    /**
     * The JSON key is capitalized while the field name is not. Renaming the field leaves the wire
     * format alone, but changing the annotation value changes the key that is sent.
     */
    @SerializedName(value = "FileExt")
    /** txt */
    private String fileExt;

    @SerializedName(value = "FileData")
    /** 日志文件数据 */
    private String fileData;

    protected boolean canEqual(Object other) {
        return other instanceof UploadLogRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UploadLogRequest)) return false;
        final UploadLogRequest other = (UploadLogRequest) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$driverIdentity = this.getDriverIdentity();
        final Object other$driverIdentity = other.getDriverIdentity();
        if (this$driverIdentity == null ? other$driverIdentity != null : !this$driverIdentity.equals(other$driverIdentity))
            return false;
        final Object this$fileExt = this.getFileExt();
        final Object other$fileExt = other.getFileExt();
        if (this$fileExt == null ? other$fileExt != null : !this$fileExt.equals(other$fileExt)) return false;
        final Object this$fileData = this.getFileData();
        final Object other$fileData = other.getFileData();
        // fileData can be a whole log's contents, so this string comparison takes time
        // proportional to its length when the first two fields match.
        if (this$fileData == null ? other$fileData != null : !this$fileData.equals(other$fileData)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $driverIdentity = this.getDriverIdentity();
        result = result * PRIME + ($driverIdentity == null ? 43 : $driverIdentity.hashCode());
        final Object $fileExt = this.getFileExt();
        result = result * PRIME + ($fileExt == null ? 43 : $fileExt.hashCode());
        final Object $fileData = this.getFileData();
        result = result * PRIME + ($fileData == null ? 43 : $fileData.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "UploadLogRequest(driverIdentity=" + this.getDriverIdentity() + ", fileExt=" + this.getFileExt() + ", fileData=" + this.getFileData() + ")";
    }

    /**
     * The no-arg constructor leaves all three fields null. Gson can use it when it builds an
     * instance from JSON.
     */
    public UploadLogRequest() {
    }

    public String getDriverIdentity() {
        return this.driverIdentity;
    }

    public String getFileExt() {
        return this.fileExt;
    }

    public String getFileData() {
        return this.fileData;
    }

    /**
     * fileData is stored as given, including null. Every object built through this constructor
     * gets the extension "txt".
     */
    public UploadLogRequest(String fileData) {
        this.fileData = fileData;
        this.fileExt = "txt";
    }
}
