/*
 * Turns a content or file Uri into a file-system path. getPath is the entry point. Before Android
 * Q it first resolves document-provider Uris through their _data column or document id. On Q and
 * later it always copies the content into a fresh external-cache directory. Older content Uris
 * fall back to copyToAppCache, which reads the _data column and otherwise copies into the app's
 * files directory. The private helpers do the Cursor queries and the stream copying, and a null
 * result means no path could be produced.
 */
package app.util3;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class UriPathUtils {
    /**
     * A null stream, a failed copy or any exception removes the target file, so the caller can
     * check whether it exists. Exceptions are printed.
     */
    private static void copyUriToFile(Context context, Uri uri, File aFile) {
        try {
            ContentResolver mContentResolver = context.getContentResolver();
            InputStream in = mContentResolver.openInputStream(uri);
            // If the resolver gives no stream, the empty target is removed so that the caller's
            // exists() check fails.
            if(in == null) {
                aFile.delete();
                return;
            }
            OutputStream out = new FileOutputStream(aFile);
            // copyStream closes both streams itself in its finally block; the closes below then
            // act on already-closed streams.
            if (copyStream(in, out) < 0) {
                aFile.delete();
            }
            in.close();
            out.close();
        } catch (Exception es) {
            es.printStackTrace();
            aFile.delete();
        }
    }
    /**
     * Copies through a 2 KB buffer and returns the bytes written. A read or write error ends the
     * copy and returns -1.
     */
    private static int copyStream(InputStream inputStream, OutputStream outputStream) {
        int DEFAULT_BUFFER_SIZE = 1024 * 2;
        byte[] bs = new byte[DEFAULT_BUFFER_SIZE];
        int count = 0;
        int n = 0;
        BufferedInputStream in = new BufferedInputStream(inputStream, DEFAULT_BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(outputStream, DEFAULT_BUFFER_SIZE);
        try {
            // Reads at most 2048 bytes per pass; -1 marks end of stream. For example, a 5000-byte
            // input takes three passes of 2048, 2048 and 904 bytes and returns 5000.
            while (-1 != (n = in.read(bs, 0, DEFAULT_BUFFER_SIZE))) {
                out.write(bs, 0, n);
                count += n;
            }
            out.flush();
        } catch (Exception e) {
            count = -1;
        } finally {
            try {
                out.close();
                in.close();
            } catch (Exception ignored) {
            }
        }
        return count;
    }

    /**
     * Returns the _data value of the first row, or null when the query yields no cursor or no
     * rows. getColumnIndexOrThrow throws when the provider lacks the column, which is why the
     * download lookups wrap each call in try/catch. The cursor is closed in every case.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[] { column };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    // 获取文件原始路径
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        /*
         * 1. API<29 时先处理 DocumentsContract 类型的 uri
         * 2. API>=29 时拷贝文件至外部缓存目录，返回其路径
         * 3. 其余情况按 content / file 两种 scheme 处理
         */
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // A storage document id has the form type:relative path. For example,
                    // "primary:DCIM/a.jpg" gives the external storage root + "/DCIM/a.jpg". Any
                    // other type drops through to the generic handling further down.
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    } else if ("home".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/documents/" + split[1];
                    }
                } else if (isDownloadsDocument(uri)) {
                    final String id = DocumentsContract.getDocumentId(uri);
                    if (TextUtils.isEmpty(id)) {
                        return null;
                    }
                    // A "raw:" id already carries the absolute path. For example,
                    // "raw:/storage/emulated/0/Download/a.pdf" gives
                    // "/storage/emulated/0/Download/a.pdf".
                    if (id.startsWith("raw:")) {
                        return id.substring(4);
                    }
                    final String[] contentUriPrefixesToTry = new String[]{
                            "content://downloads/public_downloads",
                            "content://downloads/my_downloads",
                            "content://downloads/all_downloads"
                    };
                    // Each prefix is tried with the id as a numeric row id. A non-numeric id makes
                    // Long.valueOf throw; that is caught, and the next prefix is tried.
                    for (String contentUriPrefix : contentUriPrefixesToTry) {
                        try {
                            final Uri contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), Long.valueOf(id));
                            String path = queryDataColumn(context, contentUri, null, null);
                            if (path != null) {
                                return path;
                            }
                        } catch (Exception e) {
                        }
                    }
                    // As a last attempt, the document Uri itself is queried for _data.
                    try {
                        String path = queryDataColumn(context, uri, null, null);
                        if (path != null) {
                            return path;
                        }
                    } catch (Exception e) {
                    }
                    return null;
                } else if (isMediaDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    Uri contentUri = null;
                    // The document type chooses the MediaStore table, and any type other than
                    // image, video or audio falls back to the generic external files table. For
                    // example, "video:17" queries the Video table for _id 17.
                    switch (type.toLowerCase(Locale.ENGLISH)) {
                        case "image":
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "video":
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "audio":
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            break;
                        default:
                            contentUri = MediaStore.Files.getContentUri("external");
                            break;
                    }
                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{
                            split[1]
                    };
                    return queryDataColumn (context, contentUri, selection, selectionArgs);
                }
            }
        }

        // This is reached on Q and later, and also, on older releases, by any Uri the document
        // branches above did not return for.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return copyContentToCache(context, uri);
        }else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // For the photos provider, the last path segment of the Uri is returned as the
                // path.
                if (isGooglePhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }
                return copyToAppCache(context, uri);
            }
            // File
            else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            } else {
                return null;
            }
        }
    }
    /**
     * Returns the text after the last '/' of the Uri path, e.g. "/x/y/c.jpg" gives "c.jpg", and
     * null when there is no '/' or the Uri is null.
     */
    private static String getLastSegmentName(Uri uri) {
        if(uri==null) {
            return null;
        }
        String name = null;
        String urlPath = uri.getPath();
        int pos = urlPath.lastIndexOf('/');
        if(pos!=-1) {
            name = urlPath.substring(pos+1);
        }
        return name;
    }
    // 优先读取 _data 列，否则将文件拷贝至应用的 files 目录
    private static String copyToAppCache(Context context, Uri uri) {
        String orginPath = getDataColumnPath(context, uri);
        if(!TextUtils.isEmpty(orginPath)) {
            return orginPath;
        }
        Context ctx = context.getApplicationContext();
        File filesDir = ctx.getFilesDir();
        File file;
        // The copy is named after the Uri's last segment, so a second Uri ending in the same name
        // overwrites the earlier copy. Without a name, nothing is copied and null is returned.
        String filename = getLastSegmentName(uri);
        if(!TextUtils.isEmpty(filename)) {
            file = new File(filesDir + File.separator + filename);
            copyUriToFile(context, uri, file);
            return file.exists() ? file.getAbsolutePath() : null;
        }
        return null;
    }
    /*
     * 从 uri.getPath() 或 _data 列获取文件真实路径
     */
    private static String getDataColumnPath(Context context, Uri uri) {
        String path = null;
        if(uri == null) {
            return path;
        }
        // A Uri without a scheme is treated like a file Uri, and its path is used as-is. Schemes
        // other than file and content give null.
        final String scheme = uri.getScheme();
        if(scheme == null) {
            path = uri.getPath();
        }
        else if(ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        }
        else if(ContentResolver.SCHEME_CONTENT.equals(scheme)){
            String[] projection = { MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A provider without a _data column gives -1, so path stays null and the
                    // caller falls back to copying.
                    if(index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 将 uri 对应的文件拷贝到外部缓存目录下，返回拷贝后的文件路径
     */
    private static String copyContentToCache(Context context, Uri uri) {
        File file = null;
        // A file Uri is not copied; its own path is returned.
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                InputStream is = null;
                //获取文件的显示名称
                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                try {
                    //创建一个 {外部缓存目录}/{时间戳} 目录
                    is = contentResolver.openInputStream(uri);
                    // A new directory named after the current millisecond time keeps copies with
                    // the same display name from overwriting each other.
                    File customDir = new File(context.getExternalCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis());
                    if (!customDir.exists()) {
                        customDir.mkdir();
                    }
                    //使用系统提供的方法copy文件，在此目录下面创建一个文件为 displayName
                    File target = new File(customDir.getPath(), new File(displayName).getName());
                    FileOutputStream os = new FileOutputStream(target);
                    // When the copy fails, both streams are closed and the exception is rethrown
                    // to the outer catch, which prints it and leaves file null.
                    try {
                        FileUtils.copy(is, os);
                    } catch (IOException e) {
                        try {
                            os.close();
                        } finally {
                            is.close();
                        }
                        throw e;
                    }
                    // file is set in the finally block, so even a failed close after a complete
                    // copy still returns the target's path.
                    try {
                        os.close();
                        is.close();
                    } finally {
                        file = target;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // The result is null when the scheme is neither file nor content, the cursor has no row,
        // or the copy throws.
        return file != null ? file.getAbsolutePath() : null;
    }

}
