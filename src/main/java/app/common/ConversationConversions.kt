package app.common

import app.contact.ChatInfo
import app.contact.ConversationVo

// The Kotlin callers' form (extensions) of ModelConvertKt's conversions of chats to list rows.

fun ChatInfo.toConversationVo(): ConversationVo = ModelConvertKt.toDomainModel(this)

fun List<ChatInfo>.toConversationVoList(): List<ConversationVo> = ModelConvertKt.toDomainModels(this)
