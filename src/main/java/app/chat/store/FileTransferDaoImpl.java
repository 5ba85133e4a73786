/*
 * Reads and writes file transfer rows with hand-built SQL. Writes go through write, which binds
 * arguments with bindAll and runs one statement in its own transaction. Reads go through read,
 * whose cursor infos, messages, paths and time turn into ConversationInfo, ChatMessageEntity, path
 * strings or a single time and then close. List filters are built as an IN clause by in and args,
 * which must get the same list so the placeholder count matches the argument count. Most filters
 * test progress / 100 to pick a state band, using integer division: 650 / 100 is 6.
 */
package app.chat.store;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.conversation.ChatMessageEntity;
import app.entity.ConversationInfo;
import chat.state.UiState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user database's file transfers (bb_file_transfer), keyed by local path. A row's progress
 * holds the transfer state: 0-99 running, 100 done, 404 failed, 600 and up finished (progress / 100
 * == 6), 800 and up in error (progress / 100 == 8). ConversationInfo carries a row as
 * content = localPath, state = progress, type = fileStatus, title = bucketId, top = height,
 * unread = width, muted = quality, updateTime = time, visible = type, sort = permissionType,
 * pinned = retryCount; ChatMessageEntity as the IM side's file transfers read it.
 */
public final class FileTransferDaoImpl implements ChatRecordDao {
    private final RoomDatabase database;

    /**
     * Built once and reused by insertApply; its SQL and binding map a ConversationInfo onto the
     * eleven columns.
     */
    private final EntityInsertionAdapter<ConversationInfo> insertionAdapter;

    public FileTransferDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ConversationInfo>(database) {
            @Override
            protected String createQuery() {
                // OR IGNORE keeps the row already stored for the same local path.
                return "INSERT OR IGNORE INTO `bb_file_transfer` (`localPath`,`progress`,`fileStatus`,`bucketId`,`width`,`height`,`quality`,`time`,`type`,`permissionType`,`retryCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, ConversationInfo value) {
                statement.bindString(1, value.getContent());
                // Position 2 is progress, the state band value; positions 5 and 6 take unread as
                // width and top as height, the same pairing toInfo reads back.
                statement.bindLong(2, value.getState());
                statement.bindLong(3, value.getType());
                statement.bindString(4, value.getTitle());
                bindNullable(statement, 5, value.getUnread());
                bindNullable(statement, 6, value.getTop());
                bindNullable(statement, 7, value.getMuted());
                statement.bindLong(8, value.getUpdateTime());
                statement.bindLong(9, value.getVisible());
                statement.bindLong(10, value.getSort());
                bindNullable(statement, 11, value.getPinned());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Width, height, quality and retry count may be null and are written as SQL NULL rather than
     * 0.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, Integer value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    /**
     * Binds each argument at its 1-based position: null as NULL, String as text, and anything else
     * cast to Number and bound as long, so another type throws ClassCastException.
     */
    private static void bindAll(SupportSQLiteStatement statement, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                statement.bindNull(i + 1);
            } else if (arg instanceof String) {
                statement.bindString(i + 1, (String) arg);
            } else {
                statement.bindLong(i + 1, ((Number) arg).longValue());
            }
        }
    }

    /** "prefix (?,?,...)" with one placeholder per item, and the items as arguments after the leading ones. */
    private static String in(String prefix, List<?> items) {
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append(prefix).append(" (");
        // A null list still gets one placeholder, which args fills with NULL; since x IN (NULL) is
        // never true, such a query matches no row and such a delete removes none.
        StringUtil.appendPlaceholders(sb, items == null ? 1 : items.size());
        sb.append(")");
        return sb.toString();
    }

    /**
     * Leading values go before the items; no caller here passes any, so the arguments are just the
     * list, or a single null for a null list.
     */
    private static Object[] args(List<?> items, Object... leading) {
        List<Object> all = new ArrayList<>();
        Collections.addAll(all, leading);
        if (items == null) {
            all.add(null);
        } else {
            all.addAll(items);
        }
        return all.toArray();
    }

