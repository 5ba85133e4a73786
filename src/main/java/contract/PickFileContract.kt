package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the system file picker for any openable file (written from the chat screens, which send
 * the picked file's `intent.data`). The result is the returned intent, or null when the picker was
 * cancelled. The callers always launch it with `true`; the flag chooses nothing here.
 */
class PickFileContract : ActivityResultContract<Boolean, Intent?>() {
  override fun createIntent(context: Context, input: Boolean): Intent =
    Intent(Intent.ACTION_GET_CONTENT)
      .setType("*/*")
      .addCategory(Intent.CATEGORY_OPENABLE)

  override fun parseResult(resultCode: Int, intent: Intent?): Intent? =
    if (resultCode == Activity.RESULT_OK) intent else null
}
