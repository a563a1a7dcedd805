/*
 * Uploads the collected sync packets on a background thread. The hex strings are joined with
 * commas into pages of up to pageSize, and each page is POSTed to the upload URL for the current
 * uid. A page with no reply or a non-zero code throws and skips the remaining pages. The result
 * step clears the syncing flag and reports success, no data, or an upload error.
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.config.ApiUrls;
import cn.evlera.android.sdk.model.api.ApiBaseParam;
import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncState;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;
import cn.evlera.android.sdk.model.http.data.ErrorType;
import cn.evlera.android.sdk.utils.HttpUtil;

import com.litesuits.android.async.BackgroundTask;
import com.litesuits.android.log.Log;

import java.util.List;

import org.json.JSONObject;

final class DataUploadTask extends BackgroundTask {
    /**
     * The number of list entries sent in each POST request.
     */
    int pageSize = 500;
    final DataSyncUiListener listener;
    final List<String> dataList;

    DataUploadTask(List<String> dataList, DataSyncUiListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    protected final void onProgressUpdate() {
        listener.onStateChanged(DataSyncState.Uploading);
    }

    @Override
    protected final Object doInBackground() throws Exception {
        publishProgress();
        // An empty list returns false, which onPostExecute reports as NoData rather than as an
        // upload error.
        if (dataList.size() == 0) return false;
        int dataSize = dataList.size();
        // Example: 1200 entries give 1200/500+1 = 3 pages (500, 500, 200). Exactly 1000 entries
        // also give 3, which the check below reduces to 2.
        int pageNum = dataSize / pageSize + 1;
        int end;
        if (dataSize % pageSize == 0) {
            // 当数量刚好整除时，页数要减1，避免多出一页空数据
            --pageNum;
        }
        for (int i = 0; i < pageNum; i++) {
            int start = i * pageSize;
            end = start + pageSize;
            if (end > dataSize) {
                end = dataSize;
            }
            // This makes end inclusive. For 1200 entries, page 3 covers indexes 1000 to 1199.
            --end;
            StringBuilder buffer = new StringBuilder();
            for (int j = start; j <= end; j++) {
                buffer.append(dataList.get(j));
                // The comma is skipped after the last index, so a page has no trailing separator.
                if (j != end) {
                    buffer.append(',');
                }
            }
            ApiBaseParam param = new ApiBaseParam(ApiUrls.uploadUrl);
            param.setPathSuffix("/" + BongManager.getUid());
            String json = HttpUtil.sendPostRequst(param.getParamedUrl(), buffer.toString());
            Log.i("BongManager", "upload 条数：" + (end - start + 1) + "  , result: " + json);
            if (json == null)
                throw new Exception("服务器无响应");
            int result = new JSONObject(json).optInt("code");
            // Only code 0 counts as success. A reply without a code also reads as 0, because
            // optInt defaults to it.
            if (result == 0) {
                // 处理成功
            } else {
                throw new Exception("服务器反馈：上传失败， result：" + json);
            }
        }
        return true;
    }

    @Override
    protected final void onPostExecute(Object result, Exception error) {
        // success is unboxed only when no error was reported.
        Boolean success = (Boolean) result;
        BongManager.setDataSyncing(false);
        if (error != null) {
            listener.onError(new DataSyncError(ErrorType.UpDataError, error));
        } else if (success) {
            listener.onSucess();
        } else {
            listener.onError(new DataSyncError(ErrorType.NoData));
        }
    }
}