    private void write(String sql, Object... args) {
        // Refuses to run inside a suspending Room transaction; the statement then runs in a
        // transaction of its own, so a thrown update rolls back.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        bindAll(statement, args);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private Cursor read(String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        // The query is sized to the argument count; binding follows the same null, String and
        // Number rules as bindAll.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                query.bindNull(i + 1);
            } else if (arg instanceof String) {
                query.bindString(i + 1, (String) arg);
            } else {
                query.bindLong(i + 1, ((Number) arg).longValue());
            }
        }
        try {
            // The caller owns the returned cursor and must close it; every helper below does so
            // with try-with-resources.
            return DBUtil.query(database, query, false, null);
        } finally {
            query.release();
        }
    }

    /**
     * Null-preserving read for the columns the insertion adapter may bind as NULL.
     */
    private static Integer nullableInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static ConversationInfo toInfo(Cursor c) {
        ConversationInfo info = new ConversationInfo();
        info.setContent(c.getString(c.getColumnIndexOrThrow("localPath")));
        info.setState(c.getInt(c.getColumnIndexOrThrow("progress")));
        info.setType(c.getInt(c.getColumnIndexOrThrow("fileStatus")));
        info.setTitle(c.getString(c.getColumnIndexOrThrow("bucketId")));
        info.setUnread(nullableInt(c, "width"));
        info.setTop(nullableInt(c, "height"));
        info.setMuted(nullableInt(c, "quality"));
        info.setUpdateTime(c.getLong(c.getColumnIndexOrThrow("time")));
        info.setVisible(c.getInt(c.getColumnIndexOrThrow("type")));
        info.setSort(c.getInt(c.getColumnIndexOrThrow("permissionType")));
        info.setPinned(nullableInt(c, "retryCount"));
        return info;
    }

    /**
     * Maps the row for message callers: content is localPath, status progress, type fileStatus,
     * extra bucketId, localId width, readStatus height, sendState quality, createTime time,
     * visible type, direction permissionType and flag retryCount.
     */
    private static ChatMessageEntity toMessage(Cursor c) {
        ChatMessageEntity item = new ChatMessageEntity();
        item.setContent(c.getString(c.getColumnIndexOrThrow("localPath")));
        item.setStatus(c.getInt(c.getColumnIndexOrThrow("progress")));
        item.setType(c.getInt(c.getColumnIndexOrThrow("fileStatus")));
        item.setExtra(c.getString(c.getColumnIndexOrThrow("bucketId")));
        item.setLocalId(nullableInt(c, "width"));
        item.setReadStatus(nullableInt(c, "height"));
        item.setSendState(nullableInt(c, "quality"));
        item.setCreateTime(c.getLong(c.getColumnIndexOrThrow("time")));
        item.setVisible(c.getInt(c.getColumnIndexOrThrow("type")));
        item.setDirection(c.getInt(c.getColumnIndexOrThrow("permissionType")));
        item.setFlag(nullableInt(c, "retryCount"));
        return item;
    }

    private List<ConversationInfo> infos(String sql, Object... args) {
        try (Cursor c = read(sql, args)) {
            List<ConversationInfo> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) result.add(toInfo(c));
            return result;
        }
    }

    private List<ChatMessageEntity> messages(String sql, Object... args) {
        try (Cursor c = read(sql, args)) {
            List<ChatMessageEntity> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) result.add(toMessage(c));
            return result;
        }
    }

    /**
     * Reads only column 0, so each SQL passed here must select localPath alone.
     */
    private List<String> paths(String sql, Object... args) {
        try (Cursor c = read(sql, args)) {
            List<String> result = new ArrayList<>(c.getCount());
            while (c.moveToNext()) result.add(c.isNull(0) ? null : c.getString(0));
            return result;
        }
    }

    private Long time(String sql) {
        try (Cursor c = read(sql)) {
            // Null when the table is empty or the chosen time is NULL.
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : null;
        }
    }

    @Override
    public void deleteByIds(List<String> list) {
        write(in("delete from bb_file_transfer Where localPath in", list), args(list));
    }

    /** Writes each item's progress (count) and retry count (badge) to the row of its path (title). */
    @Override
    public void insertAll(List<UiState> list) {
        // All updates share one transaction, so a failing item undoes the whole list.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            for (UiState state : list) {
                // Only updates: a path with no row changes nothing, and localPath is set to the
                // same title it is matched by, so the key stays.
                SupportSQLiteStatement statement = database.compileStatement("UPDATE OR ABORT `bb_file_transfer` SET `localPath` = ?,`progress` = ?,`retryCount` = ? WHERE `localPath` = ?");
                bindAll(statement, new Object[]{state.getTitle(), state.getCount(), state.getBadge(), state.getTitle()});
                statement.executeUpdateDelete();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        // Integer division picks bands: progress 0-99 gives 0 and 600-699 gives 6, so running and
        // finished rows go, while 100 (band 1), 404 (band 4) and 800 and up stay.
        write("delete from bb_file_transfer where (progress / 100) == 0 or (progress / 100) == 6");
    }

    @Override
    public List<ChatMessageEntity> queryPage(int type, int limit) {
        // Finished rows (600-699) of one type, newest time first, at most limit rows.
        return messages("SELECT * from bb_file_transfer where type == ? and (progress / 100) == 6 order by time desc limit ?", type, limit);
    }

    @Override
    public List<ConversationInfo> findByIdList(List<String> list) {
        // Running rows (0-99) of type 2 whose permissionType is not 1, among the given paths.
        return infos(in("SELECT * from bb_file_transfer where progress >= 0 and progress < 100 and permissionType != 1 and type == 2 and localPath in", list), args(list));
    }

    @Override
    public void updateStatus(String path, int permissionType) {
        // Sets permissionType, not progress; a path with no row changes nothing.
        write("update bb_file_transfer set permissionType = ? Where localPath = ?", permissionType, path);
    }

    @Override
    public List<ConversationInfo> findRecent(int limit) {
        return infos("SELECT * from bb_file_transfer where (progress / 100) == 6 ORDER BY time DESC limit ?", limit);
    }

    @Override
    public ConversationInfo findById(String path) {
        List<ConversationInfo> rows = infos("SELECT * from bb_file_transfer where localPath == ?", path);
        // Null when the path has no row; the table is keyed by localPath, so at most one row comes
        // back.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public Long getMaxApplyTime() {
        // Ascending order with limit 1 returns the smallest time stored, or null.
        return time("SELECT time from bb_file_transfer order by time asc limit 1");
    }

    @Override
    public List<ConversationInfo> findAll() {
        // Every running row (progress 0-99), with no type or path filter.
        return infos("SELECT * from bb_file_transfer where progress >= 0 and progress < 100");
    }

    @Override
    public void updateStatusAndTime(String path, int progress, long time) {
        // Sets progress unconditionally, unlike setReadFlag, and stamps the time in the same
        // statement.
        write("update bb_file_transfer set progress = ?, time = ? Where localPath = ?", progress, time, path);
    }

    @Override
    public void updateTime(String path, long time) {
        write("update bb_file_transfer set time = ? Where localPath == ?", time, path);
    }

    @Override
    public List<String> findExistingIds(List<String> list) {
        // Of the given paths, those whose row is finished (progress 600-699); paths without a row
        // are simply absent from the result.
        return paths(in("SELECT localPath from bb_file_transfer where (progress / 100) == 6 and localPath in", list), args(list));
    }

    @Override
    public List<ChatMessageEntity> findMessagesByIds(List<Integer> list) {
        // Matches bands rather than exact progress: [6, 8] returns every finished row and every
        // row in error.
        return messages(in("SELECT * from bb_file_transfer where (progress / 100) in", list), args(list));
    }

    @Override
    public List<ConversationInfo> findByStatusAndIds(int type, List<String> list) {
        // The type placeholder follows the IN list in the SQL, so type is appended after the path
        // arguments: paths [p, q] and type 2 bind as [p, q, 2].
        Object[] all = args(list);
        Object[] withType = new Object[all.length + 1];
        System.arraycopy(all, 0, withType, 0, all.length);
        withType[all.length] = type;
        return infos(in("SELECT * from bb_file_transfer where localPath in", list) + " and type == ? order by time asc", withType);
    }

    @Override
    public List<String> findMissingIds(List<String> list) {
        // Of the given paths, those in error (progress 800-899).
        return paths(in("SELECT localPath from bb_file_transfer where (progress / 100) == 8 and localPath in", list), args(list));
    }

    @Override
    public void updateStatusOf(int retryCount, String path) {
        write("update bb_file_transfer set retryCount = ? where localPath = ?", retryCount, path);
    }

    @Override
    public void setReadFlag(String path, int progress) {
        // Progress only rises: with 40 stored, 30 leaves the row as is and 60 writes 60; progress
        // is bound twice, once to set and once to compare.
        write("update bb_file_transfer set progress = ? Where localPath = ? and ? > progress", progress, path, progress);
    }

    @Override
    public List<String> findIdsIn(List<String> list) {
        // Only paths whose progress is exactly 100.
        return paths(in("SELECT localPath from bb_file_transfer where progress == 100 and localPath in", list), args(list));
    }

    @Override
    public List<ConversationInfo> findByIdsList(List<String> list) {
        return infos(in("SELECT * from bb_file_transfer where localPath in", list), args(list));
    }

    @Override
    public Long getLatestApplyTime() {
        // The largest time stored, or null for an empty table.
        return time("SELECT time from bb_file_transfer order by time desc limit 1");
    }

    @Override
    public long insertApply(ConversationInfo entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // OR IGNORE means a path already stored keeps its row, and the call then returns -1
            // instead of a new row id.
            long id = insertionAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void setStatusById(String path, int progress) {
        // Overwrites progress with no comparison, so it can also move a transfer back, for example
        // from 100 to 50.
        write("update bb_file_transfer set progress = ? Where localPath = ?", progress, path);
    }
}
