package app.common2

import android.provider.ContactsContract.CommonDataKinds.Phone
import app.contact.ContactDbEntity
import com.blankj.utilcode.util.Utils

/**
 * The phone's address book as UserContactsLogic reports it: one entry per stored number, with the
 * contact's display name.
 */
object UserRemarkViewModel2 {
    fun getContactEntities(): List<ContactDbEntity> {
        val contacts = mutableListOf<ContactDbEntity>()
        Utils.getApp().contentResolver
            .query(Phone.CONTENT_URI, arrayOf(Phone.NUMBER, Phone.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    contacts.add(ContactDbEntity(cursor.getString(0) ?: "", cursor.getString(1) ?: ""))
                }
            }
        return contacts
    }
}
