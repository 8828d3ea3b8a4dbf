// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): base of message elements, chained with
// appendElem/getNextElem; "downloads" copy the file the sender attached (the in-memory cloud keeps its path).
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class V2TIMElem {
    private V2TIMElem nextElem;

    public V2TIMElem getNextElem() {
        return nextElem;
    }

    public void appendElem(V2TIMElem elem) {
        V2TIMElem last = this;
        while (last.nextElem != null) {
            last = last.nextElem;
        }
        last.nextElem = elem;
    }

    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }

    /** Copies source to target, then reports progress and success (or the error) on the main thread. */
    static void download(String source, String target, final V2TIMDownloadCallback callback) {
        // Unlike the real SDK, which fetches the file from the IM server in the background, this
        // stub copies a file on the local disk on the calling thread before posting any callback,
        // and reports progress only once, at the full size.
        final File src = source == null ? null : new File(source);
        if (src == null || !src.isFile()) {
            V2TIMCloud.post(() -> callback.onError(6022, "file not found: " + source));
            return;
        }
        try {
            File dst = new File(target);
            if (!dst.getCanonicalPath().equals(src.getCanonicalPath())) {
                if (dst.getParentFile() != null) {
                    dst.getParentFile().mkdirs();
                }
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (final IOException e) {
            V2TIMCloud.post(() -> callback.onError(6022, e.toString()));
            return;
        }
        final long size = src.length();
        V2TIMCloud.post(() -> {
            callback.onProgress(new V2ProgressInfo(size, size));
            callback.onSuccess();
        });
    }
}
