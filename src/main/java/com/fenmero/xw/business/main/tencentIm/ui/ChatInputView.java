/*
 * Builds a chat input bar in code: a row with a voice toggle, a text box, a hold-to-talk button, a
 * phrases button, a "+" button and a send button, with a more-actions panel and a phrases panel
 * below it. Every button goes through setInputMode, which decides which of these is visible and
 * whether the soft keyboard stays. Send, image, camera, file, location, voice and voice-to-text
 * results go to the chat view. Text-box taps and recording states go to the ChatInputHandler. If
 * either of these has not been set, the matching action does nothing. Hold-to-talk drives the
 * AudioPlayer singleton, and voice-to-text creates a VoiceManager the first time it is used.
 */
package com.fenmero.xw.business.main.tencentIm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.lib_voice_text.IVoice;
import com.fenmero.lib_voice_text.VoiceManager;
import com.fenmero.xw.business.main.mvp.contract.ChatContract;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.tencentIm.ui.useful.AnswerView;
import com.fenmero.xw.business.main.tencentIm.ui.useful.UseFulView;
import com.fenmero.xw.core.tencentIm.utils.AudioPlayer;

/**
 * 聊天输入栏: 文字 / 按住说话 / 更多 (图片、拍照、文件、位置、语音转文字) / 常用语
 */
public class ChatInputView extends LinearLayout {

    /** 录音状态, 与 MsgChatFragment 的 onRecordStatusChanged 一致 */
    private static final int RECORD_START = 1;
    /**
     * These codes go unchanged to ChatInputHandler.onRecordStatusChanged. A hold cancelled by
     * sliding up reports RECORD_CANCEL and later RECORD_STOP, and it never calls endSendVoice.
     */
    private static final int RECORD_STOP = 2;
    private static final int RECORD_CANCEL = 3;
    private static final int RECORD_TOO_SHORT = 4;
    private static final int RECORD_FAILED = 5;

    private final EditText editText;
    private final Button btnVoice;
    private final Button btnSend;
    private final Button btnUseful;
    private final Button btnRecord;
    private final LinearLayout morePanel;
    private final Button btnVoiceText;
    private final UseFulView useFulView;

