/*
 * Keeps one process-wide manager that builds and caches two Room databases: a per-user one named
 * by the user id, and a shared one built once. The open calls return the cached instance when it
 * still fits. Otherwise they build a new one that allows queries on the main thread. Two helpers
 * split long id lists into slices of at most 900 and pass each slice to a caller-supplied query or
 * operation.
 */
package app.database

import android.content.Context
import com.im.bbchat.db.AppDataBase
import com.im.bbchat.db.ShareAppDataBase
import androidx.room.Room

class AppDatabaseManager private constructor() {
    
    companion object {
        /**
         * Makes a write by one thread visible to other threads that read outside the lock.
         */
        @Volatile
        private var instance: AppDatabaseManager? = null
        
        val INSTANCE: AppDatabaseManager
            get() {
                // The outer check skips locking once the instance exists; the inner check stops a
                // thread that waited on the lock from building a second instance.
                if (instance == null) {
                    synchronized(this) {
                        if (instance == null) {
                            instance = AppDatabaseManager()
                        }
                    }
                }
                return instance!!
            }

        @JvmStatic
        fun getInstance(): AppDatabaseManager = INSTANCE
    }
    
    // Readable as properties too, as the Kotlin callers read them; the getters below keep their names.
    var shareDatabase: ShareAppDataBase? = null
        /**
         * The getter is renamed so it does not clash on the JVM with the explicit
         * getShareDatabase() below.
         */
        @JvmName("shareDatabaseValue") get
        private set
    var appDatabase: AppDataBase? = null
        @JvmName("appDatabaseValue") get
        private set
    
    /**
     * 关闭应用数据库
     */
    fun closeAppDatabase() {
        if (appDatabase != null) {
            appDatabase!!.close()
        }
    }
    
    /**
     * 重置应用数据库
     */
    fun resetAppDatabase() {
        // Drops the reference without closing it, so the next openAppDatabase builds a new
        // instance even for the same uid.
        appDatabase = null
    }
    
    /**
     * 获取共享数据库对象
     */
    fun getShareDatabase(): ShareAppDataBase? {
        return shareDatabase
    }
    
    /**
     * 获取用户数据数据库对象
     */
    fun getAppDatabase(): AppDataBase? {
        return appDatabase
    }
    
    /**
     * 打开应用数据库
     * @param context 上下文
     * @param uid 用户ID
     * @return 应用数据数据库对象
     */
    fun openAppDatabase(context: Context, uid: String): AppDataBase {
        val name = "$uid"
        
        // Opening "u1" twice returns the same instance; opening "u2" next builds and caches a new
        // one in its place.
        if (appDatabase != null) {
            val databaseLocal = appDatabase!!.openHelper
            val lastName = databaseLocal?.databaseName
            
            if (lastName == name) {
                return appDatabase!!
            }
        }
        
        appDatabase = Room.databaseBuilder(context, AppDataBase::class.java, name)
            .allowMainThreadQueries()
            .build() as AppDataBase
        return appDatabase!!
    }
    
    /**
     * 在上下文中打开共享数据库
     * @param context 上下文
     * @return 应用共享数据库对象
     */
    fun openShareDatabase(context: Context): ShareAppDataBase {
        if (shareDatabase == null) {
            shareDatabase = Room.databaseBuilder(context, ShareAppDataBase::class.java, "common")
                .allowMainThreadQueries()
                .build() as ShareAppDataBase
        }
        return shareDatabase!!
    }
    
    /**
     * 批量查询数据
     * 当传入的ID列表超过900个时，会自动分批查询
     * 
     * @param ids 要查询的ID列表
     * @param queryBlock 实际的数据库查询操作
     * @return 合并后的查询结果
     */
    fun <T> queryInChunks(
        ids: List<String>,
        queryBlock: (List<String>) -> List<T>
    ): List<T> {
        val chunkSize = 900
        
        // With 2000 ids the block runs on slices of 900, 900 and 200, and the results are appended
        // in that order. With 900 or fewer ids, even none, it runs once on the original list.
        return if (ids.size > chunkSize) {
            val results = mutableListOf<T>()
            ids.chunked(chunkSize).forEach { chunk ->
                results.addAll(queryBlock(chunk.toList()))
            }
            results
        } else {
            queryBlock(ids)
        }
    }
    
    /**
     * 批量执行数据库操作，ID列表超过900个时分批执行
     */
    fun forEachChunk(
        ids: List<String>,
        operation: (List<String>) -> Unit
    ) {
        val chunkSize = 900
        
        // An exception from one slice propagates, and the remaining slices are not run.
        if (ids.size > chunkSize) {
            ids.chunked(chunkSize).forEach { chunk ->
                operation(chunk.toList())
            }
        } else {
            operation(ids)
        }
    }
    
}
