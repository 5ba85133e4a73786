package animator

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * The message lists' item animator (written from its callers): rows animate in only after
 * [prepareInsertAnimation] and out only after [prepareRemoveAnimation]; [resetAnimation] turns both
 * off again, so other list updates redraw in place.
 */
class ChatItemAnimator : DefaultItemAnimator() {

  private var animateInsert = false
  private var animateRemove = false

  fun prepareInsertAnimation() {
    animateInsert = true
    animateRemove = false
  }

  fun prepareRemoveAnimation() {
    animateRemove = true
    animateInsert = false
  }

  fun resetAnimation() {
    animateInsert = false
    animateRemove = false
  }

  override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
    if (animateInsert) return super.animateAdd(holder)
    dispatchAddFinished(holder)
    return false
  }

  override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
    if (animateRemove) return super.animateRemove(holder)
    dispatchRemoveFinished(holder)
    return false
  }
}
