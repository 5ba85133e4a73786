/*
 * Links a user id to a UserNames pair made of a primary name and an alias. Every value is required
 * non-null, and neither class has setters, so each instance keeps the values it was built with.
 */
package chat.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用户名称信息
 * @param auid 用户id
 * @param item 用户名称详情
 */
public final class UserNameInfo {
    private String auid;
    private UserNames names;

    public UserNameInfo(String auid, UserNames item) {
        Intrinsics.checkNotNullParameter(auid, "auid");
        Intrinsics.checkNotNullParameter(item, "item");
        this.auid = auid;
        this.names = item;
    }

    public final String getAuid() {
        return auid;
    }

    public final UserNames getNames() {
        return names;
    }

    @Override
    public String toString() {
        // The closing parenthesis comes before the alias, so the output reads like
        // "IMUserNameInfo(auid='u', name1 = x) name3 = y".
        return "IMUserNameInfo(auid='" + auid + "', name1 = " + names.getPrimaryName() + ") name3 = " + names.getAlias();
    }

    /**
     * 用户明细
     * @param name1 用户姓名
     * @param name3 用户别名
     */
    public static final class UserNames {
        private String primaryName;
        private String alias;

        public UserNames(String name1, String name3) {
            Intrinsics.checkNotNullParameter(name1, "name1");
            Intrinsics.checkNotNullParameter(name3, "name3");
            this.primaryName = name1;
            this.alias = name3;
        }

        public final String getPrimaryName() {
            return primaryName;
        }

        public final String getAlias() {
            return alias;
        }
    }
}
