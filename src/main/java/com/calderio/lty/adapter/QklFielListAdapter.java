/*
 * Shows a user's cloud files in a list, and lets them deposit a file on the chain or view its
 * certificate. Each row shows a shortened name, the upload time, and either a photo thumbnail or a
 * type icon. qklType is one value shared by all rows, and it picks the row's control: a deposit
 * button, a status label, a view button, or nothing. Tapping the icon opens the file in a viewer.
 * The deposit button opens a confirmation dialog and sends the request with the stored token and
 * userId. Success asks the owning fragment to reload the statuses, and failure shows a toast.
 */
package com.calderio.lty.adapter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.calderio.lty.R;
import com.calderio.lty.absolute.BindHolder;
import com.calderio.lty.absolute.iShowDialog;
import com.calderio.lty.all_interface.BaseInterface;
import com.calderio.lty.control.AudioPlayerActivity;
import com.calderio.lty.control.PreviewPictureActivity;
import com.calderio.lty.control.VideoPlayerActivity;
import com.calderio.lty.modle.CloudFile;
import com.calderio.lty.modle.Result;
import com.calderio.lty.network.ApiManager;
import com.calderio.lty.util.CommonUtils;
import com.calderio.lty.util.FileTypeUtil;
import com.calderio.lty.util.SharedPreferencesHelper;
import com.calderio.lty.util.SmartFilenameEllipsizer;

import java.util.List;

public class QklFielListAdapter extends RecyclerView.Adapter<BindHolder> implements BaseInterface {
    private static final String TAG = "QklFileListAdapter";
    private List<CloudFile> data;
    private Context context;
    private iShowDialog callBack;
    /**
     * Request code passed to post for the deposit request. Neither response handler below checks
     * it, so every response this adapter receives is handled the same way.
     */
    private final int USER_FILE_QUKUAILIAN = 10013;
    private Intent intent = null;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Both are read once from the "userDateSet" preferences in the constructor, defaulting to ""
     * when absent. Values stored after the adapter is built are not picked up.
     */
    private String userId, token = "";
    /**
     * Null until setData is first called. Until then every row hides both the button and the
     * status label.
     */
    private String qklType;
    /**
     * Called after a successful deposit so the owner can refetch and push new data through
     * setData.
     */
    private CunZhengFragmentCallback cunZhengFragmentCallback;

    public interface CunZhengFragmentCallback {
        void getCunZhengStatus();
    }

    public QklFielListAdapter(Context context, List<CloudFile> data, QklFielListAdapter.CunZhengFragmentCallback cunZhengFragmentCallback) {
        this.context = context;
        this.data = data;
        this.callBack = callBack;
        this.cunZhengFragmentCallback = cunZhengFragmentCallback;
        sharedPreferencesHelper = new SharedPreferencesHelper(context, "userDateSet");
        userId = sharedPreferencesHelper.getSharedPreference("userId", "").toString();
        token = sharedPreferencesHelper.getSharedPreference("token", "").toString();
    }

