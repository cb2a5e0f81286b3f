/*
 * Builds the risk-tolerance questionnaire from resource arrays, records one chosen option per
 * question, and on submit checks that every question is answered, totals the scores and sends the
 * answer letters to the server. The answers array is the state shared by the radio listeners
 * created in buildQuestions and by submitAnswers. buildQuestions allocates that array, so it has
 * to run before the submit button is wired. After a successful save, onAssessmentSaved caches the
 * new risk name, forwards the incoming extras and any pending result to
 * MyRiskAssessmentResultActivity, and closes this page.
 */
package com.soltenex.p2p.activity.assessment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.http.BRHRequest;
import com.soltenex.p2p.http.HttpResult;
import com.soltenex.p2p.http.callback.HttpCallBack;
import com.soltenex.p2p.http.requestmodle.RequestSaveRiskAssessment;
import com.soltenex.p2p.http.resultmodle.ResultSave;
import com.soltenex.p2p.utils.AppConstants;
import com.soltenex.p2p.utils.ToastUtils;
import com.soltenex.p2p.utils.prefs.AppSettings;
import com.soltenex.p2p.view.TitleBarView;

/**
 * 风险承受能力评估问卷
 * <p>
 * The questions come from R.array.risk_questions, the options of question i from the i-th
 * string-array in R.array.risk_question_options. Option k (0-based) scores k + 1, so the options
 * go from the most cautious to the boldest. The total is mapped to a risk type by
 * {@link #riskTypeOf(int)}; the answers are sent as stepTwo, e.g. "A,C,B,D,B,C,A,B".
 */
public class MyRiskAssessmentActivity extends BaseActivity {

    /** 保守型 */
    public static final String RISK_TYPE_CONSERVATIVE = "1";
    /** 稳健型 */
    public static final String RISK_TYPE_STEADY = "2";
    /** 积极型 */
    public static final String RISK_TYPE_ACTIVE = "3";

    /** Highest total still counted as 保守型. */
    private static final int MAX_SCORE_CONSERVATIVE = 16;
    /** Highest total still counted as 稳健型. */
    private static final int MAX_SCORE_STEADY = 24;

    private TitleBarView titleBar;
    private LinearLayout questionContainer;
    private Button submitButton;

