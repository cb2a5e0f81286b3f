/*
 * Lets the user pick a feedback question type from the questions_type_des string array. The chosen
 * row index goes back to the caller as the "feedbackposition" extra with RESULT_OK, and the screen
 * closes. The array is read in onCreate and put into the list adapter on every onResume. Closing
 * through the title bar's back button sets no result, so the caller gets RESULT_CANCELED.
 */
package com.soltenex.p2p.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.soltenex.p2p.R;
import com.soltenex.p2p.activity.common.StringListAdapter;
import com.soltenex.p2p.base.BaseActivity;
import com.soltenex.p2p.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈选择类型
 */
public class SelectFeedBackActivity extends BaseActivity {
    @BindView(R.id.select_feedback_des)
    TextView tv_des;
    @BindView(R.id.select_feedback_listView)
    ListView listview;
    private TitleBarView  mTitleBar;
    private StringListAdapter feedbackAdapter;
    /**
     * Empty until onCreate reads the resource array.
     */
    private String[] mQuestionTypes=new String[0];
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_feedback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onResume, where populateTypes reads the array into the adapter that
        // initListView creates.
        mQuestionTypes = getResources().getStringArray(R.array.questions_type_des);
        initListView();
        initTitleBar();
    }

    private void populateTypes() {
        // Builds a new list on each call, in array order, so row positions match indexes in
        // questions_type_des.
        List<String> suggestions = new ArrayList<String>();
        for (String suggest : mQuestionTypes) {
            suggestions.add(suggest);
        }
        feedbackAdapter.setItems(suggestions);
    }
    private void initTitleBar() {
        // Looked up by id here rather than through the Butter Knife bindings used for the other
        // views.
        mTitleBar = (TitleBarView) findViewById(R.id.title_bar);
        mTitleBar.SetBackBtnVisiable(View.VISIBLE);
        mTitleBar.setTitle(getResources().getString(R.string.title_feedback_select_type));
        mTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        feedbackAdapter = new StringListAdapter(this);
        listview.setAdapter(feedbackAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Intent i = new Intent();
                // The position is an index into questions_type_des, since the rows were filled in
                // array order.
                i.putExtra("feedbackposition", position);
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        populateTypes();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
