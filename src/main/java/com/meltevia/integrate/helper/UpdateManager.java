/*
 * Shows a one-item prompt that offers an app update, then runs the download and install.
 * Confirming dismisses the prompt and calls downloadApk. downloadApk opens a non-cancelable
 * progress dialog and passes the URL and file name to FileDownload. Its progress callbacks update
 * the bar and label; at 100 the dialog closes and FileDownload.installApk runs. Cancelling instead
 * finishes the host activity and reports initSuccess to the game callback. The progress views are
 * fields shared by showDownloadDialog and the download callback, so the dialog must exist before
 * the first callback arrives.
 */
package com.meltevia.integrate.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltevia.integrate.callback.DownloadCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.choose.ChooseListener;
import com.meltevia.integrate.choose.ChooseView;
import com.meltevia.integrate.network.FileDownload;
import com.renlara.sdk.common.utils_ui.ResourceUtil;

/**
 * 更新管理
 */
public class UpdateManager {

    /**
     * Host activity, used to build dialogs, run work on the UI thread and finish the activity when
     * the update is declined.
     */
    private Activity context;
    /**
     * The dialog and the bar and label below are assigned by showDownloadDialog and read by the
     * progress callback in downloadApk.
     */
    private Dialog mDownloadDialog;
    private ProgressBar mProgress;
    private TextView mTextView;
    /**
     * Kept in a field so the progress callback can call installApk on the same instance, which
     * holds the download directory and file name.
     */
    private FileDownload download;

    public UpdateManager(Activity context) {
        this.context = context;
    }

    /**
     * When type is 4 the cancel button is hidden, so confirm is the only choice. url and fileName
     * go unchanged to downloadApk, and callBack is only invoked on the cancel path.
     */
    public void showUpdateView(final int type, final String url, final String fileName, final GameInitCallBack callBack) {
        final ChooseView chooseView = ChooseView.create(context);
        chooseView.setChooseListener(new ChooseListener() {
            @Override
            public int onItemCount() {
                return 1;
            }

            @Override
            public String onCreateItem(Context context) {
                // The single item is built from this resource name, and onModifyItem then finds
                // its buttons and labels by id name.
                return "pack_view";
            }

            @Override
            public void onModifyItem(final Context context, View item, final int position) {
                // The context parameter shadows the field, so lookups here use the item's context,
                // while the cancel path reaches the activity through UpdateManager.this.
                LinearLayout config_layout = (LinearLayout) item.findViewById(ResourceUtil.getId(context, "logout_back_config"));
                LinearLayout cancel_layout = (LinearLayout) item.findViewById(ResourceUtil.getId(context, "logout_back_cancel"));
                TextView confg_txt = (TextView) item.findViewById(ResourceUtil.getId(context, "logout_tips_config"));
                TextView cancel_txt = (TextView) item.findViewById(ResourceUtil.getId(context, "logout_tips_cancel"));
                TextView tips_txt = (TextView) item.findViewById(ResourceUtil.getId(context, "logout_txt"));
                TextView title_txt = (TextView) item.findViewById(ResourceUtil.getId(context, "logout_title"));

                config_layout.setBackgroundResource(ResourceUtil.getDrawableId(context,"weixin_btn"));
                confg_txt.setText(ResourceUtil.getStringId(context,"update_confirm"));
                cancel_layout.setBackgroundResource(ResourceUtil.getDrawableId(context,"qq_btn"));
                cancel_txt.setText(ResourceUtil.getStringId(context,"update_cancel"));
                tips_txt.setText(ResourceUtil.getStringId(context,"update_content"));
                title_txt.setText(ResourceUtil.getStringId(context,"back_title"));

                if(type == 4){
                    cancel_layout.setVisibility(View.GONE);
                }

                config_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true for every event keeps the whole gesture on this view: it
                        // dims to half opacity on press, restores on cancel, and acts only on
                        // release.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setAlpha(0.5f);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setAlpha(1f);
                            // The prompt is dismissed first, so the progress dialog opened by
                            // downloadApk replaces it.
                            chooseView.dismiss();
                            downloadApk(url, fileName);
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            v.setAlpha(1f);
                        }
                        return true;
                    }
                });

                cancel_layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setAlpha(0.5f);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setAlpha(1f);
                            chooseView.dismiss();
                            // The activity is finished before initSuccess is posted. The post goes
                            // through the item's context, which must be an Activity for the cast
                            // to hold.
                            UpdateManager.this.context.finish();
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.initSuccess();

                                }
                            });
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            v.setAlpha(1f);
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onItemClick(Context context, int position) {

            }

        });
        // Item clicks are disabled, so only the two touch listeners above respond; the prompt is
        // also made non-cancelable before it is shown.
        chooseView.setItemClickEnable(false);
        chooseView.setCancelable(false);
        chooseView.show();
    }


    private void showDownloadDialog() {

        // A full-screen styled dialog built from the "softupdate_progress" layout. It starts at 0%
        // and cannot be cancelled, so it stays up until progress reaches 100.
        mDownloadDialog = new Dialog(context, ResourceUtil.getStyleId(context,"Dialog_Fullscreen"));
        View v = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"softupdate_progress"), null);
        mDownloadDialog.setContentView(v);
        mProgress = (ProgressBar) v.findViewById(ResourceUtil.getId(context,"update_progress"));
        mTextView = (TextView) v.findViewById(ResourceUtil.getId(context,"txt_progress"));
        mDownloadDialog.setTitle(context.getString(ResourceUtil.getStringId(context,"update_doing")));
        mTextView.setText("0%");
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
    }

    /**
     * 下载apk文件
     */
    private void downloadApk(final String url, String fileName) {

        // downloadApk is reached from a touch handler on the UI thread, where runOnUiThread runs
        // the action at once, so the views exist before FileDownload reports any progress.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDownloadDialog();
            }
        });
        download = new FileDownload(context);
        download.download(url, fileName, new DownloadCallBack() {
            @Override
            public void onProgress(int progress, double speed) {
                // FileDownload delivers this on the main looper, so touching views is allowed
                // here; progress is a whole percent from 0 to 100.
                mTextView.setText(progress + "%");
                mProgress.setProgress(progress);
                // installApk starts the installer and then kills the process, so nothing after
                // this call runs.
                if (progress == 100) {
                    mDownloadDialog.dismiss();
                    download.installApk();
                }
            }
        });
    }
}
