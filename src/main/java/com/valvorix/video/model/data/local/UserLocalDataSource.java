/*
 * Persists the signed-in account and related app state in two stores. One is the users table
 * behind the content provider. The other is default SharedPreferences, holding Gson JSON of the
 * current member, the domain list and the last successful login response, plus a sign-in flag.
 * Table writes are upserts keyed by user_id, and inserting a new user first trims the ten oldest
 * users once the table holds 1000. Preference writes use apply, so they return before the data
 * reaches disk; the provider methods return cold RxJava Observables that run on the subscribing
 * thread.
 */
package com.valvorix.video.model.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvorix.video.model.R;
import com.valvorix.video.model.api.response.LoginResponse;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Member;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class UserLocalDataSource implements UserDataSource.Local {

    /**
     * At or above this many rows, truncateUsersTable drops the 10 users with the oldest
     * modified_time: 1000 rows become 990 before the insert and end at 991.
     */
    private static final int DEFAULT_USERS_TABLE_CAPACITY = 1000;

    private final Context mContext;
    private ContentResolver mResolver;

    private SharedPreferences mPrefs;

    @Inject
    public UserLocalDataSource(Context context) {
        mContext = context;
        mResolver = mContext.getContentResolver();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Stores the whole member as JSON under the pref_user_info key, replacing any earlier value;
     * getUser reads the same key back.
     */
    @Override
    public void saveAppUser(final Member user) {
        Gson gson = new Gson();
        mPrefs.edit().putString(mContext.getString(R.string.pref_user_info), gson.toJson(user))
                .apply();
    }

    /**
     * Stamps modified_time with the current millis on every write. truncateUsersTable orders by
     * that column, so a recently saved user is the last to be dropped.
     */
    @Override
    public Observable<Boolean> saveUser(Member member) {
        return Observable.create(subscriber -> {
            try {
                ContentValues cv = member.toContentValues();
                cv.put("modified_time", System.currentTimeMillis());
                // An existing user is updated in place without trimming; only inserting a new
                // user_id can trigger the capacity trim.
                if (isUserExist(member.getUserId())) {
                    mResolver.update(ProviderContract.User.CONTENT_URI, cv,
                            "user_id = ?", new String[]{member.getUserId()});
                } else {
                    truncateUsersTable();
                    mResolver.insert(ProviderContract.User.CONTENT_URI, cv);
                }
                subscriber.onNext(true);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the first user row matching the id, filled in through consumeCursor. When no row is
     * stored it completes without an item.
     */
    @Override
    public Observable<Member> getUserInfo(String id) {
        return Observable.create(subscriber -> {
            Cursor cursor = null;
            try {
                cursor = mResolver.query(ProviderContract.User.CONTENT_URI,
                        null,
                        "user_id = ? ",
                        new String[]{id},
                        null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Member member = new Member();
                    member.consumeCursor(cursor);
                    subscriber.onNext(member);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Counts rows by fetching every _id. It deletes at most ten rows per call, so a table already
     * far past capacity shrinks by only ten for each new user.
     */
    private void truncateUsersTable() {
        Cursor cursor = null;
        try {
            cursor = mResolver.query(
                    ProviderContract.User.CONTENT_URI,
                    new String[]{"_id"},
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() >= DEFAULT_USERS_TABLE_CAPACITY) {
                // Drop the oldest users to make room
                String condition = "_id IN (SELECT _id FROM users ORDER BY modified_time ASC LIMIT ? )";
                // The subquery names the users table directly, so it must match the table behind
                // ProviderContract.User; the limit of 10 is bound as a string argument.
                String[] selectionArgs = {String.valueOf(10)};
                int rows = mResolver.delete(
                        ProviderContract.User.CONTENT_URI,
                        condition,
                        selectionArgs);
                Timber.d(" delete rows %s", rows);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True when at least one row has this user_id. A null cursor counts as absent, and the cursor
     * is closed even if the query throws.
     */
    private boolean isUserExist(String userId) {
        Cursor cursor = null;
        try {
            cursor = mResolver.query(
                    ProviderContract.User.CONTENT_URI,
                    new String[]{"user_id"},
                    "user_id = ?",
                    new String[]{userId},
                    null);

            return cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void saveSignInState(boolean isSignIn) {
        mPrefs.edit().putBoolean(mContext.getString(R.string.pref_key_if_login), isSignIn).apply();
    }

    /**
     * Only a non-null, successful response is cached, so a failed login leaves the previously
     * cached response in place.
     */
    @Override
    public void saveLoginResponse(LoginResponse response) {
        if (response != null && response.isSuccessful()) {
            final Gson gson = new Gson();
            mPrefs.edit().putString("pref_key_device_login_response", gson.toJson(response)).apply();
        }
    }

    /**
     * Rebuilds the cached response and marks it as coming from cache before emitting it. With
     * nothing stored it completes without an item.
     */
    @Override
    public Observable<LoginResponse> getLoginResponse() {
        return Observable.create(subscriber -> {
            String json = mPrefs.getString("pref_key_device_login_response", null);
            if (!TextUtils.isEmpty(json)) {
                final Gson gson = new Gson();
                LoginResponse response = gson.fromJson(json, LoginResponse.class);
                response.setFromCache(true);
                subscriber.onNext(response);
            }
            subscriber.onCompleted();
        });
    }

    @Override
    public void saveDomains(Domain domains) {
        Gson gson = new Gson();
        mPrefs.edit().putString(mContext.getString(R.string.pref_domain_list), gson.toJson(domains))
                .apply();
    }

    /**
     * Gson returns null for a null JSON string, so with no saved user this returns null instead of
     * throwing; getDomain behaves the same way for its key.
     */
    @Override
    public Member getUser() {
        String json = mPrefs.getString(mContext.getString(R.string.pref_user_info), null);
        return new Gson().fromJson(json, Member.class);
    }

    @Override
    public Domain getDomain() {
        String json = mPrefs.getString(mContext.getString(R.string.pref_domain_list), null);
        return new Gson().fromJson(json, Domain.class);
    }
}
