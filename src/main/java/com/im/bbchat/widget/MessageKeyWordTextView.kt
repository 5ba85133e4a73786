/*
 * Shows a chat message as a two-line search preview in which the first case-insensitive occurrence
 * of a keyword is coloured, optionally prefixed by a sender name. The keyword and its colour come
 * from XML attributes read in onFinishInflate or from the chainable setters, and setMessageContent
 * must run after them because it clears the view when no keyword is set. setMessageContent
 * estimates how many characters fit in two lines and picks a window of the message around the
 * keyword. Only the keyword piece goes through getShowString to receive the colour span. Every
 * branch sets maxLines to 2 and an ellipsize mode, and any exception falls back to the stored
 * message.
 */
package com.im.bbchat.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import com.blankj.utilcode.util.ColorUtils
import com.im.bbc.R
import styles.AttrStyleables
import java.util.regex.Pattern

class MessageKeyWordTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :BBAppCompatTextView(context, attrs) {

    private val TAG = "MessageKeyWordTextView"

    /**
     * Holds the last message passed to setMessageContent; it is the same object as the caller's
     * text, so spans added to it through getShowString land on the caller's builder too, and it is
     * what the error fallback shows.
     */
    private var mOriginalText:SpannableStringBuilder = SpannableStringBuilder("")
    /**
     * Keyword to highlight; empty means setMessageContent clears the view. setMessageContent
     * overwrites it with the text's own spelling of the match, so that value carries over to later
     * calls.
     */
    private var mSignText = ""
    /**
     * Highlight colour, replaced by styleable index 1 on inflation or by setMessageKeyColor.
     */
    private var mSignTextColor = ColorUtils.getColor(R.color.text_00C6DB)
    /**
     * Optional sender shown before the message; a name longer than 20 characters is cut to 20 plus
     * an ellipsis.
     */
    private var messageUserName:String? = ""
    /**
     * Kept so onFinishInflate can read the styleable values after construction.
     */
    var attrs: AttributeSet? = attrs

    @SuppressLint("ResourceType")
    private fun initializeAttrs(attrs: AttributeSet?) {
        // Index 0 supplies the keyword and index 1 its colour; because this runs in
        // onFinishInflate it overwrites any keyword set earlier, and a missing attribute leaves
        // the keyword empty.
        val t = context.obtainStyledAttributes(attrs, AttrStyleables.SignKeyWordTextView)
        mSignText = t.getString(0) ?: ""
        mSignTextColor = t.getColor(1,mSignTextColor)
        t.recycle()
    }

    private fun measureTextLine(str: CharSequence, width: Int): StaticLayout {
        var textColumn = StaticLayout.Builder.obtain(str, 0, str.length, this.paint, width).build()
        return textColumn
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initializeAttrs(attrs)
    }

