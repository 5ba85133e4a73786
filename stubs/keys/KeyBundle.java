// Stand-in for the end-to-end key library's key bundle (keys.KeyBundle): MessageEncryptor names the type and hands none out.
package keys;

public final class KeyBundle {
}
