package logic.search

import app.list.SelectSearchUserRemarkDb
import app.search.globalsearch.UserBbIdSearch
import app.search.globalsearch.UserNameSearch
import app.search.globalsearch.UserRegionSearch

/**
 * The contact searchers of the global search, run in this order: remark, name, bb id, region;
 * a contact found by an earlier one is not reported again by a later one.
 */
object ContactSearchManager {
    fun create(searchType: Int = 0): GlobalSearchGroupChatsLogic = GlobalSearchGroupChatsLogic(
        listOf(
            SelectSearchUserRemarkDb(),
            UserNameSearch(searchType),
            UserBbIdSearch(searchType),
            UserRegionSearch(searchType)
        )
    )
}
