/*
 * Builds a business key by joining the business id and object id with no separator, so "ab" and
 * "c" give "abc".
 */
package im.ids;

public final class BusinessKeyBuilder {
  public static final BusinessKeyBuilder INSTANCE = new BusinessKeyBuilder();

  private BusinessKeyBuilder() {
  }

  public static String buildBusinessKey(String businessId, String objectId) {
    return businessId + objectId;
  }
}
