/*
 * Callback that receives a tapped question's text and its recid from UseFulView.
 */
package com.fenmero.xw.business.main.tencentIm.ui.useful;

public interface IChatQuestions {
    void getQuestion(String question, int recid);
}
