/*
 * Holds one record mapped by Gson that describes a model split into front and back files: the
 * country it applies to, a version and a force-update flag, plus a file name, URL and MD5 string
 * for each half. Fields are private and reached only through plain getters and setters.
 */
package tts;

import com.google.gson.annotations.SerializedName;

public class ModelFileInfo {
    /**
     * Each JSON key equals its field name, so renaming a field keeps the mapping as long as the
     * annotation value stays the same.
     */
    @SerializedName("country")
    private String country;


    /**
     * Primitive, so when Gson finds no forceUpdate key the field keeps its default of false.
     */
    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    /**
     * The front half is described by fileFront, urlFront and md5Front; the back half by fileBack,
     * urlBack and md5Back, so changes to one half's fields usually belong with the matching other
     * two.
     */
    @SerializedName("fileFront")
    private String fileFront;

    @SerializedName("fileBack")
    private String fileBack;

    /**
     * Kept as a string, so any ordering between versions is left to the code that reads it.
     */
    @SerializedName("version")
    private String version;

    @SerializedName("urlFront")
    private String urlFront;

    @SerializedName("urlBack")
    private String urlBack;

    /**
     * Stored exactly as received; nothing in this class compares them with file contents.
     */
    @SerializedName("md5Front")
    private String md5Front;

    @SerializedName("md5Back")
    private String md5Back;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getFileFront() {
        return fileFront;
    }

    public void setFileFront(String fileFront) {
        this.fileFront = fileFront;
    }

    public String getFileBack() {
        return fileBack;
    }

    public void setFileBack(String fileBack) {
        this.fileBack = fileBack;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrlFront() {
        return urlFront;
    }

    public void setUrlFront(String urlFront) {
        this.urlFront = urlFront;
    }

    public String getUrlBack() {
        return urlBack;
    }

    public void setUrlBack(String urlBack) {
        this.urlBack = urlBack;
    }

    public String getMd5Front() {
        return md5Front;
    }

    public void setMd5Front(String md5Front) {
        this.md5Front = md5Front;
    }

    public String getMd5Back() {
        return md5Back;
    }

    public void setMd5Back(String md5Back) {
        this.md5Back = md5Back;
    }

    /**
     * Lists all nine fields in declaration order, with string values wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "TTSModelFileEntity{" +
                "country='" + country + '\'' +
                ", forceUpdate=" + forceUpdate +
                ", fileFront='" + fileFront + '\'' +
                ", fileBack='" + fileBack + '\'' +
                ", version='" + version + '\'' +
                ", urlFront='" + urlFront + '\'' +
                ", urlBack='" + urlBack + '\'' +
                ", md5Front='" + md5Front + '\'' +
                ", md5Back='" + md5Back + '\'' +
                '}';
    }
}
