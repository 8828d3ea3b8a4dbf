/*
 * Holds an uploaded file's URL and name, both mutable and nullable.
 */
package com.fenmero.xw.business.main.mvvm.viewmodel

data class UploadFileResult(var url: String?, var name: String?)
