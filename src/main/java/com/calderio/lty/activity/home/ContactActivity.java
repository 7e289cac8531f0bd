package com.calderio.lty.activity.home;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.lty.R;
import com.calderio.lty.absolute.BaseActivity;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.all_interface.SideBarTouchListener;
import com.calderio.lty.beans.Contact;
import com.calderio.lty.beans.Person;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.view.LetterSideBarView;
import com.calderio.lty.view.SwitchButton;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ContactActivity extends BaseActivity implements View.OnClickListener, BaseInterface {
    //define tag
    private static final String TAG = "ContactActivity";
    /**
     * Created on the main thread, so its delayed hide runs there and may touch mIndexTv directly.
     */
    private Handler mHandler = new Handler();
    private boolean isScale = false;
    private List<Person> mList;
    /**
     * Request code sent with the sync post and matched again in onHttpSuccess.
     */
    private final int SAVE_CONTACT_LIST = 10069;
    private List<Contact> contacts = new ArrayList<Contact>();
    /**
     * Filled by initData from mList and sent as-is when the switch turns on. It stays empty until
     * contacts have been read.
     */
    private List<Map> contactList = new ArrayList<Map>();
    @BindView(R.id.contact_btn_back)
    ImageView cotactTitleBack;
    @BindView(R.id.rv)
    ListView mRv;
    @BindView(R.id.letterSideBarView)
    LetterSideBarView mLetterSideBarView;
    @BindView(R.id.indexTv)
    TextView mIndexTv;
    @BindView(R.id.contact_number_textview)
    TextView contactNunmberTextView;
    @BindView(R.id.contact_in_button)
    SwitchButton contactInButton;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String userId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        // Missing userId or token fall back to an empty string, so later calls never get null from
        // these two fields.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
        initView();

        // The saved switch state is restored before the change listener is attached further down.
        // Otherwise restoring "1" would fire a sync post on every screen open.
        if ("1".equals(sharedPreferencesHelper.getSharedPreference("isContact", "0"))) {
            this.contactInButton.setChecked(true);
        } else {
            this.contactInButton.setChecked(false);
        }

        // Contacts are read only once READ_CONTACTS is granted. Closing the permission dialog
        // finishes the activity instead.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            initData();
        } else {
            List<PermissionItem> permissonItems = new ArrayList<PermissionItem>();
            permissonItems.add(new PermissionItem(Manifest.permission.READ_CONTACTS, "", 0));
            HiPermission.create(this)
                    .title("访问联系人权限说明")
                    .permissions(permissonItems)
                    .msg("添加添加联系人信息便于添加好友")
                    .animStyle(R.style.PermissionAnimModal)
                    .style(R.style.PermissionDefaultGreenStyle)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                            //关闭页面或者打开页面没有权限
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            initData();
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                            //请求权限后用户点击了拒绝
                            Log.d("TAG", "未获取相应权限");
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }
                    });

        }

        this.contactInButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The switch only uploads when it turns on. Turning it off just stores "0" and
                    // sends nothing to the server.
                    post(TAG, SAVE_CONTACT_LIST, ApiManager.getInstance().getApiService().syncContact(token, contactList), ContactActivity.this, true);
                    sharedPreferencesHelper.put("isContact", "1");
                } else {
                    sharedPreferencesHelper.put("isContact", "0");
                }
            }
        });

        mLetterSideBarView.setOnSideBarTouchListener(new SideBarTouchListener() {
            @Override
            public void onTouch(String letter, boolean isTouched) {
                // "#" jumps to the top. A letter jumps to the first row whose pinyin starts with
                // it, and a letter with no rows leaves the position unchanged. With an empty list
                // the loop never runs, so even "#" does not scroll.
                for (int i = 0; i < mList.size(); i++) {
                    if ("#".equals(letter)) {
                        mRv.setSelection(0);
                        break;
                    }
                    if (letter.equals(mList.get(i).getPinyin().charAt(0) + "")) {
                        mRv.setSelection(i);
                        break;
                    }
                }
                showCurrentIndex(letter);
            }
        });
    }

    /**
     * The index bubble scales up only while hidden. Each touch cancels the pending hide and
     * re-arms it, so the bubble shrinks 380 ms after the last touch.
     */
    private void showCurrentIndex(String letter) {
        mIndexTv.setText(letter);
        if (!isScale) {
            isScale = true;
            ViewCompat.animate(mIndexTv).scaleX(1f).setInterpolator(new OvershootInterpolator()).setDuration(380).start();
            ViewCompat.animate(mIndexTv).scaleY(1f).setInterpolator(new OvershootInterpolator()).setDuration(380).start();
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewCompat.animate(mIndexTv).scaleX(0f).setDuration(380).start();
                ViewCompat.animate(mIndexTv).scaleY(0f).setDuration(380).start();
                isScale = false;
            }
        }, 380);
    }

    private void initView() {
        cotactTitleBack.setOnClickListener(this);
        contactInButton.setOnClickListener(this);
    }

    private void initData() {
        mList = new ArrayList<>();
        Uri rawContactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // One row per phone number, ordered by SORT_KEY_PRIMARY. A contact with two numbers yields
        // two Person entries.
        Cursor cursor = getContentResolver().query(rawContactUri,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
        if (cursor.moveToFirst()) {
            do {
                // 得到联系人名称
                String contactName = cursor.getString(0);
                getSortKey(cursor.getString(1));
                //联系人的电话号码
                String contactNumber = cursor.getString(2);
                Person person = new Person(userId, contactName, contactNumber);
                mList.add(person);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // The list is re-sorted by Person's own ordering. The adapter's headers and the side bar
        // both assume rows with the same initial are adjacent.
        Collections.sort(mList);
        PersonAdapter adapter = new PersonAdapter(this, mList, R.layout.person_recycler_item);

        // contactList is appended to, not cleared, so every run of this loop adds one map per
        // phone row.
        for (int i = 0; i < mList.size(); i++) {
            Map contact = new HashMap();
            contact.put("userId", userId);
            contact.put("name", mList.get(i).getName());
            contact.put("phone", mList.get(i).getPhone());
            this.contactList.add(contact);
        }
        // Counts phone rows, not distinct people. Example: 3 people with 2 numbers each shows 6.
        contactNunmberTextView.setText("共" + mList.size() + "位联系人");
        mRv.setAdapter(adapter);
    }

    /**
     * Maps the first character to an upper-case letter or "#". Example: "zhang" gives "Z" and
     * "3abc" gives "#". An empty string throws in substring.
     */
    private String getSortKey(String sortKeyString) {
        String key = sortKeyString.substring(0, 1).toUpperCase();
        if (key.matches("[A-Z]")) {
            return key;
        }
        return "#";
    }

    /**
     * 获取指定联系人的电话号码
     *
     * @param contentResolver 上下文
     * @param id              联系人ID
     * @return String : 电话号码
     */
    private String getPhoneNumber(ContentResolver contentResolver, String id) {
        // 根据联系人ID查询电话
        Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{id},
                null);
        String phoneNum;
        if (phone != null && phone.moveToFirst()) {
            // 取得联系人手机号码
            phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            phone.close();
        } else {
            phoneNum = null;
        }
        return phoneNum;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here. The switch's effect comes from its checked-change
        // listener.
        switch (v.getId()) {
            case R.id.contact_btn_back: {
                finish();
                break;
            }
        }
    }


    /**
     * Shows a letter header only on the first row of each run of equal pinyin initials.
     */
    private class PersonAdapter extends CommonAdapter<Person> {

        public PersonAdapter(Context context, List<Person> datas, int layoutId) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Person person, int position) {

            String pinYing = person.getPinyin().charAt(0) + "";
            if (position > 0) {
                // The header is hidden when this row's initial matches the previous row's. This
                // relies on mList being the same list the adapter displays.
                holder.setVisible(R.id.indexTv, !pinYing.equals(mList.get(position - 1).getPinyin().charAt(0) + ""));
            } else {
                holder.setVisible(R.id.indexTv, true);
            }

            // Initials outside A–Z are labelled "#".
            if (pinYing.matches("[A-Z]")) {
                holder.setText(R.id.indexTv, pinYing);
            } else {
                holder.setText(R.id.indexTv, "#");
            }

            holder.setText(R.id.userNameTv, person.getName());
        }

    }

    private static RequestBody toRequestBody(String value) {
        if (value == null) {
            value = "";
        }
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Only code "1" counts as success. Any other code shows the generic save-failed toast
        // whatever the request was.
        if ("1".equals(result.code)) {
            switch (result.requestCode) {
                case SAVE_CONTACT_LIST: {
                    CommonUtils.toastShow(this, result.message);
                    break;
                }
            }
        } else {
            CommonUtils.toastShow(this, "通讯录保存失败");
        }
    }

    @Override
    public void onHttpError(int requestCode, int code, String result) {
        // Shows the error text exactly as it was passed in.
        CommonUtils.toastShow(this, result);
    }

}
