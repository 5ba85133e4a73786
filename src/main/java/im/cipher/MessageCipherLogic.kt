/*
 * Encrypts outgoing chat message content and decrypts incoming message items with a
 * per-conversation AES key, which is cached on the IM context under the key "chatId_keyNumber".
 * encryptMessage looks up the conversation cipher by chat id and gets the message key from
 * MessageEncryptor.encryptSelfKey. It then packs the version, key number, checksum, IV and
 * ciphertext into one Base64 string. decryptMessageInfo splits that layout, finds the key by its
 * embedded number, and keeps the plaintext only when its MD5 matches the stored checksum.
 */
package im.cipher

import android.util.Log
import app.chat.res.IMSdk
import app.network.ApiException
import app.result.Result2
import app.message.MessageCode
import com.im.sdk.api.MessageInfoItem
import com.im.sdk.db.model.IMMessageEntity
import crypto.codec.Base64Codec
import hashing.Md5Util
import im.message.ConversationCipherManager
import security.crypto.AesUtil
import security.crypto.MessageEncryptor
import java.nio.ByteBuffer
import java.nio.ByteOrder

class MessageCipherLogic {

    private val logTag = "IMCipherLogic"

    /**
     * 消息解密
     */
    suspend fun decryptMessageInfo(
        data:MutableList<MessageInfoItem>,
        imContext: IMSdk.ImContext,
        messageEncryptor: MessageEncryptor?
    ):Result2<MutableList<MessageInfoItem>>{
        // An empty list comes back unchanged as success. Items that fail at a later per-item step
        // are skipped with continue and keep their original content, so the result can mix
        // decrypted and still-encoded items.
        if(data.isNullOrEmpty()) return Result2.Success(data)
        try {
            for (item in data){
                val type = item.type
                if(isEncryptedType(type)){
                    val src = item.content
                    if(src.isNullOrEmpty()) continue
                    val encryptedMsgBytes = Base64Codec.decode(src)
                    // Payloads shorter than the 35-byte header (1 version, 2 key number, 16
                    // checksum and 16 IV bytes) cannot be split, so they are left as they are.
                    if(encryptedMsgBytes.size < 35) continue

                    // 提取
                    val versionByte = encryptedMsgBytes.copyOfRange(0, 1)
                    versionByte.getOrNull(0)
                    val keyNumBytes = encryptedMsgBytes.copyOfRange(1, 3)
                    val msgSignBytes = encryptedMsgBytes.copyOfRange(3, 19)
                    val ivBytes = encryptedMsgBytes.copyOfRange(19, 35)
                    val encMsgBytes = encryptedMsgBytes.copyOfRange(35, encryptedMsgBytes.size)

                    var msgKey = ""

                    // The key number is read little-endian, so bytes 0x05 0x00 give 5 and the
                    // cache key for chat "chatA" becomes "chatA_5". This must match how
                    // shortToBytes writes the number in encryptMessage.
                    val cKeyNum = bytesToShort(keyNumBytes)
                    val cacheMsgKey = imContext.getMsgKey(item.chatId + "_" + cKeyNum)
                    if(!cacheMsgKey.isNullOrEmpty()){
                        // 有缓存消息Key
                        Log.w(logTag,"decryptMessageInfo: 有缓存 ============================ 获取msgKey")
                        msgKey = cacheMsgKey
                    }else{
                        // 没有缓存消息Key
                        val conversationCipher = ConversationCipherManager.getInstance()
                            .getConversationCipherOrRemoteByKeyNum(item.chatId ?: "",cKeyNum,imContext)
                        // Without a cipher for this key number, or without an encryptor, no key
                        // can be derived, so the item stays undecrypted.
                        if(conversationCipher == null) continue
                        if(messageEncryptor == null) continue
                        msgKey = messageEncryptor.encryptSelfKey(
                            conversationCipher.key
                        )
                        if(msgKey.isEmpty()) continue
                        Log.w(logTag,"decryptMessageInfo: 没缓存 ===================================== 设置msgKey")
                        // Caching the key lets later items with the same chat and key number skip
                        // the cipher lookup.
                        imContext.putMsgKey(item.chatId + "_" + cKeyNum,msgKey)
                    }

                    // 解密
                    val msg = try {
                        AesUtil.INSTANCE.decryptAes(encMsgBytes, ivBytes, msgKey)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A decryption error skips only this item, and the loop goes on.
                        continue
                    }
                    // 校验
                    val msgSign = String(msgSignBytes)
                    val md5Msg = Md5Util.md5(msg)
                    // If the checksum does not match, the content is left as it was.
                    if(md5Msg == msgSign){
                        item.content = msg
                    }
                }
            }
            return Result2.Success(data)
        }catch (e:Exception){
            e.printStackTrace()
            // Any other exception, such as one from the remote cipher lookup, fails the whole
            // batch, even though earlier items may already have been changed in place.
            return Result2.Failure(ApiException.networkExceptionTypes)
        }
    }

