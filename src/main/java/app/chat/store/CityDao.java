package app.chat.store;

import app.entity.UploadConfig;

import java.util.List;

/**
 * Data access for the bb_city table of the shared database (cities by language and parent id).
 * Rows are UploadConfig as CityItem.toEntity fills it: id in token, code in url, lang in mimeType,
 * pid in key, level in status.
 */
public interface CityDao {
  void insertAll(List<UploadConfig> list);

  /** The countries (level 1) in a language: what the country picker lists. */
  List<UploadConfig> findByLang(String lang);

  List<UploadConfig> findByLangAndPid(String lang, String pid);

  List<UploadConfig> findByLangAndPids(String lang, List<String> pids);
}
