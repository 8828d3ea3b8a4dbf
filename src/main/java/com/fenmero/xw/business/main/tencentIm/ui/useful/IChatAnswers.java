/*
 * Callback that receives the text of the answer confirmed in AnswerView.
 */
package com.fenmero.xw.business.main.tencentIm.ui.useful;

public interface  IChatAnswers {
    void   getAnswer(String   answer);
}
