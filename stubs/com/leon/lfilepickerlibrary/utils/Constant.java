// Stand-in for LFilePicker 1.8 (com.leon.lfilepickerlibrary, not served): the result extra key (ArrayList<String> of paths).
package com.leon.lfilepickerlibrary.utils;

public class Constant {
    public static final String RESULT_INFO = "paths";
}
