// Stand-in for the IM library's message source tag (bn.MessageSourceProvider): the platform a forwarded message came from.
package bn

object MessageSourceProvider {
    fun get(): String = "android"
}
