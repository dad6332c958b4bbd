/*
 * Turns a picked file's Uri into a local path. Schemes other than file and content give null. For
 * content, a failed query is only logged and the method falls back to copying the content. The
 * copy is placed in the app cache directory, and a failed copy gives null.
 */
package app.modules.shop.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选中文件的 Uri 转成本地文件路径
 */
public class FileUtils {

    /**
     * file:// 直接取路径；content:// 先读媒体库的 _data 列，没有时把内容复制到缓存目录再返回该文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String name = null;
        // Query errors are logged and fall through to the copy step; try-with-resources closes the
        // cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A missing column gives index -1, and an empty value is skipped; both cases fall
                // through to copying.
                if (dataIndex >= 0 && !TextUtils.isEmpty(cursor.getString(dataIndex))) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        if (TextUtils.isEmpty(name)) {
            // Without a display name, the copy is named after the Uri's last path segment.
            name = uri.getLastPathSegment();
        }
        // The millisecond prefix keeps copies with the same name apart, as in <millis>_photo.jpg;
        // getName drops any directory part of the name.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getPath();
        } catch (Exception e) {
            LogUtils.e(e);
            // Removes a partial copy before returning null.
            file.delete();
            return null;
        }
    }
}
