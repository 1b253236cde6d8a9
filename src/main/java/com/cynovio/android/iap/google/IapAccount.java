/*
 * Holds a buyer's account ID together with an ID derived from it by MD5 hashing, and can only be
 * built through create. Instances compare both fields in equals and hashCode, test a single
 * candidate string with either matcher, and render as indented JSON for toString.
 */
package com.cynovio.android.iap.google;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapExceptions;
import com.cynovio.android.security.HashAlgorithm;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 인앱결제 구매자 정보
 */
public class IapAccount {

    /**
     * Plain account ID as given to create.
     */
    @NonNull
    private final String accountId;
    /**
     * Hash of accountId computed in create; since the constructor is private, every instance pairs
     * an ID with its own hash.
     */
    @NonNull
    private final String obfuscatedAccountId;

    private IapAccount(@NonNull String accountId, @NonNull String obfuscatedAccountId) {
        this.accountId = accountId;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    @NonNull
    private JSONObject toJsonObject() throws JSONException {
        return new JSONObject()
                .putOpt(key.ACCOUNT_ID, this.accountId)
                .putOpt(key.OBFUSCATED_ACCOUNT_ID, this.obfuscatedAccountId);
    }

    @Override
    public boolean equals(Object o) {
        // Null or a different runtime class returns false before the identity check; otherwise
        // both IDs must be equal.
        if (o == null) {
            return false;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        if (this == o) {
            return true;
        }

        IapAccount account = (IapAccount) o;
        return this.accountId.equals(account.accountId) &&
                this.obfuscatedAccountId.equals(account.obfuscatedAccountId);

    }

    @Override
    public int hashCode() {
        // Combines both fields with 17 and 31, so instances equal under equals get the same hash.
        int result = 17;
        result = 31 * result + accountId.hashCode();
        result = 31 * result + obfuscatedAccountId.hashCode();
        return result;
    }

    /**
     * 구매자 ID를 반환합니다.
     *
     * @return 구매자 ID
     */
    @NonNull
    public String getAccountId() {
        return this.accountId;
    }

    /**
     * 구매자 ID를 보안처리한 값을 반환합니다.
     *
     * @return 보안처리한 구매자 ID
     */
    @NonNull
    public String getObfuscatedAccountId() {
        return this.obfuscatedAccountId;
    }

    @Nullable
    public String toJsonString() {
        try {
            // Indents by two spaces; on JSONException the trace is printed and null is returned,
            // which toString then shows as "IapAccount: null".
            return toJsonObject().toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @NonNull
    @Override
    public String toString() {
        return "IapAccount: " + toJsonString();
    }

    /**
     * {@link IapAccount} 인스턴스의 구매자 ID와 파라미터가 일치하는지 여부를 반환합니다.
     *
     * @param accountId 구매자 ID
     * @return 구매자 ID 일치 여부
     */
    public boolean matchesAccountId(@Nullable String accountId) {
        // A null argument gives false, since String.equals(null) is false.
        return this.accountId.equals(accountId);
    }

    /**
     * {@link IapAccount} 인스턴스의 보안처리한 구매자 ID와 파라미터가 일치하는지 여부를 반환합니다.
     *
     * @param accountId 보안처리한 구매자 ID
     * @return 보안처리한 구매자 ID 일치 여부
     */
    public boolean matchesObfuscatedAccountId(@Nullable String accountId) {
        return this.obfuscatedAccountId.equals(accountId);
    }

    public static IapAccount create(@NonNull String accountId) throws IapException {
        // Hashing can throw, so creating an account can fail with IapException.
        return new IapAccount(accountId, hashAccountId(accountId));
    }

    @NonNull
    private static String hashAccountId(@NonNull String accountId) throws IapException {
        try {
            // MD5 of the ID through HashAlgorithm, in whatever text form its result's toString
            // gives; a missing algorithm becomes IapExceptions.newNoSuchAlgorithmException.
            return HashAlgorithm.md5().hash(accountId).toString();
        } catch (NoSuchAlgorithmException e) {
            throw IapExceptions.newNoSuchAlgorithmException(e);
        }
    }

    private static class key {

        static final String ACCOUNT_ID = "accountId";
        static final String OBFUSCATED_ACCOUNT_ID = "obfuscatedAccountId";
    }
}