    suspend fun encryptMessage(
        data:IMMessageEntity,
        messageEncryptor: MessageEncryptor?,
        imSdk: IMSdk
    ):Result2<IMMessageEntity>{

        // This throws if the SDK has no context yet.
        val imContext = imSdk.imContext!!
        val aChatId = data.aChatId

        val conversationCipher = ConversationCipherManager.getInstance()
            .getConversationCipherOrRemoteByChatId(aChatId,imSdk,messageEncryptor)

        if (conversationCipher == null) return Result2.Failure(ApiException.networkExceptionTypes)

        var msgKey = ""

        // The cipher's type is used as the key number, so this cache entry is shared with
        // decryptMessageInfo for the same chat id and number.
        val cacheMsgKey = imContext.getMsgKey(data.chatId + "_" + conversationCipher.type)
        if(!cacheMsgKey.isNullOrEmpty()){
            // 有缓存消息Key
            Log.w(logTag,"encryptMessage: 有缓存 ============================ 获取msgKey")
            msgKey = cacheMsgKey
        }else if(messageEncryptor != null){
            msgKey = messageEncryptor.encryptSelfKey(
                conversationCipher.key
            )
            if (msgKey.isEmpty())
                return Result2.Failure(ApiException.networkExceptionTypes)
            Log.w(logTag,"encryptMessage: 没缓存 ===================================== 设置msgKey")
            imContext.putMsgKey(data.chatId + "_" + conversationCipher.type,msgKey)
        }else{
            // With no cached key and no encryptor there is no way to get a key.
            return Result2.Failure(ApiException.networkExceptionTypes)
        }


        // 加密
        val iv = AesUtil.INSTANCE.generateRandomString()
        // Null content is encrypted as an empty string.
        val encMsg = AesUtil.INSTANCE.encryptAes(data.content ?: "", iv, msgKey)
        val md5Msg = Md5Util.md5(data.content)

        // 格式：[版本][密钥编号][校验码][IV][密文]
        val byteBlock = byteToBytes(version) +
            shortToBytes(conversationCipher.type) +
            md5Msg.toByteArray() +
            iv.toByteArray()
        // The IV is taken from the string's bytes and sent in clear, and decryptMessageInfo reads
        // bytes 19 to 35 as the IV.
        val encryptedData = byteBlock + encMsg

        // The entity is changed in place and returned, so the caller's object now holds the Base64
        // payload.
        data.content = Base64Codec.encodeBytes(encryptedData)
        return Result2.Success(data)
    }


    /** A confidential message (type flag 1, as the sender marks the ones it encrypts); a burning one (flag 2) is plain. */
    fun isEncryptedType(type: Int?):Boolean{
        // A null type is checked as if it were 1.
        val newType = type ?: 1
        return MessageCode.instance.hasFlag1(newType)
    }


    // Converts a Byte to a ByteArray using LITTLE_ENDIAN
    private fun byteToBytes(b: Byte): ByteArray {
        // A single byte has no byte order, so the result is just [b].
        val buffer = ByteBuffer.allocate(1).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(b)
        return buffer.array()
    }

    // Converts a Short to a ByteArray using LITTLE_ENDIAN
    private fun shortToBytes(value: Short): ByteArray {
        // For 0x0102 this yields [0x02, 0x01].
        val buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
        buffer.putShort(value)
        return buffer.array()
    }


    // 将字节数组转换为 Short
    private fun bytesToShort(bytes: ByteArray): Short {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).short
    }

    /**
     * This is written as the first byte of every payload that encryptMessage builds.
     */
    private var version:Byte = 0x01


    companion object {
        /**
         * Volatile makes the instance that is written inside the lock visible to threads that pass
         * the first, unlocked null check.
         */
        @Volatile
        private var instance: MessageCipherLogic? = null

        // DCL
        fun getInstance(): MessageCipherLogic {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = MessageCipherLogic()
                    }
                }
            }
            return instance!!
        }
    }


}
