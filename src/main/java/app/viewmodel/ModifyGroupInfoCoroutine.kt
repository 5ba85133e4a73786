/*
 * Applies group-info edits (avatar, alias, introduction, group name) to a chat. It starts one
 * update coroutine per field in parallel and reports a single combined Result2 through the
 * supplied LiveData. Each update is handed to a ChatInfoViewModel nested class along with its
 * pending value and the view model.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.im.bbchat.event.UidsActionEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.result.Result2
import mediaentity.PickedMedia as AvatarItem

// 四项修改并发执行，按顺序取第一个失败结果；全部成功时发送事件
suspend fun modifyGroupInfoCoroutine(results: MutableLiveData<Result2<Any>>, viewmodel: ChatInfoViewModel, avatarPile: List<AvatarItem>?, aliasPile: String?, introducePile: String?, groupNamePile: String?) =
        coroutineScope {
            // Each invoke receives the scope of this async block. An exception from any update
            // cancels the others and propagates out of coroutineScope, so results is never set.
            val dfModifyAvatar = async {
                ChatInfoViewModel.AvatarUpdateCoroutine(avatarPile, viewmodel).invoke(this)
            }
            val dfModifyAlias = async {
                ChatInfoViewModel.AliasUpdateCoroutine(aliasPile, viewmodel).invoke(this)
            }
            val dfModifyIntroduce = async {
                ChatInfoViewModel.IntroduceUpdateCoroutine(introducePile, viewmodel).invoke(this)
            }
            val dfModifyGroupName = async {
                ChatInfoViewModel.GroupNameUpdateCoroutine(groupNamePile, viewmodel).invoke(this)
            }
            // All four are awaited before any check, so this order affects only waiting, not which
            // failure is reported. Avatar is awaited second but checked last.
            val resultAlias = dfModifyAlias.await()
            val resultAvatar = dfModifyAvatar.await()
            val resultIntroduce = dfModifyIntroduce.await()
            val resultGroupName = dfModifyGroupName.await()
            when {
                resultAlias is Result2.Failure -> {
                    results.value = resultAlias
                }
                resultIntroduce is Result2.Failure -> {
                    results.value = resultIntroduce
                }
                resultGroupName is Result2.Failure -> {
                    results.value = resultGroupName
                }
                resultAvatar is Result2.Failure -> {
                    results.value = resultAvatar
                }
                else -> {
                    // This is posted before success is set, and only when no result is a Failure.
                    // Setting value needs the main thread.
                    UidsActionEvent.post(viewmodel.chatInfoLogic.conversationKey.chatId)
                    results.value = Result2.Success(Any())
                }
            }
        }
