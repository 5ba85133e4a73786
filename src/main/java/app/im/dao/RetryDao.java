/*
 * Declares batch storage of retry request entities, deletion by a list of ids, and a listing of
 * all stored entries.
 */
package app.im.dao;

import app.conversation.ApiRetryEntity;

import java.util.List;

public interface RetryDao {
    void insert(List<ApiRetryEntity> requests);

    void delete(List<String> ids);

    List<ApiRetryEntity> query();
}
