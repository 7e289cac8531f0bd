/*
 * Lets the signed-in user write a feedback message, attach up to three gallery images and a phone
 * number, submit them, and see their past feedback listed below the form. onCreate reads the user
 * id and token from the "userDateSet" preferences and requests the list straight away. The click
 * handler either opens the image picker, whose result fills the next free photo slot, or submits
 * the form. Both requests go through the inherited post helper and come back to onHttpSuccess or
 * onHttpError, where the request code tells them apart. A successful submission triggers a fresh
 * list request so the new entry appears.
 */
package com.calderio.lty.fragment.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.adapter.FeedBackListAdapter;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.request_parameters.RequestMap;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileHelper;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.view.NoScrollRecyclerViewFeedBack;
import com.calderio.lty.util.SpacesItemDecoration;

import java.util.List;

/**
 * Implements BaseInterface so that the inherited post helper can deliver replies back through
 * onHttpSuccess and onHttpError.
 */
public class FeedBackActivity extends BaseActivity implements BaseInterface {
    /**
     * Add-photo buttons for the three slots; onActivityResult hides a slot's button once an image
     * is chosen for it and shows the next slot's button.
     */
    @BindView(R.id.feedback_photo_button1)
    ImageView feedBackPhotoButton1;
    @BindView(R.id.feedback_photo_button2)
    ImageView feedBackPhotoButton2;
    @BindView(R.id.feedback_photo_button3)
    ImageView feedBackPhotoButton3;

    /**
     * Previews of the chosen images, made visible as each slot is filled.
     */
    @BindView(R.id.feedback_photo1)
    ImageView feedBackPhoto1;
    @BindView(R.id.feedback_photo2)
    ImageView feedBackPhoto2;
    @BindView(R.id.feedback_photo3)
    ImageView feedBackPhoto3;

    @BindView(R.id.feedback_edittext)
    EditText feedbackEdittext;
    @BindView(R.id.feedback_phone_edittext)
    EditText feedbackPhoneEdittext;
    @BindView(R.id.feedback_in_button)
    Button feedbackInButton;
    @BindView(R.id.feed_back_menu_btn)
    ImageView feedbackMenuIcon;
    @BindView(R.id.feed_back_btn_back)
    ImageView feedBackBtnBack;
    /**
     * Shows the current feedback length against 100 and is refreshed after every edit.
     */
    @BindView(R.id.feedback_count)
    TextView feedBackCount;
    @BindView(R.id.feedback_activity_recyclerview)
    NoScrollRecyclerViewFeedBack feedbackActivityRecyclerview;

