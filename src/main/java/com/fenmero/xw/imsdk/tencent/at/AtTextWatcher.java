/*
 * Watches an EditText to detect a typed @ and to delete a whole mention at once. onTextChanged
 * records where a single @ was inserted and asks the listener to pick a member. insertTextForAt
 * then puts the chosen name plus the end mark right after that @. When a single end-mark character
 * is being replaced or deleted, beforeTextChanged records its position and afterTextChanged
 * deletes back to the nearest preceding @, so the rest of the mention goes in one step.
 */
package com.fenmero.xw.imsdk.tencent.at;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class AtTextWatcher implements TextWatcher {
    //@的结束标志
    char atEndFlag = '\u2005';
    AtListener mListener;
    /**
     * Position of the last single @ typed. It stays -1 until then and is not reset after
     * insertion, so a later insertTextForAt reuses it.
     */
    private int atIndex = -1;

    private int endFlagIndex = -1;

    public AtTextWatcher(AtListener listener) {
        mListener = listener;
    }

    public void insertTextForAt(EditText editText, CharSequence memberName) {
        // Nothing is inserted until an @ has been typed.
        if (atIndex == -1) return;
        StringBuilder builder = new StringBuilder();
        builder.append(memberName).append(atEndFlag);
        Editable editable = editText.getText();
        // This insert adds several characters, so count is greater than 1 and onTextChanged does
        // not treat it as a new @.
        editable.insert(atIndex + 1, builder.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //如果删除 并且删除的字符是@文本分段的结束标志
        if (count == 1 && s.charAt(start) == atEndFlag) {
            endFlagIndex = start;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //通知监听者 文本发生了改变
        if (null != mListener) {
            mListener.onTextChange(s.toString());
        }
        //如果插入一个字符，并且这个字符是@ 那么记录下这个位置
        if (count == 1 && s.charAt(start) == '@') {
            atIndex = start;
            //触发选择@成员的回调
            if (null != mListener) mListener.triggerAt();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //endFlagIndex为记录的在beforeTextChanged中检测到的被删除的字符中
        //第一个@文本段结束标志的位置,接下来开始在s中
        //查找从这个位置开始查找到一个最近的@字符
        //如果能找到就将那一部分查找出来的内容删除掉
        if (endFlagIndex != -1) {
            int index = endFlagIndex;
            // Pre-decrement starts at the character before the removed mark. For "hi @Li" plus a
            // mark at 6, the scan passes 5 and 4, stops at the @ at 3, and delete(3,6) leaves "hi
            // ".
            while (--index != -1) {
                if (s.charAt(index) == '@') {
                    break;
                }
            }
            int temp = endFlagIndex;
            // Reset before delete, because s.delete runs this watcher again and a still-set index
            // would start another deletion.
            endFlagIndex = -1; //重置endFlagIndex的值
            if (index != -1) {
                s.delete(index, temp);
            }
        }
    }


    /**
     * onTextChange gets the full text after every change; triggerAt fires after a single @ is
     * typed.
     */
    public interface AtListener {
        void onTextChange(String text);

        void triggerAt();
    }
}
