/*
 * Shows the signed-in user's past feedback as a list and switches to an empty-state layout when
 * there is none. onCreate reads the user id and token from the "userDateSet" preferences and calls
 * initData. initData requests the list through the inherited post helper, and the reply arrives in
 * onHttpSuccess, which builds the adapter and decides which of the two views is visible. The back
 * button only closes the screen.
 */
package com.calderio.lty.fragment.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.adapter.FeedBackListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.SharedPreferencesHelper;

import java.util.List;

public class FeedBackListActivity extends BaseActivity implements BaseInterface{

    @BindView(R.id.feedback_list_recyclerview)
    RecyclerView feedbackListRecyclerview;
    @BindView(R.id.feed_back_list_btn_back)
    ImageView feedBackListBtnBack;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userId;
    private FeedBackListAdapter adapter;
    /**
     * Shown in place of the list when the reply holds no items.
     */
    @BindView(R.id.feed_back_list_empty_layout)
    RelativeLayout feedBackListEmptyLayout;

    private static final String TAG = "FeedBackListActivity";
    /**
     * Same value FeedBackActivity uses for its list request; here it is the only request made.
     */
    private final int GET_FEEDBACK_LIST = 10027;
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
        ButterKnife.bind(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        initData();
    }

    /**
     * Issues the single list request; the reply is handled asynchronously in onHttpSuccess or
     * onHttpError.
     */
    private void initData() {
        post(TAG,GET_FEEDBACK_LIST, ApiManager.getInstance().getApiService().getFeedBackList(token,userId,"0"),this,true);

    }


    @OnClick(R.id.feed_back_list_btn_back)
    void onClick(View view){
        switch (view.getId()){
            case R.id.feed_back_list_btn_back:
                finish();
                break;

        }
    }



    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Any code other than "1" shows the server message in a short toast and leaves the views
        // as they were.
        if(result.code.equals("1")){
            switch (result.requestCode){
                case GET_FEEDBACK_LIST:
                    List list = (List) result.content;
                    adapter = new FeedBackListAdapter(list,this);
                    feedbackListRecyclerview.setAdapter(adapter);
                    feedbackListRecyclerview.setLayoutManager(new LinearLayoutManager(this));
                    // An empty list hides the recycler view and shows the empty layout; one or
                    // more items do the opposite.
                    if(list.size()==0){
                        feedBackListEmptyLayout.setVisibility(View.VISIBLE);
                        feedbackListRecyclerview.setVisibility(View.GONE);
                    }else {
                        feedBackListEmptyLayout.setVisibility(View.GONE);
                        feedbackListRecyclerview.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }else {
            Toast.makeText(this, result.message,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHttpError(int requestCode, int errCode, String msg) {
        // Failures only show their message; the screen keeps whatever it showed before.
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
}