    private String userId;
    /**
     * Number of slots filled so far, from 0 to 2, which picks the slot for the next image; after
     * the third pick it stays at 2, so a further pick goes into the third slot again.
     */
    private int imageCount = 0;
    private static final String TAG = "FeedBackActivity";
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Passed to startActivityForResult in intoAlbum and checked in onActivityResult so that other
     * results are ignored.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    /**
     * Handed to post and echoed back in Result.requestCode, which is how onHttpSuccess tells the
     * submit reply from the list reply; GET_FEEDBACK_LIST has the same value as in
     * FeedBackListActivity.
     */
    private final int USER_FEED_BACK = 10025;
    private final int GET_FEEDBACK_LIST = 10027;
    /**
     * File paths of the picked images; a null path means no part is sent for that slot on submit.
     */
    private String image1Url = null;
    private String image2Url = null;
    private String image3Url = null;
    /**
     * Session token sent with both requests; it stays empty if none was stored.
     */
    private String token = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        // Same preference file that FeedBackListActivity reads; missing keys fall back to empty
        // strings.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        feedbackEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, so 12 typed characters show as "12/100".
                feedBackCount.setText(s.length() + "/100");
            }
        });
        // Loads past feedback as soon as the screen opens, with the same arguments
        // FeedBackListActivity uses.
        post(TAG, GET_FEEDBACK_LIST, ApiManager.getInstance().getApiService().getFeedBackList(token, userId, "0"), this, true);
    }

    @OnClick({R.id.feed_back_btn_back, R.id.feedback_photo_button1,
            R.id.feedback_photo_button2, R.id.feedback_photo_button3, R.id.feedback_in_button,
            R.id.feed_back_menu_btn})
    void onClick(View view) {
        // One handler serves every bound control and dispatches on the view id.
        switch (view.getId()) {
            case R.id.feed_back_btn_back:
                finish();
                break;
            case R.id.feed_back_menu_btn:
                Intent intent = new Intent(FeedBackActivity.this, FeedBackListActivity.class);
                startActivity(intent);
                break;
            // All three add buttons open the same picker; imageCount, not the button pressed,
            // decides which slot receives the image.
            case R.id.feedback_photo_button1:
            case R.id.feedback_photo_button2:
            case R.id.feedback_photo_button3:
                intoAlbum();
                break;
            case R.id.feedback_in_button:
                // Both fields are trimmed, so content of only spaces counts as empty and is
                // rejected below; the phone may be empty and is passed on either way.
                String content = feedbackEdittext.getText().toString().trim();
                String phone = feedbackPhoneEdittext.getText().toString().trim();
                if (content.length() == 0) {
                    CommonUtils.toastShow(this, "您还未输入建议");
                } else {
                    // Each slot becomes a multipart part named file1 to file3 only if a path was
                    // picked; for example, with two images chosen, file3 is passed as null.
                    post(TAG, USER_FEED_BACK, ApiManager.getInstance().getApiService().insertUserFeedback(token,
                            RequestMap.getUserIdAndContent(userId, content, phone),
                            image1Url == null ? null :RequestMap.toRequestMultipartBody(image1Url, "file1"),
                            image2Url == null ? null :RequestMap.toRequestMultipartBody(image2Url, "file2"),
                            image3Url == null ? null :RequestMap.toRequestMultipartBody(image3Url, "file3")), this, true);
                }
                break;
        }
    }


    /**
     * Places a picked image into the next free slot by showing its preview, hiding its add button,
     * revealing the next slot's button and storing the file path for upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        // A cancelled pick, a null result Intent or another request code leaves every slot
        // unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            uri = data.getData();
            if (imageCount == 0) {//第一次
                feedBackPhoto1.setVisibility(View.VISIBLE);
                feedBackPhotoButton1.setVisibility(View.GONE);
                feedBackPhoto1.setImageURI(uri);
                feedBackPhotoButton2.setVisibility(View.VISIBLE);
                // The submit step hands this path, not the URI, to RequestMap.
                image1Url = FileHelper.getFileAbsolutePath(this, uri);
                imageCount = 1;
            } else if (imageCount == 1) {//第二次
                feedBackPhoto2.setVisibility(View.VISIBLE);
                feedBackPhotoButton2.setVisibility(View.GONE);
                feedBackPhoto2.setImageURI(uri);
                feedBackPhotoButton3.setVisibility(View.VISIBLE);
                image2Url =FileHelper.getFileAbsolutePath(this,uri);
                imageCount = 2;

            } else if (imageCount == 2) {//第三次
                feedBackPhoto3.setVisibility(View.VISIBLE);
                feedBackPhotoButton3.setVisibility(View.GONE);
                feedBackPhoto3.setImageURI(uri);
                image3Url = FileHelper.getFileAbsolutePath(this,uri);
            }
        }
    }

    /**
     * Opens the system picker for any image type; the choice comes back to onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    private void intoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Only a result code of "1" counts as success; any other code shows the server message,
        // and request codes not matched below are ignored.
        if (result.code.equals("1")) {
            switch (result.requestCode) {
                case USER_FEED_BACK:
                    CommonUtils.toastShow(this,result.message);
                    // Reloads the list so the entry just submitted shows up under the form.
                    post(TAG, GET_FEEDBACK_LIST, ApiManager.getInstance().getApiService().getFeedBackList(token, userId, "0"), this, true);
                    break;
                case GET_FEEDBACK_LIST:
                    // The content is cast to a raw List and handed to a new adapter on every
                    // reply, which replaces the earlier one.
                    List list = (List) result.content;
                    FeedBackListAdapter feedBackAdapter = new FeedBackListAdapter(list, this);
                    feedbackActivityRecyclerview.setAdapter(feedBackAdapter);
                    feedbackActivityRecyclerview.setLayoutManager(new LinearLayoutManager(this));
                    // the list is reloaded after each submission; add the spacing only once
                    if (feedbackActivityRecyclerview.getItemDecorationCount() == 0) {
                        feedbackActivityRecyclerview.addItemDecoration(new SpacesItemDecoration(16));
                    }
                    break;
            }
        }else {
            CommonUtils.toastShow(this, result.message);
        }
    }

    @Override
    public void onHttpError(int requestCode, int errCode, String msg) {
        // Any failure for either request only shows its message; the request code is not used.
        CommonUtils.toastShow(this, msg);
    }
}