    private fun matcherSignText():SpannableStringBuilder{
        if (mOriginalText.isNullOrEmpty()){
            return SpannableStringBuilder("")
        }
        if (mSignText.isNullOrEmpty()){
            return SpannableStringBuilder(mOriginalText)
        }
        var spannableStringBuilder = SpannableStringBuilder(mOriginalText)
        val span = ForegroundColorSpan(ColorUtils.getColor(R.color.text_00C6DB))
        val pattern = Pattern.compile(Pattern.quote(mSignText), Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(mOriginalText)
        while (matcher.find()) {
            spannableStringBuilder.setSpan(span, matcher.start(),matcher.start()+mSignText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            break
        }
        return spannableStringBuilder
    }

    /**
     * 设置消息内容,高亮显示关键字
     */
    fun setMessageContent(text:SpannableStringBuilder?,singleTextWidth:Int, singleCharWidth:Int){
        // singleTextWidth / singleCharWidth gives the characters per line, for example 300 / 15 =
        // 20, so two lines hold 40; a zero singleCharWidth throws inside this try and lands in the
        // fallback below.
        try {
            if (text == null){
                setText("")
                return
            }
            if (TextUtils.isEmpty(text.toString())){
                setText("")
                return
            }
            // Without a keyword nothing is shown at all, not even the plain message.
            if (TextUtils.isEmpty(mSignText)){
                setText("")
                return
            }
            // Stored before any slicing so the catch block can fall back to it.
            mOriginalText = text

            val oneLineCount = singleTextWidth / singleCharWidth
            // Splitting on every case-insensitive occurrence yields one more piece than there are
            // matches, so a size of 2 later means the keyword occurs exactly once.
            val messageNumberArray = text.split(mSignText,ignoreCase = true)
            // Only the first case-insensitive occurrence positions the window and is highlighted;
            // with no match the message is shown uncoloured.
            val startIndex = text.indexOf(string = mSignText, startIndex = 0, ignoreCase = true)
            if (startIndex < 0){
                setText(text)
                return
            }else if (startIndex + mSignText.length > text.length){
                setText(text)
                return
            }
            //匹配的结果,当这种 中文 逗 123abc  这种 逗 号 数据，匹配时，根据拆分到开头或者结尾都是空格
            mSignText = text.subSequence(startIndex,startIndex+mSignText.length).toString().trim().toString()
            if(TextUtils.isEmpty(mSignText)){
                setText("")
                return
            }

            // Example: a 25-character name becomes its first 20 characters plus "...: ", and "Ann"
            // becomes "Ann: "; an empty or null name leaves no prefix.
            var userName = messageUserName
            if (userName.isNullOrEmpty()){
                userName = ""
            } else {
                if (userName.length > 20) {
                    userName = "${userName.subSequence(0,20)}...: "
                }else{
                    userName = "$userName: "
                }
            }

            if (TextUtils.isEmpty(userName)){
                //没有用户名的情况
                val displayMessageCount = oneLineCount*2 //显示两行
                // A keyword at least as long as the budget is shown alone after a leading
                // ellipsis, dropping the rest of the message.
                if (mSignText.length >= displayMessageCount){
                    //判断如果搜索的字符串长度超过2行,按照搜索关键字显示,中间加上省略符号
                    val ss = SpannableStringBuilder("...").append(getShowString(SpannableStringBuilder(mSignText)))
                    ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                    maxLines = 2
                    setText(ss) //保持显示2行
                    return
                }else if (mOriginalText.length <= displayMessageCount){
                    //原始文本长度低于2行字符数量,直接搜索关键字,去掉省略符号
                    if (mSignText == mOriginalText.toString()){
                        // getShowString marks the span on the caller's own builder here, colouring
                        // the whole message.
                        val s = mOriginalText
                        ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                        maxLines = 2
                        setText(getShowString(s))
                        return
                    }
                    // Rebuilding from prefix, separately coloured keyword and suffix keeps the
                    // colour on the first occurrence only, even if later ones exist.
                    val firstNumber = text.subSequence(0,startIndex)
                    val lastNumber = text.subSequence(startIndex+mSignText.length,text.length)
                    val ss = SpannableStringBuilder(firstNumber).append(getShowString(SpannableStringBuilder(mSignText))).append(lastNumber)
                    ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                    maxLines = 2
                    setText(ss)
                    return
                }else{
                    // Reached when the message exceeds the budget; the two checks below handle a
                    // single occurrence at the very start or very end.
                    if (messageNumberArray.size <= 2){
                        if (messageNumberArray[0].isNullOrEmpty()){
                            //说明搜索的字符串在字符串开头位置,直接高亮显示
                            val s = mOriginalText
                            ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                            maxLines = 2
                            // Ellipsize END with two lines trims the long tail, so no slicing is
                            // needed.
                            setText(getShowString(s))
                            return
                        }else if (messageNumberArray[messageNumberArray.size-1].isNullOrEmpty()){
                            //说明搜索的字符串在字符串结尾位置,直接显示尾部部分字符串,前面加上省略符号,需要高亮显示
                            val scoreStartIndex = mOriginalText.length - displayMessageCount + 1
                            // The tail keeps budget minus one characters: with length 100 and
                            // budget 40 it spans indices 61 to 99, and since the keyword is
                            // shorter than the budget it lies fully inside.
                            val scoreEndIndex = mOriginalText.length
                            val ss = SpannableStringBuilder("...").append(mOriginalText.subSequence(scoreStartIndex,scoreEndIndex))
                            ellipsize = TextUtils.TruncateAt.START//省略显示在头部
                            maxLines = 2

                            setText(getShowString(ss))
                            return
                        }
                    }

                    //中间时,设置关键字左右两端各一半,然后判断头尾位置
                    val displayKeyWordLRCount = (displayMessageCount - mSignText.length)/2
                    // Half the spare budget goes on each side of the keyword: budget 40 and a
                    // 4-character keyword give 18, so a keyword at index 50 starts the window at
                    // 32.
                    val firstNumberIndex = startIndex - displayKeyWordLRCount
                    // A keyword within the first 18 characters keeps the message from its start
                    // and lets ellipsize cut the end.
                    if (firstNumberIndex <= 0){
                        //说明前面截取到开头了,直接开始截取后面部分,最后部分加上省略符
                        val sSStart = 0
                        val sSEnd = startIndex
                        val firstNumber = text.subSequence(sSStart,sSEnd)
                        val lastNumber = text.subSequence(sSEnd+mSignText.length,text.length)
                        val ss = SpannableStringBuilder(firstNumber).append(getShowString(SpannableStringBuilder(mSignText))).append(lastNumber)
                        ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                        maxLines = 2
                        setText(ss)
                        return
                    }else{
                        var ss:CharSequence
                        // When fewer than 18 characters follow the keyword start, the window is
                        // pinned to the end instead: length 100 with the keyword at 90 starts at
                        // 99 - 36 = 63, clamped to 0 for short texts.
                        val sSStartIndex = if (mOriginalText.length - startIndex >= displayKeyWordLRCount){
                            firstNumberIndex
                        }else{
                            val moveEndNumber = mOriginalText.lastIndex - (displayKeyWordLRCount *2)
                            if (moveEndNumber < 0){
                                0 //开始显示
                            }else {
                                moveEndNumber
                            }
                        }
                        // A window starting after index 0 is marked with a leading ellipsis; the
                        // suffix is always the full remainder, left to ellipsize END.
                        val firstNumberStr = if (sSStartIndex == 0){
                            mOriginalText.subSequence(sSStartIndex,startIndex)
                        }else{
                            SpannableStringBuilder("...").append(mOriginalText.subSequence(sSStartIndex,startIndex))
                        }
                        val lastNumberStr = mOriginalText.subSequence(startIndex+mSignText.length,mOriginalText.length)
                        ss = SpannableStringBuilder(firstNumberStr).append(getShowString(SpannableStringBuilder(mSignText))).append(lastNumberStr)
                        ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                        maxLines = 2
                        setText(ss)
                        return
                    }
                }
            }else {
                //有用户名,分别减去用户名 重新计算一遍,也就是整个的长度减去 用户名
                val displayMessageCount = oneLineCount*2 - userName.length
                // The name uses up part of the two-line budget: 40 minus "Ann: " leaves 35; a long
                // name can drive it to zero or below, so every keyword then takes this
                // keyword-only branch.
                if (mSignText.length >= displayMessageCount){
                    //判断如果搜索的字符串长度超过2行,按照搜索关键字显示,中间加上省略符号
                    val ss = SpannableStringBuilder("$userName...").append(getShowString(SpannableStringBuilder(mSignText)))
                    ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                    maxLines = 2
                    setText(ss) //保持显示2行
                    return
                }else if (mOriginalText.length <= displayMessageCount){
                    //原始文本长度低于2行字符数量,直接搜索关键字,去掉省略符号
                    if (mSignText == mOriginalText.toString()){
                        val s = mOriginalText
                        ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                        maxLines = 2
                        setText(getShowString(s))
                        return
                    }
                    val firstNumber = text.subSequence(0,startIndex)
                    val lastNumber = text.subSequence(startIndex+mSignText.length,text.length)
                    val ss = SpannableStringBuilder(firstNumber).append(getShowString(SpannableStringBuilder(mSignText))).append(lastNumber)
                    ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                    maxLines = 2
                    setText(ss)
                    return
                }else{
                    // Same selection as the branch without a name, with the name prepended to each
                    // result; ellipsize and maxLines apply to the whole string including the name.
                    if (messageNumberArray.size <= 2){
                        if (messageNumberArray[0].isNullOrEmpty()){
                            //说明搜索的字符串在字符串开头位置,直接高亮显示
                            val s = SpannableStringBuilder(userName).append(getShowString(mOriginalText))
                            ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                            maxLines = 2
                            setText(s)
                            return
                        }else if (messageNumberArray[messageNumberArray.size-1].isNullOrEmpty()){
                            //说明搜索的字符串在字符串结尾位置,直接显示尾部部分字符串,前面加上省略符号,需要高亮显示
                            val scoreStartIndex = mOriginalText.length - displayMessageCount + 1
                            val scoreEndIndex = mOriginalText.length
                            // The leading ellipsis is part of the builder given to getShowString,
                            // which still finds the keyword because it is the only occurrence and
                            // sits inside the tail.
                            val ss = SpannableStringBuilder(userName).append(getShowString(SpannableStringBuilder("...").append(mOriginalText.subSequence(scoreStartIndex,scoreEndIndex))))
                            ellipsize = TextUtils.TruncateAt.START//省略显示在头部
                            maxLines = 2

                            setText(ss)
                            return
                        }
                    }

                    //中间时,设置关键字左右两端各一半,然后判断头尾位置
                    val displayKeyWordLRCount = (displayMessageCount - mSignText.length)/2
                    // The window arithmetic below matches the branch without a name, using the
                    // reduced budget.
                    val firstNumberIndex = startIndex - displayKeyWordLRCount
                    if (firstNumberIndex <= 0){
                        //说明前面截取到开头了,直接开始截取后面部分,最后部分加上省略符
                        val sSStart = 0
                        val sSEnd = startIndex
                        val firstNumber = text.subSequence(sSStart,sSEnd)
                        val lastNumber = text.subSequence(sSEnd+mSignText.length,text.length)
                        val ss = SpannableStringBuilder(userName).append(firstNumber).append(getShowString(SpannableStringBuilder(mSignText))).append(lastNumber)
                        ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                        maxLines = 2
                        setText(ss)
                        return
                    }else{
                        var ss:CharSequence
                        //判断如果后面剩余字符串长度不够,那么以后面位置往前移动
                        val sSStartIndex = if (mOriginalText.length - startIndex >= displayKeyWordLRCount){
                            firstNumberIndex
                        }else{
                            val moveEndNumber = mOriginalText.lastIndex - (displayKeyWordLRCount * 2)
                            if (moveEndNumber < 0){
                                0 //开始显示
                            }else {
                                moveEndNumber
                            }
                        }

                        val firstNumberStr = if (sSStartIndex == 0){
                            mOriginalText.subSequence(sSStartIndex,startIndex)
                        }else{
                            SpannableStringBuilder("...").append(mOriginalText.subSequence(sSStartIndex,startIndex))
                        }
                        val lastNumberStr = mOriginalText.subSequence(startIndex+mSignText.length,mOriginalText.length)
                        ss = SpannableStringBuilder(userName).append(firstNumberStr).append(getShowString(SpannableStringBuilder(mSignText))).append(lastNumberStr)
                        ellipsize = TextUtils.TruncateAt.END//省略显示在尾部
                        maxLines = 2
                        setText(ss)
                        return
                    }
                }
            }
        }catch (e:Exception){
            // Reached on any failure, such as a zero character width or an out-of-range slice: the
            // stored message is shown limited to two lines, carrying only spans already on it.
            e.printStackTrace()
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 2
            setText(mOriginalText) //保持显示2行
            return
        }
    }

    private var changeIndex = 0

    /**
     * Highlights only the first case-insensitive match of mSignText in builder and mutates builder
     * in place. Only the matched keyword is coloured.
     */
    private fun getShowString(builder:SpannableStringBuilder):SpannableStringBuilder {
        try {
            val sSpan = ForegroundColorSpan(mSignTextColor)
            // Pattern.quote makes regex characters in the keyword match literally; the span length
            // is taken from the keyword, not from the match.
            val sPattern = Pattern.compile(Pattern.quote(mSignText), Pattern.CASE_INSENSITIVE)
            val sMatcher = sPattern.matcher(builder)
            while (sMatcher.find()) {
                val max = builder.length
                val min = 0
                builder.setSpan(sSpan,sMatcher.start(), sMatcher.start()+mSignText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                break
            }
        }catch (e:Exception){
        }
        // Any failure inside the try leaves the builder as it was and is not reported.
        return builder
    }

    /**
     * Trims the keyword and returns this for chaining; call before setMessageContent.
     */
    fun setMessageKey(signText:String):MessageKeyWordTextView{
        mSignText = signText.trim().toString()
        return this
    }

    /**
     * Colour used by getShowString in later setMessageContent calls.
     */
    fun setMessageKeyColor(color:Int):MessageKeyWordTextView{
        mSignTextColor = color
        return this
    }

    /**
     * Name prefixed in later setMessageContent calls; null or empty means no prefix.
     */
    fun setMessageUserName(name:String?=""):MessageKeyWordTextView{
        messageUserName = name
        return this
    }
}
