/*
 * Holds one release's details: version name, optional version code, release notes, download URL,
 * header text and button text. Each constructor fills a different subset of these fields and
 * leaves the rest null. The setters can change any field later, and nothing is validated.
 */
package com.fr.sfcardio.app_start_modules.updateAvilablePopup.objects;

import java.net.URL;

public class Update {
    private String version;
    private Integer versionCode;
    private String releaseNotes;
    /**
     * Backs getUrlToDownload and setUrlToDownload.
     */
    private URL apk;
    private String releaseHeader;
    private String updateButtonText;

    public Update() {
    }

    /**
     * Leaves the URL, notes, header and button text null.
     */
    public Update(String latestVersion, Integer latestVersionCode) {
        this.version = latestVersion;
        this.versionCode = latestVersionCode;
    }

    /**
     * Leaves the version code and every text field except the version null.
     */
    public Update(String latestVersion, URL urlToDownload) {
        this.version = latestVersion;
        this.apk = urlToDownload;
    }

    /**
     * Sets everything but versionCode, which stays null.
     */
    public Update(String latestVersion, String releaseNotes, URL urlToDownload, String releaseHeader, String updateButtonText) {
        this.version = latestVersion;
        this.apk = urlToDownload;
        this.releaseNotes = releaseNotes;
        this.releaseHeader = releaseHeader;
        this.updateButtonText = updateButtonText;
    }

    /**
     * Delegates to the five-argument constructor and then adds the code, so this is the only
     * constructor that sets all six fields.
     */
    public Update(String latestVersion, Integer latestVersionCode, String releaseNotes, URL urlToDownload, String releaseHeader, String updateButtonText) {
        this(latestVersion, releaseNotes, urlToDownload, releaseHeader, updateButtonText);
        this.versionCode = latestVersionCode;
    }

    public String getLatestVersion() {
        return version;
    }

    public void setLatestVersion(String latestVersion) {
        this.version = latestVersion;
    }

    /**
     * This is a boxed Integer, so it is null unless a constructor or setter supplied a code, and
     * unboxing it then would throw NullPointerException.
     */
    public Integer getLatestVersionCode() {
        return versionCode;
    }

    public void setLatestVersionCode(Integer latestVersionCode) {
        this.versionCode = latestVersionCode;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public URL getUrlToDownload() {
        return apk;
    }

    public void setUrlToDownload(URL urlToDownload) {
        this.apk = urlToDownload;
    }

    public String getReleaseHeader() {
        return releaseHeader;
    }

    public String getUpdateButtonText() {
        return updateButtonText;
    }

    public void setReleaseHeader(String releaseHeader) {
        this.releaseHeader = releaseHeader;
    }

    public void setUpdateButtonText(String updateButtonText) {
        this.updateButtonText = updateButtonText;
    }
}
