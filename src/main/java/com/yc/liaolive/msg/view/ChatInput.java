/*
 * A chat input bar for a conversation screen: it switches between typed text, a hold-to-talk voice
 * strip and a seven-column emoji grid, and forwards send, gift and call taps to outside listeners.
 * switchInputMode is the single path for mode changes; it first undoes the current mode in
 * leaveInputMode, then shows the views of the new one. The focus listener on the edit box and the
 * emoji grid's visibility together decide whether the call or face button is shown. setChatView
 * must be called before the user types, touches the voice strip or taps send, because those paths
 * call the listener without a null check.
 */
package com.yc.liaolive.msg.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.base.adapter.BaseQuickAdapter;
import com.yc.liaolive.bean.ChatEmoji;
import com.yc.liaolive.callback.DebouncedClickListener;
import com.yc.liaolive.msg.ui.activity.ChatActivity;
import com.yc.liaolive.ui.adapter.EmojiAdapter;
import com.yc.liaolive.ui.contract.TIMMessageContract;
import com.yc.liaolive.user.manager.UserManager;
import com.yc.liaolive.util.EmotionManager;

import java.util.List;

/**
 * Keeps the send and gift buttons in step with whether the edit box holds text, unless
 * auto-toggling is turned off.
 */
public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {
    /**
     * Starts as NONE, so the first switch to any other mode skips every branch in leaveInputMode.
     */
    private InputMode inputMode = InputMode.NONE;//当前输入模式
    private LinearLayout textPanel;//文本输入背景
    private TextView voicePanel;//语音按钮
    private ImageView sendGiftButton,  keyboardButton, faceButton,emoticonButton,callButton;//送礼按钮，切换键盘按钮，表情按钮，切换表情按钮，通话按钮
    TextView sendMsgButton;
    private EditText inputEditText;//文本输入框
    private final int maxInputLength = 100;
    /**
     * When false, the send button stays visible and typing no longer swaps it with the gift
     * button.
     */
    private boolean autoToggleButtons = true;//是否根据输入内容自动切换送礼/发送按钮
    private boolean hasText;//是否存在文本
    private ExpandFunctionListener expandListener;//附加功能监听
    private boolean voicePressed;//语音是否被按压
    private TIMMessageContract chatEventListener;//IM消息事件监听
    private RecyclerView mRecyclerView;//表情列表
    private EmojiAdapter emojiAdapter;
    private String identify;//当前页面的用户ID

    /**
     * Only the attribute constructor exists, so the view is created by layout inflation; the
     * inflated children must be present before initView looks them up.
     */
    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this);
        initView();
    }

    private void initView() {
        //附加布局
        textPanel = (LinearLayout) findViewById(R.id.text_panel);
        sendGiftButton = (ImageView) findViewById(R.id.btn_send_gift);
        // Gift taps are debounced at 300 ms and go straight to the expand listener, not through
        // onClick.
        sendGiftButton.setOnClickListener(new DebouncedClickListener(300) {
            @Override
            protected void onDebouncedClick(View v) {
                if (expandListener != null) expandListener.onSendGiftClicked();
            }
        });

        sendMsgButton = (TextView) findViewById(R.id.btn_send_msg);
        sendMsgButton.setOnClickListener(this);
        faceButton = (ImageView) findViewById(R.id.btn_face);
        faceButton.setOnClickListener(this);
        callButton = (ImageView) findViewById(R.id.btn_call);
        callButton.setOnClickListener(this);
        emoticonButton = (ImageView) findViewById(R.id.btnEmoticon);
        emoticonButton.setOnClickListener(this);
        // Runs while hasText still holds its default false, so the bar starts with the gift button
        // shown and the send button hidden.
        updateSendButtons();
        keyboardButton = (ImageView) findViewById(R.id.btn_keyboard);
        keyboardButton.setOnClickListener(this);
        //语音输入
        voicePanel = (TextView) findViewById(R.id.voice_panel);
        // Returning true consumes every event, so this view keeps receiving the stream through
        // ACTION_UP or ACTION_CANCEL. Actions other than DOWN, UP and CANCEL leave voicePressed as it is.
        voicePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        voicePressed = true;
                        updateVoiceButton();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        voicePressed = false;
                        updateVoiceButton();
                        break;
                }
                return true;
            }
        });
        //文本输入框
        inputEditText = (EditText) findViewById(R.id.input);
        inputEditText.addTextChangedListener(this);
        // Gaining focus through a tap or requestFocus moves the bar into TEXT mode. The call and
        // face button swap only happens when the peer is not the current user and calls are
        // enabled.
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (!TextUtils.equals(identify, UserManager.getInstance().getUserId()) && !UserManager.getInstance().isCallDisabled()){
                        callButton.setVisibility(GONE);
                        faceButton.setVisibility(VISIBLE);
                    }
                    switchInputMode(InputMode.TEXT);
                }else{
                    if (!TextUtils.equals(identify, UserManager.getInstance().getUserId()) && !UserManager.getInstance().isCallDisabled()){
                        // The call button only returns if the emoji grid is hidden. This matters
                        // when leaving TEXT for EMOTICON: focus is cleared while the grid is still
                        // gone, so the call button is shown here, then the EMOTICON branch hides
                        // it again.
                        if (mRecyclerView.getVisibility() != View.VISIBLE && !UserManager.getInstance().isCallDisabled())callButton.setVisibility(VISIBLE);
                        faceButton.setVisibility(GONE);
                    }
                }
            }
        });
        // Reflects any text already in the box after inflation; later changes are tracked in
        // onTextChanged.
        hasText = (inputEditText.getText().length() != 0);
        //半透明背景
        View v = findViewById(R.id.ll_input_view);
        v.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        // An alpha of 230 out of 255 leaves the white background about 90 percent opaque.
        v.getBackground().setAlpha(230);
        //表情
        initEmojiGrid();
    }

    /**
     * 实例化表情列表
     */
    private void initEmojiGrid() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyler_view);
        // The adapter takes the emoji list from EmotionManager as is.
        List<ChatEmoji> emojiList = EmotionManager.getInstance().emojiList;
        emojiAdapter = new EmojiAdapter(R.layout.list_item_face,emojiList);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),7,GridLayoutManager.VERTICAL,false));
        mRecyclerView.setHasFixedSize(true);
        emojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items without a tag, or whose emoji has an empty character, are ignored.
                // Otherwise an image span is sized to the edit box's text size and appended at the
                // end, not at the cursor. The append fires onTextChanged like typing does.
                if(view.getTag() != null){
                    if(inputEditText == null)return;
                    ChatEmoji emotion = (ChatEmoji)view.getTag();
                    if(!TextUtils.isEmpty(emotion.getCharacter())) {
                        SpannableString spannableString = EmotionManager.getInstance().createEmojiSpan(getContext(),emotion.getAbsolutePath(),emotion.getCharacter(), (int) inputEditText.getTextSize());
                        inputEditText.append(spannableString);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(emojiAdapter);
    }

    private void switchInputMode(InputMode mode) {
        // Asking for the current mode does nothing. inputMode is assigned before requestFocus, so
        // when the focus listener calls back with TEXT during that request, it sees the same mode
        // and returns.
        if (mode != inputMode) {
            leaveInputMode();
            inputMode = mode;
            switch (mode) {
                case TEXT:
                    // The soft keyboard is only requested when the edit box actually takes focus.
                    if (inputEditText.requestFocus()) {
                        InputMethodManager imm =
                                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                    break;
                case VOICE:
                    voicePanel.setVisibility(VISIBLE);
                    textPanel.setVisibility(GONE);
                    faceButton.setVisibility(GONE);
                    keyboardButton.setVisibility(VISIBLE);
                    break;
                case EMOTICON:
                    mRecyclerView.setVisibility(VISIBLE);
                    callButton.setVisibility(GONE);
                    keyboardButton.setVisibility(VISIBLE);
                    break;
                // MORE, VIDEO and NONE only undo the previous mode and show nothing new.
                default:
                    break;
            }
        }
    }
    public void hideKeyboard(){
        // requestFocus runs before hiding, so the focus listener may switch to TEXT first;
        // clearFocus then reverses the call and face buttons. The host is told through
        // onInputHidden only when the context is a ChatActivity. A ClassCastException from the
        // Activity cast is a RuntimeException, so it is swallowed here.
        if(inputEditText != null && inputEditText.requestFocus() ){
            View mCurrentFocus = ((Activity)getContext()).getCurrentFocus();
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mCurrentFocus.getWindowToken(), 0);
            inputEditText.clearFocus();
        }
        try {
            if (getContext() != null && ((Activity)getContext()) instanceof ChatActivity){
                ((ChatActivity)getContext()).onInputHidden();
            }
        }catch (RuntimeException e){
        }
    }
    /**
     * 是否自动处理显示/隐藏 按钮
     *
     * @param autoToggleButtons If true, auto-toggle send/gift button; if false, always
     *                          display the send button.
     */
    public void setAutoToggleButtons(boolean autoToggleButtons) {
        this.autoToggleButtons = autoToggleButtons;
        // Turning auto-toggle back on changes no buttons at once; they update on the next text
        // change.
        if (!autoToggleButtons) {
            sendGiftButton.setVisibility(INVISIBLE);
            sendMsgButton.setVisibility(VISIBLE);
        }
    }
    /**
     * The TEXT branch needs the context to be an Activity. When no view has focus, the edit
     * box's window token is used instead.
     */
    private void leaveInputMode() {
        switch (inputMode) {
            case TEXT:
                View mCurrentFocus = ((Activity)getContext()).getCurrentFocus();
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mCurrentFocus != null ? mCurrentFocus.getWindowToken() : inputEditText.getWindowToken(), 0);
                // Clearing focus fires the focus listener with hasFocus false, which brings back
                // the call button and hides the face button.
                inputEditText.clearFocus();
                break;
            case VOICE:
                voicePanel.setVisibility(GONE);
                // Leaving VOICE restores the text panel and face button that the VOICE branch hid.
                textPanel.setVisibility(VISIBLE);
                faceButton.setVisibility(VISIBLE);
                keyboardButton.setVisibility(GONE);
                break;
            case EMOTICON:
                mRecyclerView.setVisibility(GONE);
                keyboardButton.setVisibility(GONE);
                break;
        }
    }


    private void updateVoiceButton() {
        // The label and background follow voicePressed, and each state change also calls
        // onSendError on press or onConnected on release on the listener from setChatView.
        if (voicePressed) {
            voicePanel.setText(getResources().getString(R.string.chat_release_send));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_pressed));
            chatEventListener.onSendError();
        } else {
            voicePanel.setText(getResources().getString(R.string.chat_press_talk));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_normal));
            chatEventListener.onConnected();
        }
    }
    public void setChatView(TIMMessageContract listener) {
        chatEventListener = listener;
    }

    /**
     * 输入框文字监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, typing "a" sets hasText to true, so the gift button becomes INVISIBLE and
        // the send button VISIBLE. Deleting it reverses this. INVISIBLE keeps the buttons' layout
        // space, so the bar does not shift.
        hasText = (s != null && s.length() > 0);
        if (autoToggleButtons) {
            updateSendButtons();
        }
        // onKickedOff is called on every change that leaves text in the box, not only the first
        // one.
        if (hasText){
            chatEventListener.onKickedOff();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public InputMode getInputMode() {
        return inputMode;
    }

    private void updateSendButtons() {
        if (hasText) {
            sendGiftButton.setVisibility(INVISIBLE);
            sendMsgButton.setVisibility(VISIBLE);
        } else {
            sendGiftButton.setVisibility(VISIBLE);
            sendMsgButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each id is checked in turn, and a tap matches at most one branch.
        Activity activity = (Activity) getContext();
        int i = v.getId();
        if (i == R.id.btn_send_msg) {
            chatEventListener.onSyncEnd();
        }
        // The face button and the emoticon button both toggle between EMOTICON and TEXT. Going
        // back to TEXT requests focus and shows the keyboard.
        if (i == R.id.btn_face) {
            if (activity != null) {
                if (inputMode == InputMode.EMOTICON) {
                    switchInputMode(InputMode.TEXT);
                } else {
                    switchInputMode(InputMode.EMOTICON);
                }
            }
        }
        if (i == R.id.btn_keyboard) {
            switchInputMode(InputMode.TEXT);
        }
        if (i == R.id.btnEmoticon) {
            if (inputMode == InputMode.EMOTICON){
                switchInputMode(InputMode.TEXT);
            }else {
                switchInputMode(InputMode.EMOTICON);
            }
        }
        if (i == R.id.btn_send_gift) {
            if (expandListener != null)expandListener.onSendGiftClicked();
        }
        if (i == R.id.btn_call) {
            if (expandListener != null)expandListener.onCallClicked();
        }
    }

    public Editable getText() {
        return inputEditText.getText();
    }

    /**
     * Setting text fires onTextChanged, so the send and gift buttons and the listener react as if
     * the user had typed.
     */
    public void setText(String text) {
        inputEditText.setText(text);
    }

    /**
     * Goes through switchInputMode, so setting the current mode again does nothing.
     */
    public void setInputMode(InputMode mode) {
        switchInputMode(mode);
    }

    public void setIdentify(String identify) {
        this.identify = identify;
        // When identify is the current user's ID, both buttons are hidden. The call button is also
        // hidden whenever calls are disabled. These choices are later overridden by focus changes
        // and by the EMOTICON mode.
        callButton.setVisibility(TextUtils.equals(identify, UserManager.getInstance().getUserId()) || UserManager.getInstance().isCallDisabled()? GONE:VISIBLE);//如果是自己，则隐藏通话按钮
        faceButton.setVisibility(TextUtils.equals(identify, UserManager.getInstance().getUserId())?GONE:VISIBLE);//如果是自己，则隐藏表情按钮
    }

    public void setOnExpandFunctionListener(ExpandFunctionListener listener) {
        this.expandListener = listener;
    }

    /**
     * Only TEXT, VOICE and EMOTICON change any views. NONE is the starting state.
     */
    public enum InputMode {
        TEXT, VOICE, EMOTICON, MORE,VIDEO,NONE
    }

    public interface ExpandFunctionListener {
        void onSendGiftClicked();

        void onCallClicked();
    }
}
