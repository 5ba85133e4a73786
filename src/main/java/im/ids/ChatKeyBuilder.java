/*
 * Builds a chat key as chatId, an underscore, then uid; for example "g1" and "u9" give "g1_u9".
 */
package im.ids;

public final class ChatKeyBuilder {
  public static final ChatKeyBuilder INSTANCE = new ChatKeyBuilder();
  private static final String separator = "_";

  private ChatKeyBuilder() {
  }

  public final String buildChatKey(String chatId, String uid) {
    return chatId + separator + uid;
  }
}
