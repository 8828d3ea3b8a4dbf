/*
 * Singleton callback that accepts a nullable file and does nothing.
 */
package com.fenmero.xw.business.main.mvvm.viewmodel

import java.io.File

internal object UploadFileViewModelLoadZanzhuClosure : (File?) -> Unit {
    override fun invoke(file: File?) {
    }
}
