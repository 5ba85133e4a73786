package gn

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The media preview's operation list (IMDialogMediaOperate): items of any registered type. */
class OperateAdapter : MessageAdapter<Any, BaseViewHolder>()
