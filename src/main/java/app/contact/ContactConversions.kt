package app.contact

// The Kotlin callers' form (extensions) of ContactMapperKt's and ContactIndexKt's conversions.

fun List<UserProfile>.toContactsVoList(): List<ContactsVo> = ContactMapperKt.toContactsVoList(this)

fun GroupMemberInfo.buildIndexItem(): GroupMemberVo = ContactIndexKt.buildIndexItem(this)
