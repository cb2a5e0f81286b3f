/*
 * Wraps another TextWatcher around an EditText so that only text matching the amount pattern, or
 * empty text, reaches the delegate. Each change also goes through handleInput, which records valid
 * text in lastText, reports complete amounts to resultCallback and debounces a request through
 * DelayHandler, which later passes a what==1 message to the message callback. Invalid text is
 * replaced by lastText, and resetInput marks that self-made change so it is not reported again.
 * Callers set the callbacks before typing starts and call release when done.
 */
package com.soltenex.p2p.view;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.soltenex.p2p.listener.ResultCallback;
import com.soltenex.p2p.utils.LogUtils;
import com.soltenex.p2p.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @FileName: com.soltenex.p2p.view.FilterTextWatcher.java
 * 输入框输入内容监听处理
 */
public class FilterTextWatcher implements TextWatcher {
    private EditText editText;
    private TextWatcher delegate;
    /**
     * The last text that matched the pattern; invalid input is rolled back to it.
     */
    private String lastText = "";

    private Pattern pattern;
    /**
     * Set just before lastText is restored, so the text change caused by that restore is recorded
     * but not reported.
     */
    private boolean resetInput = false;

    private DelayHandler handler;
    private long delayMillis = 500;

    private ResultCallback<Message> messageCallback;
    private ResultCallback<String> resultCallback;
    public FilterTextWatcher(EditText editText, TextWatcher delegate){
        this.editText = editText;
        this.delegate = delegate;
        //输入内容的过滤条件
        pattern = StringUtils.amountPattern();
        // The no-argument Handler binds to the Looper of the constructing thread, so this watcher
        // must be built on a thread that has one, normally the main thread.
        handler = new DelayHandler();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //符合过滤条件或空白值执行delegate
        if(matchesPattern(s.toString()) || StringUtils.isEmpty(s.toString())) {
            delegate.beforeTextChanged(s, start, count, after);
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(matchesPattern(s.toString()) || StringUtils.isEmpty(s.toString())) {
            delegate.onTextChanged(s, start, before, count);
        }
        handleInput(s.toString());
    }

    public void afterTextChanged(Editable s) {
        //符合过滤条件或空白值执行delegate
        if(matchesPattern(s.toString()) || StringUtils.isEmpty(s.toString())) {
            delegate.afterTextChanged(s);
        }
    }

    //符合条件的输入被记录并回调，不符合的恢复为上一次的内容
    private void handleInput(String currentText){
        //符合条件的执行刷新
        if(matchesPattern(currentText)){
            lastText = currentText;

            if(resetInput) {
                LogUtils.error(FilterTextWatcher.class.getSimpleName(), "符合过滤条条件但是不执行请求--isResetInput=：" + resetInput);
                resetInput = false;
                return;
            }
            LogUtils.error(FilterTextWatcher.class.getSimpleName(), "符合过滤条件执行请求--isResetInput=：" + resetInput);
            //完整的金额数值才回调结果并延迟发送请求
            if(isCompleteNumber(currentText)){
                // resultCallback is used without a null check, so setResultCallback must be called
                // before the first complete amount is typed.
                resultCallback.onResult(currentText);
                scheduleRequest();
            }
        }else if(".".equals(currentText)){
            // A lone "." is turned into "0" instead of being rolled back to lastText.
            lastText = "0";
            editText.setText(lastText);
            editText.setSelection(editText.getText().length());
        }else if(!"".equals(currentText)){
            LogUtils.error(FilterTextWatcher.class.getSimpleName(), "不符合过滤条件");
            resetInput = true;
            editText.setText(lastText);
            editText.setSelection(editText.getText().length());
        }
    }

    public void setResultCallback(ResultCallback<String> callback){
        resultCallback = callback;
    }
    /**

     * 是否完整的金额数值，比如.33 3.1
     * @param currentText
     * @return
     */
    private boolean isCompleteNumber(String currentText){
        // For example "3.", "3.0" and "3.00" are incomplete, while "3.1", "3.10" and "12" are
        // complete.
        return !currentText.endsWith(".") && !currentText.endsWith(".0") && !currentText.endsWith(".00");
    }

    private boolean matchesPattern(String currentText) {
        Matcher matcher = pattern.matcher(currentText);
        return matcher.matches();
    }

    private void scheduleRequest(){
        if(handler != null){
            // Any pending message is dropped and a new one queued, so with the 500 ms default only
            // the last complete amount typed within half a second fires.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, delayMillis);
        }
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setMessageCallback(ResultCallback<Message> callback) {
        this.messageCallback = callback;
        if(handler != null)
        handler.setCallback(callback);
    }

    public void release(){
        if(handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        messageCallback = null;
        editText = null;
        delegate = null;
    }

    private static class DelayHandler extends Handler{
        private WeakReference<ResultCallback<Message>> callbackRef;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                if(callbackRef == null)
                    return;
                Log.e("isEnqueued", callbackRef.isEnqueued()+"");
                if(callbackRef.get() == null)
                    return;
                callbackRef.get().onResult(msg);
            }
        }

        private void setCallback(ResultCallback<Message> callback){
            this.callbackRef = new WeakReference<>(callback);
        }
    }

}
