package app.list

/** One source of search results: the items whose stored rows match the keyword. */
interface ListFetcher<T> {
    suspend fun fetchList(keyword: String?): List<T>
}
