/*
 * Collects a question type and free text and posts them as feedback, together with the login
 * phone. The type row opens SelectFeedBackActivity for a result; onActivityResult checks the
 * returned index against questionTypes and stores it in typePosition. A text watcher keeps the
 * counter in step with the input. submitFeedback checks the type and then the text, disables the
 * button and sends the request; success finishes the screen, while unSuccessState turns the button
 * back on.
 */
package com.soltenex.p2p.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestHelpUserNote;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.StringUtils;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 意见反馈
 * <p>
 * The question type is picked in SelectFeedBackActivity, which returns its index in
 * R.array.questions_type_des as "feedbackposition". The type is sent as that index plus one
 * ("1", "2", ...), with the text and the login phone.
 */
public class FeedbackActivity extends BaseActivity {

    /** Request code for SelectFeedBackActivity. */
    private static final int REQUEST_SELECT_TYPE = 1;

    private TitleBarView titleBar;
    private TextView typeText;
    private EditText contentEdit;
    private TextView countText;
    private Button submitButton;

    /**
     * Indexed by the position SelectFeedBackActivity returns, so the array's order decides which
     * type each index names.
     */
    private String[] questionTypes;
    /** Index of the chosen type, -1 until one is picked. */
    private int typePosition = -1;
    /**
     * Shown only as the second number of the counter; nothing in this class limits the input to
     * it.
     */
    private int maxLength;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        typeText = (TextView) findViewById(R.id.feedback_type_text);
        contentEdit = (EditText) findViewById(R.id.feedback_content_et);
        countText = (TextView) findViewById(R.id.feedback_count_text);
        submitButton = (Button) findViewById(R.id.feedback_submit_btn);
        questionTypes = getResources().getStringArray(R.array.questions_type_des);
        maxLength = getResources().getInteger(R.integer.feedback_max_length);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_feedback));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        findViewById(R.id.feedback_type_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice comes back through onActivityResult under REQUEST_SELECT_TYPE.
                openActivityForResult(SelectFeedBackActivity.class, REQUEST_SELECT_TYPE);
            }
        });
        // Sets the counter before any typing, since the watcher fires only on changes.
        updateCount(0);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included, though submitFeedback sends it trimmed.
                updateCount(s.length());
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    private void updateCount(int length) {
        // The format receives the current length first and then maxLength.
        countText.setText(getResources().getString(R.string.feedback_count_format, length, maxLength));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent leaves the earlier choice in
        // place.
        if (requestCode == REQUEST_SELECT_TYPE && resultCode == RESULT_OK && data != null) {
            int position = data.getIntExtra(AppConstants.KEY_FEEDBACK_POSITION, -1);
            // A missing extra gives -1 and, like an index past the array end, is ignored.
            if (position >= 0 && position < questionTypes.length) {
                typePosition = position;
                typeText.setText(questionTypes[position]);
            }
        }
    }

    private void submitFeedback() {
        // The type is checked before the text, so with neither filled only the type message
        // appears.
        if (typePosition < 0) {
            ToastUtils.showAppCentered(getResources().getString(R.string.feedback_type_empty));
            return;
        }
        // Trimming makes text made only of spaces count as empty.
        String text = contentEdit.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            ToastUtils.showAppCentered(getResources().getString(R.string.feedback_content_empty));
            return;
        }
        // Index 0 is sent as "1" and index 2 as "3"; the two empty strings fill the third and
        // fourth constructor arguments.
        RequestHelpUserNote note = new RequestHelpUserNote(String.valueOf(typePosition + 1), text, "", "",
                AppSettings.getInstance().getLoginPhone());
        // Disabling stops a second tap from sending the same feedback again while the request
        // runs.
        submitButton.setEnabled(false);
        showLoading();
        String errorMsg = getResources().getString(R.string.feedback_submit_failed);
        BRHRequest.getInstance().getBrhApi().requestSaveFeedback(note)
                .enqueue(new HttpCallBack<HttpResult>(this, errorMsg) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        ToastUtils.showAppCentered(getResources().getString(R.string.feedback_submit_success));
                        // The button stays disabled here, as the screen closes.
                        finish();
                    }

                    @Override
                    public void onOtherState(HttpResult result) {
                        // After the base handling, the server's resultMsg is shown when the reply
                        // carries a rest block.
                        super.onOtherState(result);
                        if (result != null && result.getRest() != null) {
                            showErrorMsg(result.getRest().getResultMsg());
                        }
                    }

                    @Override
                    public void unSuccessState() {
                        super.unSuccessState();
                        // Turns the button back on so the user can send again.
                        submitButton.setEnabled(true);
                    }
                });
    }
}