    private ChatContract.View chatView;
    private ChatInputHandler chatInputHandler;
    private String groupId;
    /**
     * NONE at start: the text box is shown, both panels are hidden and the keyboard is not
     * requested.
     */
    private InputMode inputMode = InputMode.NONE;
    /**
     * While this is false, setInputMode turns any USEFUL request into NONE, so the phrases panel
     * cannot open.
     */
    private boolean usefulVisable;
    /**
     * Both are reset on each ACTION_DOWN of the hold-to-talk button. The start Y is in the
     * button's own coordinates, as getY() gives.
     */
    private boolean recordCanceled;
    private float recordStartY;
    private VoiceManager voiceManager;
    /**
     * True from voiceManager.start until one of the IVoice callbacks runs voiceDone. A second tap
     * uses it to decide between stop and start.
     */
    private boolean voiceListening;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        btnVoice = button(context, "语音");
        bar.addView(btnVoice);
        editText = new EditText(context);
        editText.setMaxLines(4);
        // Width 0 with weight 1 lets the text box and the record button share the space left over.
        // Only one of them is visible at a time, so the visible one fills the rest of the bar.
        bar.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnRecord = button(context, "按住 说话");
        btnRecord.setVisibility(GONE);
        bar.addView(btnRecord, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnUseful = button(context, "常用语");
        btnUseful.setVisibility(GONE);
        bar.addView(btnUseful);
        Button btnMore = button(context, "+");
        bar.addView(btnMore);
        btnSend = button(context, "发送");
        bar.addView(btnSend);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        morePanel = new LinearLayout(context);
        morePanel.setOrientation(HORIZONTAL);
        morePanel.setVisibility(GONE);
        Button btnImage = button(context, "图片");
        Button btnCamera = button(context, "拍照");
        Button btnFile = button(context, "文件");
        Button btnLocation = button(context, "位置");
        btnVoiceText = button(context, "语音转文字");
        morePanel.addView(btnImage);
        morePanel.addView(btnCamera);
        morePanel.addView(btnFile);
        morePanel.addView(btnLocation);
        morePanel.addView(btnVoiceText);
        addView(morePanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        useFulView = new UseFulView(context, null);
        useFulView.setVisibility(GONE);
        // The phrases panel has a fixed height of 200 dp, converted to pixels for the screen
        // density.
        addView(useFulView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(200)));
        // Picking a question opens AnswerView. The chosen answer switches to TEXT mode and is
        // appended after any text already typed, not put in its place.
        useFulView.setQuestionListener((question, recid) ->
                AnswerView.create(getContext()).showDiaglog(question, recid, answer -> {
                    setInputMode(InputMode.TEXT);
                    getText().append(answer);
                }));

        // The mode changes on finger up, not on down. The listener returns false so the EditText
        // still handles the touch itself, such as placing the cursor and taking focus.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setInputMode(InputMode.TEXT);
                if (chatInputHandler != null) {
                    chatInputHandler.onInputAreaClick();
                }
            }
            return false;
        });
        // Each button toggles. Voice flips between VOICE and TEXT, while "+" and phrases fall back
        // to NONE. For example, tapping "+" twice goes NONE → MORE → NONE.
        btnVoice.setOnClickListener(v -> setInputMode(inputMode == InputMode.VOICE ? InputMode.TEXT : InputMode.VOICE));
        btnMore.setOnClickListener(v -> setInputMode(inputMode == InputMode.MORE ? InputMode.NONE : InputMode.MORE));
        btnUseful.setOnClickListener(v -> setInputMode(inputMode == InputMode.USEFUL ? InputMode.NONE : InputMode.USEFUL));
        btnSend.setOnClickListener(v -> {
            // The text is not passed on; chatView.sendText is only called. Input that is empty or
            // only whitespace is ignored.
            if (chatView != null && !TextUtils.isEmpty(getText().toString().trim())) {
                chatView.sendText();
            }
        });
        btnImage.setOnClickListener(v -> {
            if (chatView != null) {
                chatView.sendImage();
            }
        });
        btnCamera.setOnClickListener(v -> {
            if (chatView != null) {
                chatView.uploadCamera();
            }
        });
        btnFile.setOnClickListener(v -> {
            if (chatView != null) {
                chatView.uploadFile();
            }
        });
        btnLocation.setOnClickListener(v -> {
            if (chatView != null) {
                chatView.sendLocation();
            }
        });
        btnVoiceText.setOnClickListener(v -> toggleVoiceText());
        // Sets up the hold-to-talk gesture after all other listeners. It is the only touch
        // handling on btnRecord.
        initRecord();
    }

    private static Button button(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setMinWidth(0); // as wide as its word: the input box takes the rest of the bar
        button.setMinimumWidth(0);
        return button;
    }

    /**
     * 按住说话: 上滑取消, 松开发送
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initRecord() {
        // Every case except default returns true, so the button consumes the whole gesture and
        // keeps getting MOVE and UP after DOWN.
        btnRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordCanceled = false;
                    recordStartY = event.getY();
                    btnRecord.setText("松开 结束");
                    AudioPlayer.getInstance().startRecord();
                    // Recording is taken as started only if AudioPlayer has a path after
                    // startRecord. If not, RECORD_FAILED is reported, but the gesture still goes
                    // on, and UP still stops the recorder and reports a final state.
                    recordStatus(AudioPlayer.getInstance().getPath() == null ? RECORD_FAILED : RECORD_START);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Sliding more than 60 dp above the touch-down point cancels, and this is
                    // reported once. Moving back down does not undo it. For example, at a density
                    // of 3, 60 dp is 180 px: down at y=500 and a move to y=310 gives 190 > 180, so
                    // the hold is cancelled.
                    if (!recordCanceled && recordStartY - event.getY() > SizeUtils.dp2px(60)) {
                        recordCanceled = true;
                        recordStatus(RECORD_CANCEL);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    btnRecord.setText("按住 说话");
                    AudioPlayer.getInstance().stopRecord();
                    // A slide-cancel or a system ACTION_CANCEL only reports STOP. A recording with
                    // getDuration() below 1000 reports TOO_SHORT and sends nothing. Anything
                    // longer reports STOP and then sends through endSendVoice.
                    if (recordCanceled || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        recordStatus(RECORD_STOP);
                    } else if (AudioPlayer.getInstance().getDuration() < 1000) {
                        recordStatus(RECORD_TOO_SHORT);
                    } else {
                        recordStatus(RECORD_STOP);
                        if (chatView != null) {
                            chatView.endSendVoice();
                        }
                    }
                    return true;
                default:
                    // Other actions, such as a second pointer, are not consumed.
                    return false;
            }
        });
    }

    /**
     * Does nothing while no ChatInputHandler has been set, so recording still happens but no state
     * is shown.
     */
    private void recordStatus(int status) {
        if (chatInputHandler != null) {
            chatInputHandler.onRecordStatusChanged(status);
        }
    }

    /**
     * 语音转文字 (讯飞听写): 点一下开始, 再点一下结束, 结果放入输入框
     */
    private void toggleVoiceText() {
        // The manager is fetched and set up once, on the first tap, with the application context.
        // Later taps reuse it.
        if (voiceManager == null) {
            voiceManager = VoiceManager.getInstance();
            voiceManager.init(getContext().getApplicationContext());
            voiceManager.initSpeechRecognizer();
        }
        // A tap while listening only asks the recogniser to stop. The flag and the label are reset
        // later by the stop/success/error callback through voiceDone, not here.
        if (voiceListening) {
            voiceManager.stop();
            return;
        }
        voiceListening = true;
        btnVoiceText.setText("正在听写…");
        voiceManager.start(new IVoice() {
            @Override
            public void success(String text) {
                voiceDone();
                if (chatView != null && !TextUtils.isEmpty(text)) {
                    // The recognised text is appended to what is already typed and the combined
                    // string goes to endSendVoiceText. The text box itself is not changed here,
                    // and an empty result sends nothing.
                    chatView.endSendVoiceText(getText().toString() + text);
                }
            }

            @Override
            public void stop() {
                voiceDone();
            }

            @Override
            public void error(String msg) {
                voiceDone();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void voiceDone() {
        voiceListening = false;
        // The flag is cleared at once, but the label reset is posted so that it runs on the view's
        // UI thread whichever thread called back.
        post(() -> btnVoiceText.setText("语音转文字"));
    }

    /**
     * Takes a MsgChatFragment but keeps it only as ChatContract.View, which every button action
     * goes through.
     */
    public void setChatView(MsgChatFragment chatView) {
        this.chatView = chatView;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setChatInputHandler(ChatInputHandler chatInputHandler) {
        this.chatInputHandler = chatInputHandler;
    }

    /**
     * 常用语只在律师协作群显示
     */
    public void setUsefulViewVisable(boolean visable) {
        // Hiding the phrases button while its panel is open also falls back to NONE, so the panel
        // does not stay open without its button.
        usefulVisable = visable;
        btnUseful.setVisibility(visable ? VISIBLE : GONE);
        if (!visable && inputMode == InputMode.USEFUL) {
            setInputMode(InputMode.NONE);
        }
    }

    public void setInputMode(InputMode mode) {
        // Turning USEFUL into NONE here also covers callers outside this class that ask for the
        // phrases panel while it is turned off.
        if (mode == InputMode.USEFUL && !usefulVisable) {
            mode = InputMode.NONE;
        }
        inputMode = mode;
        // The more panel and the phrases panel are each shown for their own mode only, so at most
        // one of them is ever visible.
        morePanel.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
        useFulView.setVisibility(mode == InputMode.USEFUL ? VISIBLE : GONE);
        boolean voice = mode == InputMode.VOICE;
        btnRecord.setVisibility(voice ? VISIBLE : GONE);
        // In VOICE mode the text box is swapped for the hold-to-talk button, and the toggle is
        // relabelled so the next tap goes back to the keyboard.
        editText.setVisibility(voice ? GONE : VISIBLE);
        btnVoice.setText(voice ? "键盘" : "语音");
        // TEXT only requests focus on the text box. Every other mode, NONE included, hides the
        // soft keyboard.
        if (mode == InputMode.TEXT) {
            editText.requestFocus();
        } else {
            KeyboardUtils.hideSoftInput(editText);
        }
    }

    public InputMode getInputMode() {
        return inputMode;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
        // The cursor is moved to the end of non-null text so typing carries on after it.
        if (text != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any recognition still running once the view leaves the window. voiceListening is
        // not reset here.
        if (voiceManager != null) {
            voiceManager.cancel();
        }
    }

    /**
     * 输入栏的状态
     */
    public enum InputMode {
        /**
         * TEXT and NONE both show the text box with no panel. They differ only in that TEXT
         * focuses the text box and NONE hides the keyboard.
         */
        TEXT,
        VOICE,
        MORE,
        USEFUL,
        NONE,
    }

    /**
     * 输入栏的事件: 点输入框, 录音状态
     */
    public interface ChatInputHandler {

        /**
         * Called on finger up over the text box, after the mode has already switched to TEXT.
         */
        void onInputAreaClick();

        /**
         * Receives one of the RECORD_* codes defined at the top of ChatInputView.
         */
        void onRecordStatusChanged(int currentState);
    }
}
