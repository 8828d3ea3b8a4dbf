/*
 * Callback that receives downloaded file paths on success, or an error signal.
 */
package com.fenmero.xw.core.ui.file;

import java.util.List;

public interface FileDownListener {
    void success(List<String> filePath);

    void error();
}
