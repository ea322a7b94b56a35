/*
 * Opens a remote attachment: openNetFile shows Loading, downloads the URL through the common data
 * service into the external cache directory, and in the callback hides Loading. After a download
 * error it shows the error message as a tip; otherwise it shares the file through a FileProvider
 * content URI with a viewer chosen by the MIME type of the file's extension.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.velriren.mobile.zsgdy.oa.datalink.DataServiceManager;
import com.velriren.mobile.zsgdy.oa.model.APIResponseModel;
import com.velriren.mobile.zsgdy.oa.model.ErrorModel;
import com.velriren.mobile.zsgdy.oa.uikit.Loading;
import com.velriren.mobile.zsgdy.oa.uikit.Tip;
import com.velriren.mobile.zsgdy.oa.util.api.APICallback;

import java.io.File;

public class FileUtil {

    /**
     * 下载附件到外部缓存目录, 再交给能打开它的应用. 文件名取自url的最后一段, 类型取自扩展名.
     */
    public static void openNetFile(final Context context, String url) {
        // The cache file is named after the last URL segment, so two URLs ending in the same
        // segment write to the same file.
        final File file = new File(context.getExternalCacheDir(), Uri.parse(url).getLastPathSegment());
        Loading.show();
        DataServiceManager.getInstance().getCommonDataService().downloadFile(url, file.getAbsolutePath(), new APICallback() {
            @Override
            public void onAPIResponse(Object data, APIResponseModel response, ErrorModel error) {
                Loading.hide();
                if (error != null) {
                    Tip.show(error.message);
                    return;
                }
                String name = file.getName();
                // "report.pdf" gives "pdf"; a name with no dot gives lastIndexOf -1, and the whole
                // name is then used as the extension.
                String extension = name.substring(name.lastIndexOf('.') + 1);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // getUriForFile needs a provider registered under this authority whose paths cover
                // the external cache directory; the read flag lets the viewer open the content
                // URI.
                Uri fileUri = FileProvider.getUriForFile(context, "com.velriren.mobile.zsgdy.oa.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(fileUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                // With no app for the type, the exception is only logged, and the user sees
                // nothing after the loading indicator hides.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
