package com.cynovio.android.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Tenant 정보를 관리하는 클래스이다.
 */
public class CynoVioPushTenant {
    @NonNull
    private final String id;
    @Nullable
    private final String userId;

    /**
     * Tenant 아이디를 반환한다.
     *
     * @return Tenant 아이디
     */
    @NonNull
    public String getId() {
        return id;
    }

    /**
     * 사용자 아이디를 반환한다.
     *
     * @return 사용자 아이디
     */
    @Nullable
    public String getUserId() {
        return userId;
    }

    /**
     * Copies the builder's fields once, so later setUserId calls on the same builder do not change
     * a tenant that was already built.
     */
    private CynoVioPushTenant(@NonNull Builder builder) {
        id = builder.id;
        userId = builder.userId;
    }

    /**
     * The tenant id is required up front; userId stays null unless setUserId is called.
     */
    public static class Builder {
        @NonNull
        private String id;
        @Nullable
        private String userId;

        /**
         * Builder 생성자
         *
         * @param id Tenant 아이디
         */
        public Builder(@NonNull String id) {
            this.id = id;
        }

        /**
         * {@link CynoVioPushTenant} 을 생성한다.
         *
         * @return {@link CynoVioPushTenant}
         */
        public CynoVioPushTenant build() {
            return new CynoVioPushTenant(this);
        }

        /**
         * Tenant 에서 사용할 사용자 아이디를 설정한다.
         *
         * @param userId Tenant 에서 사용할 사용자 아이디
         * @return CynoVioPushTenant 빌더
         */
        @NonNull
        public Builder setUserId(@Nullable String userId) {
            this.userId = userId;
            return this;
        }
    }
}