    @Override
    public BindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_qkl_file, parent, false);
        return new CloudFileHolder(view);
    }

    @Override
    public void onBindViewHolder(BindHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, but onBindViewHolder indexes data directly. RecyclerView only
        // binds positions below this count, so the null check is enough.
        return data == null ? 0 : data.size();
    }

    /**
     * Keeps the caller's list by reference and changes the mode for every row.
     * notifyDataSetChanged is needed because qklType affects all bound rows, not just new ones.
     */
    public void setData(List<CloudFile> data, String qklType) {
        this.data = data;
        this.qklType = qklType;
        notifyDataSetChanged();
    }

    /**
     * Row holder whose annotated fields are filled by
     * QklFielListAdapter$CloudFileHolder_ViewBinding. It is an inner class so bind can read
     * context, qklType, token and userId from the adapter.
     */
    class CloudFileHolder extends BindHolder {

        @BindView(R.id.qkl_iv_icon)
        protected ImageView imageView;
        @BindView(R.id.qkl_tv_filename)
        protected TextView tvName;
        @BindView(R.id.qkl_tv_detail)
        protected TextView ivDetails;
        @BindView(R.id.qkl_cunzheng_status)
        protected TextView qklCunzhengStatus;
        @BindView(R.id.qkl_cunzheng_in_button)
        protected Button qklCunzhengBtn;


        CloudFileHolder(View itemView) {
            super(itemView);
        }

        /**
         * t must be a CloudFile, or the cast throws. All the listeners below capture this file, so
         * a recycled holder gets fresh listeners on every bind.
         */
        public void bind(Object t, int position) {
            final CloudFile file = (CloudFile) t;

            tvName.setText(SmartFilenameEllipsizer.ellipsize(file.name, tvName.getPaint(), 30));
            tvName.setFocusable(false);
            ivDetails.setText(file.uploadTime);
            // Clearing Glide first cancels any photo load left from an earlier bind of this
            // recycled view. Without it, that late load could overwrite the type icon. file.type
            // must be non-null.
            if (!file.type.equals("photo")) {
                Glide.with(context).clear(imageView);
                imageView.setImageResource(FileTypeUtil.getIconByFileType(file.type));
            } else {
                Glide.with(context).load(file.url).thumbnail(0.1f).into(imageView);
            }


            // The four modes: "0" shows the deposit button with its label, "1" shows only the
            // status label, "2" shows the button with the view label, and anything else hides
            // both.
            if ("0".equals(qklType)) {
                qklCunzhengBtn.setVisibility(View.VISIBLE);
                qklCunzhengStatus.setVisibility(View.GONE);
                qklCunzhengBtn.setText("存证");
            } else if ("1".equals(qklType)) {
                qklCunzhengBtn.setVisibility(View.GONE);
                qklCunzhengStatus.setVisibility(View.VISIBLE);
            } else if ("2".equals(qklType)) {
                qklCunzhengBtn.setVisibility(View.VISIBLE);
                qklCunzhengStatus.setVisibility(View.GONE);
                qklCunzhengBtn.setText("查看");
            } else {
                qklCunzhengBtn.setVisibility(View.GONE);
                qklCunzhengStatus.setVisibility(View.GONE);
            }
            // Photo, video and music open in-app viewers. Any other type goes to ACTION_VIEW with
            // file.url; if no app handles that URI, nothing is opened. context
            // must be an Activity, since none of these intents sets FLAG_ACTIVITY_NEW_TASK.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (file.type.equals("photo")) {
                        intent = new Intent(context, PreviewPictureActivity.class);
                        intent.putExtra("cloudFile", file);
                        context.startActivity(intent);
                    } else if (file.type.equals("video")) {
                        intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("videoUrl", file.url);
                        context.startActivity(intent);
                    } else if (file.type.equals("music")) {
                        intent = new Intent(context, AudioPlayerActivity.class);
                        intent.putExtra("audioUrl", file.url);
                        intent.putExtra("fileName", file.name);
                        context.startActivity(intent);
                    } else {
                        Uri uri = Uri.parse(file.url);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no app can open this file type
                        }
                    }
                }
            });

            // qklType is read when the button is tapped, not when the row was bound. So a setData
            // that changes the mode without rebinding would still change what this tap does.
            qklCunzhengBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("0".equals(qklType)) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        View view01 = LayoutInflater.from(context).inflate(R.layout.file_upload_alter_layout, null);
                        alertDialog.setView(view01);

                        TextView tetxMessage = view01.findViewById(R.id.file_upload_text);
                        tetxMessage.setText("是否确认存证?");
                        tetxMessage.setTextSize(15);

                        Button btFileCover = view01.findViewById(R.id.file_upload_alter_cover);
                        Button btFileCancel = view01.findViewById(R.id.file_upload_alter_cancel);

                        AlertDialog alertDialog2 = alertDialog.create();
                        alertDialog2.show();
                        // The size and transparent background are set after show(), because the
                        // dialog window applies its own layout when shown. Setting them earlier
                        // would be overwritten.
                        alertDialog2.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        alertDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        btFileCover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes right after the request is sent, without
                                // waiting for the reply. The reply arrives in onHttpSuccess or
                                // onHttpError below.
                                post(TAG, USER_FILE_QUKUAILIAN, ApiManager.getInstance().getApiService().sfcz(token, userId,
                                        file.userFileId, file.url), context, false);
                                alertDialog2.dismiss();
                            }
                        });

                        btFileCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog2.dismiss();
                            }
                        });

                    } else {
                        // Any mode other than "0" gets here, but the button is only visible in
                        // mode "2". This branch shows the certificate image from file.qklczh in a
                        // dialog closed by its own close view.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        View cunzheng = LayoutInflater.from(context).inflate(R.layout.cunzheng_dialog_layout, null);
                        alertDialog.setView(cunzheng);

                        ImageView ivCunzhengImage = cunzheng.findViewById(R.id.cunzheng_dialog_imageview);
                        ImageView ivCunzhengClose = cunzheng.findViewById(R.id.cunzheng_dialog_close_btn);
                        Glide.with(context).load(file.qklczh).into(ivCunzhengImage);
                        AlertDialog alertDialog2 = alertDialog.create();
                        alertDialog2.show();
                        alertDialog2.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        alertDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        ivCunzhengClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog2.dismiss();
                            }
                        });


                    }

                }
            });
        }

    }

    @Override
    public <T> void onHttpSuccess(Result<T> result) {
        // Only code "1" counts as success: the list reloads its status (cunZhengFragmentCallback
        // must be non-null, as nothing checks it). Any other code toasts the server message.
        if ("1".equals(result.code)) {
            cunZhengFragmentCallback.getCunZhengStatus();
        } else {
            CommonUtils.toastShow(context, result.message);
        }


    }

    /**
     * Shown for any failed request; requestCode is not checked, because the deposit is this
     * adapter's only request.
     */
    @Override
    public void onHttpError(int requestCode, int errorCode, String errorMessage) {
        CommonUtils.toastShow(context, errorMessage);
    }
}
