/*
 * A subclass is built with a context and started with myexecute and a NetUtil. onPreExecute may
 * show a progress dialog. doInBackground chooses GET or one of two POST forms from the NetUtil and
 * sends the request through BaseServerimpl. onPostExecute dismisses the dialog and routes the
 * result to the success or failure callback. An exception arrives as a null result, and because an
 * AsyncTask runs only once, each request needs a new instance.
 */
package com.belvodex.fleet.ifam.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.server.BaseServerimpl;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.lanvino.ttandroid.base.TTConst;
import com.lanvino.ttandroid.util.TTDialogUtil;

/**
 * Sends one NetUtil request in the background and hands the parsed answer to the callbacks:
 * type "S" to MyonPostExecuteOk, anything else (or no answer) to MyonPostExecutenull.
 */
public abstract class BaseAsyncTask<T> extends AsyncTask<NetUtil, Void, BaseInputEntity<T>> {

    private Context context;
    private boolean showProgress;
    private ProgressDialog progressDialog;

    public BaseAsyncTask(Context context) {
        this(context, false);
    }

    /**
     * @param showProgress 请求期间是否显示进度框
     */
    public BaseAsyncTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    public void myexecute(NetUtil netUtil) {
        execute(netUtil);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog = ProgressDialog.show(context, null, "正在加载...");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BaseInputEntity<T> doInBackground(NetUtil... params) {
        // Only the first NetUtil is used; any further arguments are ignored.
        NetUtil netUtil = params[0];
        BaseServerimpl<BaseInputEntity<T>> server = new BaseServerimpl<>(context);
        try {
            if (netUtil.getRequesttype() == NetUtil.Type.GET) {
                return server.GET(netUtil.getUrl(), netUtil.getParm(), netUtil.getReturntype());
            }
            // When a post type is set, the five-argument POST passes it on; otherwise the
            // four-argument form is used.
            if (netUtil.getPosttype() != null) {
                return server.POST(netUtil.getUrl(), netUtil.getParm(), netUtil.getPostutil(),
                        netUtil.getPosttype(), netUtil.getReturntype());
            }
            return server.POST(netUtil.getUrl(), netUtil.getParm(), netUtil.getPostutil(), netUtil.getReturntype());
        } catch (Exception e) {
            e.printStackTrace();
            // onPostExecute treats null as a failure and shows TTConst.EXC_SOCKET_SERVER.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BaseInputEntity<T> result) {
        super.onPostExecute(result);
        // progressDialog is set only when showProgress was true.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The constant comes first in equals, so a null type counts as a failure rather than
        // throwing.
        if (result != null && "S".equals(result.getType())) {
            MyonPostExecuteOk(result);
        } else {
            if (MyErrorPrint()) {
                // A null result shows TTConst.EXC_SOCKET_SERVER; any other failure shows the
                // server's own message.
                TTDialogUtil.showMyToast(context, result == null ? TTConst.EXC_SOCKET_SERVER : result.getMessage());
            }
            MyonPostExecutenull(result);
        }
    }

    /**
     * 请求失败时调用；返回 true 时弹出错误提示
     */
    protected boolean MyErrorPrint() {
        return true;
    }

    /**
     * 请求失败（无返回或类型不是 "S"）时调用，result 可能为 null
     */
    public void MyonPostExecutenull(BaseInputEntity<T> result) {
    }

    /**
     * 请求成功（类型为 "S"）时调用
     */
    public abstract void MyonPostExecuteOk(BaseInputEntity<T> result);
}
