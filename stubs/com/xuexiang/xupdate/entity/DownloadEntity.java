// Stand-in for XUpdate 1.1 (com.xuexiang.xupdate, not served): where the new APK is downloaded from.
package com.xuexiang.xupdate.entity;

public class DownloadEntity {
    private String downloadUrl;
    private boolean showNotification;

    public DownloadEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Kept but never read, so no download notification is shown, unlike XUpdate.
     */
    public DownloadEntity setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }
}