    /**
     * Chosen option index per question, -1 while unanswered.
     */
    private int[] answers;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_risk_assessment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        questionContainer = (LinearLayout) findViewById(R.id.risk_question_container);
        submitButton = (Button) findViewById(R.id.risk_question_submit);
        initTitleBar();
        // Built before the submit listener is set, so submitAnswers never sees answers
        // unallocated.
        buildQuestions();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswers();
            }
        });
    }

    /**
     * The back arrow only finishes the page; answers exist only in memory, so they are dropped and
     * nothing is saved.
     */
    private void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.title_risk_questionnaire));
        titleBar.SetBackBtnVisiable(View.VISIBLE);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adds one title and one RadioGroup per question to the container.
     */
    private void buildQuestions() {
        String[] questions = getResources().getStringArray(R.array.risk_questions);
        // Holds one resource id per question, each naming that question's own string-array, so
        // entry i must line up with questions[i].
        TypedArray optionArrays = getResources().obtainTypedArray(R.array.risk_question_options);
        answers = new int[questions.length];
        for (int i = 0; i < questions.length; i++) {
            answers[i] = -1;
            // getResourceId returns 0 when entry i is missing, and getStringArray(0) throws, so
            // risk_question_options needs at least as many entries as risk_questions.
            String[] options = getResources().getStringArray(optionArrays.getResourceId(i, 0));
            View item = getLayoutInflater().inflate(R.layout.item_risk_question, questionContainer, false);
            TextView title = (TextView) item.findViewById(R.id.risk_question_title);
            RadioGroup group = (RadioGroup) item.findViewById(R.id.risk_question_options);
            title.setText(getResources().getString(R.string.risk_question_format, i + 1, questions[i]));
            for (int k = 0; k < options.length; k++) {
                RadioButton option = new RadioButton(this);
                // A unique id per button lets the RadioGroup keep a single checked button and lets
                // the listener find the checked view by its id.
                option.setId(View.generateViewId());
                // The 0-based option index is kept on the button and read back by the listener as
                // the answer.
                option.setTag(k);
                option.setText(getResources().getString(R.string.risk_option_format, optionLetter(k), options[k]));
                option.setTextSize(14);
                option.setTextColor(0xFF333333);
                // Keeps the horizontal padding and sets 12 px above and below each option.
                option.setPadding(option.getPaddingLeft(), 12, option.getPaddingRight(), 12);
                group.addView(option, new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            }
            // A final copy of i is needed because the anonymous listener captures it.
            final int questionIndex = i;
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    View checked = radioGroup.findViewById(checkedId);
                    // A cleared group reports -1, no view matches, and the question counts as
                    // unanswered again.
                    answers[questionIndex] = checked != null ? (Integer) checked.getTag() : -1;
                }
            });
            questionContainer.addView(item);
        }
        // The TypedArray is released only after every resource id has been read, and it must not
        // be touched after this call.
        optionArrays.recycle();
    }

    private void submitAnswers() {
        // Every question must be answered; the first one left open is named in the toast.
        for (int i = 0; i < answers.length; i++) {
            if (answers[i] < 0) {
                ToastUtils.showAppCentered(getResources().getString(R.string.risk_question_unanswered, i + 1));
                return;
            }
        }
        // Example with answers {0,2,1,3,1,2,0,1}: the scores 1+3+2+4+2+3+1+2 give 18 and stepTwo
        // "A,C,B,D,B,C,A,B", so the risk type is 稳健型.
        int score = 0;
        StringBuilder stepTwo = new StringBuilder();
        for (int i = 0; i < answers.length; i++) {
            score += answers[i] + 1;
            if (i > 0) {
                stepTwo.append(',');
            }
            stepTwo.append(optionLetter(answers[i]));
        }
        // The risk type is worked out on the device and is not sent with the request; the callback
        // captures it for the result screen.
        final String riskType = riskTypeOf(score);
        // Disabled so a second tap cannot send a second save while one is pending. Only
        // unSuccessState enables it again; on success the page closes.
        submitButton.setEnabled(false);
        showLoading();
        String errorMsg = getResources().getString(R.string.risk_save_failed);
        BRHRequest.getInstance().getBrhApi().requestSaveRiskAssessment(new RequestSaveRiskAssessment(stepTwo.toString()))
                .enqueue(new HttpCallBack<HttpResult<ResultSave>>(this, errorMsg) {
                    @Override
                    public void onSuccess(HttpResult<ResultSave> result) {
                        onAssessmentSaved(riskType);
                    }

                    @Override
                    public void onOtherState(HttpResult<ResultSave> result) {
                        super.onOtherState(result);
                        // After the default handling, the server's own message is shown when the
                        // result carries one.
                        if (result != null && result.getRest() != null) {
                            showErrorMsg(result.getRest().getResultMsg());
                        }
                    }

                    @Override
                    public void unSuccessState() {
                        super.unSuccessState();
                        // Lets the user submit again after any unsuccessful outcome.
                        submitButton.setEnabled(true);
                    }
                });
    }

    /**
     * Caches the new result the way the account screens do after imt/query, then shows it.
     */
    private void onAssessmentSaved(String riskType) {
        AppSettings settings = AppSettings.getInstance();
        // The name comes from the same mapping the result screen uses and is stored under the
        // current user id.
        settings.setRiskName(MyRiskAssessmentResultActivity.riskNameOf(this, riskType), settings.getUserId());
        settings.setOvertimeFlag(false);
        // Stored as "true" followed by the login phone, not as a plain boolean.
        settings.setIsAssessment("true" + settings.getLoginPhone());

        Intent result = new Intent(this, MyRiskAssessmentResultActivity.class);
        // The incoming extras (where, serialNo, resultNewInvestDetail) are passed on so the result
        // screen can pick its button.
        if (extras != null) {
            result.putExtras(extras);
        }
        // 0 marks a fresh result and is not SHOW_SAVED_RESULT, so the result screen does not offer
        // a new assessment.
        result.putExtra(AppConstants.KEY_INSURANCE, 0);
        result.putExtra(AppConstants.KEY_INSURANCE_TYPE, riskType);
        // Passes on a result expected by whoever opened the assessment for result.
        result.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // FLAG_ACTIVITY_FORWARD_RESULT works only with startActivity, not startActivityForResult.
        // Finishing right after means back from the result screen does not return to the
        // questionnaire.
        startActivity(result);
        finish();
    }

    /**
     * Maps a questionnaire total to its risk type: up to 16 is 保守型, up to 24 稳健型, above that
     * 积极型.
     */
    public static String riskTypeOf(int score) {
        // Boundaries are inclusive: 16 gives "1", 17 and 24 give "2", and 25 gives "3".
        if (score <= MAX_SCORE_CONSERVATIVE) {
            return RISK_TYPE_CONSERVATIVE;
        } else if (score <= MAX_SCORE_STEADY) {
            return RISK_TYPE_STEADY;
        }
        return RISK_TYPE_ACTIVE;
    }

    /**
     * 0 gives "A" and 2 gives "C"; the same letters label the options on screen and make up
     * stepTwo, so what is shown matches what is sent.
     */
    private static String optionLetter(int index) {
        return String.valueOf((char) ('A' + index));
    }
}
