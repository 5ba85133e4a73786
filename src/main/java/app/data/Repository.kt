package app.data

/**
 * The place source of the location picker (LocationViewModel.repository). Its callers only check
 * that one is there before taking clicks; nothing sets one yet.
 */
class Repository
